/*
 * Shows a finished picture with its model name and prompts, and lets the user save it or send it
 * to other apps. onCreate reads the CreateData extra and a source tag. For "Mine" the preview
 * comes from CreateData.savePath; otherwise it comes from the OutputData held in DataHolder. For
 * "Create" the picture is also copied to internal storage and the record list kept in MMKV is
 * rewritten. The preview is then sized to fit the screen, and both prompt views get styled spans
 * with a tappable copy icon. onClick dispatches the buttons, and every share button goes through
 * createShareUri, which fills createData.savePath when it is empty so later shares reuse that
 * file.
 */
package alledor.generator.aigc.page

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.CreateData
import alledor.generator.aigc.bean.DataHolder
import alledor.generator.aigc.bean.OutputData
import alledor.generator.aigc.view.ExpandableTextView

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.FileProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.cydelor.moblie.universal_track.bean.EventDataCreator

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.jeremyliao.liveeventbus.LiveEventBus

import app.util.Logger
import app.util.WorkThreadPool
import app.track.event.UniversalTracker
import app.config.AppConfig
import app.prefs.DiscountPrefs
import app.prefs.MmkvUtils
import app.cache.CenteredImageSpan
import app.ui.listener2.ShareTextClickListener
import app.ui.listener2.ShareTextTouchListener
import app.ui.listener2.ShareCopyTracker
import app.ui.listener2.ShareNegativeCopyTracker
import app.ui.listener2.ClipboardCopyRunnable
import app.ui.listener2.ShareCloseClickListener
import app.ui.listener2.ShareExpandCallback
import app.ui.listener2.ShareVipClickListener
import app.ui.listener2.PopupDismissClickListener
import app.ui.listener2.CopyClickableSpan
import app.ui.listener2.CreateDataCollector
import app.create.dialog.LoadingDialog
import app.util2.UiUtils
import app.util2.RouteNavigator
import app.util2.ScreenUtils
import app.util2.ImageSaver

import java.io.File

/**
 * Registered with ARouter under this path, so callers open it through the router and pass
 * "create_choose" and "from" as extras.
 */
@Route(path = "/edit/combineshare")
class ShareActivity : BaseEditActivity(), View.OnClickListener {

    @JvmField val logTag = "ShareActivity"

    /**
     * Carries the picture path in imgString. onCreate creates it for "Mine" or takes it from
     * DataHolder otherwise, and the preview sizing, saveImage and createShareUri read it.
     */
    var outputData: OutputData? = null
    lateinit var sharePreview: ImageView
    lateinit var shareModelView: TextView
    lateinit var sharePromptView: ExpandableTextView
    lateinit var negativePromptView: ExpandableTextView

    /**
     * Creation record from the "create_choose" extra. Its savePath is written in the "Create"
     * branch of onCreate and in createShareUri, and its imageUrls decides whether saving opens the
     * option popup.
     */
    @JvmField var createData: CreateData? = null

    /**
     * Only "Mine" and "Create" are told apart. getStringExtra overwrites the "None" default and
     * yields null when the extra is missing, which takes the non-"Mine" path.
     */
    var source: String? = "None"

    @JvmField var shareHelper: LoadingDialog?= null

