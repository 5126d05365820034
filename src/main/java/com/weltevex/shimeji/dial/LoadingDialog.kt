/*
 * Builds a centred, wrap-content loading dialog on a transparent window, and lets callers change
 * its message after it is built. buildDialog must run first, because setText only works once the
 * content view holding loadTxt has been set.
 */
package com.weltevex.shimeji.dial

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.weltevex.shimeji.R

class LoadingDialog : Dialog {
    /**
     * Only the two-argument constructor assigns this; the one-argument constructor leaves it null.
     */
    private var mContext: Context? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
    }
    private var message: String? = null
    fun setText(msg: String) {
        message = msg
        initView()
    }
    companion object {
        @JvmOverloads
        fun buildDialog(context: Context, callBack: CallBack? = null): LoadingDialog {
            val dialog = LoadingDialog(context, R.style.dialog_style)
            dialog.setContentView(R.layout.base_dialog_loading_layout)
            dialog.setCancelable(true)
            // No message is stored yet, so this call leaves the layout's own text unchanged.
            dialog.initView()
            val window: Window? = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Each window step is null-guarded, so a dialog without a window skips the styling.
            // The attributes are written back afterwards so the size and gravity take effect.
            val lp = window?.attributes
            lp?.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.CENTER
            window?.attributes = lp
            return dialog
        }
    }

    private fun initView() {
        val loadText = findViewById<TextView>(R.id.loadTxt)
        // A null or empty message keeps the current text, so setText("") does not clear it. A
        // missing loadTxt view also skips the update.
        if (!TextUtils.isEmpty(message) && loadText != null) {
            loadText.text = message
        }
    }

    interface CallBack {
        fun onEnable()
        fun unEnable()
    }
}
