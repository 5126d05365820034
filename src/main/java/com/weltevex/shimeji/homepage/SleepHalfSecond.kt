/*
 * Pauses for 500 milliseconds by blocking the calling thread, not suspending.
 */
package com.weltevex.shimeji.homepage

private suspend fun HomePageFragment.sleepHalfSecond() {
    Thread.sleep(500)
}
