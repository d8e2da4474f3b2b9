/*
 * Shows a flat list in which each MyViewHistoryData is either a date header or a goods row, chosen
 * by its itemType. Header rows use HeadHolder and show wtime. Goods rows reuse the countdown
 * GoodsHolder but hide its time and heart, because no timer drives this list. A tap on a goods row
 * sends gtype and gid.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ITEM_TYPE_HEAD
import cn.lanrorio.xconline.data.MyViewHistoryData
import cn.lanrorio.xconline.epoxymodel.HotAuctionGoodsModel

/** Viewed goods under a date header row; a goods row reports its gtype and gid. */
class MyViewHistoryAdapter(var data: ArrayList<MyViewHistoryData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(gtype: Int, gid: Int)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun getItemCount() = data.size

    /**
     * itemType goes straight to RecyclerView as the view type, which decides the holder built in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = data[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every type other than ITEM_TYPE_HEAD gets a goods row.
        return if (viewType == ITEM_TYPE_HEAD) {
            HeadHolder(inflater.inflate(R.layout.item_my_view_history_head, parent, false))
        } else {
            GoodsCountdownAdapter.GoodsHolder(inflater.inflate(R.layout.item_hot_auction_goods, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when (holder) {
            is HeadHolder -> holder.mTime.text = item.wtime
            is GoodsCountdownAdapter.GoodsHolder -> with(holder.views) {
                bindGoods(item.cover, item.gname, item.phase, item.asg_score, item.asg_number, item.cjnum,
                    item.price_c.ifEmpty { item.price }, item.is_video)
                // Hidden on every bind, because no timer updates these rows and the end time would
                // stay as bound.
                mTime.visibility = View.GONE
                mFav.visibility = View.GONE
                mItemView.setOnClickListener { mListener?.onClick(item.gtype, item.gid) }
            }
        }
    }

    class HeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTime: TextView = itemView.findViewById(R.id.time_item_my_view_history)
    }
}
