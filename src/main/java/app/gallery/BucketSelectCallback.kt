package app.gallery

import alledor.generator.aigc.gallery.GalleryActivity
import alledor.generator.aigc.gallery.bean.BucketInfo
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class BucketSelectCallback(private val activity: GalleryActivity) : Function1<BucketInfo, Unit> {
    override fun invoke(bucket: BucketInfo) {
        // Runs on the activity's lifecycle scope, so it is cancelled if the activity is destroyed
        // first. It swaps in the bucket's items, then clicks the folder bar as a tap would.
        activity.lifecycleScope.launch {
            with(activity.binding) {
                labelText.text = bucket.bucketName
                activity.photoAdapter.setItems(bucket.photos)
                bottomLayout.performClick()
            }
        }
    }
}
