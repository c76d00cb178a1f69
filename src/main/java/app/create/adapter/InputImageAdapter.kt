/*
 * Shows a fixed add tile followed by the caller's input images, loading each image through Glide
 * from its thumbnail or else its full path. Selection is tracked by reference in selectedModel,
 * which shows the cover overlay on the matching row. Each row's click goes to
 * InputImageItemClickListener with its position. The companion holds the shared add-tile sentinel
 * and an extension that maps progress to an alpha value.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.InputImageModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.util.Logger

class InputImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val dataList = ArrayList<InputImageModel>()
    @JvmField var selectedPosition = -1
    @JvmField var selectedModel: InputImageModel? = null
    @JvmField var onItemClick: ((Int, InputImageModel) -> Unit)? = null

    fun setList(list: List<InputImageModel>) {
        // The add tile always stays first; the given images follow it.
        dataList.clear()
        dataList.add(ADD_MODEL)
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InputImageViewHolder

        val item = dataList[position]

        // This is an identity check against the sentinel, so a model that merely equals ADD_MODEL
        // is still drawn as an image.
        if (item === ADD_MODEL) {
            // Holders are recycled, so the thumbnail is cleared to avoid showing a previous image
            // behind the add badge.
            viewHolder.thumbView.setImageDrawable(null)
            viewHolder.badgeView.setImageResource(R.drawable.create_inputimage_add)
            viewHolder.badgeView.visibility = View.VISIBLE
        } else {
            viewHolder.badgeView.setImageDrawable(null)
            viewHolder.badgeView.visibility = View.GONE

            // The thumbnail is preferred; a null or empty thumb falls back to path, and nothing is
            // loaded when that is null.
            val path = if (item.thumb.isNullOrEmpty()) item.path else item.thumb
            path?.let {
                Logger.logDebug("InputImageAdapter", "InputImage Item image. $it")
                Glide.with(viewHolder.itemView.context)
                    .asBitmap()
                    .load(it)
                    .into(viewHolder.thumbView)
            }
        }

        viewHolder.itemView.setOnClickListener(InputImageItemClickListener(position, this, item))

        Logger.logDebug(
            "InputImageAdapter",
            "bind : $selectedModel, $item, ${selectedModel === item}"
        )

        // Reference equality: only the exact selected instance gets the cover, even if another
        // model is equal to it.
        val isSelected = selectedModel === item
        viewHolder.itemView.isSelected = isSelected
        viewHolder.coverView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = R.layout.create_inputimage_item

        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        return InputImageViewHolder(itemView)
    }

    class InputImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbView: ImageView = itemView.requireViewById<ImageView>(R.id.iv_thumb)
        val coverView: View = itemView.requireViewById<View>(R.id.cover)
        val badgeView: ImageView = itemView.requireViewById<ImageView>(R.id.iv_widget)
    }

    companion object {
        /**
         * Sentinel for the add tile, compared by identity in onBindViewHolder.
         */
        @JvmField val ADD_MODEL = InputImageModel("ADD", "")

        /**
         * Maps progress linearly onto an alpha range of 0.2 to 0.7: 0 gives 0.2, 50 gives 0.45 and
         * 100 gives 0.7.
         */
        fun InputImageModel.progressToAlpha(): Float {
            return (this.progress * 1f / 100) * 0.5f + 0.2f
        }
    }
}
