/*
 * On tap, hides the HD label, shows the progress layout and starts a 20-second linear animation
 * from 0 to 99, stored in the activity's animator field. It then sets success and fail callbacks
 * on SuperResolutionTask and starts it with the output's network path.
 */
package app.ui.listener2

import alledor.generator.aigc.bean.OutputData
import alledor.generator.aigc.page.PreviewActivity
import app.aigc.superresolution.SuperResolutionTask
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class PreviewStartClickListener(
    private val previewActivity: PreviewActivity,
    private val outputData: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        previewActivity.binding.hdPictureTv.visibility = View.GONE
        previewActivity.binding.rootLayout.visibility = View.VISIBLE
        previewActivity.animator = ValueAnimator.ofInt(0, 99).apply {
            interpolator = LinearInterpolator()
            duration = 20_000L
            addUpdateListener(ProgressAnimatorListener(previewActivity))
        }
        previewActivity.animator!!.start()
        val instance = SuperResolutionTask
        instance.setSuccessCallback(PreviewProgressUpdater(previewActivity))
        instance.setFailCallback(PreviewNetworkErrorHandler(previewActivity))
        // outputData must be an OutputData with a non-null networkPath; otherwise the cast or the
        // !! throws.
        instance.start((outputData as OutputData).networkPath!!)
    }
}
