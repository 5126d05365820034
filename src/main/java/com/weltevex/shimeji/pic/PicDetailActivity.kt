/*
 * Shows one picture, received as a string under the "pic" extra, and offers download, home-screen
 * wallpaper, lock-screen wallpaper or charging animation. When SerialConfig.adFlag is 1, each
 * action runs only after a rewarded ad reports success; on failure nothing happens. For
 * wallpapers, Glide loads the image at screen size while a loading dialog is shown. showLoading
 * and dismissLoading keep a single dialog in mLoadingDialog.
 */
package com.weltevex.shimeji.pic

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.drake.tooltip.toast
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.base.EngineToolbarActivity
import com.weltevex.shimeji.base.throttleClick
import com.weltevex.shimeji.databinding.ActivityPicDetailBinding
import com.weltevex.shimeji.dial.CustomDialog
import com.weltevex.shimeji.dial.LoadingDialog
import com.weltevex.shimeji.utils.ImageLoadUtil
import com.weltevex.shimeji.utils.PicFile
import com.weltevex.shimeji.utils.downloadImage

class PicDetailActivity : EngineToolbarActivity<ActivityPicDetailBinding>(R.layout.activity_pic_detail) {

    private var mLoadingDialog: LoadingDialog? = null
    companion object {
        @JvmStatic
        fun start(context: Context, pic: String) {
            val starter = Intent(context, PicDetailActivity::class.java)
            starter.putExtra("pic", pic)
            context.startActivity(starter)
        }
    }

    var pic = ""
    override fun initView() {
        statusBarColor(ContextCompat.getColor(this, android.R.color.transparent))
        darkMode(true)
        title ="头像预览"
        // A missing extra becomes an empty string, so later calls always get a non-null value.
        pic = intent.getStringExtra("pic") ?: ""
        ImageLoadUtil.showImgWithDefault8(binding.ivImage,  pic)

        binding.tvDown.throttleClick {

            if (SerialConfig.adFlag == 1) {
                AdUtil.requestRewardAd(requireActivity(),object : AdUtil.AdListener{
                    override fun onSuccess() {
                        // The file name is the text after the last slash, e.g. "a/b/c.jpg" gives
                        // "c.jpg". The download runs only if PicFile returns a file with a path.
                        var file = PicFile(pic.substringAfterLast("/"))
                        file?.absolutePath?.let { it1 -> downloadImage(pic, it1) }
                    }

                    override fun onFailure() {
                    }

                })


            } else {
                // Same download as the ad-success branch, without the ad.
                var file = PicFile(pic.substringAfterLast("/"))
                file?.absolutePath?.let { it1 -> downloadImage(pic, it1) }
            }



        }
        binding.tvSet.throttleClick {
            showPop()

        }

    }


    @SuppressLint("CheckResult")
    fun  setWallpaper(flag:Boolean) {
        showLoading()
        val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(applicationContext)
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        Glide.with(this)
            .asBitmap()
            .load(pic)
            .override(width, height) // 指定加载图片的分辨率
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    try {
                        if (flag) {
                            // The single-argument overload sets the system wallpaper.
                            wallpaperManager.setBitmap(resource)
                            "桌面壁纸设置成功".toast()
                        } else {
                            // A null crop hint uses the whole bitmap, true allows backup, and
                            // FLAG_LOCK limits the change to the lock screen.
                            wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_LOCK)
                            "锁屏壁纸设置成功".toast()
                        }
                        // Success, a thrown exception and a load failure each close the loading
                        // dialog.
                        dismissLoading()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "设置失败".toast()
                        dismissLoading()
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    "设置失败".toast()
                    dismissLoading()
                }
            })




    }
    fun showLoading() {
        showLoading("设置壁纸中...");
    }

    fun showLoading(msg: String) {
        // A finishing activity can't show a dialog, so the call stops early.
        if (isFinishing) {
            return
        }
        try {
            // Closes any earlier dialog first, so only one is referenced and none is left open.
            dismissLoading()
            mLoadingDialog = LoadingDialog.buildDialog(this)
            mLoadingDialog?.setText(msg)
            mLoadingDialog?.show()
        } catch (e: Exception) {

        }
    }

    fun dismissLoading() {
        mLoadingDialog?.dismiss()

    }

    private fun showPop() {
        val dialog = CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_pic)
        // The views are looked up after show(), once the dialog has been created.
        dialog.show()
        val cancelTv = dialog.findViewById<TextView>(R.id.cancel)
        val layout_1: LinearLayout = dialog.findViewById(R.id.ll_layout1)
        val layout_2: LinearLayout = dialog.findViewById(R.id.ll_layout2)
        val layout_3 : LinearLayout = dialog.findViewById(R.id.ll_layout3)

        // First item: home-screen wallpaper. Like the other items, it closes the menu first, then
        // acts directly or after a successful rewarded ad.
        layout_1.setOnClickListener {
            dialog.dismiss()
            if (SerialConfig.adFlag == 1) {
                AdUtil.requestRewardAd(requireActivity(),object : AdUtil.AdListener {
                    override fun onSuccess() {
                        setWallpaper(true)

                    }

                    override fun onFailure() {
                    }


                })
            } else {
                setWallpaper(true)
            }



        }

        // Second item: lock-screen wallpaper only.
        layout_2.setOnClickListener { v: View? ->
            dialog.dismiss()
            if (SerialConfig.adFlag == 1) {

                AdUtil.requestRewardAd(requireActivity(),object : AdUtil.AdListener {
                    override fun onSuccess() {
                        setWallpaper(false)
                    }

                    override fun onFailure() {

                    }

                })


            }else {
                setWallpaper(false)
            }

        }

        // Third item: saves the picture in SerialConfig.floatCharging, then starts
        // ChargingAnimationService.
        layout_3.setOnClickListener {
            dialog.dismiss()
            if (SerialConfig.adFlag == 1) {
                AdUtil.requestRewardAd(requireActivity(),object : AdUtil.AdListener {
                    override fun onSuccess() {
                        SerialConfig.floatCharging = pic
                        // 启动服务
                        val intent = Intent(requireActivity(), ChargingAnimationService::class.java)
                        startService(intent)
                        "充电特效设置成功,重新插入充电器生效".toast()
                    }

                    override fun onFailure() {
                    }

                })
            }
            else {
                SerialConfig.floatCharging = pic
                val intent = Intent(requireActivity(), ChargingAnimationService::class.java)
                startService(intent)
                "充电特效设置成功,重新插入充电器生效".toast()
            }



        }
        // Cancel only closes the menu.
        cancelTv.setOnClickListener { dialog.dismiss() }
    }

    override fun initData() {
    }

}
