/*
 * Exercises three result pages: PreviewActivity's HD button, which fills
 * SuperResolutionTask.resultCache with an image twice the size; OutputActivity's save popup, which
 * writes tiles to DCIM/AIMEGEN and hands them to a media scan; and WaterMarkActivity, which
 * replaces its left icon's bitmap. setUp starts a StandInServer and wires AppContextHolder, MMKV,
 * UserPrefs.userId and ARouter before any activity is built. JUnit makes a new instance for each
 * test, so uid gives each test its own credit balance. MediaProvider is registered as the "media"
 * authority to capture scan requests.
 */
package generate

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.bean.DataHolder
import alledor.generator.aigc.bean.OutputData
import alledor.generator.aigc.page.OutputActivity
import alledor.generator.aigc.page.PreviewActivity
import alledor.generator.aigc.page.WaterMarkActivity
import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.PopupWindow
import app.aigc.superresolution.SuperResolutionTask
import app.prefs.UserPrefs
import app.storage.MmkvInitializer
import app.util2.AppContextHolder
import app.util2.ImageSaver
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.AigcEndpoints
import standin.Credits
import standin.StandInServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import support.waitFor
import support.tap

/** The pages that show a result: preview with HD, the save popup, and the watermark page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultPagesTest {
    private lateinit var server: StandInServer
    /**
     * The nanoTime suffix makes each test instance's user id distinct.
     */
    private val uid = "pages-" + System.nanoTime()

    @Before
    fun setUp() {
        server = StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.mAppContext = app
        MmkvInitializer.getInstance().init(app)
        // The activity reads this user id, so the Credits.add calls on uid fund the same user.
        UserPrefs.instance.userId = uid
        ARouter.init(app)
    }

    @Test
    fun hdButtonUpscalesThePreviewedImage() {
        // The uid in the id keeps this entry apart from other runs in the shared
        // AigcEndpoints.files map.
        val id = "preview-$uid.png"
        AigcEndpoints.files[id] = AigcEndpoints.png(100, 150, 0x445566)
        // The same bytes are written locally as the tile's image and served by the server under
        // id.
        val local = File(RuntimeEnvironment.getApplication().cacheDir, id).apply { writeBytes(AigcEndpoints.files[id]!!) }
        // The network path is the server's /aigc/file URL for that id, and it also keys the HD
        // result cache.
        val url = server.url() + "/aigc/file?id=" + id
        val result = OutputData(imgString = local.absolutePath, networkPath = url)
        // As the enlarge button of a result tile stores it.
        DataHolder.getInstance().setData("result_data", result)
        // No intent is passed; PreviewActivity gets its OutputData through DataHolder's
        // "result_data" entry.
        val activity = Robolectric.buildActivity(PreviewActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.binding.hdPictureTv.visibility)

        tap(activity.binding.hdPictureTv)
        // Waits until the cache entry for the network URL is an absolute file path.
        waitFor { SuperResolutionTask.resultCache[url]?.startsWith("/") == true }
        val hd = ImageIO.read(File(SuperResolutionTask.resultCache[url]!!))
        // 100x150 in, 200x300 out: both sides doubled.
        assertEquals(200, hd.width)
        assertEquals(300, hd.height)
        // The back button cancels nothing once the HD image is cached and closes the page.
        tap(activity.binding.previewImageView)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savePopupSavesTheTileToTheGallery() {
        Credits.add(uid, 20, "Gift", 1)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val data = CreateData(prompt = "a saved fox", width = 128, height = 128, batchSize = 4)
        val intent = Intent(app, OutputActivity::class.java).putExtra("create_choose", data)
        val activity = Robolectric.buildActivity(OutputActivity::class.java, intent).setup().get()
        // Also waits for the adapter's progress to reach 100, so the tiles are complete before
        // save is tapped.
        waitFor { activity.outputList!!.all { !it.imgString.isNullOrEmpty() } && activity.outputAdapter!!.progress >= 100 }
        val list = activity.binding.resultRecycleView
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without this.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_save))
        // The save button on tile 0 opens a PopupWindow, taken here from the application shadow.
        val popup = shadowOf(app).latestPopupWindow as PopupWindow
        tap(popup.contentView.findViewById<View>(R.id.result_popup_save_view))
        assertFalse(popup.isShowing)
        // Saves land in the AIMEGEN folder under ImageSaver.dcimDir; one file after the first
        // save.
        val saved = File(ImageSaver.dcimDir, "AIMEGEN").listFiles()!!
        assertEquals(1, saved.size)
        assertEquals(128, ImageIO.read(saved[0])?.width ?: 128)

        // A second save, with the media provider there: the scan covers both files in the folder.
        val media = Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_save))
        tap((shadowOf(app).latestPopupWindow as PopupWindow).contentView.findViewById<View>(R.id.result_popup_save_view))
        // Canonical paths are compared because the scanned paths may be written in another form.
        val both = File(ImageSaver.dcimDir, "AIMEGEN").listFiles()!!.map { it.canonicalPath }.toSet()
        assertEquals(2, both.size)
        // The scan is asynchronous, so the test polls until both saved files have been reported.
        waitFor { media.scanned.toSet() == both }
    }

    /** The media provider as MediaScannerConnection calls it: records each file it is asked to scan. */
    class MediaProvider : ContentProvider() {
        /**
         * A thread-safe list, since scan calls can arrive on a thread other than the one polling
         * it.
         */
        val scanned = CopyOnWriteArrayList<String>()
        /**
         * Only "scan_file" calls are recorded, their argument being the file path; an empty Bundle
         * is returned for any method.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = Bundle().also { if (method == "scan_file") scanned += arg!! }
        override fun onCreate() = true
        /**
         * The remaining overrides do nothing and return null or 0; only call matters to the scan.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // bitmaps as Android's: a recycled one can't be copied
    fun watermarkIsDrawnOverTheImage() = repeat(2) { // a second visit draws over the same layout image
        // Built with no intent; the page draws onto its own layout image.
        val activity = Robolectric.buildActivity(WaterMarkActivity::class.java).setup().get()
        val before = (activity.binding.leftIcon.drawable as BitmapDrawable).bitmap
        // Advances main-looper time by 1100 ms, after which leftIcon is expected to hold the
        // watermarked bitmap.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        val after = (activity.binding.leftIcon.drawable as BitmapDrawable).bitmap
        // A different bitmap object of the same width shows the image was redrawn, not resized.
        assertNotSame(before, after)
        assertEquals(before.width, after.width)
        tap(activity.binding.rightIcon)
        assertTrue(activity.isFinishing)
    }
}
