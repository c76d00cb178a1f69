/*
 * Shows templates in a two-column staggered grid, with a subscribe entry that is hidden for VIP
 * users, and reloads or refreshes the grid when it receives the dislike and collect events.
 * onViewCreated wires the layout manager, decoration, adapter and both event observers, then calls
 * loadData. loadData fills the grid with four placeholder items, shows the loading dialog and
 * requests templates on the IO dispatcher. Both request callbacks hop back onto the view's
 * lifecycleScope before handing off to GalleryInitLambda or GalleryTemplatesLambda. onPause saves
 * the VIP flag so onResume can tell whether it changed and rebind the list.
 */
package alledor.generator.aigc.page.fragment

import app.config.AppConfig.INVALID_INDEX
import app.gallery.ui.TemplateListAdapter
import alledor.generator.aigc.bean.TemplateItem
import app.credits.AppHolder
import app.ui.binding.HomeLayoutBinding
import alledor.generator.aigc.page.HomeActivity
import app.prefs.DiscountPrefs
import app.create.dialog.LoadingDialog
import alledor.generator.aigc.create.GalleryInitLambda
import alledor.generator.aigc.create.GalleryItemListener
import alledor.generator.aigc.create.GalleryListObserver
import alledor.generator.aigc.create.GalleryLoadObserver
import alledor.generator.aigc.create.GalleryRefreshClickListener
import alledor.generator.aigc.create.SubscribeClickListener
import alledor.generator.aigc.create.GalleryTemplatesLambda
import alledor.generator.aigc.create.TemplateSpacingDecoration
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.Logger
import app.track.event.UniversalTracker
import util.AppUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页模板列表容器，继承[Fragment]，使用布局[HomeLayoutBinding]，主要功能如下：
 * 1. 展示模板列表；
 * 2. 开放购买入口；
 * 3. 处理刷新收藏事件"event_refresh_collect"与刷新不喜欢事件"event_refresh_dislike"。
 */
