/*
 * Counts down once a second to the end of a discount and writes the time left into the dialog's
 * footer. When time runs out it clears the stored discount.
 */
package app.subscribe

import android.os.CountDownTimer

import app.prefs.DiscountPrefs

class DiscountCountDownTimer(
    millisInFuture: Long,
    private val discountDialog: SubscribeDiscountDialog
) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Whole seconds are split into hours, minutes and seconds, and hours are not capped at 24.
        // For example, 3725000 ms gives 3725 s, then 1 h with 125 s left, then 2 min and 5 s,
        // shown as 01:02:05.
        var second = millisUntilFinished / 1000
        val hour = second / 3600
        second %= 3600
        val minute = second / 60
        second %= 60
        val timeFormatted = String.format("%02d:%02d:%02d", hour, minute, second)
        discountDialog.mBinding.footerText.text = timeFormatted

    }

    override fun onFinish() {
        DiscountPrefs.clearDiscount()
        discountDialog.countDownTimer?.cancel()
    }
}
