/*
 * Shows a discount offer as a dialog and loads its product through the billing manager. Showing it
 * logs a display event, plays fade and scale animations, and starts a product request under a
 * loading dialog. If the connection fails, a toast and a retry or skip bottom sheet appear. The
 * exit path reports true through onResult, then shrinks the card toward the upper right with a
 * listener that holds this dialog. DiscountCountDownTimer writes to mBinding and cancels
 * countDownTimer, and dismiss cancels that same timer and removes the dialog's billing callbacks.
 */
package app.subscribe

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydelor.moblie.universal_track.bean.EventDataCreator

import alledor.generator.aigc.R
import app.billing2.BillingManager
import app.billing2.SubscribeSource
import app.create.dialog.LoadingDialog
import app.dialog.ImmersiveDialog
import app.track.event.UniversalTracker
import app.ui.binding.ProfileCardBinding
import util.AppUtils
import app.util.CoroutineUtils
import app.util.WorkThreadPool
import app.util2.AppContextHolder
import app.util2.DeviceUtil
import app.util2.UserIdManager

/**
 * 折扣弹窗
 */
class SubscribeDiscountDialog(context: Context) : ImmersiveDialog(context, if (DeviceUtil.isTablet(context)) R.style.Theme_dialog else R.style.Dialog_FullScreen) {
    /**
     * Set back to false when the billing connection fails.
     */
    var requesting = false
    /**
     * Built once by showNoValueDialog and reused on later failures.
     */
    var noValueDialog: FixedBottomSheetDialog? = null
    /**
     * Built once by showLoadingDialog and dismissed when the connection fails.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Cancelled by dismiss and also when DiscountCountDownTimer finishes.
     */
    var countDownTimer: CountDownTimer? = null
    var onResult: ((Boolean) -> Unit)? = null
    var discountProductId = ""

    /**
     * 3 is reported as "credits" in the show event, and any other value as "pro".
     */
    var giftType = 1

    /**
     * Public so that DiscountCountDownTimer can write the countdown into footerText.
     */
    lateinit var mBinding: ProfileCardBinding

    init {
        // Inflated with no parent, so the window size comes from setLayout below and not from the
        // layout's root.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_subscribe_discount, null, false)
        mBinding = ProfileCardBinding.bind(view)
        setContentView(mBinding.root)

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setType(90)

        // The cast throws if context is not an Activity. Every ownerActivity liveness check in
        // this class depends on this call.
        setOwnerActivity(context as Activity)

        mBinding.ivClose.setOnClickListener(DialogRetryClickListener(this))
        mBinding.tvConfirm.setOnClickListener(SubscribeClickListener(this))
    }

    /**
     * On each animator frame, the scale is sent through view.animate() and the alpha is set
     * directly. Here delay is the animation length. With isToMax false only the alpha changes,
     * which is how the close button is animated.
     */
    private fun animateView(view: View, delay: Long, isFadeIn: Boolean = true, isToMax: Boolean = true, withAlpha: Boolean = true) {
        val (from, to) = if (isFadeIn) {
            0f to 1f
        } else {
            1f to 0f
        }

        ValueAnimator.ofFloat(from, to).apply {
            duration = delay
            addUpdateListener {
                val v = it.animatedValue as Float
                if (isToMax) {
                    view.animate()
                        .scaleY(v)
                        .scaleX(v)
                }
                if (withAlpha) {
                    view.alpha = v
                }
            }
            start()
        }
    }

    fun updateDiscount(differenceTime: Long , totalTime:Long) {
        // Shows the share of totalTime that remains as a percent. For example, 30000 of 120000
        // elapsed gives 75. When both are 0 the ratio is NaN, and when only totalTime is, infinite:
        // 0 is shown.
        val discount = 100 * (1 - (differenceTime * 1.0f / totalTime))
        mBinding.subtitleText.text = String.format(context.getString(R.string.tips_subs_discount_price),
            if (!discount.isFinite()) 0 else CoroutineUtils.roundPercent(discount))
    }


    /**
     * Does nothing while the owner activity is null, finishing or destroyed.
     */
    fun dismissNoValueDialog() {
        if (ownerActivity == null || (ownerActivity != null && (ownerActivity!!.isFinishing || ownerActivity!!.isDestroyed))) {
            return
        }
        noValueDialog?.dismiss()
    }

    /**
     * The loading dialog is shown before connecting. On success the product query goes on in
     * DiscountProductDetailsCallback. On failure `requesting` is cleared even when the activity is gone,
     * but the UI is only touched while the activity is alive.
     */
    fun requestProductInfo() {
        showLoadingDialog()
        // On success the request moves on to a KEY_NORMAL product query, and its callback keeps a
        // reference to this dialog.
        BillingManager.sharedInstance.connect(SubscribeSource.KEY_DIALOG, context, {
            BillingManager.sharedInstance.queryProductDetails(SubscribeSource.KEY_NORMAL, DiscountProductDetailsCallback(this))
        }, {

            requesting = false
            if (ownerActivity == null) {
                return@connect
            }
            if (ownerActivity != null && (ownerActivity!!.isFinishing || ownerActivity!!.isDestroyed)) {
                return@connect
            }
            loadingDialog?.dismiss()
            AppUtils.showToastSafely(context, R.string.str_network_error, Toast.LENGTH_LONG)
            showNoValueDialog()
            // Any exception from crash or event reporting is swallowed, so the toast and bottom
            // sheet above have already been shown.
            try {
                val msg = "userId:${UserIdManager.getUserId(AppContextHolder.getAppContext())}"
                FirebaseCrashlytics.getInstance().recordException(
                    RuntimeException(
                        "Dialog requestProductInfo failed",
                        Throwable(msg)
                    )
                )
                UniversalTracker.instance.trackFireBase(
                    EventDataCreator.createFireBaseEventData(
                        eventName = "Dialog requestProductInfo failed",
                        map = if (msg.isEmpty()) {
                            mutableMapOf<String, String>()
                        } else {
                            mutableMapOf(
                                Pair(
                                    "msg",
                                    msg
                                )
                            )
                        }
                    )
                )
            } catch (ex: Exception) {
            }
        })
    }

