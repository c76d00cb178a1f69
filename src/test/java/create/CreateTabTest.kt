/*
 * Drives the create tab under Robolectric against the routes TestApp.routes registers. Each test
 * opens the tab with a credit balance, fills in the prompt and checks what the Create tap does.
 * CreateHostActivity mounts CreateFragment under the tag the tests find it by. openTab waits until
 * config and balance are shown, and create taps the top layout and reads the CreateData handed to
 * OutputActivity. Further tests cover a recreated view, a failing config, a sensitive word, too
 * few credits, the input dialog with help, and advanced settings carried into the request.
 */
package create

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.create.CreateFragment
import alledor.generator.aigc.page.CreateAdvancedActivity
import alledor.generator.aigc.page.OutputActivity
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.cache.ResultCache
import app.create.dialog.HelpDialog
import app.create.dialog.InappropriateDialog
import app.create.dialog.PromptHistoryStore
import app.create.dialog.TagsInputDialog
import app.ui.listener2.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import alledor.generator.aigc.suscribe.CreditActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.CreateEndpoints
import standin.Credits
import standin.StandInServer
import support.TestApp
import support.waitFor
import support.tap

/** Hosts the create tab as HomeActivity's pager does. */
class CreateHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the fragment's views inflate with AppTheme
        // attributes.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.cl_create_group })
        // commitNow adds the fragment synchronously, so its binding exists by the time setup()
        // returns and the tests read it.
        supportFragmentManager.beginTransaction().add(R.id.cl_create_group, CreateFragment(), "create").commitNow()
    }
}


