/*
 * Previews a generated result image taken from DataHolder and offers to start a super-resolution
 * pass on it. onCreate reads the stored OutputData and prefers an image cached in
 * SuperResolutionTask under the result's network path. The HD button is shown only when no such
 * cache entry exists. loadImage hands the URL to Glide and resizes the image view to the decoded
 * bitmap's pixel size before Glide displays it. Leaving with back cancels the super-resolution
 * task before closing.
 */
package alledor.generator.aigc.page

import alledor.generator.aigc.bean.DataHolder
import alledor.generator.aigc.bean.OutputData
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.AppConfig
import app.ui.binding.ProcessLayoutBinding
import app.aigc.superresolution.SuperResolutionTask
import app.ui.listener2.PreviewBackClickListener
import app.ui.listener2.PreviewStartClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

@Route(path = "/gallery/fusionpreview")
class PreviewActivity : BaseEditActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ProcessLayoutBinding
    var animator: ValueAnimator? = null

    /**
     * Cancels any running super-resolution task, then closes the page.
     */
    override fun onBackPressed() {
        SuperResolutionTask.cancelTask()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProcessLayoutBinding.inflate(layoutInflater)
        setContentView(binding.processLayout)
        if (statusBarHeightSafe != AppConfig.ZERO) {
            binding.statusBar.layoutParams.height = statusBarHeightSafe
        }
        val data = DataHolder.getInstance().getData("result_data")
        if (data != null) {
            // The cast throws ClassCastException if the holder stores another type under
            // result_data.
            val result = data as OutputData
            if (!TextUtils.isEmpty(result.imgString)) {
                // The cache is keyed by networkPath, and the !! throws if networkPath is null even
                // when imgString is set.
                val img = SuperResolutionTask.resultCache[result.networkPath!!]
                if (img != null && img.isNotEmpty()) {
                    loadImage(img)
                    // A non-empty cached entry is shown with the HD button hidden; otherwise the
                    // original imgString is loaded and the button stays visible so the task can be
                    // started.
                    binding.hdPictureTv.visibility = View.GONE
                } else {
                    loadImage(result.imgString!!)
                    binding.hdPictureTv.visibility = View.VISIBLE
                }
            } else {
                // finish() does not return from onCreate, so the click listeners below are still
                // attached, and data may be null when passed to the start listener.
                finish()
            }
        } else {
            finish()
        }
        binding.previewImageView.setOnClickListener(PreviewBackClickListener(this))
        binding.hdPictureTv.setOnClickListener(PreviewStartClickListener(this, data))
    }

    fun loadImage(url: String) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .fitCenter()
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide continue with its normal failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Sizes the view to the bitmap's pixel dimensions; for example, a 1024x768
                    // bitmap sets the layout params to 1024 by 768 px, while a zero or negative
                    // size leaves the layout unchanged.
                    if (resource.width > 0 && resource.height > 0) {
                        val lp = binding.previewLoadingImageView.layoutParams as ConstraintLayout.LayoutParams
                        lp.width = resource.width
                        lp.height = resource.height
                        binding.previewLoadingImageView.layoutParams = lp
                    }
                    // Returning false lets Glide still put the bitmap into previewLoadingImageView
                    // once the resize is applied.
                    return false
                }
            })
            .into(binding.previewLoadingImageView)
    }
}
