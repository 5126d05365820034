/*
 * Hands the given animation list straight to setupVipAnimationRecyclerView on the fragment.
 */
package com.weltevex.shimeji.homepage

import com.qz.contactassistant.room.HomeAnimationBean

private suspend fun HomePageFragment.setupVipAnimations(vipAnimations: List<HomeAnimationBean>) { setupVipAnimationRecyclerView(vipAnimations) }
