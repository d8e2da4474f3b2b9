/*
 * Binds a list of ShopCarData cart entries into RecyclerView rows, each shown by a ShopCartHolder.
 * onBindViewHolder hands bind the entry, its position, the list size, the current listener and the
 * manager flag. bind styles the row corners by position, shows stock, price and quantity, and
 * routes taps to OnClickListener. setItemClickListener and setManager only store values, so they
 * reach a row only when that row is next bound.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ShopCarData
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView

class ShopCartAdapter(var data: ArrayList<ShopCarData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mListener: OnClickListener? = null
    var mIsManager = false
    /**
     * The position is used as the id, so an id belongs to a place in the list rather than to a
     * particular cart entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a ShopCartHolder, so this check passes for every row.
        if (holder is ShopCartHolder) {
            holder.bind(position, data[position], mListener, data.size, mIsManager)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToRoot false gives the row layout params from the parent while
        // leaving attachment to the RecyclerView.
        val detail = layoutInflater.inflate(
            R.layout.item_shop_cart_list_layout,
            parent, false
        )
        return ShopCartHolder(detail)
    }

    class ShopCartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            position: Int,
            data: ShopCarData,
            mListener: OnClickListener?,
            size: Int,
            mIsManager: Boolean
        ) {
            // Views are looked up again on every bind instead of being kept in the holder.
            val cst_parent = itemView.findViewById<ConstraintLayout>(R.id.cst_parent_item_shop_cart)
            val cb = itemView.findViewById<CheckBox>(R.id.cb_item_shop_cart)
            val select = itemView.findViewById<View>(R.id.select__item_shop_cart)
            val iv = itemView.findViewById<ImageView>(R.id.iv_item_shop_cart)
            val icVideo = itemView.findViewById<ImageView>(R.id.ic_video)
            val title = itemView.findViewById<TextView>(R.id.title_item_shop_cart)
            val type = itemView.findViewById<TextView>(R.id.type_item_shop_cart)
            val storage = itemView.findViewById<TextView>(R.id.storage_item_shop_cart)
            val price = itemView.findViewById<MoneyTextView>(R.id.price_item_shop_cart)
            val sub = itemView.findViewById<TextView>(R.id.sub_item_shop_cart)
            val num = itemView.findViewById<TextView>(R.id.num_item_shop_cart)
            val add = itemView.findViewById<TextView>(R.id.add_item_shop_cart)
            val cst_sub_add = itemView.findViewById<ConstraintLayout>(R.id.cst_sub_add_item_shop_cart)
            //无库存时显示
            val tv_no_storage = itemView.findViewById<View>(R.id.view_no_storage)
            // Corners follow the row's place in the list. With size 3, position 0 gets rounded top
            // corners, position 1 a flat white background, and position 2 rounded bottom corners.
            // A single row is rounded on all sides.
            if (size == 1) {
                cst_parent.setBackgroundResource(R.drawable.bg_rad_ffffff_5dp)
            } else {
                if (position == 0) {
                    cst_parent.setBackgroundResource(R.drawable.bg_rad_ffffff_top_5dp)
                } else if (position == size - 1) {
                    cst_parent.setBackgroundResource(R.drawable.bg_rad_ffffff_bottom_5dp)
                } else {
                    cst_parent.setBackgroundResource(R.color.color_FFFFFF)
                }
            }
            // The minus button is disabled and greyed out at quantity 1, so it cannot lower the
            // quantity below 1.
            sub.isEnabled = data.cnum > 1
            sub.setTextColor(getColor(if (data.cnum > 1) R.color.color_1A1A1A else R.color.color_AAAAAA))

            // With zero stock the quantity controls become INVISIBLE, which keeps their space, and
            // the no-stock overlay is shown. Otherwise the overlay is GONE.
            cst_sub_add.visibility=if (data.gnum ==0)  View.INVISIBLE else View.VISIBLE
            tv_no_storage.visibility = if (data.gnum ==0)  View.VISIBLE else View.GONE
            cb.isChecked = data.isChecked
            MyAppGlideModule.loadRoundImage(iv.context, data.cover, 3, iv)
            icVideo.visibility = if (data.is_video == 1) View.VISIBLE else View.GONE
            title.text = data.gname
            // The grade label is hidden when asg_score is the string "0". For phase "ASG" the
            // score is added in brackets, giving for example ASG(90).
            if(data.asg_score=="0"){
                type.visibility=View.GONE
            }else{
                type.visibility=View.VISIBLE
                if(data.phase=="ASG"){
                    type.text=data.phase+"("+data.asg_score+")"
                }else{
                    type.text=data.phase.toString()
                }
            }
            storage.text = "剩余" + data.gnum.toString() + "件"
            price.text = data.price.toString()
            num.text = data.cnum.toString()
            // Each lambda reads mListener as it was at bind time. The check area and row taps
            // report gid, while add and subtract report cart_id.
            select.setOnClickListener {
                mListener?.onCheckClick(data.gid)
            }
            sub.setOnClickListener {
                mListener?.onSubClick(data.cart_id)
            }
            add.setOnClickListener {
                mListener?.onAddClick(data.cart_id)
            }

            itemView.setOnClickListener {
                mListener?.onClick(data.gid)
            }

            // In manager mode the out-of-stock overlay is made unclickable, so its taps fall
            // through to the row. Otherwise it opens the item like a tap on the row.
            tv_no_storage.isClickable = !mIsManager
            tv_no_storage.isFocusable = !mIsManager

            if (!mIsManager) tv_no_storage.setOnClickListener { mListener?.onClick(data.gid) }
        }

    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    /**
     * Callbacks for taps on a row; which id each one receives is set in bind.
     */
    interface OnClickListener {
        fun onClick(id: Int)
        fun onCheckClick(id: Int)
        fun onAddClick(cart_id: Int)
        fun onSubClick(cart_id: Int)
    }

    /**
     * Only stores the flag, so rows already on screen keep their old overlay behaviour until they
     * are bound again.
     */
    fun setManager(isManager: Boolean) {
        mIsManager = isManager
    }
}
