/*
 * Shows a credits balance header followed by credit history entries, using ListAdapter, which
 * computes list diffs off the main thread. Position 0 always uses the header view type and is
 * bound from headCredits and onBuyClick. Every other position reads currentList at its own index.
 * So the first element of a submitted list is never displayed and must be a placeholder that
 * reserves the header's slot. An empty list shows no header at all.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.ICCreditsHistory
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class CreditsHistoryAdapter :
    ListAdapter<ICCreditsHistory, RecyclerView.ViewHolder>(CreditsHistoryDiffCallback()) {
    
    /**
     * This value is read only when the header binds. setData rebinds position 0 after each submit,
     * so a new balance set before calling it shows up.
     */
    var headCredits = 0
    
    @JvmField var onBuyClick: (() -> Unit)? = null

    // A copy is submitted, and the header is rebound for the new balance once the list is applied.
    fun setData(list: List<ICCreditsHistory>) {
        // The copy also matters because ListAdapter ignores a submit of the very list instance it
        // already holds, so mutating one list and resubmitting it would show no change.
        submitList(ArrayList(list)) { notifyItemChanged(0) }
    }
    
    // view type 0 is the header, 1 a history entry
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_credit_history_item, parent, false)
            HistoryViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_credit_histroy_head, parent, false)
            HeaderViewHolder(view)
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryViewHolder) {
            val item = currentList[position]
            holder.titleText.text = item.title
            holder.dateText.text = item.date
            // Type 1 is shown as a gain with a plus sign and accent colour. Every other type value
            // is shown as a spend with a minus sign and white text.
            if (item.type == 1) {
                // add credits
                holder.creditsText.text = "+" + item.creditsQuantity
                holder.creditsText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_FFB688FA))
            } else {
                holder.creditsText.text = "-" + item.creditsQuantity
                holder.creditsText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white_alpha_90))
            }
        } else if (holder is HeaderViewHolder) {
            holder.creditsText.text = headCredits.toString()
            holder.buyButton.setOnClickListener {
                onBuyClick?.invoke()
            }
            // An itemCount of 1 means the list holds only the placeholder covered by the header,
            // so there is no history and the empty text is shown.
            if (itemCount == 1) {
                holder.emptyText.visibility = VISIBLE
            } else {
                holder.emptyText.visibility = GONE
            }
        }
    }
    
    open inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText = itemView.findViewById<TextView>(R.id.tv_history_title)
        val dateText = itemView.findViewById<TextView>(R.id.tv_history_date)
        val creditsText = itemView.findViewById<TextView>(R.id.tv_history_credits)
    }
    
    open inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var creditsText: TextView = itemView.findViewById(R.id.tv_head_credits)
        var buyButton: TextView = itemView.findViewById(R.id.tv_head_buy)
        var emptyText: TextView = itemView.findViewById(R.id.tv_null_data)
    }
    
    /**
     * Both checks compare the same four fields. Once two entries count as the same item, their
     * contents always match too, so any edit to an entry shows as a removal plus an insertion
     * rather than an in-place change.
     */
    class CreditsHistoryDiffCallback : DiffUtil.ItemCallback<ICCreditsHistory>() {
        override fun areContentsTheSame(
            oldItem: ICCreditsHistory,
            newItem: ICCreditsHistory
        ): Boolean {
            return oldItem.creditsQuantity == newItem.creditsQuantity && oldItem.date == newItem.date && oldItem.type == newItem.type && oldItem.title == newItem.title
        }
        
        override fun areItemsTheSame(
            oldItem: ICCreditsHistory,
            newItem: ICCreditsHistory
        ): Boolean {
            return oldItem.date == newItem.date && oldItem.title == newItem.title && oldItem.type == newItem.type && oldItem.creditsQuantity == newItem.creditsQuantity
        }
    }
}
