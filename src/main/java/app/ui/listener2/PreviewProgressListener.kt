/*
 * Mirrors an Int ValueAnimator's value onto the preview progress bar, and hides the progress
 * layout once the value reaches exactly 100.
 */
package app.ui.listener2

import alledor.generator.aigc.page.PreviewActivity
import android.animation.ValueAnimator
import android.view.View

class PreviewProgressListener(private val previewActivity: PreviewActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must be built with ofInt, or this cast fails.
        val progress: Int = animator.getAnimatedValue() as Int
        previewActivity.binding.progressBar.setProgress(progress)
        if (progress == 100) {
            previewActivity.binding.rootLayout.visibility = View.GONE
        }
    }
}
