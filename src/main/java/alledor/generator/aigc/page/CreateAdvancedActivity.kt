/*
 * Builds the advanced generation-options screen by inflating a layout, binding its views by ID,
 * and seeding each control from AppState: the control net list, the sampling method list, the
 * negative prompt and its history link, the quality-prompt switch, the CFG and sampling-steps seek
 * bars, and the seed field. Listener objects attached in onCreate handle user changes. The control
 * net section starts at a collapsed height of at most two rows, unless the restored selection sits
 * beyond the second row. A toggle animates between the two computed heights, and a shared
 * BooleanRef marks an animation in progress. The expanded field is the state shared by onCreate,
 * runToggleAnimation and updateToggleText.
 */
package alledor.generator.aigc.page

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ControlNetModel
import alledor.generator.aigc.bean.SamplingMethodModel
import alledor.generator.aigc.page.dialog.HistoryData
import alledor.generator.aigc.page.dialog.HistoryDialog
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppConfig
import app.ui.binding.CreateAdvancedDialogBinding
import app.ui.listener2.*
import app.create.adapter.ControlNetAdapter
import app.create.adapter.SamplingMethodAdapter
import app.create.dialog.HelpDialog
import app.util2.ScreenUtils
import app.util2.RouteNavigator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.Logger
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * Activity to setup advanced option, which including several params can be supported by that app.
 * 1. negative prompt
 * 2. quality prompt
 * 3. control net
 * 4. sampling steps
 * 5. cfg scale
 */
@Route(path = "/home/create")
class CreateAdvancedActivity : BaseEditActivity() {

    /**
     * Inflated with a null parent on first access, which is the setContentView call in onCreate.
     * Each requireView throws, naming the missing resource, so a layout lacking any listed ID
     * fails at that first access.
     */
    val binding: CreateAdvancedDialogBinding by lazy {
        val view = layoutInflater.inflate(R.layout.create_advanced_dialog, null, false)
        // Looks up a child view and fails with the view's resource name when it is absent
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // The layout root must be a ConstraintLayout, or this cast throws; the same root is passed
        // as both of the first two binding arguments.
        val rootView = view as ConstraintLayout
        return@lazy CreateAdvancedDialogBinding(
            rootView,
            rootView,
            requireView(R.id.cl_advanced_title),
            requireView(R.id.cl_quality_prompt),
            requireView(R.id.et_negative),
            requireView(R.id.et_seed),
            requireView(R.id.fl_control_net),
            requireView(R.id.iv_close),
            requireView(R.id.ll_cfg_range),
            requireView(R.id.ll_sampling_steps_range),
            requireView(R.id.placeholder),
            requireView(R.id.quality_switch),
            requireView(R.id.rv_control_net),
            requireView(R.id.rv_sampling_method),
            requireView(R.id.seekbar_cfg),
            requireView(R.id.seekbar_sampling_steps),
            requireView(R.id.ts_cfg_scale),
            requireView(R.id.ts_controlnet),
            requireView(R.id.ts_negative_prompt),
            requireView(R.id.ts_quality_prompt),
            requireView(R.id.ts_sampling_method),
            requireView(R.id.ts_sampling_steps),
            requireView(R.id.ts_seed),
            requireView(R.id.tv_cfg_size),
            requireView(R.id.tv_control_net_toggle),
            requireView(R.id.tv_negative_history),
            requireView(R.id.tv_sampling_steps_size),
            requireView(R.id.view_top_notch_tool),
        )
    }

    /**
     * Created only on first use, so screens that never open help never build the dialog.
     */
    val helpDialog: HelpDialog by lazy {
        HelpDialog(this)
    }

    /**
     * Formats with exactly one fractional digit, for example 7 prints as "7.0".
     */
    val decimalFormat = DecimalFormat("0.0")

    /**
     * Logs the caller-supplied origin, then routes to the subscribe page, carrying that origin as
     * the "from" extra.
     */
    val openSubscribePage = { from: String ->
        Logger.logDebug(TAG, "To subscribe page. from=$from")
        val postcard = ARouter.getInstance().build("/other/subscribe")
        postcard.withString("from", from)
        RouteNavigator.navigate(postcard, this, false)
    }

