/*
 * Fills CheckInDialog and its check-in view with status data built by status(), one signed day per
 * credit value. The tests check each day's reward text and completion mark, the hiding of the
 * second-line container, and that a real touch on Close dismisses the dialog.
 */
package mine

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ICSingInData
import alledor.generator.aigc.bean.ICSingInStatus
import android.app.Activity
import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.dialog.CheckInDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The check-in dialog's seven days, as HomeActivity fills it after a check-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInDialogTest {
    /**
     * Each vararg value becomes one signed day in order, so status(10, 10, 15) gives three signed
     * days worth 10, 10 and 15 credits.
     */
    private fun status(vararg credits: Int) =
        ICSingInStatus(true, credits.mapIndexed { i, c -> ICSingInData("2026-01-0${i + 1}", c) })

    @Test
    fun signedDaysShowTheirCreditsAndTheNextDayItsReward() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = CheckInDialog(activity)
        // After this, animationIndex is 15; days 1 to 3 show their credits with day 3 marked, and
        // day 4 shows its default +15 with no mark.
        dialog.changeCheckInData(15, status(10, 10, 15))
        val view = dialog.binding!!.checkInView
        assertEquals(15, dialog.animationIndex)
        assertEquals("+10", view.findViewById<TextView>(R.id.tv_date_1)!!.text)
        assertEquals("+15", view.findViewById<TextView>(R.id.tv_date_3)!!.text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_check_in_complete_3)!!.visibility)
        // Day 4 is next: its default reward, not yet marked.
        assertEquals("+15", view.findViewById<TextView>(R.id.tv_date_4)!!.text)
        assertEquals(View.GONE, view.findViewById<View>(R.id.iv_check_in_complete_4)!!.visibility)
        // In the dialog days 6 and 7 sit on the second line and keep their day names.
        assertEquals("Day 7", view.findViewById<TextView>(R.id.tv_date_2_7)!!.text)
    }

    @Test
    fun fullWeekMarksTheSeventhDayInTheRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = CheckInDialog(activity)
        val view = dialog.binding!!.checkInView
        // Binds seven signed days straight to the view with false: day 7 shows +20 with its mark,
        // and the second-line container is gone.
        view.bindCheckInData(false, status(10, 10, 15, 15, 15, 15, 20))
        assertEquals("+20", view.findViewById<TextView>(R.id.tv_date_7)!!.text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_check_in_complete_7)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.cl_line_2_contain_view)!!.visibility)
    }

    @Test
    fun aTapOnCloseClosesTheDialog() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = CheckInDialog(activity)
        dialog.show()
        // Advances the main looper 600 ms so the show animation settles before the Close view's
        // position is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // A finger at the middle of Close, through the dialog's window.
        val close = dialog.binding!!.imageView
        // Close's centre is found in window coordinates and the touch goes through the decor view,
        // so the dialog's own touch dispatch decides the hit; the down at 0 ms and the up at 50 ms
        // make a tap.
        val at = IntArray(2).also { close.getLocationInWindow(it) }
        val x = at[0] + close.width / 2f
        val y = at[1] + close.height / 2f
        val window = dialog.window!!.decorView
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        // A second 600 ms idle lets the dismissal finish before isShowing is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertFalse(dialog.isShowing)
    }
}
