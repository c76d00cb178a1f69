/*
 * Opens CreditActivity with a "from" of "create" and checks its five credit packs, their price and
 * discount texts, and a purchase. With the PlayServices shadow, Continue grants nothing until
 * BillingClient.paidForTests is set; after that it grants the pack's credits once and the page
 * finishes. Without that shadow the page shows its noValueDialog.
 */
package purchases

import alledor.generator.aigc.R
import alledor.generator.aigc.suscribe.CreditActivity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import app.create.adapter.CreditsAdapter
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.PlayServices
import support.tap

/** Credit packs on CreditActivity (/home/credits), bought through the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditPackTest : PurchaseTestBase() {

    private fun openPage(): CreditActivity = Robolectric.buildActivity(
        CreditActivity::class.java, Intent(application, CreditActivity::class.java).putExtra("from", "create")
    ).setup().get()

    /**
     * measure(0, 0) measures with no size limit, and the layout at 1080 by 2400 creates the row
     * holders.
     */
    private fun row(page: CreditActivity, position: Int) = page.binding.rvCredits.run {
        measure(0, 0); layout(0, 0, 1080, 2400)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    @Config(shadows = [PlayServices::class])
    fun buyAPackGrantsItsCreditsOnce() {
        val page = openPage()
        assertTrue("packs listed", waitFor { page.binding.rvCredits.adapter != null })
        val packs = (page.binding.rvCredits.adapter as CreditsAdapter).dataList
        assertEquals(listOf(500, 1000, 2000, 5000, 10000), packs.map { it.credit })
        // Saving against five hundred-packs: 1000 credits for 8.99 instead of 2 x 4.99.
        assertEquals(listOf(0, 10, 15, 20, 30), packs.map { it.discount })
        val second = row(page, 1)
        // The trim removes the bidi marks U+202A, U+202C and U+200E that can surround formatted
        // currency, so only "$8.99" is compared.
        assertEquals("$8.99", second.findViewById<TextView>(R.id.tv_price).text.toString().trim('\u202A', '\u202C', '\u200E'))
        assertEquals("10%OFF", second.findViewById<TextView>(R.id.tv_discount).text)
        // The normal price is two 500-packs, 2 × 4.99 = 9.98; 8.99 saves 0.99, about 9.9%, shown
        // as 10%OFF.
        assertEquals("$9.98", second.findViewById<TextView>(R.id.tvNormalPrice).text)

        tap(second)
        assertEquals("credits_1000_purchase", page.selectedProductId)
        val before = balance()
        tap(page.binding.tvContinue)
        settle()
        // Without payment the balance is unchanged and the page stays open.
        assertEquals("unpaid: nothing granted", before, balance())
        assertFalse(page.isFinishing)

        // Setting this flag makes the next purchase count as paid.
        BillingClient.paidForTests = true
        tap(page.binding.tvContinue)
        assertTrue("page closes after the grant", waitFor { page.isFinishing })
        settle()
        // The page's grant and the global grant ask for the same order: granted once.
        assertEquals(before + 1000, balance())
    }

    @Test
    fun withoutPlayServicesTheRetrySheetShows() {
        val page = openPage()
        settle()
        assertTrue(page.noValueDialog!!.isShowing)
        assertEquals(page.noValueDialog, ShadowDialog.getLatestDialog())
    }
}
