package com.weltevex.shimeji.homepage

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.drake.brv.BindingAdapter
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.R

/**
 * Binds a slot by name: "charge" shows a locked slot with the charge icon, and "" shows an empty
 * slot with the add icon. Any other name plays the Lottie animation named by model.title.
 */
internal fun HomePageFragment.Rv1OnBind() : (BindingAdapter.BindingViewHolder) -> Unit {
    return {
        val llLayout = it.findView<RelativeLayout>(R.id.ll_layout)
        val lottieAnimationView = it.findView<LottieAnimationView>(R.id.lottieAnimationView)
        val ivAdd = it.findView<ImageView>(R.id.iv_add)
        val tvAdd = it.findView<TextView>(R.id.tv_add)
        val ivCharge = it.findView<ImageView>(R.id.iv_charge)
        val name = it.getModel<HomeAnimationBean>().name
        when(name){
            "charge" ->{
                //显示充能动画，隐藏其他文字
                llLayout.setBackgroundResource(R.drawable.shape_r12_stroke_w1_e5_f3)
                ivAdd.visibility=View.GONE
                tvAdd.visibility=View.GONE
                ivCharge.visibility=View.VISIBLE
                lottieAnimationView.visibility=View.GONE
            }
            "" ->{
                //隐藏充能动画，显示图标
                llLayout.setBackgroundResource(R.drawable.shape_r12_stroke_w1_e5)
                ivAdd.visibility=View.VISIBLE
                tvAdd.visibility=View.VISIBLE
                ivCharge.visibility=View.GONE
                lottieAnimationView.visibility=View.GONE
            }
            else ->{
                //隐藏图标，显示宠物动画
                llLayout.setBackgroundResource(R.drawable.shape_r12_stroke_w1_e5)
                ivAdd.visibility=View.GONE
                tvAdd.visibility=View.GONE
                ivCharge.visibility=View.GONE
                lottieAnimationView.visibility=View.VISIBLE
                val model = it.getModel<HomeAnimationBean>()
                // 如果Lottie已有相同动画则跳过（tag 记着已设置的动画文件）
                val currentAnimation = lottieAnimationView.tag
                if (currentAnimation == null ||
                    currentAnimation.toString() != model.title) {
                    lottieAnimationView.setAnimation(model.title)
                    lottieAnimationView.tag = model.title
                    lottieAnimationView.repeatCount = LottieDrawable.INFINITE // 无限循环
                    lottieAnimationView.playAnimation()
                }
            }
        }
        // Checked after the name branches, so the selected background replaces whatever
        // background each state set.
        if (selectedPosition == it.adapterPosition) {
            llLayout.setBackgroundResource(R.drawable.shape_r12_stroke_w1_selected)
        }
    }
}
