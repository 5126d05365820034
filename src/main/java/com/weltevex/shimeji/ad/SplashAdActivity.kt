/*
 * Holds the user on an ad screen until they have watched a set number of reward ads, then opens
 * MainActivity. The required count comes from SerialConfig.adNum when the activity is created.
 * Each throttled click on the layout asks AdUtil for a reward ad. Each success advances currentNum
 * and refreshes the counter label. A failure changes nothing, so the user just clicks again.
 */
package com.weltevex.shimeji.ad

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.weltevex.shimeji.MainActivity
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.base.EngineActivity
import com.weltevex.shimeji.base.throttleClick
import com.weltevex.shimeji.databinding.ActivitySplashAdBinding

class SplashAdActivity : EngineActivity<ActivitySplashAdBinding>(R.layout.activity_splash_ad) {

    private var num = SerialConfig.adNum

    private var currentNum = 0

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashAdActivity::class.java))
        }
    }

    override fun initData() {

    }

    override fun initView() {
        statusBarColor(ContextCompat.getColor(this, R.color.transparent))
        darkMode(true)
        binding.tvNumberPlayer.text = "立即激活（${currentNum}/${num}）"
        binding.llLayout.throttleClick {
            AdUtil.requestRewardAd(
                this@SplashAdActivity.requireActivity(),
                object : AdUtil.AdListener {
                    override fun onSuccess() {
                        // The check runs before the increment, so with num = 3 the label shows
                        // 0/3, 1/3 and 2/3, and the third success navigates instead of showing
                        // 3/3.
                        if (currentNum == num - 1) {
                            gotoActivity()
                        } else {
                            currentNum++
                            binding.tvNumberPlayer.text = "立即激活（${currentNum}/${num}）"
                        }
                    }

                    override fun onFailure() {

                    }
                })
        }
    }

    fun gotoActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so pressing Back in MainActivity does
        // not return to the ad gate.
        finish()
    }
}
