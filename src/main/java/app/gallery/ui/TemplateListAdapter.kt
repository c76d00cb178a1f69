/*
 * Shows a grid of templates in a RecyclerView. Each row picks one of two layouts by its
 * aspect-ratio string and loads its thumbnail and designer avatar through Glide. Rows whose id is
 * AppConfig.INVALID_INDEX are drawn as placeholders with no click handling. Row taps go through
 * this adapter's own onClick, which needs the RecyclerView captured on attach to turn the tapped
 * view into a position. The collect toggle and designer area get their own listener objects, and
 * the Glide loads are cleared when a row is recycled.
 */
package app.gallery.ui

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ChargeLevel
import alledor.generator.aigc.bean.TemplateItem
import alledor.generator.aigc.bean.TemplateItemType

import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import util.AppUtils
import app.config.AppConfig
import app.credits.TemplateCollection
import app.prefs.DiscountPrefs
import app.util.Logger
import app.util2.DoubleClickUtil
import app.util2.ImageUrlUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat

/**
 * hideLogo controls only LogoViewHolder rows: 0 hides the logo container and any other value shows
 * it.
 */
class TemplateListAdapter(var hideLogo: Int, resourceList: List<TemplateItem>, @JvmField var actionListener: ItemActionListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; onClick needs it
     * to map a clicked view to its adapter position.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The adapter's own copy, so later changes to the caller's list are not seen until
     * replaceItems is called.
     */
    private var items = ArrayList<TemplateItem>()

    private val logTag: String = "TemplateListAdapter"

    init {
        items.addAll(resourceList)
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged with no diffing, so every visible row
     * is bound again.
     */
    fun replaceItems(value: List<TemplateItem>) {
        this.items.clear()
        this.items.addAll(value)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only the exact string "1:1" selects ITEM_TYPE_3, the square layout; "9:16", any other ratio
     * and null all fall to ITEM_TYPE_1.
     */
    override fun getItemViewType(position: Int): Int {

        return if (position < items.size) {

            if (items[position].templateRatio == "1:1"){
                TemplateItemType.ITEM_TYPE_3
            }else if (items[position].templateRatio == "9:16"){
                TemplateItemType.ITEM_TYPE_1
            }else{
                TemplateItemType.ITEM_TYPE_1
            }
        } else {
            TemplateItemType.ITEM_TYPE_2
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Holders are reused, so each branch below must set every view state the other branch sets;
     * otherwise a placeholder row could keep a previous template's listeners, collect state or
     * lock badge.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TemplateViewHolder) {
            val item = items[position]
            holder.boundPosition = position

            if (item.templateId != AppConfig.INVALID_INDEX) {
                // A null or empty preview URL skips the load, leaving whatever the reused
                // thumbnail already showed.
                item.previewImgUrl.takeIf { !it.isNullOrEmpty() }?.let {
                    val context = holder.thumbnailView.context
                    // The load is skipped when AppUtils reports the view's context as invalid.
                    if (context != null && !AppUtils.isContextInvalid(context)) {
                        Logger.logDebug("thumbnailIv_url", it)
                        AppUtils.loadImage(
                            holder.thumbnailView, it, R.drawable.layer_template_home_placeholder, 0, 4
                        )
                    }
                }

                item.designerInsHeadImg?.let {
                    holder.designerHeadView.visibility = View.VISIBLE
                    val context = holder.designerHeadView.context
                    if (context != null && !AppUtils.isContextInvalid(context)) {
                        Glide.with(context).load(ImageUrlUtils.buildImageUrl(it))
                            .format(DecodeFormat.PREFER_ARGB_8888).centerCrop().into(holder.designerHeadView)
                    }
                }

                // All rows share this adapter as one click listener; the position is looked up at
                // click time rather than captured here.
                holder.itemView.setOnClickListener(this)

                // Unlike the row click, the collect and designer listeners capture this bind's
                // position and item, so they report the values from the last bind.
                holder.collectView.setOnClickListener(GridSelectClickListener(holder, this, position, item))
                // The selected state is rebuilt from TemplateCollection.collectedIds on every
                // bind, so it follows changes to that set once the row is bound again.
                holder.collectView.isSelected = TemplateCollection.collectedIds.contains(item.templateId)

                holder.designerLayout.setOnClickListener(GridItemClickListener(this, position, item))

                // The lock badge shows only when the charge type is ChargeLevel.SubsLock and
                // DiscountPrefs.isVip(false) returns false.
                holder.proLockView.visibility =
                    if (item.getChargeType() == ChargeLevel.SubsLock && !DiscountPrefs.isVip(false)
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                holder.designerNameView.setBackgroundResource(R.drawable.bg_designer_name_trans)

            } else {
                // Placeholder rows show the home placeholder drawable in both image views.
                Glide.with(holder.itemView.context).load(R.drawable.layer_template_home_placeholder)
                    .into(holder.thumbnailView)

                Glide.with(holder.itemView.context).load(R.drawable.layer_template_home_placeholder)
                    .into(holder.designerHeadView)

                holder.itemView.setOnClickListener(null)
                holder.collectView.setOnClickListener(null)
                holder.designerLayout.setOnClickListener(null)

                holder.collectView.isSelected = false
                holder.proLockView.visibility = View.GONE

                holder.designerNameView.setBackgroundResource(R.drawable.bg_designer_name_placeholder)
            }

            // Set in both branches, so a reused holder never keeps the previous row's designer
            // name.
            holder.designerNameView.text = item.designerName
        }
        else if(holder is LogoViewHolder ){
            if(hideLogo == 0 ){
                holder.logoContainer.visibility = View.GONE
            }
            else{
                holder.logoContainer.visibility = View.VISIBLE
            }
        }
    }

    interface ItemActionListener {
        fun onItemClick(position: Int, item: TemplateItem)
        fun onItemDesignerClick(position: Int, item: TemplateItem)

        fun onItemPreview(position: Int, item: TemplateItem, isPreview: Boolean)
    }

    /**
     * A click rejected by DoubleClickUtil.allowClick is dropped before any position lookup.
     */
    override fun onClick(v: View) {
        if (!DoubleClickUtil.allowClick()) {
            return
        }
        // If the adapter is detached, the click is ignored.
        val recyclerView = this.recyclerView ?: return
        // NO_POSITION, for example while the row is being removed, skips the callback.
        recyclerView.getChildAdapterPosition(v).takeIf {
            it != RecyclerView.NO_POSITION
        }?.let {
            actionListener?.onItemClick(it, items[it])
        }
    }

    /**
     * ITEM_TYPE_1 and ITEM_TYPE_3 build TemplateViewHolders from two different layouts; every
     * other view type builds a LogoViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TemplateItemType.ITEM_TYPE_1) {
            val viewHolder = TemplateViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_data_list, parent, false)
            )
            return viewHolder
        }
        else if (viewType == TemplateItemType.ITEM_TYPE_3) {
            val viewHolder = TemplateViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_data_list_ratio_1, parent, false)
            )
            return viewHolder
        }
        else {
            val viewHolder = LogoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_template_logo, parent, false)
            )
            return viewHolder
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        Logger.logDebug(
            logTag, StringBuilder("attached ")
                .append(holder.adapterPosition)
                .append(' ')
                .append(false)
                .toString()
        )
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        Logger.logDebug(
            logTag, StringBuilder("detached ")
                .append(holder.adapterPosition)
                .append(' ')
                .append(false)
                .toString()
        )

        if (holder is TemplateViewHolder) {
            val t = holder.boundPosition ?: return
        }
    }

    /**
     * Clearing the Glide targets stops a pending request from drawing its old item's image into
     * the holder after it is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is TemplateViewHolder) {
            val context = holder.thumbnailView.context
            if (context != null && !AppUtils.isContextInvalid(context)) {
                Glide.with(context).clear(holder.thumbnailView)
                Glide.with(context).clear(holder.designerHeadView)
            }
        }

        Logger.logDebug(logTag, "onViewRecycled ${holder.adapterPosition}")
    }

    class LogoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoContainer: LinearLayout = itemView.findViewById(R.id.ll_logo)
    }

    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnailView: ImageView = itemView.findViewById(R.id.iv_template_thumbnail)
        /**
         * Written with the adapter position on every bind.
         */
        var boundPosition: Int? = 0
        val designerHeadView: ImageView = itemView.findViewById(R.id.iv_designer)
        val designerNameView: TextView = itemView.findViewById(R.id.tv_designer)
        @JvmField var collectView: ImageView = itemView.findViewById(R.id.iv_collect)
        var proLockView: ImageView = itemView.findViewById(R.id.iv_pro_lock)
        var designerLayout: ViewGroup = itemView.findViewById(R.id.cl_designer)
    }

    companion object {
        private val reusablePlaceholders = HashMap<Point, BitmapDrawable>(2, 1.0f)
    }
}
