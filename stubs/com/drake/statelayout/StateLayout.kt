// Stand-in for the StateLayout library (com.drake.statelayout, not served here): a frame around
// the content, of whose states the app shows only the content.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Unlike the library, hides no loading or error view.
     */
    fun showContent() {
        for (i in 0 until childCount) getChildAt(i).visibility = View.VISIBLE
    }
}
