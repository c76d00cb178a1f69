package start

import alledor.generator.aigc.page.HomeActivity
import alledor.generator.aigc.page.SplashActivity
import alledor.generator.aigc.suscribe.SubscribeActivity
import android.content.Intent
import app.prefs.DiscountPrefs
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer
import support.tap

/** The start path for a PRO user; a new user's start is AppStart's. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServices::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartPathTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandInServer.start()
        }
    }

    @Test
    fun proUserStartsAtHome() {
        val host = Host()
        try {
            // The user bought PRO on the subscribe page (the store stand-in set paid by the test).
            BillingClient.paidForTests = true
            val page = host.start(Intent(host.app, SubscribeActivity::class.java)) as SubscribeActivity
            assertTrue(host.run(5_000) { page.binding.tvYearlyPrice.text.isNotEmpty() })
            tap(page.binding.tvContinue)
            assertTrue(host.run(10_000) { DiscountPrefs.cachedPrefs!!.getBoolean("is_vip", false) })
            DiscountPrefs.cachedPrefs!!.putBoolean("is_vip", false)

            // The next start finds the subscription in the store: PRO, so the splash opens Home.
            val splash = host.launch() as SplashActivity
            assertTrue(host.run(9_000) { splash.player == null })
            assertTrue(DiscountPrefs.cachedPrefs!!.getBoolean("is_vip", false))
            assertEquals(0, splash.pendingTarget)
            assertTrue(host.run(5_000) { host.top() is HomeActivity })
        } finally {
            BillingClient.paidForTests = false
            (BillingClient::class.java.getDeclaredField("owned").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        }
    }
}