    /**
     * Local copy of AppState.samplingMethods, filled in onCreate before the sampling adapter is
     * loaded.
     */
    val samplingMethods = mutableListOf<SamplingMethodModel>()
    /**
     * Adapter references stay null until onCreate builds the two lists.
     */
    var samplingAdapter: SamplingMethodAdapter? = null
    var controlNetAdapter: ControlNetAdapter? = null
    /**
     * Local copy of AppState.controlNetModels; its size drives both control net section heights.
     */
    val controlNetModels = mutableListOf<ControlNetModel>()

    /**
     * Built lazily and wired to the negative prompt store, with selections routed back to this
     * activity.
     */
    val historyDialog: HistoryDialog by lazy {
        HistoryDialog.create(this).apply {
            source = NegativePromptStore
            selectedCallback = PromptHistorySelector(this@CreateAdvancedActivity)
        }
    }
    var selectedHistory: HistoryData? = null

    companion object {
        private const val TAG = "CreateActivity"

        @JvmField
        val DEFAULT_VALUE = 0

        /**
         * Sets a fixed one-second duration and drives the control net container height from the
         * caller's animator. The lock is raised before start and cleared on end. expanded flips
         * only when the animation finishes, so the toggle text keeps its old wording while the
         * height is changing.
         */
        @JvmStatic
        fun runToggleAnimation(
            animator: ValueAnimator,
            animating: Ref.BooleanRef,
            binding: CreateAdvancedDialogBinding,
            activity: CreateAdvancedActivity
        ) {
            animator.duration = 1000L
            animator.addUpdateListener(ControlNetHeightUpdater(binding))
            animator.doOnEnd {
                animating.element = false
                activity.expanded = !activity.expanded
                updateToggleText(binding, activity)
            }
            animating.element = true
            animator.start()
        }

        /**
         * Shows "hide" while expanded and "see more" otherwise, so it must run after expanded
         * changes.
         */
        @JvmStatic
        fun updateToggleText(binding: CreateAdvancedDialogBinding, activity: CreateAdvancedActivity) {
            binding.tvControlNetToggle.text = if (activity.expanded) activity.resources.getString(R.string.str_hide)
            else activity.resources.getString(R.string.str_see_more)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching binding here performs the lazy inflation and view lookup.
        setContentView(binding.rootView)
        val zeroValue = AppConfig.ZERO
        // The notch spacer keeps its layout height unless a status bar height other than
        // AppConfig.ZERO is reported.
        if (getStatusBarHeightSafe() != zeroValue) {
            binding.viewTopNotchTool.layoutParams.height = getStatusBarHeightSafe()
        }

        samplingMethods.addAll(AppState.samplingMethods)
        controlNetModels.addAll(AppState.controlNetModels)

        binding.ivClose.setOnClickListener(CreateBackClickListener(this))

        //Config other behavior.
        val animLock = Ref.BooleanRef()
        // Collapsed height covers at most two rows, and full height covers every row, both as
        // padding plus rows plus gaps between rows. If padding is 52, a row 96 and a gap 20 px,
        // then 5 models give collapsed 52+192+20=264 and full 52+480+80=612. maxOf keeps the gap
        // count at 0 rather than -1 when the list is empty, so both heights then equal the
        // padding.
        val spaceGap = resources.getDimensionPixelOffset(R.dimen.dp_20)
        val itemHeight = resources.getDimensionPixelOffset(R.dimen.dp_96)
        val listPadding = resources.getDimensionPixelOffset(R.dimen.dp_52)
        val controlItemCount = min(controlNetModels.size, 2)
        val maxVisibleHeight = listPadding + controlItemCount * itemHeight + maxOf(0, controlItemCount - 1) * spaceGap
        val fullControlNetHeight = listPadding + controlNetModels.size * itemHeight + maxOf(0, controlNetModels.size - 1) * spaceGap

        val listOne = binding.listOne
        // Scrolling is disabled, so the container height alone decides how many rows show.
        val controlNetLayoutManager = ControlNetLayoutManager(listOne.context)
        listOne.layoutManager = controlNetLayoutManager
        val controlNetListAdapter = ControlNetAdapter()
        controlNetListAdapter.useUri = false
        controlNetAdapter = controlNetListAdapter
        Logger.logDebug(controlNetListAdapter.tag, "Gallery Item size = ${controlNetModels.size}")
        controlNetListAdapter.dataList.clear()
        controlNetListAdapter.dataList.addAll(controlNetModels)
        controlNetListAdapter.notifyDataSetChanged()
        val selectControlNet = AppState.selectedControlNet
        // A saved model matches only when both id and name agree; -1 means there is no saved model
        // or no match.
        var selectedControlIndex = selectControlNet?.let { selectControlNet ->
            controlNetListAdapter.dataList.indexOfFirst { it.id == selectControlNet.id && selectControlNet.name == it.name }
        } ?: -1
        // Restores the highlight by setting both the model and its position before redrawing.
        if (selectedControlIndex >= 0) {
            controlNetListAdapter.selectedModel = controlNetListAdapter.dataList[selectedControlIndex]
            controlNetListAdapter.selectedPosition = selectedControlIndex
            controlNetAdapter?.notifyDataSetChanged()
        }
        controlNetListAdapter.onItemSelected = ControlNetSelectHandler(listOne, this)
        listOne.adapter = controlNetListAdapter
        // The decorator spacing uses the same gap that the height formulas count between rows.
        listOne.addItemDecoration(AppUtils.createOffsetDecoration(listOne, ItemOffsetDecorator(spaceGap)))

        //handle the toggle control net advanced section height adoption
        val layoutParams = binding.flControlNet.layoutParams as LinearLayoutCompat.LayoutParams
        (if (selectedControlIndex > 1) true else false).let {
            expanded = it
            layoutParams.height = if (it) fullControlNetHeight else maxVisibleHeight
        }
        binding.flControlNet.layoutParams = layoutParams
        // Runs after expanded is set, so the initial toggle text matches the chosen height.
        updateToggleText(binding, this)
        // The toggle listener receives both heights and the shared animation lock.
        binding.tvControlNetToggle.setOnClickListener(CreateToggleClickListener(animLock, this, fullControlNetHeight, maxVisibleHeight, binding))
        binding.titleOne.setOnHelpClickListener(
            CreateExampleClickListener(
                this,
                getString(R.string.str_control_net),
                getString(R.string.str_control_net_help)
            )
        )
        //control net list configured end ----- --------- ----------- -------------

        //init Sampling method
        val listTwo = binding.listTwo
        // Sampling methods scroll horizontally, unlike the fixed control net list.
        val samplingLayoutManager = LinearLayoutManager(listTwo.context, LinearLayoutManager.HORIZONTAL, false)
        listTwo.layoutManager = samplingLayoutManager
        val samplingMethodAdapter = SamplingMethodAdapter()
        samplingAdapter = samplingMethodAdapter
        Logger.logDebug(samplingMethodAdapter.tag, "Gallery Item size = ${samplingMethods.size}")
        samplingMethodAdapter.dataList.clear()
        samplingMethodAdapter.dataList.addAll(samplingMethods)
        samplingMethodAdapter.notifyDataSetChanged()
        val selectSampler = AppState.selectedSampler
        // Sampler selection is matched by name only; -1 when none is saved or none matches.
        var selectedSamplingIndex = selectSampler?.let { selectedModel ->
            samplingMethodAdapter.dataList.indexOfFirst { it.name == selectedModel.name }
        } ?: -1
        if(selectedSamplingIndex >= 0) {
            val sampling = samplingMethodAdapter.dataList[selectedSamplingIndex]
            samplingMethodAdapter.selectedPosition = selectedSamplingIndex
            samplingMethodAdapter.selectedModel = sampling
            samplingMethodAdapter.notifyItemChanged(selectedSamplingIndex)
            samplingMethodAdapter.onItemClick?.invoke(sampling)
        }
        // The selection handler is attached only after the saved selection has been applied.
        samplingMethodAdapter.onItemClick = SamplingMethodSelectHandler
        listTwo.adapter = samplingAdapter
        // Both offsets are computed on first use by the decoration, not now.
        val offset14 = lazy(RecyclerOffset14Provider(listTwo))
        val offset16 = lazy(RecyclerOffset16Provider(listTwo))
        listTwo.addItemDecoration(
            AppUtils.createOffsetDecoration(listTwo,
                SpacingOffsetFunction(
                    offset16,
                    offset14,
                )
            )
        )

        // Restored selections past index 3 are scrolled into view at the item before them. For
        // example, index 5 scrolls to position 4.
        if ( selectedSamplingIndex > 3 ) {
            binding.listTwo.scrollToPosition( selectedSamplingIndex - 1 )
        }

        binding.titleFive.setOnHelpClickListener(
            CreateTitleHelpTapListener(
                this,
                getString(R.string.str_sampling_method),
                getString(R.string.str_sampling_method_help)
            )
        )
        //------start negative prompt settings-------
        binding.titleThree.setOnHelpClickListener(
            CreateTipClickListener(
                this,
                getString(R.string.str_negative_prompt),
                getString(R.string.str_negative_prompt_help)
            )
        )
        // An empty or null saved prompt leaves the field's own content untouched.
        if (!AppState.negativePrompt.isNullOrEmpty()) {
            binding.editText.setText(AppState.negativePrompt)
        }
        // INVISIBLE keeps the link's space in the layout while it is hidden.
        binding.tvNegativeHistory.visibility = View.INVISIBLE
        val historySource = NegativePromptStore
        if ( !historySource.isLoaded() ) {
            // When the store is not yet loaded, loading runs on the IO dispatcher in GlobalScope,
            // outside this activity's lifecycle.
            GlobalScope.launch(Dispatchers.IO) { NegativePromptCoroutine(binding).run() }
        } else {
            // The history link appears only when at least two recent entries exist.
            if ( historySource.getRecent().size > 1 )
                binding.tvNegativeHistory.visibility = View.VISIBLE
        }
        binding.tvNegativeHistory.setOnClickListener(CreateNegativeHistoryClickListener(this))

        binding.editText.setOnTouchListener(CreateNegativeTouchListener(this, binding))

        //------end negative prompt settings-------

        //---start quality prompt settings-----------
        binding.titleFour.setOnHelpClickListener(
            CreateHintClickListener(this, getString(R.string.str_quality_prompt), getString(R.string.str_quality_prompt_help))
        )
        binding.contentLayout.setOnClickListener(QualitySwitchListener(binding))
        // The initial state is applied before any change listener is attached, so restoring it
        // cannot trigger one.
        binding.switchButton.setCheckedImmediately(AppState.enabled)
        binding.switchButton.setOnCheckedChangeListener(QualityPromptCheckListener.INSTANCE)

        //---end quality prompt settings-----------

        //----start cfg settings---------
        binding.titleTwo.setOnHelpClickListener(
            CreateSubtitleClickListener(this, getString(R.string.str_cfg_scale), getString(R.string.str_cfg_scale_help))
        )
        // The listener is attached before progress is set, so the restored value passes through
        // it; a missing sampler state restores 0.
        binding.seekBar.setOnSeekBarChangeListener(CfgSeekBarListener(binding, this))
        binding.seekBar.progress = AppState.samplerState?.percent ?: 0
        //-----end cfg settings-----------

        //----start sampling step settings---------
        binding.titleSix.setOnHelpClickListener(
            CreateTitleHelpClickListener(this, getString(R.string.str_sampling_steps), getString(R.string.str_sampling_steps_help))
        )
        // The intercept hook is installed before the change listener and the restored progress.
        binding.interceptSeekBar.intercept = CreateStepsTracker(this, binding)
        binding.interceptSeekBar.setOnSeekBarChangeListener(
            ControlNetSeekListener(binding)
        )

        // Restores from clipSkip, or 0 when no defaults exist; this passes through the listener
        // attached just above.
        binding.interceptSeekBar.progress = AppState.paramDefaults?.clipSkip ?: 0
        //----end sampling step settings---------

        // The seed field shows the current seed (empty when none, -1); a typed whole number sets
        // it, anything else -1.
        if (AppState.selectedSeed != -1) binding.etSeed.setText(AppState.selectedSeed.toString())
        binding.etSeed.doAfterTextChanged { AppState.selectedSeed = AppUtils.parseIntOr(it?.toString(), -1) }

        // The bottom spacer is twice the bottom inset, for example 96 for a 48 px inset.
        // Reassigning layoutParams applies the new height.
        val placeholderParams = binding.placeholder.layoutParams
        placeholderParams.height = ScreenUtils.getBottomInset(this).times( 2 )
        binding.placeholder.layoutParams = placeholderParams

    }

    /**
     * Set in onCreate from the restored selection, flipped at each toggle animation's end, and
     * read by updateToggleText.
     */
    var expanded: Boolean = false //see more configured

}
