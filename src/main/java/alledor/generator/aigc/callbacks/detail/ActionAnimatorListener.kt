/*
 * Once the collect animation finishes and a template is selected, hides the animation view and
 * re-enables the collect button. Start, cancel and repeat events do nothing.
 */
package alledor.generator.aigc.callbacks.detail

import alledor.generator.aigc.page.detail.DetailVerticalActivity
import android.animation.Animator
import android.view.View

class ActionAnimatorListener(val activity: DetailVerticalActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) { // Animation started
    }

    override fun onAnimationEnd(animation: Animator) { // Animation ended
        // With no template selected, nothing is restored, so the collect button stays as it was.
        activity.templateItem?.let {
            activity.binding.lottieCollect.visibility = View.INVISIBLE
            activity.binding.ivCollect.isEnabled = true
        }
    }

    override fun onAnimationCancel(animation: Animator) { // Animation canceled
    }

    override fun onAnimationRepeat(animation: Animator) { // Animation repeated

    }
}
