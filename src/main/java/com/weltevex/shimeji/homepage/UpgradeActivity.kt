/*
 * Shows an update dialog with the version and release notes from SerialConfig. Tapping the update
 * button downloads the package from SerialConfig.pathUrl in a lifecycle-bound network scope and
 * shows percent progress on the button. When the download finishes, it calls finishTransition and
 * passes the file to CommonUtils.installApp.
 */
package com.weltevex.shimeji.homepage

import android.content.Context
import android.content.Intent
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import com.drake.net.Get
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeNetLife
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.base.EngineActivity
import com.weltevex.shimeji.base.throttleClick
import com.weltevex.shimeji.databinding.ActivityUpgradeBinding
import com.weltevex.shimeji.utils.CommonUtils
import java.io.File

class UpgradeActivity:EngineActivity<ActivityUpgradeBinding>(R.layout.activity_upgrade) {
    override fun initData() {
    }

    override fun initView() {
        setDisplay()
        binding.tvVersion.text = "v" + SerialConfig.versionCode
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvContent.text = SerialConfig.versionNote
        binding.tvUpdate.throttleClick {
            upgrade()
        }
    }

    private fun upgrade() {
        scopeNetLife {
            val url = SerialConfig.pathUrl
            // For example, a versionCode of 12 gives a file name ending in "_v12.apk".
            val appName = CommonUtils.getAppName() + "_v" + (SerialConfig.versionCode) + ".apk"
            // await suspends until the download has finished, so the install step only ever gets a
            // complete file.
            val file = Get<File>(url){
                setDownloadFileName(appName)
                // Uses internal file storage when externalCacheDir is null.
                setDownloadDir(requireActivity().externalCacheDir ?: requireActivity().filesDir)
                addDownloadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        // Posting to the view applies the text change on the UI thread that owns
                        // the button.
                        binding.tvUpdate.post {
                            binding.tvUpdate.text =
                                getString(R.string.upgrade_downloading) + "${p.progress()}%"
                        }
                    }
                })
            }.await()
            finishTransition()
            CommonUtils.installApp(file, CommonUtils.getAppPackageName() + ".fileprovider")
        }
    }

    private fun setDisplay() {
        val metrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(metrics)
        val attrs = window.attributes
        // For example, a 1080 by 2340 pixel screen gives an 864 by 1404 pixel window.
        attrs.width = (metrics.widthPixels * 0.8).toInt()
        attrs.height = (metrics.heightPixels * 0.6).toInt()
        window.attributes = attrs
    }

    companion object {
        @JvmStatic
        fun start(context: Context) =
            context.startActivity(Intent(context, UpgradeActivity::class.java))
    }
}
