/*
 * Runs OutputActivity under Robolectric against the AigcEndpoints host and checks each generation
 * path: tiles filled, credits spent, an input uploaded, errors, the timeout, illegal results,
 * giving up and variations. Every test starts from a new user made in setUp, and most grant 20
 * credits before building the activity. The CreateData goes in through the "create_choose" extra.
 * Results are then polled with waitFor on outputList, isProcessing or the task.
 * AigcEndpoints.FAIL_TASKS and WAIT_MILLIS are shared static switches, so the tests that change
 * them set them back in a finally block before asserting.
 */
package generate

import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.page.OutputActivity
import android.app.Application
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.AigcEndpoints
import standin.Credits
import java.io.File
import support.TestApp
import support.waitFor
import support.tap

/** Generation from the create tab's route (/rusult/main) against the stand-in AIGC host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenerationTest {
    /**
     * Reassigned in every setUp, so each test's Credits calls use that test's own user.
     */
    private var uid = ""

    @Before
    fun setUp() {
        // A new user per test keeps credit balances from carrying over between tests.
        uid = TestApp.newUser("gen")
        ARouter.init(TestApp.app)
    }

    /**
     * setup() takes the activity through create, start, resume and visible before the controller
     * is returned.
     */
    private fun start(data: CreateData): ActivityController<OutputActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), OutputActivity::class.java).putExtra("create_choose", data)
        return Robolectric.buildActivity(OutputActivity::class.java, intent).setup()
    }

    /**
     * Fixes batchSize at 4 and seed at 7, so tests built on it differ only in prompt and size.
     */
    private fun params(prompt: String, width: Int = 256, height: Int = 384) =
        CreateData(prompt = prompt, width = width, height = height, batchSize = 4, seed = 7)

    /** Runs the main looper (fake time step) while the stand-in works in real time. */
    private fun tilesDone(a: OutputActivity) = a.outputList!!.all { !it.imgString.isNullOrEmpty() }

    @Test
    fun aCreateWithNoRatioTappedFillsFourTilesAndSpendsCredits() {
        // Those 20 credits give the expected balance of 15 below, so a batch of four costs 5 here.
        Credits.add(uid, 20, "Gift", 1)
        // What the create tab sends when no template or ratio is tapped: CreateData's own size, 4x4.
        val activity = start(CreateData(prompt = "a red fox", action = 2, seed = 7)).get()
        // The poll ends only once every tile in outputList has a non-empty image path.
        waitFor { tilesDone(activity) }
        val paths = activity.outputList!!.map { it.imgString!! }
        // Four distinct paths means four separate results, not one file shown four times.
        assertEquals(4, paths.toSet().size)
        assertTrue(paths.all { File(it).length() > 0 })
        // 20 granted minus 15 left means 5 credits were spent.
        assertEquals(15, Credits.balance(uid))
        // The processing flag must be cleared once the batch has finished.
        assertTrue(!activity.isProcessing)
    }

    @Test
    fun imageToImageUploadsTheInputFirst() {
        Credits.add(uid, 20, "Gift", 1)
        val input = File(RuntimeEnvironment.getApplication().cacheDir, "input.png")
        input.writeBytes(AigcEndpoints.png(64, 64, 0x336699))
        // AigcEndpoints.files is shared across tests, so the count is taken first and the check
        // below is relative to it.
        val before = AigcEndpoints.files.size
        // This test pairs action = 1 with a local file path in imageUrls; the first test uses
        // action = 2 with no image.
        val data = params("a blue fox").apply { action = 1; imageUrls = arrayListOf(input.absolutePath) }
        val activity = start(data).get()
        waitFor { tilesDone(activity) }
        // One uploaded input plus four results are now served.
        assertEquals(before + 5, AigcEndpoints.files.size)
    }

    @Test
    fun tooFewCreditsSendsTheUserToTheCreditsPage() {
        // No credits are added, so the new user's balance is expected to be too low for a
        // generation.
        val activity = start(params("a fox")).get()
        waitFor { !activity.isProcessing }
        assertEquals(activity.getString(alledor.generator.aigc.R.string.result_process_error_for_credits), ShadowToast.getTextOfLatestToast())
        // Besides the toast, the adapter must be in its error state.
        assertTrue(activity.outputAdapter!!.hasError)
    }

    @Test
    fun aFailedTaskShowsTheErrorState() {
        Credits.add(uid, 20, "Gift", 1)
        AigcEndpoints.FAIL_TASKS = true
        // The try/finally restores FAIL_TASKS even if start or waitFor throws, so later tests get
        // working tasks.
        val activity = try {
            start(params("a fox")).get().also { a -> waitFor { !a.isProcessing } }
        } finally {
            AigcEndpoints.FAIL_TASKS = false
        }
        assertTrue(activity.outputAdapter!!.hasError)
    }

    @Test
    @Config(instrumentedPackages = ["aigc.http"])
    fun aTaskThatOutlivesFiftySecondsTimesOut() {
        Credits.add(uid, 20, "Gift", 1)
        // The stand-in's task runs far longer than the app's 50 s limit, counted in looper time.
        AigcEndpoints.WAIT_MILLIS = 600_000
        val activity = try {
            // step = 5000 moves the looper 5 s per poll, so 50 s is reached after about ten polls.
            start(params("a slow fox")).get().also { a -> waitFor(step = 5000) { !a.isProcessing } }
        } finally {
            // Puts back the 2000 ms wait that the other tests expect.
            AigcEndpoints.WAIT_MILLIS = 2000
        }
        assertTrue(activity.outputAdapter!!.hasError)
        // After a timeout, no tile may hold an image path.
        assertTrue(activity.outputList!!.all { it.imgString.isNullOrEmpty() })
    }

    @Test
    fun anIllegalResultOpensTheIllegalDialog() {
        Credits.add(uid, 20, "Gift", 1)
        // This prompt is expected to produce a result that is marked illegal.
        val activity = start(params("a nude statue")).get()
        waitFor { tilesDone(activity) }
        // Runs work posted to the main looper after the tiles fill, such as showing the dialog,
        // before the dialog checks.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.hasIllegalOutput())
        assertTrue(ShadowDialog.getLatestDialog() is app.create.dialog.OutputIllegalDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun givingUpCancelsTheJob() {
        Credits.add(uid, 20, "Gift", 1)
        val activity = start(params("a patient fox")).get()
        // The cancel check needs the server's jobId, so the test waits until the task has one.
        waitFor { activity.task?.jobId != null }
        val jobId = activity.task!!.jobId!!
        // Back press is expected to open CloseRetainDialog instead of closing at once.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as app.create.dialog.CloseRetainDialog
        tap(dialog.bindding.secondTextView)
        // Polls the server's record of the task until its status becomes "cancel".
        waitFor { AigcEndpoints.tasks[jobId]?.status == "cancel" }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun variationsSpendThreeCreditsAndGenerateAgain() {
        Credits.add(uid, 20, "Gift", 1)
        val activity = start(params("a green fox")).get()
        waitFor { tilesDone(activity) }
        // Waits until the page shows the first spend of 5 credits, so the later balance check
        // reflects only the variation.
        waitFor { activity.currentCredits == 15 }
        // The first paths are kept so the wait below can tell when new results have replaced them.
        val first = activity.outputList!!.map { it.imgString }
        tap(activity.binding.resultContentLayout)
        waitFor { tilesDone(activity) && activity.outputList!!.map { it.imgString } != first }
        // 15 minus the 3 for variations leaves 12.
        assertEquals(12, Credits.balance(uid))
        // After a variation, makeType on the activity's CreateData is expected to be 2.
        assertEquals(2, activity.createData!!.makeType)
    }
}
