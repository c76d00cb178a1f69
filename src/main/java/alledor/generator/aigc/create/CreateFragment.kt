/*
 * Drives the image-creation screen: onCreateView binds the layout, onViewCreated wires lists,
 * listeners and dialogs, and fetchConfig then loads a CreateModel over the network on an IO
 * coroutine. onModelLoaded feeds that model into the style, ratio, input-image and prompt-history
 * adapters, and resets the shared AppState generation parameters when the instance is new.
 * updateTemplate takes a TemplateItem that preselects style, ratio and prompt and overrides
 * AppState values; if no model is loaded yet, it starts a fetch. binding and lifecycleOwner are
 * set only between view creation and destruction, so view updates go through safe calls. onPause
 * and onResume compare VIP status to restore defaults when it lapses.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.R
import alledor.generator.aigc.base.view.KeyboardEditText
import alledor.generator.aigc.base.view.TagLayout
import alledor.generator.aigc.bean.ArtStyleModel
import alledor.generator.aigc.bean.CreateModel
import alledor.generator.aigc.bean.InputImageModel
import alledor.generator.aigc.bean.RatioModel
import alledor.generator.aigc.bean.TemplateItem
import app.credits.CreditsRepo
import app.ui.binding.CreateFragmentBinding
import alledor.generator.aigc.net.request.CreditsService
import app.ui.listener2.AppState
import app.ui.listener2.CfgScale
import app.ui.listener2.ParamDefaults
import app.create.adapter.ArtStyleAdapter
import app.create.adapter.InputImageAdapter
import app.create.adapter.PromptHistoryAdapter
import app.create.adapter.RatioAdapter
import alledor.generator.aigc.page.dialog.HistoryData
import alledor.generator.aigc.page.dialog.HistoryDialog
import app.create.dialog.HelpDialog
import app.create.dialog.InappropriateDialog
import app.create.dialog.LoadingDialog
import app.create.dialog.TagsInputDialog
import app.prefs.DiscountPrefs
import app.util2.AppContextHolder
import app.util2.RouteNavigator
import util.AppUtils
import util.AppUtils.createOffsetDecoration
import util.AppUtils.parseIntOr
import util.AppUtils.setChildrenClickable
import util.AppUtils.showToastSafely
import app.util.Logger
import app.track.event.UniversalTracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.databinding.BaseObservable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cydelor.moblie.universal_track.bean.EventDataCreator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.text.DecimalFormat
import kotlin.math.roundToInt

class CreateFragment : Fragment() {

    /**
     * Last model given to onModelLoaded; it is compared by identity there, so passing the same
     * instance again skips the AppState reset.
     */
    var createModel: CreateModel? = null
    /**
     * Template whose createTabConfig preselects style, ratio and prompt each time onModelLoaded
     * runs; it stays set until updateTemplate replaces it.
     */
    var templateItem: TemplateItem? = null
    /**
     * VIP status recorded in onPause; onResume compares it with the current status to detect a
     * lapsed subscription.
     */
    var wasVipOnPause: Boolean = false
    /**
     * Cleared by updateTemplate whenever a template is applied to a loaded model.
     */
    var historyData: HistoryData? = null
    var artStyleModel: ArtStyleModel? = null
    /**
     * Written by the ratio adapter's click handler, including the programmatic invoke when a
     * template selects a ratio.
     */
    var ratioModel: RatioModel? = null
    /**
     * Image whose weight the seek bar edits; set only through setInputImage, which also toggles
     * the related containers.
     */
    var inputImageModel: InputImageModel? = null
    var selectedStyleIndex: Int = -1
    /**
     * Non-null only between onCreateView and onDestroyView; every view access uses safe calls so
     * late coroutine results do nothing once the view is gone.
     */
    var binding: CreateFragmentBinding? = null
    /**
     * Set to viewLifecycleOwner in onViewCreated and cleared in onDestroyView; coroutines in this
     * class launch only while it is set.
     */
    var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null
    /**
     * Dropped by openSubscribePage before navigating.
     */
    var pendingAction: java.lang.Runnable? = null
    var pendingRequestCount: Int = 0
    var historyDialog: HistoryDialog? = null
    /**
     * When true, onResume shows the loading dialog before syncing credits.
     */
    var showLoadingOnResume: Boolean = false
    /**
     * Always two decimals, so a weight of 0.5 shows as "0.50".
     */
    private val percentFormat = DecimalFormat("0.00")

    /**
     * Stores each new seek position on the current input image and shows its converted weight;
     * with no input image set, moves are ignored.
     */
    private val weightSeekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            inputImageModel?.let {
                it.progress = progress
                // The shown value is the image's progress turned into a weight by
                // InputImageAdapter's progressToAlpha, then formatted by percentFormat.
                binding?.weightValueText?.let { tv ->
                    tv.text = percentFormat.format(
                        with(InputImageAdapter) { it.progressToAlpha() }
                    )
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Matches a newline or a run of three or more whitespace characters; two consecutive spaces
     * are not matched.
     */
    val newlinePattern by lazy { Regex("\n|\\s{3,}") }
    /**
     * Matches whitespace runs, ASCII commas and full-width commas.
     */
    val separatorPattern by lazy { Regex("\\s+|,|，") }
    /**
     * Matches any single round or curly bracket.
     */
    val bracketPattern by lazy { Regex("\\(|\\)|\\{|\\}") }
    /**
     * Built on first access; if the fragment has no context then, the lazy value stays null for
     * the fragment's lifetime.
     */
    val vipDialog: HelpDialog? by lazy {
        context?.let { HelpDialog(it) }
    }
    /**
     * Like vipDialog, a null from a detached first access is cached, so later show and dismiss
     * calls do nothing.
     */
    val loadingDialog: LoadingDialog? by lazy {
        context?.let { LoadingDialog(it) }
    }

    /**
     * Created on first use in onViewCreated or onResume and reused across view recreations.
     */
    private val promptAdapter: PromptHistoryAdapter by lazy {
        val adapter = PromptHistoryAdapter()
        adapter.isHistoryEnabled = HasRecentHistoryCheck
        adapter.onToggle = TipClickHandler(this)
        adapter
    }

    /**
     * The selection callback wraps the adapter itself, so the handler can read back the adapter's
     * state when a style is chosen.
     */
    private val artStyleAdapter: ArtStyleAdapter by lazy {
        val adapter = ArtStyleAdapter()
        adapter.onStyleSelected = StyleSelectHandler(this, ArtStyleIndexRunnable(adapter, this))
        adapter
    }

    private val ratioAdapter: RatioAdapter by lazy {
        val adapter = RatioAdapter()
        // Only records the chosen ratio; nothing else is recomputed on a ratio click.
        adapter.onItemClick = { model ->
            ratioModel = model
        }
        adapter
    }

    /**
     * Registers the gallery result launcher on first access; registerForActivityResult must run
     * before the fragment is started, and onViewCreated's adapter assignment is that first access.
     */
    private val inputImageAdapter: InputImageAdapter by lazy {
        val adapter = InputImageAdapter()
        val galleryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), InputImageResultCallback(this, adapter))
        adapter.onItemClick = ImageSelectHandler(this, galleryLauncher)
        adapter
    }

    /**
     * Needs an attached activity at first access; otherwise it stays null.
     */
    val activityDialog: InappropriateDialog? by lazy {
        activity?.let { InappropriateDialog(it) }
    }

    /**
     * Used only as a change notifier. notifyChange() runs PropertyChangeCallback.
     */
    val disposables: BaseObservable by lazy {
        // The callback is attached once at creation, so every notifyChange here reaches
        // PropertyChangeCallback with this fragment.
        BaseObservable().apply {
            addOnPropertyChangedCallback(PropertyChangeCallback(this@CreateFragment))
        }
    }

    /**
     * Receives a tag group and tag text, logs the click with its group, then appends the tag to
     * the prompt.
     */
    private val tagClickHandler: (String, String) -> Unit = { group, tag ->
        UniversalTracker.instance.trackFireBase(
            EventDataCreator.createFireBaseEventData(
                "create_tag_click",
                eventMap = hashMapOf("from" to "create", "group" to group),
            )
        )
        val view = binding?.inputEditText
        if (view != null) {
            var prompt: String? = view.text.toString()
            // Joins with a comma unless one is already last: "" plus "dog" gives "dog", "cat"
            // gives "cat,dog", "cat," gives "cat,dog".
            prompt = if (prompt.isNullOrEmpty()) {
                tag
            } else {
                if (prompt.last() == ',') {
                    "%s%s".format(prompt, tag)
                } else {
                    "%s,%s".format(prompt, tag)
                }
            }
            // Prompts longer than 1000 characters are refused with a toast, and the field keeps
            // its old text.
            if (prompt.length > 1000) {
                showToastSafely(view.context, R.string.str_text_full, 0)
            } else {
                setPromptText(prompt)
            }
        }
    }

    /**
     * Hides the extras and tag group, disables the bottom controls and shows the loader until the
     * config request ends; the request runs only when lifecycleOwner is set.
     */
    fun fetchConfig() {
        Logger.logDebug("CreateFragment", "Fetch config.")
        loadingDialog?.show()
        binding?.extraGroup?.visibility = View.INVISIBLE
        binding?.groupTags?.visibility = View.GONE
        binding?.layoutBottom?.let {
            setChildrenClickable(it, false)
        }
        val scope = lifecycleOwner?.lifecycleScope
        if (scope != null) {
            // The blocking execute call runs on the IO dispatcher; view changes come back to Main
            // through withContext.
            scope.launch(Dispatchers.IO) {
                val service = CreditsService.Holder.instance
                val params = HashMap<String, String>()
                // Request identifies platform "1", the app's package name and its version code.
                params["platform"] = "1"
                params["cp"] = AppContextHolder.getAppContext().packageName
                params["version"] =
                    service.getVersionCode(AppContextHolder.getAppContext()).toString()
                val createModel: CreateModel? = try {
                    val response = service.api?.getCommonConfig(params)?.execute()
                    // A result counts only if HTTP succeeded and the body code is 200; any other
                    // outcome, or any exception, gives null.
                    if (response!!.isSuccessful && response.body()?.code == 200) {
                        response.body()?.data
                    } else {
                        null
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
                Logger.logDebug("CreateFragment", "Fetch create config done. model=$createModel")
                withContext(Dispatchers.Main) {
                    loadingDialog?.dismiss()
                    // On failure the extras stay hidden and the bottom controls stay disabled;
                    // only the tag group is shown again.
                    if (createModel != null) {
                        Logger.logDebug("CreateFragment", "Fetch create config success.")
                        // Each fetch returns a new instance, so onModelLoaded treats it as new and
                        // resets AppState.
                        onModelLoaded(createModel)
                        binding?.extraGroup?.visibility = View.VISIBLE
                        binding?.layoutBottom?.let { setChildrenClickable(it, true) }
                    } else {
                        binding?.groupTags?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Turns newlines and runs of three or more whitespace into single spaces: "a\nb   c" becomes
     * "a b c", while "a  b" keeps both spaces.
     */
    fun getCleanedPrompt(): String {
        return binding?.inputEditText?.text.toString().replace(newlinePattern, " ")
    }

    /**
     * Launched on the view lifecycle scope, so nothing happens once the view is destroyed; it
     * fills every adapter and then reapplies templateItem.
     */
    fun onModelLoaded(model: CreateModel) {
        val scope = lifecycleOwner?.lifecycleScope
        if (scope != null) {
            scope.launch {
                Logger.logDebug("CreateFragment", "onLoaded")
                val previousModel = createModel
                createModel = model
                // A reload with the same instance, as updateTemplate does, keeps the current
                // AppState and tag layout and only refreshes the lists and selections.
                if (previousModel !== model) {
                    model.tags?.let { binding?.tagLayout?.setUp(it, tagClickHandler) }
                    AppState.createModel = model
                    // Lists are cleared before refilling so repeated loads do not accumulate
                    // entries.
                    AppState.samplingMethods.clear()
                    AppState.controlNetModels.clear()
                    AppState.selectedControlNet = null
                    AppState.samplerState = CfgScale.fromValue(model.defaultCfgScale)
                    val defaultSamplingStep = model.defaultSamplingStep
                    AppState.paramDefaults =
                        ParamDefaults().apply {
                            // Maps steps 20..70 onto 0..100: 30 steps gives ((30-20)/50)*100 = 20,
                            // 70 gives 100; values outside that range fall outside 0..100.
                            this.clipSkip =
                                (((defaultSamplingStep.minus(20)) / 50.0f) * 100.0f).roundToInt()
                            this.steps = defaultSamplingStep
                        }
                    model.samplingMethodList?.let { AppState.samplingMethods.addAll(it) }
                    // The first method flagged selected wins; with none flagged the selection
                    // becomes null.
                    AppState.selectedSampler = model.samplingMethodList?.firstOrNull { it.selected }
                    model.controlNetConfigList?.let {
                        if (it.isNotEmpty()) {
                            AppState.controlNetModels.addAll(it)
                        }
                    }
                    // negtivePrompt is copied under its name as it stands.
                    AppState.negativePrompt = model.negtivePrompt
                    AppState.prompt = model.qualityPrompt
                    AppState.enabled = true
                }
                model.prompt?.let {
                    promptAdapter.setList(it)
                }

                // Selects the first style by default, then lets a template's style override it;
                // each selection also runs onStyleSelected as if tapped.
                model.artStyleList?.let { artStyles ->
                    val styleAdapter = artStyleAdapter
                    styleAdapter.setList(artStyles)
                    val firstItem = styleAdapter.dataList.firstOrNull()
                    if (firstItem != null) {
                        val position = 0
                        styleAdapter.selectedPosition = position
                        styleAdapter.selectedStyle = firstItem
                        styleAdapter.notifyItemChanged(position)
                        styleAdapter.onStyleSelected?.invoke(position, firstItem)
                    }

                    var scrollPosition = 0
                    val tabConfig = templateItem?.createTabConfig
                    if (tabConfig != null) {
                        val styleId = tabConfig.selectedArtStyleId
                        // indexOfFirst yields -1 when the template's style is absent, leaving the
                        // default first-item selection.
                        scrollPosition = styleAdapter.dataList.indexOfFirst { it.id == styleId }
                        if (scrollPosition >= 0) {
                            val matchedStyle = styleAdapter.dataList[scrollPosition]
                            styleAdapter.selectedPosition = scrollPosition
                            styleAdapter.selectedStyle = matchedStyle
                            styleAdapter.notifyItemChanged(scrollPosition)
                            styleAdapter.onStyleSelected?.invoke(scrollPosition, matchedStyle)
                        }
                    }
                    // Styles within the first visible columns keep the list at its start.
                    binding?.listFirst?.scrollToPosition(if (scrollPosition <= 5) 0 else scrollPosition)
                }

                // Without a template ratio the list is shown with no selection change; with one,
                // only the first entry of matching type is selected.
                model.ratioConfigList?.let { ratios ->
                    ratioAdapter.setList(ratios)

                    val ratioType = templateItem?.createTabConfig?.outputImgRatio
                    if (ratioType != null) {
                        val ratioList = ratioAdapter.dataList
                        for ((idx, ratio) in ratioList.withIndex()) {
                            if (ratio.type == ratioType) {
                                ratioAdapter.selectedPosition = idx
                                ratioAdapter.selectedModel = ratio
                                ratioAdapter.notifyItemChanged(idx)
                                ratioAdapter.onItemClick?.invoke(ratio)
                                break
                            }
                        }
                    }
                }

                // Every image starts at the model's default weight: 0.2..0.7 maps to 0..100, so
                // 0.45 gives ((0.45-0.2)/0.5)*100 = 50.
                model.inputImageList?.let { inputImages ->
                    inputImages.forEach { image ->
                        image.progress =
                            ((model.defaultImgWeight.minus(0.2f) / 0.5f) * 100f).roundToInt()
                    }
                    inputImageAdapter.setList(inputImages)
                }

                val template = templateItem
                if (template != null) {
                    // A template without a tab config or prompt clears the prompt field.
                    val promptText = template.createTabConfig?.prompt ?: ""
                    setPromptText(promptText)
                }

                // Lets PropertyChangeCallback react to the reloaded settings.
                disposables.notifyChange()
            }
        }
    }

    /**
     * Places the cursor at the end, capped at 1000: a 1200-character text puts it at 1000. The
     * clear control is hidden for empty text.
     */
    fun setPromptText(text: String) {
        binding?.inputEditText?.let {
            it.setText(text, null)
            it.setSelection(if (text.length < 1000) text.length else 1000)
            binding?.descText?.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Both containers are shown for a non-null image and hidden for null, and the model is stored
     * even when there is no view.
     */
    fun setInputImage(model: InputImageModel?) {
        binding?.let {
            it.frameContainer.visibility = if (model != null) View.VISIBLE else View.GONE
            it.scrollContainer.visibility = if (model == null) View.GONE else View.VISIBLE
        }
        inputImageModel = model
    }

    /**
     * Does nothing beyond clearing pendingAction and logging when the fragment has no activity.
     */
    fun openSubscribePage(from: String?) {
        pendingAction = null
        Logger.logDebug("CreateFragment", "To subscribe page. from=$from")
        activity?.let {
            val postcard = ARouter.getInstance().build("/other/subscribe")
            postcard.withString("from", from)
            RouteNavigator.navigate(postcard, it)
        }
    }

    /**
     * The template is stored even when there is no view, so the next onModelLoaded still applies
     * it.
     */
    fun updateTemplate(template: TemplateItem) {
        Logger.logDebug("CreateFragment", "update template.")
        var reset: TemplateItem? = template
        templateItem = reset
        val view = binding
        if (view == null) {
            return
        }
        val model = createModel

        // A loaded model is reused: the view resets, the same instance is reloaded so its AppState
        // reset is skipped, and the template's values override AppState below.
        if (model != null) {
            artStyleModel = null
            setInputImage(null)
            view.scrollView.fullScroll(View.FOCUS_UP)
            onModelLoaded(model)
            Logger.logDebug("AdvancedSettings", "override.")
            reset = templateItem
            AppState.selectedControlNet = null

            if (reset != null) {
                val tabConfig = reset.createTabConfig
                if (tabConfig != null) {
                    AppState.samplerState = CfgScale.fromValue(tabConfig.cfgScale)
                    // The sampler changes only when a loaded method has the template's name;
                    // otherwise the previous selection stays.
                    AppState.samplingMethods.firstOrNull { it.name == tabConfig.samplingMethod }
                        ?.let { AppState.selectedSampler = it }
                    val samplingStep = tabConfig.samplingStep
                    AppState.paramDefaults =
                        ParamDefaults().apply {
                            // Same step mapping as in onModelLoaded: 45 steps gives
                            // ((45-20)/50)*100 = 50.
                            clipSkip = (((samplingStep.minus(20)) / 50.0f) * 100.0f).roundToInt()
                            steps = samplingStep
                        }
                    AppState.negativePrompt = tabConfig.negtivePrompt
                }
            }
            // The template seed is parsed with -1 as fallback; -1 is also used when there is no
            // template or no seed.
            AppState.selectedSeed = if (reset != null) {
                reset.seed?.let { parseIntOr(it, -1) } ?: -1
            } else {
                -1
            }
            AppState.enabled = true
            // Set here and read in onResume, where a true value keeps template parameters when VIP
            // status lapses.
            AppState.flag = true
            binding?.resultText?.visibility = View.VISIBLE
            historyData = null
        }
        // With no model, the fetch ends in onModelLoaded, which applies the template's style,
        // ratio and prompt but not its sampler, step or seed overrides.
        if (model == null) {
            fetchConfig()
        }
    }

    /**
     * resultText is shown only while no control net is selected; the change notice then lets
     * PropertyChangeCallback react.
     */
    fun updateAdvancedVisibility() {
        binding?.resultText?.visibility =
            if (AppState.selectedControlNet == null) View.VISIBLE else View.INVISIBLE
        disposables.notifyChange()
    }

    /**
     * Builds the binding from explicit lookups; any missing id throws before a binding exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_layout_create, container, false)

        // Every view of the layout is required; a missing one fails with its resource name.
        fun <T : View> findRequired(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )

        val clCreate = findRequired<ConstraintLayout>(R.id.cl_create)
        val clCreateGroup = findRequired<ConstraintLayout>(R.id.cl_create_group)
        val clInput = findRequired<ConstraintLayout>(R.id.cl_input)
        val clTitle = findRequired<ConstraintLayout>(R.id.cl_title)
        val emptyIds = findRequired<Group>(R.id.empty_ids)
        val etPrompt = findRequired<KeyboardEditText>(R.id.et_prompt)
        val flCredits = findRequired<FrameLayout>(R.id.fl_credits)
        val ivCreatePro = findRequired<ImageView>(R.id.iv_create_pro)
        val ivImageWeightHelp = findRequired<ImageView>(R.id.iv_image_weight_help)
        val ivNoData = findRequired<ImageView>(R.id.iv_no_data)
        val llAdvancedSetting = findRequired<ConstraintLayout>(R.id.ll_advanced_setting)
        val llWeightLabel = findRequired<LinearLayoutCompat>(R.id.ll_weight_label)
        val llWeightRange = findRequired<LinearLayoutCompat>(R.id.ll_weight_range)
        val rvArtStyle = findRequired<RecyclerView>(R.id.rv_art_style)
        val rvInputImage = findRequired<RecyclerView>(R.id.rv_input_image)
        val rvSizeImage = findRequired<RecyclerView>(R.id.rv_size_image)
        val rvTips = findRequired<RecyclerView>(R.id.rv_tips)
        val scrollView = findRequired<NestedScrollView>(R.id.scrollView)
        val seekbarImageWeight = findRequired<SeekBar>(R.id.seekbar_image_weight)
        val tlTags = findRequired<TagLayout>(R.id.tl_tags)
        val tvAdvancedSetting = findRequired<TextView>(R.id.tv_advanced_setting)
        val tvArtStyle = findRequired<TextView>(R.id.tv_art_style)
        val tvClear = findRequired<TextView>(R.id.tv_clear)
        val tvCreate = findRequired<TextView>(R.id.tv_create)
        val tvCreateTitle = findRequired<TextView>(R.id.tv_create_title)
        val tvCredits = findRequired<TextView>(R.id.tv_credits)
        val tvDownloadDesc = findRequired<TextView>(R.id.tv_download_desc)
        val tvImageWeight = findRequired<TextView>(R.id.tv_image_weight)
        val tvImageWeightRange = findRequired<TextView>(R.id.tv_image_weight_range)
        val tvImageWeightSize = findRequired<TextView>(R.id.tv_image_weight_size)
        val tvInputImage = findRequired<TextView>(R.id.tv_input_image)
        val tvLength = findRequired<TextView>(R.id.tv_length)
        val tvNoData = findRequired<TextView>(R.id.tv_no_data)
        val tvOptional = findRequired<TextView>(R.id.tv_optional)
        val tvPrompt = findRequired<TextView>(R.id.tv_prompt)
        val tvRetry = findRequired<TextView>(R.id.tv_retry)
        val tvSizeImage = findRequired<TextView>(R.id.tv_size_image)
        val tvTags = findRequired<TextView>(R.id.tv_tags)
        val viewIds = findRequired<Group>(R.id.view_ids)
        // Arguments follow the binding constructor's declared order, so reordering them would bind
        // the wrong views.
        binding = CreateFragmentBinding(
            root as ConstraintLayout,
            clCreate,
            clCreateGroup,
            clInput,
            clTitle,
            emptyIds,
            etPrompt,
            flCredits,
            ivCreatePro,
            ivImageWeightHelp,
            ivNoData,
            llAdvancedSetting,
            llWeightLabel,
            llWeightRange,
            rvArtStyle,
            rvInputImage,
            rvSizeImage,
            rvTips,
            scrollView,
            seekbarImageWeight,
            tlTags,
            tvAdvancedSetting,
            tvArtStyle,
            tvClear,
            tvCreate,
            tvCreateTitle,
            tvCredits,
            tvDownloadDesc,
            tvImageWeight,
            tvImageWeightRange,
            tvImageWeightSize,
            tvInputImage,
            tvLength,
            tvNoData,
            tvOptional,
            tvPrompt,
            tvRetry,
            tvSizeImage,
            tvTags,
            viewIds,
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these makes pending coroutines and listeners skip view work after the view is
        // gone.
        lifecycleOwner = null
        binding = null
        loadingDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        Logger.logDebug("CreateFragment", "onPause.")
        // Read here so onResume can tell whether VIP expired while the screen was away.
        wasVipOnPause = DiscountPrefs.isVip(false)
    }

    override fun onResume() {
        super.onResume()
        Logger.logDebug("CreateFragment", "onResume.")
        // Refreshes prompt history and syncs credits on each resume; CreditsSyncCallback gets the
        // result.
        lifecycleOwner?.lifecycleScope?.launch {
            promptAdapter.update()
            Logger.logDebug("CreateFragment", "To syncCredits.")
            if (showLoadingOnResume) {
                loadingDialog?.show()
            }
            CreditsRepo.syncCredits(CreditsSyncCallback(this@CreateFragment))
        }
        // Non-VIP users see and can tap the credits and back controls; VIP users get them disabled
        // and the back image hidden.
        val isVip = DiscountPrefs.isVip(false)
        binding?.let {
            it.countText.isEnabled = !isVip
            it.backImage.visibility = if (isVip) View.INVISIBLE else View.VISIBLE
            it.backImage.isEnabled = !isVip
        }
        Logger.logDebug("CreateFragment", "Vip states may changed. $wasVipOnPause , $isVip")
        // Acts only on a change from VIP to non-VIP between pause and resume.
        if (wasVipOnPause && !isVip) {
            Logger.logDebug(
                "AdvancedSettings",
                "Try restore on vip outdated. ${AppState.flag}",
            )
            // When no template is in effect, step defaults, negative prompt and seed return to the
            // loaded model's values; the control net is cleared either way.
            if (!AppState.flag) {
                val model = AppState.createModel
                if (model != null) {
                    AppState.negativePrompt = model.negtivePrompt
                    val defaultSamplingStep = model.defaultSamplingStep
                    AppState.paramDefaults =
                        ParamDefaults().apply {
                            clipSkip =
                                (((defaultSamplingStep.minus(20)) / 50.0f) * 100.0f).roundToInt()
                            steps = defaultSamplingStep
                        }
                }
                AppState.selectedSeed = -1
            }
            AppState.selectedControlNet = null
            updateAdvancedVisibility()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!"create_show".isNullOrEmpty()) {
            UniversalTracker.instance.trackFireBase(
                EventDataCreator.createFireBaseEventData("create_show")
            )
        }
        // Must be set before the observer and fetchConfig below, which both depend on it.
        this.lifecycleOwner = viewLifecycleOwner
        // Only non-VIP users listen for VIP changes; the observer is bound to the view lifecycle
        // and ends with the view.
        if (!DiscountPrefs.isVip(false)) {
            LiveEventBus.get<Any?>("vip_live_bus_change").observe(
                lifecycleOwner!!,
                SubscribeObserver(this),
            )
        }
        val binding = binding
        if (binding != null) {
            if (!DiscountPrefs.isVip(false)) {
                binding.countText.setOnClickListener(CreditsClickListener(this))
                binding.backImage.setOnClickListener(ViewClickForwarder(binding))
            } else {
                binding.backImage.visibility = View.INVISIBLE
            }
            binding.creditsFrame.setOnClickListener(CreateClickListener(this))
            // Opens the tags dialog with the current text once tags are loaded; it returns true in
            // every case, including when no dialog opens.
            binding.inputEditText.intercept = {
                val currentModel = createModel
                val tags = currentModel?.tags
                if (tags != null) {
                    if (!"create_text_click".isNullOrEmpty()) {
                        UniversalTracker.instance.trackFireBase(
                            EventDataCreator.createFireBaseEventData("create_text_click")
                        )
                    }
                    val context = this.context
                    if (context != null) {
                        val dialog = TagsInputDialog(context).apply {
                            this.listener = TextInputForwarder(this@CreateFragment)
                            this.onPromptToggle = TagLayoutHider(this@CreateFragment)
                        }
                        val text = binding.inputEditText.text.toString()
                        dialog.tags = tags
                        dialog.showWithInput(text)
                    }
                }
                true
            }
            binding.descText.setOnClickListener(ClearClickListener(this))
            // Falls back to 0 if the context is gone when first read; each offset is read at most
            // once per view.
            val edgeSpace by lazy {
                context?.resources?.getDimensionPixelOffset(R.dimen.dp_16) ?: 0
            }
            val listFourth = binding.listFourth
            val tipsSpace by lazy {
                listFourth.context.resources.getDimensionPixelOffset(R.dimen.dp_12)
            }
            // First item gets the edge spacing on the left, the rest tipsSpace; only the last item
            // gets right spacing.
            listFourth.addItemDecoration(
                createOffsetDecoration(listFourth) { rect, start, end ->
                    rect.left = if (start) edgeSpace else tipsSpace
                    rect.right = if (end) edgeSpace else 0
                }
            )
            listFourth.layoutManager = LinearLayoutManager(
                listFourth.context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            // The text watcher is attached for each new view, since the prompt field is recreated
            // with it.
            binding.inputEditText.addTextChangedListener(CharCountWatcher(this))
            listFourth.adapter = promptAdapter
            val listFirst = binding.listFirst
            listFirst.addItemDecoration(
                createOffsetDecoration(listFirst) { rect, start, end ->
                    rect.left = edgeSpace
                    rect.top = edgeSpace
                    rect.right = if (end) edgeSpace else 0
                }
            )
            // Two rows scrolling sideways; onModelLoaded's scroll threshold of 5 keeps selections
            // within the first columns at the start.
            listFirst.layoutManager =
                GridLayoutManager(listFirst.context, 2, GridLayoutManager.HORIZONTAL, false)
            listFirst.adapter = artStyleAdapter
            val listThird = binding.listThird
            val sizeSpace by lazy {
                listThird.context.resources.getDimensionPixelOffset(R.dimen.dp_14)
            }
            listThird.addItemDecoration(
                createOffsetDecoration(listThird) { rect, start, end ->
                    rect.left = if (start) edgeSpace else sizeSpace
                    rect.top = edgeSpace
                    rect.right = if (end) edgeSpace else 0
                }
            )
            listThird.layoutManager = LinearLayoutManager(
                listThird.context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            listThird.adapter = ratioAdapter
            // Registered here, before the fragment starts; AdvancedBackCallback handles the
            // returned result.
            val advancedLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AdvancedBackCallback(this))
            binding.moreImage.setOnClickListener(AdvancedLaunchClickListener(this, advancedLauncher))
            val listSecond = binding.listSecond
            val inputImageSpace by lazy {
                listSecond.context.resources.getDimensionPixelOffset(R.dimen.dp_20)
            }
            listSecond.addItemDecoration(
                createOffsetDecoration(listSecond) { rect, start, end ->
                    rect.left = edgeSpace
                    rect.top = inputImageSpace
                    rect.right = if (end) edgeSpace else 0
                    rect.bottom = inputImageSpace
                }
            )
            listSecond.layoutManager = LinearLayoutManager(
                listSecond.context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            listSecond.adapter = inputImageAdapter
            binding.helpImage.setOnClickListener(WeightHelpClickListener(this))
            binding.seekBar.setOnSeekBarChangeListener(weightSeekListener)
            // Credits per creation come from prefs, defaulting to 5 when the key or the prefs are
            // missing; the same number goes to the create button and the label.
            val elapsedCredits =
                DiscountPrefs.cachedPrefs?.getInt("key_create_elapsed_credits_one_time", 5) ?: 5
            binding.layoutTop.setOnClickListener(CreateButtonClickListener(this, elapsedCredits))
            val creditsText = binding.creditsText
            val creditsLabel = getString(R.string.str_elapse_credits)
            // The label string is a format pattern filled with the credit count.
            creditsText.text = String.format(creditsLabel, *arrayOf<Any>(elapsedCredits))
            binding.statusText.setOnClickListener(StartClickListener(this))
            AppUtils.setTextStroke(binding.promptLabelText, 0f, 1)
            AppUtils.setTextStroke(binding.footerText, 0f, 1)
            AppUtils.setTextStroke(binding.titleText, 0f, 1)
            AppUtils.setTextStroke(binding.labelText, 0f, 1)
            AppUtils.setTextStroke(binding.subtitleText, 0f, 1)
            AppUtils.setTextStroke(binding.errorText, 0f, 1)
        }
        Logger.logDebug("CreateFragment", "View created")
        // Every new view fetches config again; the new model instance makes onModelLoaded reset
        // AppState.
        fetchConfig()
    }

    companion object
}
