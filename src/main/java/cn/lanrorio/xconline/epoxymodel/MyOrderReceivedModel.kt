/*
 * Renders one received order as a row in an Epoxy list. Epoxy first calls the holder's bindView to
 * look up the row's child views, then calls bind to fill them from data and attach the click
 * listener. A row with exactly one item shows a detail block with its title and count. Rows with
 * more items show up to three cover thumbnails instead.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyOrderReceived
import cn.lanrorio.xconline.image.MyAppGlideModule

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_received_view_layout)
abstract class MyOrderReceivedModel: EpoxyModelWithHolder<MyOrderReceivedModel.MyOrderReceivedHolder>() {

    @EpoxyAttribute
    lateinit var data: MyOrderReceived

    /**
     * DoNotHash leaves the listener out of the model's equality, so a new listener instance on its
     * own does not make Epoxy treat the row as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: MyOrderReceivedHolder) {
        // Set on every bind so that a null listener clears one left over from an earlier use of
        // the recycled view.
        holder.mItemView.setOnClickListener(listener)
        holder.mGoodsBill.text = "发货单${data.id}"

        // Every received order is shown as completed, whatever its status
        when(data.status){
            else -> holder.mStatus.text = "交易成功"
        }
        // The guard keeps an empty cover list from indexing out of range.
        if (data.cover.isNotEmpty()) {
            val picOne = holder.mPicOne
            MyAppGlideModule.loadRoundImage(picOne.context,data.cover[0],3,picOne)
        }
        holder.mTotalNumber.text = "共 ${data.num} 项"
        holder.mTotalPrice.text = "¥${data.total_price}"
        // Because holders are reused, each branch sets the visibility of every view it toggles.
        // For example, a num 1 row hides pictures two and three, and a later num 3 row with two
        // covers hides the detail block and shows picture two again.
        if (data.num == 1){
            holder.mCst.visibility = View.VISIBLE
            holder.mPicTwo.visibility = View.GONE
            holder.mPicThree.visibility = View.GONE
            holder.mTitle.text = data.gname[0]
            holder.mNumber.text = "x1"
        }else{
            holder.mCst.visibility = View.GONE
            // Thumbnails follow the cover size, not num: num 4 with two covers shows picture two
            // and hides picture three.
            if (data.cover.size > 1){
                val picTwo = holder.mPicTwo
                picTwo.visibility = View.VISIBLE
                MyAppGlideModule.loadRoundImage(picTwo.context,data.cover[1],3,picTwo)
            } else holder.mPicTwo.visibility = View.GONE
            if (data.cover.size > 2){
                val picThree = holder.mPicThree
                picThree.visibility = View.VISIBLE
                MyAppGlideModule.loadRoundImage(picThree.context,data.cover[2],3,picThree)
            } else holder.mPicThree.visibility = View.GONE
        }
    }

    class MyOrderReceivedHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mGoodsBill: TextView
        lateinit var mStatus: TextView
        lateinit var mPicOne: ImageView
        lateinit var mPicTwo: ImageView
        lateinit var mPicThree: ImageView
        lateinit var mTotalNumber: TextView
        lateinit var mTotalPrice: TextView
        lateinit var mCst: ConstraintLayout
        lateinit var mTitle: TextView
        lateinit var mType: TextView
        lateinit var mNumber: TextView

        /**
         * Must run before bind, since reading any of these lateinit fields before it throws.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mGoodsBill = itemView.findViewById(R.id.goods_bill_item_received)
            mStatus = itemView.findViewById(R.id.status_item_received)
            mPicOne = itemView.findViewById(R.id.iv_one_item_received)
            mPicTwo = itemView.findViewById(R.id.iv_two_item_received)
            mPicThree = itemView.findViewById(R.id.iv_three_item_received)
            mTotalNumber = itemView.findViewById(R.id.total_number_item_received)
            mTotalPrice = itemView.findViewById(R.id.total_price_item_received)
            mCst = itemView.findViewById(R.id.cst_item_received)
            mTitle = itemView.findViewById(R.id.title_item_received)
            mType = itemView.findViewById(R.id.type_item_received)
            mNumber = itemView.findViewById(R.id.number_item_received)
        }
    }
}