class GalleryFragment : Fragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * 布局viewbing
     */
    @JvmField var binding: HomeLayoutBinding? = null

    /**
     * 页面是否处于暂停状态
     */
    @JvmField var isPaused = false

    /**
     * 是否为vip
     */
    var isVip = run {
        // ensurePrefs must run before prefs is read, because prefs is dereferenced with !!.
        DiscountPrefs.ensurePrefs()
        // Read once when the instance is constructed, and again in each onPause; a missing key
        // counts as non-VIP.
        DiscountPrefs.prefs!!.getBoolean("is_vip", false)
    }

    /**
     * 恢复页面时是否检查折扣弹窗
     */
    var shouldShowTip = false


    /**
     * 模板列表适配器
     */
    lateinit var mAdapter: TemplateListAdapter
    /**
     * Kept so the exact instance registered with observeForever can be removed in onDestroyView,
     * because an observeForever registration is not bound to any lifecycle.
     */
    var dislikeObserver: Observer<Any>? = null
    var collectObserver: Observer<Any>? = null

    /**
     * 视图生命周期所有者，视图销毁时置空
     */
    @JvmField var lifecycleOwner: LifecycleOwner? = null

    /**
     * 列表layout-manager
     */
    var layoutManager: StaggeredGridLayoutManager? = null

    /**
     * 列表
     */
    @JvmField var templateItems: MutableList<TemplateItem>? = mutableListOf()

    /**
     * 列表滚动状态，复用 binding 时恢复
     */
    var savedState: Parcelable? = null

    /**
     * 表示加载状态的弹窗，首次访问时创建，没有 context 时为 null。
     */
    val loadingDialog: LoadingDialog? by lazy {
        // Kotlin's lazy caches the first result, so a first access with no context stores null for
        // the life of this fragment.
        context?.let { LoadingDialog(it, 0, 2) }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fragment生命周期
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            getString("param1")
            getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates when there is no binding yet or onDestroyView has cleared it; otherwise the
        // existing binding is reused and only its layout manager is rebuilt.
        if (null == binding?.root) {
            binding = HomeLayoutBinding.inflate(inflater, container, false)
        } else {
            // The empty override skips StaggeredGridLayoutManager's own detach handling.
            layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {}
            }
            binding?.galleryList?.layoutManager = layoutManager
            binding?.galleryList?.apply {
                val state = savedState
                // Inside apply, layoutManager resolves to the RecyclerView's property, not the
                // fragment's, which is why it is type-checked and cast before restoring the saved
                // scroll state.
                if (layoutManager is StaggeredGridLayoutManager && state != null) {
                    (layoutManager as StaggeredGridLayoutManager)
                        .onRestoreInstanceState(state)
                }
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding makes the next onCreateView inflate a fresh layout.
        binding = null
        // Pending request callbacks in loadData read lifecycleOwner when they fire, so clearing it
        // here stops them from launching UI work.
        lifecycleOwner = null
        // If the dialog was never accessed, this first access creates it before dismissing it.
        loadingDialog?.dismiss()
        dislikeObserver?.apply { LiveEventBus.get<Any>("event_refresh_dislike").removeObserver(this) }
        collectObserver?.apply { LiveEventBus.get<Any>("event_refresh_collect").removeObserver(this) }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        DiscountPrefs.ensurePrefs()
        // Snapshot compared in onResume to detect a VIP change made while paused.
        isVip = DiscountPrefs.prefs!!.getBoolean("is_vip", false)
    }

    override fun onResume() {
        super.onResume()
        Logger.logDebug("GalleryFragment", "onResume")
        // Entry switches are determined based on user status
        if (DiscountPrefs.isVip(false)) {
            binding?.homeProImage?.visibility = View.GONE
        } else {
            binding?.homeProImage?.visibility = View.VISIBLE
        }
        isPaused = false
        // The popup needs all three: the tip flag set, a non-empty discount id and limitImage not
        // visible. The host must be HomeActivity or the cast throws.
        if (shouldShowTip && !TextUtils.isEmpty(DiscountPrefs.getDiscountId())
            && binding?.limitImage!!.visibility != View.VISIBLE
        ) {
            (requireActivity() as HomeActivity).showDiscountPopup()
        }
        val wasVip = isVip
        DiscountPrefs.ensurePrefs()
        // Example: paused with is_vip false, a purchase sets it to true, and on resume false !=
        // true triggers a full rebind. isVip itself is not updated here and keeps its old value
        // until the next onPause.
        if (wasVip != DiscountPrefs.prefs!!.getBoolean("is_vip", false)) {
            mAdapter.notifyDataSetChanged()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.logDebug("GalleryFragment", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Coroutines launched on this owner's scope are cancelled when the view is destroyed.
        lifecycleOwner = viewLifecycleOwner
        // 初始化 context
        context?.let { AppHolder.shared.init(it) }

        // 注册刷新不喜欢事件的监听
        dislikeObserver = GalleryListObserver(this)
        LiveEventBus.get<Any>("event_refresh_dislike").observeForever(dislikeObserver!!)

        // 自定义瀑布流布局管理器
        layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {}
        }
        binding?.galleryList?.layoutManager = layoutManager
        // The decoration receives the fragment itself rather than fixed spacing values.
        val decoration = TemplateSpacingDecoration(this)
        binding?.galleryList?.addItemDecoration(decoration)
        // 绑定刷新按钮
        binding?.noNetworkTitle?.setOnClickListener(GalleryRefreshClickListener(this))
        // The adapter starts with the current templateItems list, which is empty on first
        // creation.
        mAdapter = TemplateListAdapter(
            0,
            templateItems!!,
            GalleryItemListener(this)
        )
        binding?.galleryList?.adapter = mAdapter


        binding?.homeProImage?.setOnClickListener(
            SubscribeClickListener(
                this
            )
        )
        collectObserver = GalleryLoadObserver(this)
        LiveEventBus.get<Any>("event_refresh_collect").observeForever(collectObserver!!)

        // 加载模板数据
        loadData()
        if (!TextUtils.isEmpty("gallery_show")) {
            // Sent on every onViewCreated, including each time the view is recreated.
            UniversalTracker.instance.trackFireBase(
                EventDataCreator.createFireBaseEventData(
                    "gallery_show"
                )
            )
        }
    }

    /**
     * 加载模板数据
     *
     * 网络不可用时显示无网络界面并结束；
     * 否则先展示四个占位模板并显示加载弹窗，再在 IO 线程请求模板数据。
     */
    fun loadData() {
        // With no network, no placeholders are added and no dialog is shown.
        if (!AppUtils.isNetworkAvailable(context)) {
            //显示无网络
            toggleViews()
            return
        }
        val list = ArrayList<TemplateItem>()
        // Makes four blank items whose templateId is INVALID_INDEX to fill the grid while the
        // request runs.
        for (index in 1..4) {
            val item = TemplateItem()
            item.templateId = INVALID_INDEX
            item.previewImgUrl = ""
            item.detailPageImgUrl = ""
            item.designerName = ""
            item.designerInsAddress = ""
            item.designerInsHeadImg = ""
            list.add(item)
        }
        // The field and the adapter both receive the same new placeholder list.
        templateItems = list
        mAdapter.replaceItems(list)
        mAdapter.notifyDataSetChanged()
        loadingDialog?.show()

        // If the view is already destroyed, lifecycleOwner is null and no request is made.
        lifecycleOwner?.let { owner ->
            owner.lifecycleScope.launch {
                // The request is started off the main thread.
                withContext(Dispatchers.IO) {
                    context?.let { appContext ->
                        AppHolder.shared.requestTemplates(
                            appContext,
                            { _: String ->
                                val activity = this@GalleryFragment.activity
                                // activity is null if the fragment is already detached when
                                // the failure callback runs.
                                if (activity != null && !AppUtils.isContextInvalid(activity)) {
                                    // lifecycleOwner is read again when the callback fires;
                                    // lifecycleScope runs on the main dispatcher, so
                                    // GalleryInitLambda runs on the main thread.
                                    lifecycleOwner?.let { current ->
                                        current.lifecycleScope.launch {
                                            GalleryInitLambda(this@GalleryFragment)()
                                        }
                                    }
                                }
                            },
                            { items: List<TemplateItem> ->
                                lifecycleOwner?.let { current ->
                                    current.lifecycleScope.launch {
                                        // ArrayList(items) copies the result, so the lambda works
                                        // on its own mutable list rather than the caller's.
                                        GalleryTemplatesLambda(this@GalleryFragment, ArrayList(items))()
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * 切换视图显示状态。
     *
     * 当网络不可用时，此方法用于隐藏模板图片列表并显示无网络提示界面。
     */
    fun toggleViews() {
        // Only shows the no-network layout and hides the list; this method never reverses that.
        binding?.noNetworkLayout?.visibility = View.VISIBLE
        binding?.galleryList?.visibility = View.GONE
    }
}
