/*
 * On a network error in the preview, shows the HD picture label, hides the progress overlay, stops
 * any running progress animation, resets the bar to zero and shows a network error toast.
 */
package app.ui.listener2

import alledor.generator.aigc.R
import alledor.generator.aigc.page.PreviewActivity
import android.view.View
import util.AppUtils

class PreviewNetworkErrorHandler(private val previewActivity: PreviewActivity) : () -> Unit {

    override fun invoke() {
        with(previewActivity) {
            binding.run {
                hdPictureTv.setVisibility(View.VISIBLE)
                rootLayout.setVisibility(View.GONE)
                animator?.cancel()
                progressBar.setProgress(0)
                AppUtils.showToastSafely(previewActivity, R.string.common_network_error, 0)
            }
        }
    }
}
