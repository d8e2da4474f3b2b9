package cn.lanrorio.xconline.adapter

import androidx.recyclerview.widget.RecyclerView

/** A list adapter over data that can report a tapped item with its position. */
abstract class BaseRecyclerViewAdapter<T>(var data: ArrayList<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(adapter: BaseRecyclerViewAdapter<*>, item: Any, position: Int)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    override fun getItemCount() = data.size
}
