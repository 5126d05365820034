/*
 * Hosts a full-screen WebView that loads the address passed in the "url" extra; start() opens it
 * with that extra set.
 */
package com.weltevex.shimeji

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Shows the page at its "url" extra. */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    companion object {
        private const val URL = "url"

        @JvmStatic
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra(URL, url))
        }
    }
}
