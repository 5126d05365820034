/*
 * Shows a static screen titled from R.string.mine_message, with a transparent status bar and the
 * library's dark mode on. The static start() opens it from any Context.
 */
package com.weltevex.shimeji.mine

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.weltevex.shimeji.R
import com.weltevex.shimeji.base.EngineToolbarActivity
import com.weltevex.shimeji.databinding.ActivityContactBinding

class ContactActivity :
    EngineToolbarActivity<ActivityContactBinding>(R.layout.activity_contact) {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // An explicit Intent with no extras, so the screen needs no input from its caller.
            val intent = Intent(context, ContactActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        this.statusBarColor(ContextCompat.getColor(this, android.R.color.transparent))
        this.darkMode(true)

        setTitle(getString(R.string.mine_message))
    }

    /**
     * Nothing is loaded, because the content comes only from the layout.
     */
    override fun initData() {

    }
}
