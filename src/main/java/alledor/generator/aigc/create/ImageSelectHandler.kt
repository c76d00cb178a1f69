/*
 * Routes taps in the input-image list. Position 0 opens the gallery to add an image. Any other
 * position makes that item the input image, restores its saved strength on the seek bar and
 * re-checks the Create state.
 */
package alledor.generator.aigc.create

import alledor.generator.aigc.bean.InputImageModel
import alledor.generator.aigc.gallery.GalleryActivity
import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import app.track.event.UniversalTracker
import com.cydelor.moblie.universal_track.bean.EventDataCreator

/**
 * @param position 点击位置，0点击添加，其余点击列表项
 * @param image 输入图片
 */
class ImageSelectHandler(
    private val fragment: CreateFragment,
    private val galleryLauncher: ActivityResultLauncher<Intent>,
) : (Int, InputImageModel?) -> Unit {

    override fun invoke(position: Int, image: InputImageModel?) {
        if (position == 0) {
            // 点击添加
            if (!TextUtils.isEmpty("create_image_add")) {
                UniversalTracker.getInstance().trackFireBase(
                    EventDataCreator.createFireBaseEventData("create_image_add")
                )
            }
            // When the fragment is detached, activity is null and no gallery is launched. The
            // picked image comes back through the result callback registered with galleryLauncher,
            // not through this handler.
            fragment.activity?.let {
                galleryLauncher.launch(Intent(it, GalleryActivity::class.java), null)
            }
        } else {
            // 点击列表项
            fragment.setInputImage(image)
            if (image != null) {
                // Each InputImageModel carries its own progress, so switching images moves the
                // seek bar to that image's last value. A null image leaves the bar unchanged.
                fragment.binding?.seekBar?.progress = image.progress
            }
            // As with style and text changes, Create's enabled state is re-checked.
            fragment.disposables.notifyChange()
        }
    }
}
