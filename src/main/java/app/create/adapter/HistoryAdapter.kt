/*
 * Lists history entries as text rows; taps go through HistoryItemClickListener, and the row whose
 * entry equals selectedItem is drawn selected. Callers fill dataList directly and must notify the
 * adapter themselves.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.page.dialog.HistoryData
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val TAG = "HistoryAdapter"
    val dataList = ArrayList<HistoryData>()
    @JvmField var selectedPosition = -1
    @JvmField var selectedItem: HistoryData? = null
    @JvmField var onItemClick: ((HistoryData) -> Unit)? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as HistoryViewHolder
        val item = dataList[position]

        viewHolder.titleView.text = item.content
        // The listener captures this bind's position and item; a later rebind replaces it.
        viewHolder.itemView.setOnClickListener(HistoryItemClickListener(this, position, item))
        // Selection uses ==, that is equals, so a distinct but equal entry is also shown as
        // selected.
        viewHolder.itemView.isSelected = selectedItem == item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId: Int = R.layout.create_history_dialog_item
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return HistoryViewHolder(itemView)
    }

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws if the inflated layout lacks tv_history.
         */
        val titleView: TextView = itemView.requireViewById<TextView>(R.id.tv_history)
    }
}
