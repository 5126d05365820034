/*
 * Builds a layout chooser that returns the given layout for every item.
 */
package com.weltevex.shimeji.homepage

private fun HomePageFragment.AddTypeLayout2(layout: Int): (Any, Int) -> Int {
    return { data, position ->
        layout
    }
}
