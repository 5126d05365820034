/*
 * Handles a tap in the pet catalog: only free pets act, putting the pet's title into the selected
 * slot, after a confirm dialog when that slot already holds a pet.
 */
package com.weltevex.shimeji.homepage

import com.drake.brv.BindingAdapter
import com.qz.contactassistant.room.HomeAnimationBean

private fun HomePageFragment.Rv2ItemClick(): (BindingAdapter.BindingViewHolder, Int) -> Unit {
    return { holder, it ->
        val isFree = holder.getModel<HomeAnimationBean>().free == true
        if (isFree){
            val animationPath = holder.getModel<HomeAnimationBean>().title

            // 替换指定位置的宠物
            if (hasPetInSelectedPosition()) {
                showReplaceConfirmDialog(animationPath) { confirmed ->
                    if (confirmed) {
                        updateSelectedPositionPet(animationPath)
                    }
                }
            } else {
                updateSelectedPositionPet(animationPath)
            }
        }
    }
}
