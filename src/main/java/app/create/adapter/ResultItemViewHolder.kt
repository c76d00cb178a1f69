/*
 * Holds the views of one result item, looked up once when the holder is created so that
 * OutputAdapter's binds can reuse them. requireViewById throws if an id is missing, so the
 * inflated layout must contain every id listed here.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.other.CircleProgress
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView

class ResultItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * OutputAdapter hides this with INVISIBLE rather than GONE for illegal items, so it keeps its
     * space under the blur view.
     */
    val thumbnail: ImageView = itemView.requireViewById<ImageView>(R.id.item_image)
    val watermark: ImageView = itemView.requireViewById<ImageView>(R.id.item_watermark)
    val checkbox: RadioButton = itemView.requireViewById<RadioButton>(R.id.item_checkbox)
    val enlargeButton: ImageView = itemView.requireViewById<ImageView>(R.id.item_enlarge)
    val saveButton: ImageView = itemView.requireViewById<ImageView>(R.id.item_save)
    val blurView: ImageView = itemView.requireViewById<ImageView>(R.id.item_blur)
    val lockAnimation: LottieAnimationView = itemView.requireViewById<LottieAnimationView>(R.id.item_lock)
    /**
     * Visible only while the item has no image, no error is set and progress is below the
     * adapter's maxProgress.
     */
    val loadingLayout: ConstraintLayout = itemView.requireViewById<ConstraintLayout>(R.id.result_item_loading_layout)
    val progressView: CircleProgress = itemView.requireViewById<CircleProgress>(R.id.result_item_progress_view)
    val errorLayout: ConstraintLayout = itemView.requireViewById<ConstraintLayout>(R.id.result_item_error_layout)
    val retryButton: ImageView = itemView.requireViewById<ImageView>(R.id.result_item_retry_view)

    // 不合规图片的提示视图。
    val illegalView: View = itemView.requireViewById<View>(R.id.item_illegal)

}
