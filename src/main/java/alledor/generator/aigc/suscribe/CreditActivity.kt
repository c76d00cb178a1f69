/*
 * Shows a screen of credit products and lets the user buy one. onCreate inflates the layout and
 * adjusts top spacing for the status bar and for tall screens. It then starts requestProductInfo,
 * wires the buttons and logs a show event that carries the "from" extra. requestProductInfo keeps
 * a loading dialog up while BillingManager connects under SubscribeSource.KEY_CREDIT and then
 * queries product details; if the connection fails, it shows a retry-or-skip bottom sheet and logs
 * the failure. The credits list, the selected product id and both dialogs are fields shared with
 * listener objects that receive this activity, and onDestroy clears the KEY_CREDIT callbacks.
 */
package alledor.generator.aigc.suscribe

import alledor.generator.aigc.R
import alledor.generator.aigc.page.BaseEditActivity
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.cydelor.moblie.universal_track.bean.EventDataCreator
import app.ui.binding.RecyclerPanelBinding
import app.create.dialog.LoadingDialog
import app.create.adapter.CreditsAdapter
import app.create.adapter.CreditsModel
import app.subscribe.CreditCloseClickListener
import app.subscribe.CreditRefreshClickListener
import app.subscribe.CreditDismissFinishClickListener
import app.subscribe.CreditSubscribeClickListener
import app.subscribe.CreditDismissRetryClickListener
import app.subscribe.SkuSelectedListener
import app.subscribe.ProductListCallback
import app.subscribe.PurchaseClickListener
import app.subscribe.FixedBottomSheetDialog
import app.billing2.BillingManager
import app.billing2.SubscribeSource
import app.analytics.Analytics
import app.prefs.DiscountPrefs
import app.config.AppConfig
import app.util2.UserIdManager
import app.track.event.UniversalTracker
import app.util.WorkThreadPool
import util.AppUtils
import kotlinx.coroutines.launch

@Route(path = "/home/credits")
class CreditActivity : BaseEditActivity() {

    /**
     * Inflated lazily with no parent, so the root is first attached by setContentView in onCreate.
     */
    val binding by lazy {
        RecyclerPanelBinding.bind(layoutInflater.inflate(R.layout.credit_activity,null,false))
    }
    var fromSource = ""
    val dp26Offset by lazy { resources.getDimensionPixelOffset(R.dimen.dp_26) }
    val dp16Offset by lazy { resources.getDimensionPixelOffset(R.dimen.dp_16) }
    val dp8Offset by lazy { resources.getDimensionPixelOffset(R.dimen.dp_8) }

    /**
     * Starts as "-1" and is written into the crash log when the billing connection fails.
     */
    var selectedProductId = "-1"
    /**
     * Backing list handed to creditsAdapter through setData.
     */
    val credits = mutableListOf<CreditsModel>()


    /**
     * Created on first access; item clicks go to a SkuSelectedListener bound to this activity.
     */
    val creditsAdapter: CreditsAdapter by lazy {
        CreditsAdapter().apply {
            onItemClick = SkuSelectedListener(this@CreditActivity)
            setData(credits)
        }
    }
    @JvmField var noValueDialog: FixedBottomSheetDialog? = null
    var loadingDialog: LoadingDialog? = null

