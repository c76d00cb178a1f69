/*
 * Tests the exit dialog and the detail page's report and dislike actions on a bare themed host
 * activity. ExitDialog reports a confirmation through ExitListener. ReportClickListener, given a
 * popup, a template supplier and a DetailReport, starts a mail chooser, and a ReportCompleteDialog
 * is showing after the host pauses and resumes. DislikeClickListener takes the template out of
 * TemplateCollection's visible list and runs its refresh callback.
 */
package home

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.detail.view.DetailReport
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.IntentFilter
import android.net.Uri
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.credits.TemplateCollection
import app.detail.report.click.DislikeClickListener
import app.detail.report.click.ReportClickListener
import app.dialog.ExitDialog
import app.ui.binding.SaveOptionsBindingBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import support.tap

/** Themed host for the dialogs (the app's own activities join the build with their callees). */
class HostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The theme is set before super.onCreate because AppCompat reads it while it creates the
        // activity, and the dialogs built on this host use it too.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportAndExitTest {
    /**
     * Template 1001 is shared by the report and dislike tests; the report checks that the id
     * appears in the mail text.
     */
    private val template = TemplateItem(templateId = 1001, designerName = "Ava Lin")

    @Test
    fun exitDialogCancelStaysAndExitLeaves() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var exits = 0
        // exits counts onExit calls: cancel dismisses without a call, and confirm dismisses and
        // calls it once; the same dialog shows again after cancel.
        val dialog = ExitDialog(activity, object : ExitDialog.ExitListener {
            override fun onExit() { exits++ }
        })
        dialog.show()
        tap(dialog.findViewById<TextView>(R.id.tv_cancel)!!)
        assertFalse(dialog.isShowing)
        assertEquals(0, exits)
        dialog.show()
        tap(dialog.findViewById<TextView>(R.id.tv_sure)!!)
        assertFalse(dialog.isShowing)
        assertEquals(1, exits)
    }

    @Test
    fun reportByEmailOpensMailChooserThenThanksOnReturn() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        val pm = shadowOf(activity.packageManager)
        val mail = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" }
        }
        // Registers one activity that resolves a SENDTO mailto intent, so the report finds a mail
        // app and addresses that component directly.
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail)
        val report = DetailReport(activity)
        ReportClickListener(PopupWindow(activity), { template }, true, report).onClick(null)
        // The chooser is started asynchronously, so the loop idles the main looper every 20 ms for
        // at most 5 seconds until some activity has been started.
        val deadline = System.currentTimeMillis() + 5000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SENDTO intent in EXTRA_INTENT, aimed at the registered component,
        // with the template id in its text.
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(ComponentName("mail.app", "mail.app.Compose"), email.component)
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("1001"))
        // Back from the mail app: the thanks dialog shows once.
        ShadowLooper.idleMainLooper()
        // Pausing and resuming the host plays the return from the mail app; the thanks dialog is
        // expected after this resume.
        controller.pause().resume()
        val thanks = ShadowDialog.getLatestDialog()
        assertTrue(thanks is DetailReport.ReportCompleteDialog && thanks.isShowing)
        tap(thanks.findViewById<TextView>(R.id.complete)!!)
        assertFalse(thanks.isShowing)
    }

    @Test
    fun dislikeHidesTemplateFromVisibleList() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val other = TemplateItem(templateId = 1002)
        // Seeds the visible list at index 0 with both templates, so disliking the first one leaves
        // only the other.
        TemplateCollection.setCachedVisibleTemplates(0, arrayListOf(template, other))
        // Inflates the real popup layout, so the listener gets a binding whose firstLayout is the
        // view that was clicked.
        val binding = DataBindingUtil.inflate<SaveOptionsBindingBase>(
            activity.layoutInflater, R.layout.home_layout_detail_report_popup, null, false)
        var refreshed = false
        DislikeClickListener(PopupWindow(activity), { template }, binding, DetailReport(activity)) { refreshed = true }
            .onClick(binding.firstLayout)
        assertTrue(refreshed)
        assertEquals(listOf(other), TemplateCollection.getVisibleTemplates())
        // dislikedIds lives in the shared TemplateCollection, so it is cleared to keep 1001 from
        // staying disliked in later tests.
        TemplateCollection.dislikedIds.clear()
    }
}
