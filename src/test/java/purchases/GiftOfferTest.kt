/*
 * Checks the gift-offer dialog built from a stored daily offer. showOffer writes the offer's id,
 * time and type into DiscountPrefs, builds a SubscribeDiscountDialog from those stored values,
 * starts its countdown and waits until the dialog reports requesting. The tests then tap Confirm
 * with the store unpaid and then paid, and check the PRO flag, the stored offer id and the order
 * reported to PurchaseEndpoints.
 */
package purchases

import android.app.Application
import androidx.activity.ComponentActivity
import alledor.generator.aigc.suscribe.CreditActivity
import app.prefs.DiscountPrefs
import app.subscribe.DiscountCountDownTimer
import app.subscribe.SubscribeDiscountDialog
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.PurchaseEndpoints
import start.PlayServices
import support.tap
import util.AppUtils
import java.util.concurrent.TimeUnit

/** The gift offer dialog, built and shown as HomeActivity.showDiscountPopup does for a stored offer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PlayServices::class])
class GiftOfferTest : PurchaseTestBase() {

    /** The check-in gave a yearly PRO offer three hours ago; the dialog shows it, priced. */
    private fun showOffer(): SubscribeDiscountDialog {
        // The offer time is set three hours in the past; the footer check later depends on this
        // offset together with AppUtils.getNextDayMillis.
        val offeredAt = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3)
        DiscountPrefs.ensurePrefs()
        DiscountPrefs.prefs!!.putString("daily_discount_id", "yearly_pro_discount")
        DiscountPrefs.prefs!!.putLong("daily_discount_time", offeredAt)
        DiscountPrefs.prefs!!.putInt("daily_discount_type", 1)

        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val dialog = SubscribeDiscountDialog(home).also {
            it.discountProductId = DiscountPrefs.getDiscountId()
            it.giftType = DiscountPrefs.prefs!!.getInt("daily_discount_type", -1)
            // The countdown runs from now to AppUtils.getNextDayMillis(offeredAt), not from the
            // offer time itself.
            it.countDownTimer = DiscountCountDownTimer(AppUtils.getNextDayMillis(offeredAt) - System.currentTimeMillis(), it)
            it.countDownTimer!!.start()
            it.show()
        }
        // Returns only once requesting turns true; otherwise the test fails after waitFor's 10 s
        // limit.
        assertTrue("offer priced", waitFor { dialog.requesting })
        return dialog
    }

    @Test
    fun giftOfferBuysTheOfferedProduct() {
        val dialog = showOffer()
        // Unicode direction marks (U+200E and U+202A to U+202C) are stripped from the price text
        // before it is compared with the plain string.
        assertEquals("$19.99/year", dialog.mBinding.tvPrice.text.toString().replace(Regex("[\u200E\u202A-\u202C]"), ""))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // After one second of main-looper time, the footer must read as a countdown from 20:00:00
        // to 21:59:59, such as 20:59:58; the failure message is the footer text itself.
        assertTrue(dialog.mBinding.footerText.text.toString(), dialog.mBinding.footerText.text.matches(Regex("2[01]:\\d\\d:\\d\\d")))

        // With the store unpaid, the claim must not grant PRO, close the dialog or spend the
        // stored offer.
        tap(dialog.mBinding.tvConfirm)
        settle()
        assertFalse("unpaid", isVip())
        assertTrue(dialog.isShowing)
        assertEquals("yearly_pro_discount", DiscountPrefs.getDiscountId())

        // With the store paid, the same tap completes, and the grant closes the dialog and clears
        // the stored offer id to an empty string.
        BillingClient.paidForTests = true
        tap(dialog.mBinding.tvConfirm)
        assertTrue(waitFor { isVip() })
        assertTrue("closed after the grant", waitFor { !dialog.isShowing })
        assertEquals("", DiscountPrefs.getDiscountId())
        // The last reported order must carry the offer's own product id and have GRANTED status.
        val order = PurchaseEndpoints.reports().last()
        assertEquals("yearly_pro_discount", order.get("productId").asString)
        assertEquals(PurchaseEndpoints.GRANTED, PurchaseEndpoints.status(order.get("orderId").asString)["status"])
    }

    @Test
    fun aCreditPackAfterAnUnpaidClaimLeavesTheOffer() {
        val dialog = showOffer()
        // An unpaid claim first, then the dialog is closed without buying.
        tap(dialog.mBinding.tvConfirm)
        settle()
        tap(dialog.mBinding.ivClose)
        assertTrue("closed", waitFor { !dialog.isShowing })

        // A credit pack bought afterwards on its own page must not count as the offer's purchase:
        // PRO stays off and the offer id is kept.
        val page = Robolectric.buildActivity(CreditActivity::class.java).setup().get()
        assertTrue("packs listed", waitFor { page.binding.rvCredits.adapter != null })
        BillingClient.paidForTests = true
        tap(page.binding.tvContinue)
        assertTrue("pack bought", waitFor { page.isFinishing })
        settle()
        assertFalse("no PRO", isVip())
        assertEquals("yearly_pro_discount", DiscountPrefs.getDiscountId())
    }
}
