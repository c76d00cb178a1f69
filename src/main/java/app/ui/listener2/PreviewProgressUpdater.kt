/*
 * When an image path arrives, completes the preview progress bar and starts loading the image. At
 * 99 the bar jumps straight to 100 and the overlay is hidden; otherwise it animates from its
 * current value to 100 over two seconds.
 */
package app.ui.listener2

import alledor.generator.aigc.page.PreviewActivity
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class PreviewProgressUpdater(private val previewActivity: PreviewActivity,) : (String) -> Unit{

    override fun invoke(imagePath: String) {
        previewActivity.binding.progressBar.getCurrentProgress().let { current ->
            if (current == 99) {
                previewActivity.binding.progressBar.setProgress(100)
                previewActivity.binding.rootLayout.visibility = View.GONE
            } else {
                // Cancelling first stops an older animator from still feeding values to the bar.
                // Starting from 40, the bar climbs 60 points in 2000 ms.
                previewActivity.animator?.cancel()
                previewActivity.animator = ValueAnimator.ofInt(current, 100).apply {
                    interpolator = LinearInterpolator()
                    duration = 2000L
                    addUpdateListener (PreviewProgressListener(previewActivity))
                }
                previewActivity.animator?.start()
            }
        }

        // The image load starts at once, without waiting for the animation to finish.
        previewActivity.loadImage(imagePath)
    }
}
