/*
 * Covers ShareActivity and CreditsService.download. With CreateData in "create_choose" and an
 * OutputData in DataHolder, the page adds the creation to the story list stored as JSON in MMKV
 * under "key_mystory_data", copies the prompt through a clickable span, and shares the image
 * through a FileProvider chooser. Without the creation it shows the share_fail toast and starts
 * nothing. The download test feeds a Recorder callback a missing server file and a path whose
 * parent is a plain file, then checks the errors and the service's task map. setUp starts a
 * StandInServer and sets up the app context and MMKV before any activity runs.
 */
package generate

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.bean.DataHolder
import alledor.generator.aigc.bean.OutputData
import alledor.generator.aigc.net.request.CreditsService
import alledor.generator.aigc.net.request.TextCallback
import alledor.generator.aigc.page.ShareActivity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.prefs.MmkvUtils
import app.storage.MmkvInitializer
import app.util.CoroutineUtils
import app.util2.AppContextHolder
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.AigcEndpoints
import standin.StandInServer
import java.io.File
import support.waitFor
import support.tap

/** The share page (/edit/combineshare) and the credits-service download it shares with the detail save. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareTest {
    private lateinit var server: StandInServer
    /**
     * A getter, so each use reads the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StandInServer.start()
        AppContextHolder.mAppContext = app
        MmkvInitializer.getInstance().init(app)
    }

    @Test
    fun finalizeStoresTheStoryAndSharesThroughTheFileProvider() {
        // An earlier entry is stored first so the test can check that the new creation is appended
        // after it.
        val earlier = CreateData(prompt = "an earlier story", savePath = "/old.png")
        // The story list is kept as a Gson JSON array of CreateData under this MMKV key.
        MmkvUtils.putValue(app, "key_mystory_data", Gson().toJson(listOf(earlier)))
        val png = File(app.cacheDir, "share.png").apply { writeBytes(AigcEndpoints.png(64, 96, 0x336699)) }
        // What ShareClickListener hands over from the result page, which keeps it (DataHolder holds it weakly).
        val output = OutputData(imgString = png.absolutePath)
        DataHolder.getInstance().setData("result_data", output)
        val data = CreateData(prompt = "a red fox", negPrompt = "blur", imageUrls = listOf("http://x/1.png"))
        val intent = Intent(app, ShareActivity::class.java).putExtra("create_choose", data).putExtra("from", "Create")
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        // Keeps output strongly reachable until the activity has been built, so the weak reference
        // in DataHolder cannot be cleared first.
        java.lang.ref.Reference.reachabilityFence(output)

        // An empty string is the default if the key is missing; parseList turns the JSON back into
        // CreateData objects.
        val stored = CoroutineUtils.parseList(MmkvUtils.getValue(app, "key_mystory_data", "") as String, CreateData::class.java)!!
        // The order shows the new creation was appended after the earlier one, not put in its
        // place.
        assertEquals(listOf("an earlier story", "a red fox"), stored.map { it.prompt })
        // The new entry's savePath points to a non-empty copy of the shared image.
        assertTrue(File(stored[1].savePath!!).length() > 0)

        // The copy icon at the end of the prompt copies the whole line.
        val prompt = activity.sharePromptView.findViewById<TextView>(R.id.expandable_text).text as Spanned
        // Exactly one ClickableSpan is expected in the prompt text; single() fails the test
        // otherwise.
        prompt.getSpans(0, prompt.length, ClickableSpan::class.java).single().onClick(activity.sharePromptView)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text carries a "Prompt:" prefix and a trailing space.
        assertEquals("Prompt:a red fox ", clip.getItemAt(0).text.toString())

        tap(activity.findViewById<View>(R.id.share_more_view))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // A content Uri from this authority lets the receiving app read the image without a raw
        // file path.
        assertEquals("alledor.generator.aigc.fileprovider", uri.authority)
    }

    @Test
    fun sharingWithoutTheCreationShowsTheFailureToast() {
        // Only "from" is given, with no "create_choose" extra, so there is no creation to share.
        val intent = Intent(app, ShareActivity::class.java).putExtra("from", "Create")
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        tap(activity.findViewById<View>(R.id.share_more_view))
        assertEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Records every onError message in order and keeps the last onSuccess path; text and progress
     * are ignored.
     */
    private class Recorder : TextCallback {
        val errors = ArrayList<String?>()
        var saved: String? = null
        override fun onText(text: String?) {}
        override fun onProgress(progress: Int) {}
        override fun onError(error: String?) { errors.add(error) }
        override fun onSuccess(path: String?) { saved = path }
    }

    @Test
    fun downloadReportsAMissingFileAndAnUnwritableFolder() {
        val service = CreditsService.Holder.instance
        val missing = Recorder()
        // The id "nothing" is not in AigcEndpoints.files, so the server returns no usable body.
        service.download(missing, File(app.cacheDir, "none.png").path, server.url() + "/aigc/file?id=nothing")
        waitFor { missing.errors.isNotEmpty() }
        assertEquals(listOf("body is null"), missing.errors)

        AigcEndpoints.files["dl.png"] = AigcEndpoints.png(8, 8, 1)
        // A plain file named blocker makes any path beneath it impossible to create as a folder.
        val blocker = File(app.cacheDir, "blocker").apply { writeText("a file, not a folder") }
        val unwritable = Recorder()
        val url = server.url() + "/aigc/file?id=dl.png"
        service.download(unwritable, File(blocker, "dl.png").path, url)
        waitFor { unwritable.errors.isNotEmpty() }
        // The write failure is reported as one error whose message is null.
        assertNull(unwritable.errors.single())
        assertNull(unwritable.saved)
        // The failed download leaves no entry under its URL in service.tasks.
        assertFalse(service.tasks.containsKey(url))
    }
}
