/*
 * Shows a bottom sheet where the user picks a Lottie animation for one of six slots, given by the
 * "position" argument, and writes the chosen title into the matching
 * SerialConfig.floatAnimationPostion1 to floatAnimationPostion6 setting. The top grid holds the
 * titles currently stored in floatAnimationPostion7 and floatAnimationPostion8 plus one
 * placeholder cell. The bottom grid lists what EditFunctionUtils.getHomeAll() returns; a locked
 * entry is unlocked either by a rewarded ad (when adFlag is 1) or at once. After a pick, the
 * listener receives action 1 or 2 and the dialog closes, while the delete label reports action 0.
 * The listener lives in the companion object, so every instance calls whichever one Builder set
 * last.
 */
package com.weltevex.shimeji.dial

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.base.EngineDialogFragment
import com.weltevex.shimeji.base.getDp
import com.weltevex.shimeji.base.throttleClick
import com.weltevex.shimeji.databinding.DialogHomeAnimationSelectBinding
import com.weltevex.shimeji.room.EditFunctionUtils
import com.weltevex.shimeji.utils.CommonUtils

class HomeAnimationSelectDialog  :  EngineDialogFragment<DialogHomeAnimationSelectBinding>(R.layout.dialog_home_animation_select ) {

    /**
     * Index of the slot being edited, read from the "position" argument, or -1 when it is absent.
     * Only 0 to 5 change a setting. Any other value still fires the listener and dismisses, but
     * writes nothing.
     */
    var slotPosition = -1
    /**
     * Sizes the window to the full screen width (screenWidth minus 0 dp) with wrap-content height,
     * pins it to the bottom with a 0.2 dim, and then fills both grids.
     */
    override fun initView() {
        dialog?.window?.let {
            it.setBackgroundDrawable(null)
            val attributes = it.attributes
            attributes.width = CommonUtils.screenWidth- 0.getDp()
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            attributes.dimAmount = 0.2F
            attributes.y = 0.getDp()
            it.attributes = attributes
        }
        // Makes the dialog itself non-cancelable, so dismissal comes from the click handlers
        // below.
        dialog?.setCancelable(false)

        slotPosition=arguments?.getInt("position",-1)?:-1

        // mList1 is a companion-level list shared by all instances. It is cleared before refilling
        // because otherwise each opening would append three more cells.
        mList1.clear()
        mList1.add(HomeAnimationBean(null,"${SerialConfig.floatAnimationPostion7}.json",SerialConfig.floatAnimationPostion7,true))
        mList1.add(HomeAnimationBean(null,"${SerialConfig.floatAnimationPostion8}.json",SerialConfig.floatAnimationPostion8,true))
        // A non-free entry with an empty name and title. onBind shows the text view for it instead
        // of an animation, and clicks on it do nothing because the first grid only reacts to free
        // entries.
        mList1.add(HomeAnimationBean(null,"","",false))
        // Delete path: dismisses first, then reports action 0.
        binding.tvDel.throttleClick {
            dismiss()
            mIItemClickListener?.onItemClick(0)
        }
        binding.rv1.grid(3).setup {
            addType<HomeAnimationBean>(R.layout.item_home2_fragment)
            onClick(R.id.ll_layout) {
                if((getModel<HomeAnimationBean>()).free==true){
                    // Maps the slot index to its setting. For example, slotPosition 2 stores the
                    // tapped title in floatAnimationPostion3.
                    when(slotPosition){
                        0->{
                            SerialConfig.floatAnimationPostion1=getModel<HomeAnimationBean>().title
                        }
                        1->{
                            SerialConfig.floatAnimationPostion2=getModel<HomeAnimationBean>().title
                        }
                        2->{
                            SerialConfig.floatAnimationPostion3=getModel<HomeAnimationBean>().title
                        }
                        3->{
                            SerialConfig.floatAnimationPostion4=getModel<HomeAnimationBean>().title
                        }
                        4->{
                            SerialConfig.floatAnimationPostion5=getModel<HomeAnimationBean>().title
                        }
                        5->{
                            SerialConfig.floatAnimationPostion6=getModel<HomeAnimationBean>().title
                        }
                    }
                    // This grid reports action 1, while the second grid reports 2. Here the
                    // listener is called before dismiss, the reverse of the delete path.
                    mIItemClickListener?.onItemClick(1)
                    dismiss()
                }
            }
            onBind {
                val lottie = findView<LottieAnimationView>(R.id.lottieAnimationView)
                val text = findView<TextView>(R.id.text)
                val tv_name = findView<TextView>(R.id.tv_name)
                // A free cell plays its animation from the asset name, which is the title plus
                // ".json" for the first two cells, and shows the title. The placeholder cell shows
                // only its text view.
                if((getModel<HomeAnimationBean>()).free==true){
                    lottie.visibility=View.VISIBLE
                    text.visibility=View.GONE
                    tv_name.visibility=View.VISIBLE
                    tv_name.text=getModel<HomeAnimationBean>().title
                    lottie.setAnimation(getModel<HomeAnimationBean>().name)
                    lottie.playAnimation()
                }else{
                    lottie.visibility=View.GONE
                    tv_name.visibility=View.GONE
                    text.visibility=View.VISIBLE
                }
            }
        }.models = mList1


        // Second grid, three columns, backed by EditFunctionUtils.getHomeAll(). A locked entry is
        // unlocked and then assigned, while an unlocked one is assigned immediately.
        binding.rv2.grid(3).setup {
            addType<HomeAnimationBean>(R.layout.item_home3_fragment)
            onClick(R.id.ll_layout) {
                if((getModel<HomeAnimationBean>()).free==false){
                    // Captured before the asynchronous ad request, so the callback works on the
                    // cell that was tapped.
                    val bean=getModel<HomeAnimationBean>()
                    val mAdapterPosition=adapterPosition
                    // adFlag 1 places the unlock behind a rewarded ad. Any other value unlocks at
                    // once.
                    if(SerialConfig.adFlag==1){
                        AdUtil.requestRewardAd(requireActivity(), object : AdUtil.AdListener {
                            override fun onSuccess() {
                                // Hides the lock overlay, marks the bean free in memory, redraws
                                // the cell, and persists the flag through changeFree when the bean
                                // has an id. A null id leaves only the in-memory change.
                                findView<RelativeLayout>(R.id.layout).visibility=View.GONE
                                bean.free=true
                                notifyItemChanged(mAdapterPosition)
                                bean.id?.let { EditFunctionUtils.changeFree(it,true) }
                                Log.d("HomeAnimationSelectDialog","广告播放成功，解锁宠物："+bean.title)
                                when(slotPosition){
                                    0->{
                                        SerialConfig.floatAnimationPostion1=bean.title
                                    }
                                    1->{
                                        SerialConfig.floatAnimationPostion2=bean.title
                                    }
                                    2->{
                                        SerialConfig.floatAnimationPostion3=bean.title
                                    }
                                    3->{
                                        SerialConfig.floatAnimationPostion4=bean.title
                                    }
                                    4->{
                                        SerialConfig.floatAnimationPostion5=bean.title
                                    }
                                    5->{
                                        SerialConfig.floatAnimationPostion6=bean.title
                                    }
                                }

                                mIItemClickListener?.onItemClick(2)
                                //延迟关闭dialog  有一点需要时间更新
                                Handler(requireActivity().mainLooper).postDelayed({
                                    dismiss()
                                },500)
                            }

                            // On failure nothing changes: the entry stays locked, no setting is
                            // written and the dialog stays open.
                            override fun onFailure() {
                                Log.d("HomeAnimationSelectDialog","广告播放失败，解锁失败")
                                Toast.makeText(requireActivity(), "观看完整广告才能解锁宠物", Toast.LENGTH_SHORT).show()
                            }
                        })
                    }else{
                        // Runs the same unlock steps as the ad success path, without waiting for
                        // an ad.
                        findView<RelativeLayout>(R.id.layout).visibility=View.GONE
                        getModel<HomeAnimationBean>().free=true
                        notifyItemChanged(adapterPosition)
                        getModel<HomeAnimationBean>().id?.let { EditFunctionUtils.changeFree(it,true) }

                        when(slotPosition){
                            0->{
                                SerialConfig.floatAnimationPostion1=getModel<HomeAnimationBean>().title
                            }
                            1->{
                                SerialConfig.floatAnimationPostion2=getModel<HomeAnimationBean>().title
                            }
                            2->{
                                SerialConfig.floatAnimationPostion3=getModel<HomeAnimationBean>().title
                            }
                            3->{
                                SerialConfig.floatAnimationPostion4=getModel<HomeAnimationBean>().title
                            }
                            4->{
                                SerialConfig.floatAnimationPostion5=getModel<HomeAnimationBean>().title
                            }
                            5->{
                                SerialConfig.floatAnimationPostion6=getModel<HomeAnimationBean>().title
                            }
                        }
                        mIItemClickListener?.onItemClick(2)
                        //延迟关闭dialog  有一点需要时间更新
                        Handler(requireActivity().mainLooper).postDelayed({
                            dismiss()
                        },500)
                    }
                }else{
                    // Entry already free: the title is assigned and the dialog closes immediately,
                    // with no delayed dismiss.
                    when(slotPosition){
                        0->{
                            SerialConfig.floatAnimationPostion1=getModel<HomeAnimationBean>().title
                        }
                        1->{
                            SerialConfig.floatAnimationPostion2=getModel<HomeAnimationBean>().title
                        }
                        2->{
                            SerialConfig.floatAnimationPostion3=getModel<HomeAnimationBean>().title
                        }
                        3->{
                            SerialConfig.floatAnimationPostion4=getModel<HomeAnimationBean>().title
                        }
                        4->{
                            SerialConfig.floatAnimationPostion5=getModel<HomeAnimationBean>().title
                        }
                        5->{
                            SerialConfig.floatAnimationPostion6=getModel<HomeAnimationBean>().title
                        }
                    }
                    mIItemClickListener?.onItemClick(2)
                    dismiss()
                }
            }
            // Every cell in this grid plays its animation and shows its title. The lock overlay is
            // visible only while free is not true, so unlocking plus notifyItemChanged hides it.
            onBind {
                val lottie = findView<LottieAnimationView>(R.id.lottieAnimationView)
                val layout = findView<RelativeLayout>(R.id.layout)
                val tv_name = findView<TextView>(R.id.tv_name)
                tv_name.text=getModel<HomeAnimationBean>().title
                lottie.setAnimation(getModel<HomeAnimationBean>().name)
                lottie.playAnimation()
                if((getModel<HomeAnimationBean>()).free==true){
                    layout.visibility=View.GONE
                }else{
                    layout.visibility=View.VISIBLE
                }
            }
        }.models = EditFunctionUtils.getHomeAll()

    }

    override fun initData() {
    }

    companion object {
        private var mList1= ArrayList<HomeAnimationBean>()
        /**
         * Stores the slot index under "position", which initView reads back into slotPosition.
         */
        fun newInstance(position: Int): HomeAnimationSelectDialog {
            val args = Bundle()
            val fragment = HomeAnimationSelectDialog()
            args.putInt("position", position);
            fragment.arguments = args
            return fragment
        }



        /**
         * Static listener shared by every dialog. It is set through Builder.setItemClickListener
         * and is never cleared here, so it stays until it is replaced.
         */
        private var mIItemClickListener: IItemClickListener? = null
    }

    class Builder{
        fun setItemClickListener(iItemClickListener: IItemClickListener): Builder{
            mIItemClickListener=iItemClickListener
            return this
        }
        /**
         * create only builds the fragment; the listener was already stored in the companion object
         * by setItemClickListener.
         */
        fun create(position:Int): HomeAnimationSelectDialog = newInstance(position)
    }
    /**
     * item点击事件回调
     */
    interface IItemClickListener {
        /**
         * @param action 0 删除 1选择新的主界面动画 2 重新选择编辑
         */
        fun onItemClick(action:Int)
    }

}
