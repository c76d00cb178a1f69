/*
 * Opens DetailVerticalActivity the way the gallery does, from the list cached by
 * TemplateCollection.setCachedVisibleTemplates, and checks the page's behaviour. That covers the
 * PRO lock icon, collecting and uncollecting with its Lottie animation, routing to
 * SubscribeActivity with a "from" reason, and the report popup's save dialog. Saving copies the
 * download into the gallery, and saving without watermark upscales through SuperResolutionTask for
 * VIP users. setUp makes a new user, clears "is_vip" in DiscountPrefs and registers routes, so a
 * test that needs PRO sets the flag itself. The two templates are fields, so a test that changes
 * detailPageImgUrl affects only its own instance.
 */
package home

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.detail.DetailVerticalActivity
import alledor.generator.aigc.suscribe.SubscribeActivity
import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.content.ContentUris
import android.widget.PopupWindow
import app.aigc.superresolution.SuperResolutionTask
import app.prefs.UserPrefs
import android.view.View
import app.credits.TemplateCollection
import app.prefs.DiscountPrefs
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.ByteArrayOutputStream
import support.TestApp
import support.tap
import support.waitFor

/** The template detail page, opened as the gallery's item click opens it (/home/detail). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetailTest {
    /**
     * With chargeLevel "1" the tests expect no lock; with "5" a non-VIP user sees the lock.
     */
    private val free = TemplateItem(templateId = 2001, chargeLevel = "1", detailPageImgUrl = "", designerName = "Ava")
    private val locked = TemplateItem(templateId = 2002, chargeLevel = "5", detailPageImgUrl = "", designerName = "Kai")

    @Before
    fun setUp() {
        TestApp.newUser("detail")
        // Every test starts as a non-VIP user.
        DiscountPrefs.prefs!!.putBoolean("is_vip", false)
        TestApp.routes()
    }

    /** The report icon's popup, then its Save row: the save dialog. */
    private fun openSaveDialog(activity: DetailVerticalActivity): android.app.Dialog {
        // The report icon opens a PopupWindow, taken from the application shadow.
        tap(activity.binding.ivReport)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as PopupWindow
        tap(popup.contentView.findViewById<View>(R.id.cl_save))
        // Tapping Save must close the popup before the dialog is returned.
        assertFalse(popup.isShowing)
        return ShadowDialog.getLatestDialog()
    }


    /**
     * The position given is the page the activity opens on in the cached list.
     */
    private fun open(position: Int): DetailVerticalActivity {
        // What GalleryItemListener does before routing to /home/detail.
        TemplateCollection.setCachedVisibleTemplates(position, arrayListOf(free, locked))
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailVerticalActivity::class.java)
            .putExtra("detail_height", 1920)
        val activity = Robolectric.buildActivity(DetailVerticalActivity::class.java, intent).setup().visible().get()
        // Runs posted main-looper work, such as binding the pager's first page, before the caller
        // checks the views.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun swipeToLockedTemplateShowsLockCollectsAndUncollectsIt() {
        val activity = open(0)
        val b = activity.binding
        assertEquals(2, activity.viewerHelper.data.size)
        assertEquals(View.GONE, b.ivProLock.visibility)
        // false switches pages at once, with no smooth scroll to wait for.
        b.vpContainer.setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        // Changing pages updates the activity's current templateItem.
        assertEquals(locked, activity.templateItem)
        assertEquals(View.VISIBLE, b.ivProLock.visibility)
        tap(b.ivCollect)
        // Collecting records the template's id in TemplateCollection.collectedIds.
        assertTrue(TemplateCollection.collectedIds.contains(locked.templateId))
        assertTrue(b.ivCollect.isSelected)
        // The collect animation is shown while it plays; the button is enabled again only when it
        // ends.
        assertEquals(View.VISIBLE, b.lottieCollect.visibility)
        // The end of the collect animation enables the button again, and a second tap uncollects.
        waitFor { b.ivCollect.isEnabled }
        assertEquals(View.INVISIBLE, b.lottieCollect.visibility)
        tap(b.ivCollect)
        assertFalse(TemplateCollection.collectedIds.contains(locked.templateId))
        assertFalse(b.ivCollect.isSelected)
        // Try on a locked template leads a user without PRO to the subscribe page.
        tap(b.llBtn)
        val subscribe = shadowOf(activity).nextStartedActivity
        assertEquals(SubscribeActivity::class.java.name, subscribe.component!!.className)
        assertEquals("detailLock", subscribe.getStringExtra("from"))
    }

    @Test
    fun vipSeesNoLockAndUncollectNeedsNoAnimation() {
        DiscountPrefs.prefs!!.putBoolean("is_vip", true)
        // Collected before opening, so the page should start with the button already selected.
        TemplateCollection.collect(locked, RuntimeEnvironment.getApplication())
        val activity = open(1)
        val b = activity.binding
        assertEquals(View.GONE, b.ivProLock.visibility)
        assertTrue(b.ivCollect.isSelected)
        // Uncollecting takes effect at once, with no wait for an animation.
        tap(b.ivCollect)
        assertFalse(TemplateCollection.collectedIds.contains(locked.templateId))
        assertFalse(b.ivCollect.isSelected)
    }

    @Test
    fun reportSaveDownloadsTheTemplateImage() {
        val server = StandInServer.start()
        // Points the free template at an image served by the StandInServer.
        free.detailPageImgUrl = server.url() + "/files/template/1001_detail.png"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric's media provider can't open its files on JDK 17 without --add-opens, so the
        // gallery entry the save inserts is written to memory.
        val gallery = ByteArrayOutputStream()
        // The gallery entry with id 1 is where this save's insert is expected to land.
        val entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        val activity = open(0)
        // Routes any write to that entry into the in-memory stream, so its bytes can be compared.
        shadowOf(activity.contentResolver).registerOutputStream(entry, gallery)
        tap(openSaveDialog(activity).findViewById<View>(R.id.tv_save))
        val saved = activity.getString(R.string.str_save_successfully)
        // The success toast marks the end of the save.
        waitFor { ShadowToast.getTextOfLatestToast() == saved }
        // The download is copied into the gallery unchanged.
        val download = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!.listFiles()!!.single()
        assertTrue(download.length() > 0)
        assertTrue(download.readBytes().contentEquals(gallery.toByteArray()))
    }

    @Test
    fun saveWithoutWatermarkAsksUsersWithoutProToSubscribe() {
        val activity = open(0)
        // Without VIP, this option leads to the subscribe page.
        tap(openSaveDialog(activity).findViewById<View>(R.id.tv_save_without_watermark))
        val subscribe = shadowOf(activity).nextStartedActivity
        assertEquals(SubscribeActivity::class.java.name, subscribe.component!!.className)
        assertEquals("HD", subscribe.getStringExtra("from"))
    }

    @Test
    fun saveWithoutWatermarkUpscalesForProUsers() {
        val server = StandInServer.start()
        val url = server.url() + "/files/template/1003_detail.png"
        free.detailPageImgUrl = url
        DiscountPrefs.prefs!!.putBoolean("is_vip", true)
        // Sets a fixed user id before the activity starts the upscale.
        UserPrefs.instance.userId = "home-detail"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open(0)
        tap(openSaveDialog(activity).findViewById<View>(R.id.tv_save_without_watermark))
        // The HD result is cached under the template's image URL once it is an absolute file path.
        waitFor { SuperResolutionTask.resultCache[url]?.startsWith("/") == true }
        // The toast comes after the cache fills, so the test waits for it separately.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.share_saved_tips), ShadowToast.getTextOfLatestToast())
    }
}
