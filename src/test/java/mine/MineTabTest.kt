/*
 * Drives HomeActivity's Mine tab through its two lists. A creation stored by ShareActivity appears
 * in createdList once Home resumes, and tapping it reopens ShareActivity on the saved file.
 * Templates collected through TemplateCollection fill mCollectAdapter; the collect icon removes
 * one, and tapping a row switches to the Create tab with its prompt. Data moves through the shared
 * DataHolder and TemplateCollection, so each test keeps a fixed order: pause, seed, resume, and
 * collect before reading the tab.
 */
package mine

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.bean.DataHolder
import alledor.generator.aigc.bean.OutputData
import alledor.generator.aigc.page.HomeActivity
import alledor.generator.aigc.page.ShareActivity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.credits.TemplateCollection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.AigcEndpoints
import java.io.File
import support.TestApp
import support.waitFor
import support.tap

/** HomeActivity's Mine tab: the created and the collected lists. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineTabTest {
    /**
     * A getter, so each access returns the application of the test that is running now.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestApp.newUser("mine")
        TestApp.routes()
    }


    /**
     * Lays the list out at 1080 by 4000 first, because RecyclerView only creates view holders
     * during layout; a position that does not fit has no holder and the !! throws.
     */
    private fun RecyclerView.item(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aCreationStoredByTheSharePageShowsAndOpensTheSharePage() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup().visible()
        val home = controller.get()
        tap(home.binding.mineTab)
        // The Mine fragment has no binding until its tab has been shown, so the test waits for it
        // before reading any list.
        waitFor { home.mineFragment!!.binding != null }
        val mine = home.mineFragment!!
        assertEquals(0, mine.createdList.size)

        // A fresh result's share page stores it while Home waits behind.
        controller.pause()
        // Writes a 64 by 96 PNG to the cache directory and passes its path in OutputData, handed
        // to ShareActivity through DataHolder under "result_data".
        val output = OutputData(imgString = File(app.cacheDir, "r.png").apply { writeBytes(AigcEndpoints.png(64, 96, 0x336699)) }.path)
        DataHolder.getInstance().setData("result_data", output)
        val data = CreateData(prompt = "a red fox")
        Robolectric.buildActivity(ShareActivity::class.java, Intent(app, ShareActivity::class.java)
            .putExtra("create_choose", data).putExtra("from", "Create")).setup()
        // Keeps output strongly reachable until the share page has been set up.
        java.lang.ref.Reference.reachabilityFence(output)
        controller.resume()
        assertEquals(listOf("a red fox"), mine.createdList.map { it.prompt })

        tap(mine.binding!!.rvCreateList.item(0))
        val share = shadowOf(home).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component!!.className)
        val page = Robolectric.buildActivity(ShareActivity::class.java, share).setup().get()
        assertFalse(page.isFinishing)
        // The reopened page loads the saved path of the first created entry and stays open.
        assertEquals(mine.createdList[0].savePath, page.outputData!!.imgString)
    }

    @Test
    fun anEmptyCreatedTabKeepsItsNoDataViewWhenATemplateIsCollected() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        // Waits for the four served templates with 1001 first, so index 0 in the collect call
        // below is the real template.
        waitFor { home.galleryFragment!!.templateItems!!.size == 4 && home.galleryFragment!!.templateItems!![0].templateId == 1001 }
        tap(home.binding.mineTab)
        // layoutOne is the empty view; the wait ends once the tab shows it.
        waitFor { home.mineFragment!!.binding?.layoutOne?.visibility == View.VISIBLE }
        val mine = home.mineFragment!!
        tap(home.binding.galleryTab)
        // Collected while the gallery is in front; after the collected adapter holds one item,
        // returning to Mine still shows the empty view.
        TemplateCollection.collect(home.galleryFragment!!.templateItems!![0], home)
        waitFor { mine.mCollectAdapter.items.size == 1 }
        tap(home.binding.mineTab)
        assertEquals(View.VISIBLE, mine.binding!!.layoutOne.visibility)
    }

    @Test
    fun collectedTemplatesUncollectAndApplyToTheCreateTab() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        waitFor { home.galleryFragment!!.templateItems!!.size == 4 && home.galleryFragment!!.templateItems!![0].templateId == 1001 }
        tap(home.binding.mineTab)
        waitFor { home.mineFragment!!.binding != null }
        val mine = home.mineFragment!!
        // titleOne selects the first list; with nothing collected yet its empty view shows.
        tap(mine.binding!!.titleOne)
        assertEquals(View.VISIBLE, mine.binding!!.layoutOne.visibility)
        // Collected while the gallery tab is in view; the Mine tab refreshes on the event.
        tap(home.binding.galleryTab)
        val templates = home.galleryFragment!!.templateItems!!
        // Collects templates 1001 and 1003, which hides the empty view once the tab is back.
        TemplateCollection.collect(templates[0], home)
        TemplateCollection.collect(templates[2], home)
        tap(home.binding.mineTab)
        assertEquals(View.GONE, mine.binding!!.layoutOne.visibility)

        val list = mine.binding!!.rvCollectList
        // The collect icon on row 0 uncollects 1001, leaving only 1003 in both the adapter and
        // collectedIds.
        tap(list.item(0).findViewById<View>(R.id.iv_collect))
        assertEquals(listOf(1003), mine.mCollectAdapter.items.map { it.templateId })
        assertEquals(listOf(1003), TemplateCollection.collectedIds.toList())

        tap(list.item(0))
        // Tapping 1003's row moves the pager to the Create tab, index 1, and its prompt text
        // arrives asynchronously.
        assertEquals(1, home.binding.viewPager.currentItem)
        waitFor {
            home.createFragment!!.view?.findViewById<EditText>(R.id.et_prompt)?.text.toString() ==
                "a quiet street in the rain, neon signs, night"
        }
        // A free template names a free style, so no subscribe page opens.
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
