/*
 * Tests the floating pet windows and the charging picture from the home screen down to the
 * services that draw them. Tapping tvName checks the overlay permission, asks for it through a
 * dialog and the settings screen when it is missing, and then starts FloatingWindowService once
 * for each filled slot with a CREATE_WINDOW intent carrying the pet name. The service is also
 * driven directly: its windows are read from Robolectric's WindowManager shadow, and synthetic
 * touches check that they move and resize. The charging test starts ChargingAnimationService from
 * the home screen and sends it a power-connected broadcast.
 */
package com.weltevex.shimeji.pic

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import com.airbnb.lottie.LottieAnimationView
import com.weltevex.shimeji.AppTest
import com.weltevex.shimeji.ImageServer
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.homepage.HomePageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

class FloatingTest : AppTest() {

    private fun startHome(): HomePageFragment =
        startMain().supportFragmentManager.fragments.filterIsInstance<HomePageFragment>().single()

    private fun startedWindows(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence stops at the first null, so each call drains the queue, and a later
        // call returns only services started after the previous one.
        return generateSequence { app.nextStartedService }.toList()
    }

    @Test
    fun openingStartsOneWindowPerFilledSlotAndClosingStopsThem() {
        SerialConfig.floatAnimationPostion1 = "皮卡丘"
        SerialConfig.floatAnimationPostion2 = ""
        // Only slots 1 and 4 are expected to give a window, in slot order; the empty slot 2 gives
        // none.
        SerialConfig.floatAnimationPostion4 = "恒星"
        // The permission is granted ahead of time, so the tap goes straight to starting the
        // windows without a dialog.
        ShadowSettings.setCanDrawOverlays(true)
        val home = startHome()
        home.binding.tvName.performClick()
        val started = startedWindows()
        assertEquals(listOf("皮卡丘", "恒星"), started.map { it.getStringExtra("name") })
        assertEquals(setOf("CREATE_WINDOW"), started.map { it.action }.toSet())
        assertEquals(FloatingWindowService::class.java.name, started[0].component!!.className)
        assertEquals("关闭宠物", home.binding.tvName.text)

        SystemClock.sleep(600)
        home.binding.tvName.performClick()
        // Closing stops the service once rather than removing windows one by one.
        val stopped = shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService
        assertEquals(FloatingWindowService::class.java.name, stopped.component!!.className)
        assertEquals("开启宠物", home.binding.tvName.text)
    }

    @Test
    fun withoutThePermissionTheSettingDecides() {
        SerialConfig.floatAnimationPostion1 = "皮卡丘"
        val home = startHome()
        home.binding.tvName.performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("需要悬浮窗权限", shadowOf(ask).title)
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = shadowOf(home.requireActivity())
        val setting = activity.nextStartedActivityForResult
        // The positive button leads to the overlay settings screen, started for a result.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.intent.action)

        activity.receiveResult(setting.intent, Activity.RESULT_CANCELED, null)
        // The permission is still off when the cancelled result returns, so a toast is shown and
        // no window starts.
        assertEquals("悬浮窗权限未授予，无法继续操作", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Intent>(), startedWindows())

        SystemClock.sleep(600)
        home.binding.tvName.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowSettings.setCanDrawOverlays(true)
        // The result code is still CANCELED, yet the window starts, so the outcome depends on
        // whether the app can now draw overlays and not on the result code.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("皮卡丘"), startedWindows().map { it.getStringExtra("name") })
        assertEquals("关闭宠物", home.binding.tvName.text)
    }

    private fun windows(service: Context): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views

    private fun touch(view: View, action: Int, vararg points: Float) {
        // Points are given as x, y pairs, so 4 floats give 2 pointers, with ids 0 and 1.
        val count = points.size / 2
        val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = points[2 * it]; y = points[2 * it + 1] } }
        // The arguments are down and event time 0, then the action and pointers, meta and button
        // state 0, x and y precision 1, and device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    @Test
    fun eachWindowPlaysItsPetApartAndFollowsTheFingers() {
        val controller = Robolectric.buildService(FloatingWindowService::class.java).create()
        val intent = { name: String -> Intent().setAction("CREATE_WINDOW").putExtra("name", name) }
        controller.withIntent(intent("皮卡丘")).startCommand(0, 1)
        // Each command adds its own window, and the start ids 1 and 2 keep the two commands
        // distinct.
        controller.withIntent(intent("恒星")).startCommand(0, 2)
        val (first, second) = windows(controller.get())
        val animation = second.findViewById<LottieAnimationView>(R.id.lottie_animation)
        // Reflection reads the animation file name that Lottie keeps in a private field.
        val name = LottieAnimationView::class.java.getDeclaredField("animationName").apply { isAccessible = true }
        assertEquals("恒星.json", name.get(animation))
        val secondParams = second.layoutParams as WindowManager.LayoutParams
        // The second window is expected at 200, 200, apart from the first.
        assertEquals(200 to 200, secondParams.x to secondParams.y)

        touch(first, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(first, MotionEvent.ACTION_MOVE, 40f, 30f)
        val firstParams = first.layoutParams as WindowManager.LayoutParams
        // Moving from (10,10) to (40,30) shifts the window by (30,20), and ending at 30, 20 shows
        // that the first window started at 0, 0.
        assertEquals(30 to 20, firstParams.x to firstParams.y)

        // A second pointer goes down at index 1, 200 pixels from the first, and that spread
        // becomes the base for scaling.
        touch(first, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f, 0f, 200f, 0f)
        touch(first, MotionEvent.ACTION_MOVE, 0f, 0f, 150f, 0f)
        // The sizes fit a size of 100 scaled by the current spread over 200 and kept between 50
        // and 100: 150 gives 75, 40 would give 20 and is raised to 50, and 400 would give 200 and
        // is capped at 100.
        assertEquals(75 to 75, firstParams.width to firstParams.height)
        touch(first, MotionEvent.ACTION_MOVE, 0f, 0f, 40f, 0f)
        assertEquals(50, firstParams.width)
        touch(first, MotionEvent.ACTION_MOVE, 0f, 0f, 400f, 0f)
        assertEquals(100, firstParams.width)

        controller.destroy()
        // Destroying the service removes every window it added.
        assertEquals(emptyList<View>(), windows(controller.get()))
    }

    @Test
    fun chargingShowsThePictureWhenPowerIsPluggedIn() {
        val server = ImageServer()
        SerialConfig.floatCharging = server.url("charge.png")
        val home = startHome()
        // tvMM starts ChargingAnimationService, whose recorded intent is used next to build and
        // start the service.
        home.binding.tvMM.performClick()
        val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(ChargingAnimationService::class.java.name, start.component!!.className)
        val controller = Robolectric.buildService(ChargingAnimationService::class.java, start).create().startCommand(0, 1)

        val service = controller.get()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        val charging = { windows(service).filterIsInstance<ImageView>() }
        // The picture window shows up only after the broadcast, and its bitmap loads
        // asynchronously from the configured URL.
        waitFor { charging().singleOrNull()?.drawable is BitmapDrawable }
        // The picture is fetched exactly once.
        assertEquals(listOf("/charge.png"), server.requests)
        charging()[0].performClick()
        // Tapping the picture removes its window.
        assertEquals(emptyList<View>(), charging())
        controller.destroy()
        server.stop()
    }
}
