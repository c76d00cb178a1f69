/*
 * Exercises GalleryActivity picking an input image under Robolectric. Photos are inserted into the
 * shadow MediaStore and the activity is started. The tests check the photo grid, the folder panel,
 * the preview dialog, the path returned as gallery_choose, and the path taken when permission is
 * denied. setUp resets the shared GalleryLoader, the app context and the screen size before each
 * test. layOut gives the views a 1080x1920 size so RecyclerView rows exist to tap.
 */
package gallery

import alledor.generator.aigc.R
import alledor.generator.aigc.gallery.GalleryActivity
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.gallery.FolderAdapter
import app.gallery.GalleryLoader
import app.gallery.PhotoAdapter
import app.gallery.preview.PreviewDialog
import app.util2.AppContextHolder
import app.util2.ScreenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import support.waitFor
import support.tap

/** Picking an input image for the create tab: permission, folders and photos, preview, pick. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryPickTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Set before any activity starts, so code reading AppContextHolder.mAppContext gets this
        // test's application.
        AppContextHolder.mAppContext = app
        // ScreenUtils keeps 0 for width and height until init runs.
        ScreenUtils.init(app)
        // The loader is shared for the process; each test starts from a fresh one on its own app.
        GalleryLoader.instance = null
        // Three photos in Robolectric's MediaStore: two in DCIM, one in Download.
        insertPhoto("DCIM/", "a.jpg", 11)
        insertPhoto("Download/", "b.jpg", 22)
        insertPhoto("DCIM/", "c.jpg", 11)
    }

    /** Inserts a photo as a camera or browser app would; MediaStore gives it its path. */
    private fun insertPhoto(folder: String, name: String, bucketId: Int) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
        values.put(MediaStore.MediaColumns.SIZE, 2048)
        values.put(MediaStore.MediaColumns.WIDTH, 640)
        values.put(MediaStore.MediaColumns.HEIGHT, 480)
        // bucket_id is set by hand. The two DCIM photos share 11 and the Download photo has 22,
        // which yields folders of two and one.
        values.put("bucket_id", bucketId)
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        // Reads back the _data path MediaStore assigned, keyed by display name, for comparison
        // with what the gallery lists and returns.
        app.contentResolver.query(uri, arrayOf("_data"), null, null, null)!!.use {
            it.moveToFirst()
            paths[name] = it.getString(0)
        }
    }

    /**
     * Although declared after insertPhoto, it is initialised at construction, before setUp inserts
     * into it.
     */
    private val paths = HashMap<String, String>()

    /** As ImageSelectHandler starts it from the create tab's "add" tile. */
    private fun start(): ActivityController<GalleryActivity> =
        Robolectric.buildActivity(GalleryActivity::class.java, Intent(app, GalleryActivity::class.java)).setup()

    private fun GalleryActivity.layOut() {
        // Measures and lays out at exactly 1080x1920, which creates the visible view holders.
        binding.rootView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        binding.rootView.layout(0, 0, 1080, 1920)
    }

    private fun GalleryActivity.cell(position: Int): View {
        // Lays out again on each call, so holders exist even after the grid's data changed.
        layOut()
        return binding.listView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun previewThenPickReturnsThePathToTheCreateTab() {
        // Granted before start, so loading runs without the permission request covered in the last
        // test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = start().get()
        // Loading completes after start returns, so the test polls until all three inserted photos
        // are listed.
        waitFor { (activity.binding.listView.adapter?.itemCount ?: 0) == 3 }
        // With no folder chosen, the label reads All photos.
        assertEquals("All photos", activity.binding.labelText.text.toString())

        // Its corner selector previews it without leaving the gallery.
        tap(activity.cell(1).findViewById<View>(R.id.iv_selector))
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview is PreviewDialog && preview.isShowing)
        preview.dismiss()
        // Dismissing the preview leaves the gallery open. Only tapping the cell itself finishes
        // it.
        assertTrue(!activity.isFinishing)

        // Tapping the photo picks it.
        val photo = (activity.binding.listView.adapter as PhotoAdapter).mDataList[1].filePath
        // mDataList[1] is the data behind the tapped position, so its filePath is the value
        // expected back.
        assertTrue(photo in paths.values)
        tap(activity.cell(1))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The picked path comes back as the string extra gallery_choose with RESULT_OK.
        assertEquals(photo, shadowOf(activity).resultIntent.getStringExtra("gallery_choose"))
    }

    @Test
    fun foldersGroupPhotosByBucketAndFilterTheGrid() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = start().get()
        // gridList holds the folders: an All photos entry plus one per bucket, three in all.
        waitFor { (activity.binding.gridList.adapter?.itemCount ?: 0) == 3 }
        val folders = activity.binding.gridList.adapter as FolderAdapter
        // Sorted by count so the check does not depend on the adapter's order: All photos 3, DCIM
        // 2, Download 1.
        assertEquals(listOf("All photos" to 3, "DCIM" to 2, "Download" to 1),
            folders.mDataList.map { it.bucketName to it.photos.size }.sortedByDescending { it.second })
        val dcim = folders.mDataList.indexOfFirst { it.bucketName == "DCIM" }
        assertEquals(setOf(paths["a.jpg"], paths["c.jpg"]), folders.mDataList[dcim].photos.map { it.filePath }.toSet())

        // The folder bar opens the panel; choosing DCIM shows its two photos and closes it.
        tap(activity.binding.bottomLayout)
        assertEquals(View.VISIBLE, activity.binding.filterPanel.visibility)
        // The panel has just become visible, so layout runs again before its rows are looked up.
        activity.layOut()
        tap(activity.binding.gridList.findViewHolderForAdapterPosition(dcim)!!.itemView)
        // Filtering to DCIM leaves its two photos, a.jpg and c.jpg.
        waitFor { activity.binding.listView.adapter!!.itemCount == 2 }
        assertEquals("DCIM", activity.binding.labelText.text.toString())
        assertEquals(View.GONE, activity.binding.filterPanel.visibility)
    }

    @Test
    fun deniedPermissionOffersSettingsAndGrantingLaterLoads() {
        // Started without a grant, so the activity asks for the permission during setup.
        val controller = start()
        val activity = controller.get()
        // Asked for on opening, under the code the result handler reads.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(10, request.requestCode)
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0])

        // Robolectric does not answer the request itself. Calling the handler with the same code
        // and DENIED plays the user's refusal.
        activity.onRequestPermissionsResult(10, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        tap(dialog.findViewById<TextView>(R.id.tv_to_setting))
        val settings = shadowOf(activity).nextStartedActivity
        // The settings link opens this app's details page in system settings, named by a package:
        // URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        // Nothing loads while the permission is denied.
        assertEquals(0, activity.binding.listView.adapter?.itemCount ?: 0)

        // Back from settings with the permission granted: the dialog goes and the photos load.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Pause then resume plays the return from settings. After the resume the dialog is gone
        // and the three photos load.
        controller.pause().resume()
        assertTrue(!dialog.isShowing)
        waitFor { (activity.binding.listView.adapter?.itemCount ?: 0) == 3 }
    }
}
