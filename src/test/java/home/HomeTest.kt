/*
 * Drives HomeActivity under Robolectric against the routes TestApp registers, covering the
 * gallery, the offline retry, the check-in, discount and rate dialogs, tab switching, the exit
 * prompt, sensitive-word loading and the detail page's hand-back to the create tab. The gallery
 * fills asynchronously, so each test builds the activity with open() and then polls with waitFor
 * until loaded() sees the expected template ids. cell() forces a layout pass before it reads a
 * row. Tests read and write shared singletons such as TemplateCollection, DiscountPrefs and
 * ResultCache, and one test changes the aigc.server system property and restores it in a finally
 * block.
 */
package home

import alledor.generator.aigc.R
import alledor.generator.aigc.page.HomeActivity
import alledor.generator.aigc.page.detail.DetailVerticalActivity
import alledor.generator.aigc.suscribe.SubscribeActivity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import app.cache.ResultCache
import app.config.AppConfig
import app.credits.CreditsRepo
import app.credits.TemplateCollection
import app.dialog.ExitDialog
import app.prefs.DiscountPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import support.TestApp
import support.waitFor
import support.tap

/** The home page (/home/main, where the splash leads) with its gallery tab, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeTest {
    /**
     * A getter, so each access returns the application of the test that is running now.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private var uid = ""

    @Before
    fun setUp() {
        // Runs before every test and before any activity is built, so the first requests made
        // during setup() already see this user and these routes.
        uid = TestApp.newUser("home")
        TestApp.routes()
    }



    /**
     * setup() takes the activity through create, start and resume, and visible() attaches its
     * window so views can be measured and tapped; the controller is returned so a test can later
     * pause or destroy it or deliver a new intent.
     */
    private fun open(): ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java).setup().visible()

    /**
     * True only for exactly these four ids in this order, so an empty list or the placeholder list
     * of INVALID_INDEX ids reads false and waitFor keeps polling until the served templates
     * arrive.
     */
    private fun loaded(home: HomeActivity) =
        home.galleryFragment!!.templateItems!!.map { it.templateId } == listOf(1001, 1002, 1003, 1004)

    /**
     * RecyclerView creates view holders only during layout, so the list is laid out at 1080 by
     * 4000 pixels first; a position that does not fit in that height has no holder, and the !!
     * throws.
     */
    private fun cell(home: HomeActivity, position: Int): View {
        val list = home.galleryFragment!!.binding!!.galleryList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun galleryTabShowsServerTemplatesAndLeadsToDetailAndSubscribe() {
        val home = open().get()
        waitFor { loaded(home) }
        // Row 0 has no pro lock and row 1 has one, which matches the access of the first two
        // served templates.
        assertEquals(View.GONE, cell(home, 0).findViewById<View>(R.id.iv_pro_lock).visibility)
        assertEquals(View.VISIBLE, cell(home, 1).findViewById<View>(R.id.iv_pro_lock).visibility)

        // Row 2 holds template 1003, so its collect icon adds that id to collectedIds.
        tap(cell(home, 2).findViewById<View>(R.id.iv_collect))
        assertTrue(TemplateCollection.collectedIds.contains(1003))

        // Tapping the row itself opens the detail page and records adapter position 2 as
        // TemplateCollection.currentIndex.
        tap(cell(home, 2))
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(DetailVerticalActivity::class.java.name, detail.component!!.className)
        assertEquals(2, TemplateCollection.currentIndex)

        tap(home.galleryFragment!!.binding!!.homeProImage)
        val subscribe = shadowOf(home).nextStartedActivity
        assertEquals(SubscribeActivity::class.java.name, subscribe.component!!.className)
        assertEquals("home", subscribe.getStringExtra("from"))
    }

    @Test
    fun offlineShowsRetryWhichLoadsPlaceholdersThenTemplates() {
        // cm is the shadow used to change connectivity, and online keeps the current network info
        // so the retry can put it back.
        val cm = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val online = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // The network is removed before the activity is built, so the gallery starts in its
        // no-network state with an empty list.
        cm.setActiveNetworkInfo(null)
        val home = open().get()
        val gallery = home.galleryFragment!!
        assertEquals(View.VISIBLE, gallery.binding!!.noNetworkLayout.visibility)
        assertTrue(gallery.templateItems!!.isEmpty())

        cm.setActiveNetworkInfo(online)
        tap(gallery.binding!!.noNetworkTitle)
        // The retry first fills the list with four placeholders whose ids are all INVALID_INDEX
        // and shows the loading dialog; the served templates then replace them, and the dialog and
        // the no-network layout both go away.
        assertEquals(List(4) { AppConfig.INVALID_INDEX }, gallery.templateItems!!.map { it.templateId })
        assertTrue(gallery.loadingDialog!!.isShowing)
        waitFor { loaded(home) }
        assertEquals(View.GONE, gallery.binding!!.noNetworkLayout.visibility)
        assertFalse(gallery.loadingDialog!!.isShowing)
    }

    @Test
    fun firstOpenChecksInThenOffersTheGiftWhoseBadgeReopensIt() {
        val home = open().get()
        // The dialog is read null-safely, so the wait keeps polling until HomeActivity has created
        // and shown it.
        waitFor { loaded(home) && home.dailyCheckInDialog?.isShowing == true }
        home.dailyCheckInDialog!!.dismiss()
        // Idling runs the work that the dismissal posted, and after it the discount dialog is
        // expected to be up.
        ShadowLooper.idleMainLooper()
        val gift = home.discountDialog!!
        assertTrue(gift.isShowing)
        assertEquals("yearly_pro_discount", gift.discountProductId)

        tap(gift.findViewById<View>(R.id.iv_close))
        waitFor { !gift.isShowing }
        val badge = home.galleryFragment!!.binding!!.limitImage
        assertEquals(View.VISIBLE, badge.visibility)
        tap(badge)
        // The badge builds a new discount dialog, and the !== check shows it is not the closed
        // one.
        assertTrue(home.discountDialog!!.isShowing && home.discountDialog !== gift)
    }

    @Test
    fun expiredGiftIsClearedAndTheRateDialogComesWhenTheOpenCountReadsTwo() {
        // Checked in earlier today, with a gift offer that is now two days old.
        var checkedIn = false
        // Checks in for today before the activity opens and waits for the callback; onError never
        // sets the flag, so a failed check-in stalls the wait.
        CreditsRepo.checkIn(object : alledor.generator.aigc.net.request.NetCallback<alledor.generator.aigc.bean.ICCheckIn?> {
            override fun onSuccess(result: alledor.generator.aigc.bean.ICCheckIn?) { checkedIn = true }
            override fun onError(e: Throwable?) {}
        })
        waitFor { checkedIn }
        // Backdates the offer by 2 × 86,400,000 = 172,800,000 ms and sets the open count to 1, so
        // the first launch finds an expired offer and writes a count of 2.
        DiscountPrefs.prefs!!.putLong("daily_discount_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))
        DiscountPrefs.prefs!!.putInt("open_count_for_this_version", 1)

        val first = open()
        waitFor { loaded(first.get()) && DiscountPrefs.prefs!!.getInt("open_count_for_this_version", 0) == 2 }
        assertEquals("", DiscountPrefs.getDiscountId())
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        // The first activity is destroyed before the second opens; the second launch reads the
        // stored 2, writes 3, and the dialog it shows has the five-star rate view.
        first.pause().stop().destroy()

        val second = open().get()
        waitFor { loaded(second) && DiscountPrefs.prefs!!.getInt("open_count_for_this_version", 0) == 3 }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_rate_5_star) != null)
    }

    @Test
    fun tabsSwitchPagesAndBackAsksBeforeLeaving() {
        val home = open().get()
        val b = home.binding
        // Each tab sets the pager to its index (create is 1, mine is 2, gallery is 0) and marks
        // only its own icon and label as selected.
        tap(b.createTab)
        assertEquals(1, b.viewPager.currentItem)
        assertTrue(b.createIcon.isSelected && !b.galleryIcon.isSelected)
        tap(b.mineTab)
        assertEquals(2, b.viewPager.currentItem)
        assertTrue(b.mineLabel.isSelected && !b.createLabel.isSelected)
        tap(b.galleryTab)
        assertEquals(0, b.viewPager.currentItem)

        // Back on the gallery does not finish at once; it shows an ExitDialog, and only its
        // confirm button finishes the activity.
        home.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit is ExitDialog && exit.isShowing)
        tap(exit.findViewById<View>(R.id.tv_sure))
        assertTrue(home.isFinishing)
    }

    @Test
    fun sensitiveWordsComeFromTheServerElseFromTheAsset() {
        // The list is cleared first, so the wait below can end only after a new load from this
        // launch.
        ResultCache.itemList = null
        open()
        waitFor { ResultCache.itemList != null }
        assertTrue(ResultCache.itemList!!.contains("massacre"))

        val server = System.getProperty("aigc.server")
        ResultCache.itemList = null
        // Port 1 on loopback makes the word request fail, so the list comes from the asset;
        // finally restores the previous server even if the wait throws.
        System.setProperty("aigc.server", "http://127.0.0.1:1")
        try {
            open()
            waitFor { ResultCache.itemList != null }
        } finally {
            System.setProperty("aigc.server", server)
        }
        assertEquals(listOf("nude", "naked", "gore"), ResultCache.itemList)
    }

    @Test
    fun tryOnTheDetailPageFillsTheCreateTab() {
        // The controller is kept so that the intent coming back from the detail page can be
        // delivered to this same activity.
        val controller = open()
        val home = controller.get()
        waitFor { loaded(home) }
        tap(cell(home, 0))
        val detailIntent = shadowOf(home).nextStartedActivity
        // The detail page is built from the exact intent the home page started, so it gets the
        // tapped template's extras.
        val detail = Robolectric.buildActivity(DetailVerticalActivity::class.java, detailIntent).setup().visible().get()
        ShadowLooper.idleMainLooper()
        tap(detail.binding.llBtn)
        val back = shadowOf(detail).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, back.component!!.className)

        // newIntent hands the intent to the running HomeActivity, which moves the pager to the
        // create page (index 1) and fills the prompt from template 0.
        controller.newIntent(back)
        assertEquals(1, home.binding.viewPager.currentItem)
        waitFor {
            home.createFragment!!.view?.findViewById<EditText>(R.id.et_prompt)?.text.toString() ==
                "a lighthouse on a cliff at dawn, soft light"
        }
    }
}
