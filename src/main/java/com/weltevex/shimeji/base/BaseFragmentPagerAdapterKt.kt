/*
 * Extension builders for pager adapters. FragmentPagerAdapter wraps BaseFragmentPagerAdapter for
 * ViewPager, using the activity's supportFragmentManager or a fragment's childFragmentManager.
 * FragmentAdapter returns a FragmentStateAdapter for ViewPager2 that is tied to the host. Both
 * hand out the caller's fragment instances by index instead of creating new ones.
 */
@file:JvmName("BaseFragmentPagerAdapterKt")

package com.weltevex.shimeji.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 扩展适配器方法
 * @param titles 标题
 */
fun FragmentActivity.FragmentPagerAdapter(
    fragments: List<Fragment>,
    titles: List<String>? = null
) =
    BaseFragmentPagerAdapter(supportFragmentManager, fragments, titles)


/**
 * 扩展适配器方法
 * @param titles 标题
 */
fun Fragment.FragmentPagerAdapter(fragments: List<Fragment>, titles: List<String>? = null) =
    BaseFragmentPagerAdapter(childFragmentManager, fragments, titles)

fun FragmentActivity.FragmentAdapter(fragments: List<Fragment>): FragmentStateAdapter{
    return object : FragmentStateAdapter(this) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount() = fragments.size

    }
}

/**
 * With the fragment as host, ViewPager2 pages belong to its child fragment manager and follow its
 * lifecycle.
 */
fun Fragment.FragmentAdapter(fragments: List<Fragment>): FragmentStateAdapter{
    return object : FragmentStateAdapter(this) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount() = fragments.size

    }
}
