/*
 * Shows photos and videos in a square grid where one item at a time can be selected. setItems
 * replaces the data. Binding loads the thumbnail with Glide, sizes the cell from the screen width
 * and wires two clicks: the selector icon opens a preview through onPreviewClickListener. The cell
 * itself becomes the only entry in selectedItems and calls onSelectClickListener. 150 ms later, on
 * the main thread, every row is redrawn so each cell's selected state matches.
 */
package app.gallery

import alledor.generator.aigc.R
import alledor.generator.aigc.gallery.bean.PhotoInfo
import alledor.generator.aigc.gallery.bean.VideoInfo
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.Logger
import app.util2.AppContextHolder
import app.util2.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions

class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbView: ImageView = itemView.findViewById(R.id.iv_thumb)
        val selectorView: ImageView = itemView.findViewById(R.id.iv_selector)
    }

    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val mDataList: ArrayList<PhotoInfo> = ArrayList()
    @JvmField
    val selectedItems: ArrayList<PhotoInfo> = ArrayList() // 选中的信息

    @JvmField
    var selectedPosition = -1

    @JvmField
    var onSelectClickListener: ((item: PhotoInfo)->Unit)? = null
    @JvmField
    var onPreviewClickListener: ((item: PhotoInfo)->Unit)? = null

    companion object {
        /**
         * Computed once, on first use: screen width minus the dp_36 dimension, split into three.
         * For example, 1080 px of width with 108 px of spacing gives 324 px cells.
         */
        private val thumbSize: Int by lazy {
            val spaceSize = AppContextHolder.appContext.resources.getDimension(R.dimen.dp_36)
            val w: Float = (ScreenUtils.screenWidth - spaceSize) / 3.0f
            Logger.logDebug("GalleryInfoAdapter", "Gallery Item width=$w")
            w.toInt()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(innerItem: List<PhotoInfo>) {
        Logger.logDebug("GalleryInfoAdapter", "Gallery Item size = ${innerItem.size}")
        mDataList.clear()
        mDataList.addAll(innerItem)
        // Every row is redrawn, because the whole list was swapped.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_info, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val item = mDataList[position]
        if (item is VideoInfo) {
            // TARGET_FRAME is in microseconds, so video thumbnails show the frame at 1 s.
            Glide.with(holder.itemView.context).load(item.filePath).apply(RequestOptions().set(VideoDecoder.TARGET_FRAME, 1000000L)).into(holder.thumbView)
        } else {
            Glide.with(holder.itemView.context).load(item.filePath).into(holder.thumbView)
        }
        holder.itemView.layoutParams.width = thumbSize
        holder.itemView.layoutParams.height = thumbSize

        holder.selectorView.setOnClickListener { onPreviewClickListener?.invoke(item) }

        holder.itemView.setOnClickListener {
            if (selectedItems.isNotEmpty()) { // 只能选择一个，有就清空
                selectedItems.clear()
            }
            // After the clear above, the list is empty, so the clicked item is added and ends up
            // as the sole selection.
            if (selectedItems.contains(item)) {
                selectedItems.remove(item)
            } else {
                selectedItems.add(item)
            }
            onSelectClickListener?.invoke(item)
            mainHandler.postDelayed({
                // No payload-aware bind reads "notify_select", so each row is fully rebound and
                // its isSelected state refreshed.
                notifyItemRangeChanged(0, itemCount, "notify_select")
                }, 150)
        }
        // Set on every bind, so recycled cells don't keep an old selection.
        holder.itemView.isSelected = selectedItems.contains(item)
    }

    override fun getItemCount() = mDataList.size
}
