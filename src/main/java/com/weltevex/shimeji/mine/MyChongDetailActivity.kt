/*
 * Shows two three-column grids of animated entries. The top grid shows two fixed entries built
 * from SerialConfig values, followed by the records EditFunctionUtils returns for status true. The
 * bottom grid shows the records for status false. Both grids bind each cell the same way: they
 * play the model's name as a Lottie animation and show its title.
 */
package com.weltevex.shimeji.mine

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.base.EngineToolbarActivity
import com.weltevex.shimeji.databinding.ActivityChongDetailBinding
import com.weltevex.shimeji.room.EditFunctionUtils

class MyChongDetailActivity : EngineToolbarActivity<ActivityChongDetailBinding>(R.layout.activity_chong_detail) {
    override fun initView() {
        statusBarColor(ContextCompat.getColor(this, android.R.color.transparent))
        darkMode(true)
        title = "我的宠物"
        // Clearing first means that if initView runs again on this instance, the fixed entries and
        // stored records are not appended a second time.
        mList.clear()
        // The two fixed entries always come before the stored records, and each gets ".json"
        // appended to its SerialConfig value.
        mList.add(HomeAnimationBean(null, SerialConfig.floatAnimationPostion7+".json", SerialConfig.floatAnimationPostion7, true))
        mList.add(HomeAnimationBean(null, SerialConfig.floatAnimationPostion8+".json", SerialConfig.floatAnimationPostion8, true))
        mList.addAll(EditFunctionUtils.getByStatus(true))

        binding.rv1.grid(3).setup {
            addType<HomeAnimationBean>(R.layout.item_my_chong)
            onClick(R.id.ll_layout) {
            }
            onBind {
                val lottieAnimationView = findView<LottieAnimationView>(R.id.lottieAnimationView)
                // setAnimation loads the model's name as an animation file, and playAnimation
                // restarts it whenever a cell is bound, including when a recycled cell is reused.
                lottieAnimationView.setAnimation(getModel<HomeAnimationBean>().name)
                lottieAnimationView.playAnimation()
                findView<TextView>(R.id.tv_name).text = getModel<HomeAnimationBean>().title
            }
        }.models = mList


        binding.rv2.grid(3).setup {
            addType<HomeAnimationBean>(R.layout.item_my_chong)
            onClick(R.id.ll_layout) {
            }
            onBind {
                val lottieAnimationView = findView<LottieAnimationView>(R.id.lottieAnimationView)
                lottieAnimationView.setAnimation(getModel<HomeAnimationBean>().name)
                lottieAnimationView.playAnimation()
                findView<TextView>(R.id.tv_name).text = getModel<HomeAnimationBean>().title
            }
        }.models = EditFunctionUtils.getByStatus(false).reversed()


    }

    override fun initData() {

    }
    /**
     * Created along with the instance, so it already exists when initView fills it and hands it to
     * rv1.
     */
    private var mList = ArrayList<HomeAnimationBean>()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyChongDetailActivity::class.java))
        }
    }
}