    override fun applyLightStatusBar() {
        applyFullscreenFlags()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // 状态栏高度与默认值不同时调整顶部占位高度
        if (getStatusBarHeightSafe() != AppConfig.ZERO) {
            // Sets the top placeholder view to the status bar height whenever that height differs
            // from AppConfig.ZERO.
            binding.viewTopNotchTool.layoutParams.height = getStatusBarHeightSafe()
        }

        requestProductInfo()
        initListener()


        // Real metrics include the system bar areas, so the ratio below reflects the full physical
        // screen.
        val screenSize = Point()
        val display: Display = this.windowManager.getDefaultDisplay()
        val dm = DisplayMetrics()
        display.getRealMetrics(dm)
        val screenHeight = dm.heightPixels
        val screenWidth = dm.widthPixels
        screenSize.set(screenWidth, screenHeight)

        // 获取屏幕高宽比
        if (screenSize.y / screenSize.x.toFloat() > 2) {
            val ivCloseParams = binding.ivClose.layoutParams as ConstraintLayout.LayoutParams
            ivCloseParams.topMargin = WorkThreadPool.dpToPx(this, 52f) - getStatusBarHeight()
            binding.ivClose.layoutParams = ivCloseParams

            val tlTitleParams = binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams
            tlTitleParams.topMargin = WorkThreadPool.dpToPx(this, 123f) - getStatusBarHeight()
            binding.tvTitle.layoutParams = tlTitleParams
        }
        // A missing extra falls back to "", which leaves the event with no parameters.
        fromSource = intent.getStringExtra("from") ?: ""
        if (TextUtils.isEmpty("purchase_credits_show") || TextUtils.isEmpty("from")) return
        // Only a non-empty source adds a single "from" entry to the event.
        val param = if (TextUtils.isEmpty(fromSource)) {
            mutableMapOf()
        } else {
            mapOf("from" to fromSource)
        }
        UniversalTracker.getInstance().trackFireBase(
            EventDataCreator.createFireBaseEventData("purchase_credits_show", params = param)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops what BillingManager holds under KEY_CREDIT, the key that requestProductInfo uses,
        // so those callbacks do not outlive this activity.
        BillingManager.sharedInstance.removeCallbacks(SubscribeSource.KEY_CREDIT)
    }

    private fun initListener() {
        binding.ivClose.setOnClickListener(CreditCloseClickListener(this))
        binding.tvRestore.setOnClickListener(CreditRefreshClickListener.instance)
        binding.tvContinue.setOnClickListener(PurchaseClickListener(this))

        // VIP users get no subscribe button; everyone else gets a click listener on it.
        val isVip = DiscountPrefs.isVip(false)
        if (isVip) binding.tvSubscribe.visibility = View.GONE
        else binding.tvSubscribe.setOnClickListener(CreditSubscribeClickListener(this))

        (binding.rvCredits.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Sets the list's top margin to 21dp in code, replacing the value from the layout.
            topMargin = WorkThreadPool.dpToPx(this@CreditActivity, 21f)
            binding.rvCredits.layoutParams = this
        }
    }

    fun requestProductInfo() {
        // Shown before connecting; repeated calls, such as a retry, reuse the same dialog rather
        // than stacking new ones.
        showLoadingDialog()
        if (!TextUtils.isEmpty("start_credit_requestProductInfo")) {
            UniversalTracker.getInstance().trackFireBase(EventDataCreator.createFireBaseEventData(eventName = "start_credit_requestProductInfo"))
        }
        // Success and failure are two separate lambdas; product details are queried only after a
        // successful connection, and ProductListCallback receives this activity.
        BillingManager.sharedInstance.connect(
            SubscribeSource.KEY_CREDIT,
            applicationContext,
            {
                BillingManager.sharedInstance
                    .queryProductDetails(SubscribeSource.KEY_CREDIT, ProductListCallback(this))
            },
            {
                // 连接失败，弹出对话框点击重试
                if (!isFinishingOrDestroyed) {
                    // Launches in the activity's lifecycle scope, so the dialog is shown on the
                    // main thread and the coroutine is cancelled once the activity is destroyed.
                    lifecycleScope.launch {
                        showNoValueDialog()
                    }
                }

                // Any exception while building or sending the log is swallowed so it cannot escape
                // the failure callback.
                try {
                    Analytics.logCrash(
                        "Credit_requestProductInfo_failed",
                        "selectedProductId:${selectedProductId},from:${fromSource},userId:${
                            UserIdManager.getUserId(this@CreditActivity)
                        }"
                    )
                } catch (_: Exception) {
                }
            }
        )
    }

    fun showNoValueDialog() {
        if (noValueDialog == null) {
            noValueDialog =
                FixedBottomSheetDialog(this, AppUtils.dpToPx(this, 280f), AppUtils.dpToPx(this, 200f)).apply {
                    setContentView(R.layout.layout_subscribe_none_value_dialog)
                    // Touches outside the sheet do not close it, so skip and retry are the only
                    // ways out.
                    setCanceledOnTouchOutside(false)
                    val subTitle: TextView = findViewById(R.id.tv_sub_title)
                    subTitle.setTextSize(16f)
                    val skip: TextView = findViewById(R.id.tv_dialog_skip)
                    val retry: TextView = findViewById(R.id.tv_dialog_retry)

                    skip.setOnClickListener(CreditDismissFinishClickListener(this@CreditActivity))
                    retry.setOnClickListener(CreditDismissRetryClickListener(this@CreditActivity))
                }
        }
        // Showing a dialog on a finishing or destroyed activity fails, so nothing happens then; a
        // sheet that is already visible is dismissed and then shown again.
        if (!isFinishing && !isDestroyed) {
            if (noValueDialog?.isShowing == true) noValueDialog?.dismiss()

            noValueDialog?.show()
        }
    }

    fun showLoadingDialog() {
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)

        // The dialog is non-null here because it was assigned just above; show is skipped while it
        // is already visible.
        if (!loadingDialog!!.isShowing) loadingDialog!!.show()

    }


    companion object {
        const val DEFAULT_STATE = 0
    }
}
