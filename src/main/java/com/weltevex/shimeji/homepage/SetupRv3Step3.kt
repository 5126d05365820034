/*
 * Saves the home data and reads every home record back, then binds them to the VIP list. Any
 * exception is printed, and the list is left unchanged.
 */
package com.weltevex.shimeji.homepage

import com.weltevex.shimeji.room.EditFunctionUtils

/**
 * 保存首页数据后重新读取全部数据并设置列表
 */
    suspend fun HomePageFragment.setupRv3Step3(){
        try {
        EditFunctionUtils.saveHomeData()
        val vipAnimations1 = EditFunctionUtils.getHomeAll();
        setupVipAnimationRecyclerView(vipAnimations1)
        }catch (e:Exception){
            e.printStackTrace()
        }
}
