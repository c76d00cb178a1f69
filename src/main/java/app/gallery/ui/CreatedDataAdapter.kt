/*
 * Shows CreateData items as thumbnails in a RecyclerView, loading each item's saved file through
 * Glide. The adapter keeps the RecyclerView it is attached to, so one click listener shared by all
 * rows can turn a tapped view back into an adapter position and hand that position and its item to
 * the listener. Glide requests are cleared when a row is recycled.
 */
package app.gallery.ui

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.CreateData
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.Logger
import app.util2.DoubleClickUtil
import util.AppUtils
import java.io.File
import com.bumptech.glide.Glide

class CreatedDataAdapter(
    var items: List<CreateData>,
    var listener: OnCreatedDataClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    val logTag = "TemplateListAdapter"
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView; onClick needs it
     * to resolve positions.
     */
    var recyclerView: RecyclerView? = null

    interface OnCreatedDataClickListener {
        fun onItemClick(position: Int, item: CreateData?)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_created_data_list, parent, false)
        return CreatedDataViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder !is CreatedDataViewHolder) {
            return
        }

        val item = items[position]
        val path = item.savePath
        // A null savePath hands Glide a null model, which replaces whatever image the recycled
        // view showed before.
        val file = if (path == null) {
            null
        } else {
            File(path)
        }
        Glide.with(holder.thumbnail.context)
            .asDrawable()
            .load(file)
            .into(holder.thumbnail)
        // The adapter itself handles taps for every row, and the position is looked up when the
        // tap happens rather than captured here, so it stays correct after items move.
        holder.itemView.setOnClickListener(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CreatedDataViewHolder) {
            val context = holder.thumbnail.context
            // Clearing is skipped when AppUtils reports the view's context invalid, because
            // Glide.with rejects a destroyed activity.
            if (context != null && !AppUtils.isContextInvalid(context)) {
                Glide.with(context)
                    .clear(holder.thumbnail)
            }
        }
        Logger.logDebug(logTag, "onViewRecycled " + holder.adapterPosition)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        Logger.logDebug(logTag, "attached " + holder.adapterPosition + " " + false)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Logger.logDebug(logTag, "detached " + holder.adapterPosition + " " + false)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onClick(view: View) {
        // Ignores the tap whenever DoubleClickUtil.allowClick returns false.
        if (!DoubleClickUtil.allowClick()) {
            return
        }
        // Without an attached RecyclerView the tapped view cannot be mapped to a position, so the
        // tap is dropped.
        val recyclerView = recyclerView ?: return
        val position = recyclerView.getChildAdapterPosition(view)
        // NO_POSITION is returned for a view that is being removed or whose data changed before
        // the next layout; such taps are dropped.
        if (position != RecyclerView.NO_POSITION) {
            listener?.onItemClick(position,items[position])
        }
    }

    /**
     * Looks up the thumbnail view once per holder so binds do not repeat findViewById.
     */
    class CreatedDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById<ImageView>(R.id.iv_template_thumbnail)
    }
}
