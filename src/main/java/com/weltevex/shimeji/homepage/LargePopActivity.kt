package com.weltevex.shimeji.homepage

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/** Plays the animation named by its "name" extra under its "title" extra. */
class LargePopActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = TextView(this).apply { text = intent.getStringExtra("title") }
        val animation = LottieAnimationView(this).apply {
            setAnimation(intent.getStringExtra("name"))
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(animation, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        })
    }
}
