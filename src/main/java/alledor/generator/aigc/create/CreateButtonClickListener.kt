package alledor.generator.aigc.create

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.bean.DataHolder
import app.cache.ResultCache
import app.prefs.DiscountPrefs
import app.ui.listener2.AppState
import app.ui.listener2.NegativePromptStore
import app.ui.listener2.ParamDefaults
import app.create.adapter.InputImageAdapter
import app.create.adapter.RatioAdapter
import app.create.dialog.PromptHistoryStore
import app.util2.DoubleClickUtil
import app.util2.RouteNavigator
import app.util2.UiUtils
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import android.view.View
import util.AppUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.util.Logger
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import kotlin.math.roundToInt

/**
 * Shares its tag with CreateFragment, so these logs filter together with the fragment's own.
 */
private const val TAG = "CreateFragment"

/**
 * Handles the Create button. It runs the credits, network and sensitive-word checks in order, then
 * builds CreateData and opens the result page.
 */
class CreateButtonClickListener(
  // Stores reference to the CreateFragment instance
  val fragment: CreateFragment,
  // Credits needed for one creation
  val creditCost: Int
) : View.OnClickListener {
  // Called when the user clicks the "Create" button
  override fun onClick(view: View) {
    // Prevent double-click processing
    if (!DoubleClickUtil.allowClick()) return


    // Track button click
    // Tracks the "Create" button click event with Art Style analytics
    val trackArtId = fragment.artStyleModel?.id?.toString() ?: ""
    // Tracked before the activity check, so every click is counted even when a later check stops
    // it. An empty id sends the event without parameters.
    trackFireBase("create_create_click", "art_style", trackArtId)


    // Ensure the fragment is still attached to an activity
    val activity = fragment.activity ?: return

    // Basic Credit Check: If the user lacks the credits for this creation, warn them.
    if (fragment.pendingRequestCount - creditCost < 0) {
      // Show insufficient credits message
      UiUtils.ToastUtils.show(activity, fragment.getString(R.string.result_process_error_for_credits))
      // Redirect user to the credits page
      RouteNavigator.navigate(
        ARouter.getInstance().build("/home/credits").withString("from", "Create"),
        activity
      )
      // Flag checked when the credits sync returns
      fragment.showLoadingOnResume = true
      // The flag set above makes the next credits sync (CreditsSyncCallback) dismiss its loading
      // dialog. On failure that sync also shows the network toast.
      return
    }

    // Basic Network Check
    val cm = activity.getSystemService(
      Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager
    val networkInfo = cm.activeNetworkInfo
    // activeNetworkInfo is null with no network, which counts as disconnected.
    val isConnected = networkInfo?.isConnected == true && networkInfo.state == NetworkInfo.State.CONNECTED
    // Show failure if network check fails
    if (!isConnected) {
      AppUtils.showToastSafely(activity, R.string.str_network_error, 1)
      return
    }

    // Get current prompt
    val text = fragment.getCleanedPrompt()
    // Replace matched prompt sections with a space
    val cleaned = fragment.bracketPattern.replace(text, " ")
    // Split prompt into words
    val splitWords = fragment.separatorPattern.split(cleaned)
    // Bracket matches were replaced by a space rather than removed, so words on either side are
    // not joined before splitting.
    var shouldBlock = false
    // Check if the prompt contains banned (sensitive) words
    for (word in splitWords) {
      // Skip empty segments
      if (word.isEmpty()) continue

      // Check if this word matches loaded restricted words (sensitive content)
      if (ResultCache.itemList?.contains(word) == true) {
        // A null itemList means no word is ever blocked.
        Logger.logWarn(TAG, "Sensitive Word >> " + word + " << found.")
        // Track detection of sensitive word
        trackFireBase("create_ilegal_popup_show", "type", word)
        shouldBlock = true
        // The first match ends the scan, so only one word is logged and tracked.
        break
      }
    }

    // If a sensitive word was detected, show Inappropriate Dialog
    if (shouldBlock) {
      // Retrieve the inappropriate content dialog instance
      val dialog = fragment.activityDialog ?: return
      // With no dialog instance, the click ends silently and no creation starts.
      dialog.show() // Show inappropriate content dialog
      return
    }

    // Record the start time of this "create" job
    val ins = DataHolder.getInstance()
    // Stored in seconds, not milliseconds.
    ins.setLong("create_start", System.currentTimeMillis() / 1000)

    // Fill out create parameters for the generation request
    val params = CreateData()
    // Default action
    params.action = 2
    // Default effect type
    params.effectType = -1

    // A. Template Selection check
    val templateItem = fragment.templateItem
    // A chosen template replaces the -1 default effect type.
    if (templateItem != null) {
      // Use the effectType that specified in the clicked TemplateItem
      params.effectType = templateItem.templateId
    }

    // Normal Prompt
    params.prompt = fragment.getCleanedPrompt()
    // Quality Tags
    if (AppState.enabled) {
      params.qualityPrompt = AppState.prompt
    }

    // Controls the noise scale for generation
    val createModel = fragment.createModel
    if (createModel != null) {
      // Overwritten below by the image's alpha when an input image is used.
      params.deNoising = createModel.defaultImgWeight
    }

    // B. Image to Image (Img2Img) check
    val model = fragment.inputImageModel // Input Image Check
    if (model != null) {
      // Prefer the path; fall back to the thumb
      val baseUrl = if (model.path.isNullOrEmpty()) model.thumb else model.path
      // Uses path when it is non-empty, otherwise thumb. If both are null, the request stays at
      // action 2.
      if (baseUrl != null) {
        // Collect the image URL
        Logger.logDebug(TAG, "Collect. input image url: $baseUrl")
        // Action 1 for img2img
        params.action = 1
        params.imageUrls = listOf(baseUrl)
        params.deNoising = with(InputImageAdapter) { model.progressToAlpha() }
      }
    }

    // C. Advanced Model Parameters check
    if (null != createModel) {
      // CFG scale
      params.cfgScale = AppState.samplerState?.value
        ?: createModel.defaultCfgScale // CFG Scale (Prompt Guidance)
      // Iterations
      params.steps =
        AppState.paramDefaults?.steps ?: createModel.defaultSamplingStep // Denoising Steps
      // Checks which sampling method is currently selected
      val samplerName = AppState.selectedSampler?.name ?: createModel.samplingMethodList?.firstOrNull { it.selected }?.name
      // An AppState selection wins. Otherwise the model's first sampler flagged selected is used,
      // and this can be null.
      params.sampleIndex = samplerName // Sampling algorithm
      // Checks if a ControlNet layout is used
      val controlNetId = AppState.selectedControlNet?.id ?: 0
      // 0 means no ControlNet was selected.
      params.controlNetId = controlNetId
    }

    // D. Output Image Dimensions
    val ratio = fragment.ratioModel
    if (null != ratio) {
      val size = RatioAdapter.sizeMap[ratio.type]
      // Assigns Width and Height based on the RatioModel mapping
      params.width = size!!.first
      params.height = size.second
    }

    // E. Art Style check
    val artModel = fragment.artStyleModel
    if (null != artModel) {
      // Art style id and name
      params.artStyleId = artModel.id
      params.artStyleName = artModel.name
    }

    // Others params
    // Sets to 1 as default
    params.makeType = 1
    // The generation seed
    params.seed = AppState.selectedSeed
    // Cleans up the negative prompt
    val inputNegativeString = AppState.negativePrompt
    // Newline matches become spaces, so a multi-line negative prompt is sent as one line.
    params.negPrompt = if (inputNegativeString != null) {
      fragment.newlinePattern.replace(inputNegativeString, " ")
    } else {
      null
    }
    DiscountPrefs.ensurePrefs()
    // Level 1 for VIP, 0 otherwise. A missing "is_vip" entry counts as not VIP.
    params.level = if (DiscountPrefs.prefs!!.getBoolean("is_vip", false)) 1 else 0

    // Open the result page
    Logger.logDebug(TAG, "Create parameters=$params")
    val postcard = ARouter.getInstance().build("/rusult/main").withParcelable("create_choose", params)
    // The template parcel is only attached when a template was chosen.
    if (templateItem != null) {
      postcard.withParcelable("template_choose", templateItem)
    }
    RouteNavigator.navigate(postcard, activity)

    // Save the prompt into history
    val prompt = params.prompt
    if (prompt != null) {
      PromptHistoryStore.addEntry(prompt)
    }

    // Save a non-empty negative prompt into history
    AppState.negativePrompt?.takeIf { it.isNotEmpty() }?.let {
      // Saved before the reset below, which may replace AppState.negativePrompt with the model default.
      NegativePromptStore.addEntry(it)
    }

    // Reset the parameters and negative prompt when entering flag
    if (AppState.flag) {
      // Resets the entering flag state
      AppState.flag = false
      // Ensure models exist before resetting values
      val cm = AppState.createModel
      // Without a model, only the flag and the seed are reset.
      if (null != cm) {
        // Resets to the model's default negative prompt
        AppState.negativePrompt = cm.negtivePrompt
        // Resets parameters using the model's defaults
        AppState.paramDefaults = ParamDefaults().also {
          it.steps = cm.defaultSamplingStep
          // Maps steps onto a percentage. For example, 30 steps gives (30 - 20) / 50 * 100 = 20,
          // and 20 steps gives 0.
          it.clipSkip = ((cm.defaultSamplingStep - 20) / 50.0f * 100).roundToInt()
        }
      }
      // Resets the seed
      AppState.selectedSeed = -1
    }

    // Runs 500 ms after the click, once navigation to the result page has been started.
    view.postDelayed(ScrollToTopRunnable(activity, fragment), 500L)

  }

  // Sends an event with one optional parameter
  private fun trackFireBase(eventName: String, key: String, value: String) {
    if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(key)) {
      // An empty value sends the event with no parameters.
      val map: Map<String, String> = if (TextUtils.isEmpty(value)) LinkedHashMap() else mapOf(key to value)
      UniversalTracker.delegate.trackFireBase(
        EventDataCreator.createFireBaseEventData(eventName, params = map)
      )
    }
  }

}
