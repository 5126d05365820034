// Stand-in for the Net library's ProgressListener (com.drake.net, not served here).
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener {
    abstract fun onProgress(p: Progress)
}
