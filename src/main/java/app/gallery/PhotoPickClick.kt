/*
 * Click handler that returns the chosen photo's file path to the caller under the "gallery_choose"
 * extra with RESULT_OK, then closes the gallery. Photos without a path are ignored, and the
 * gallery stays open.
 */
package app.gallery

import alledor.generator.aigc.gallery.GalleryActivity
import alledor.generator.aigc.gallery.bean.PhotoInfo
import android.app.Activity
import android.content.Intent

class PhotoPickClick(private val activity: GalleryActivity) : Function1<PhotoInfo, Unit> {
    override fun invoke(photo: PhotoInfo) {
        if (!photo.filePath.isNullOrEmpty()) {
            val intent = Intent().apply {
                putExtra("gallery_choose", photo.filePath)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
