/*
 * Shows each FillListData as a chip through FilterTicketTypeAdapter's ChipHolder, and a tap
 * reports only the item's id. The adapter never changes isChecked itself. A chip's look changes
 * only after the caller updates data and notifies the adapter.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.FillListData

/** Goods type chips of a filter drawer; a tap reports the item's id. */
class FillListAdapter(var data: ArrayList<FillListData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(id: Int)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FilterTicketTypeAdapter.ChipHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_filter_chip, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        (holder as FilterTicketTypeAdapter.ChipHolder).bind(item.name, item.isChecked)
        // mListener is read at tap time, not at bind, so a listener set later still works on rows
        // already shown.
        holder.itemView.setOnClickListener { mListener?.onClick(item.id) }
    }
}
