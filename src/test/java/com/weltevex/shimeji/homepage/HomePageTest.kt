/*
 * Drives the home page inside MainActivity and checks its six pet slots (rv1), three function
 * cells (rv2) and the list of all 37 pets (rv3). State is read three ways: from the views, from
 * SerialConfig's per-slot fields, and from the database through EditFunctionUtils. Tests that set
 * SerialConfig.adFlag to 1 take the rewarded-ad path, where AdUtil.rewardForTest decides whether
 * the reward is granted; without ads, slots and pets unlock at once.
 */
package com.weltevex.shimeji.homepage

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.weltevex.shimeji.AppTest
import com.weltevex.shimeji.MainActivity
import com.weltevex.shimeji.R
import com.weltevex.shimeji.SerialConfig
import com.weltevex.shimeji.ad.AdUtil
import com.weltevex.shimeji.dial.HomeAnimationSelectDialog
import com.weltevex.shimeji.room.EditFunctionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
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
        // 37 items in rv3 means the pets have been read from the database; tests set any
        // SerialConfig field before calling this so the page starts from it.
        waitFor { home.binding.rv3.adapter?.itemCount == 37 }
    }

    /**
     * Reads the six slots' names; an empty slot shows "请添加".
     */
    private fun slotLabels() = (0 until 6).map { home.binding.rv1.cell(it).findViewById<TextView>(R.id.tv_petName).text.toString() }

    /** Each slot's state as its icons show it: "+" to add, "lock" to unlock, "pet" playing. */
    private fun slotIcons() = (0 until 6).map {
        val cell = home.binding.rv1.cell(it)
        // Joins the visible icons with ", ", so a slot showing two would read "+, lock"; the tests
        // expect exactly one per slot.
        listOf(R.id.iv_add to "+", R.id.iv_charge to "lock", R.id.lottieAnimationView to "pet")
            .filter { (id, _) -> cell.findViewById<View>(id).visibility == View.VISIBLE }.joinToString { it.second }
    }

    /**
     * A pet is locked while its cell's overlay view, layout, is visible.
     */
    private fun locked(position: Int) = home.binding.rv3.cell(position).findViewById<View>(R.id.layout).visibility == View.VISIBLE

    /**
     * Drawables loaded from the same resource share a ConstantState, so equality means the slot
     * wears the selected outline.
     */
    private fun selected(position: Int) = home.binding.rv1.cell(position).background.constantState ==
        RuntimeEnvironment.getApplication().getDrawable(R.drawable.shape_r12_stroke_w1_selected)!!.constantState

    /**
     * Null once the selection dialog is dismissed and removed, which the tests use to check that
     * it closed.
     */
    private fun selectionDialog() =
        home.childFragmentManager.findFragmentByTag("dialog_select_home") as HomeAnimationSelectDialog?

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Idles the main looper so the tap's posted work has run.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun showsEmptyAndLockedSlotsFunctionsAndEveryPetWithItsName() {
        // A fresh database has every pet locked and only the first slot open.
        start()
        assertEquals(List(6) { "请添加" }, slotLabels())
        assertEquals(listOf("+", "lock", "lock", "lock", "lock", "lock"), slotIcons())
        assertEquals(3, home.binding.rv2.adapter!!.itemCount)
        val pets = EditFunctionUtils.getHomeAll()
        assertTrue(pets.all { it.free == false && it.name == it.title + ".json" })
        // rv3 lists pets in the order getHomeAll returns them.
        assertEquals(pets.map { it.title }, (0 until 37).map { home.binding.rv3.cell(it).findViewById<TextView>(R.id.tv_name).text.toString() })
        assertTrue((0 until 37).all { locked(it) })
    }

    @Test
    fun aRestartKeepsTheUnlockedPets() {
        start()
        // Without ads, tapping pet 4 in rv3 unlocks it in the database.
        home.binding.rv3.click(4)
        val pet = EditFunctionUtils.getHomeAll()[4]
        // Finishing and idling destroys the activity, but the database survives until reset runs
        // after the test, so the second start reads the same rows.
        activity.finish()
        ShadowLooper.idleMainLooper()
        start()
        assertEquals(listOf(pet.id), EditFunctionUtils.getByStatus(true).map { it.id })
        assertTrue(!locked(4) && locked(3))
    }

    @Test
    fun openingWithNoPetInAnySlotShowsTheReminder() {
        start()
        // With every slot empty, tvName opens a reminder instead of starting a service, and its
        // label stays as it was.
        home.binding.tvName.performClick()
        val reminder = latestDialog()
        assertEquals("知道了", reminder.text(R.id.btn_confirm))
        assertEquals("开启宠物", home.binding.tvName.text)
        assertNull(shadowOf(activity).nextStartedService)
        reminder.tap(R.id.btn_confirm)
        assertTrue(!reminder.isShowing)
    }

    @Test
    fun withoutAdsALockedSlotUnlocksAtOnceAndIsSelected() {
        start()
        // Slot positions count from 0 while the fields count from 1: position 3 is
        // floatAnimationPostion4, and unlocking it sets that field to the empty string.
        home.binding.rv1.click(3)
        assertEquals("", SerialConfig.floatAnimationPostion4)
        assertEquals(listOf("+", "lock", "lock", "+", "lock", "lock"), slotIcons())
        assertNull(selectionDialog())
        assertTrue(selected(3) && !selected(0))

        // A second tap on the now open, selected slot opens the selection dialog for position 3.
        home.binding.rv1.click(3)
        assertTrue(selectionDialog()!!.isAdded)
        assertEquals(3, selectionDialog()!!.slotPosition)
    }

    @Test
    fun withAdsALockedSlotWaitsForTheRewardedAd() {
        SerialConfig.adFlag = 1
        start()
        home.binding.rv1.click(1)
        val ask = latestDialog()
        assertEquals("解锁宠物位", ask.text(R.id.tv_title))
        // Confirming without a reward keeps the slot locked, its field still "charge".
        ask.tap(R.id.btn_confirm)
        assertEquals("charge", SerialConfig.floatAnimationPostion2)
        assertEquals("lock", slotIcons()[1])

        // With the reward granted the same steps open the slot.
        AdUtil.rewardForTest = true
        home.binding.rv1.click(1)
        latestDialog().tap(R.id.btn_confirm)
        assertEquals("", SerialConfig.floatAnimationPostion2)
        assertEquals("+", slotIcons()[1])
    }

    @Test
    fun aFilledSlotPlaysItsPetAndCanBeReselectedOrEmptied() {
        // A slot's field holds the title of the pet it plays.
        SerialConfig.floatAnimationPostion1 = "皮卡丘"
        start()
        assertEquals("皮卡丘", slotLabels()[0])
        assertEquals("pet", slotIcons()[0])
        val animation = home.binding.rv1.cell(0).findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        // Waits for the Lottie file to load into the slot's view.
        waitFor { animation.composition != null }

        home.binding.rv1.click(0)
        // On a filled slot a chooser opens: ll_layout1 picks another pet for it, ll_layout2 below
        // empties it.
        latestDialog().tap(R.id.ll_layout1)
        assertEquals(0, selectionDialog()!!.slotPosition)
        selectionDialog()!!.dismiss()
        ShadowLooper.idleMainLooper()

        home.binding.rv1.click(0)
        latestDialog().tap(R.id.ll_layout2)
        assertEquals("", SerialConfig.floatAnimationPostion1)
        assertEquals("请添加", slotLabels()[0])
        assertEquals("+", slotIcons()[0])
    }

    @Test
    fun aLockedPetOfAllPetsIsUnlockedIntoTheSelectedSlotAskingBeforeReplacing() {
        start()
        val pets = EditFunctionUtils.getHomeAll()
        // With no slot tapped, the unlocked pet goes into slot 0.
        home.binding.rv3.click(0)
        assertEquals(listOf(pets[0].id), EditFunctionUtils.getByStatus(true).map { it.id })
        assertEquals(pets[0].title, SerialConfig.floatAnimationPostion1)
        assertEquals(pets[0].title, slotLabels()[0])
        assertTrue(!locked(0))

        // Slot 0 is now filled, so the next pet asks before replacing; cancel leaves the first pet
        // in place.
        home.binding.rv3.click(1)
        val ask = latestDialog()
        assertEquals("替换宠物", ask.text(R.id.tv_title))
        assertEquals("是否用「${pets[1].title}」替换当前宠物？", ask.text(R.id.tv_content))
        ask.tap(R.id.btn_cancel)
        assertEquals(pets[0].title, SerialConfig.floatAnimationPostion1)

        home.binding.rv3.click(1)
        latestDialog().tap(R.id.btn_confirm)
        assertEquals(pets[1].title, SerialConfig.floatAnimationPostion1)
        // Both pets stay unlocked after the replacement.
        assertEquals(2, EditFunctionUtils.getByStatus(true).size)
    }

    @Test
    fun withAdsALockedPetOfAllPetsWaitsForTheRewardedAd() {
        SerialConfig.adFlag = 1
        start()
        home.binding.rv3.click(4)
        assertEquals("解锁vip宠物", latestDialog().text(R.id.tv_title))
        // Without the reward nothing is unlocked and slot 0 stays empty.
        latestDialog().tap(R.id.btn_confirm)
        assertTrue(EditFunctionUtils.getByStatus(true).isEmpty() && locked(4))
        assertEquals("", SerialConfig.floatAnimationPostion1)

        AdUtil.rewardForTest = true
        home.binding.rv3.click(4)
        latestDialog().tap(R.id.btn_confirm)
        val pet = EditFunctionUtils.getHomeAll()[4]
        assertEquals(listOf(pet.id), EditFunctionUtils.getByStatus(true).map { it.id })
        assertEquals(pet.title, SerialConfig.floatAnimationPostion1)
    }

    @Test
    fun aFreePetPickedInTheDialogGoesIntoTheTappedSlot() {
        // Setting the slot's field to the empty string marks slot 3 open, so a tap goes straight
        // to the selection dialog.
        SerialConfig.floatAnimationPostion3 = ""
        start()
        home.binding.rv1.click(2)
        val dialog = selectionDialog()!!
        // The dialog's rv1 holds the free pets; picking one fills the tapped slot and closes the
        // dialog.
        dialog.binding.rv1.click(0)
        assertEquals("能量球", SerialConfig.floatAnimationPostion3)
        assertNull(selectionDialog())
        assertEquals(listOf("请添加", "请添加", "能量球", "请添加", "请添加", "请添加"), slotLabels())
    }

    @Test
    fun aLockedPetUnlocksAtOnceWithoutAds() {
        start()
        home.binding.rv1.click(0)
        val pet = EditFunctionUtils.getHomeAll()[0]
        // The dialog's rv2 holds the locked pets; without ads a pick unlocks the pet and fills
        // slot 0.
        selectionDialog()!!.binding.rv2.click(0)
        // Advances the looper 500 ms so the work following the pick has run before the checks.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf(pet.id), EditFunctionUtils.getByStatus(true).map { it.id })
        assertEquals(pet.title, SerialConfig.floatAnimationPostion1)
        assertNull(selectionDialog())
        assertEquals(pet.title, slotLabels()[0])
    }

    @Test
    fun withAdsALockedPetWaitsForTheRewardedAd() {
        SerialConfig.adFlag = 1
        SerialConfig.floatAnimationPostion2 = ""
        start()
        home.binding.rv1.click(1)
        val dialog = selectionDialog()!!
        dialog.binding.rv2.click(0)
        // Without the reward a toast explains why, nothing changes, and the dialog stays open for
        // another try.
        assertEquals("观看完整广告才能解锁宠物", ShadowToast.getTextOfLatestToast())
        assertTrue(EditFunctionUtils.getByStatus(true).isEmpty())
        assertEquals("", SerialConfig.floatAnimationPostion2)
        assertTrue(dialog.isAdded)

        AdUtil.rewardForTest = true
        dialog.binding.rv2.click(0)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(1, EditFunctionUtils.getByStatus(true).size)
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
    fun functionCellsOpenTheirScreens() {
        start()
        val started = shadowOf(activity)
        home.binding.rv2.click(0)
        assertEquals(PetDrawingActivity::class.java.name, started.nextStartedActivity.component!!.className)
        home.binding.rv2.click(1)
        assertEquals(AddTouchActivity::class.java.name, started.nextStartedActivity.component!!.className)
        home.binding.rv2.click(2)
        // The default of -1 shows that cell 2 sets the action extra to 0 rather than leaving it
        // out.
        assertEquals(0, started.nextStartedActivity.getIntExtra("action", -1))
    }

    @Test
    fun returningToThePageRereadsThePetsFromTheDatabase() {
        start()
        // Unlocks pet 1 in the database behind the page's back; the pause and resume then make the
        // list show it, while pet 0 stays locked.
        EditFunctionUtils.changeFree(EditFunctionUtils.getHomeAll()[1].id!!, true)
        home.onPause()
        home.onResume()
        waitFor { !locked(1) }
        assertTrue(locked(0))
    }
}
