/*
 * Builds a tabbed pager with one HeaderItemFragment per title, each created with its title's
 * index, and binds the tab strip to it. After binding, each tab's title view gets 6 dp padding, a
 * 6 dp right margin and a transparent background.
 */
package com.weltevex.shimeji.pic

import android.graphics.Color
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.weltevex.shimeji.R
import com.weltevex.shimeji.base.EngineFragment
import com.weltevex.shimeji.base.FragmentPagerAdapter
import com.weltevex.shimeji.base.dp
import com.weltevex.shimeji.databinding.FragmentHeaderBinding
import com.weltevex.shimeji.header.HeaderItemFragment

class HeaderFragment : EngineFragment<FragmentHeaderBinding>(R.layout.fragment_header) {
    private val mTitles = arrayOf("现代欧美", "现实主义", "热门趋势")
    private val mFragments = ArrayList<Fragment>()

    override fun initView() {
        for (i in mTitles.indices) {
            mFragments.add(HeaderItemFragment.newInstance(i))
        }

        binding.vp.adapter = FragmentPagerAdapter(mFragments, mTitles.toList())
        // The limit equals the page count, so all three pages stay alive.
        binding.vp.offscreenPageLimit = mFragments.size
        binding.tabs.setViewPager(binding.vp, mTitles, requireActivity(), mFragments)
        for (i in 0 until binding.tabs.tabCount) {
            binding.tabs.getTitleView(i).setPadding(
                6.dp,
                6.dp,
                6.dp,
                6.dp
            )
            (binding.tabs.getTitleView(i).layoutParams as RelativeLayout.LayoutParams).also {lp->
                lp.setMargins(0.dp,0.dp,6.dp,0.dp)
                // Assigning the params back applies the new margin. The cast throws
                // ClassCastException if the title view's params aren't
                // RelativeLayout.LayoutParams.
                binding.tabs.getTitleView(i).layoutParams = lp
            }
        }
        for (i in 0 until binding.tabs.tabCount) {
            binding.tabs.getTitleView(i).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun initData() {}
}
