/*
 * Shows control net models as image-and-label rows built through AvatarItemBinding, marking a row
 * selected only when its model is the same instance as selectedModel. dataList is public and
 * mutable, and nothing in the adapter sends a notify when it changes, so whoever edits it must
 * notify the adapter. useUri picks one image-loading path for all rows.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ControlNetModel
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AvatarItemBinding
import app.util.Logger
import com.bumptech.glide.Glide

class ControlNetAdapter : RecyclerView.Adapter<ControlNetAdapter.ControlNetViewHolder>() {
    
    var useUri = false
    @JvmField val tag = "ControlNetAdapter"
    val dataList = ArrayList<ControlNetModel>()
    @JvmField var selectedPosition = RecyclerView.NO_POSITION
    
    @JvmField var selectedModel: ControlNetModel? = null
    
    @JvmField var onItemSelected: ((item:ControlNetModel?) -> Boolean)? = null
    
    override fun getItemCount(): Int = dataList.size
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ControlNetViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.create_advanced_controlnet_item, parent, false)
        return ControlNetViewHolder(AvatarItemBinding.bind(itemView))
    }
    
    override fun onBindViewHolder(holder: ControlNetViewHolder, position: Int) {
        val model = dataList[position]
        Logger.logDebug(tag, "ControlNet Item Image. ${model.path}")
        // useUri is read at bind time, so changing it affects only rows bound later unless the
        // adapter is notified. When it is set, the path is parsed as a Uri and decoded as a
        // Bitmap, and otherwise Glide gets the raw string.
        if (useUri) {
            Glide.with(holder.itemView.context)
                .asBitmap()
                .load(Uri.parse(model.path))
                .into(holder.binding.avatar)
        } else {
            Glide.with(holder.itemView.context)
                .load(model.path)
                .into(holder.binding.avatar)
        }
        holder.binding.label.text = model.name
        
        holder.itemView.setOnClickListener(ControlNetItemClickListener(this, position, model))
        
        holder.itemView.isSelected = selectedModel === model
    }
    
    /**
     * A plain nested holder that keeps the view binding, so bind code reaches the avatar and label
     * through it.
     */
    class ControlNetViewHolder(binding: AvatarItemBinding) : RecyclerView.ViewHolder(binding.root) {
        
        val binding = binding
    }
}
