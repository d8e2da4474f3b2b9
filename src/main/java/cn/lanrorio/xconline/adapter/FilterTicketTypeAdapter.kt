/*
 * Renders FilterTicketTypeData as chips and defines ChipHolder, which the other chip adapters in
 * this package also use. A tap reports the item to the typed listener, then to the base class
 * listener with its bound position. The selection state lives in the data, so a chip redraws only
 * after the caller flips isChecked and notifies the adapter.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.FilterTicketTypeData
import cn.lanrorio.xconline.extentions.getColor

/** Ticket type chips of a filter drawer; a tap reports the item, the caller toggles and notifies. */
class FilterTicketTypeAdapter(data: ArrayList<FilterTicketTypeData>) : BaseRecyclerViewAdapter<FilterTicketTypeData>(data) {
    var mListener: OnCheckListener? = null

    interface OnCheckListener {
        fun onCheck(ticketType: FilterTicketTypeData)
    }

    /**
     * Kotlin picks between this and the base setItemClickListener by argument type. Setting one
     * leaves the other in place.
     */
    fun setItemClickListener(listener: OnCheckListener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ChipHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_chip, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        (holder as ChipHolder).bind(item.name, item.isChecked)
        holder.itemView.setOnClickListener {
            mListener?.onCheck(item)
            // Called after onCheck. If onCheck already flipped and notified, this second listener
            // sees the item in its new state.
            mItemClickListener?.onItemClick(this, item, position)
        }
    }

    /** A chip shared by the filter adapters: red outline when checked, grey otherwise. */
    class ChipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets the text, background and text colour on every bind, so a recycled chip never keeps
         * an earlier item's look.
         */
        fun bind(name: String, checked: Boolean) {
            val tv = itemView.findViewById<TextView>(R.id.tv_item_filter_chip)
            tv.text = name
            tv.setBackgroundResource(if (checked) R.drawable.bg_stroke_ff5353_17dp else R.drawable.bg_rad_f4f4f4_17dp)
            tv.setTextColor(getColor(if (checked) R.color.color_FF5353 else R.color.color_1A1A1A))
        }
    }
}
