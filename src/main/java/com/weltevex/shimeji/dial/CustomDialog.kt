/*
 * A platform Dialog with theme themeRes whose content view is set from layoutRes inside onCreate,
 * rather than when the object is constructed.
 */
package com.weltevex.shimeji.dial

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/** A dialog showing layoutRes; its views can be looked up once show() has run. */
class CustomDialog(context: Context, themeRes: Int, private val layoutRes: Int) : Dialog(context, themeRes) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
    }
}
