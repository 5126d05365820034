// Stand-in for the RoundView library's RoundFrameLayout (com.csdn.roundview, not served here):
// a plain FrameLayout, without the rounded outline.
package com.csdn.roundview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class RoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
