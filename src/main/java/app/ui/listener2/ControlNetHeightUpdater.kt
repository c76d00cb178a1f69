/*
 * Writes each animated value into the ControlNet container's layout height, so the container
 * resizes while the animation runs.
 */
package app.ui.listener2

import android.animation.ValueAnimator
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.CreateAdvancedDialogBinding

/** Applies the animated height to the ControlNet container. */
internal class ControlNetHeightUpdater(private val binding: CreateAdvancedDialogBinding) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(va: ValueAnimator) {
        val container = binding.flControlNet
        // The cast requires the container's parent to be a LinearLayoutCompat.
        val layoutParams = container.layoutParams as LinearLayoutCompat.LayoutParams
        // The animator must produce Int values (for example, one built with ofInt), or this cast
        // throws.
        layoutParams.height = va.animatedValue as Int
        // Reassigning layoutParams requests a new layout, which makes the new height show.
        container.layoutParams = layoutParams
    }
}
