/*
 * Displays TemplateItem previews in a RecyclerView, picking a square or a default layout for each
 * item from its templateRatio. Binding loads the preview only when its URL differs from the one
 * recorded in the thumbnail's tag, loads the designer avatar, marks the collect button from
 * TemplateCollection's collected IDs, and shows the lock icon for SubsLock items unless the stored
 * is_vip flag is true. Row taps go through the adapter's own onClick, which resolves the position
 * from the attached RecyclerView, while collect and designer taps use listener objects built for
 * each row at bind time. Recycling cancels Glide requests and resets the tag so the next bind
 * reloads.
 */
package app.gallery.ui

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ChargeLevel
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.bean.TemplateItemType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.credits.TemplateCollection
import app.prefs.DiscountPrefs
import app.util.Logger
import app.util2.DoubleClickUtil
import app.util2.ImageUrlUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import util.AppUtils

class TemplateAdapter(
    var items: List<TemplateItem>,
    @JvmField var listener: OnTemplateClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    val logTag = "TemplateListAdapter"
    var recyclerView: RecyclerView? = null

    /**
     * Callbacks for taps on a template row; onItemClick is the one this adapter's onClick calls
     * directly.
     */
    interface OnTemplateClickListener {
        fun onItemClick(position: Int, item: TemplateItem?)
        fun onCollectClick(position: Int, item: TemplateItem?)
        fun onItemAction(position: Int,item: TemplateItem?,fromAiGen:Boolean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // ITEM_TYPE_3 gets the square layout, while ITEM_TYPE_1 and any other type get the default
        // layout, so ITEM_TYPE_2 rows look like type 1 rows.
        return if (viewType == TemplateItemType.ITEM_TYPE_1) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_collect_data_list, parent, false)
            TemplateViewHolder(itemView)
        }else if (viewType == TemplateItemType.ITEM_TYPE_3){
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_collect_data_list_ratio_1, parent, false)
            TemplateViewHolder(itemView)
        }else {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_collect_data_list, parent, false)
            TemplateViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder !is TemplateViewHolder) {
            return
        }

        holder.position = position
        val item = items[position]

        val previewImgUrl = item.previewImgUrl
        // The tag holds the URL last loaded into this thumbnail, so binding "a.jpg" twice in a row
        // starts only one load; a null or empty URL leaves the view as it was.
        if (previewImgUrl != null && previewImgUrl != holder.thumbnail.tag && previewImgUrl.isNotEmpty()) {
            val context = holder.thumbnail.context
            if (context != null && !AppUtils.isContextInvalid(context)) {
                Logger.logDebug("thumbnailIv_url",previewImgUrl)
                AppUtils.loadImage(holder.thumbnail, previewImgUrl, R.drawable.layer_template_home_placeholder,0, 4)
                // The tag is written only after a load has started, so a bind made while the
                // context was invalid leaves the next bind free to try again.
                holder.thumbnail.tag = previewImgUrl
            }
        }
        holder.designerName.text = item.designerName
        val designerHeadImgUrl = item.designerInsHeadImg
        if (designerHeadImgUrl != null){
            holder.designerAvatar.visibility = View.VISIBLE
            val context = holder.designerAvatar.context
            if (context != null && !AppUtils.isContextInvalid(context)) {
                Glide.with(context)
                    .load(ImageUrlUtils.buildImageUrl(designerHeadImgUrl))
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .centerCrop()
                    .into(holder.designerAvatar)
            }
        }



        holder.itemView.setOnClickListener(this)
        // A new listener is created on each bind so it carries this row's position and item.
        holder.collectButton.setOnClickListener(DebouncedTemplateClickListener(holder,this,position,item))
        // Reflects the collected set only at bind time; the button changes after that only if the
        // row is bound again.
        holder.collectButton.isSelected = TemplateCollection.collectedIds.contains(item.templateId)
        // Only SubsLock items can show the lock: for example, SubsLock with is_vip false shows it,
        // SubsLock with is_vip true hides it, and any other charge type hides it.
        holder.proLockIcon.visibility = if (item.getChargeType() == ChargeLevel.SubsLock){
            DiscountPrefs.ensurePrefs()
            // prefs is dereferenced with !!, so ensurePrefs must leave it non-null before this
            // read.
            val isVip = DiscountPrefs.prefs!!.getBoolean("is_vip",false)
            if (isVip){
                View.GONE
            }else{
                View.VISIBLE
            }
        }else{
            View.GONE
        }
        holder.designerContainer.setOnClickListener(TemplateActionClickListener(this,position,item))


    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * IDs are list positions, so they follow row slots rather than templates; RecyclerView uses
     * them only when stable IDs are enabled.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * "1:1" maps to ITEM_TYPE_3 and every other ratio, null included, maps to ITEM_TYPE_1;
     * ITEM_TYPE_2 is returned only for positions at or beyond items.size.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < items.size) {
            if (items[position].templateRatio == "1:1"){
                return TemplateItemType.ITEM_TYPE_3
            }else if (items[position].templateRatio == "9:16"){
                return TemplateItemType.ITEM_TYPE_1
            }else{
                return TemplateItemType.ITEM_TYPE_1
            }
        }
        return TemplateItemType.ITEM_TYPE_2
    }
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is TemplateViewHolder) {
            val context = holder.thumbnail.context
            if (context != null && !AppUtils.isContextInvalid(context)) {
                Glide.with(context)
                    .clear(holder.thumbnail)
                Glide.with(context)
                    .clear(holder.designerAvatar)
            }
            // Reset even when the context check fails, so the next bind always reloads the preview
            // that Glide may have cleared.
            holder.thumbnail.tag = null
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
        if (holder is TemplateViewHolder) {
            val position = holder.position
            if (position != null) {

            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Only whole-row taps arrive here; the position is read from the RecyclerView at the moment of
     * the tap.
     */
    override fun onClick(view: View) {

        if (!DoubleClickUtil.allowClick()) {
            return
        }
        val recyclerView = recyclerView ?: return
        val position = recyclerView.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION) {
            if (listener != null){
                listener?.onItemClick(position,items[position])
            }
        }
    }

    class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById<ImageView>(R.id.iv_template_thumbnail)
        val designerAvatar: ImageView = view.findViewById<ImageView>(R.id.iv_designer)
        val designerName: TextView = view.findViewById<TextView>(R.id.tv_designer)
        var designerContainer: ViewGroup = view.findViewById<ViewGroup>(R.id.cl_designer)
        @JvmField var collectButton: ImageView = view.findViewById(R.id.iv_collect)
        var proLockIcon: ImageView = view.findViewById(R.id.iv_pro_lock)
        /**
         * Set to the bind position in onBindViewHolder.
         */
        var position: Int? = 0

    }
}
