/*
 * Binds one list row from its HomeAnimationBean. Rows whose free flag is true show a looping
 * Lottie animation and the title. Any other value, including null, shows only the text view. The
 * animation view's tag holds the name it last loaded, so a recycled view reloads only when the
 * bound name differs.
 */
package com.weltevex.shimeji.homepage

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.drake.brv.BindingAdapter
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.R

/**
 * 宠物列表项绑定逻辑
 *
 * 根据HomeAnimationBean的参数设置列表项的显示：
 * 1. 如果是免费动画，显示lottieAnimationView和tv_name，隐藏text
 * 2. 如果不是免费动画，显示text，隐藏lottieAnimationView和tv_name
 *
 */
object SetupRv2OnBind : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val lottieAnimationView =
            holder.findView<LottieAnimationView>(R.id.lottieAnimationView)
        val text = holder.findView<TextView>(R.id.text)
        val tvName = holder.findView<TextView>(R.id.tv_name)
        // Because this is compared with true, both false and null take the else branch.
        val isFree = holder.getModel<HomeAnimationBean>().free

        // 根据参数设置显示状态
        if (isFree == true) {
            lottieAnimationView.visibility = View.VISIBLE
            text.visibility = View.GONE
            tvName.visibility = View.VISIBLE
            tvName.text = holder.getModel<HomeAnimationBean>().title

            // 只有当动画文件不同时才重新设置，避免闪烁
            if (lottieAnimationView.tag == null || 
                lottieAnimationView.tag.toString() != holder.getModel<HomeAnimationBean>().name) {
                lottieAnimationView.setAnimation(holder.getModel<HomeAnimationBean>().name)
                // The tag is written after setAnimation, so a later bind with the same name skips
                // the reload and keeps the running animation.
                lottieAnimationView.tag = holder.getModel<HomeAnimationBean>().name
                lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                lottieAnimationView.playAnimation()
            }
        } else {
            // The tag is left as it is here, so if this view is later bound to a free item with
            // the same name, the reload is skipped.
            lottieAnimationView.visibility = View.GONE
            tvName.visibility = View.GONE
            text.visibility = View.VISIBLE
        }
    }
}
