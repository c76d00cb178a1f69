/*
 * Drives the gallery limit image's scale and alpha from one animated float, so 0.5 gives half size
 * at half opacity.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.page.fragment.GalleryFragment
import android.animation.ValueAnimator

class GalleryScaleListener(private val fragment: GalleryFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        fragment.binding!!.limitImage.run {
            scaleX = value
            scaleY = value
            alpha = value
        }
    }
}