    companion object {
        const val defaultResult = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        val statusBarHeight = statusBarHeightSafe
        // The notch spacer takes the status bar height unless AppConfig.ZERO is set and equals
        // that height; in that case the layout's own height stays.
        if (AppConfig.ZERO == null || statusBarHeight != AppConfig.ZERO) {
            findViewById<View>(R.id.view_top_notch_tool).layoutParams.height = statusBarHeightSafe
        }
        createData = intent.getParcelableExtra("create_choose")
        source = intent.getStringExtra("from")
        sharePreview = findViewById<ImageView>(R.id.share_preview_view)
        sharePreview.setOnClickListener(this)
        val mShareSeed = findViewById<TextView>(R.id.share_seed)
        shareModelView = findViewById<TextView>(R.id.share_model)
        sharePromptView = findViewById<ExpandableTextView>(R.id.share_prompt)
        negativePromptView = findViewById<ExpandableTextView>(R.id.share_negative_prompt)
        findViewById<View>(R.id.share_top_bar_back_view).setOnClickListener(this)
        findViewById<View>(R.id.share_top_bar_save_view).setOnClickListener(this)
        findViewById<View>(R.id.share_fb_view).setOnClickListener(this)
        findViewById<View>(R.id.share_ins_view).setOnClickListener(this)
        findViewById<View>(R.id.share_whatsapp_view).setOnClickListener(this)
        findViewById<View>(R.id.share_more_view).setOnClickListener(this)
        findViewById<View>(R.id.expandable_text).setOnClickListener(this)
        // "Mine" opens a saved creation, so the picture must already exist at createData.savePath.
        // A missing record, a missing path or an empty path all end in the same failure toast.
        if ("Mine" == source) {
            if (outputData == null) {
                outputData = OutputData()
            }
            // A local copy of the property lets Kotlin smart-cast it to non-null; the mutable
            // property itself could not be smart-cast.
            val createData = createData
            if (createData != null) {
                if (createData.savePath != null) {
                    outputData!!.imgString = createData.savePath
                    if (!TextUtils.isEmpty(outputData!!.imgString)) {
                        Glide.with(this).load(outputData!!.imgString).fitCenter()
                            .into(sharePreview)
                    } else {
                        UiUtils.ToastUtils.show(getApplicationContext(), getString(R.string.share_fail))
                        // finish() only schedules the close, so the rest of onCreate still runs
                        // with the current state.
                        finish()
                    }
                } else {
                    UiUtils.ToastUtils.show(getApplicationContext(), getString(R.string.share_fail))
                    finish()
                }
            } else {
                UiUtils.ToastUtils.show(getApplicationContext(), getString(R.string.share_fail))
                finish()
            }
        } else {
            // Any other source expects the result to have been put in DataHolder under
            // "result_data". If it is absent, no preview is loaded and the sizing below is
            // skipped.
            outputData = DataHolder.getInstance().getData("result_data") as OutputData?
            if (outputData != null) {
                if (!TextUtils.isEmpty(outputData!!.imgString)) {
                    Glide.with(this).load(outputData!!.imgString)
                        .format(DecodeFormat.PREFER_ARGB_8888).into(
                        sharePreview
                    )
                }
            }
        }
        // Fits the preview box to the picture's aspect ratio within the screen width and the
        // screen height minus dp_180 and the status bar. Changing those subtractions changes how
        // much of the screen the preview may take.
        if (outputData != null && !TextUtils.isEmpty(outputData!!.imgString)) {
            val currentStatusBarHeight = statusBarHeightSafe
            val statusHeight = if (AppConfig.ZERO == null || currentStatusBarHeight != AppConfig.ZERO) {
                statusBarHeightSafe
            } else {
                0
            }
            val opts = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
            // allocating the pixels.
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(outputData!!.imgString, opts)
            val imgW = opts.outWidth
            val imgH = opts.outHeight
            val rate = imgW * 1.0f / imgH
            val maxW = ScreenUtils.screenWidth
            val maxH = ScreenUtils.screenHeight - resources.getDimension(R.dimen.dp_180) - statusHeight
            val rateMax = 1.0f * maxW / maxH
            // A wider ratio than the box fills the width, otherwise the height. Example: maxW
            // 1080, maxH 1710 gives rateMax ≈ 0.632. A 2000×1000 image (rate 2) becomes 1080×540,
            // and a 1000×2000 image (rate 0.5) becomes 855×1710.
            if (rate > rateMax) {
                val viewW = maxW
                val viewH = (viewW / rate).toInt()
                sharePreview.layoutParams.width = viewW
                sharePreview.layoutParams.height = viewH
            } else {
                val viewH = maxH
                val viewW = (rate * viewH).toInt()
                sharePreview.layoutParams.width = viewW
                sharePreview.layoutParams.height = viewH.toInt()
            }
        }
        // String concatenation turns a null artStyleName into the text "null".
        val modelText = getString(R.string.share_model_tips) + ':' + createData?.artStyleName
        val spannableString = SpannableString(modelText)
        // The index covers the label plus the colon. For a five-letter label it is 6, so "Label:"
        // is drawn white and the rest in 80 % white.
        val firstDotIndex = getString(R.string.share_model_tips).length + 1
        if (firstDotIndex > 0) {
            spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.white)), 0,
                firstDotIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.white_alpha_80)), firstDotIndex,
                spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        shareModelView.text = spannableString

        // Each prompt gets a different tracking runnable, so copies of the positive and negative
        // prompt can be told apart.
        sharePromptView.text = createClickablePrompt(
            R.string.share_promp_tips,
            createData?.prompt,
            ShareCopyTracker
        )
        // The toggle button is attached before setupExpandableText wires the listeners on the same
        // view.
        sharePromptView.setToggleView(findViewById<ImageButton>(R.id.prompt_toggle))
        setupExpandableText(sharePromptView)


        negativePromptView.text = createClickablePrompt(
            R.string.str_negative_prompt,
            createData?.negPrompt,
            ShareNegativeCopyTracker
        )
        negativePromptView.setToggleView(findViewById<ImageButton>(R.id.negative_prompt_toggle))
        setupExpandableText(negativePromptView)
        // Only a fresh creation is persisted. The picture is copied to internal storage and the
        // record is stored with that path, so the "Mine" branch can later load it from savePath.
        if ("Create" == source && createData != null) {
            if (outputData != null) {
                // An empty returned path skips all persistence and the refresh event.
                val outputImagePath = ImageSaver.saveImageToInternal(
                    this,
                    outputData!!.imgString
                )
                if (!TextUtils.isEmpty(outputImagePath)) {
                    // savePath is set before the collector runs and before the list is serialized,
                    // so the stored JSON carries the internal path.
                    createData!!.savePath = outputImagePath
                    val context: Context = applicationContext
                    val dataCollector = CreateDataCollector(this)
                    val dataArrayList = ArrayList<CreateData>()
                    // The previous list is read as JSON text. An empty or unparsable value leaves
                    // dataArrayList empty before the collector is invoked.
                    val dataArrayListStr = MmkvUtils.getValue(context, "key_mystory_data", "") as? String
                    if (!TextUtils.isEmpty(dataArrayListStr)) {
                        val savedList = app.util.CoroutineUtils.parseList(dataArrayListStr, CreateData::class.java)
                        if (savedList != null) {
                            dataArrayList.addAll(savedList)
                        }
                    }
                    // CreateDataCollector receives the list built so far and may change it. Only a
                    // non-empty result is written back.
                    dataCollector.invoke(dataArrayList)
                    if (!dataArrayList.isEmpty()) {
                        var dataJson: String? = null
                        try {
                            val gson = Gson()
                            dataJson = gson.toJson(dataArrayList)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // If Gson throws, dataJson stays null and null is what is stored under the
                        // key.
                        MmkvUtils.putValue(context, "key_mystory_data", dataJson)
                    }
                    Log.d(logTag, "save json successed and image path = $outputImagePath")
                    // Posts the effect type so listeners on "event_refresh_mycreator" can reload
                    // their lists.
                    LiveEventBus.get<Any>("event_refresh_mycreator").post(createData!!.effectType)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Tracks "share_show" on every resume, so coming back from a share chooser counts again.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty("share_show")) {
            UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData("share_show"))
        }
    }

    /**
     * Builds "label:text " with the label white, the text in 80 % white, and the final space
     * replaced by the copy icon. Both the image span and the clickable span sit on that last
     * character, so only the icon reacts to taps. A null text shows as "null".
     */
    fun createClickablePrompt(type: Int, text: String?, runnable: Runnable): SpannableString {
        // The trailing space exists only to give the icon span a character to cover; removing it
        // would place the icon over the last letter of the prompt.
        val promptText = resources.getString(type) + ":" + text + " "
        val spannableString = SpannableString(promptText)
        val firstDotIndex = resources.getString(type).length + 1
        if (firstDotIndex > 0) {
            spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.white)), 0,
                firstDotIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.white_alpha_80)), firstDotIndex,
                spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val image = getDrawable(R.drawable.share_text_copy_indicator_selector)
        // Bounds must be set before the drawable goes into an image span, otherwise it has no size
        // to draw.
        image!!.setBounds(0, 0, image.minimumWidth, image.minimumHeight)
        val span = CenteredImageSpan(image)
        spannableString.setSpan(span, spannableString.length - 1, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The runnable gets the whole promptText, label and trailing space included, together with
        // the tracking runnable passed in.
        val copyRunnable = ClipboardCopyRunnable(this, promptText, runnable)


        // The clickable span only fires because setupExpandableText installs LinkMovementMethod on
        // the inner text view.
        spannableString.setSpan(

            CopyClickableSpan(this, copyRunnable),
            spannableString.length - 1, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Share buttons return early when createShareUri yields null. That method has already shown
     * the failure toast.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.share_preview_view -> {
                val fusionPreviewRoute = ARouter.getInstance().build("/gallery/fusionpreview")
                RouteNavigator.navigate(fusionPreviewRoute, this, false)
            }
            R.id.share_top_bar_back_view -> finish()
            R.id.share_top_bar_save_view -> {
                // Without extra image URLs the picture is saved straight to the gallery. Otherwise
                // a full-screen popup offers saving without the watermark, saving normally, or
                // cancelling.
                if (createData == null || createData!!.imageUrls == null || createData!!.imageUrls!!.isEmpty()) {
                    saveImage()
                } else {
                    val root = LayoutInflater.from(this).inflate(R.layout.result_save_popup_layout, null, false)
                    val popupWindow = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                    popupWindow.isTouchable = true
                    val premiumView = root.findViewById<TextView>(R.id.result_popup_save_without_watermark_view)

                    // ensurePrefs is called before prefs is read, because prefs is dereferenced
                    // with !! on the next line.
                    DiscountPrefs.ensurePrefs()
                    val sharedPreferences = DiscountPrefs.prefs!!
                    val isVIP = sharedPreferences.getBoolean("is_vip", false)

                    // Non-VIP users see the pro icon next to the watermark-free option, padded by
                    // dp_4; VIP users see the plain text.
                    if (!isVIP) {
                        //设置高级
                        val premiumDrawable = resources.getDrawable(R.drawable.selector_icon_pro_purple)
                        premiumView.setCompoundDrawablesWithIntrinsicBounds(null, null, premiumDrawable, null)
                        // Read only; the value is not used here.
                        val resoures = WorkThreadPool.threadFactory
                        premiumView.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.dp_4))
                    }

                    // Each popup listener receives the popup, so it can dismiss it after acting.
                    premiumView.setOnClickListener(ShareVipClickListener(this, popupWindow))
                    (root.findViewById<View>(R.id.result_popup_save_view) as TextView).setOnClickListener(ShareCloseClickListener(this, popupWindow))
                    (root.findViewById<View>(R.id.result_popup_cancel_view) as TextView).setOnClickListener(PopupDismissClickListener(popupWindow))

                    popupWindow.showAtLocation(findViewById<View>(R.id.root), Gravity.CENTER, 0, 0)
                    if (!TextUtils.isEmpty("output_save_click")) {
                        UniversalTracker.instance.trackFireBase(EventDataCreator.createFireBaseEventData("output_save_click"))
                    }
                }
            }
            R.id.share_fb_view -> {
                // Presence of the Facebook app is tested by getPackageInfo, which throws
                // NameNotFoundException when the package is not installed.
                val shareUri = createShareUri() ?: return
                var isFaceInstall = false
                val packageManager = packageManager
                try {
                    packageManager.getPackageInfo("com.facebook.katana", 0)
                    isFaceInstall = true
                } catch (e: PackageManager.NameNotFoundException) {
                }
                if (isFaceInstall) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.setDataAndType(shareUri, "image/*")
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "#" + resources.getString(R.string.app_name_x))
                    shareIntent.setPackage("com.facebook.katana")
                    // Read access is granted explicitly to the target package so it can open the
                    // content URI from FileProvider.
                    grantUriPermission("com.facebook.katana", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (shareIntent.resolveActivity(packageManager) != null) {
                        // Request code 0x1 is also used for Instagram and the generic share. This
                        // screen overrides no result handler.
                        startActivityForResult(Intent.createChooser(shareIntent, "Share"), 0x1)
                    } else {
                        UiUtils.ToastUtils.show(this,getString(R.string.facebook_notinstall_alert))
                    }
                } else {
                    UiUtils.ToastUtils.show(this,getString(R.string.facebook_notinstall_alert))
                }
            }
            R.id.share_ins_view -> {
                val shareUri = createShareUri() ?: return
                val packageManager = packageManager
                var isInsInstall = false
                try {
                    packageManager.getPackageInfo("com.instagram.android", 0)
                    isInsInstall = true
                } catch (e: PackageManager.NameNotFoundException) {
                }
                if (isInsInstall) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type="image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "#" + resources.getString(R.string.app_name_x))
                    val pm = packageManager
                    // Lists every activity that accepts the image intent and targets Instagram's
                    // feed handler by class name. If that handler is missing, the not-installed
                    // toast is shown even when the app itself exists.
                    val matches = pm.queryIntentActivities(shareIntent, 0)
                    var isFeedShare = false
                    for (resolveInfo in matches) {
                        Logger.logDebug("yull", "info.activityInfo.name = " + resolveInfo.activityInfo.name)
                        if (resolveInfo.activityInfo.name.equals("com.instagram.share.handleractivity.ShareHandlerActivity", ignoreCase = true)) {
                            isFeedShare = true
                            shareIntent.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity")
                        }
                    }
                    if (shareIntent.resolveActivity(packageManager) != null && isFeedShare) {
                        startActivityForResult(Intent.createChooser(shareIntent, "Share"), 1)
                    } else {
                        UiUtils.ToastUtils.show(this, resources.getString(R.string.instagram_notinstall_alert))
                    }
                } else {
                    UiUtils.ToastUtils.show(this, resources.getString(R.string.instagram_notinstall_alert))
                }
            }
            R.id.share_whatsapp_view -> {
                val shareUri = createShareUri() ?: return
                var isWhatsAppInstall = false
                val packageManager = packageManager
                try {
                    packageManager.getPackageInfo("com.whatsapp", 0)
                    isWhatsAppInstall = true
                } catch (e: PackageManager.NameNotFoundException) {
                }
                if (isWhatsAppInstall) {
                    val shareIntent = Intent()
                    shareIntent.setAction(Intent.ACTION_SEND)
                    shareIntent.type="image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "#" + resources.getString(R.string.app_name_x))
                    shareIntent.setPackage("com.whatsapp")
                    // This path starts the chooser without a resolve check and without a result
                    // request, unlike the Facebook and Instagram branches.
                    startActivity(Intent.createChooser(shareIntent, "Share"))
                } else {
                    UiUtils.ToastUtils.show(this,getString(R.string.whatsapp_notinstall_alert))
                }
            }
            R.id.share_more_view -> {
                val shareUri = createShareUri() ?: return
                try {
                        val shareIntent2 = Intent()
                        shareIntent2.action="android.intent.action.SEND"
                        shareIntent2.type="image/*"
                        shareIntent2.putExtra(Intent.EXTRA_STREAM, shareUri)
                    val title = resources.getText(R.string.share_send_to_string)
                    // A failure to start the chooser is only recorded to Crashlytics; the user
                    // sees no toast.
                    startActivityForResult(Intent.createChooser(shareIntent2, title), 0x1)
                } catch (e: Exception) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Returns a URI for createData.savePath, first copying outputData's image to internal storage
     * when savePath is empty. It returns null after a toast when there is no record, no image
     * source, or the copy fails.
     */
    fun createShareUri(): Uri? {
        var shareUri: Uri?
        if (createData == null || (TextUtils.isEmpty(createData!!.savePath) && outputData == null)) {
            UiUtils.ToastUtils.show(getApplicationContext(), getString(R.string.share_fail))
            return null
        }
        if (TextUtils.isEmpty(createData!!.savePath)) {
            val outputImagePath = ImageSaver.saveImageToInternal(
                this,
                outputData!!.imgString
            )
            if (TextUtils.isEmpty(outputImagePath)) {
                UiUtils.ToastUtils.show(getApplicationContext(), getString(R.string.share_fail))
                return null;
            }
            // Storing the path means later shares skip the copy and reuse the same file.
            createData!!.savePath = outputImagePath
        }
        val file: File
        // From API 24 a content URI is built under the authority packageName.fileprovider, which
        // has to match the provider declared for the app; lower versions share a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            file = File(createData!!.savePath)
            shareUri = FileProvider.getUriForFile(applicationContext,"$packageName.fileprovider", file)
        } else {
            file = File(createData!!.savePath)
            shareUri = Uri.fromFile(file)
        }
        return shareUri
    }

    /**
     * Saves the current output picture to the gallery and returns the gallery result, or null with
     * a failure toast when there is no picture path.
     */
    fun saveImage(): String? {
        if (outputData != null && !TextUtils.isEmpty(outputData!!.imgString)) {
            Log.d(logTag, "saveImage.")
            return saveImageToGallery(outputData!!.imgString!!)
        }
        UiUtils.ToastUtils.show(getApplicationContext(), getString(R.string.str_save_failed))
        return null
    }

    /**
     * ImageSaver's result decides the toast. A non-null value is treated as success and returned
     * unchanged.
     */
    fun saveImageToGallery(filePath: String): String? {
        val result = ImageSaver.saveImageToGallery(this, filePath)
        Log.e(logTag, "saveImage result:$result")
        if (result != null) {
            UiUtils.ToastUtils.show(getApplicationContext(), getString(R.string.share_saved_tips))
        } else {
            UiUtils.ToastUtils.show(getApplicationContext(), getString(R.string.str_save_failed))
        }
        return result
    }

    /**
     * Wires the expand and collapse behaviour and touch handling of one prompt view. It expects
     * the view to contain a child with id expandable_text, which holds the spannable prompt.
     */
    fun setupExpandableText(toggleTextView: ExpandableTextView) {
        toggleTextView.setOnClickListener(ShareTextClickListener(this))
        val content = toggleTextView.findViewById<TextView>(R.id.expandable_text)
        toggleTextView.setOnExpandStateChangeListener(ShareExpandCallback(this, content))
        // LinkMovementMethod routes taps to the ClickableSpan on the copy icon. Without it the
        // icon would not respond.
        content.setMovementMethod(LinkMovementMethod.getInstance())
        // Sets the highlight drawn while the clickable span is pressed to the translucent colour.
        content.setHighlightColor(resources.getColor(R.color.translucent))
        content.setOnTouchListener(ShareTextTouchListener(this))

    }
}
