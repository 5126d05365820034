/*
 * Runs setupRv3 on the fragment after a 200 millisecond coroutine pause.
 */
package com.weltevex.shimeji.homepage

import kotlinx.coroutines.delay

private suspend fun HomePageFragment.setupRv3Delayed() { delay(200); setupRv3() }
