/*
 * Builds a fragment whose rows open the about and contact screens or load two fixed web pages. It
 * can also show a feed ad, and it lists Lottie animations. Each onResume rebuilds mList from two
 * fixed floating animations plus the entries EditFunctionUtils returns for status true. It then
 * updates the count title and rebinds the RecyclerView through showList, so mList is the state
 * shared by onResume and showList.
 */
package com.weltevex.shimeji.mine

import com.csdn.roundview.RoundFrameLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.airbnb.lottie.LottieAnimationView
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.WebViewActivity
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.base.EngineFragment
import com.weltevex.shimeji.base.throttleClick
import com.weltevex.shimeji.databinding.FragmentMineBinding
import com.weltevex.shimeji.room.EditFunctionUtils

class MineFragment : EngineFragment<FragmentMineBinding>(R.layout.fragment_mine) {
    /**
     * The same list is reused, cleared and refilled on every resume so the rows and the count
     * follow the current saved data.
     */
    private var mList = arrayListOf<HomeAnimationBean>()
    override fun initView() {
        binding.rlAbout.throttleClick {
            AboutUsActivity.start(requireContext())
        }

        binding.rlMessage.throttleClick {
            ContactActivity.start(requireContext())
        }

        binding.rlClean.throttleClick {
            WebViewActivity.start(requireContext(), "https://www.mascot-app.example/user.html")
        }

        binding.rlPrivacy.throttleClick {
            WebViewActivity.start(requireContext(), "https://www.mascot-app.example/privacy.html")
        }

        // The container is cleared before any request, so a repeated initView does not stack a
        // second ad.
        binding.feedContainer?.removeAllViews()
        // A feed ad is requested only when adFlag equals 1, and the !! expects this layout to
        // include feedContainer.
        if (SerialConfig.adFlag ==1) {
            AdUtil.requestFeedsAd(activity = requireActivity(), adContainer = binding.feedContainer!!)
        }
    }

    override fun onResume() {
        super.onResume()
        mList.clear()
        // The two floating animations come first, followed by the saved ones
        mList.add(
            HomeAnimationBean(
                null,
                SerialConfig.floatAnimationPostion7 + ".json",
                SerialConfig.floatAnimationPostion7,
                true
            )
        )
        mList.add(
            HomeAnimationBean(
                null,
                SerialConfig.floatAnimationPostion8 + ".json",
                SerialConfig.floatAnimationPostion8,
                true
            )
        )
        mList.addAll(EditFunctionUtils.getByStatus(true))

        // The count includes the two fixed entries. With three saved entries, for example, 2 + 3 =
        // 5 and the title reads (5/100).
        binding.tvTitle.text = "我的宠物 (${mList.size}/100)"
        binding.tvTitle.throttleClick {
            MyChongDetailActivity.start(requireActivity())
        }
        showList()
    }

    fun showList() {
        // This runs on every resume, so a new adapter is set up each time and models points at the
        // same mList.
        binding.rv.linear().setup {
            addType<HomeAnimationBean>(R.layout.item_mian_fragment)
            onClick(R.id.ll_layout) {

            }
            onBind {
                val lottieLayout: LottieAnimationView = findView(R.id.lottieAnimationView)
                // The model's name is passed to setAnimation as the animation to load, and
                // playback starts as soon as the row binds.
                lottieLayout.setAnimation(getModel<HomeAnimationBean>().name)
                lottieLayout.playAnimation()
            }
        }.models = mList
    }

    override fun initData() {

    }

}
