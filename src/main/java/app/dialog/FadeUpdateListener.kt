/*
 * Copies each animated float to the target's scale and/or alpha, as the flags allow; on a closing
 * run (dismissWhenHidden false) it dismisses the dialog when the value reaches 0.
 */
package app.dialog

import android.animation.ValueAnimator
import android.view.View

/**
 * 通用淡入淡出动画监听器
 */
class FadeUpdateListener(
    val scaleEnabled: Boolean,
    val targetView: View,
    val alphaEnabled: Boolean,
    val dismissWhenHidden: Boolean,
    val dialog : CheckInDialog
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val valueAnimator = animation.animatedValue as Float
        if (scaleEnabled) {
            targetView.scaleX = valueAnimator
            targetView.scaleY = valueAnimator
        }
        if (alphaEnabled) {
            targetView.alpha = valueAnimator
        }
        // An exact 0f match works because ofFloat(1f, 0f) lands on exactly 0 at its last frame.
        if (!dismissWhenHidden && valueAnimator == 0.0f) {
            dialog.dismiss()
        }
    }

}
