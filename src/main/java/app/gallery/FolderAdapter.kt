/*
 * Shows a list of folder buckets, each row with a Glide-loaded cover, its name, its item count and
 * a check mark on the selected row. Callers fill mDataList and set itemClickListener. A row click
 * moves selectedPosition, redraws the old and new rows so the check mark follows, then hands the
 * bucket to the listener.
 */
package app.gallery

import alledor.generator.aigc.R
import alledor.generator.aigc.gallery.bean.BucketInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class FolderAdapter : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

    class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbView: ImageView = itemView.findViewById(R.id.iv_folder_thumb)
        val nameView: TextView = itemView.findViewById(R.id.tv_folder_name)
        val countView: TextView = itemView.findViewById(R.id.tv_folder_count)
        val selectedView: ImageView = itemView.findViewById(R.id.iv_folder_selected)
    }

    @JvmField
    val mDataList: ArrayList<BucketInfo> = ArrayList()

    /**
     * -1 means no row is selected. Only a row click changes it, and only while itemClickListener
     * is set.
     */
    @JvmField
    var selectedPosition = -1

    @JvmField
    var itemClickListener: ((BucketInfo)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_folder, parent, false)
        return FolderViewHolder(view)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val item = mDataList[position]
        val ct = holder.itemView.context
        Glide.with(ct).asDrawable().load(item.coverUri).into(holder.thumbView)
        holder.nameView.text = item.bucketName
        // A bucket whose photos list is null shows 0.
        holder.countView.text = (item.photos?.size ?: 0).toString()
        holder.itemView.setOnClickListener { view ->
            itemClickListener?.let { previewClickListener ->
                val oldPosition = selectedPosition
                selectedPosition = position
                // The old row is redrawn only if one was selected and it is a different row, so
                // clicking the selected row refreshes it just once.
                if (oldPosition != -1 && oldPosition != position) notifyItemChanged(oldPosition)
                notifyItemChanged(position)
                previewClickListener(item)
            }
        }
        holder.selectedView.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
    }

    override fun getItemCount() = mDataList.size
}
