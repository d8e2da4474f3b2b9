/*
 * Uses the unpaid-order holder for orders waiting for delivery, and hides all three action buttons
 * so that only the row and its check box respond. Both report through onClick(code, position) with
 * the position of the last bind. The listener is read at tap time.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyOrderUnPayData

/** Orders waiting for delivery: onClick(action, position), action 0 details, 1 the check box. */
class MyOrderUnReceivedAdapter(var data: ArrayList<MyOrderUnPayData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(type: Int, position: Int)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyOrderUnPayAdapter.MyOrderUnPayViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_order_goods, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MyOrderUnPayAdapter.MyOrderUnPayViewHolder) return
        holder.bind(data[position])
        // The button views are hidden on every bind and never get listeners in this adapter.
        holder.mEntrust.visibility = View.GONE
        holder.mPay.visibility = View.GONE
        holder.mCancel.visibility = View.GONE
        holder.itemView.setOnClickListener { mListener?.onClick(0, position) }
        holder.mCheck.setOnClickListener { mListener?.onClick(1, position) }
    }
}
