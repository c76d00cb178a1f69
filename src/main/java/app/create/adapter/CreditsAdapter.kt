/*
 * Lists credit packages for purchase. Each row shows the credit amount, a description formatted
 * from CreditsModel.description, and the price. When a discount applies, it also shows the
 * original price struck through and a percent-off badge. setData swaps in a copy of the items and
 * redraws all rows. Selection is by object identity with selectedItem, and each row gets a click
 * listener built from its position, this adapter and its model.
 */
package app.create.adapter

import alledor.generator.aigc.R
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CreditsAdapter : RecyclerView.Adapter<CreditsAdapter.CreditsViewHolder>() {
    
    val dataList = ArrayList<CreditsModel>()
    
    @JvmField var onItemClick: ((position: Int, model: CreditsModel) -> Unit)? = null
    
    override fun getItemCount(): Int = dataList.size
    
    @JvmField var selectedPosition = RecyclerView.NO_POSITION
    
    @JvmField var selectedItem: CreditsModel? = null

    fun setData(list: List<CreditsModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditsViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.create_credits_item, parent, false)
        return CreditsViewHolder(itemView)
    }
    
    override fun onBindViewHolder(holder: CreditsViewHolder, position: Int) {
        val item = dataList[position]
        holder.title.text = item.credit.toString()
        // The format argument is a tenth of the credits, truncated: 150 credits gives 15.0 and
        // then 15, while 5 credits gives 0.
        holder.desc.text = String.format(
            CreditsModel.description,
            (item.credit * 0.1).toInt()
        )
        holder.price.text = item.price
        // Only a discount of exactly 0 hides the original price. A negative discount still shows
        // it, even though the badge below is hidden in that case.
        if (0 == item.discount) {
            // hide the original price
            holder.normalPrice.visibility = GONE
        } else {
            holder.normalPrice.visibility = VISIBLE
            holder.normalPrice.text = item.withOutDiscountPrice
            // OR-ing adds the strike-through without clearing whatever other paint flags are
            // already set.
            holder.normalPrice.paint.flags = holder.normalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // A discount of 20 gives the badge 20%OFF. Any value of 0 or less gives null, and the
        // badge goes INVISIBLE, so it keeps its space in the layout, unlike the GONE original
        // price.
        val discount = if (item.discount > 0) "${item.discount}%OFF" else null
        if (null == discount || discount!!.isEmpty()) {
            holder.discount.visibility = INVISIBLE
        } else {
            holder.discount.visibility = VISIBLE
            holder.discount.text = discount
        }
        
        holder.itemView.setOnClickListener(CreditsItemClickListener(position, this, item))
        
        holder.itemView.isSelected = selectedItem === item
    }
    
    inner class CreditsViewHolder(itemView: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.requireViewById<TextView>(R.id.tv_title)
        val desc: TextView = itemView.requireViewById<TextView>(R.id.tv_desc)
        val price: TextView = itemView.requireViewById<TextView>(R.id.tv_price)
        val discount: TextView = itemView.requireViewById<TextView>(R.id.tv_discount)
        val normalPrice: TextView = itemView.requireViewById<TextView>(R.id.tvNormalPrice)
    }
}
