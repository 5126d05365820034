/*
 * Renders the started app to a PNG with Robolectric's native graphics, on a tall screen set by the
 * qualifiers.
 */
package com.weltevex.shimeji

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): starts the app, then writes its window, tall enough for the whole
 * home page, to target/screenshot.png, or to the file named by -Dscreenshot. Left out of the
 * default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2500dp-xxhdpi")
class ScreenshotTest {

    @Test
    fun screenshot() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Twenty 100 ms steps advance the main looper 2 s, letting images and animations load
        // before drawing.
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        val root = activity.window.decorView
        // The decor view is as large as the configured screen: 411 dp by 2500 dp at xxhdpi, 3 px
        // per dp, about 1233 by 7500 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot") ?: "target/screenshot.png")
        // PNG is lossless, so the quality of 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot written to ${file.absolutePath}")
    }
}
