/*
 * Checks that the splash screen restores the PRO flag from the store. A subscription is bought
 * through SubscribeActivity with the store paid, the stored is_vip flag is reset, and starting
 * SplashActivity must set the flag again and pick target 0.
 */
package purchases

import alledor.generator.aigc.page.SplashActivity
import alledor.generator.aigc.suscribe.SubscribeActivity
import app.prefs.DiscountPrefs
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.PlayServices
import support.tap

/** The splash's purchase sync, with the app's own application: is_vip follows the store's purchases. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServices::class])
class SplashSyncTest : PurchaseTestBase() {

    @Test
    fun splashSetsProFromTheStore() {
        // A PRO subscription bought earlier; this install has lost the flag.
        val page = Robolectric.buildActivity(SubscribeActivity::class.java).setup().get()
        assertTrue(waitFor { page.binding.tvYearlyPrice.text.isNotEmpty() })
        BillingClient.paidForTests = true
        tap(page.binding.tvContinue)
        assertTrue(waitFor { page.isFinishing })
        // Only the local flag is cleared; the purchase stays with the store, so the splash has
        // something to sync.
        DiscountPrefs.prefs!!.putBoolean("is_vip", false)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue("synced", waitFor { isVip() })
        assertEquals("PRO users go home", 0, splash.pendingTarget)
    }
}
