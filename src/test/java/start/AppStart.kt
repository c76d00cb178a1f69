package start

import alledor.generator.aigc.R
import alledor.generator.aigc.gallery.GalleryActivity
import alledor.generator.aigc.page.HomeActivity
import alledor.generator.aigc.page.OutputActivity
import alledor.generator.aigc.page.ShareActivity
import alledor.generator.aigc.page.SplashActivity
import alledor.generator.aigc.page.detail.DetailVerticalActivity
import alledor.generator.aigc.page.detail.view.DetailReport
import alledor.generator.aigc.suscribe.SubscribeActivity
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.credits.TemplateCollection
import com.bumptech.glide.request.Request
import app.create.dialog.TagsInputDialog
import app.prefs.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSurfaceView
import standin.AigcEndpoints
import standin.StandInServer
import support.tap
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Plays Android's part for the app under Robolectric: gives the device its id, starts each activity
 * the app asks for (from the manifest's launcher on) and runs the back stack as Android does (the one
 * below paused and stopped, resumed when the one in front finishes, handed its result; singleTask
 * brought forward), answers a permission request as a user who taps Allow, and runs the clock, the
 * main thread and the windows' surfaces.
 */
class Host {
    /** An activity in the back stack, the intent that started it and who waits for its result. */
    class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    init {
        // A phone has an ANDROID_ID, the app's user id; Robolectric's device has none. Set before the
        // application starts: with @LazyApplication it starts at the getApplication below.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "a3f2c8e17d9b4056")
    }

    val app: Application = RuntimeEnvironment.getApplication()

    init {
        // The phone has a mail app, which a report by e-mail leaves the app for.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" } })
    }

