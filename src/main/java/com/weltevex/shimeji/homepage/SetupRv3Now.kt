/*
 * Runs setupRv3 on the fragment at once, with no delay.
 */
package com.weltevex.shimeji.homepage

private suspend fun HomePageFragment.setupRv3Now() { setupRv3() }
