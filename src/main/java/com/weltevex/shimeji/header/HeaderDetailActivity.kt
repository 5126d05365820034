/*
 * Shows one image, whose path arrives through the intent, and downloads it to a local file when
 * the download view is tapped. start puts the path under PIC and initView reads it back. When
 * SerialConfig.adFlag is 1, the download runs only from a reward ad's onSuccess. Any other value
 * downloads at once.
 */
package com.weltevex.shimeji.header

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.base.EngineToolbarActivity
import com.weltevex.shimeji.base.throttleClick
import com.weltevex.shimeji.databinding.ActivityHeaderDetailBinding
import com.weltevex.shimeji.utils.ImageLoadUtil
import com.weltevex.shimeji.utils.PicFile
import com.weltevex.shimeji.utils.downloadImage

class HeaderDetailActivity :
    EngineToolbarActivity<ActivityHeaderDetailBinding>(R.layout.activity_header_detail) {
    private var pic = ""
    override fun initView() {
        statusBarColor(ContextCompat.getColor(this, android.R.color.transparent))
        darkMode(true)
        setTitle("头像预览")

        // A missing extra becomes an empty path, and the image load and download still run with
        // it.
        pic = intent.getStringExtra(PIC) ?: ""
        ImageLoadUtil.showImgWithDefault8(binding.ivImage, pic)
        binding.tvDownload.throttleClick {
            if (SerialConfig.adFlag == 1){
                AdUtil.requestRewardAd(
                    requireActivity(), object : AdUtil.AdListener {
                        override fun onSuccess() {
                            // The file name is the text after the last "/": ".../a/b.png" gives
                            // "b.png", and a path with no "/" is used whole. If PicFile or its
                            // absolutePath is null, nothing is downloaded.
                            PicFile(pic.substringAfterLast("/"))?.absolutePath?.let { it1 ->
                                downloadImage(
                                    pic,
                                    it1
                                )
                            }
                        }

                        // If the ad fails, nothing is downloaded and no message is shown.
                        override fun onFailure() {}
                    }
                )
            }else{
                // Same download as the ad branch, run without waiting for an ad.
                PicFile(pic.substringAfterLast("/"))?.absolutePath?.let { it1 ->
                    downloadImage(
                        pic,
                        it1
                    )
                }
            }

        }
    }

    override fun initData() {}

    companion object {
        /**
         * Intent key shared by start and initView.
         */
        private const val PIC = "pic"

        /**
         * 跳转到这个界面
         */
        @JvmStatic
        fun start(context: Context, pic: String) {
            val intent = Intent(context, HeaderDetailActivity::class.java)
                .putExtra(PIC, pic)
            context.startActivity(intent)
        }
    }
}
