/*
 * The subscription page. It loads plan prices through BillingManager and hands each tap to a
 * listener class that calls back into its public methods. onCreate reads the plan type, wires the
 * listeners and preselects a plan, then requestProductInfo connects to billing behind a loading
 * dialog. The price fields hold micros, read by switchPlan and updatePriceText. A failed
 * connection posts SubscribeServiceErrorTask, and the no-value sheet offers skip or retry.
 */
package alledor.generator.aigc.suscribe

import alledor.generator.aigc.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.billing2.BillingManager
import app.billing2.SubscribeSource
import app.create.dialog.LoadingDialog
import app.prefs.DiscountPrefs
import app.subscribe.FixedBottomSheetDialog
import app.subscribe.ProductDetailsCallback
import app.subscribe.PremiumPurchaseClickListener
import app.subscribe.SubscribeCloseClickListener
import app.subscribe.SubscribeDismissClickListener
import app.subscribe.SubscribeDismissCloseClickListener
import app.subscribe.SubscribePlanSelectClickListener
import app.subscribe.SubscribePlanToggleListener
import app.subscribe.SubscribePrivacyClickListener
import app.subscribe.SubscribePurchaseClickListener
import app.subscribe.SubscribeServiceErrorTask
import app.subscribe.SubscribeTermsClickListener
import app.subscribe.SubscribeYearlySelectClickListener
import app.ui.binding.SubscribeLayoutBinding
import com.alibaba.android.arouter.launcher.ARouter
import util.AppUtils
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * The PRO page (/other/subscribe). subscribeType comes from the remote config key
 * "purchase_pro_switch_type": 1 weekly + yearly cards, 2 monthly + yearly cards, 3 and 4 the
 * discount plan whose switch picks yearly (3) or weekly (4).
 */
class SubscribeActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate, and reused afterwards.
     */
    val binding by lazy { SubscribeLayoutBinding.inflate(layoutInflater) }

    /**
     * Also the fallback when the prefs have no purchase_pro_switch_type entry. switchPlan
     * overwrites it on each toggle.
     */
    @JvmField
    var subscribeType = 2

    /** The product the continue button buys; "-1" until a plan is chosen. */
    @JvmField
    var selectedSku = "-1"

    /**
     * "start" makes finishSubscribe open the home page. Empty when the intent has no extra.
     */
    var from = ""
    /**
     * Prices in micros; 0 means not yet known.
     */
    var weeklyPrice = 0L
    var monthlyPrice = 0L
    var yearlyPrice = 0L
    var yearlyOriginPrice = 0L
    var currencySymbol = ""

    @JvmField
    var noValueDialog: FixedBottomSheetDialog? = null
    var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        from = intent.getStringExtra("from") ?: ""
        DiscountPrefs.ensurePrefs()
        subscribeType = DiscountPrefs.prefs!!.getInt("purchase_pro_switch_type", 2)

        binding.ivClose.setOnClickListener(SubscribeCloseClickListener(this))
        binding.tvRestore.setOnClickListener(SubscribePurchaseClickListener(this))
        binding.tvTerms.setOnClickListener(SubscribeTermsClickListener(this))
        binding.tvPrivacy.setOnClickListener(SubscribePrivacyClickListener(this))
        binding.tvContinue.setOnClickListener(PremiumPurchaseClickListener(this))
        binding.layoutShortPlan.setOnClickListener(SubscribePlanSelectClickListener(this))
        binding.layoutYearly.setOnClickListener(SubscribeYearlySelectClickListener(this))
        // Only types 3 and 4 use the discount layout. Any other value, unknown ones included,
        // takes the card path.
        if (subscribeType == 3 || subscribeType == 4) {
            switchPlan(subscribeType, true)
            // Set here because no card click happens on the discount path.
            selectedSku = if (subscribeType == 3) "yearly_pro" else "weekly_pro"
            binding.switchPlan.setOnCheckedChangeListener(SubscribePlanToggleListener(this))
        } else {
            // The yearly card starts selected.
            binding.layoutYearly.performClick()
        }
        // Called last, so every listener is in place before any billing result arrives.
        requestProductInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Same key that requestProductInfo connects and queries under.
        BillingManager.sharedInstance.removeCallbacks(SubscribeSource.KEY_NORMAL)
    }

    /**
     * Shows the discount plan for type 3 (yearly) or 4 (weekly). With isInit the switch is set to
     * match, before its listener is attached.
     */
    fun switchPlan(type: Int, isInit: Boolean) {
        subscribeType = type
        binding.layoutShortPlan.visibility = View.GONE
        binding.layoutYearly.visibility = View.GONE
        binding.layoutDiscountPlan.visibility = View.VISIBLE
        if (isInit) binding.switchPlan.isChecked = type == 3
        // While both weekly and yearly prices are still 0, only visibility and the switch change,
        // and the price text keeps its previous value.
        if (yearlyPrice == 0L && weeklyPrice == 0L) return
        if (type == 3) {
            // For example, symbol "$" and 39990000 give "$39.99" followed by the year suffix.
            binding.tvDiscountPrice.text =
                "$currencySymbol${formatPrice(yearlyPrice)}${getString(R.string.str_pro_year_suffix)}"
            // The original price is shown only for the yearly plan.
            binding.tvOriginalPrice.visibility = View.VISIBLE
        } else {
            binding.tvDiscountPrice.text =
                "$currencySymbol${formatPrice(weeklyPrice)}${getString(R.string.str_pro_week_suffix)}"
            binding.tvOriginalPrice.visibility = View.GONE
        }
    }

    fun requestProductInfo() {
        showLoadingDialog()
        // The first callback runs on a successful connection, the second on failure.
        BillingManager.sharedInstance.connect(SubscribeSource.KEY_NORMAL, applicationContext, {
            BillingManager.sharedInstance.queryProductDetails(SubscribeSource.KEY_NORMAL, ProductDetailsCallback(this))
        }, {
            loadingDialog?.dismiss()
            // Posted only while the activity is neither finishing nor destroyed.
            if (isAlive()) runOnUiThread(SubscribeServiceErrorTask(this))
        })
    }

    fun showNoValueDialog() {
        // Built once and reused on later calls.
        if (noValueDialog == null) {
            noValueDialog =
                FixedBottomSheetDialog(this, AppUtils.dpToPx(this, 280f), AppUtils.dpToPx(this, 200f)).apply {
                    setContentView(R.layout.layout_subscribe_none_value_dialog)
                    // Outside taps do not close it; the user must pick skip or retry.
                    setCanceledOnTouchOutside(false)
                    findViewById<TextView>(R.id.tv_dialog_skip)!!.setOnClickListener(SubscribeDismissCloseClickListener(this@SubscribeActivity))
                    findViewById<TextView>(R.id.tv_dialog_retry)!!.setOnClickListener(SubscribeDismissClickListener(this@SubscribeActivity))
                }
        }
        if (isAlive()) {
            // A sheet already showing is dismissed and shown again.
            if (noValueDialog?.isShowing == true) noValueDialog?.dismiss()
            noValueDialog?.show()
        }
    }

    fun showLoadingDialog() {
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        // Shown only when not already showing, so repeated calls do not stack dialogs.
        if (!loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    fun openWebPage(url: String) {
        // With no app to open the link, the exception is caught and nothing happens.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Micros as money with two decimals: 39990000 gives "39.99". */
    fun formatPrice(micros: Long): String {
        val format = DecimalFormat("0.00")
        // HALF_UP makes 12345678 give "12.35".
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(micros / 1_000_000.0)
    }

    /** What the shorter plan costs over a year (periods per year times its price). */
    fun formatEquivalent(micros: Long, periodsPerYear: Float): String = formatPrice((micros * periodsPerYear).toLong())

    /**
     * Shows the short plan's price on its card and, on the yearly badge, how much the yearly plan
     * saves against paying the short plan for a year.
     */
    fun updatePriceText(shortPrice: Long, yearPrice: Long, periodsPerYear: Float) {
        binding.tvShortPlanPrice.text = "$currencySymbol${formatPrice(shortPrice)}"
        // Float product; for example, a weekly 4990000 over 52 periods gives 259480000.
        val yearOfShort = shortPrice * periodsPerYear
        // If either price is 0, the badge keeps its previous text.
        if (yearOfShort > 0 && yearPrice > 0) {
            // Long divided by Float gives float division: (1 - 39990000 / 259480000) * 100 ≈ 84.6,
            // which toInt truncates to 84.
            val save = ((1 - yearPrice / yearOfShort) * 100).toInt()
            binding.yearlyBadge.text = getString(R.string.purchases_save, save)
        }
    }

    /** Closing the page (close button, skip in the error sheet). */
    fun closePage() {
        finishSubscribe()
    }

    /** Leaves the page; opened from the start, it leads home. */
    fun finishSubscribe() {
        // Only the "start" origin opens the home page first; every other origin just finishes.
        if (from == "start") {
            ARouter.getInstance().build("/home/main").navigation(this)
        }
        finish()
    }
}
