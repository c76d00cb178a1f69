/*
 * Opens SettingDialog on a plain FragmentActivity for a user made in setUp and checks it against
 * the balance and history that Credits keeps for that uid. It covers the balance text, a check-in
 * that grants 10 credits once per day, the error path when no check-in status has loaded, copying
 * the uid after six clicks, the share and policy links, and the credits history page. openSheet()
 * blocks until the status and balance have loaded, and the private tap helper sleeps past the
 * sheet's 500 ms repeat guard, so every tap through it costs over half a second.
 */
package mine

import alledor.generator.aigc.R
import alledor.generator.aigc.page.CreditsHistoryActivity
import alledor.generator.aigc.setting.SettingDialog
import alledor.generator.aigc.suscribe.CreditActivity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.credits.CreditsRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.Credits
import support.TestApp
import support.waitFor
import support.tap

/** The settings sheet against the stand-in credits host: balance, check-in, uid copy, links, history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsSheetTest {
    private var uid = ""
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        uid = TestApp.newUser("mine")
        TestApp.routes()
        // A plain FragmentActivity is enough to host the sheet and to record the activities it
        // starts.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** Opens the sheet and waits until the check-in status and the balance have come back. */
    private fun openSheet(): SettingDialog {
        val dialog = SettingDialog(activity, 0)
        dialog.show()
        // Credits.balance(uid) is read again on each poll, so the wait ends only when the shown
        // balance matches the stored one.
        waitFor { dialog.checkInStatus != null && dialog.mBinding.tvRemainingRecent.text == Credits.balance(uid).toString() }
        return dialog
    }

    private fun tap(dialog: SettingDialog, id: Int) {
        // 550 ms is 50 ms past the 500 ms window, so no tap through this helper is dropped as a
        // repeat of the previous one.
        Thread.sleep(550) // the sheet drops a second tap within 500 ms
        tap(dialog.findViewById<android.view.View>(id))
    }

    @Test
    fun checkInOnANewDayAddsTheDaysCreditsAndRecordsThem() {
        // Starts at 5, so the check-in's 10 credits bring the balance to 15, and the history lists
        // the +10 check-in first.
        Credits.add(uid, 5, "Gift", 1)
        val dialog = openSheet()
        val b = dialog.mBinding
        assertEquals("5", b.tvRemainingRecent.text.toString())
        assertTrue(b.clSettingBtnCheckIn.isEnabled)
        assertEquals("Check in", b.tvSettingBtnCheckIn.text.toString())
        tap(dialog, R.id.v_setting_btn_check_in_click)
        waitFor { !b.clSettingBtnCheckIn.isEnabled && b.tvRemainingRecent.text.toString() == "15" }
        assertEquals("Checked in", b.tvSettingBtnCheckIn.text.toString())
        assertEquals(15, Credits.balance(uid))
        assertEquals(10, Credits.history(uid)[0].creditsQuantity)
    }

    @Test
    fun alreadyCheckedInTodayShowsItAndAddsNothing() {
        var first: Int? = null
        // Checks in before the sheet opens; onError writes -1 so the wait ends and the assertion
        // fails instead of polling on.
        CreditsRepo.checkIn(object : alledor.generator.aigc.net.request.NetCallback<alledor.generator.aigc.bean.ICCheckIn?> {
            override fun onSuccess(result: alledor.generator.aigc.bean.ICCheckIn?) { first = result!!.increaseCredits }
            override fun onError(throwable: Throwable?) { first = -1 }
        })
        waitFor { first != null }
        assertEquals(10, first)
        val dialog = openSheet()
        val b = dialog.mBinding
        assertFalse(b.clSettingBtnCheckIn.isEnabled)
        assertEquals("Checked in", b.tvSettingBtnCheckIn.text.toString())
        tap(dialog, R.id.v_setting_btn_check_in_click)
        assertEquals("You have already checked in today", ShadowToast.getTextOfLatestToast())
        // Waits 300 ms and drains the main looper so that any late request lands before the
        // balance and the single history record are read.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(10, Credits.balance(uid))
        assertEquals(1, Credits.history(uid).size)
    }

    @Test
    fun aCheckInWithoutItsStatusFailsAndRestoresTheButton() {
        val dialog = openSheet()
        // Clearing the loaded status makes the next check-in tap fail with the network error
        // toast, and the button shows its label again with the progress bar hidden.
        dialog.checkInStatus = null
        tap(dialog, R.id.v_setting_btn_check_in_click)
        assertEquals(activity.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast())
        assertEquals(android.view.View.GONE, dialog.mBinding.pbLoadingBar.visibility)
        assertEquals(android.view.View.VISIBLE, dialog.mBinding.tvSettingBtnCheckIn.visibility)
    }

    @Test
    fun sixTapsOnTheVersionCopyTheUserId() {
        val dialog = openSheet()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // These clicks go straight to performClick with no sleep; five copy nothing, and the sixth
        // puts the uid on the clipboard and toasts.
        repeat(5) { dialog.mBinding.vCopyUidClick.performClick() }
        assertFalse(clipboard.hasPrimaryClip())
        dialog.mBinding.vCopyUidClick.performClick()
        assertEquals(uid, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("User ID copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareAndPolicyLinksOpenTheirPages() {
        val dialog = openSheet()
        // Share starts a chooser whose inner text ends with the store details id; each policy link
        // starts an intent whose data is that page's address.
        tap(dialog, R.id.tv_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=alledor.generator.aigc"))
        tap(dialog, R.id.tv_privacy_policy)
        assertEquals("https://content.example/chat/privacy.html", shadowOf(activity).nextStartedActivity.dataString)
        tap(dialog, R.id.tv_terms_of_use)
        assertEquals("https://content.example/chat/terms.html", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun creditsHistoryListsBalanceAndRecordsAndBuysMore() {
        Credits.add(uid, 30, "Credits pack", 1)
        // +30 and then -4 leave a balance of 26, the first text the header shows.
        Credits.add(uid, -4, "Create", 2)
        // The sheet's "Credits history" routes to /other/credits/mystory.
        tap(openSheet(), R.id.tv_credit_history)
        val history = Robolectric.buildActivity(CreditsHistoryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = history.binding.detailImageRecycle
        // More than two items means the header and both records are bound.
        waitFor { list.adapter!!.itemCount > 2 }
        // Lays out the list so its rows exist as children that can be walked.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val texts = ArrayList<String>()
        // Walks each row depth-first, so texts[0] is the first text in the header row.
        for (i in 0 until list.childCount) collect(list.getChildAt(i), texts)
        assertEquals("26", texts[0])
        assertTrue(texts.toString(), texts.containsAll(listOf("Credits pack", "+30", "Create", "-4")))
        // "Buy more" in the header opens the credits page (/home/credits).
        tap(list.getChildAt(0).findViewById<android.view.View>(R.id.tv_head_buy))
        assertEquals(CreditActivity::class.java.name, shadowOf(history).nextStartedActivity.component!!.className)
    }

    /**
     * Depth-first walk that appends each TextView's text in child order and descends into every
     * ViewGroup.
     */
    private fun collect(v: android.view.View, out: MutableList<String>) {
        if (v is TextView) out += v.text.toString()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
