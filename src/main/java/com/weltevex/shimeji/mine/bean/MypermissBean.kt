/*
 * Pairs a name with an on or off status; equality compares both.
 */
package com.weltevex.shimeji.mine.bean

data class MypermissBean(val name: String, val isStatus: Boolean)
