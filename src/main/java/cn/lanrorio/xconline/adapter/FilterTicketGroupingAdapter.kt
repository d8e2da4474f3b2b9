/*
 * Renders FilterGroupingData as chips through the shared ChipHolder. A tap calls two listeners in
 * turn: first this class's typed onCheck, then the base class's onItemClick with the bound
 * position. Neither call changes isChecked here, so the caller updates data and notifies.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.FilterGroupingData

/** Grouping chips (set, single, group) of a filter drawer; a tap reports the item. */
class FilterTicketGroupingAdapter(data: ArrayList<FilterGroupingData>) : BaseRecyclerViewAdapter<FilterGroupingData>(data) {
    var mListener: OnCheckListener? = null

    interface OnCheckListener {
        fun onCheck(ticketType: FilterGroupingData)
    }

    /**
     * Overloads the base setter by parameter type, so both listeners can be set and both fire.
     */
    fun setItemClickListener(listener: OnCheckListener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FilterTicketTypeAdapter.ChipHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_filter_chip, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        (holder as FilterTicketTypeAdapter.ChipHolder).bind(item.name, item.isChecked)
        holder.itemView.setOnClickListener {
            mListener?.onCheck(item)
            // Passes the position captured at bind time. It matches the item only while the item
            // stays where it was when bound.
            mItemClickListener?.onItemClick(this, item, position)
        }
    }
}
