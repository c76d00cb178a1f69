/*
 * Runs the app's main screen: a three-page pager (gallery, create, mine) that moves only through
 * the bottom tabs, with setCurrentTab keeping each tab's highlight in step with the page. On
 * creation it also sets up user ids for billing, Crashlytics and Analytics, asks for sign-in
 * status, and loads a sensitive-word list in the background into ResultCache. Back opens an exit
 * dialog that deletes super-resolution result files before leaving. checkHomeAction marks the
 * screen ready, then shows the daily check-in dialog or, when none exists, calls
 * countOpenAndPrompt, which prefers a time-limited discount dialog over the rate prompt.
 */
package alledor.generator.aigc.page

import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.page.fragment.GalleryFragment
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import app.config.AppConfig
import app.aigc.superresolution.SuperResolutionTask
import app.billing.BillingManager
import app.cache.ResultCache
import app.cache.StringListMapTypeToken
import app.credits.CreditsRepo
import app.dialog.CheckInDialog
import app.dialog.ExitDialog
import alledor.generator.aigc.net.request.CreditsService
import app.prefs.DiscountPrefs
import app.prefs.UserPrefs
import app.subscribe.DiscountCountDownTimer
import app.subscribe.SubscribeDiscountDialog
import app.track.event.UniversalTracker
import app.ui.binding.MainTabsBinding
import app.ui.listener2.HomePageChangeListener
import app.ui.listener2.SignInStatusCallback
import app.ui.listener2.TemplateClickCallback
import alledor.generator.aigc.create.CreateFragment
import alledor.generator.aigc.create.GalleryScaleListener
import alledor.generator.aigc.create.ImageLimitAltClickListener
import alledor.generator.aigc.create.ImageLimitClickListener
import alledor.generator.aigc.create.MainPagerAdapter
import alledor.generator.aigc.create.MineFragment
import app.util.Logger
import app.util2.AppContextHolder
import app.util2.RateDialogUtils
import app.util2.ScreenUtils
import app.util2.UserIdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.AppUtils
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Registered with ARouter under "/home/main", so the screen can be opened by that path as well as
 * by an explicit intent.
 */
@Route(path = "/home/main")
class HomeActivity : BaseEditActivity(), View.OnClickListener {
    /**
     * Set in onCreate before any tab listener is attached; onClick and setCurrentTab read it and
     * would throw if called before that.
     */
    lateinit var binding: MainTabsBinding

    var pagerAdapter: MainPagerAdapter? = null
    /**
     * The order of this list fixes the page indices: 0 is gallery, 1 is create, 2 is mine, which
     * is what setCurrentTab and the tab clicks rely on.
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    var galleryFragment: GalleryFragment? = null
    var createFragment: CreateFragment? = null
    var mineFragment: MineFragment? = null
    /**
     * Built lazily on the first back press and then reused, so later presses show the same dialog
     * instead of stacking new ones.
     */
    var backPressDialog: ExitDialog? = null

    /**
     * Exposed as a plain field for Java callers; checkHomeAction treats null (no dialog prepared)
     * differently from an existing dialog that is not showing.
     */
    @JvmField var dailyCheckInDialog: CheckInDialog? = null
    var discountDialog: SubscribeDiscountDialog? = null

