/*
 * Renders one order row from a MyOrderUnReceived record, for an Epoxy-driven list built from
 * R.layout.item_un_received_view_layout. Epoxy first calls the holder's bindView once to look up
 * the child views. It then calls bind, which copies the record's id, status, delivery name,
 * covers, item count and price into those views and attaches any click listeners that were
 * supplied. The data field must be set on the model before bind runs.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyOrderUnReceived
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * The class is abstract because Epoxy generates the concrete subclass that builders use, with
 * setters for each annotated attribute.
 */
@EpoxyModelClass(layout = R.layout.item_un_received_view_layout)
abstract class MyOrderUnReceivedModel : EpoxyModelWithHolder<MyOrderUnReceivedModel.MyOrderUnReceivedHolder>() {

    /**
     * DoNotHash keeps the listener out of the model's equality and hash, so swapping only a
     * listener does not make Epoxy see the row as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var cancelListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var remindListener: View.OnClickListener? = null

    /**
     * Reading this in bind before it is assigned throws UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var data: MyOrderUnReceived

    /**
     * A null listener is skipped, so the view keeps whatever click listener it already had.
     */
    override fun bind(holder: MyOrderUnReceivedHolder) {

        if (listener != null) holder.mItemView.setOnClickListener(listener)

        if (cancelListener != null) holder.mCancelDelivery.setOnClickListener(cancelListener)

        if (remindListener != null) holder.mRemindDelivery.setOnClickListener(remindListener)

        with(holder.mGoodsBill) {
            text = "发货单" + data.id
        }

        // Only status 1 gets the first label set. Every other value, including 0 or unknown codes,
        // falls to the else branch, which also relabels the two action buttons.
        when (data.status) {
            1 -> {
                holder.mStatus.text = "已受理"
                holder.mCancelDelivery.text = "取消发货"
                holder.mRemindDelivery.text = "提醒发货"
            }
            else -> {
                holder.mStatus.text = "已发出"
                holder.mCancelDelivery.text = "查看物流"
                holder.mRemindDelivery.text = "确认收货"
            }
        }

        with(holder.mExpressType) {
            text = data.dc_name
        }

        // Each picture slot is shown when a cover exists for it and hidden otherwise.
        if (data.cover.isEmpty().not()) {
            holder.mPicOne.visibility = View.VISIBLE
            MyAppGlideModule.loadRoundImage(
                holder.mPicOne.context, data.cover[0],
                3, holder.mPicOne
            )
        } else {
            holder.mPicOne.visibility = View.GONE
        }
        // The slot count is fixed at three, so covers past index 2 are never shown. For example,
        // with two covers, slots one and two load and slot three is hidden.
        if (data.cover.size > 1) {
            holder.mPicTwo.visibility = View.VISIBLE
            MyAppGlideModule.loadRoundImage(
                holder.mPicTwo.context, data.cover[1],
                3, holder.mPicTwo
            )
        } else {
            holder.mPicTwo.visibility = View.GONE
        }
        if (data.cover.size > 2) {
            holder.mPicThree.visibility = View.VISIBLE
            MyAppGlideModule.loadRoundImage(
                holder.mPicThree.context, data.cover[2],
                3, holder.mPicThree
            )
        } else {
            holder.mPicThree.visibility = View.GONE
        }

        with(holder.mTotalNumber) {
            text = "共 " + data.num + " 项"
        }

        with(holder.mTotalPrice) {
            // The price is passed as its plain toString form, and any money formatting is left to
            // MoneyTextView.
            text = data.total_price.toString()
        }

        // The single-item block is shown only when num is exactly 1. Any other count, including 0,
        // hides it.
        if (data.num == 1) {
            holder.mCst.visibility = View.VISIBLE
            // This indexes gname without a size check, so it relies on gname holding at least one
            // name when num is 1.
            holder.mTitle.text = data.gname[0]
            holder.mNumber.text = "x1"
        } else {
            holder.mCst.visibility = View.GONE
        }
    }

    /**
     * Caches child views so that bind does not repeat findViewById lookups on every rebind.
     */
    class MyOrderUnReceivedHolder : EpoxyHolder() {

        lateinit var mItemView: View

        lateinit var mGoodsBill: TextView

        lateinit var mStatus: TextView

        lateinit var mExpressType: TextView

        lateinit var mPicOne: ImageView

        lateinit var mPicTwo: ImageView

        lateinit var mPicThree: ImageView

        lateinit var mTotalNumber: TextView

        lateinit var mTotalPrice: MoneyTextView

        lateinit var mRemindDelivery: TextView

        lateinit var mCancelDelivery: TextView

        lateinit var mCst: ConstraintLayout

        lateinit var mTitle: TextView

        lateinit var mNumber: TextView

        /**
         * Each id must exist in the item layout with a view type matching its field, or the lookup
         * or cast fails here.
         */
        override fun bindView(itemView: View) {

            mItemView = itemView

            mGoodsBill = itemView.findViewById(R.id.goods_bill_item_un_received)

            mStatus = itemView.findViewById(R.id.status_item_un_received)

            mExpressType = itemView.findViewById(R.id.express_type_item_un_received)

            mPicOne = itemView.findViewById(R.id.pic_one_item_un_received)

            mPicTwo = itemView.findViewById(R.id.pic_two_item_un_received)

            mPicThree = itemView.findViewById(R.id.pic_three_item_un_received)

            mTotalNumber = itemView.findViewById(R.id.total_number_item_un_received)

            mTotalPrice = itemView.findViewById(R.id.total_price_item_un_received)

            mRemindDelivery = itemView.findViewById(R.id.remind_delivery_item_un_received)

            mCancelDelivery = itemView.findViewById(R.id.cancel_delivery_item_un_received)

            mCst = itemView.findViewById(R.id.cst_item_un_received)

            mTitle = itemView.findViewById(R.id.title_item_un_received)

            mNumber = itemView.findViewById(R.id.number_item_un_received)
        }
    }

}
