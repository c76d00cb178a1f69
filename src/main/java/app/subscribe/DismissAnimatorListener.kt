/*
 * Dismisses a SubscribeDiscountDialog when the animator it listens to ends; the start, repeat and
 * cancel events do nothing.
 */
package app.subscribe

import android.animation.Animator

class DismissAnimatorListener(val dialog: SubscribeDiscountDialog): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        dialog.dismiss()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