    /**
     * Gallery and create clicks send a Firebase event before switching pages; the mine tab
     * switches without tracking.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.galleryTab.id -> {
                val eventId = "gallery_show"
                if (!TextUtils.isEmpty(eventId)) {
                    UniversalTracker.instance
                        .trackFireBase(EventDataCreator.createFireBaseEventData(eventId))
                }
                setCurrentTab(0)
            }
            binding.createTab.id -> {
                val eventId = "create_show"
                if (!TextUtils.isEmpty(eventId)) {
                    UniversalTracker.instance
                        .trackFireBase(EventDataCreator.createFireBaseEventData(eventId))
                }
                setCurrentTab(1)
            }
            binding.mineTab.id -> setCurrentTab(2)
        }
    }

    /**
     * Back never leaves directly; it shows the exit dialog, and only its onExit callback cleans up
     * and continues with the normal back handling.
     */
    override fun onBackPressed() {
        if (backPressDialog == null) {
            backPressDialog = ExitDialog(this, object : ExitDialog.ExitListener {
                // Each non-empty path stored in SuperResolutionTask.resultCache that still exists
                // on disk is deleted, then the map is emptied so stale paths are not reused.
                override fun onExit() {
                    // 删除超分结果的缓存文件
                    val resultFiles = SuperResolutionTask.resultCache
                    if (resultFiles.isNotEmpty()) {
                        for (entry in resultFiles) {
                            if (!TextUtils.isEmpty(entry.value)) {
                                val file = File(entry.value)
                                if (file.exists()) {
                                    AppUtils.deleteFileSafely(file)
                                }
                            }
                        }
                    }
                    SuperResolutionTask.resultCache.clear()
                    // On API 26+ when this is the task root: a non-empty child back stack under
                    // the primary navigation fragment is popped first; with nothing on the
                    // activity back stack it finishes with its exit transition. Every other case
                    // goes to the dispatcher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isTaskRoot) {
                        // A null count means there is no primary navigation fragment, which skips
                        // the first branch.
                        val fragmentBackStackCount = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.backStackEntryCount
                        if (fragmentBackStackCount != null &&
                            supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.backStackEntryCount != 0) {
                            onBackPressedDispatcher.onBackPressed()
                            return
                        }
                        if (supportFragmentManager.backStackEntryCount == 0) {
                            finishAfterTransition()
                            return
                        }
                    }
                    onBackPressedDispatcher.onBackPressed()
                }
            })
        }
        backPressDialog?.show()
    }

    /**
     * The saved fragment state is removed before super.onCreate, because the FragmentManager
     * restores from it there; each creation therefore builds fresh gallery, create and mine
     * fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 避免系统恢复旧 Fragment 状态
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
        binding = MainTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ScreenUtils.init(applicationContext)

        // The notch spacer is resized to the status bar height only when that height is non-zero,
        // otherwise the layout's own height is kept.
        if (getStatusBarHeightSafe() != AppConfig.ZERO) {
            binding.notchView.layoutParams.height = getStatusBarHeightSafe()
        }

        // Swiping is turned off so pages change only through setCurrentTab, which keeps the tab
        // highlights in step.
        binding.viewPager.isUserInputEnabled = false
        binding.galleryTab.setOnClickListener(this)
        binding.createTab.setOnClickListener(this)
        binding.mineTab.setOnClickListener(this)

        galleryFragment = GalleryFragment().apply {
            arguments = Bundle()
        }
        createFragment = CreateFragment().apply {
            arguments = Bundle()
        }
        mineFragment = MineFragment().apply {
            arguments = Bundle()
            itemClickListener = TemplateClickCallback(this@HomeActivity)
        }
        fragments.add(galleryFragment!!)
        fragments.add(createFragment!!)
        fragments.add(mineFragment!!)

        pagerAdapter = MainPagerAdapter(this, fragments)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(HomePageChangeListener(this))

        // On API 26+ the id is applied without a permission check and no upload is made here;
        // below that it is applied and uploaded only once ensureStoragePermission returns true,
        // otherwise onRequestPermissionsResult does the same work after the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UserPrefs.instance.userId = UserIdManager.getUserId(this)
            BillingManager.getInstance().firebaseId = UserIdManager.getUserId(this)
        } else if (UserIdManager.ensureStoragePermission(this)) {
            UserPrefs.instance.userId = UserIdManager.getUserId(this)
            BillingManager.getInstance().firebaseId = UserIdManager.getUserId(this)
            CreditsService.Holder.instance.uploadUid(this)
        }

        // 设置 FirebaseCrashlytics UID 并同步给 FirebaseAnalytics
        try {
            // Failures while passing the id to Crashlytics and Analytics are swallowed so they
            // cannot stop the screen from starting.
            FirebaseCrashlytics.getInstance().setUserId(UserIdManager.getUserId(this))
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).setUserId(UserIdManager.getUserId(this))
        } catch (e: Exception) {
        }

        // 登录状态
        CreditsRepo.getSignInStatus(SignInStatusCallback(this))


        // 敏感词
        lifecycleScope.launch(Dispatchers.IO) {
            // The download runs on the IO dispatcher; only a successful response with code 200 and
            // a body counts, decoded as UTF-8, and any exception yields null.
            val words: String? = try {
                // The base address can be replaced through the "aigc.server" system property; the
                // default is used when it is not set.
                val response = CreditsService.Holder.instance.api
                    ?.downloadRaw(System.getProperty("aigc.server", "https://res.example") + "/aimigen/ios/config/sensitive_words.json")
                    ?.execute()
                if (response != null && response.isSuccessful && response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        String(body.bytes(), Charsets.UTF_8).also {
                            Logger.logDebug("SensitiveWords", it)
                        }
                    } else null
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Network JSON is parsed as a map of key to word list; a null or empty download or a
            // parse error leaves null so the bundled asset is tried next.
            var parseWordsMap: Map<String, List<String>>? = if (words != null && words.isNotEmpty()) {
                Logger.logDebug("SensitiveWords", "parse network.")
                try {
                    Gson().fromJson<Map<String, List<String>>>(words, StringListMapTypeToken().type)
                } catch (e: Exception) {
                    null
                }
            } else null
            // Fallback reads "sensitive/words.config" from assets and parses it the same way; if
            // that also fails, itemsByKey ends up null.
            if (parseWordsMap == null) {
                val assetWords = AppUtils.readText(
                    AppContextHolder.getAppContext(),
                    "sensitive/words.config",
                    false
                )
                var assetWordsMap: Map<String, List<String>>? = null
                if (assetWords != null) {
                    Logger.logDebug("SensitiveWords", "parse assets.")
                    try {
                        assetWordsMap = Gson().fromJson<Map<String, List<String>>>(assetWords, StringListMapTypeToken().type)
                    } catch (e: Exception) {
                    }
                }
                parseWordsMap = assetWordsMap
            }

            ResultCache.itemsByKey = parseWordsMap

            Logger.logDebug("SensitiveWords", "language=en")
            // itemList takes the list under the key matching "en" ignoring case, e.g.
            // {"en":["a","b"],"fr":["c"]} gives ["a","b"]; with no such key itemList keeps its
            // previous value.
            ResultCache.itemsByKey?.let {
                for (entry in it) {
                    if (entry.key.equals("en", true)) {
                        ResultCache.itemList = entry.value
                    }
                }
            }

            Logger.logDebug("SensitiveWords", "Sensitive words parse done. ${ResultCache.itemList}")
        }
    }

    /**
     * An intent carrying a "template_choose" TemplateItem hands it to the create page and opens
     * tab 1; an intent without it changes nothing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val tmp = intent?.getParcelableExtra<TemplateItem>("template_choose")
        tmp?.let { item ->
            createFragment?.updateTemplate(item)
            setCurrentTab(1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 10 with a non-empty result array is handled, and only when every
        // permission was granted; it then repeats the id setup that onCreate skipped below API 26.
        if (requestCode == 10 && grantResults.isNotEmpty()) {
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                UserPrefs.instance.userId = UserIdManager.getUserId(this)
                BillingManager.getInstance().firebaseId = UserIdManager.getUserId(this)
                CreditsService.Holder.instance.uploadUid(this)
                try {
                    FirebaseCrashlytics.getInstance().setUserId(UserIdManager.getUserId(this))
                    FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).setUserId(UserIdManager.getUserId(this))
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Jumps without a smooth scroll and marks the icon and label of the chosen tab selected and
     * the other two unselected; positions other than 0, 1 and 2 leave the highlights unchanged.
     */
    fun setCurrentTab(position: Int) {
        binding.viewPager.setCurrentItem(position, false)
        when (position) {
            0 -> {
                binding.galleryIcon.isSelected = true
                binding.galleryLabel.isSelected = true
                binding.createIcon.isSelected = false
                binding.createLabel.isSelected = false
                binding.mineIcon.isSelected = false
                binding.mineLabel.isSelected = false
            }
            1 -> {
                binding.galleryIcon.isSelected = false
                binding.galleryLabel.isSelected = false
                binding.createIcon.isSelected = true
                binding.createLabel.isSelected = true
                binding.mineIcon.isSelected = false
                binding.mineLabel.isSelected = false
            }
            2 -> {
                binding.galleryIcon.isSelected = false
                binding.galleryLabel.isSelected = false
                binding.createIcon.isSelected = false
                binding.createLabel.isSelected = false
                binding.mineIcon.isSelected = true
                binding.mineLabel.isSelected = true
            }
            else -> {}
        }
    }

    /**
     * Stays false until checkHomeAction runs; countOpenAndPrompt does nothing before that.
     */
    var isHomeActionReady = false
    var pendingHomeAction = false
    var pendingTab = 0

    /**
     * Returns true when a discount dialog is already showing or has just been shown, so
     * countOpenAndPrompt skips the rate prompt and the open counter.
     */
    fun showDiscountPopup(): Boolean {
        if (discountDialog != null && discountDialog!!.isShowing) {
            return true // 一定要在弹窗消失后才允许重新进入弹窗
        }
        // With no discount id this returns false without touching prefs; with one, an expired or
        // unset window clears the discount.
        val discount = DiscountPrefs.getDiscountId()
        DiscountPrefs.ensurePrefs()
        val dailyDiscountTime: Long = DiscountPrefs.prefs!!.getLong("daily_discount_time", 0L)
        if (!TextUtils.isEmpty(discount)) {
            val nextDayStamp = AppUtils.getNextDayMillis(dailyDiscountTime)
            val now = System.currentTimeMillis()
            // The window is open only if a time was stored and the value from getNextDayMillis
            // lies strictly within the next 24 hours; e.g. 3 hours left starts a 3-hour countdown,
            // while 0 or a negative gap clears the discount and returns false.
            if (dailyDiscountTime != 0L &&
                nextDayStamp - now > 0 &&
                nextDayStamp - now < TimeUnit.HOURS.toMillis(24L)
            ) {
                discountDialog = SubscribeDiscountDialog(this).also {
                    it.discountProductId = discount
                    DiscountPrefs.ensurePrefs()
                    it.giftType = DiscountPrefs.prefs!!.getInt("daily_discount_type", -1)
                    val nextDayStamp = AppUtils.getNextDayMillis(dailyDiscountTime)
                    val now = System.currentTimeMillis()
                    val countDownTimer =
                        DiscountCountDownTimer(nextDayStamp - now, it)
                    it.countDownTimer = countDownTimer
                    countDownTimer.start()

                    // The dialog's result decides whether the gallery's limit image is faded in
                    // with a 500 ms scale animation or hidden; it is skipped when the gallery view
                    // binding is null.
                    it.onResult = { showNoFreeLimitImage ->
                        galleryFragment?.let { f ->
                            if (f.binding != null) {
                                if (showNoFreeLimitImage) {
                                    if (f.binding?.limitImage!!.visibility != View.VISIBLE) {
                                        f.binding?.limitImage!!.visibility = View.VISIBLE
                                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                                        animator.duration = 500L
                                        animator.addUpdateListener(GalleryScaleListener(f))
                                        animator.start()
                                        f.binding?.limitImage!!.setOnClickListener(ImageLimitClickListener(f))
                                    }
                                } else {
                                    if (f.binding?.limitImage!!.visibility == View.VISIBLE) {
                                        f.binding?.limitImage!!.visibility = View.GONE
                                    }
                                }
                            }
                            if (f.binding != null) {
                                if (f.binding?.limitImage!!.visibility != View.VISIBLE) {
                                    f.binding?.limitImage!!.visibility = View.VISIBLE
                                    f.binding?.limitImage!!.setOnClickListener(ImageLimitAltClickListener(f))
                                }
                            }
                        }
                    }
                    it.show()
                }
                return true
            } else {
                DiscountPrefs.clearDiscount()
            }
        }
        return false
    }

    /**
     * The animation is started 100 ms after show() inside lifecycleScope, so it runs on the main
     * thread and is dropped if the activity is destroyed first.
     */
    fun showDailyCheckInDialog() {
        dailyCheckInDialog?.show()
        lifecycleScope.launch {
            delay(100)
            dailyCheckInDialog?.let { dialog ->
                val checkInView = dialog.binding?.checkInView
                checkInView!!.playDayAnimation(true, dialog.animationIndex)
                val eventId = "gallery_checkin_show"
                if (!TextUtils.isEmpty(eventId)) {
                    UniversalTracker.instance
                        .trackFireBase(EventDataCreator.createFireBaseEventData(eventId))
                }
            }
        }
    }

    /**
     * Marks the screen ready, then acts only if pendingHomeAction is set: an existing, hidden
     * check-in dialog is shown; a null dialog goes to countOpenAndPrompt; a dialog already showing
     * is left alone.
     */
    fun checkHomeAction() {
        isHomeActionReady = true
        Log.e("checkIn", "showHomeActionDialog:$pendingHomeAction---${dailyCheckInDialog?.isShowing == false}")
        if (pendingHomeAction) {
            if (dailyCheckInDialog?.isShowing == false) {
                showDailyCheckInDialog()
            } else {
                if (dailyCheckInDialog == null) {
                    countOpenAndPrompt()
                }
            }
        }
    }

    /**
     * Counts opens for this version in prefs and shows the rate dialog on the stored values 2, 5
     * and 8, i.e. the third, sixth and ninth counted open; a stored 2 shows the prompt and saves
     * 3.
     */
    fun countOpenAndPrompt() {
        if (!isHomeActionReady) {
            return
        }
        // When the discount dialog is shown or already showing, the counter is not incremented for
        // this call.
        if (showDiscountPopup()) return
        DiscountPrefs.ensurePrefs()
        var openCount: Int = DiscountPrefs.prefs!!.getInt("open_count_for_this_version", 0)
        if ((openCount == 2 || openCount == 5 || openCount == 8) && !isFinishingOrDestroyed) {
            RateDialogUtils.showRateDialog(this, false)
        }
        openCount++
        DiscountPrefs.ensurePrefs()
        DiscountPrefs.prefs!!.putInt("open_count_for_this_version", openCount)
    }

    companion object {
        const val INITIAL_TAB = 0

        /**
         * Static entry point that switches the given activity's tab through setCurrentTab, so the
         * tab highlights follow the page.
         */
        @JvmStatic
        fun jumpToTab(activity: HomeActivity, tabId: Int) {
            activity.setCurrentTab(tabId)
        }
    }
}
