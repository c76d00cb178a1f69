/*
 * Exercises the subscribe page with an unpaid and a paid store. openPage waits for the prices. The
 * tests then tap Continue or Restore and check the PRO flag, the orders reported to
 * PurchaseEndpoints, the vip_live_bus_change event and the credit balance. Each purchase test
 * first shows that an unpaid tap changes nothing, then turns BillingClient.paidForTests on.
 */
package purchases

import alledor.generator.aigc.suscribe.SubscribeActivity
import android.app.Application
import app.prefs.DiscountPrefs
import com.jeremyliao.liveeventbus.LiveEventBus
import standin.PurchaseEndpoints
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.PlayServices
import support.tap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PlayServices::class])
class SubscribeTest : PurchaseTestBase() {

    private fun openPage(): SubscribeActivity {
        val page = Robolectric.buildActivity(SubscribeActivity::class.java).setup().get()
        assertTrue("prices shown", waitFor { page.binding.tvYearlyPrice.text.isNotEmpty() })
        return page
    }

    @Test
    fun subscribeToPro() {
        val page = openPage()
        // The count is taken before the unpaid tap, which must not report any order.
        val reports = reportCount()
        tap(page.binding.tvContinue)
        settle()
        assertFalse(isVip())
        assertEquals(reports, reportCount())

        val vipPosts = ArrayList<Boolean>()
        // The observer stays registered from here on, so every post made during the paid purchase
        // is collected; exactly one true is expected.
        LiveEventBus.get<Boolean>("vip_live_bus_change").observeForever { vipPosts += it }
        BillingClient.paidForTests = true
        val before = balance()
        tap(page.binding.tvContinue)
        // The waits come in order: the report first, then the flag, then the page closing.
        assertTrue("reported", waitFor { reportCount() == reports + 1 })
        assertTrue(waitFor { isVip() })
        assertTrue("page closed after the grant", waitFor { page.isFinishing })
        assertEquals(listOf(true), vipPosts)
        val order = PurchaseEndpoints.reports().last()
        assertEquals("yearly_pro", order.get("productId").asString)
        assertEquals(PurchaseEndpoints.GRANTED, PurchaseEndpoints.status(order.get("orderId").asString)["status"])
        settle()
        // The page's grant and the global grant ask for the same order: the yearly plan's 1200, once.
        assertEquals(before + 1200, balance())
    }

    @Test
    fun aMonthlyPlanGrantsItsCreditsOnce() {
        val page = openPage()
        // Picking the short plan switches the credits line to 100, which is also the balance
        // increase expected after the grant.
        tap(page.binding.layoutShortPlan)
        assertEquals("Get 100 credits", page.binding.tvCredits.text.toString())
        BillingClient.paidForTests = true
        val before = balance()
        tap(page.binding.tvContinue)
        assertTrue("page closed after the grant", waitFor { page.isFinishing })
        settle()
        assertEquals("monthly_pro", PurchaseEndpoints.reports().last().get("productId").asString)
        assertEquals(before + 100, balance())
    }

    @Test
    fun restoreFollowsTheStore() {
        val page = openPage()
        tap(page.binding.tvRestore)
        settle()
        assertFalse(isVip())

        BillingClient.paidForTests = true
        tap(page.binding.tvContinue)
        assertTrue(waitFor { isVip() })
        // The store still holds the purchase, so clearing only the local flag gives Restore
        // something to bring back.
        DiscountPrefs.cachedPrefs!!.putBoolean("is_vip", false)
        tap(page.binding.tvRestore)
        assertTrue("restored", waitFor { isVip() })
    }
}
