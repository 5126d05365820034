package com.weltevex.shimeji.homepage

import com.weltevex.shimeji.room.EditFunctionUtils

/**
 * Seeds the home data only when getHomeAll() is empty, so existing entries are not saved again.
 */
internal suspend fun HomePageFragment.initHomeData() {
    if (EditFunctionUtils.getHomeAll().isEmpty()) {
        EditFunctionUtils.saveHomeData()
    }
}
