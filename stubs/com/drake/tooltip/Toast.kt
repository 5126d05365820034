// Stand-in for the Tooltip library's toast (com.drake.tooltip, not served here).
package com.drake.tooltip

import com.drake.net.utils.TipUtils

fun CharSequence.toast() = TipUtils.toast(this)
