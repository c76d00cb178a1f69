/*
 * Runs one image-generation request built from the CreateData passed in the intent, and shows the
 * results in a two-column grid of outputCount slots. onCreate builds the slot list and adapter,
 * then calls startGeneration, which copies CreateData into a CustomizeParam and hands it to
 * AigcGlobals.customize. GenerationCallback receives progress, then the result URLs (stored per
 * slot as networkPath), then one call per downloaded item that fills the matching slot.
 * isProcessing, completedCount, isRestored and hasRestoredList are shared by this path and by
 * save/restore: a run that finished before recreation is not sent again. After the last download,
 * credits are resynced and an illegal-content dialog may be shown.
 */
package alledor.generator.aigc.page

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.bean.DataHolder
import alledor.generator.aigc.bean.ICCredits
import alledor.generator.aigc.bean.OutputData
import alledor.generator.aigc.bean.isIllegal
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.config.AppConfig
import app.aigc.superresolution.AigcCallback
import app.aigc.superresolution.AigcGlobals
import app.aigc.superresolution.SuperResolutionTask
import app.analytics.Analytics
import app.credits.CreditsRepo
import app.prefs.DiscountPrefs
import app.prefs.UserPrefs
import app.ui.binding.ResultLayoutBinding
import alledor.generator.aigc.net.request.NetCallback
import app.ui.listener2.OutputGiveUpListener
import app.ui.listener2.OutputIllegalPopupListener
import app.ui.listener2.OutputItemChangedRunnable
import app.ui.listener2.OutputMoreClickListener
import app.ui.listener2.OutputProgressRunnable
import app.ui.listener2.OutputRefreshRunnable
import app.ui.listener2.ShareClickListener
import app.ui.listener2.SubscribeResultObserver
import app.ui.listener2.VariationsClickListener
import app.create.adapter.OutputAdapter
import app.create.dialog.CloseRetainDialog
import app.create.dialog.OutputIllegalDialog
import app.util2.ImageSaver
import app.util2.RouteNavigator
import app.util2.ScreenUtils
import app.util2.UiUtils.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cydelor.ai.aigc.UrlData
import com.cydelor.ai.aigc.customize.CustomizeParam
import util.AppUtils
import aigc.http.AigcCustomizeTask
import app.util.Logger

@Route(path = "/rusult/main")
class OutputActivity : BaseEditActivity(), OutputAdapter.OutputAdapterListener {
    val TAG = "OutputActivity"
    private val DATA_STATE_KEY = "OutputActivity:data"
    /**
     * STATE_KEY is set to STATE_DONE_VALUE only when the bundle is saved while no run is in
     * progress; onCreate reads it to decide whether to skip the request.
     */
    private val STATE_KEY = "OutputActivity:state"
    private val STATE_DONE_VALUE = "OutputActivity:done"
    /**
     * Number of slots created, and the number of counted downloads that ends a run: completedCount
     * starts at -1 and the run finishes at outputCount - 1, so four downloads go -1 to 0, 1, 2, 3.
     */
    private val outputCount = 4
    lateinit var binding: ResultLayoutBinding

    var createData: CreateData? = null
    var outputList: ArrayList<OutputData>? = null
    @JvmField
    var outputAdapter: OutputAdapter? = null

    @JvmField
    var scaleAnimation: ScaleAnimation? = null
    /**
     * Width divided by height from CreateData, handed to the adapter as ratio; for example 512 by
     * 768 gives about 0.667.
     */
    var aspectRatio: Float = 0F

    private var cacheDir: String? = null

    @JvmField
    var isGenerationStopped: Boolean = false
    /**
     * -1 means no download counted yet; startGeneration resets it before each run.
     */
    private var completedCount: Int = -1
    @JvmField
    var isProcessing: Boolean = false
    /**
     * True only when the saved bundle was marked done; the next startGeneration consumes it and
     * clears it.
     */
    private var isRestored: Boolean = false
    /**
     * False when the bundle was marked done but held no list, which sends the skipped run down the
     * failure path.
     */
    private var hasRestoredList: Boolean = false
    @JvmField
    var showProgress: Boolean = true

    var currentCredits = 0
    /**
     * Default of 3 is used when the prefs are missing or hold no value.
     */
    var elapsedVariations = 3
    /**
     * seed and deNoising are copied from CreateData in onCreate and read by every startGeneration,
     * including retries.
     */
    var seed = -1
    var deNoising = 0.5f

