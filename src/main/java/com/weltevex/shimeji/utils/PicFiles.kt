/*
 * Finds where pictures are stored and downloads one there through the Net library, bound to the
 * caller's lifecycle.
 */
package com.weltevex.shimeji.utils

import android.os.Environment
import androidx.lifecycle.LifecycleOwner
import com.drake.net.Get
import com.drake.net.utils.TipUtils
import com.drake.net.utils.scopeNetLife
import com.weltevex.shimeji.ContactAssistantApplication
import java.io.File

/** Where a saved picture of this name goes: the app's pictures folder; null while it is missing. */
fun PicFile(name: String): File? =
    ContactAssistantApplication.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        ?.let { File(it, name) }

/** Downloads url into path off the main thread, then tells the user where it was saved. */
fun LifecycleOwner.downloadImage(url: String, path: String) {
    val target = File(path)
    scopeNetLife {
        Get<File>(url) {
            setDownloadFileName(target.name)
            // path must include a parent directory; a bare file name has none and throws here.
            setDownloadDir(target.parentFile!!)
        }.await()
        // Reached only after await returns, so the toast follows a finished download.
        TipUtils.toast("图片已保存：$path")
    }
}
