/*
 * Reacts to a tap on a pet slot in the first list and keeps the slot state in SerialConfig and the
 * bound model in step with what Rv1OnBind draws. Unlocking clears the slot's
 * SerialConfig.floatAnimationPostion field, reloads the list with updatePetListFromConfig and
 * rebinds that slot, either at once or from the rewarded ad's success callback. Every tap,
 * whatever its branch, then moves selectedPosition and rebinds both the old and the new selected
 * slot, because the bind step paints the selected background from that field.
 */
package com.weltevex.shimeji.homepage

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.drake.brv.BindingAdapter
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.dial.CustomDialog

/**
 * Handles a slot click by name: "charge" unlocks the slot, through a rewarded ad when adFlag is
 * 1. "" opens showDialog, any other name opens startDialog. The selection then moves to this
 * slot.
 */
internal fun HomePageFragment.Rv1ItemClick(adapter: BindingAdapter): (BindingAdapter.BindingViewHolder, Int) -> Unit {
    // The second lambda argument is not used; positions come from holder.adapterPosition.
    return { holder, it ->
        val llLayout = holder.findView<RelativeLayout>(R.id.ll_layout)
        val lottieAnimationView = holder.findView<LottieAnimationView>(R.id.lottieAnimationView)
        val ivAdd = holder.findView<ImageView>(R.id.iv_add)
        val tvAdd = holder.findView<TextView>(R.id.tv_add)
        val ivCharge = holder.findView<ImageView>(R.id.iv_charge)
        val name = holder.getModel<HomeAnimationBean>().name

        when(name){
            "charge" -> {
                if (SerialConfig.adFlag == 1){
                    // Captured before the dialog opens, because the ad callback runs later, when
                    // this holder may be bound to another item.
                    var floatPosition = holder.adapterPosition//需要清空数据的位置，记住位置数据
                            // 显示弹窗
                    val customDialog = CustomDialog(requireActivity(), R.style.customDialog, R.layout.medium_pop_ad)
                    //生成相应的dialog
                    customDialog.show()

                    val btnCancel = customDialog.findViewById<TextView>(R.id.btn_cancel)
                    val btnConfirm = customDialog.findViewById<TextView>(R.id.btn_confirm)
                    val tvTitle = customDialog.findViewById<TextView>(R.id.tv_title)
                    val tvContent = customDialog.findViewById<TextView>(R.id.tv_content)
                    tvTitle.text="解锁宠物位"
                    tvContent.text="是否观看视频解锁此栏位"
                    // The dialog is dismissed before the ad is requested; only onSuccess changes
                    // any state.
                    btnConfirm.setOnClickListener {
                        customDialog.dismiss()
                        AdUtil.requestRewardAd(requireActivity(), object : AdUtil.AdListener {
                            override fun onSuccess() {
                                //隐藏充能动画，显示图标
                                llLayout.setBackgroundResource(R.drawable.shape_r12_stroke_w1_e5)
                                ivAdd.visibility=View.VISIBLE
                                tvAdd.visibility=View.VISIBLE
                                ivCharge.visibility=View.GONE
                                lottieAnimationView.visibility=View.GONE
                                // Adapter positions 1 to 5 map to floatAnimationPostion2 to 6,
                                // e.g. position 3 clears floatAnimationPostion4; position 0 or
                                // above 5 clears no field.
                                when(floatPosition){
                                    1->SerialConfig.floatAnimationPostion2 =""
                                    2->SerialConfig.floatAnimationPostion3 =""
                                    3->SerialConfig.floatAnimationPostion4 =""
                                    4->SerialConfig.floatAnimationPostion5 =""
                                    5->SerialConfig.floatAnimationPostion6 =""
                                }
                                // The cleared slot is read back with an empty name, which the bind
                                // step draws as an empty add slot (the holder may be stale by now).
                                updatePetListFromConfig()
                                adapter.notifyItemChanged(floatPosition)
                            }

                            // On failure nothing changes, so the name stays "charge" and the slot
                            // stays locked.
                            override fun onFailure() {
                            }
                        })
                    }
                    // Cancelling only closes the dialog, so the slot keeps its "charge" name and
                    // stays locked.
                    btnCancel.setOnClickListener {
                        customDialog.dismiss()
                    }
                }else{
                    //隐藏充能动画，显示图标
                    llLayout.setBackgroundResource(R.drawable.shape_r12_stroke_w1_e5)
                    ivAdd.visibility=View.VISIBLE
                    tvAdd.visibility=View.VISIBLE
                    ivCharge.visibility=View.GONE
                    lottieAnimationView.visibility=View.GONE
                    when(holder.adapterPosition){
                        1-> SerialConfig.floatAnimationPostion2 = ""
                        2-> SerialConfig.floatAnimationPostion3 =""
                        3-> SerialConfig.floatAnimationPostion4 =""
                        4-> SerialConfig.floatAnimationPostion5 =""
                        5-> SerialConfig.floatAnimationPostion6 =""
                    }
                    // Changes the bound model at once, so the rebind draws an empty add slot even
                    // before any reload.
                    holder.getModel<HomeAnimationBean>().name = ""
                    updatePetListFromConfig()
                    adapter.notifyItemChanged(holder.adapterPosition)
                }

            }
            "" -> showDialog(holder.adapterPosition)
            else ->startDialog(holder.adapterPosition)
        }
        // Runs right after the branch, so in the ad path the selection moves while the dialog is
        // still open, whatever the user picks later.
        val lastSelectedPosition = selectedPosition
        selectedPosition = holder.adapterPosition // 更新选中项为当前项
        // 刷新点击项和之前选中项的视图
        adapter.notifyItemChanged(lastSelectedPosition)
        adapter.notifyItemChanged(selectedPosition)
    }
}