    /**
     * The timer is cancelled too, so it stops writing to footerText after close, and the
     * dialog's billing callbacks are removed, as the pages remove theirs.
     */
    override fun dismiss() {
        // The window closes first. Cancelling and removing callbacks after that does not depend on
        // the dialog still showing.
        super.dismiss()
        countDownTimer?.cancel()
        BillingManager.sharedInstance.removeCallbacks(SubscribeSource.KEY_DIALOG)
    }

    fun showNoValueDialog() {
        if (ownerActivity == null || (ownerActivity != null && (ownerActivity!!.isFinishing || ownerActivity!!.isDestroyed))) {
            return
        }
        // Built once, 280 by 200 dp. Later calls reuse the same views and listeners.
        if (noValueDialog == null) {
            noValueDialog = FixedBottomSheetDialog(context, AppUtils.dpToPx(ownerActivity!!, 280f), AppUtils.dpToPx(ownerActivity!!, 200f))
            noValueDialog!!.setContentView(R.layout.layout_subscribe_none_value_dialog)
            noValueDialog!!.setCanceledOnTouchOutside(true)
            noValueDialog!!.findViewById<TextView>(R.id.tv_sub_title)!!.textSize = 16f
            val tvSkip = noValueDialog!!.findViewById<TextView>(R.id.tv_dialog_skip)!!
            val tvRetry = noValueDialog!!.findViewById<TextView>(R.id.tv_dialog_retry)!!
            // Skip and retry each get a listener that holds this dialog.
            tvSkip.setOnClickListener(DialogCancelClickListener(this))
            tvRetry.setOnClickListener(DialogDismissClickListener(this))

            // The sheet gets the last application window type.
            noValueDialog!!.window?.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)

        }
        // The activity is checked again after the sheet is built, before anything is shown.
        if (ownerActivity == null || (ownerActivity != null && (ownerActivity!!.isFinishing || ownerActivity!!.isDestroyed))) {
            return
        }
        // If the sheet is already up, it is hidden and then shown again, so repeated failures
        // reuse the one sheet.
        if (noValueDialog != null && noValueDialog!!.isShowing) {
            noValueDialog!!.dismiss()
        }
        noValueDialog!!.show()
    }

    fun showLoadingDialog() {
        if (ownerActivity == null || (ownerActivity != null && (ownerActivity!!.isFinishing) || ownerActivity!!.isDestroyed)) {
            return
        }
        // The single instance is shown only if it is not already showing, so repeated requests do
        // not show it twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(ownerActivity!!)
        }
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    fun playExitAnimation() {
        // The result is reported before the animation starts, not when the dialog closes.
        onResult?.invoke(true)
        // The card shrinks to zero and moves right by half the screen width less 70 dp, and up by
        // half the height less 30 dp. For example, a 1080 px width with 70 dp at 210 px gives a
        // shift of 330 px to the right.
        val cardProperties = arrayOf(
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f),
            PropertyValuesHolder.ofFloat("translationX", 0.0f, (WorkThreadPool.getScreenWidth(context) / 2 - WorkThreadPool.dpToPx(context, 70f)).toFloat()),
            PropertyValuesHolder.ofFloat("translationY", 0.0f, -(WorkThreadPool.getScreenHeight(context) / 2 - WorkThreadPool.dpToPx(context, 30f)).toFloat())
        )
        val group = mBinding.clDiscountContainView


        // Confirm fades and shrinks and close only fades, both in 200 ms, well before the 500 ms
        // card animation ends.
        animateView(mBinding.tvConfirm, 200, false)
        animateView(mBinding.ivClose, 200, false, false)


        val cardAnimator = ObjectAnimator.ofPropertyValuesHolder(group, *cardProperties).apply {
            duration = 500
            addListener(DismissAnimatorListener(this@SubscribeDiscountDialog))
        }
        cardAnimator.start()
    }



    override fun show() {
        // The window is shown first, so the views exist on screen before the event and animations
        // begin.
        super.show()

        val giftTypes = if(giftType == 3) "credits" else "pro"
        UniversalTracker.instance.trackFireBase(
            EventDataCreator.createFireBaseEventData(
                eventName = "gallery_gift_show",
                map = if (giftTypes.isEmpty()) {
                    mutableMapOf<String, String>()
                } else {
                    mutableMapOf(
                        Pair("type", giftTypes)
                    )
                }
            )
        )
        val group = mBinding.clDiscountContainView


        // Card and close take 500 ms and confirm takes 700 ms, so the confirm button finishes
        // appearing last.
        animateView(group, 500)
        animateView(mBinding.tvConfirm, 700)
        animateView(mBinding.ivClose, 500, true, false)


        // Every show starts a new product request and loading dialog, including when the dialog is
        // reopened.
        requestProductInfo()
    }

}
