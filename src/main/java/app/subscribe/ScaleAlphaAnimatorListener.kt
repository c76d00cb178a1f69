/*
 * Drives a view's scale (X and Y together) and/or alpha from one animated Float value, each
 * enabled by its own flag.
 */
package app.subscribe

import android.animation.ValueAnimator
import android.view.View

internal class ScaleAlphaAnimatorListener(
    private val scaleEnabled: Boolean,
    private val targetView: View,
    private val alphaEnabled: Boolean
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs a float-valued animator; an int-valued one would throw ClassCastException
        // here.
        val value = animation.animatedValue as Float
        if (scaleEnabled) {
            targetView.scaleX = value
            targetView.scaleY = value
        }
        if (alphaEnabled) {
            targetView.alpha = value
        }
    }
}
