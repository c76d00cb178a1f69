/*
 * Full-screen check-in dialog that inflates its own layout, checks that each required child exists
 * and keeps them together in a binding. Showing it scales and fades the content from 0 to 1 over
 * 500 ms. The first dismiss call runs the reverse animation instead of closing, and
 * FadeUpdateListener calls dismiss again when the value reaches 0, which then closes the window.
 * changeCheckInData passes the sign-in status to the check-in view and stores the credits.
 */
package app.dialog

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ICSingInStatus
import alledor.generator.aigc.widget.CombineDailyCheckInView
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DailyCheckInBinding
import app.util2.DeviceUtil

class CheckInDialog : ImmersiveDialog {

    var binding: DailyCheckInBinding? = null

    /**
     * Picks the plain dialog theme when DeviceUtil reports a non-immersive device, otherwise the
     * full-screen theme; ImmersiveDialog.show makes the same check.
     */
    constructor(context: Context) : super(context, if (DeviceUtil.isNonImmersive(context)) R.style.Theme_dialog else R.style.Dialog_FullScreen) {
        // 1. 使用标准布局文件
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's XML layout params are not applied; the window
        // size is set below instead.
        val view = inflater.inflate(R.layout.dialog_daily_check_in, null, false)

        // 缺少必需的子视图时抛出异常
        val clCheckInContainView = view.findViewById<ConstraintLayout>(R.id.cl_check_in_contain_view)
            ?: throw missingViewException(view, R.id.cl_check_in_contain_view)
        val ivBtnClose = view.findViewById<ImageView>(R.id.iv_btn_close)
            ?: throw missingViewException(view, R.id.iv_btn_close)
        val ivIconCheckIn = view.findViewById<CombineDailyCheckInView>(R.id.iv_icon_check_in)
            ?: throw missingViewException(view, R.id.iv_icon_check_in)
        val tvCheckInTitle = view.findViewById<TextView>(R.id.tv_check_in_title)
            ?: throw missingViewException(view, R.id.tv_check_in_title)

        // The root is cast to ConstraintLayout, so a layout with another root type fails here with
        // a ClassCastException.
        binding = DailyCheckInBinding(
            view as ConstraintLayout,
            clCheckInContainView,
            ivBtnClose,
            ivIconCheckIn,
            tvCheckInTitle
        )
        setContentView(view)
        val window = window!!
        // Color 0 is fully transparent, and -1 by -1 is MATCH_PARENT, so the window covers the
        // screen behind the content.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(-1, -1)
        binding!!.checkInView.setOnClickListener(CloseClickListener(this))
    }

    override fun show() {
        super.show()
        animateView(this, binding?.contentLayout!!, 500L)
    }

    var animationIndex = 0

    /**
     * Nothing in this class sets it back to true, so if the same dialog is shown again, it later
     * closes without the fade-out.
     */
    var animateOnDismiss = true

    /**
     * Shows the run of signed days in the dialog's two-line form; the credits just gained are
     * played on the next day when HomeActivity shows the dialog.
     */
    fun changeCheckInData(credits: Int, status: ICSingInStatus) {
        animationIndex = credits
        binding!!.checkInView.bindCheckInData(true, status)
    }

    override fun dismiss() {
        if (this.animateOnDismiss) {
            animateView(
                this,
                binding?.contentLayout!!,
                500L,
                false
            )
            this.animateOnDismiss = false
            return
        }
        super.dismiss()
    }

    companion object {
        private fun missingViewException(root: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        fun animateView(
            dialog: CheckInDialog,
            targetView: View,
            duration: Long,
            dismissWhenHidden: Boolean = true,
            scaleEnabled: Boolean = true,
            alphaEnabled: Boolean = true,
        ) {
            var startVal: Float
            var endVal: Float
            startVal = 0f
            endVal = 1f
            // The opening run goes 0 to 1; passing false swaps the ends to 1 to 0, the run that
            // FadeUpdateListener ends with a dismiss.
            if (!dismissWhenHidden) {
                startVal = 1f
                endVal = 0f
            }

            val valueAnimator = ValueAnimator.ofFloat(startVal, endVal)
            valueAnimator.duration = duration

            valueAnimator.addUpdateListener(
                FadeUpdateListener(
                    scaleEnabled,
                    targetView,
                    alphaEnabled,
                    dismissWhenHidden,
                    dialog
                )
            )
            valueAnimator.start()
        }
    }
}
