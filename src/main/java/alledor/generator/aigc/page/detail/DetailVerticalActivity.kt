/*
 * Opens the detail page for the template at a chosen index, shows its locked badge and logs a
 * preview event. Once onCreate has resolved a template, it hands this activity to the helper
 * listeners for layout, VIP changes, collect, try, back, report and touch. If no template exists
 * at that index, the page finishes before any listener is attached. onResume re-checks the lock
 * badge, and onDestroy unregisters any page callback stored in pageChangeListener.
 */
package alledor.generator.aigc.page.detail

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ChargeLevel
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.BaseEditActivity
import alledor.generator.aigc.page.detail.view.DetailReport
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import app.ui.binding.DetailLayoutBinding
import app.credits.TemplateCollection
import alledor.generator.aigc.callbacks.detail.ActionAnimatorListener
import alledor.generator.aigc.callbacks.detail.BooleanObserver
import alledor.generator.aigc.callbacks.detail.CollectClickListener
import alledor.generator.aigc.callbacks.detail.DataRefresher
import alledor.generator.aigc.callbacks.detail.DetailAdapter
import alledor.generator.aigc.callbacks.detail.FinishOnClick
import alledor.generator.aigc.callbacks.detail.PagerLayoutListener
import alledor.generator.aigc.callbacks.detail.ScrollTouchListener
import alledor.generator.aigc.callbacks.detail.SelectedItemGetter
import alledor.generator.aigc.callbacks.detail.TemplateTryClickListener
import app.detail.report.click.ReportPopupClick
import app.prefs.DiscountPrefs
import app.util2.ScreenUtils
import com.alibaba.android.arouter.facade.annotation.Route
import app.track.event.UniversalTracker
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/home/detail")
class DetailVerticalActivity : BaseEditActivity() {
    lateinit var binding: DetailLayoutBinding

    var downX = 0f
    var downY = 0f
    var startX = 0f
    var startY = 0f
    lateinit var viewerHelper: DetailAdapter
    /**
     * Index into the visible template list, kept non-negative once onCreate has resolved it.
     */
    var position = 0
    var pageChangeListener: ViewPager2.OnPageChangeCallback? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Template at position, set in onCreate. It stays null only when that index is out of range,
     * and then the page finishes.
     */
    var templateItem: TemplateItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this, R.layout.home_activity_detail_vertival
        )
        // init arrow view layoutParams
        if (getStatusBarHeightSafe() != AppConfig.ZERO) {
            // A zero status bar height leaves the layout's own height on the notch spacer.
            binding.notchView.layoutParams.height = getStatusBarHeightSafe()
        }

        val detailLineHeight = intent.getIntExtra("detail_height", Int.MAX_VALUE)
        val cropWidth = ScreenUtils.screenWidth.toFloat()
        val cropHeight = ScreenUtils.screenHeight.toFloat()
        val cropBound = RectF(0f, 0f, cropWidth, cropHeight)
        val maxBound = if (cropBound.width() / 9 * 16 > cropBound.height()) {
            cropBound.height()
        } else {
            cropBound.width() / 9 * 16
        }
        val templateList = TemplateCollection.getVisibleTemplates()
        // A saved position wins over `currentIndex`. A negative `currentIndex` falls back to the
        // first template.
        position = savedInstanceState?.getInt("detail_position", DEFAULT_POSITION) ?:
            TemplateCollection.currentIndex.let { if (it < 0) DEFAULT_POSITION else it }
        // Also covers a negative value restored from saved state, which would pass the size check
        // below and make the list access throw.
        if (position < 0) position = DEFAULT_POSITION
        // An out-of-range index, e.g. 5 with 3 visible templates, leaves templateItem null.
        if (templateList.size > position) {
            templateItem = templateList[position]
        }
        // Returns from onCreate before any listener is wired. Binding is already set, so onDestroy
        // can still use it.
        templateItem ?: kotlin.run {
            onTemplateMissing()
            return
        }
        // The lock shows only for a SubsLock template when the user is not VIP. A SubsLock
        // template for a VIP user, or a template with any other charge type, hides it.
        binding.ivProLock.visibility = if (templateItem?.getChargeType() == ChargeLevel.SubsLock &&
            !DiscountPrefs.isVip(false)) View.VISIBLE else View.GONE
        val params = HashMap<String, String>()
        params["template"] = templateItem?.templateId.toString()
        UniversalTracker.track("gallery_template_preview_show", params)
        val container = findViewById<View>(R.id.cl_container_detail)
        // The listener gets the same list that position was resolved against.
        container.addOnLayoutChangeListener(
            PagerLayoutListener(container, this, templateList)
        )

        // Observed with this activity as lifecycle owner, so the observer is tied to the page's
        // lifecycle.
        LiveEventBus.get<Boolean>("vip_live_bus_change")
            .observe(this, BooleanObserver)
        binding.lottieCollect
            .addAnimatorListener(ActionAnimatorListener(this))
        binding.ivCollect
            .setOnClickListener(CollectClickListener(this))
        binding.llBtn
            .setOnClickListener(TemplateTryClickListener(this))
        binding.ivBack
            .setOnClickListener(FinishOnClick(this))

        // One report helper per page. Its constructor registers a lifecycle observer on this
        // activity.
        val report = DetailReport(this)
        binding.ivReport.setOnClickListener(ReportPopupClick(report, true,
            SelectedItemGetter(this), DataRefresher(this)))
        binding.vTouchMask.setOnTouchListener(ScrollTouchListener(this))
    }

    /** 没有可展示的模板（位置越界或全部不喜欢）时关闭详情页 */
    fun onTemplateMissing() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes from vpContainer whatever callback was stored in this field. When the field is
        // null, nothing is unregistered.
        pageChangeListener?.also { binding.vpContainer.unregisterOnPageChangeCallback(it) }
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the badge on each resume, so a VIP change made elsewhere is picked up.
        // templateItem is null here only after onCreate bailed out.
        if (templateItem != null) {
            binding.ivProLock.visibility = if (templateItem!!.getChargeType() == ChargeLevel.SubsLock &&
                !DiscountPrefs.isVip(false)) View.VISIBLE else View.GONE
        }
    }

}
