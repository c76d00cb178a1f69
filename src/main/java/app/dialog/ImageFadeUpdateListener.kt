package app.dialog

import android.animation.ValueAnimator
import android.widget.ImageView

/**
 * Grows the check-in line to the animated width; the animator must come from ofInt.
 */
class ImageFadeUpdateListener(private val line: ImageView?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = line ?: return
        val params = view.layoutParams ?: return
        params.width = animation.animatedValue as Int
        view.layoutParams = params
    }
}
