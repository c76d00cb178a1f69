/*
 * Shows tag categories as tabs over a ViewPager2, where each page is a sideways-scrolling two-row
 * grid of tag strings framed by header and footer spacers. setUp fills tagModels, may put a Recent
 * page built from RecentTags first, gives each model a custom tab view and hands the same list to
 * TagPageAdapter. updateRecentTab later inserts or refreshes that Recent page. It keeps
 * selectedPage, the tabs and tagModels aligned by index.
 */
package alledor.generator.aigc.base.view

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.TagModel
import app.ui.binding.CreateTagsTabBinding
import app.ui.binding.PagerListBinding
import app.ui.binding.TabPagerBinding
import app.prefs.DiscountPrefs
import app.util2.AppContextHolder
import alledor.generator.aigc.view.SafeStaggeredGridLayoutManager
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.tabs.TabLayout
import app.util.Logger
import androidx.core.view.OneShotPreDrawListener
import app.tag.ui.RecentTags
import app.tag.ui.TagAddedHandler
import app.tag.ui.TagLayoutTabRunnable
import app.tag.ui.TagPageChangeListener
import app.tag.ui.TagSpacingDecoration
import app.tag.ui.TagClickListener
import util.AppUtils.createOffsetDecoration
import util.AppUtils.setTextStroke

class TagLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Bound in init to the views inflated directly into this layout.
     */
    @JvmField val binding: TabPagerBinding
    /**
     * Index shared by the tabs, the pages and tagModels. It is 1 after setUp when a Recent page
     * was put first, so the first real category opens instead of Recent.
     */
    var selectedPage = 0

    var tagChangeListener: ((tag: String, text: String) -> Unit)? = null
    /**
     * Non-null once a Recent page exists; updateRecentTab uses it to choose between inserting a
     * page and refreshing page 0.
     */
    var recentTagModel: TagModel? = null
    val tagModels: MutableList<TagModel> = mutableListOf()
    lateinit var mPageAdapter: TagPageAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.create_tags_layout, this, true)
        binding = TabPagerBinding.bind(this)
    }

    class TagPageAdapter(val context: Context) :
        RecyclerView.Adapter<TagPageAdapter.PageViewHolder>() {

        val logTag = "TagPageAdapter"

        /**
         * Every page's inner RecyclerView uses this one pool, so tag views that scroll off one
         * page can be reused on another.
         */
        private val recycledPool = RecyclerView.RecycledViewPool()
        private val adaptersByPage = SparseArray<TagContentAdapter>()

        val paddingLazy = lazy {
            context.resources.getDimensionPixelOffset(R.dimen.dp_12)
        }

        var models = mutableListOf<TagModel>()

        var tagChangeListener: ((tag: String, text: String) -> Unit)? = null

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            val model = models[position]

            // The layout manager and the adapter are created only the first time a holder is
            // bound; a rebound holder keeps both and only gets new data.
            if (holder.binding.recyclerView.layoutManager == null) {
                // With spanCount 2 and horizontal orientation, the tags are laid out in two rows
                // that scroll sideways.
                val layoutManager =
                    SafeStaggeredGridLayoutManager(
                        2,
                        StaggeredGridLayoutManager.HORIZONTAL
                    )
                holder.binding.recyclerView.layoutManager = layoutManager
            }

            var recyclerAdapter = holder.binding.recyclerView.adapter as TagContentAdapter?
            if (recyclerAdapter == null) {
                recyclerAdapter = TagContentAdapter()
                // The listener is captured when the inner adapter is created, so replacing
                // tagChangeListener later does not reach pages that were already bound.
                recyclerAdapter.tagClickListener = tagChangeListener

                holder.binding.recyclerView.apply {
                    adapter = recyclerAdapter
                    // Added only on first creation, so the spacing decoration does not stack up on
                    // every rebind.
                    addItemDecoration(createOffsetDecoration(this, TagSpacingDecoration(this@TagPageAdapter)))
                    setRecycledViewPool(recycledPool)
                }
            }

            adaptersByPage.put(position, recyclerAdapter)

            recyclerAdapter.tagModel = model

            val tags = model.tagPrompts
            if (tags != null) {
                Logger.logDebug("TagLayout", "Page(${model.name}) data updated.")

                // Sentinel strings at both ends become the header and footer rows; tags ["a","b"]
                // give four items, with the header at 0 and the footer at 3.
                recyclerAdapter.mDataList.also {
                    it.clear()

                    it.add(":header:")
                    it.addAll(tags)
                    it.add(":footer:")
                }

                recyclerAdapter.notifyDataSetChanged()
            } else {
                // When prompts are null, the list is emptied so nothing from a previous page stays.
                recyclerAdapter.mDataList.clear()
                recyclerAdapter.notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val binding = PagerListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PageViewHolder(binding)
        }

        class PageViewHolder(val binding: PagerListBinding) : RecyclerView.ViewHolder(binding.root)
    }

    class TagContentAdapter : RecyclerView.Adapter<TagContentAdapter.TagItemViewHolder>() {

        @JvmField var tagClickListener: ((String, String) -> Unit)? = null

        @JvmField var tagModel: TagModel? = null

        private val VIEW_TYPE_TAG = 1
        private val VIEW_TYPE_HEADER = 2
        private val VIEW_TYPE_FOOTER = 3

        val mDataList = ArrayList<String>()

        override fun getItemCount(): Int = mDataList.size

        /**
         * The type depends only on position, not content: the first item is always the header and
         * the last is always the footer.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> VIEW_TYPE_HEADER
                itemCount - 1 -> VIEW_TYPE_FOOTER
                else -> VIEW_TYPE_TAG
            }
        }

        override fun onBindViewHolder(holder: TagItemViewHolder, position: Int) {
            when (getItemViewType(position)) {
                VIEW_TYPE_TAG -> {
                    val tag = mDataList[position]
                    holder.textView.text = tag
                    holder.itemView.setOnClickListener(
                        TagClickListener(this, tag, position)
                    )
                }
                else -> {
                    // Header and footer are fixed-width spacers, offsetDp16 wide and as tall as
                    // the list, that span both rows, so the tags start and end after that gap.
                    val params = StaggeredGridLayoutManager.LayoutParams(
                        TagLayout.offsetDp16.value,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    params.isFullSpan = true
                    holder.itemView.layoutParams = params
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TagItemViewHolder {

            // Spacer rows are bare TextViews given the id tv_desc, so the holder's findViewById
            // matches the view itself and the non-null assertion holds.
            return when (viewType) {
                VIEW_TYPE_TAG -> TagItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.create_tag_item,
                            parent,
                            false
                        )
                )
                else -> TagItemViewHolder(TextView(parent.context).apply{
                    id = R.id.tv_desc
                })
            }
        }

        class TagItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
            /**
             * For tag rows, create_tag_item must contain a TextView with the id tv_desc, or
             * construction throws.
             */
            val textView: TextView = root.findViewById<TextView>(R.id.tv_desc)!!
        }
    }

    /**
     * Restyles every tab so that only the one at selectedPage looks selected.
     */
    fun refreshTabStates() {
        for (position in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(position)?.also { tab ->
                updateTabState(tab, position == selectedPage)
            }
        }
    }

    fun updateTabState(tab: TabLayout.Tab, selected: Boolean) {
        // Requires the tab to have a custom view, which each tab created in this class gets from
        // CreateTagsTabBinding before it is added.
        tab.customView!!.findViewById<TextView>(R.id.tv_tab_item)?.also {
            it.isSelected = selected
            // Selected text goes through setTextStroke; unselected text has its paint style set
            // back to FILL.
            if (selected) {
                setTextStroke(it, 0f, 1)
            } else {
                it.paint.style = Paint.Style.FILL
            }
        }
    }

    fun setUp(
        model: List<TagModel>,
        listener: ((tag: String, text: String) -> Unit)?
    ) {
        // Models are appended, not replaced, and the new tabs are added after any existing ones.
        tagModels.addAll(model)
        this.tagChangeListener = listener
        this.selectedPage = 0

        // When recent tags exist, a Recent page goes to index 0 and the initial selection moves to
        // 1; for example, models [A, B] become [Recent, A, B] with A selected.
        if (RecentTags.recentTags.isNotEmpty()) {
            Logger.logDebug("TagLayout", "Recent tags NOT empty!")
            recentTagModel = TagModel("Recent", RecentTags.getRecentTags())
            tagModels.add(0, recentTagModel!!)
            selectedPage = 1
        }

        tagModels.forEachIndexed { index, model ->
            val newTab = binding.tabLayout.newTab()
            newTab.text = model.name
            CreateTagsTabBinding.inflate(LayoutInflater.from(context)).also {
                it.tvTabItem.text = model.name
                newTab.customView = it.root
                binding.tabLayout.addTab(newTab, false)
            }
        }
        refreshTabStates()

        // The runnable runs once, just before the tab layout next draws.
        OneShotPreDrawListener.add(
            binding.tabLayout,
            TagLayoutTabRunnable(this)
        )

        Logger.logDebug("TagLayout", "init tag Pages.")
        mPageAdapter = TagPageAdapter(context).also {
            it.tagChangeListener = TagAddedHandler(this)
            Logger.logDebug(
                it.logTag,
                "TagModel size=${tagModels.size}"
            )
            // The adapter holds this same list object, so later inserts into tagModels are what
            // the pager shows after a notify.
            it.models = tagModels
            it.notifyDataSetChanged()
        }

        binding.viewPager.apply {
            offscreenPageLimit = 1
            adapter = mPageAdapter
            registerOnPageChangeCallback(
                TagPageChangeListener(this@TagLayout)
            )
            Logger.logDebug("TagLayout", "init selected page= $selectedPage")
            // Jumps to the initial page without a scroll animation.
            setCurrentItem(
                selectedPage,
                false
            )
        }
        Logger.logDebug("TagLayout", "setUp done ,this=$this")
    }

    fun updateRecentTab() {
        Logger.logDebug("TagLayout", "update. $selectedPage ,this=$this")

        // Nothing happens until recent tags exist and setUp has created the page adapter.
        if (RecentTags.recentTags.isNotEmpty()) {
            if (this::mPageAdapter.isInitialized) {
                if (recentTagModel == null) {
                    // A Recent tab is inserted only if tab 0 is not already named Recent; when
                    // there are no tabs at all the check is false and nothing is inserted.
                    if (binding.tabLayout.getTabAt(0)?.let { it.text != "Recent" } == true) {
                        // Incremented because every existing tab shifts right by one; for example,
                        // selected page 2 becomes 3, so the same category stays selected.
                        selectedPage++

                        with(binding.tabLayout.newTab()) {
                            text = "Recent"
                            CreateTagsTabBinding.inflate(LayoutInflater.from(context)).also {
                                it.tvTabItem.text = "Recent"
                                customView = it.root
                                // selectedPage is at least 1 after the increment, so the new tab
                                // is always styled as unselected.
                                updateTabState(this, selectedPage == 0)
                                binding.tabLayout.addTab(this, 0, false)
                            }
                        }

                        recentTagModel = TagModel("Recent", RecentTags.getRecentTags())
                        tagModels.add(0, recentTagModel!!)

                        binding.viewPager.setCurrentItem(selectedPage, false)
                        Logger.logDebug("TagLayout", "Add Recent tab.")
                    }
                    mPageAdapter.notifyDataSetChanged()
                } else {
                    // When a Recent page already exists, only its prompts are replaced and page 0
                    // is rebound.
                    recentTagModel!!.tagPrompts = RecentTags.getRecentTags()
                    Logger.logDebug("TagLayout", "Page 0 must be update.")
                    mPageAdapter.notifyItemChanged(0)
                }
            }
        }
    }

    companion object {

        /*for header & footer*/
        private val offsetDp16 =
            lazy { AppContextHolder.getHubAppContext().resources.getDimensionPixelOffset(R.dimen.dp_16)
            }

        val weightLazy = lazy {
            // The prefs are loaded first because cachedPrefs is dereferenced with a non-null
            // assertion.
            DiscountPrefs.ensurePrefs()
            // A missing, empty or non-numeric value falls back to 1.3f; "1.5" gives 1.5f, while
            // "abc" gives 1.3f.
            DiscountPrefs.cachedPrefs!!.getString("key_create_tag_weight", "")
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    try {
                        it.toFloat()
                    } catch (e: Exception) {
                        1.3f
                    }
                } ?: 1.3f
        }
    }
}
