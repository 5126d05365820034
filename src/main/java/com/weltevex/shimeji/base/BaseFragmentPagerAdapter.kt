/*
 * Pages a fixed list of fragments that already exist, looks up an optional title for each page by
 * the same index, and resumes only the visible page.
 */
package com.weltevex.shimeji.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class BaseFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    var fragments: List<Fragment>,
    var titles: List<String>? = null
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles?.get(position)
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop and re-request every page, so swapped
     * fragments or titles appear.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE;
    }
}
