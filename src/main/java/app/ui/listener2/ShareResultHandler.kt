/*
 * Saves the received image path to the gallery, then dismisses the share helper, returning null if
 * there is none.
 */
package app.ui.listener2

import alledor.generator.aigc.page.ShareActivity

class ShareResultHandler(private val activity: ShareActivity) : (String) -> Unit? {
    override fun invoke(imagePath: String): Unit? {
        activity.saveImageToGallery(imagePath)
        return activity.shareHelper?.dismiss()
    }
}
