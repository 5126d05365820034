/*
 * Shows Lottie animations in overlay windows drawn over other apps, which the user can drag with
 * one finger and resize with two. Each start command with the matching action inflates one more
 * window and registers it with the WindowManager taken in onCreate, so onCreate must run before
 * any window is added. Every window gets its own touch listener. The listener holds that window's
 * LayoutParams, changes them in place and pushes each change back with updateViewLayout. Added
 * views are kept so onDestroy can remove all of them.
 */
package com.weltevex.shimeji.pic

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.weltevex.shimeji.R
import kotlin.math.sqrt

class FloatingWindowService : Service() {

    private var windowManager: WindowManager? = null
    private val floatingViews = mutableListOf<View>()
    /**
     * Grows in step with floatingViews, so index i holds the LayoutParams of the i-th view.
     */
    private val paramsList = mutableListOf<WindowManager.LayoutParams>()

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    private fun createFloatingWindow(name: String?) {
        val floatingView = LayoutInflater.from(this).inflate(R.layout.floating_window, null)
        // TYPE_APPLICATION_OVERLAY is used from API 26 on and TYPE_PHONE on older releases.
        val layoutFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        val params = WindowManager.LayoutParams(
            100, // 初始宽度
            100, // 初始高度
            layoutFlag,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            // 设置位置，确保每个窗口都在不同位置
            x = floatingViews.size * 200 // 每个窗口水平间隔200px
            y = floatingViews.size * 200 // 每个窗口垂直间隔200px
        }

        val lottieView = floatingView.findViewById<LottieAnimationView>(R.id.lottie_animation)
        // Loads "<name>.json" from the assets. A null name gives the file name "null.json" through
        // Kotlin's string template.
        lottieView.setAnimation("$name.json")
        lottieView.playAnimation()

        // The listener keeps this same params object, so its edits move or resize only this
        // window.
        floatingView.setOnTouchListener(FloatingTouchListener(params, floatingView))

        windowManager?.addView(floatingView, params)
        floatingViews.add(floatingView)
        paramsList.add(params)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only intents with this action add a window. A null intent, which START_STICKY restarts
        // can deliver, does nothing.
        if (intent?.action == "CREATE_WINDOW") {
            createFloatingWindow(intent.getStringExtra("name"))
        }
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every overlay is removed before the lists are cleared, so no window is left on screen
        // after the service ends.
        floatingViews.forEach { windowManager?.removeView(it) }
        floatingViews.clear()
        paramsList.clear()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private inner class FloatingTouchListener(
        private val params: WindowManager.LayoutParams,
        private val floatingView: View
    ) : View.OnTouchListener {
        private var initialX = 0
        private var initialY = 0
        private var initialTouchX = 0f
        private var initialTouchY = 0f
        private var initialSize = 100
        private val maxSize = 100
        private val minSize = 50
        private var previousDistance = 0f

        /**
         * Chooses by finger count: one finger drags, two resize, and any other count is ignored.
         * Returning true consumes each event, which keeps the later MOVE events coming to this
         * listener.
         */
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.pointerCount) {
                1 -> handleSingleTouch(event)
                2 -> handleMultiTouch(event)
            }
            return true
        }

        private fun handleSingleTouch(event: MotionEvent) {
            when (event.action) {
                // Records where the window and the finger started, so each move is measured from
                // the start of the gesture.
                MotionEvent.ACTION_DOWN -> {
                    initialX = params.x
                    initialY = params.y
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: window at x = 200, finger down at rawX 500 and moved to 560, so the
                    // new x is 200 + 60 = 260. Raw screen coordinates are used because the view
                    // moves under the finger.
                    params.x = initialX + (event.rawX - initialTouchX).toInt()
                    params.y = initialY + (event.rawY - initialTouchY).toInt()
                    windowManager?.updateViewLayout(floatingView, params)
                }
            }
        }

        private fun handleMultiTouch(event: MotionEvent) {
            when (event.actionMasked) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // Stores the gap between the fingers when the second one lands; later moves
                    // scale against it.
                    previousDistance = getDistance(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    val currentDistance = getDistance(event)
                    if (currentDistance > 10f) {
                        val scaleFactor = currentDistance / previousDistance
                        // Example: start gap 200 and current gap 300 give a scale of 1.5 and a
                        // size of 150, clamped to 100. A current gap of 100 gives 50, the minimum.
                        val newSize = (initialSize * scaleFactor).toInt()
                        params.width = newSize.coerceIn(minSize, maxSize)
                        params.height = newSize.coerceIn(minSize, maxSize)
                        windowManager?.updateViewLayout(floatingView, params)
                    }
                }
            }
        }

        private fun getDistance(event: MotionEvent): Float {
            // Straight-line distance between the first two pointers. View-relative coordinates
            // work because only their difference matters.
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            return sqrt(x * x + y * y)
        }
    }
}
