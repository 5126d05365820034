/*
 * Base for the Robolectric tests of the app: startMain, waitFor and the RecyclerView helpers drive
 * the screens, and reset runs after every test.
 */
package com.weltevex.shimeji

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.room.HomeAnimationSQLDatabase
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as its launcher does; each test gets a new database and no ad reward. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @After
    fun reset() {
        AdUtil.rewardForTest = false
        // Closing and clearing the static sInstance through reflection makes the next test open
        // its own database instance.
        val field = HomeAnimationSQLDatabase::class.java.getDeclaredField("sInstance")
        field.isAccessible = true
        (field.get(null) as HomeAnimationSQLDatabase?)?.close()
        field.set(null, null)
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the main looper until condition holds, giving background work time to finish. */
    fun waitFor(condition: () -> Boolean) {
        // Up to 300 rounds of 10 ms looper time plus 10 ms real sleep: about 3 s of each before
        // the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not reached")
    }

    /**
     * Only cells already laid out have a view holder; any other position makes !! throw.
     */
    fun RecyclerView.cell(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    fun RecyclerView.click(position: Int) {
        // Clicks the cell's ll_layout, then idles the looper so work the click posts has run
        // before the test reads state.
        cell(position).findViewById<View>(R.id.ll_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
