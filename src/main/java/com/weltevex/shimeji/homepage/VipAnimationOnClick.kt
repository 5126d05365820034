/*
 * Handles a tap on a VIP list row. For an item whose free flag is false, it unlocks the item: when
 * SerialConfig.adFlag is 1, this happens only after the user agrees in a dialog and a rewarded ad
 * succeeds; otherwise it happens at once. Unlocking hides the row's layout view, marks the item
 * free by id through EditFunctionUtils, and assigns the item's title as the pet. Items whose flag
 * is true or null go straight to assignment. If the selected position already holds a pet,
 * assignment waits for the user to confirm the replacement.
 */
package com.weltevex.shimeji.homepage

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.dial.CustomDialog
import com.weltevex.shimeji.room.EditFunctionUtils

/**
 * VIP动画点击事件处理器
 *
 * 处理VIP动画项的点击事件，包括免广告和广告解锁两种情况
 * 使用AdUtil处理广告展示和奖励逻辑
 */
class VipAnimationOnClick(private val fragment: HomePageFragment) : 
    (BindingAdapter.BindingViewHolder, Int) -> Unit {

    /**
     * The position argument is unused; every value is read from the holder's current model.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Only an explicit false takes the unlock path. A null flag falls to the else branch and
        // is treated like a free item.
        if (holder.getModel<HomeAnimationBean>().free == false) { // 收费判断（false 表示需付费）
            if (SerialConfig.adFlag == 1){
                val customDialog = CustomDialog(fragment.requireActivity(), R.style.customDialog, R.layout.medium_pop_ad)
                customDialog.show()
                val btnCancel = customDialog.findViewById<TextView>(R.id.btn_cancel)
                val btnConfirm = customDialog.findViewById<TextView>(R.id.btn_confirm)
                val title = customDialog.findViewById<TextView>(R.id.tv_title)
                val content = customDialog.findViewById<TextView>(R.id.tv_content)
                title.text = "解锁vip宠物"
                content.text = "是否观看视频解锁此宠物"
                // Confirm closes the dialog before requesting the ad, so a failed ad leaves no
                // dialog on screen.
                btnConfirm.setOnClickListener {
                    customDialog.dismiss()
                    // 使用AdUtil请求激励广告
                    AdUtil.requestRewardAd(fragment.requireActivity(), object : AdUtil.AdListener {
                        override fun onSuccess() {
                            // 广告成功，解锁并替换动画
                            holder.findView<RelativeLayout>(R.id.layout).visibility = View.GONE
                            // 按ID标记为已解锁
                            holder.getModel<HomeAnimationBean>().id?.let { EditFunctionUtils.changeFree(it,true) }
                            // The title, not the name used to load the Lottie asset, is what gets
                            // passed to the fragment.
                            val animationName = holder.getModel<HomeAnimationBean>().title
                            if (fragment.hasPetInSelectedPosition()) {
                                // The pet is replaced only when the callback reports true. On
                                // false, the item stays unlocked but the selected pet is
                                // unchanged.
                                fragment.showReplaceConfirmDialog(animationName) { confirmed ->
                                    if (confirmed) {
                                        fragment.updateSelectedPositionPet(animationName)
                                    }
                                }
                            } else {
                                fragment.updateSelectedPositionPet(animationName)
                            }
                        }
                        // On failure the item stays locked and its layout stays visible.
                        override fun onFailure() {
                            // 广告失败，不做任何操作
                        }
                    })
                }
                // Cancel only closes the dialog; no ad is requested and nothing is unlocked.
                btnCancel.setOnClickListener {
                    customDialog.dismiss()
                }
            }else{
                // 未开启广告，直接解锁并替换
                holder.findView<RelativeLayout>(R.id.layout).visibility = View.GONE
                holder.getModel<HomeAnimationBean>().id?.let { EditFunctionUtils.changeFree(it,true) }
                val animationName = holder.getModel<HomeAnimationBean>().title
                if (fragment.hasPetInSelectedPosition()) {
                    fragment.showReplaceConfirmDialog(animationName) { confirmed ->
                        if (confirmed) {
                            fragment.updateSelectedPositionPet(animationName)
                        }
                    }
                } else {
                    fragment.updateSelectedPositionPet(animationName)
                }
            }

        }else{
            // Free items skip unlocking entirely and go straight to the replace-or-assign check.
            val animationName = holder.getModel<HomeAnimationBean>().title
            if (fragment.hasPetInSelectedPosition()) {
                fragment.showReplaceConfirmDialog(animationName) { confirmed ->
                    if (confirmed) {
                        fragment.updateSelectedPositionPet(animationName)
                    }
                }
            } else {
                fragment.updateSelectedPositionPet(animationName)
            }

        }
    }
}
