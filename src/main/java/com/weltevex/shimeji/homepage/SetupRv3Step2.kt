/*
 * Hands the fetched VIP animation list to setupVipAnimationRecyclerView, then logs the list's
 * size.
 */
package com.weltevex.shimeji.homepage

import android.util.Log
import com.qz.contactassistant.room.HomeAnimationBean

/**
 * 用获取到的VIP动画数据设置列表
 */
    suspend fun HomePageFragment.setupRv3Step2(vipAnimations: List<HomeAnimationBean>){

        setupVipAnimationRecyclerView(vipAnimations)

    Log.d("HomePageFragment", "setupRv3: 获取到 ${vipAnimations.size} 条VIP动画记录")

}
