package start

import alledor.generator.aigc.page.HomeActivity
import alledor.generator.aigc.page.SplashActivity
import alledor.generator.aigc.suscribe.SubscribeActivity
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSurfaceView
import standin.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Plays Android's part for the app under Robolectric: starts each activity the app asks for (from
 * the manifest's launcher on), runs the lifecycles, the clock and the main thread, creates the
 * windows' surfaces, and finishes what the app finishes.
 */
class Host {
    val app: Application = RuntimeEnvironment.getApplication()
    val controllers = ArrayList<ActivityController<out Activity>>()
    private val surfaces = HashSet<SurfaceHolder.Callback>()

    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        return controller.get()
    }

    /** The activity in front: the last started that is not finishing. */
    fun top(): Activity? = controllers.lastOrNull { !it.get().isFinishing }?.get()

    /** Runs up to [ms] of the app's time in 100 ms steps, until [done] holds. */
    fun run(ms: Long, done: () -> Boolean = { false }): Boolean {
        var t = 0L
        while (t < ms) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            t += 100
            while (true) start(shadowOf(app).nextStartedActivity ?: break)
            for (c in controllers) {
                val a = c.get()
                if (a.isFinishing && !a.isDestroyed) c.pause().stop().destroy()
            }
            top()?.let { createSurfaces(it.window.decorView) }
            if (done()) return true
        }
        return done()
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
        for (d in ShadowDialog.getShownDialogs()) {
            if (!d.isShowing) continue
            val dialogTexts = ArrayList<String>()
            texts(d.window!!.decorView, dialogTexts)
            println("  dialog ${d.javaClass.simpleName}: $dialogTexts")
        }
        save(activity, "%02d-%s.png".format(step, activity.javaClass.simpleName))
        return activity
    }

    fun texts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    /** Under Robolectric's native graphics mode the screen is drawn into target/start/<name>. */
    private fun save(activity: Activity, name: String) {
        try {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start/$name")
            file.parentFile!!.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  picture: ${file.path}")
        } catch (e: Throwable) {
            println("  picture: none (${e.javaClass.simpleName})")
        }
    }
}

/** The start: `mvn -B -o test -Dtest=AppStart` runs the app as Android would, with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        assertTrue(splash.isFinishing)

        // Closing it leads home, with its three tabs.
        subscribe.binding.ivClose.performClick()
        assertTrue(host.run(5_000) { host.top() is HomeActivity })
        host.run(1_000)
        val home = host.show(3) as HomeActivity
        assertEquals(3, home.fragments.size)
        assertTrue(home.galleryFragment!!.isResumed)
    }
}
