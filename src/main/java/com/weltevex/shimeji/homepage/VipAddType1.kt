/*
 * Returns the constructor's layout value for any item and position, ignoring both.
 */
package com.weltevex.shimeji.homepage

class VipAddType1(private val layout: Int) : (Any, Int) -> Int {

    override fun invoke(p1: Any, p2: Int): Int {
        return layout

    }
}
