/*
 * Tests the upgrade, activation, simple home-page and loading-dialog screens by running them under
 * Robolectric from a host AddTouchActivity. The upgrade helper fills SerialConfig with a version,
 * a note and a download URL, then launches UpgradeActivity from the intent the host recorded and
 * taps update. Two tests point that URL at an ImageServer, one at a file it serves and one at a
 * path it answers with 404, and then check the saved file, the install intent and the toasts. The
 * activation test flips AdUtil.rewardForTest between taps to decide whether a rewarded ad counts
 * toward SerialConfig.adNum.
 */
package com.weltevex.shimeji.homepage

import android.content.Intent
import android.os.SystemClock
import android.view.WindowManager
import android.widget.TextView
import com.weltevex.shimeji.AppTest
import com.weltevex.shimeji.ImageServer
import com.weltevex.shimeji.MainActivity
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.ad.SplashAdActivity
import com.weltevex.shimeji.dial.LoadingDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

class ScreensTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built lazily at most once per test instance and used both as the context that starts screens
     * and as the owner of the loading dialog; its started-activity queue is where the launched
     * intents are read back.
     */
    private val host by lazy { Robolectric.buildActivity(AddTouchActivity::class.java).setup().get() }

    private fun upgrade(url: String): UpgradeActivity {
        SerialConfig.versionCode = "2.0"
        SerialConfig.versionNote = "修复问题"
        SerialConfig.pathUrl = url
        // start only records the intent with Robolectric; the activity runs when it is built from
        // that intent in the next lines, so the extras set by start reach it.
        UpgradeActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java, intent).setup().get()
        // The tap starts the download and returns at once, so callers must wait for its outcome
        // themselves.
        activity.binding.tvUpdate.performClick()
        return activity
    }

    @Test
    fun upgradeDownloadsTheApkAndOpensTheInstaller() {
        val server = ImageServer()
        // The server's image bytes stand in for the package body, so the saved file can be
        // compared byte for byte with server.png.
        val activity = upgrade(server.url("app.apk"))
        assertEquals("v2.0", activity.binding.tvVersion.text)
        assertEquals("修复问题", activity.binding.tvContent.text.toString())
        // The download runs off the main thread, and the activity finishes once it has handed over
        // to the installer, so finishing marks the end.
        waitFor { activity.isFinishing }
        assertEquals("下载中100%", activity.binding.tvUpdate.text)
        val install = shadowOf(app).nextStartedActivity
        // The file name joins the app name with "v" and the version set in upgrade, giving "v2.0"
        // here.
        val file = File(activity.externalCacheDir, "桌面宠物_v2.0.apk")
        assertArrayEquals(server.png, file.readBytes())
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.weltevex.shimeji.fileprovider", install.data!!.authority)
        // The URI comes from a FileProvider whose root for the external cache is named
        // "external_cache", followed by the file name.
        assertEquals(listOf("external_cache", "桌面宠物_v2.0.apk"), install.data!!.pathSegments)
        // Reading through the content resolver checks that the provider maps the URI back to the
        // same saved file.
        assertArrayEquals(server.png, app.contentResolver.openInputStream(install.data!!)!!.readBytes())
        server.stop()
    }

    @Test
    fun aFailedUpgradeShowsTheErrorAndInstallsNothing() {
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // The failure path runs on another thread, so a crash there would reach this handler
        // rather than fail the test; the handler is restored before the assertions so that a
        // failed assertion leaves it unchanged.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        val server = ImageServer()
        val activity = upgrade(server.url("missing.apk"))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // Runs whatever the main looper still holds after the first toast, so that a second toast
        // or a crash would be counted too.
        ShadowLooper.idleMainLooper()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals("HTTP 404: ${server.url("missing.apk")}", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(emptyList<Throwable>(), uncaught)
        assertFalse(File(activity.externalCacheDir, "桌面宠物_v2.0.apk").exists())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        server.stop()
    }

    @Test
    fun activationCountsEachRewardedAdAndOpensTheAppAtTheLast() {
        // Two rewarded ads are needed, and the label shows watched over needed.
        SerialConfig.adNum = 2
        SplashAdActivity.start(host)
        val splash = Robolectric.buildActivity(SplashAdActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Each tap comes 600 ms after the last one on Robolectric's clock, the same wait that
        // precedes repeated clicks in the other tests.
        val tap = { SystemClock.sleep(600); splash.binding.llLayout.performClick() }
        assertEquals("立即激活（0/2）", splash.binding.tvNumberPlayer.text)
        tap()
        // While no reward is granted, a tap leaves the count at 0.
        assertEquals("立即激活（0/2）", splash.binding.tvNumberPlayer.text)
        AdUtil.rewardForTest = true
        tap()
        assertEquals("立即激活（1/2）", splash.binding.tvNumberPlayer.text)
        assertFalse(splash.isFinishing)
        // The second rewarded ad reaches 2 of 2, so instead of updating the label the screen opens
        // MainActivity and finishes.
        tap()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theScreensOfTheHomePageShowWhatTheyAreHanded() {
        val add = Robolectric.buildActivity(AddActivity::class.java, Intent(app, AddActivity::class.java).putExtra("action", 0)).setup().get()
        // AddActivity's only content view is a TextView that echoes the "action" extra.
        assertEquals("action: 0", (add.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        assertEquals("Pet drawing", Robolectric.buildActivity(PetDrawingActivity::class.java).setup().get().title)
        assertEquals("Add touch", Robolectric.buildActivity(AddTouchActivity::class.java).setup().get().title)
    }

    @Test
    fun theLoadingDialogShowsItsMessage() {
        val dialog = LoadingDialog.buildDialog(host)
        dialog.show()
        // dialog_style turns the dim behind the window off.
        assertEquals(0, dialog.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        assertEquals("加载中...", dialog.findViewById<TextView>(R.id.loadTxt).text)
        dialog.setText("保存中")
        assertEquals("保存中", dialog.findViewById<TextView>(R.id.loadTxt).text)
    }
}
