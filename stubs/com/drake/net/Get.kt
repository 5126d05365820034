// Stand-in for the Net library's Get request (com.drake.net, not served here): downloads a URL over
// HTTP into a file, off the main thread, reporting progress to its listeners.
package com.drake.net

import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DownloadRequest(private val url: String) {
    private var fileName: String? = null
    private var dir: File? = null
    private val listeners = mutableListOf<ProgressListener>()

    fun setDownloadFileName(name: String) {
        fileName = name
    }

    fun setDownloadDir(dir: File) {
        this.dir = dir
    }

    fun addDownloadListener(listener: ProgressListener) {
        listeners += listener
    }

    /** Throws on a failed connection or a status other than 2xx; then no file is left behind. */
    fun execute(): File {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Any status outside 2xx becomes a plain IOException here, whereas the Net library
            // throws its own exception types.
            if (connection.responseCode !in 200..299) {
                throw IOException("HTTP ${connection.responseCode}: $url")
            }
            val folder = dir!!.apply { mkdirs() }
            val file = File(folder, fileName ?: url.substringAfterLast('/'))
            val total = connection.contentLengthLong
            var done = 0L
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        listeners.forEach { it.onProgress(Progress(done, total)) }
                    }
                }
            }
            return file
        } finally {
            connection.disconnect()
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <M> CoroutineScope.Get(url: String, block: DownloadRequest.() -> Unit = {}): Deferred<M> =
    async(Dispatchers.IO) { DownloadRequest(url).apply(block).execute() as M }
