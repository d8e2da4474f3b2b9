/*
 * Binds unpaid orders into item_my_order_goods rows and reports every action as onClick(code,
 * position). The holder fills the shared content. onBindViewHolder then chooses which buttons show
 * and attaches listeners: lambdas for the row and the check box, and the Entrust, Pay and Cancel
 * listener classes for the buttons. Each listener class is built with this bind's position. The
 * check box only reports a tap, and its checked state is restored from isChecked on each bind, so
 * the caller keeps isChecked in step.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DETAILS_TYPE_GOODS
import cn.lanrorio.xconline.data.MyOrderUnPayData
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView

/**
 * Unpaid orders. onClick(type, position): 0 the row (details), 1 the check box, 3 pay (shown for
 * auction lots, gtype other than 1), 4 cancel the order. Only paid lots are entrusted (the
 * undelivered page), so code 2's view stays hidden here.
 */
class MyOrderUnPayAdapter(var data: ArrayList<MyOrderUnPayData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The row and check box lambdas read this at tap time. The button listener objects get a copy
     * at bind time, so a new listener reaches the buttons only after a rebind.
     */
    var mListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(type: Int, position: Int)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyOrderUnPayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_order_goods, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MyOrderUnPayViewHolder) return
        val item = data[position]
        holder.bind(item)
        holder.itemView.setOnClickListener { mListener?.onClick(0, position) }
        holder.mCheck.setOnClickListener { mListener?.onClick(1, position) }
        // A gtype equal to DETAILS_TYPE_GOODS is a plain goods order. Any other gtype counts as an
        // auction lot and shows pay.
        val isAuction = item.gtype != DETAILS_TYPE_GOODS
        // All three button visibilities are set on every bind, so a recycled row never keeps
        // another order's buttons.
        holder.mEntrust.visibility = View.GONE
        holder.mPay.visibility = if (isAuction) View.VISIBLE else View.GONE
        holder.mCancel.visibility = View.VISIBLE
        // Each button listener gets the position of this bind. If items move without a rebind, it
        // reports the old index.
        holder.mEntrust.setOnClickListener(EntrustClickListener(item, holder, item, data.size, position, mListener))
        holder.mPay.setOnClickListener(PayClickListener(item, holder, item, data.size, position, mListener))
        holder.mCancel.setOnClickListener(CancelClickListener(item, holder, item, data.size, position, mListener))
    }

    /** A row of layout item_my_order_goods, also used for undelivered orders. */
    class MyOrderUnPayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and left public, so both order adapters can set visibility and
         * listeners on these views.
         */
        val mCheck: CheckBox = itemView.findViewById(R.id.cb_item_my_order_goods)
        val mEntrust: TextView = itemView.findViewById(R.id.entrust_item_my_order_goods)
        val mPay: TextView = itemView.findViewById(R.id.pay_item_my_order_goods)
        val mCancel: TextView = itemView.findViewById(R.id.cancel_item_my_order_goods)

        fun bind(data: MyOrderUnPayData) = with(itemView) {
            val iv = findViewById<ImageView>(R.id.iv_item_my_order_goods)
            val phase = findViewById<TextView>(R.id.phase_item_my_order_goods)
            val number = findViewById<TextView>(R.id.number_item_my_order_goods)
            // Restored from data on every bind, so a recycled check box shows this order's choice
            // and not the previous one.
            mCheck.isChecked = data.isChecked
            MyAppGlideModule.loadRoundImage(iv.context, data.cover, 3, iv)
            findViewById<TextView>(R.id.name_item_my_order_goods).text = data.gname
            val score = data.asg_score
            // A null or 0 asg_score hides the phase label.
            if (score == null || score == 0) {
                phase.visibility = View.GONE
            } else {
                phase.visibility = View.VISIBLE
                // For example, phase ASG with score 9 shows ASG(9). Other phases show the phase
                // alone.
                phase.text = if (data.phase == "ASG") "${data.phase}($score)" else data.phase
            }
            // A null or empty asg_number hides the label. orEmpty keeps the text from containing
            // the word null.
            number.visibility = if (data.asg_number.isNullOrEmpty()) View.GONE else View.VISIBLE
            number.text = "编号：${data.asg_number.orEmpty()}"
            findViewById<TextView>(R.id.time_item_my_order_goods).text = data.add_time
            findViewById<MoneyTextView>(R.id.price_item_my_order_goods).text = data.price
            // The quantity has a leading x, so a buy_num of 2 shows x2.
            findViewById<TextView>(R.id.num_item_my_order_goods).text = "x${data.buy_num}"
            findViewById<ImageView>(R.id.ic_video).visibility = if (data.is_video == 1) View.VISIBLE else View.GONE
        }
    }
}
