/*
 * Tests the wallpaper and avatar tabs and their detail screens against pictures served by an
 * ImageServer. The tab pages are found as fragments of the MainActivity that startMain launches,
 * and each one is compared with its EditFunctionUtils list before and after a refresh or a load
 * more. The detail screen loads the picture given in the "pic" extra and offers saving, home and
 * lock wallpapers and the charging effect through a dialog whose options are tapped by id. When
 * ads are on, each of these actions waits until AdUtil.rewardForTest grants the reward.
 */
package com.weltevex.shimeji.pic

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.models
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.weltevex.shimeji.AppTest
import com.weltevex.shimeji.ImageServer
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.header.HeaderDetailActivity
import com.weltevex.shimeji.header.HeaderItemFragment
import com.weltevex.shimeji.room.EditFunctionUtils
import com.weltevex.shimeji.utils.PicFile
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class WallpaperTest : AppTest() {
    /**
     * JUnit makes a new instance for each test, so each test has its own server, which stopServer
     * closes afterwards.
     */
    private val server = ImageServer()

    @After
    fun stopServer() = server.stop()

    /** The tabs' pages: SlidingTabLayout adds them to the activity's fragment manager. */
    private inline fun <reified T : Fragment> pages(): List<T> =
        startMain().supportFragmentManager.fragments.filterIsInstance<T>()

    @Test
    fun wallpaperTabsListTheirPicturesAndRefreshOrLoadMore() {
        val pages = pages<PicItemFragment>()
        assertEquals(listOf(EditFunctionUtils.getPic1(), EditFunctionUtils.getPic2(), EditFunctionUtils.getPic3()),
            pages.map { it.binding.rv.models })
        // The first tab lays its pictures out in 2 columns.
        assertEquals(2, (pages[0].binding.rv.layoutManager as GridLayoutManager).spanCount)
        val first = pages[0]
        first.binding.page.loadMoreAndWait()
        assertEquals(EditFunctionUtils.getPic1(), first.binding.rv.models)
        first.binding.page.autoRefresh()
        waitFor { first.binding.page.state == RefreshState.None }
        // Neither load more nor refresh changes the list: it stays equal to getPic1, with nothing
        // added twice.
        assertEquals(EditFunctionUtils.getPic1(), first.binding.rv.models)

        first.binding.rv.click(1)
        val detail = shadowOf(first.requireActivity()).nextStartedActivity
        assertEquals(PicDetailActivity::class.java.name, detail.component!!.className)
        // Clicking the second item passes its path as the "pic" extra.
        assertEquals(EditFunctionUtils.getPic1()[1].path, detail.getStringExtra("pic"))
    }

    /** Load more ends in the None state; the whole list is already shown, so nothing is added. */
    private fun PageRefreshLayout.loadMoreAndWait() {
        autoLoadMore()
        // Checking the state right away makes sure loading really began, since otherwise the wait
        // below could succeed before anything happened.
        assertNotEquals(RefreshState.None, state)
        waitFor { state == RefreshState.None }
    }

    private fun openDetail(url: String): PicDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PicDetailActivity::class.java).putExtra("pic", url)
        return Robolectric.buildActivity(PicDetailActivity::class.java, intent).setup().get()
    }

    private fun PicDetailActivity.choose(option: Int) {
        // Waits 600 ms on Robolectric's clock before each tap, so repeated choices are spaced as
        // in the other tests.
        SystemClock.sleep(600)
        binding.tvSet.performClick()
        // The option is a view of the most recent dialog, found by its id.
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
    }

    @Test
    fun theDetailShowsThePictureAndSavesItUnderItsLastPathSegment() {
        val detail = openDetail(server.url("media/pic/1.png"))
        waitFor { detail.binding.ivImage.drawable is BitmapDrawable }
        detail.binding.tvDown.performClick()
        // The file is named after the URL's last path segment, so ".../media/pic/1.png" is saved
        // as "1.png".
        val saved = PicFile("1.png")!!
        // The success toast includes the saved file's absolute path.
        waitFor { ShadowToast.getTextOfLatestToast() == "图片已保存：${saved.absolutePath}" }
        assertArrayEquals(server.png, saved.readBytes())
    }

    @Test
    fun theDetailSetsTheHomeAndLockWallpapersAndTheChargingEffect() {
        val url = server.url("wall.png")
        val detail = openDetail(url)
        val wallpapers = shadowOf(WallpaperManager.getInstance(detail))
        detail.choose(R.id.ll_layout1)
        // Setting the wallpaper first shows the loading dialog with its own text, and the dialog
        // is closed once the wallpaper is set.
        assertEquals("设置壁纸中...", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.loadTxt).text)
        waitFor { ShadowToast.getTextOfLatestToast() == "桌面壁纸设置成功" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The home wallpaper is the one stored under FLAG_SYSTEM.
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))

        detail.choose(R.id.ll_layout2)
        waitFor { ShadowToast.getTextOfLatestToast() == "锁屏壁纸设置成功" }
        // The lock-screen wallpaper is stored under FLAG_LOCK.
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))

        detail.choose(R.id.ll_layout3)
        assertEquals(url, SerialConfig.floatCharging)
        assertEquals(ChargingAnimationService::class.java.name, shadowOf(detail).nextStartedService.component!!.className)
        // The charging effect is applied without waiting: the URL is stored in
        // SerialConfig.floatCharging and the service is started before the toast.
        assertEquals("充电特效设置成功,重新插入充电器生效", ShadowToast.getTextOfLatestToast())

        // A picture that can't be loaded closes the loading dialog and says so.
        val missing = openDetail(server.url("missing.png"))
        missing.choose(R.id.ll_layout1)
        waitFor { ShadowToast.getTextOfLatestToast() == "设置失败" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun withAdsEveryChoiceWaitsForTheRewardedAd() {
        SerialConfig.adFlag = 1
        val url = server.url("ad/2.png")
        val detail = openDetail(url)
        detail.binding.tvDown.performClick()
        detail.choose(R.id.ll_layout1)
        detail.choose(R.id.ll_layout3)
        // One second on the main looper gives the ad flow time to deliver a reward if it were
        // going to, and without one nothing may be saved or set.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(PicFile("2.png")!!.exists())
        assertNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        // The charging setting keeps the value it had before the test.
        assertEquals("", SerialConfig.floatCharging)

        AdUtil.rewardForTest = true
        detail.choose(R.id.ll_layout3)
        // Once the reward is granted, the same choice takes effect straight away.
        assertEquals(url, SerialConfig.floatCharging)
    }

    @Test
    fun avatarTabsListTheirPicturesAndTheDetailSavesThem() {
        val pages = pages<HeaderItemFragment>()
        assertEquals(listOf(EditFunctionUtils.getHeader1(), EditFunctionUtils.getHeader2(), EditFunctionUtils.getHeader3()),
            pages.map { it.binding.rv.models })
        // The third avatar tab also keeps its list as it is after a load more.
        pages[2].binding.page.loadMoreAndWait()
        assertEquals(EditFunctionUtils.getHeader3(), pages[2].binding.rv.models)
        pages[2].binding.rv.click(0)
        val started = shadowOf(pages[2].requireActivity()).nextStartedActivity
        assertEquals(EditFunctionUtils.getHeader3()[0].path, started.getStringExtra("pic"))

        val url = server.url("media/header/7.png")
        val intent = Intent(RuntimeEnvironment.getApplication(), HeaderDetailActivity::class.java).putExtra("pic", url)
        val detail = Robolectric.buildActivity(HeaderDetailActivity::class.java, intent).setup().get()
        waitFor { detail.binding.ivImage.drawable is BitmapDrawable }
        detail.binding.tvDownload.performClick()
        // The wait ends only when the file exists and the save toast has been shown, because the
        // download finishes off the main thread.
        waitFor { PicFile("7.png")!!.exists() && ShadowToast.getTextOfLatestToast()?.startsWith("图片已保存") == true }
        assertArrayEquals(server.png, PicFile("7.png")!!.readBytes())
    }
}
