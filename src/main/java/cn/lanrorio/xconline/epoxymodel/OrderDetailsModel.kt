/*
 * Renders one order row in an Epoxy list. Epoxy inflates the item_ensure_order_goods layout,
 * EnsureOrderInfoHolder.bindView caches its child views once per view, and bind then fills those
 * views from the Order in data each time the row is bound. Both data and the holder's lateinit
 * views must be set before bind runs.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.Order
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_ensure_order_goods)
abstract class OrderDetailsModel : EpoxyModelWithHolder<OrderDetailsModel.EnsureOrderInfoHolder>() {

    @EpoxyAttribute
    lateinit var data: Order

    /**
     * DoNotHash keeps the listener out of Epoxy's model diffing, so a model whose only change is a
     * new listener does not count as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: EnsureOrderInfoHolder) {
        holder.mItemView.setOnClickListener(listener)
        MyAppGlideModule.loadRoundImage(holder.mCover.context, data.cover, 3, holder.mCover)
        holder.mName.text = data.gname
        // A zero asg_score hides the phase label. Otherwise an "ASG" phase shows its score, for
        // example phase "ASG" with score 85 gives "ASG(85)", and any other phase is shown as it
        // is.
        if (data.asg_score == 0) {
            holder.mPhase.visibility = View.GONE
        } else {
            holder.mPhase.visibility = View.VISIBLE
            if (data.phase == "ASG") {
                holder.mPhase.text = "${data.phase}(${data.asg_score})"
            } else {
                holder.mPhase.text = data.phase.toString()
            }
        }

        // The number label is shown only when asg_number is neither null nor empty.
        if (data.asg_number.isNullOrEmpty()) {
            holder.mNumber.visibility = View.GONE
        } else {
            holder.mNumber.visibility = View.VISIBLE
            holder.mNumber.text = "编号：${data.asg_number}"
        }

        holder.mTime.text = data.add_time
        holder.mPrice.text = data.order_price.toString()
        // The video icon is shown only when is_video is exactly 1; any other value hides it.
        holder.mICView.visibility = if (data.is_video == 1) View.VISIBLE else View.GONE
        holder.mGoodsNumber.text = "x${data.buy_num}"
    }

    class EnsureOrderInfoHolder : EpoxyHolder() {

        lateinit var mItemView: View

        lateinit var mCover: ImageView

        lateinit var mName: TextView

        lateinit var mPhase: TextView

        lateinit var mNumber: TextView

        lateinit var mTime: TextView

        lateinit var mPrice: MoneyTextView

        lateinit var mICView: ImageView

        lateinit var mCollectionCertificate: TextView

        lateinit var mGoodsNumber: TextView

        /**
         * Epoxy calls this when it creates the view, before any bind. Each findViewById result is
         * stored once here, so bind does no lookups.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mCover = itemView.findViewById(R.id.cover_item_ensure_order)
            mName = itemView.findViewById(R.id.name_item_ensure_order)
            mPhase = itemView.findViewById(R.id.phase_item_ensure_order)
            mNumber = itemView.findViewById(R.id.number_item_ensure_order)
            mTime = itemView.findViewById(R.id.time_item_ensure_order)
            mPrice = itemView.findViewById(R.id.price_item_ensure_order)
            mICView = itemView.findViewById(R.id.ic_video)
            mCollectionCertificate = itemView.findViewById(R.id.collection_certificate_item_ensure_order)
            mGoodsNumber = itemView.findViewById(R.id.goods_number_item_ensure_order)
        }
    }

}
