/*
 * Reads screen width, version, app name and package from the application context, and opens the
 * package installer on a downloaded APK.
 */
package com.weltevex.shimeji.utils

import android.content.Intent
import androidx.core.content.FileProvider
import com.weltevex.shimeji.ContactAssistantApplication
import java.io.File

object CommonUtils {
    /**
     * Read on every use, so none of these may run before the Application's onCreate has set
     * mContext.
     */
    private val context get() = ContactAssistantApplication.mContext

    val screenWidth: Int get() = context.resources.displayMetrics.widthPixels

    val appVersionName: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getAppPackageName(): String = context.packageName

    /** Opens the system installer on the APK, read through the FileProvider of [authority]. */
    fun installApp(file: File, authority: String) {
        val uri = FileProvider.getUriForFile(context, authority, file)
        // NEW_TASK is required because the application context, not an activity, starts the
        // installer; the grant lets it read the content URI.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
