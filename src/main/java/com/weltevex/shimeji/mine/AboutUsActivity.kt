/*
 * Shows a static screen that fills the app's version name into a format string and sets its title.
 * The static start() opens it from any Context, and the status bar is set transparent with the
 * library's dark mode turned on.
 */
package com.weltevex.shimeji.mine

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.weltevex.shimeji.R
import com.weltevex.shimeji.base.EngineToolbarActivity
import com.weltevex.shimeji.databinding.ActivityAboutUsBinding
import com.weltevex.shimeji.utils.CommonUtils

class AboutUsActivity :
    EngineToolbarActivity<ActivityAboutUsBinding>(R.layout.activity_about_us) {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        this.statusBarColor(ContextCompat.getColor(this, android.R.color.transparent))
        this.darkMode(true)

        // R.string.version must hold one format placeholder, and CommonUtils.appVersionName fills
        // it.
        binding.versionName.text =
            String.format(
                getString(R.string.version),
                CommonUtils.appVersionName
            )

        setTitle(getString(R.string.about_version))
    }

    /**
     * No data is loaded, because everything shown comes from resources and CommonUtils.
     */
    override fun initData() {

    }
}
