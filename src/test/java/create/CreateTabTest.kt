package create

import alledor.generator.aigc.R
import alledor.generator.aigc.create.CreateFragment
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.credits.CreditsRepo
import app.prefs.UserPrefs
import app.storage.MmkvInitializer
import app.util2.AppContextHolder
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.Credits
import standin.StandInServer

/** Hosts the create tab as HomeActivity's pager does. */
class CreateHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(android.widget.FrameLayout(this).apply { id = 0x7f0a7777 })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(0x7f0a7777, CreateFragment(), "create").commitNow()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateTabTest {
    private var uid = ""

    @Before
    fun setUp() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.mAppContext = app
        MmkvInitializer.getInstance().init(app)
        uid = "create-" + System.nanoTime()
        UserPrefs.instance.userId = uid
        CreditsRepo.userId = uid
        ARouter.init(app)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!done()) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            if (System.nanoTime() > end) throw AssertionError("timed out")
        }
    }

    @Test
    fun explore() {
        Credits.add(uid, 20, "Gift", 1)
        val activity = Robolectric.buildActivity(CreateHostActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("create") as CreateFragment
        waitFor { fragment.createModel != null && fragment.pendingRequestCount > 0 }
        ShadowLooper.idleMainLooper()
        val b = fragment.binding!!
        println("credits=" + fragment.pendingRequestCount + " style=" + fragment.artStyleModel + " ratio=" + fragment.ratioModel)
        println("countText=" + b.priceText.text + " enabled=" + b.layoutTop.isEnabled)
        fragment.setPromptText("a red fox")
        fragment.disposables.notifyChange()
        println("enabled=" + b.layoutTop.isEnabled + " resultText=" + b.resultText.visibility)
        b.layoutTop.performClick()
        ShadowLooper.idleMainLooper()
        println("next=" + shadowOf(activity).nextStartedActivity)
    }
}
