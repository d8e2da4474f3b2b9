/*
 * Binds each MallItemData into a row of item_fixed_price_list with three tap targets: the whole
 * row, the buy text and the heart. Each one passes the full item to the listener. Unlike the
 * filtered goods lists, the heart passes the item itself, so the caller works out the new isfav.
 * The listener is handed to the holder at bind time, so a later setItemClickListener reaches only
 * rows bound afterwards.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MallItemData
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView

/** Fixed-price goods: a row opens details, the cart button adds it, the heart flips isfav. */
class FixedPriceListAdapter(var data: ArrayList<MallItemData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(data: MallItemData)
        fun onAddCar(data: MallItemData)
        fun onFav(data: MallItemData)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FixedPriceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fixed_price_list, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FixedPriceHolder) holder.bind(data[position], mListener)
    }

    class FixedPriceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: MallItemData, listener: OnClickListener?) = with(itemView) {
            val iv = findViewById<ImageView>(R.id.iv_item_fixed_price)
            val type = findViewById<TextView>(R.id.type_item_fixed_price)
            val fav = findViewById<ImageView>(R.id.fav_item_fixed_price)
            MyAppGlideModule.loadRoundImage(iv.context, data.cover, 3, iv)
            findViewById<TextView>(R.id.title_item_fixed_price).text = data.gname
            // Here asg_score is compared as text, so null or exactly "0" hides the label.
            if (data.asg_score == null || data.asg_score == "0") {
                type.visibility = View.GONE
            } else {
                type.visibility = View.VISIBLE
                // For example, phase ASG with asg_score "9" shows ASG(9). Other phases show the
                // phase alone.
                type.text = if (data.phase == "ASG") "${data.phase}(${data.asg_score})" else data.phase
            }
            // The stock count sits inside a fixed label, so gnum 3 gives 库存3件.
            findViewById<TextView>(R.id.storage_item_fixed_price).text = "库存${data.gnum}件"
            findViewById<MoneyTextView>(R.id.price_item_fixed_price).text = data.price
            findViewById<ImageView>(R.id.ic_video).visibility = if (data.is_video == 1) View.VISIBLE else View.GONE
            fav.setImageResource(if (data.isfav == 1) R.drawable.shop_heart_sel else R.drawable.shop_heart_nor)
            setOnClickListener { listener?.onClick(data) }
            // The buy text has its own listener, so a tap on it reaches onAddCar and not the row's
            // onClick.
            findViewById<TextView>(R.id.buy_item_fixed_price).setOnClickListener { listener?.onAddCar(data) }
            // Sends the item unchanged. Flipping isfav and rebinding are left to the listener.
            fav.setOnClickListener { listener?.onFav(data) }
        }
    }
}
