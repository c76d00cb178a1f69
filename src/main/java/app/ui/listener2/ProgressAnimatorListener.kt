/*
 * Copies each animation frame's value into the preview progress bar. The animator must produce Int
 * values, or the cast throws.
 */
package app.ui.listener2

import alledor.generator.aigc.page.PreviewActivity
import android.animation.ValueAnimator

class ProgressAnimatorListener(private val activity: PreviewActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        val update = animation?.animatedValue as Int
        activity.binding.progressBar.setProgress(update)
    }
}
