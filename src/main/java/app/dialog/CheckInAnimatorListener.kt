/*
 * Moves the given check-in view to its next step each time an animation it listens to ends; start,
 * cancel and repeat do nothing.
 */
package app.dialog

import alledor.generator.aigc.widget.CombineDailyCheckInView
import android.animation.Animator

/**
 * 签到动画监听器
 */
class CheckInAnimatorListener(val view: CombineDailyCheckInView) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // A cancelled animator also reports its end, so cancelling advances the step too.
        view.advanceStep()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