    companion object {
        const val REQUEST_CODE_NONE = 0
    }

    @JvmField
    val exitDialog: Lazy<CloseRetainDialog> = lazy {
        CloseRetainDialog(this, OutputGiveUpListener(this))
    }

    /**
     * Shown only after a run completes and hasIllegalOutput returns true.
     */
    private val illegalDialog: Lazy<OutputIllegalDialog> = lazy {
        OutputIllegalDialog(this, OutputIllegalPopupListener(this))
    }

    /**
     * Handle returned by AigcGlobals.customize; cleared on any download, on failure and in
     * onDestroy.
     */
    var task: AigcCustomizeTask? = null

    /**
     * Passed to CreditsRepo.syncCredits after each finished run; errors leave currentCredits
     * unchanged.
     */
    private val creditsCallback = object : NetCallback<ICCredits?> {
        override fun onSuccess(data: ICCredits?) {
            val credits = data as ICCredits?
            if (!isFinishingOrDestroyed() && credits != null) {
                currentCredits = credits.currentCredits
            }
        }

        override fun onError(e: Throwable?) {
        }
    }

    /**
     * Builds, but does not start, a scale animation that shrinks the full content area down to one
     * grid item. If the height left below the status bar and the dp_200 dimension fits two item
     * rows, the list is clamped to two rows and pivotY is half of what is left plus dp_20.
     * Example: remaining 1600px and item height 500 give a list height of 1000 and pivotY of (600
     * + dp_20) / 2.
     */
    override fun onItemSizeChanged(width: Int, height: Int) {
        val remainHeight = ScreenUtils.screenHeight - ScreenUtils.getStatusBarHeight(
            applicationContext
        ) - resources.getDimension(R.dimen.dp_200)
        var pivotY = 0F
        if (remainHeight > 2 * height) {
            val lp: ViewGroup.LayoutParams = binding.resultRecycleView.layoutParams
            lp.height = 2 * height
            val expanded = remainHeight - lp.height + resources.getDimension(R.dimen.dp_20)
            pivotY = expanded * 0.5F
        }

        val originWidth =
            ScreenUtils.screenWidth - resources.getDimension(R.dimen.dp_24)
        val originHeight = ScreenUtils.screenHeight - ScreenUtils.getStatusBarHeight(
            applicationContext
        ) - resources.getDimension(R.dimen.dp_83)

        // Each factor is the item size less dp_20 over the full content size; an item 500px wide
        // in a 1000px content width scales to slightly under 0.5.
        val scaleX = (width * 1.0f - resources.getDimension(R.dimen.dp_20)) / originWidth
        val scaleY = (height - resources.getDimension(R.dimen.dp_20)) * 1.0f / originHeight
        // Pivots are absolute pixels: x at dp_4, y at pivotY plus dp_80. fillAfter keeps the
        // shrunken size once the animation ends.
        scaleAnimation = ScaleAnimation(
            1.0f,
            scaleX,
            1.0f,
            scaleY,
            resources.getDimension(R.dimen.dp_4),
            pivotY + resources.getDimension(R.dimen.dp_80)
        )
        scaleAnimation?.fillAfter = true
        scaleAnimation?.duration = 500L
    }

    /**
     * Clears the images but not the networkPath values, which the next onSucceed overwrites. The
     * request is sent again without the progress overlay.
     */
    override fun onRetry() {
        if (isFinishingOrDestroyed()) {
            return
        }
        createData?.makeType = 1
        showProgress = false
        resetOutputImages()
        startGeneration()
    }

