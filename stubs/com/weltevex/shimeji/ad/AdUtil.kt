// Stand-in for the ad service, which can't be had here: there is no ad network. A rewarded ad
// fails unless a test's own call has set rewardForTest; a feed ad leaves its container empty.
package com.weltevex.shimeji.ad

import android.app.Activity
import android.view.ViewGroup

object AdUtil {
    var rewardForTest = false

    fun requestRewardAd(activity: Activity, listener: AdListener) {
        if (rewardForTest) listener.onSuccess() else listener.onFailure()
    }

    fun requestFeedsAd(activity: Activity, adContainer: ViewGroup) {}

    interface AdListener {
        fun onSuccess()
        fun onFailure()
    }
}
