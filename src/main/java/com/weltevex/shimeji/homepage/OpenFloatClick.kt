/*
 * Toggles the floating pet on each click: when closed, it shows a reminder if no pet is selected
 * or checks overlay permission; when open, it closes it and resets the label and openFlag.
 */
package com.weltevex.shimeji.homepage

import android.view.View

internal fun HomePageFragment.OpenFloatClick(): (View) -> Unit {
    return {
        if (!openFlag) {
            // 检查是否有宠物被选中
            if (!hasPetSelected()) {
                // 显示提醒对话框
                showPetSelectionReminder()
            } else {
                checkOverlayPermission()
            }
        } else {
            closeFloat()
            binding.tvName.setText("开启宠物")
            openFlag=false
        }
    }
}
