// Stand-in for the Net library's helpers (com.drake.net, not served here): a coroutine scope that
// ends with its lifecycle owner and shows what failed in it, and a toast.
package com.drake.net.utils

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A failure anywhere in block, its child requests too, is shown once and ends here. */
fun LifecycleOwner.scopeNetLife(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(CoroutineExceptionHandler { _, e -> TipUtils.toast(e.message ?: e.toString()) }, block = block)

object TipUtils {
    lateinit var context: Context

    @JvmStatic
    fun toast(msg: CharSequence?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
