package purchases

import android.app.Application
import android.provider.Settings
import app.billing.BillingManager as BillingController
import app.billing2.BillingManager
import app.billing2.SubscribeSource
import app.prefs.DiscountPrefs
import app.storage.MmkvInitializer
import app.util2.AppContextHolder
import app.util2.UserIdManager
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.Credits
import standin.PurchaseEndpoints
import standin.StandInServer

/** Stand-in server, an unpaid store with no purchases, is_vip false; helpers to wait for the jobs. */
open class PurchaseTestBase {
    companion object {
        /** Before the application starts, so that it points its hosts at the stand-in. */
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    lateinit var application: Application

    @Before
    fun prepare() {
        StandInServer.start()
        application = RuntimeEnvironment.getApplication()
        AppContextHolder.mAppContext = application
        // A device has an ANDROID_ID, the user id the grants go to; a Robolectric device has none.
        Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c2e71b04d86")
        // A fresh process: MMKV started as the application starts it, and no screen registered yet.
        MmkvInitializer.getInstance().init(application)
        DiscountPrefs.prefs = null
        SubscribeSource.values().forEach { BillingManager.sharedInstance.removeCallbacks(it) }
        BillingController.getInstance().apply { syncingPurchases = false; syncingProducts = false }
        BillingClient.paidForTests = false
        (BillingClient::class.java.getDeclaredField("owned").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        DiscountPrefs.ensurePrefs()
        DiscountPrefs.cachedPrefs!!.putBoolean("is_vip", false)
    }

    @After
    fun unpaid() {
        BillingClient.paidForTests = false
    }

    fun isVip() = DiscountPrefs.cachedPrefs!!.getBoolean("is_vip", false)

    fun balance() = Credits.balance(UserIdManager.getUserId(application))

    fun reportCount() = PurchaseEndpoints.reports().size

    /** Runs the main looper until [done] holds (background grants included), at most 10 s. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Runs the main looper for a while so that nothing more is pending. */
    fun settle() {
        repeat(25) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }
}
