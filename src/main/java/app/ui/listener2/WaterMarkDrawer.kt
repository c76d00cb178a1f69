/*
 * Stamps a watermark in the bottom-right corner of the image shown in leftIcon. The current bitmap
 * is copied, the watermark resource is drawn onto the copy, and the copy replaces the displayed
 * image. Square and portrait images size the watermark from the image width, landscape ones from
 * its height. If either bitmap is missing, the image is left as it is.
 */
package app.ui.listener2

import alledor.generator.aigc.R
import alledor.generator.aigc.page.WaterMarkActivity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable

class WaterMarkDrawer(private val activity: WaterMarkActivity) : Runnable {
    override fun run() {
        // Throws if the view's drawable is null or not a BitmapDrawable.
        val bitmapFromImage: Bitmap? = (activity.binding.leftIcon.drawable as BitmapDrawable).bitmap

        val watermarkBitmap: Bitmap? = BitmapFactory.decodeResource(
            activity.applicationContext.resources,
            R.drawable.ic_save_watermark
        )
        if (bitmapFromImage != null && watermarkBitmap != null) {
            // Drawing needs a mutable bitmap, so the work goes into a copy with the same config
            // and the displayed original is never painted on.
            val mutableBitmap = bitmapFromImage.copy(bitmapFromImage.config, true)
            val canvas = Canvas(mutableBitmap)

            val imageAspectRatio = bitmapFromImage.width * 1.0f / bitmapFromImage.height
            val watermarkAspectRatio = watermarkBitmap.width * 1.0f / watermarkBitmap.height
            val watermarkSrcRect = Rect(0, 0, watermarkBitmap.width, watermarkBitmap.height)

            // A ratio at or below 1.0 means a square or portrait image.
            val watermarkTargetRect = if (imageAspectRatio <= 1.0f) {
                val screenRatio = 0.02
                val horizontalOffset = (bitmapFromImage.width * screenRatio).toInt()
                val verticalOffset = (bitmapFromImage.width * 0.01).toInt()
                // Portrait example: a 1000x1500 image and a 400x100 watermark give width 232,
                // height 58, right margin 20 and bottom margin 10, so the rect is (748, 1432, 980,
                // 1490).
                val watermarkWidth = (bitmapFromImage.width * 0.232).toInt()
                val watermarkHeight = (watermarkWidth / watermarkAspectRatio).toInt()
                val left = (bitmapFromImage.width - watermarkWidth) - horizontalOffset
                val top = (bitmapFromImage.height - watermarkHeight) - verticalOffset
                val right = bitmapFromImage.width - horizontalOffset
                val bottom = bitmapFromImage.height - verticalOffset
                Rect(left, top, right, bottom)
            } else {
                // Here the right margin is 2% of the height and the bottom margin is 1% of the
                // width. Landscape example: a 1500x1000 image with the same watermark gives height
                // 95, width 380 and margins 20 and 15, so the rect is (1100, 890, 1480, 985).
                val verticalPadding = (bitmapFromImage.height * 0.02).toInt()
                val horizontalPadding = (bitmapFromImage.width * 0.01).toInt()
                val targetHeight = (bitmapFromImage.height * 0.095).toInt()
                val targetWidth = (targetHeight * watermarkAspectRatio).toInt()
                val left = (bitmapFromImage.width - targetWidth) - verticalPadding
                val top = (bitmapFromImage.height - targetHeight) - horizontalPadding
                val right = bitmapFromImage.width - verticalPadding
                val bottom = bitmapFromImage.height - horizontalPadding
                Rect(left, top, right, bottom)
            }

            // Filtering, dithering and anti-aliasing smooth the watermark as it is scaled from its
            // source rect into the target rect.
            val paint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
                isDither = true
            }

            canvas.drawBitmap(watermarkBitmap, watermarkSrcRect, watermarkTargetRect, paint)
            // Without this call the view keeps showing the unmarked bitmap.
            activity.binding.leftIcon.setImageBitmap(mutableBitmap)
        }

        // Only the watermark decoded here is recycled: the image's bitmap comes from the layout's
        // drawable, shared through the resource cache with the next visit.
        watermarkBitmap?.recycle()
    }
}
