/*
 * A bottom popup that lists recent history entries and lets the user pick one. show(title, data)
 * makes sure the HistorySource is loaded, loading it on an IO coroutine if needed, then stores the
 * preselected entry and opens the popup. onCreate sets the title and builds the list. onShow
 * refills the list from source.getRecent() and highlights the entry that equals the preselected
 * one. A click passes the entry to selectedCallback, and the popup closes only when the callback
 * returns true.
 */
package alledor.generator.aigc.page.dialog

import alledor.generator.aigc.R
import alledor.generator.aigc.widget.BottomPopupView
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.create.adapter.HistoryAdapter
import app.create.dialog.HistorySource
import app.ui.binding.RecyclerListBinding
import app.util2.ScreenUtils
import app.util.Logger
import alledor.generator.aigc.widget.PopupInfo
import util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryDialog(context: Context) : BottomPopupView(context), View.OnClickListener {
    companion object {
        /**
         * Drag and blur are off, touching outside or pressing back dismisses the popup, and the
         * animation length is 400.
         */
        fun create(context: Context): HistoryDialog {
            val options = PopupInfo()
            options.enableDrag = false
            options.hasBlurBg = false
            options.isDismissOnTouchOutside = true
            options.isDismissOnBackPressed = true
            options.shadowBgColor = ContextCompat.getColor(context, R.color.black_alpha_60)
            options.animationDuration = 400
            options.topGap = context.resources.getDimensionPixelSize(R.dimen.dp_40)

            return HistoryDialog(context).apply { popupInfo = options }
        }
    }

    /**
     * The lookup of cl_history_root is deferred to first use in onCreate, after the popup's
     * content layout exists.
     */
    private val binding by lazy {
        RecyclerListBinding.bind(findViewById<ConstraintLayout>(R.id.cl_history_root))
    }

    private var title: String? = null
    private var selectedData: HistoryData? = null
    private var job: Job? = null
    private var adapter: HistoryAdapter? = null
    private val scope = MainScope()

    /**
     * Return true to close the popup after a click, or false to keep it open with the list as it
     * is.
     */
    var selectedCallback: ((HistoryData) -> Boolean)? = null
    lateinit var source: HistorySource

    /**
     * source must be assigned before this is called, or the lateinit access throws.
     */
    fun show(title: String, data: HistoryData?) {
        this.title = title
        if (!source.isLoaded()) {
            // A pending load from an earlier call is cancelled so its main-thread block does not
            // also open the popup with stale data.
            job?.cancel()
            // Load the history in the background, then show on the main thread
            job = scope.launch(Dispatchers.IO) {
                source.loadHistory()
                withContext(Dispatchers.Main) {
                    // This is set on the main thread before show(), so onShow reads the entry
                    // passed in by the latest call.
                    selectedData = data
                    show()
                }
            }
        } else {
            selectedData = data
            show()
        }
    }

    override fun onCreate() {
        binding.textView.text = title

        binding.listView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = HistoryAdapter().apply {
                this.onItemClick = { data ->
                    if (selectedCallback?.invoke(data) == true) {
                        dismiss()
                    }
                }
                // Kept so onShow() can refill this adapter's list each time the dialog appears.
                this@HistoryDialog.adapter = this
            }
            val itemSpacing = ScreenUtils.getItemSpacing(context)
            val offsetPx by lazy { context.resources.getDimensionPixelOffset(R.dimen.dp_8) }
            addItemDecoration(
                AppUtils.createOffsetDecoration(this) { outRect, _, isLast ->
                    outRect.top = offsetPx
                    // Every item gets offsetPx above it. The last item gets three item spacings
                    // below it, so a 10 px spacing leaves 30 px of room at the end of the list.
                    outRect.bottom = if(isLast) itemSpacing * 3 else offsetPx
                }
            )
        }
    }

    /**
     * This runs on every appearance, not only the first one, so the list always reflects the
     * source's current recent entries.
     */
    override fun onShow() {
        adapter?.apply {
            val list = source.getRecent()
            Logger.logDebug("HistoryAdapter", "Gallery Item size = ${list.size}")
            this.dataList.clear()
            this.dataList.addAll(list)
            notifyDataSetChanged()
        }
        // indexOf relies on HistoryData.equals, so the match is by content only. Having no
        // preselected entry or no match gives -1.
        val index = selectedData?.let {
            adapter?.dataList?.indexOf(it)
        } ?: -1
        adapter?.selectedPosition = index
        adapter?.selectedItem = selectedData
        super.onShow()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.create_history_dialog
    }

    override fun onClick(v: View?) {

    }
}