@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateTabTest {
    private var uid = ""

    @Before
    fun setUp() {
        // A new user for each test, so the balance added in openTab starts from an account no
        // other test has touched.
        uid = TestApp.newUser("create")
        TestApp.routes()
    }

    /** The tab with its config and the user's balance loaded. */
    private fun openTab(credits: Int): Pair<CreateHostActivity, CreateFragment> {
        // The balance is added before the activity is built, so the fragment's first load can read
        // it.
        Credits.add(uid, credits, "Gift", 1)
        val activity = Robolectric.buildActivity(CreateHostActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("create") as CreateFragment
        // Waits for both the config model and a price text equal to the balance. For example,
        // openTab(20) returns only once priceText reads "20".
        waitFor { fragment.createModel != null && fragment.binding!!.priceText.text == credits.toString() }
        return activity to fragment
    }

    private fun RecyclerView.clickItem(position: Int) {
        // Robolectric does no layout on its own. Measuring and laying out at 2000x400 creates the
        // view holders, so findViewHolderForAdapterPosition is not null.
        measure(0, 0); layout(0, 0, 2000, 400)
        tap(findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Clicks Create and returns the request handed to the result page, or null. */
    private fun create(activity: Activity, fragment: CreateFragment): CreateData? {
        tap(fragment.binding!!.layoutTop)
        ShadowLooper.idleMainLooper()
        // No started activity means Create was refused, as with a sensitive word. That case
        // returns null for the test to assert.
        val next = shadowOf(activity).nextStartedActivity ?: return null
        assertEquals(OutputActivity::class.java.name, next.component!!.className)
        // The request travels as the parcelable extra create_choose.
        return next.getParcelableExtra("create_choose")
    }

    @Test
    fun createSendsTheRequestAndSavesThePrompt() {
        val (activity, fragment) = openTab(20)
        val b = fragment.binding!!
        assertEquals(3, b.listFirst.adapter!!.itemCount)
        assertEquals(5, b.listThird.adapter!!.itemCount)
        fragment.setPromptText("a red fox")
        // Picks position 1 of listThird before creating, so the request reflects that pick rather
        // than the default.
        b.listThird.clickItem(1)
        val data = create(activity, fragment)!!
        assertEquals("a red fox", data.prompt)
        assertEquals(2, data.action)
        assertEquals(512 to 768, data.width to data.height)
        assertEquals(1, data.artStyleId)
        assertEquals("blurry, low quality", data.negPrompt)
        assertEquals("best quality, highly detailed", data.qualityPrompt)
        assertEquals(7.0f, data.cfgScale)
        assertEquals(30, data.steps)
        assertEquals("Euler a", data.sampleIndex)
        // Polls, because the history entry may appear after create returns.
        waitFor { PromptHistoryStore.getRecent().any { it.content == "a red fox" } }
    }

    @Test
    fun aRecreatedViewStillCountsThePrompt() {
        val (activity, fragment) = openTab(20)
        // Detach then attach destroys and rebuilds the fragment's view while the fragment instance
        // survives.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        waitFor { fragment.binding?.inputEditText?.isShown == true }
        fragment.setPromptText("a fox")
        // "a fox" has five characters, so the counter reads 5/1000. A text watcher left on the old
        // view would leave the new actionText unchanged.
        assertEquals("5/1000", fragment.binding!!.actionText.text.toString())
    }

    @Test
    fun aConfigThatFailsShowsRetryAloneWhoseTapLoadsThePage() {
        // The config service is unavailable (CreditsService keeps the address it was built with,
        // so its route answers 503 instead).
        val server = StandInServer.start()
        server.route("/common/aiGenerator/getCommonConfig") { StandInServer.Response(503, "text/plain", ByteArray(0)) }
        val activity = Robolectric.buildActivity(CreateHostActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("create") as CreateFragment
        val b = fragment.binding!!
        val failed = b.root.findViewById<View>(R.id.tv_no_data)
        // The finally block restores the normal config route even if the wait times out, so the
        // retry below and later tests get a working config.
        try {
            waitFor { b.statusText.isShown }
        } finally {
            CreateEndpoints.register(server)
        }
        // While failed, only the retry text and the no-data view show, and the scroll content
        // stays hidden.
        assertTrue(failed.isShown)
        assertFalse(b.scrollView.isShown)
        // The retry now hits the restored route, so createModel fills in and the content replaces
        // the failure views.
        tap(b.statusText)
        waitFor { fragment.createModel != null }
        assertTrue(b.scrollView.isShown)
        assertFalse(b.statusText.isShown || failed.isShown)
    }

    @Test
    fun aSensitiveWordShowsTheWarningInstead() {
        // Sets a word list for the tab to check the prompt against. finally resets it to null so
        // other tests run without it.
        ResultCache.itemList = listOf("gore")
        try {
            val (activity, fragment) = openTab(20)
            // "gore" is wrapped in a comma and parentheses rather than standing as a bare word,
            // and the warning still shows.
            fragment.setPromptText("a fox,(gore)")
            assertNull(create(activity, fragment))
            assertTrue(ShadowDialog.getLatestDialog() is InappropriateDialog)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            ResultCache.itemList = null
        }
    }

    @Test
    fun tooFewCreditsLeadToTheCreditsPage() {
        // Three credits is too few to create, so the tap shows the credits toast and starts
        // CreditActivity instead of OutputActivity.
        val (activity, fragment) = openTab(3)
        fragment.setPromptText("a fox")
        tap(fragment.binding!!.layoutTop)
        // Idles so the posted toast and activity start have run before they are read.
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.result_process_error_for_credits), ShadowToast.getTextOfLatestToast())
        assertEquals(CreditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun promptInputDialogAndHelp() {
        val (_, fragment) = openTab(20)
        val b = fragment.binding!!
        // A bare ACTION_DOWN with no ACTION_UP is enough to open TagsInputDialog.
        b.inputEditText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val dialog = ShadowDialog.getLatestDialog() as TagsInputDialog
        // Lets the dialog finish its setup before its own field is written.
        ShadowLooper.idleMainLooper()
        dialog.binding.inputEditText.setText("a cat")
        dialog.onTagSelected("Style", "oil painting")
        // The selected tag is appended after a comma, and the text lands in the fragment's field:
        // "a cat" plus "oil painting" gives "a cat,oil painting".
        assertEquals("a cat,oil painting", b.inputEditText.text.toString())
        tap(b.helpImage)
        val help = ShadowDialog.getLatestDialog() as HelpDialog
        assertTrue(help.isShowing)
        assertEquals(fragment.getString(R.string.str_image_weight_help), help.findViewById<TextView>(R.id.tv_message).text.toString())
    }

    @Test
    fun advancedSettingsReachTheRequest() {
        val (activity, fragment) = openTab(20)
        fragment.setPromptText("a fox")
        tap(fragment.binding!!.moreImage)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CreateAdvancedActivity::class.java.name, intent.component!!.className)
        val advanced = Robolectric.buildActivity(CreateAdvancedActivity::class.java, intent).setup().get()
        // Progress 100 comes out as a CFG scale of 20.0 in the request asserted below.
        advanced.binding.seekBar.progress = 100
        // contentLayout is bound to the quality prompt section. After this tap the request carries
        // no quality prompt.
        tap(advanced.binding.contentLayout)
        // Position 1 of the sampling method list appears as "DPM++ 2M" in the request.
        advanced.binding.listTwo.clickItem(1)
        advanced.binding.etSeed.setText("12345")
        // Closing finishes the page and the host gets RESULT_CANCELED with an empty Intent, yet
        // the settings still reach the request, so they do not travel in the result.
        tap(advanced.binding.ivClose)
        assertTrue(advanced.isFinishing)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, Intent())
        // Runs 500 ms of main-looper time so delayed posts after the result have run.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertFalse(AppState.enabled)
        val data = create(activity, fragment)!!
        assertEquals(20.0f, data.cfgScale)
        assertEquals("DPM++ 2M", data.sampleIndex)
        assertNull(data.qualityPrompt)
        assertEquals("blurry, low quality", data.negPrompt)
        assertEquals(12345, data.seed)
    }
}
