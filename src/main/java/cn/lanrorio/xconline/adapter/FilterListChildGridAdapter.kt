/*
 * Binds each ScreenGoods into a cell of item_filter_list_child_grid and sends row taps and heart
 * taps to one listener. The heart reports the opposite of the current isfav. Its icon changes only
 * after data is updated and the cell is rebound. The listener is passed to the holder at bind
 * time, so each cell keeps the one that was set when it was last bound.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ScreenGoods
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView

/** The grid form of a filtered goods list: cover, name, phase, price and heart. */
class FilterListChildGridAdapter(var data: ArrayList<ScreenGoods>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mListener: OnClickListener? = null

    /** onFav gets the goods id, the wanted isfav (1 follow, 0 unfollow) and the goods type. */
    interface OnClickListener {
        fun onClick(gid: Int)
        fun onFav(gid: Int, status: Int, gtype: Int)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GridHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_list_child_grid, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GridHolder) holder.bind(data[position], mListener)
    }

    class GridHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: ScreenGoods, listener: OnClickListener?) = with(itemView) {
            val iv = findViewById<ImageView>(R.id.iv_item_filter_grid)
            val phase = findViewById<TextView>(R.id.phase_item_filter_grid)
            val fav = findViewById<ImageView>(R.id.fav_item_filter_grid)
            MyAppGlideModule.loadRoundImage(iv.context, data.cover, 3, iv)
            findViewById<TextView>(R.id.name_item_filter_grid).text = data.gname
            val score = data.asg_score
            // A null or zero asg_score hides the phase label, even when phase has text.
            if (score == null || score == 0) {
                phase.visibility = View.GONE
            } else {
                phase.visibility = View.VISIBLE
                // Only phase ASG gets the score appended. For example, phase ASG with score 9
                // shows ASG(9), while other phases show the phase alone.
                phase.text = if (data.phase == "ASG") "${data.phase}($score)" else data.phase
            }
            findViewById<MoneyTextView>(R.id.price_item_filter_grid).text = data.price_c
            // Set both ways on every bind, so a recycled cell does not keep the video icon of an
            // earlier item.
            findViewById<ImageView>(R.id.ic_video).visibility = if (data.is_video == 1) View.VISIBLE else View.GONE
            fav.setImageResource(if (data.isfav == 1) R.drawable.shop_heart_sel else R.drawable.shop_heart_nor)
            setOnClickListener { listener?.onClick(data.gid) }
            // An isfav of 1 requests 0, and any other value requests 1.
            fav.setOnClickListener { listener?.onFav(data.gid, if (data.isfav == 1) 0 else 1, data.gtype) }
        }
    }
}
