package com.weltevex.shimeji.homepage

import android.view.View
import android.widget.TextView
import com.drake.brv.utils.models
import com.qz.contactassistant.room.HomeAnimationBean
import com.weltevex.shimeji.AppTest
import com.weltevex.shimeji.MainActivity
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.dial.HomeAnimationSelectDialog
import com.weltevex.shimeji.room.EditFunctionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class HomePageTest : AppTest() {
    private lateinit var activity: MainActivity
    private lateinit var home: HomePageFragment

    private fun start() {
        activity = startMain()
        home = activity.supportFragmentManager.fragments.filterIsInstance<HomePageFragment>().single()
        waitFor { home.binding.rv3.adapter?.itemCount == 37 }
    }

    private fun slotLabels() = (0 until 6).map { home.binding.rv1.cell(it).findViewById<TextView>(R.id.tv_petName).text.toString() }

    private fun selectionDialog() =
        home.childFragmentManager.findFragmentByTag("dialog_select_home") as HomeAnimationSelectDialog?

    @Test
    fun showsSlotsFunctionsAndTheSeededPets() {
        start()
        assertEquals(List(6) { "请添加" }, slotLabels())
        assertEquals(3, home.binding.rv2.adapter!!.itemCount)
        assertEquals(37, EditFunctionUtils.getHomeAll().size)
        assertTrue(EditFunctionUtils.getHomeAll().all { it.free == false && it.name == it.title + ".json" })
        assertFalse(home.hasPetSelected())
    }

    @Test
    fun aFreePetPickedInTheDialogGoesIntoTheTappedSlot() {
        start()
        home.binding.rv1.click(2)
        val dialog = selectionDialog()!!
        dialog.binding.rv1.click(0)
        assertEquals("能量球", SerialConfig.floatAnimationPostion3)
        assertNull(selectionDialog())
        assertEquals(listOf("请添加", "请添加", "能量球", "请添加", "请添加", "请添加"), slotLabels())
        assertTrue(home.hasPetSelected())
    }

    @Test
    fun aFilledSlotAsksBeforeReplacing() {
        SerialConfig.floatAnimationPostion1 = "皮卡丘"
        start()
        home.binding.rv1.click(0)
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("替换宠物", ask.findViewById<TextView>(R.id.tv_title).text)
        ask.findViewById<TextView>(R.id.btn_cancel).performClick()
        assertNull(selectionDialog())

        home.binding.rv1.click(0)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(selectionDialog()!!.isAdded)
    }

    @Test
    fun aLockedPetUnlocksAtOnceWithoutAds() {
        start()
        home.binding.rv1.click(0)
        val pet = EditFunctionUtils.getHomeAll()[0]
        selectionDialog()!!.binding.rv2.click(0)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf(pet.id), EditFunctionUtils.getByStatusDate(true).map { it.id })
        assertEquals(pet.title, SerialConfig.floatAnimationPostion1)
        assertNull(selectionDialog())
        assertEquals(pet.title, slotLabels()[0])
    }

    @Test
    fun withAdsALockedPetWaitsForTheRewardedAd() {
        SerialConfig.adFlag = 1
        start()
        home.binding.rv1.click(1)
        val dialog = selectionDialog()!!
        dialog.binding.rv2.click(0)
        assertEquals("观看完整广告才能解锁宠物", ShadowToast.getTextOfLatestToast())
        assertTrue(EditFunctionUtils.getByStatusDate(true).isEmpty())
        assertEquals("charge", SerialConfig.floatAnimationPostion2)
        assertTrue(dialog.isAdded)

        AdUtil.rewardForTest = true
        dialog.binding.rv2.click(0)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(1, EditFunctionUtils.getByStatusDate(true).size)
        assertEquals(EditFunctionUtils.getHomeAll()[0].title, SerialConfig.floatAnimationPostion2)
        assertNull(selectionDialog())
    }

    @Test
    fun deleteClosesTheDialog() {
        start()
        home.binding.rv1.click(0)
        selectionDialog()!!.binding.tvDel.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(selectionDialog())
    }

    @Test
    fun startDialogReopensTheSelectionOrClearsTheSlot() {
        SerialConfig.floatAnimationPostion4 = "恒星"
        start()
        home.startDialog(3)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_layout1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(3, selectionDialog()!!.post)
        selectionDialog()!!.dismiss()
        ShadowLooper.idleMainLooper()

        home.startDialog(3)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_layout2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("", SerialConfig.floatAnimationPostion4)
        assertEquals("请添加", slotLabels()[3])
    }

    @Test
    fun functionCellsOpenTheirScreens() {
        start()
        val started = shadowOf(activity)
        home.binding.rv2.click(0)
        assertEquals(PetDrawingActivity::class.java.name, started.nextStartedActivity.component!!.className)
        home.binding.rv2.click(1)
        assertEquals(AddTouchActivity::class.java.name, started.nextStartedActivity.component!!.className)
        home.binding.rv2.click(2)
        assertEquals(0, started.nextStartedActivity.getIntExtra("action", -1))

        home.binding.rv3.click(0)
        assertEquals(AddTouchActivity::class.java.name, started.nextStartedActivity.component!!.className)
        home.binding.rv3.click(1)
        assertEquals("功能暂不支持", ShadowToast.getTextOfLatestToast())
        home.binding.rv3.click(2)
        assertEquals(FacebookExampleActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }

    @Test
    fun returningToThePageRereadsThePetsFromTheDatabase() {
        start()
        val pet = EditFunctionUtils.getHomeAll()[0]
        EditFunctionUtils.changFree(pet.id!!, true)
        home.onPause()
        home.onResume()
        waitFor { (home.binding.rv3.models!![0] as HomeAnimationBean).free == true }
        home.binding.rv3.click(0)
        val large = shadowOf(activity).nextStartedActivity
        assertEquals(LargePopActivity::class.java.name, large.component!!.className)
        assertEquals(pet.name, large.getStringExtra("name"))
        assertEquals("锁", large.getStringExtra("title"))
    }
}
