/*
 * Shows prompt suggestions as tappable chips. When a "History" entry sits at the front, that chip
 * gets its own icon, background and text colours. setList replaces the items, and update then puts
 * HISTORY_PROMPT at the front if isHistoryEnabled allows it. Each click is handed to a
 * TipItemClickListener built with the position, this adapter and the model.
 */
package app.create.adapter

import alledor.generator.aigc.R
import alledor.generator.aigc.bean.PromptModel
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class PromptHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * One shared instance that update inserts. The bind and update checks compare by name, not
         * by identity.
         */
        val HISTORY_PROMPT: PromptModel = PromptModel("History", "History")
    }

    @JvmField var onToggle: ((Boolean, String) -> Unit)? = null

    /**
     * update asks this whether to insert the history entry; null counts as disabled.
     */
    var isHistoryEnabled: (() -> Boolean)? = null

    private val dataList = mutableListOf<PromptModel>()

    /**
     * Replaces the items without adding the history entry; call update afterwards to insert it.
     */
    fun setList(list: List<PromptModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val promptHolder = holder as PromptViewHolder
        val promptModel = dataList[position]
        promptHolder.title.text = promptModel.name
        promptHolder.itemView.setOnClickListener(TipItemClickListener(position, this, promptModel))
        // Styling depends on the name, so any model named History at position 0 is styled as
        // history. Both branches set selection, icon, background and text colour, so a recycled
        // holder carries nothing over.
        if (position == 0 && promptModel.name == "History") {
            promptHolder.itemView.isSelected = true
            promptHolder.icon.setImageResource(R.drawable.create_history_start)
            promptHolder.icon.visibility = View.VISIBLE
            (promptHolder.icon.parent as View).background = ContextCompat.getDrawable(promptHolder.itemView.context,
                R.drawable.create_tip_history_bg
            )
            promptHolder.title.setTextColor(
                ContextCompat.getColorStateList(promptHolder.itemView.context, R.color.selector_create_tip_history_text)
            )
        } else {
            promptHolder.itemView.isSelected = false
            promptHolder.icon.visibility = View.GONE
            // Resource 0 clears the previous icon.
            promptHolder.icon.setImageResource(0)
            (promptHolder.icon.parent as View).background = ContextCompat.getDrawable(
                promptHolder.itemView.context, R.drawable.create_tip_item_bg
            )
            promptHolder.title.setTextColor(
                ContextCompat.getColorStateList(promptHolder.itemView.context, R.color.selector_create_tip_item_text)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PromptViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.create_tip_item, parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update() {
        // An empty list is left as it is. The notify runs whenever the first item isn't History,
        // even when isHistoryEnabled declines. It never runs once History is first, so repeated
        // calls never insert a second entry.
        if (dataList.isNotEmpty()) {
            val lastModel = dataList.getOrNull(0)
            val hasHistory = lastModel?.name == "History"
            if (!hasHistory) {
                if (isHistoryEnabled?.invoke() == true) {
                    dataList.add(0, HISTORY_PROMPT)
                }
                notifyDataSetChanged()
            }
        }
    }

    class PromptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws if the inflated layout lacks the id.
         */
        val title: TextView = itemView.requireViewById<TextView>(R.id.tv_desc)
        val icon: ImageView = itemView.requireViewById<ImageView>(R.id.iv_icon)
    }

}
