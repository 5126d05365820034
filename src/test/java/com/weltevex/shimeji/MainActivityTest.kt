/*
 * Starts the main screen and checks that the app runs as ContactAssistantApplication and that
 * tab_main shows MainActivity's four titles in order.
 */
package com.weltevex.shimeji

import com.flyco.tablayout.SlidingTabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class MainActivityTest : AppTest() {

    @Test
    fun startsWithTheFourPagesInTabs() {
        val tabs = startMain().findViewById<SlidingTabLayout>(R.id.tab_main)
        assertEquals(ContactAssistantApplication::class.java, RuntimeEnvironment.getApplication().javaClass)
        assertEquals(listOf("首页", "壁纸", "头像", "我的"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
    }
}
