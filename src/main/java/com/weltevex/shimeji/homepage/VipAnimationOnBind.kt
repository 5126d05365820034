/*
 * Binds one VIP list row. It sets the title and loads a looping Lottie animation named by the
 * model, unless the view's tag shows that name is already loaded. The RelativeLayout with id
 * layout is shown only when the free flag is not true. Animation errors are logged, and the
 * visibility step still runs.
 */
package com.weltevex.shimeji.homepage

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.drake.brv.BindingAdapter
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.R

/**
 * VIP动画绑定逻辑
 *
 * 处理VIP动画项的绑定，包括动画播放和显示状态
 */
object VipAnimationOnBind : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {

        // 设置数据
        val lottieAnimationView = holder.findView<LottieAnimationView>(R.id.lottieAnimationView)
        val layout = holder.findView<RelativeLayout>(R.id.layout)
        val tvName = holder.findView<TextView>(R.id.tv_name)
        tvName.text = holder.getModel<HomeAnimationBean>().title

        // 播放动画（添加错误处理）
        try {
            // 只有当动画文件不同时才重新设置，避免闪烁
            if (lottieAnimationView.tag == null ||
                lottieAnimationView.tag.toString() != holder.getModel<HomeAnimationBean>().name) {
                lottieAnimationView.setAnimation(holder.getModel<HomeAnimationBean>().name)
                // The tag is set only after setAnimation returns. If loading throws, the tag keeps
                // its old value and the next bind tries again.
                lottieAnimationView.tag = holder.getModel<HomeAnimationBean>().name
                lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                lottieAnimationView.playAnimation()
            }
        } catch (e: Exception) {
            Log.e("HomePageFragment", "动画加载失败: ${e.message}")
        }
        // A null free flag counts as not free here, so the layout stays visible.
        if (holder.getModel<HomeAnimationBean>().free == true) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
        }
    }
}
