/*
 * Builds a tabbed pager of picture pages. It creates one PicItemFragment per entry of mTitles,
 * passing each its position as the index, shows them in vpPic through FragmentPagerAdapter, and
 * ties vpPic to the tab strip tabPic. Each tab title is then given padding, a right margin and a
 * transparent background.
 */
package com.weltevex.shimeji.pic

import android.graphics.Color
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.weltevex.shimeji.R
import com.weltevex.shimeji.base.EngineFragment
import com.weltevex.shimeji.base.FragmentPagerAdapter
import com.weltevex.shimeji.base.dp
import com.weltevex.shimeji.databinding.FragmentPicBinding

class PicFragment : EngineFragment<FragmentPicBinding>(R.layout.fragment_pic) {
    private val mTitles = arrayOf("桌面壁纸", "锁屏壁纸", "充电特效")
    private val mFragments = ArrayList<Fragment>()

    override fun initData() {

    }

    override fun initView() {

        for (index in mTitles.indices) {
            mFragments.add(PicItemFragment.newInstance(index))
        }

        binding.vpPic.adapter =
            FragmentPagerAdapter(mFragments, mTitles.asList())

        // The limit equals the page count, three here, so no page is torn down while switching
        // tabs.
        binding.vpPic.offscreenPageLimit = mFragments.size;
        binding.tabPic.setViewPager(
            binding.vpPic,
            mTitles,
            this.requireActivity(),
            mFragments
        );

        // tabCount is only filled by the setViewPager call above, so this styling must come after
        // it; the cast assumes each title view sits in a RelativeLayout.
        for (i in 0 until binding.tabPic.tabCount) {
            binding.tabPic.getTitleView(i).setPadding(6.dp, 6.dp, 6.dp, 6.dp);
            val param =
                binding.tabPic.getTitleView(i).layoutParams as RelativeLayout.LayoutParams;
            param.setMargins(
                0.dp, 0.dp, 6.dp, 0.dp
            );
            binding.tabPic.getTitleView(i).layoutParams = param;
        }

        // tab背景设为透明
        for (i in 0 until binding.tabPic.tabCount) {
            binding.tabPic.getTitleView(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
