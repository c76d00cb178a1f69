/*
 * When the fade-out animation ends, clears the root layout's animation, hides it with GONE so it
 * takes no space, and resets isGenerationStopped to false.
 */
package app.ui.listener2

import alledor.generator.aigc.page.OutputActivity
import android.view.View
import android.view.animation.Animation

class AnimationFadeOutListener(private val activity: OutputActivity) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        activity.binding.rootLayout.clearAnimation()
        activity.binding.rootLayout.visibility = View.GONE
        activity.isGenerationStopped = false
    }

    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
}
