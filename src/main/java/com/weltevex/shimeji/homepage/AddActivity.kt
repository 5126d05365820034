/*
 * Shows one TextView with the integer "action" extra; an absent extra reads as 0, so it looks the
 * same as an explicit 0.
 */
package com.weltevex.shimeji.homepage

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Opened by the home page's rv2; it shows the "action" it was handed. */
class AddActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "action: ${intent.getIntExtra("action", 0)}" })
    }
}
