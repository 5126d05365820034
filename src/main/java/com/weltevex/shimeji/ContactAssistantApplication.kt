/*
 * Stores the application as mContext and gives it to Serialize and TipUtils in onCreate, which
 * runs before any activity; reading mContext earlier throws.
 */
package com.weltevex.shimeji

import android.app.Application
import android.content.Context
import com.drake.net.utils.TipUtils
import com.drake.serialize.serialize.Serialize

class ContactAssistantApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        mContext = this
        Serialize.init(this)
        TipUtils.context = this
    }

    companion object {
        lateinit var mContext: Context
    }
}
