/*
 * Shows two tabbed lists, collected templates and created entries, each in its own RecyclerView,
 * with one shared empty-state view. onViewCreated must run before any load or tab switch, because
 * it captures viewLifecycleOwner, builds both adapters and registers the refresh observers on
 * LiveEventBus. onDestroyView clears the binding and owner and unregisters those observers. Each
 * load runs as a coroutine on the view lifecycle scope, replaces its list field and rebinds its
 * adapter. It changes the empty state only when its list belongs to the current tab. A VIP flag
 * read at pause is compared at resume to decide whether the collect list is redrawn.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.R
import app.gallery.ui.CreatedDataAdapter
import app.gallery.ui.TemplateAdapter
import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.bean.TemplateItem
import app.credits.TemplateCollection
import app.ui.binding.SettingsItemBinding
import app.prefs.DiscountPrefs
import app.prefs.MmkvUtils
import alledor.generator.aigc.setting.SettingDialog
import app.util2.AppContextHolder
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import kotlinx.coroutines.launch
import app.track.event.UniversalTracker
import com.jeremyliao.liveeventbus.LiveEventBus

class MineFragment : Fragment() {

    var binding: SettingsItemBinding? = null

    // List for 'Collected' tab
    var collectList: List<TemplateItem> = ArrayList()
    /**
     * lateinit and set in onViewCreated; onResume and CollectAdapterCallback both assume it
     * already exists.
     */
    lateinit var mCollectAdapter: TemplateAdapter

    // List for 'Created' tab
    var createdList: MutableList<CreateData> = ArrayList()
    lateinit var mCreatedAdapter: CreatedDataAdapter

    /**
     * Held so onDestroyView can remove exactly the observers added with observeForever, which are
     * not tied to any lifecycle.
     */
    var collectRefreshObserver: Observer<Any>? = null
    var createdRefreshObserver: Observer<Any>? = null
    @JvmField
    var paused = false
    /**
     * TAB_CREATED (0) is the created tab; loadCollectList treats 1 as the collected tab.
     */
    var currentTab = 0

    var settingDialog: SettingDialog? = null
    var itemClickListener: TemplateClickListener? = null
    /**
     * Set in onViewCreated and nulled in onDestroyView, so a load requested while no view exists
     * does nothing.
     */
    var lifecycleOwner: LifecycleOwner? = null

    var isVip = false

    /**
     * Reads the VIP flag at construction, so onResume has a baseline even before onPause has run.
     */
    init {
        DiscountPrefs.ensurePrefs()
        isVip = DiscountPrefs.prefs!!.getBoolean("is_vip", false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadCollectList() {
        lifecycleOwner?.let { owner ->
            owner.lifecycleScope.launch {
                // The block runs on the view lifecycle scope, so it is cancelled when the view is
                // destroyed.
                collectList = TemplateCollection.collectedItems

                // Update UI adapter
                mCollectAdapter.items = collectList
                // The adapter takes the same list reference; CollectAdapterCallback checks its
                // indices against collectList.
                mCollectAdapter.notifyDataSetChanged()

                // Handle visibility of the empty state view
                if (collectList.isEmpty() && currentTab == 1) {
                    // The placeholder changes only while tab 1 is shown, so refreshing the hidden
                    // list cannot hide or show the other tab's placeholder.
                    binding?.layoutOne?.visibility = View.VISIBLE
                    binding?.iconOne?.setImageResource(R.drawable.icon_collect_empty)
                } else if (currentTab == 1) {
                    binding?.layoutOne?.visibility = View.GONE
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadCreatedList() {
        lifecycleOwner?.let { owner ->
            owner.lifecycleScope.launch {
                // A new list replaces the old one instead of clearing it, so the adapter's old
                // list is untouched until items is reassigned.
                createdList = ArrayList()
                // A missing key yields the given default; the String cast throws if a non-string
                // value is stored here.
                val rawData = MmkvUtils.getValue(AppContextHolder.appContext, "key_mystory_data", "") as String
                val parseList = app.util.CoroutineUtils.parseList(rawData, CreateData::class.java)

                // A null or empty parse leaves createdList empty, which shows the no-data icon
                // when this tab is active.
                if (parseList != null && parseList.isNotEmpty()) {
                    createdList.addAll(parseList)
                }

                // Update UI adapter
                mCreatedAdapter.items = createdList
                mCreatedAdapter.notifyDataSetChanged()

                // Handle visibility of the empty state view
                if (createdList.isEmpty() && currentTab == TAB_CREATED) {
                    binding?.layoutOne?.visibility = View.VISIBLE
                    binding?.iconOne?.setImageResource(R.drawable.icon_gallery_no_data)
                } else if (currentTab == TAB_CREATED) {
                    binding?.layoutOne?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Switches the header and lists to the created tab without reloading data or touching the
     * empty-state view.
     */
    fun selectCreatedTab() {
        if (!TextUtils.isEmpty("mine_creation_show")) {
            UniversalTracker.instance.trackFireBase(
                EventDataCreator.createFireBaseEventData("mine_creation_show")
            )
        }
        currentTab = TAB_CREATED
        // binding is force-unwrapped, so this must only run while the view exists.
        binding!!.titleTwo.setTextColor(resources.getColor(R.color.white))
        binding!!.dividerTwo.visibility = View.VISIBLE
        binding!!.titleOne.setTextColor(resources.getColor(R.color.mine_title_default_color))
        binding!!.rvCollectList.visibility = View.GONE
        binding!!.rvCreateList.visibility = View.VISIBLE
        binding!!.dividerOne.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the root must be a ConstraintLayout for the
        // cast below.
        val view = inflater.inflate(R.layout.fragment_mine, container, false)

        // Every child view is required; the first missing one aborts with its resource name
        fun <T : View> findRequiredView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Arguments must follow the constructor's order, since several views share a type and a
        // swap would still compile.
        binding = SettingsItemBinding(
            view as ConstraintLayout,
            findRequiredView<ConstraintLayout>(R.id.cl_create),
            findRequiredView<ConstraintLayout>(R.id.cl_no_data),
            findRequiredView<ConstraintLayout>(R.id.cl_title),
            findRequiredView<ImageView>(R.id.iv_no_data),
            findRequiredView<ImageView>(R.id.iv_setting),
            findRequiredView<RecyclerView>(R.id.rv_collect_list),
            findRequiredView<RecyclerView>(R.id.rv_create_list),
            findRequiredView<TextView>(R.id.tv_collect_title),
            findRequiredView<View>(R.id.tv_collect_title_bottom_line),
            findRequiredView<TextView>(R.id.tv_create_title),
            findRequiredView<View>(R.id.tv_create_title_bottom_line),
            findRequiredView<TextView>(R.id.tv_no_data),
            findRequiredView<View>(R.id.v_copy_uid_click)
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these first turns later loads and null-safe binding accesses into no-ops
        // instead of touching destroyed views.
        lifecycleOwner = null
        binding = null

        // Unregister refresh event observers
        if (collectRefreshObserver != null) {
            // observeForever observers outlive the view, so without removal each recreated view
            // would add another pair holding this fragment.
            LiveEventBus.get<Any>("event_refresh_collect")
                .removeObserver(collectRefreshObserver!!)
        }
        if (createdRefreshObserver != null) {
            LiveEventBus.get<Any>("event_refresh_mycreator")
                .removeObserver(createdRefreshObserver!!)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true

        DiscountPrefs.ensurePrefs()
        // Snapshot that onResume compares against.
        isVip = DiscountPrefs.prefs!!.getBoolean("is_vip", false)
    }

    override fun onResume() {
        super.onResume()
        paused = false

        val wasVip = isVip
        DiscountPrefs.ensurePrefs()
        // Only a VIP change while paused, e.g. false at pause and true at resume, triggers a full
        // rebind of the collect list.
        if (wasVip != DiscountPrefs.prefs!!.getBoolean("is_vip", false)) {
            mCollectAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured first so loads started here or from the observers run on the view's lifecycle
        // scope.
        lifecycleOwner = viewLifecycleOwner

        // Setup RecyclerView for collect list
        mCollectAdapter = TemplateAdapter(collectList, CollectAdapterCallback(this))
        // Stable ids let RecyclerView keep item identity across notifyDataSetChanged calls.
        mCollectAdapter.setHasStableIds(true)
        binding?.rvCollectList?.layoutManager = alledor.generator.aigc.page.fragment.MineFragmentLayoutManager()
        val spacingItemDecoration = ItemSpacingDecorationAlt(this)
        (binding?.rvCollectList?.itemAnimator as SimpleItemAnimator)
            .setSupportsChangeAnimations(false)
        // With change animations off and a zero duration, full rebinds redraw the collect list
        // without a crossfade.
        binding?.rvCollectList?.itemAnimator?.changeDuration = 0L
        binding?.rvCollectList?.addItemDecoration(spacingItemDecoration)
        binding?.rvCollectList?.adapter = mCollectAdapter

        // Setup RecyclerView for created list
        mCreatedAdapter = CreatedDataAdapter(createdList, CombineShareListener(this))
        binding?.rvCreateList?.layoutManager = alledor.generator.aigc.page.fragment.MineFragmentCreateLayoutManager()
        val itemDecoration = ItemSpacingDecoration(this)
        binding?.rvCreateList?.addItemDecoration(itemDecoration)
        binding?.rvCreateList?.adapter = mCreatedAdapter

        // UI tabs click listeners
        binding!!.titleOne.setOnClickListener(CollectionClickListener(this))
        binding!!.titleTwo.setOnClickListener(ResetClickListener(this))

        // Settings button
        binding?.iconTwo?.setOnClickListener(SettingClickListener(this))

        // Observers for the refresh events
        collectRefreshObserver = PauseObserver(this)
        createdRefreshObserver = ResumeObserver(this)

        // Register refresh event observers
        LiveEventBus.get<Any>("event_refresh_collect").observeForever(collectRefreshObserver!!)
        // Both keys must match those in onDestroyView, or these observers are never removed.
        LiveEventBus.get<Any>("event_refresh_mycreator").observeForever(createdRefreshObserver!!)

        // The created tab is the default, and only its list is loaded here; the collect list is
        // not loaded at this point.
        selectCreatedTab()

        loadCreatedList()
    }

    /**
     * Receives a non-null template from CollectAdapterCallback when a collected item is tapped.
     */
    interface TemplateClickListener {
        fun onItemClick(templateItem: TemplateItem)
    }

    companion object {
        /**
         * Created tab id; the collected tab is the literal 1 in loadCollectList.
         */
        const val TAB_CREATED = 0
    }
}
