/*
 * Builds the main screen: a ViewPager holding the four fragments, paged by a tab bar that shows
 * the titles in the same order, so index i of mTitles labels mFragments[i].
 */
package com.weltevex.shimeji

import androidx.fragment.app.Fragment
import com.weltevex.shimeji.base.EngineActivity
import com.weltevex.shimeji.base.FragmentPagerAdapter
import com.weltevex.shimeji.databinding.ActivityMainBinding
import com.weltevex.shimeji.homepage.HomePageFragment
import com.weltevex.shimeji.mine.MineFragment
import com.weltevex.shimeji.pic.HeaderFragment
import com.weltevex.shimeji.pic.PicFragment

/** The four pages in tabs, joined as PicFragment joins its own. */
class MainActivity : EngineActivity<ActivityMainBinding>(R.layout.activity_main) {
    private val mTitles = arrayOf("首页", "壁纸", "头像", "我的")
    private val mFragments = arrayListOf<Fragment>(HomePageFragment(), PicFragment(), HeaderFragment(), MineFragment())

    override fun initView() {
        binding.vp.adapter = FragmentPagerAdapter(mFragments, mTitles.asList())
        // The limit equals the page count, 4, so every page stays created once the pager has laid
        // them out.
        binding.vp.offscreenPageLimit = mFragments.size
        binding.tabs.setViewPager(binding.vp, mTitles, this, mFragments)
    }

    override fun initData() {}
}
