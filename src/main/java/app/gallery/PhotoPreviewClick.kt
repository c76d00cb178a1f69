/*
 * Click handler that opens a PreviewDialog for the tapped photo's file path. A null or empty path
 * shows nothing.
 */
package app.gallery

import alledor.generator.aigc.gallery.GalleryActivity
import alledor.generator.aigc.gallery.bean.PhotoInfo
import app.gallery.preview.PreviewDialog

class PhotoPreviewClick(private val activity: GalleryActivity) : Function1<PhotoInfo, Unit> {
    override fun invoke(photo: PhotoInfo) {
        if (!photo.filePath.isNullOrEmpty()) {
            PreviewDialog(activity, photo.filePath).also {
                it.show()
            }
        }
    }
}
