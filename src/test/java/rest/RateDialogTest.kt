/*
 * Tests the rating dialog shown by RateDialogUtils.showRateDialog over a plain activity. Each test
 * opens it through showDialog, taps views inside it by id and checks the result. Five stars open
 * the store page; fewer stars open the feedback page with its toggling rows. Closing adds to a
 * stored rejection count, and with no active network a tap only shows a toast. MMKV is set up
 * before each test because the assertions read the dialog's stored values through MmkvUtils.
 */
package rest

import alledor.generator.aigc.R
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.prefs.MmkvUtils
import app.storage.MmkvInitializer
import app.util2.RateDialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.tap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateDialogTest {

    @Before
    fun initStore() {
        // As AiGenApplication does at start.
        MmkvInitializer.getInstance().init(RuntimeEnvironment.getApplication())
    }

    private fun showDialog(): Pair<AppCompatActivity, android.app.Dialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // As the home page and the settings "Rate us" entry open it.
        RateDialogUtils.showRateDialog(activity, true)
        // The latest dialog Robolectric recorded is taken as the one just shown, and it must be
        // showing.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return activity to dialog
    }

    private fun click(dialog: android.app.Dialog, id: Int) {
        // The lookup result is forced non-null, so a missing id fails the test right here.
        tap(dialog.findViewById<View>(id)!!)
    }

    @Test
    fun fiveStarsOpenTheStorePageAndCloseTheDialog() {
        val (activity, dialog) = showDialog()
        click(dialog, R.id.tv_rate_5_star)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store page is addressed by the app's own package name.
        assertEquals("market://details?id=" + activity.packageName, intent.dataString)
        assertFalse(dialog.isShowing)
        // Choosing five stars must also set already_rated to true.
        assertEquals(true, MmkvUtils.getValue(activity, "already_rated", false))
    }

    @Test
    fun lowStarsLeadToFeedbackThatNeedsAChoice() {
        val (_, dialog) = showDialog()
        click(dialog, R.id.tv_rate_1_4_star)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.rl_123_page)!!.visibility)
        // The rating page is made INVISIBLE, not GONE, while the feedback page takes its place.
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.rl_rate_page)!!.visibility)

        // Nothing chosen: the dialog stays and asks for a choice.
        click(dialog, R.id.tv_page2_submit)
        assertTrue(dialog.isShowing)
        assertEquals("Please choose at least one option", ShadowToast.getTextOfLatestToast())

        // A row toggles its mark; choosing twice clears it again.
        click(dialog, R.id.rl_line2)
        click(dialog, R.id.rl_line4)
        click(dialog, R.id.rl_line4)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.line2_up)!!.visibility)
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.line4_up)!!.visibility)
        click(dialog, R.id.tv_page2_submit)
        assertFalse(dialog.isShowing)
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closingCountsARejection() {
        val (activity, dialog) = showDialog()
        // The count is read before closing, because earlier writes may have made it non-zero
        // already.
        val before = MmkvUtils.getValue(activity, "reject_rate_count", 0) as Int
        click(dialog, R.id.close_view)
        assertFalse(dialog.isShowing)
        assertEquals(before + 1, MmkvUtils.getValue(activity, "reject_rate_count", 0))
    }

    @Test
    fun offlineStarsOnlyShowATip() {
        val (activity, dialog) = showDialog()
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, both star buttons must keep the dialog on its rating page, start
        // no activity and show the store-unavailable toast.
        shadowOf(cm).setActiveNetworkInfo(null)
        click(dialog, R.id.tv_rate_5_star)
        click(dialog, R.id.tv_rate_1_4_star)
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.rl_rate_page)!!.visibility)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals("No app store is available", ShadowToast.getTextOfLatestToast())
    }
}
