/*
 * Renders one Entrust record as an Epoxy list row. Epoxy creates a HotAuctionGoodsHolder whose
 * bindView caches the row's child views, then bind copies the record's cover, name, phase, number,
 * time and price into those views and attaches up to three click listeners. The cached views must
 * exist before bind runs, which Epoxy's holder lifecycle provides.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.Entrust
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_order_entrust_view_layout)
abstract class OrderEntrustListModel : EpoxyModelWithHolder<OrderEntrustListModel.HotAuctionGoodsHolder>() {

    @EpoxyAttribute
    lateinit var data: Entrust

    /**
     * DoNotHash keeps this and the next two listeners out of the model's equality checks, so a new
     * listener instance alone does not make Epoxy rebind the row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var cancelListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var modifyListener: View.OnClickListener? = null

    override fun bind(holder: HotAuctionGoodsHolder) {
        //整个的监听
        if (listener != null) holder.mItemView.setOnClickListener(listener)
        // Null listeners are skipped rather than cleared, so a recycled row keeps any listener set
        // by an earlier bind.
        if (cancelListener != null) holder.mCancel.setOnClickListener(cancelListener)
        if (modifyListener != null) holder.mModify.setOnClickListener(modifyListener)
        MyAppGlideModule.loadRoundImage(holder.mImgv.context, data.cover, 3, holder.mImgv)
        holder.mTitle.setText(data.gname)
        // The phase label shows only for a non-zero score: phase "ASG" with score 85 reads
        // "ASG(85)", and any other phase is shown without the score.
        if (data.asg_score == null || data.asg_score == 0) holder.mPhase.visibility = View.GONE
        else {
            holder.mPhase.visibility = View.VISIBLE
            if (data.phase == "ASG") {
                holder.mPhase.setText(data.phase+"("+data.asg_score+")")
            }else {


                holder.mPhase.setText(data.phase.toString())
            }
        }
        // A null or empty number hides the label; "A12" shows as "编号：A12".
        if (data.asg_number == null || data.asg_number!!.isEmpty()) holder.mNumber.visibility = View.GONE
        else {
            holder.mNumber.visibility = View.VISIBLE
            holder.mNumber.setText("编号：" + data.asg_number)
        }
        holder.mTime.setText(data.ptime)
        holder.mPrice.setText(data.price.toString())
    }

    class HotAuctionGoodsHolder : EpoxyHolder() {
        lateinit var mImgv: ImageView
        lateinit var mItemView: View
        lateinit var mTitle: TextView
        lateinit var mPhase: TextView
        lateinit var mNumber: TextView
        lateinit var mTime: TextView
        lateinit var mPrice: MoneyTextView
        lateinit var mCancel: TextView
        lateinit var mModify: TextView

        /**
         * Runs when the row view is created, before bind, so that bind reuses these lookups
         * instead of searching the view tree again.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_order_entrust)
            mTitle = itemView.findViewById(R.id.name_item_order_entrust)
            mPhase = itemView.findViewById(R.id.phase_item_order_entrust)
            mNumber = itemView.findViewById(R.id.number_item_order_entrust)
            mTime = itemView.findViewById(R.id.time_item_order_entrust)
            mPrice = itemView.findViewById(R.id.price_item_order_entrust)
            mCancel = itemView.findViewById(R.id.cancel_entrust)
            mModify = itemView.findViewById(R.id.modify_auction_price)
        }
    }
}
