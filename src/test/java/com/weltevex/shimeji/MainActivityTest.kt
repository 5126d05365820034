package com.weltevex.shimeji

import com.flyco.tablayout.SlidingTabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsWithTheFourPagesInTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val tabs = activity.findViewById<SlidingTabLayout>(R.id.tab_main)
        assertEquals(4, tabs.tabCount)
        assertEquals(listOf("首页", "壁纸", "头像", "我的"), (0 until 4).map { tabs.getTitleView(it).text.toString() })
        assertEquals(ContactAssistantApplication::class.java, RuntimeEnvironment.getApplication().javaClass)
    }
}
