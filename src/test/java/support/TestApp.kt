package support

import android.app.Application
import android.view.View
import app.credits.CreditsRepo
import app.credits.TemplateCollection
import app.prefs.DiscountPrefs
import app.prefs.UserPrefs
import app.storage.MmkvInitializer
import app.util2.AppContextHolder
import app.util2.DoubleClickUtil
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.util.concurrent.TimeUnit

/** What the tests on a plain Application share: the start-up state AiGenApplication sets, for a new user. */
object TestApp {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The stand-in server, the context holder and the stores, and a new user "[prefix]-time"; returns the id. */
    fun newUser(prefix: String): String {
        StandInServer.start()
        AppContextHolder.mAppContext = app
        MmkvInitializer.getInstance().init(app)
        // A store opened before MMKV was initialised (by another test) drops its writes.
        DiscountPrefs.prefs = null
        DiscountPrefs.ensurePrefs()
        val uid = "$prefix-" + System.nanoTime()
        UserPrefs.instance.userId = uid
        CreditsRepo.userId = uid
        // A new user has collected no templates (the collection is kept for the whole process).
        TemplateCollection.collectedIds.clear()
        TemplateCollection.collectedItems.clear()
        return uid
    }

    /** What AiGenApplication does for ARouter, as its Gradle register plugin would: its own tables and the app's. */
    fun routes() {
        ARouter.init(app)
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        for (name in listOf("ARouter\$\$Root\$\$arouterapi", "ARouter\$\$Providers\$\$arouterapi", "ARouter\$\$Root\$\$app")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.$name")
        }
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)
    }
}

/** Runs the main thread and its clock [step] ms at a time until [done] holds; fails after 30 s. */
fun waitFor(step: Long = 100, done: () -> Boolean) {
    val end = System.nanoTime() + 30_000_000_000L
    while (!done()) {
        ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
        if (System.nanoTime() > end) throw AssertionError("timed out")
    }
}

/**
 * Taps [view] as a user does: once DoubleClickUtil's windows (500 ms for a click, 1.5 s for a
 * long-guarded one) have passed since the last allowed tap, by the wall clock it reads.
 */
fun tap(view: View): Boolean {
    val wait = maxOf(DoubleClickUtil.lastClickTime + 500, DoubleClickUtil.lastLongClickTime + 1500) - System.currentTimeMillis()
    if (wait >= 0) Thread.sleep(wait + 1)
    return view.performClick()
}