    val stack = ArrayList<Entry>()
    private val surfaces = HashSet<SurfaceHolder.Callback>()
    private var frame: Bitmap? = null

    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)!!

    /** Starts [intent] in front of [caller] (waiting for its result when [requestCode] >= 0); null if it leaves the app. */
    @JvmOverloads
    fun start(intent: Intent, caller: Activity? = stack.lastOrNull()?.activity, requestCode: Int = -1): Activity? {
        val component = intent.component
        if (component == null) {
            if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) allow(intent) else away(intent)
            return null
        }
        val front = stack.lastOrNull()
        val singleTask = app.packageManager.getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        val existing = if (singleTask) stack.firstOrNull { it.activity.javaClass.name == component.className } else null
        front?.controller?.pause()
        if (existing != null) {
            // Brought forward with the new intent; those above it are finished.
            val above = stack.subList(stack.indexOf(existing) + 1, stack.size)
            if (above.isNotEmpty()) existing.controller.restart()
            existing.controller.newIntent(intent).resume()
            for (e in above.asReversed()) (if (e === front) e.controller.stop() else e.controller).destroy()
            above.clear()
            return existing.activity
        }
        val type = Class.forName(component.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, intent).setup()
        front?.controller?.stop()
        stack += Entry(controller, intent, caller, requestCode)
        return controller.get()
    }

    /** A user who taps Allow: the permissions granted and the answer handed back while the asker is paused. */
    private fun allow(intent: Intent) {
        val names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        println("  permission allowed: ${names.toList()}")
        shadowOf(app).grantPermissions(*names)
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
        val front = stack.last()
        front.controller.pause()
        shadowOf(front.activity).receiveResult(intent, Activity.RESULT_OK, answer)
        front.controller.resume()
    }

    /** The user leaves for another app and comes back: the one in front is paused and stopped meanwhile, then restarted and resumed. */
    private fun away(intent: Intent) {
        println("  leaving the app: $intent")
        val front = stack.last().controller
        front.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        println("  back in the app")
        front.restart().resume()
    }

    /** Ends [e], which finished: the one below it resumes (handed [e]'s result first) if [e] was in front. */
    private fun finish(e: Entry) {
        val front = e === stack.last()
        stack.remove(e)
        val below = stack.lastOrNull()
        if (front) e.controller.pause()
        if (front) below?.controller?.restart()
        if (e.requestCode >= 0) shadowOf(e.caller!!).receiveResult(e.intent, shadowOf(e.activity).resultCode, shadowOf(e.activity).resultIntent)
        if (front) below?.controller?.resume()
        (if (front) e.controller.stop() else e.controller).destroy()
    }

    /** The activity in front: the last started that is not finishing. */
    fun top(): Activity? = stack.lastOrNull { !it.activity.isFinishing }?.activity

    /** Runs up to [ms] of the app's time in 100 ms steps, until [done] holds. */
    fun run(ms: Long, done: () -> Boolean = { false }): Boolean {
        var t = 0L
        while (t < ms) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            t += 100
            // What the one in front started, in the order it started them.
            val front = stack.lastOrNull()?.activity
            val started = ArrayList<ShadowActivity.IntentForResult>()
            while (front != null) started.add(0, shadowOf(front).nextStartedActivityForResult ?: break)
            for (s in started) start(s.intent, front, s.requestCode)
            for (e in stack.toList().asReversed()) if (e.activity.isFinishing) finish(e)
            top()?.let { createSurfaces(it.window.decorView); drawFrame(it.window.decorView) }
            if (done()) return true
        }
        return done()
    }

    /** The display draws the window in front each step, which runs its drawables' animations (cross-fades). */
    private fun drawFrame(root: View) {
        if (root.width == 0 || root.height == 0) return
        val bitmap = frame?.takeIf { it.width == root.width && it.height == root.height }
            ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { frame = it }
        root.draw(Canvas(bitmap))
    }

    /** A shown window gives each SurfaceView its surface. */
    private fun createSurfaces(view: View) {
        if (view is SurfaceView) {
            val holder = (shadowOf(view) as ShadowSurfaceView).fakeSurfaceHolder
            for (cb in holder.callbacks.toList()) if (surfaces.add(cb)) cb.surfaceCreated(holder)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) createSurfaces(view.getChildAt(i))
        }
    }

    /** Prints what the screen in front shows (its activity, visible texts, dialogs) and saves its picture. */
    fun show(step: Int): Activity {
        val activity = top()!!
        val texts = ArrayList<String>()
        texts(activity.window.decorView, texts)
        println("screen $step: ${activity.javaClass.name}")
        println("  texts: $texts")
        for (d in dialogs(activity)) {
            val dialogTexts = ArrayList<String>()
            texts(d.window!!.decorView, dialogTexts)
            println("  dialog ${d.javaClass.simpleName}: $dialogTexts")
        }
        save(activity, "%02d-%s.png".format(step, activity.javaClass.simpleName))
        return activity
    }

    /** The dialogs showing over [activity]: Robolectric lists those of finished activities too. */
    private fun dialogs(activity: Activity) = ShadowDialog.getShownDialogs().filter { it.isShowing && owner(it.context) === activity }

    private fun owner(context: Context): Context =
        if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    fun texts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    /** Under Robolectric's native graphics mode the screen, with its dialogs, is drawn into target/start/<name>. */
    private fun save(activity: Activity, name: String) {
        try {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            for (d in dialogs(activity)) {
                // Placed by its window's gravity, as the window manager places it.
                val view = d.window!!.decorView
                val at = Rect()
                Gravity.apply(d.window!!.attributes.gravity, view.width, view.height, Rect(0, 0, root.width, root.height), at)
                canvas.save()
                canvas.translate(at.left.toFloat(), at.top.toFloat())
                view.draw(canvas)
                canvas.restore()
            }
            val file = File("target/start/$name")
            file.parentFile!!.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  picture: ${file.path}")
        } catch (e: Throwable) {
            println("  picture: none (${e.javaClass.simpleName})")
        }
    }
}

