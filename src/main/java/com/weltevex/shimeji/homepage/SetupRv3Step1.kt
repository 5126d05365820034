/*
 * Passes freshly initialized VIP animation data to the fragment's setupVipAnimationRecyclerView,
 * then logs how many records it received.
 */
package com.weltevex.shimeji.homepage

import android.util.Log
import com.qz.contactassistant.room.HomeAnimationBean

    /**
     * 用初始化后的数据设置VIP动画列表
     */
    suspend fun HomePageFragment.setupRv3Step1(newData: List<HomeAnimationBean>){
        // 设置VIP动画数据
        setupVipAnimationRecyclerView(newData)
        Log.d("HomePageFragment", "setupRv3: 初始化VIP动画数据后，获取到 ${newData.size} 条记录")
    }