    override fun onBackPressed() {
        // The give-up message is set only when no run is in progress; otherwise the dialog is
        // shown as it is.
        if (!isProcessing) {
            exitDialog.value.showGiveUpMessage()
            exitDialog.value.show()
        } else {
            exitDialog.value.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        binding = ResultLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (statusBarHeightSafe != AppConfig.ZERO) {
            binding.maskView.layoutParams.height = statusBarHeightSafe
        }
        // userId must be set, because !! throws otherwise. Both AIGC clients must be initialized
        // here, before startGeneration at the end of onCreate.
        val userId = UserPrefs.instance.userId!!
        val signKey = AppUtils.readText(applicationContext, "signkey/signKey", true)
        AigcGlobals.init(this, userId, signKey)
        SuperResolutionTask.init(userId, signKey)
        // The "create_choose" extra is required: aspectRatio and resetOutputImages dereference
        // createData with !!.
        createData = intent.getParcelableExtra("create_choose")
        cacheDir = ImageSaver.getCacheDir(applicationContext).absolutePath
        DiscountPrefs.ensurePrefs()
        elapsedVariations = DiscountPrefs.prefs?.getInt(
            "key_create_elapsed_make_variations_one_time",
            3
        ) ?: 3
        binding.resultLoadingTips.text =
            String.format(getString(R.string.str_elapse_credits), elapsedVariations)
        binding.resultRecycleView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Even layout positions get dp_16 on the left and dp_7 on the right, odd positions the
        // reverse, so two side-by-side items are separated by two dp_7 gaps.
        binding.resultRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val child = parent.getChildLayoutPosition(view)
                if (child % 2 == 0) {
                    outRect.left = resources.getDimension(R.dimen.dp_16).toInt()
                    outRect.right = resources.getDimension(R.dimen.dp_7).toInt()
                } else {
                    outRect.left = resources.getDimension(R.dimen.dp_7).toInt()
                    outRect.right = resources.getDimension(R.dimen.dp_16).toInt()
                }
                outRect.top = resources.getDimension(R.dimen.dp_7).toInt()
                outRect.bottom = resources.getDimension(R.dimen.dp_7).toInt()
            }
        })

        binding.topbarBackView.setOnClickListener(OutputMoreClickListener(this))
        binding.resultContentLayout.setOnClickListener(VariationsClickListener(this))
        binding.shareBtnTextview.setOnClickListener(ShareClickListener(this))

        isRestored = false
        showProgress = true
        aspectRatio = (createData!!.width * 1.0f) / createData!!.height
        hasRestoredList = true
        // A bundle saved while a run was active has no done marker, so that run is sent again. If
        // the list was not saved, for example because only three of four slots were downloaded,
        // the skipped run takes the failure path.
        if (savedInstanceState?.getString(STATE_KEY) == STATE_DONE_VALUE) {
            // Processing finished before, use cached values.
            isRestored = true
            showProgress = false
            outputList =
                savedInstanceState.getParcelableArrayList(DATA_STATE_KEY)
            hasRestoredList = outputList != null
            Logger.logDebug(TAG, "Restore from saved instance $hasRestoredList.")
        }
        // A fresh list of outputCount empty slots with ids 0 to 3; also used when a restored
        // bundle held no list.
        if (outputList == null) {
            outputList = ArrayList()
            for (i in 0 until outputCount) {
                outputList!!.add(OutputData().apply {
                    this.id = i
                })
            }
        }
        if (outputAdapter == null) {
            outputAdapter = OutputAdapter(this)
            outputAdapter!!.listener = this
        }
        outputAdapter!!.updateData(outputList!!, createData!!)
        outputAdapter!!.ratio = aspectRatio
        binding.resultRecycleView.adapter = outputAdapter
        DiscountPrefs.ensurePrefs()
        val isVip = DiscountPrefs.prefs!!.getBoolean("is_vip", false)
        // Only non-VIP users observe the VIP change bus; the observer is bound to this activity's
        // lifecycle.
        if (!isVip) {
            LiveEventBus.get<Any>("vip_live_bus_change").observe(this, SubscribeResultObserver(this))
        }

        // makeType is 1 for the first run, as in onRetry; without CreateData, seed falls back to
        // -1 and deNoising to 0.5.
        createData?.makeType = 1
        seed = createData?.seed ?: -1
        deNoising = createData?.deNoising ?: 0.5f
        startGeneration()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Callbacks still in flight check isFinishingOrDestroyed() and return early, so dropping these
        // references does not reach them.
        AigcGlobals.client = null
        task = null

        outputAdapter = null
        outputList?.clear()
        outputList = null
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every slot so changes made while paused become visible.
        if (outputList != null) {
            outputAdapter?.notifyItemRangeChanged(0, outputList!!.size)
        }
        track("output_show")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing drops whatever super stored, so the bundle holds only the keys below.
        outState.clear()
        Logger.logDebug(TAG, "Save Instance State? $isProcessing")
        if (!isProcessing) {
            outState.putString(STATE_KEY, STATE_DONE_VALUE)
            // The list is stored only if every slot has both imgString and tempSavePath; with one
            // slot missing, only the done marker is saved.
            val haveCategories = (outputList?.all {
                !it.imgString.isNullOrEmpty() && !it.tempSavePath.isNullOrEmpty()
            }) == true
            if (haveCategories) {
                outputList?.let {
                    outState.putParcelableArrayList(DATA_STATE_KEY, it)
                }
            }
        }
    }

    /**
     * For VIP users every slot must be illegal; for others only the first slot is checked. A null
     * list returns false.
     */
    fun hasIllegalOutput(): Boolean {
        DiscountPrefs.ensurePrefs()
        if (DiscountPrefs.prefs!!.getBoolean("is_vip", false)
            && outputList?.all { it.isIllegal() } == true
        ) {
            return true
        }
        DiscountPrefs.ensurePrefs()
        if (!DiscountPrefs.prefs!!.getBoolean("is_vip", false)
            && outputList?.firstOrNull()?.isIllegal() == true
        ) {
            return true
        }
        return false
    }

    /**
     * Hides the progress overlay and turns off selection; the buttons keep the state
     * startGeneration gave them.
     */
    private fun onGenerationFailed() {
        isProcessing = false
        binding.rootLayout.clearAnimation()
        binding.rootLayout.visibility = View.GONE
        isGenerationStopped = false
        outputAdapter?.setSelectable(false)
        if (exitDialog.isInitialized()) {
            exitDialog.value.dismiss()
        }
    }

    private fun onGenerationFinished() {
        isProcessing = false
        if (exitDialog.isInitialized()) {
            exitDialog.value.dismiss()
        }
        // The refresh is posted with runOnUiThread because this is also reached from
        // GenerationCallback. Credits are resynced after every finished or restored run.
        runOnUiThread(OutputRefreshRunnable(this))
        CreditsRepo.syncCredits(creditsCallback)
    }

    fun resetOutputImages() {
        // Only imgString and tempSavePath are cleared; networkPath and detect keep their old
        // values.
        if (outputList == null) {
            return
        }
        for (i in outputList!!.indices) {
            outputList!![i].imgString = ""
            outputList!![i].tempSavePath = ""
        }
        outputAdapter?.updateData(outputList!!, createData!!)
    }

    fun setButtonsEnabled(enable: Boolean) {
        binding.resultContentLayout.isEnabled = enable
        binding.makeVariationsView.isEnabled = enable
        binding.resultLoadingTips.isEnabled = enable
        binding.shareBtnTextview.isEnabled = enable
    }

    fun startGeneration() {
        // isProcessing is set before the restore check, so the skipped run still resets it through
        // onGenerationFinished or onGenerationFailed.
        if (showProgress) {
            binding.resultProgressView.progress = 0
            binding.rootLayout.visibility = View.VISIBLE
        }
        outputAdapter?.setSelectable(true)
        setButtonsEnabled(false)
        completedCount = -1
        isProcessing = true
        val params = createData
        if (params != null) {
            // Cleared right after use, so a later onRetry sends a real request.
            if (isRestored) {
                // Processing already finished, use cached values.
                Logger.logDebug(TAG, "Skipped process.")
                if (hasRestoredList) {
                    onGenerationFinished()
                } else {
                    onGenerationFailed()
                }
                isRestored = false
                return
            }
            Logger.logDebug(TAG, "params: $params; deNoising=$deNoising; seed=$seed")
            val param = CustomizeParam()
            param.action = params.action
            param.effectType = params.effectType
            // The quality prompt is joined with a comma, for example "a cat" and "best quality"
            // become "a cat,best quality". An empty prompt leaves the CustomizeParam default in
            // place.
            if (!TextUtils.isEmpty(params.prompt)) {
                param.prompt = params.prompt!!
                if (!params.qualityPrompt.isNullOrEmpty()) {
                    param.prompt += "," + params.qualityPrompt
                }
            }
            if (!TextUtils.isEmpty(params.negPrompt)) {
                param.negPrompt = params.negPrompt!!
            }
            param.deNoising = deNoising
            param.cfgScale = params.cfgScale
            param.maskBlur = params.maskBlur
            param.seed = seed
            param.steps = params.steps
            param.width = params.width
            param.height = params.height
            param.batchSize = params.batchSize
            if (!TextUtils.isEmpty(params.sampleIndex)) {
                param.sampleIndex = params.sampleIndex!!
            }
            param.artStyleId = params.artStyleId
            param.level = params.level
            param.controlNetId = params.controlNetId
            param.makeType = params.makeType
            // The template id is effectType as text, for example 3 becomes "3".
            val templateId = params.effectType.toString()
            val imageUrls = params.imageUrls
            val fileDir = cacheDir
            val callback = GenerationCallback()
            task =
                AigcGlobals.customize(templateId, param, imageUrls, fileDir, callback)
        }
    }

    /**
     * Inner class, so it reads and changes the activity's fields. Every callback returns early
     * once the activity is finishing or destroyed, and UI updates are posted with runOnUiThread.
     */
    private inner class GenerationCallback : AigcCallback {
        override fun onProgress(progress: Float) {
            if (isFinishingOrDestroyed()) {
                return
            }
            Logger.logDebug(TAG, "progressChanged: $progress")
            runOnUiThread(OutputProgressRunnable(this@OutputActivity, progress))
        }

        /**
         * Changes neither completedCount nor isProcessing; only onItemDownloaded ends a run.
         */
        override fun onSucceed(data: MutableList<UrlData>?) {
            if (isFinishingOrDestroyed()) {
                return
            }
            Logger.logDebug(TAG, "processFinished: $data")
            // Returned URLs are matched to items by position, and URLs past outputCount are
            // dropped. onItemDownloaded later finds its item by this networkPath, not by position.
            if (data != null) {
                // The list is null after onDestroy.
                if (outputList == null) {
                    return
                }
                val size = data.size
                for (i in 0 until size) {
                    if (i >= outputList!!.size) {
                        break
                    }
                    outputList!![i].networkPath = data[i].url
                    Logger.logDebug(TAG, "Index $i: ${outputList!![i].networkPath}")
                }
            }
        }

        /**
         * task is cleared before the destroyed check, so it is dropped even on an ended screen.
         */
        override fun onItemDownloaded(data: UrlData?) {
            task = null
            Logger.logDebug(TAG, "Download complete: $data")
            if (isFinishingOrDestroyed()) {
                return
            }
            if (data != null) {
                // Every non-null result counts, even one whose URL matches no slot; then index is
                // -1 and no slot changes.
                completedCount++
                val index = outputList?.indexOfFirst {
                    it.networkPath == data.url
                } ?: -1
                Logger.logDebug(TAG, "Index $index: ${data.url}")
                if (outputList != null && index >= 0) {
                    outputList!![index].imgString = data.savePath
                    outputList!![index].tempSavePath = data.savePath
                    outputList!![index].detect = data.detect
                    runOnUiThread(OutputItemChangedRunnable(this@OutputActivity, index))
                }
            }
            // After the fourth counted download, completedCount is 3, which reaches outputCount -
            // 1 and ends the run.
            if (completedCount >= outputCount - 1) {
                Logger.logDebug(TAG, "Complete: $outputList")
                onGenerationFinished()
                Analytics.logEvent("output_show_success")
                val startTime = DataHolder.getInstance().getLong("create_start") ?: 0L
                // create_start is subtracted from the current time in whole seconds, so delta is
                // in seconds only if it was stored in seconds.
                val delta = System.currentTimeMillis() / 1000 - startTime
                Analytics.logEventWithParam("create_output_time", "time", delta.toString())
                // The buttons are disabled again right after the finish refresh, and the dialog
                // decides what follows.
                if (hasIllegalOutput()) {
                    setButtonsEnabled(false)
                    track("output_ilegal_popup_show")
                    illegalDialog.value.show()
                }
            }
        }

        override fun onFailure(code: Int, message: String?) {
            task = null
            if (isFinishingOrDestroyed()) {
                return
            }
            val extras = HashMap<String, String>()
            // The error code and message are sent with the event; a null message is sent as an
            // empty string.
            extras["type"] = "$code"
            extras["error_reason"] = message ?: ""
            track("output_show_error", extras)
            onGenerationFailed()
            // Only messages that contain "2002" also show the credits toast and open the
            // /home/credits route, tagged from output.
            if (message?.contains("2002") == true) {
                ToastUtils.show(
                    applicationContext,
                    getString(R.string.result_process_error_for_credits)
                )
                RouteNavigator.navigate(
                    ARouter.getInstance().build("/home/credits")
                        .withString("from", "output"),
                    this@OutputActivity, false
                )
            }
        }
    }
}