/**
 * The start: `mvn -B -o test -Dtest=AppStart` runs the app as Android would, with the stand-in server,
 * and walks as a new user from Home through the create tab, a generation, the result and share pages
 * back to Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStart {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun start() {
        val host = Host()
        println("application: ${host.app.javaClass.name}")
        assertEquals("alledor.generator.aigc.AiGenApplication", host.app.javaClass.name)
        host.launch()
        host.run(500)
        val splash = host.show(1) as SplashActivity
        // A new user: the store holds no purchase, so when the splash video ends the splash
        // opens the subscribe page.
        assertTrue(host.run(9_000) { splash.player == null })
        assertEquals(1, splash.pendingTarget)

        // The subscribe page with its plans and the store's prices.
        assertTrue(host.run(5_000) { (host.top() as? SubscribeActivity)?.binding?.tvYearlyPrice?.text?.isNotEmpty() == true })
        val subscribe = host.show(2) as SubscribeActivity
        assertTrue(splash.isDestroyed)

        // Closing it leads home, with its three tabs and the first day's check-in for the device's user.
        tap(subscribe.binding.ivClose)
        assertTrue(host.run(5_000) { (host.top() as? HomeActivity)?.dailyCheckInDialog?.isShowing == true })
        host.run(1_000)
        val home = host.show(3) as HomeActivity
        println("  user id: ${UserPrefs.instance.userId}")
        assertEquals("a3f2c8e17d9b4056", UserPrefs.instance.userId)
        assertEquals(3, home.fragments.size)
        assertTrue(home.galleryFragment!!.isResumed)
        tap(home.dailyCheckInDialog!!.binding!!.checkInView)
        assertTrue(host.run(3_000) { home.discountDialog?.isShowing == true })
        tap(home.discountDialog!!.findViewById(R.id.iv_close))
        assertTrue(host.run(3_000) { !home.discountDialog!!.isShowing })

        // A template from the gallery: its detail page, the next template after a swipe, collected
        // and uncollected there, then back home.
        tap(home.galleryFragment!!.binding!!.galleryList.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(host.run(100_000) { (host.top() as? DetailVerticalActivity)?.shownImage() != null })
        host.run(1_000)
        val detail = host.show(4) as DetailVerticalActivity
        val first = detail.templateItem!!
        swipeUp(detail.binding.vTouchMask)
        assertTrue(host.run(100_000) { detail.templateItem != first && detail.shownImage() != null })
        host.show(5)
        tap(detail.binding.ivCollect)
        assertTrue(host.run(3_000) { detail.binding.ivCollect.isEnabled })
        assertTrue(TemplateCollection.collectedIds.contains(detail.templateItem!!.templateId))
        host.show(6)
        tap(detail.binding.ivCollect)
        assertTrue(!TemplateCollection.collectedIds.contains(detail.templateItem!!.templateId))
        host.show(7)
        // Reported by e-mail from the report popup: the mail app, outside the app; back in the app,
        // the page thanks the user.
        tap(detail.binding.ivReport)
        val popup = shadowOf(host.app).latestPopupWindow
        assertTrue(popup.isShowing)
        tap(popup.contentView.findViewById(R.id.cl_report))
        assertTrue(host.run(5_000) { (ShadowDialog.getLatestDialog() as? DetailReport.ReportCompleteDialog)?.isShowing == true })
        host.run(500)
        host.show(8)
        val thanks = ShadowDialog.getLatestDialog()
        tap(thanks.findViewById(R.id.complete))
        assertTrue(!thanks.isShowing && !popup.isShowing)
        tap(detail.binding.ivBack)
        assertTrue(host.run(3_000) { host.top() === home && detail.isDestroyed })

        // The create tab with the check-in's 10 credits; a prompt typed, no ratio tapped, Create.
        tap(home.binding.createTab)
        val create = home.createFragment!!
        assertTrue(host.run(5_000) { create.binding?.priceText?.text == "10" })
        val input = create.binding!!.inputEditText
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        host.run(500)
        val typing = ShadowDialog.getLatestDialog() as TagsInputDialog
        typing.binding.inputEditText.setText("a red fox in the snow")
        typing.onBackPressed()
        assertTrue(host.run(2_000) { !typing.isShowing })

        // An input photo from the phone's gallery: the picker asks for storage (Allow), and its pick
        // comes back to the tab as its result.
        val photo = cameraPhoto(host.app)
        tap(create.binding!!.listSecond.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(host.run(3_000) { (host.top() as? GalleryActivity)?.binding?.listView?.adapter?.itemCount == 1 })
        val cell = (host.top() as GalleryActivity).binding.listView.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(host.run(50_000) { cell.findViewById<ImageView>(R.id.iv_thumb).drawable != null })
        assertTrue(host.show(9) is GalleryActivity)
        tap(cell)
        assertTrue(host.run(2_000) { host.top() === home && create.inputImageModel?.path == photo })
        host.run(500)
        host.show(10)
        tap(create.binding!!.layoutTop)

        // The result page uploads the photo and fills its four tiles; Home below it is stopped.
        assertTrue(host.run(60_000) { (host.top() as? OutputActivity)?.outputList?.all { !it.imgString.isNullOrEmpty() } == true })
        val tiles = (host.top() as OutputActivity).binding.resultRecycleView
        assertTrue(host.run(100_000) { loaded(tiles.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.item_image)) != null })
        host.run(1_000)
        val output = host.show(11) as OutputActivity
        assertEquals(1, output.createData!!.action)
        println("  tiles: ${output.outputList!!.map { File(it.imgString!!).name }}")
        assertEquals(Lifecycle.State.CREATED, home.lifecycle.currentState)

        // Share leads to the share page, which takes the result page's place.
        tap(output.binding.shareBtnTextview)
        assertTrue(host.run(5_000) { host.top() is ShareActivity })
        host.run(1_000)
        val share = host.show(12)
        assertTrue(output.isDestroyed)

        // More: the system's chooser, outside the app.
        tap(share.findViewById(R.id.share_more_view))
        host.run(500)

        // Back: Home resumes, and its create tab shows the balance after the generation's 5 credits.
        tap(share.findViewById(R.id.share_top_bar_back_view))
        assertTrue(host.run(5_000) { host.top() === home && create.binding!!.priceText.text == "5" })
        host.show(13)
        assertEquals(Lifecycle.State.RESUMED, home.lifecycle.currentState)
        assertTrue(share.isDestroyed)

        // The Mine tab lists the creation the share page stored.
        tap(home.binding.mineTab)
        assertTrue(host.run(3_000) { home.mineFragment?.createdList?.size == 1 })
        val created = home.mineFragment!!.binding!!.rvCreateList
        assertTrue(host.run(100_000) { loaded(created.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.iv_template_thumbnail)) != null })
        host.show(14)
    }

    /** The template image the detail page shows, once loaded. */
    private fun DetailVerticalActivity.shownImage() = loaded((binding.vpContainer.getChildAt(0) as RecyclerView)
        .findViewHolderForAdapterPosition(binding.vpContainer.currentItem)?.itemView?.findViewById(R.id.iv_thumb))

    /** What [view] shows once Glide has loaded its image in place of the placeholder; null before. */
    private fun loaded(view: ImageView?) =
        view?.takeIf { (it.getTag(R.id.glide_custom_view_target_tag) as? Request)?.isComplete == true }?.drawable

    /** A finger's swipe up over [view]: the touch events a phone delivers, 16 ms apart. */
    private fun swipeUp(view: View) {
        val x = view.width / 2f
        val from = view.height * 0.8f
        val to = view.height * 0.2f
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0))
        for (i in 1..10) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0))
    }

    /** A photo the phone's camera took: in the MediaStore, its file where the MediaStore puts it. */
    private fun cameraPhoto(app: Application): String {
        val png = AigcEndpoints.png(96, 128, 0xC06030)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "fox.png")
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/")
        values.put(MediaStore.MediaColumns.SIZE, png.size)
        values.put(MediaStore.MediaColumns.WIDTH, 96)
        values.put(MediaStore.MediaColumns.HEIGHT, 128)
        values.put("bucket_id", 1)
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        val path = app.contentResolver.query(uri, arrayOf("_data"), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        File(path).apply { parentFile!!.mkdirs() }.writeBytes(png)
        return path
    }
}
