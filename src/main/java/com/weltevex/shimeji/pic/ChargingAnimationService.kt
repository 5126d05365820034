/*
 * A started service that listens for power being connected for as long as it lives, then lays a
 * full-screen picture over other apps, loaded by Glide from SerialConfig.floatCharging.
 * windowManager and chargingView hold the one window; showChargingWindow adds it, and
 * removeChargingWindow takes it away on a tap or when the service is destroyed.
 */
package com.weltevex.shimeji.pic

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.weltevex.shimeji.SerialConfig

/**
 * While it runs, plugging in power shows the picture at SerialConfig.floatCharging in an overlay
 * window, added as FloatingWindowService adds its windows; a tap removes it.
 */
class ChargingAnimationService : Service() {

    private var windowManager: WindowManager? = null
    /**
     * Non-null exactly while the overlay is attached; it keeps a second connect event from adding
     * another window.
     */
    private var chargingView: ImageView? = null

    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_POWER_CONNECTED) showChargingWindow()
        }
    }

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Registered here and unregistered in onDestroy, so connect events reach the service only
        // while it is alive.
        registerReceiver(powerReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED))
    }

    private fun showChargingWindow() {
        if (chargingView != null || SerialConfig.floatCharging.isEmpty()) return
        // From Android O on, windows over other apps must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE
        // serves the older releases.
        val layoutFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // Full screen and not focusable, so key input keeps going to the app behind; TRANSLUCENT
        // lets the picture's transparency show through.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            layoutFlag,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        val view = ImageView(this)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.setOnClickListener { removeChargingWindow() }
        Glide.with(this).load(SerialConfig.floatCharging).into(view)
        windowManager?.addView(view, params)
        chargingView = view
    }

    private fun removeChargingWindow() {
        chargingView?.let { windowManager?.removeView(it) }
        chargingView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(powerReceiver)
        removeChargingWindow()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
