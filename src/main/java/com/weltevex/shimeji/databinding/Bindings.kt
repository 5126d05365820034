/*
 * Binding classes that bindingOf in Engine builds by reflection through their single View
 * constructor. Each looks its views up once, at construction, so they stay fixed for the life of
 * the inflated layout; the declared view types must match the layout's views or construction
 * throws ClassCastException.
 */
package com.weltevex.shimeji.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.csdn.roundview.RoundFrameLayout
import com.drake.brv.PageRefreshLayout
import com.drake.statelayout.StateLayout
import com.flyco.tablayout.SlidingTabLayout
import com.weltevex.shimeji.R

// One class per layout that code binds: the root and the views the code reads, found by id.

class ActivityMainBinding(val root: View) {
    /**
     * A non-null property fails with NullPointerException at construction when the layout has no
     * view of that id, so a missing id surfaces as soon as the screen is inflated.
     */
    val vp: ViewPager = root.findViewById(R.id.vp_main)
    /**
     * tab_main is also found by id in MainActivityTest, which reads its titles.
     */
    val tabs: SlidingTabLayout = root.findViewById(R.id.tab_main)
}

class FragmentHomepageBinding(val root: View) {
    /**
     * rv1 to rv3 and tvName are read directly by HomePageTest, so renaming them breaks those
     * tests.
     */
    val rv1: RecyclerView = root.findViewById(R.id.rv1)
    val rv2: RecyclerView = root.findViewById(R.id.rv2)
    val rv3: RecyclerView = root.findViewById(R.id.rv3)
    val tvMM: TextView = root.findViewById(R.id.tvMM)
    val tvName: TextView = root.findViewById(R.id.tvName)
}

class FragmentMineBinding(val root: View) {
    val rlAbout: View = root.findViewById(R.id.rl_about)
    val rlMessage: View = root.findViewById(R.id.rl_message)
    val rlClean: View = root.findViewById(R.id.rl_clean)
    val rlPrivacy: View = root.findViewById(R.id.rl_privacy)
    /**
     * The only nullable lookup: the layout may lack feed_container and the binding still builds.
     */
    val feedContainer: RoundFrameLayout? = root.findViewById(R.id.feed_container)
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val rv: RecyclerView = root.findViewById(R.id.rv)
}

class FragmentItemBinding(val root: View) {
    val page: PageRefreshLayout = root.findViewById(R.id.page)
    val state: StateLayout = root.findViewById(R.id.state)
    val rv: RecyclerView = root.findViewById(R.id.rv)
}

/**
 * Same three ids and types as FragmentItemBinding, so either layout must provide page, state and
 * rv.
 */
class FragmentItemPicBinding(val root: View) {
    val page: PageRefreshLayout = root.findViewById(R.id.page)
    val state: StateLayout = root.findViewById(R.id.state)
    val rv: RecyclerView = root.findViewById(R.id.rv)
}

class FragmentHeaderBinding(val root: View) {
    val vp: ViewPager = root.findViewById(R.id.vp)
    val tabs: SlidingTabLayout = root.findViewById(R.id.tabs)
}

class FragmentPicBinding(val root: View) {
    val vpPic: ViewPager = root.findViewById(R.id.vp_pic)
    val tabPic: SlidingTabLayout = root.findViewById(R.id.tab_pic)
}

class DialogHomeAnimationSelectBinding(val root: View) {
    val tvDel: TextView = root.findViewById(R.id.tv_del)
    val rv1: RecyclerView = root.findViewById(R.id.rv1)
    val rv2: RecyclerView = root.findViewById(R.id.rv2)
}

class ActivityPicDetailBinding(val root: View) {
    val ivImage: ImageView = root.findViewById(R.id.iv_image)
    val tvDown: TextView = root.findViewById(R.id.tv_down)
    val tvSet: TextView = root.findViewById(R.id.tv_set)
}

class ActivityHeaderDetailBinding(val root: View) {
    val ivImage: ImageView = root.findViewById(R.id.iv_image)
    val tvDownload: TextView = root.findViewById(R.id.tv_download)
}

class ActivityUpgradeBinding(val root: View) {
    val tvVersion: TextView = root.findViewById(R.id.tv_version)
    val tvContent: TextView = root.findViewById(R.id.tv_content)
    val tvUpdate: TextView = root.findViewById(R.id.tv_update)
}

class ActivitySplashAdBinding(val root: View) {
    val tvNumberPlayer: TextView = root.findViewById(R.id.tv_number_player)
    val llLayout: View = root.findViewById(R.id.ll_layout)
}

class ActivityAboutUsBinding(val root: View) {
    val versionName: TextView = root.findViewById(R.id.version_name)
}

class ActivityChongDetailBinding(val root: View) {
    val rv1: RecyclerView = root.findViewById(R.id.rv1)
    val rv2: RecyclerView = root.findViewById(R.id.rv2)
}

/**
 * Exposes only root; none of the layout's views are read through it.
 */
class ActivityContactBinding(val root: View)
