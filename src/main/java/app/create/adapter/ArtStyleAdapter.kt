/*
 * Feeds a RecyclerView with art style rows. setList replaces the backing items and redraws every
 * row. onBindViewHolder loads each thumbnail from the model's path with Glide, sets the name and
 * hides the subscription badge for charge level 1. A row counts as selected only when its model is
 * the very same object as selectedStyle, so an equal but separate instance is not marked. Each
 * bound row also gets a click listener built from its position, this adapter and its model.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ArtStyleModel
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.Logger
import com.bumptech.glide.Glide

class ArtStyleAdapter : RecyclerView.Adapter<ArtStyleAdapter.ArtStyleViewHolder>() {
    val dataList = ArrayList<ArtStyleModel>()
    @JvmField var selectedPosition = RecyclerView.NO_POSITION
    
    @JvmField var selectedStyle: ArtStyleModel? = null
    
    @JvmField var onStyleSelected: ((position: Int,item:ArtStyleModel) -> Boolean)? = null
    
    /**
     * The items are copied into dataList, so later changes to the caller's list do not reach the
     * adapter. No diff is computed, so every row is redrawn.
     */
    fun setList(list: List<ArtStyleModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtStyleViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.create_artstyle_item, parent, false)
        return ArtStyleViewHolder(itemView)
    }
    
    override fun onBindViewHolder(holder: ArtStyleViewHolder, position: Int) {
        val model = dataList[position]
        Logger.logDebug("ArtStyleAdapter", "Art Style load: ${model.path}.")
        Glide.with(holder.itemView.context)
            .load(model.path)
            .into(holder.thumbnail)
        holder.name.text = model.name
        
        // A fresh listener is made on every bind, so a recycled view always carries the position
        // and model of the row it now shows.
        holder.itemView.setOnClickListener(ArtStyleItemClickListener(position, this, model))
        
        holder.itemView.isSelected = selectedStyle === model
        // The cover overlay uses the same identity check as isSelected, so the two always agree.
        holder.cover.visibility = if (selectedStyle === model) VISIBLE else GONE
    
        // the subscription badge is hidden for charge level 1
        holder.subtitle.visibility = (if (model.chargeLevel == 1) GONE else VISIBLE)
    }
    
    inner class ArtStyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.requireViewById<ImageView>(R.id.iv_thumb)
        val cover: View = itemView.requireViewById<View>(R.id.cover)
        val subtitle: TextView = itemView.requireViewById<TextView>(R.id.tv_subs)
        val name: TextView = itemView.requireViewById<TextView>(R.id.tv_name)
    }
}
