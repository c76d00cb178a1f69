/*
 * Lists sampling method names as selectable text items. A click listener given this adapter, the
 * position and the model handles taps. A bind highlights an item by comparing its model with
 * selectedModel.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.SamplingMethodModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextItemBinding

class SamplingMethodAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val tag = "SamplingMethodAdapter"

    /**
     * Public and mutable; callers must notify the adapter after changing it.
     */
    val dataList = mutableListOf<SamplingMethodModel>()

    /**
     * -1 means no selection. A bind does not read this field.
     */
    @JvmField var selectedPosition = -1

    @JvmField var selectedModel: SamplingMethodModel? = null

    @JvmField var onItemClick: ((SamplingMethodModel) -> Unit)? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val methodHolder = holder as SamplingMethodViewHolder
        val model = dataList[position]
        methodHolder.binding.textView.text = model.name
        methodHolder.itemView.setOnClickListener(SamplingMethodItemClickListener(this, position, model))
        // Compared by reference, so an equal model from a new list stays unhighlighted until
        // selectedModel is set to that exact instance.
        methodHolder.itemView.isSelected = selectedModel === model
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SamplingMethodViewHolder(
            TextItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.create_advanced_method_item, parent, false)
            )
        )
    }

    class SamplingMethodViewHolder(
        val binding: TextItemBinding
    ) : RecyclerView.ViewHolder(binding.rootView)

}
