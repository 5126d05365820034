/*
 * Checks the "mine" tab and the screens it opens, after MainActivity has been started and the home
 * list has loaded its 37 seeded pets. The pet list counts two fixed pets plus the rows of the
 * database that are marked free. The list is re-read on resume, so the test unlocks rows through
 * EditFunctionUtils, pauses and resumes the fragment, and compares the shown models. Row taps are
 * matched to started intents in the order they are clicked, and the permission adapter is bound
 * directly, without a RecyclerView.
 */
package com.weltevex.shimeji.mine

import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.drake.brv.utils.models
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.AppTest
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.WebViewActivity
import com.weltevex.shimeji.homepage.HomePageFragment
import com.weltevex.shimeji.mine.bean.MypermissBean
import com.weltevex.shimeji.room.EditFunctionUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MineTest : AppTest() {

    private fun startMine(): MineFragment {
        val fragments = startMain().supportFragmentManager.fragments
        val home = fragments.filterIsInstance<HomePageFragment>().single()
        // The wait ends only once the home list shows all 37 pets, which means the database is
        // seeded before the mine fragment is read.
        waitFor { home.binding.rv3.adapter?.itemCount == 37 }
        return fragments.filterIsInstance<MineFragment>().single()
    }

    /**
     * These two pets always come first and are not taken from the database; their ids are null,
     * and because data-class equality includes the id, they match only entries whose id is also
     * null.
     */
    private val fixed = listOf(HomeAnimationBean(null, "能量球.json", "能量球", true), HomeAnimationBean(null, "恒星.json", "恒星", true))

    @Test
    fun listsTheFixedAndUnlockedPetsAndTheirDetail() {
        val mine = startMine()
        // Only the two fixed pets count at first, out of 100.
        assertEquals("我的宠物 (2/100)", mine.binding.tvTitle.text)
        val pets = EditFunctionUtils.getHomeAll()
        EditFunctionUtils.changeFree(pets[0].id!!, true)
        EditFunctionUtils.changeFree(pets[5].id!!, true)
        mine.onPause()
        // Pausing and then resuming makes the fragment read the database again, which raises the
        // count from 2 to 4.
        mine.onResume()
        // The unlocked rows are expected in reverse database order, pets[5] before pets[0], and
        // with free set to true as they are now stored.
        val unlocked = listOf(pets[5], pets[0]).map { it.copy(free = true) }
        assertEquals("我的宠物 (4/100)", mine.binding.tvTitle.text)
        assertEquals(fixed + unlocked, mine.binding.rv.models)

        mine.binding.tvTitle.performClick()
        val intent = shadowOf(mine.requireActivity()).nextStartedActivity
        val detail = Robolectric.buildActivity(MyChongDetailActivity::class.java, intent).setup().get()
        assertEquals(fixed + unlocked, detail.binding.rv1.models)
        // The second list holds the locked rows in reverse order: 37 seeded minus the 2 unlocked
        // gives 35.
        assertEquals(EditFunctionUtils.getByStatus(false).reversed(), detail.binding.rv2.models)
        assertEquals(35, detail.binding.rv2.models!!.size)
    }

    @Test
    fun rowsOpenAboutContactAndTheWebPages() {
        val mine = startMine()
        val activity = shadowOf(mine.requireActivity())
        val rows = listOf(mine.binding.rlAbout, mine.binding.rlMessage, mine.binding.rlClean, mine.binding.rlPrivacy)
        // Each row is clicked and its intent read straight away, so started[i] belongs to rows[i].
        val started = rows.map { it.performClick(); activity.nextStartedActivity }
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, started[0]).setup().get()
        assertEquals("版本号：1.0.0", about.binding.versionName.text)
        assertEquals("关于我们", about.title)
        assertEquals("联系我们", Robolectric.buildActivity(ContactActivity::class.java, started[1]).setup().get().title)
        assertEquals(listOf(WebViewActivity::class.java.name, WebViewActivity::class.java.name), started.drop(2).map { it.component!!.className })
        assertEquals(listOf("https://www.mascot-app.example/user.html", "https://www.mascot-app.example/privacy.html"),
            started.drop(2).map { it.getStringExtra("url") })
        val web = Robolectric.buildActivity(WebViewActivity::class.java, started[3]).setup().get()
        // The web screen's only content child is a WebView, which must have loaded the URL passed
        // in the "url" extra.
        assertEquals(started[3].getStringExtra("url"), shadowOf(web.window.decorView.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as android.webkit.WebView).lastLoadedUrl)
    }

    @Test
    fun withAdsTheFeedIsAskedForAndStaysEmpty() {
        SerialConfig.adFlag = 1
        // With ads turned on, the feed container exists but holds no views once the fragment has
        // started.
        assertEquals(0, startMine().binding.feedContainer!!.childCount)
    }

    @Test
    fun thePermissionListShowsEachStateAndReportsTaps() {
        val context = RuntimeEnvironment.getApplication()
        val tapped = mutableListOf<MypermissBean>()
        val list = listOf(MypermissBean("悬浮窗", true), MypermissBean("存储", false))
        val adapter = MyPermissAdapter(list) { tapped += it }
        // Each holder is created on a bare FrameLayout and bound to its index, and the view type 0
        // plays no part in these holders.
        val holders = list.indices.map { i ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, i) }
        }
        assertEquals(listOf("悬浮窗", "存储"), holders.map { it.name.text })
        assertEquals(listOf("已授权", "未授权"), holders.map { it.status.text })
        // Granted rows are coloured teal_200 and denied rows red, compared as resolved colour
        // values.
        assertEquals(listOf(R.color.teal_200, R.color.red).map { ContextCompat.getColor(context, it) }, holders.map { it.status.currentTextColor })
        holders[1].itemView.performClick()
        // Tapping a row passes that row's bean to the callback, and only once.
        assertEquals(listOf(list[1]), tapped)
    }
}
