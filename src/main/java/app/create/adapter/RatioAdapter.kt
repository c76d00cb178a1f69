/*
 * Shows aspect-ratio choices as icon tiles, picking each tile's icon by the model's type key, and
 * marks the selected model by reference. The companion's sizeMap pairs the same five keys with
 * pixel sizes.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.RatioModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageItemBinding

class RatioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val iconMap = ArrayMap<String, Int>()
    val dataList = ArrayList<RatioModel>()
    var selectedPosition = -1
    var selectedModel: RatioModel? = null
    var onItemClick: ((RatioModel) -> Unit)? = null

    init {
        iconMap["1:1"] = R.drawable.create_size_1_1
        iconMap["2:3"] = R.drawable.create_size_2_3
        iconMap["3:2"] = R.drawable.create_size_3_2
        iconMap["16:9"] = R.drawable.create_size_16_9
        iconMap["9:16"] = R.drawable.create_size_9_16
    }

    fun setList(list: List<RatioModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RatioViewHolder

        val item = dataList[position]
        // A type that is not in iconMap sets no icon here, so the tile keeps whatever image it
        // already had.
        iconMap[item.type]?.let {
            holder.binding.imageView.setImageResource(it)
        }

        // Each bind creates a listener holding this position and item for RatioClickListener to
        // act on.
        holder.itemView.setOnClickListener(RatioClickListener(position, this, item))

        // Reference check: a model counts as selected only if it is the very instance stored in
        // selectedModel.
        holder.itemView.isSelected = selectedModel === item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.create_size_item, parent, false)
        return RatioViewHolder(ImageItemBinding.bind(view))
    }

    class RatioViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Each pair follows its key's ratio: "2:3" gives (512, 768), and 512/768 = 2/3; "16:9"
         * gives (768, 432), and 768/432 = 16/9.
         */
        val sizeMap = ArrayMap<String, Pair<Int, Int>>()

        init {
            sizeMap["1:1"] = Pair(512, 512)
            sizeMap["2:3"] = Pair(512, 768)
            sizeMap["3:2"] = Pair(768, 512)
            sizeMap["16:9"] = Pair(768, 432)
            sizeMap["9:16"] = Pair(432, 768)
        }
    }
}
