/*
 * Renders one auction entrust entry in an Epoxy list. Epoxy's generated subclass supplies `data`
 * and the two click listeners. It calls the holder's `bindView` before `bind`, so the lateinit
 * views are set before `bind` fills them from `data`. The status label comes from `issell`, and
 * for `issell` 4 from `settle_status` as well.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyAuctionEntrustData
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_my_auction_entrust)
abstract class MyAuctionEntrustModel : EpoxyModelWithHolder<MyAuctionEntrustModel.MyAuctionEntrustHolder>() {

    /**
     * DoNotHash leaves the listeners out of Epoxy's model equality, so a new listener instance
     * alone does not make Epoxy rebind the row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener?=null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var settleDetailsListener: View.OnClickListener?=null

    @EpoxyAttribute
    lateinit var data: MyAuctionEntrustData

    /**
     * Both listeners are set on every bind, even when null, because rows are recycled and would
     * otherwise keep an earlier item's handler.
     */
    override fun bind(holder: MyAuctionEntrustHolder) {
        if (listener != null) {
            holder.mItemView.setOnClickListener(listener)
        } else {
            holder.mItemView.setOnClickListener(null)
        }
        if (settleDetailsListener != null) {
            holder.mStatus.setOnClickListener(settleDetailsListener)
        } else {
            holder.mStatus.setOnClickListener(null)
        }

        MyAppGlideModule.loadRoundImage(holder.mCover.context,data.cover,5,holder.mCover)
        holder.mName.text = data.gname
        // The phase label shows only when `asg_score` is non-null and non-zero. Only the "ASG"
        // phase adds the score, so phase "ASG" with score 85 shows "ASG(85)", while any other
        // phase shows alone.
        if (data.asg_score!=null&&data.asg_score!=0) {
            holder.mPhase.visibility = View.VISIBLE
            if ("ASG" == data.phase) {
                holder.mPhase.text =data.phase+"("+data.asg_score+")"
            } else {
                holder.mPhase.text = data.phase.toString()
            }
        } else {
            holder.mPhase.visibility = View.GONE
        }

        // The number row hides for both a null and an empty `asg_number`.
        if (data.asg_number != null && data.asg_number!!.isNotEmpty()) {
            holder.mNumber.visibility = View.VISIBLE
            holder.mNumber.text = "编号："+data.asg_number
        } else {
            holder.mNumber.visibility = View.GONE
        }

        holder.mTime.text = data.etime
        holder.mPrice.text = data.price_c.toString()

        // The auctioned badge appears only for `issell` 4, the same case in which the status label
        // shows settlement progress.
        holder.mIVAuctioned.visibility = if (data.issell == 4) View.VISIBLE else View.GONE

        // Visibility is reset here because `settle_status` 0 hides the label, and a recycled row
        // would otherwise stay hidden.
        holder.mStatus.visibility = View.VISIBLE
        when (data.issell) {
            3 -> holder.mStatus.setText("竞买中")
            2 -> holder.mStatus.setText("预展")
            // The settlement texts end in ">" because `mStatus` carries `settleDetailsListener`.
            4 -> {
                when (data.settle_status) {
                    0 -> {
                        holder.mStatus.visibility = View.GONE
                    }
                    3 -> {
                        holder.mStatus.text = "已结算>"
                    }
                    2 -> {
                        holder.mStatus.text = "结算中>"
                    }
                    1 -> {
                        holder.mStatus.text = "待结算>"
                    }
                }

            }
            5 -> holder.mStatus.setText("不支付")
            6 -> holder.mStatus.setText("流标")
            7 -> holder.mStatus.setText("撤标")
            8 -> holder.mStatus.setText("下架")
        }
        // The video icon shows only when `is_video()` returns exactly 1.
        holder.mICView.visibility = if (data.is_video()==1) View.VISIBLE else View.GONE
        holder.mFocusNumber.text = data.fav_num.toString() + "人关注"

    }


    /**
     * The holder caches the item's view lookups, so `bind` does not repeat `findViewById` for
     * every item.
     */
    class MyAuctionEntrustHolder : EpoxyHolder() {
        lateinit var mItemView: View

        lateinit var mCover: ImageView
        lateinit var mName: TextView
        lateinit var mPhase: TextView
        lateinit var mNumber: TextView
        lateinit var mTime: TextView
        lateinit var mPrice: MoneyTextView
        lateinit var mFocusNumber: TextView
        lateinit var mStatus: TextView
        lateinit var mICView: ImageView
        lateinit var mIVAuctioned: ImageView

        /**
         * The R.id names must match views in `item_my_auction_entrust`; `findViewById` returns
         * null for a missing id, and the non-null lateinit fields would then fail.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mCover = itemView.findViewById(R.id.iv_item_my_auction_entrust)
            mName = itemView.findViewById(R.id.name_item_my_auction_entrust)
            mPhase = itemView.findViewById(R.id.phase_item_my_auction_entrust)
            mNumber = itemView.findViewById(R.id.number_item_my_auction_entrust)
            mTime = itemView.findViewById(R.id.time_item_my_auction_entrust)
            mPrice = itemView.findViewById(R.id.price_item_my_auction_entrust)
            mFocusNumber = itemView.findViewById(R.id.focus_item_my_auction_entrust)
            mStatus = itemView.findViewById(R.id.status_item_my_auction_entrust)
            mIVAuctioned = itemView.findViewById(R.id.iv_auctioned_my_auction_entrust)
            mICView = itemView.findViewById(R.id.ic_video)
        }

    }

}
