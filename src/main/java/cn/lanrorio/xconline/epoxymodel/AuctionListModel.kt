/*
 * Binds one MyAuctionData to an auction row of a RecyclerView built with Epoxy. The holder looks
 * up its views once in bindView, and bind fills them from data and the mode flags. When
 * mAuctionType is 2, the row shows the offer button and a heart icon; any other value shows a
 * sell-type badge and a bell whose state comes from mMsgStatus. Click listeners are left out of
 * the model's hash, so changing only a listener does not count as a model change.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyAuctionData
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** One auction row; mAuctionType 2 is the collectors' auction (offer button and heart icon). */
@EpoxyModelClass(layout = R.layout.item_auction_fragment)
abstract class AuctionListModel : EpoxyModelWithHolder<AuctionListModel.AuctionListHolder>() {

    /**
     * Must be set before bind runs, or reading the lateinit property throws.
     */
    @EpoxyAttribute
    lateinit var data: MyAuctionData

    @EpoxyAttribute
    var mMsgStatus: Boolean = false

    @EpoxyAttribute
    var mAuctionType: Int = 0

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var msgListener: View.OnClickListener? = null

    override fun bind(holder: AuctionListHolder) {
        // Each listener is set only when non-null, so a null listener leaves the earlier click
        // listener of a recycled view in place.
        listener?.let { holder.mItemView.setOnClickListener(it) }
        msgListener?.let { holder.mMsg.setOnClickListener(it) }
        MyAppGlideModule.loadRoundImage(holder.mImgv.context, data.cover, 3, holder.mImgv)
        holder.mName.text = data.gname
        val score = data.asg_score
        // A null or zero score hides the grade label. Otherwise an "ASG" phase gets its score
        // appended; for example, phase "ASG" with score 9 shows "ASG(9)", and any other phase
        // shows as it is.
        if (score == null || score == 0) {
            holder.mPhase.visibility = View.GONE
        } else {
            holder.mPhase.visibility = View.VISIBLE
            holder.mPhase.text = if (data.phase == "ASG") "${data.phase}($score)" else data.phase
        }
        if (data.asg_number.isNullOrEmpty()) {
            holder.mNumber.visibility = View.GONE
        } else {
            holder.mNumber.visibility = View.VISIBLE
            holder.mNumber.text = "编号：${data.asg_number}"
        }
        // Zero bids hides the count, but the text is still set; for example, cjnum 3 gives "3次出价".
        holder.mOfferNumber.visibility = if (data.cjnum == 0) View.GONE else View.VISIBLE
        holder.mOfferNumber.text = "${data.cjnum}次出价"
        holder.mPrice.text = data.price
        holder.mTime.text = data.etime
        // Mode 2 shows the offer button and a fixed heart, and ignores sell_type and mMsgStatus.
        if (mAuctionType == 2) {
            holder.mToOffer.visibility = View.VISIBLE
            holder.mSellType.visibility = View.GONE
            holder.mMsg.setImageResource(R.drawable.ic_attention_heart_sel)
        } else {
            holder.mToOffer.visibility = View.GONE
            holder.mSellType.visibility = View.VISIBLE
            // sell_type 4, 5 and 6 pick the text and background of the leading, out and proxy
            // badges; any other value hides the badge.
            when (data.sell_type) {
                4 -> {
                    holder.mSellType.text = "领先"
                    holder.mSellType.setBackgroundResource(R.drawable.bg_rad_ff5353_2dp)
                }
                5 -> {
                    holder.mSellType.text = "出局"
                    holder.mSellType.setBackgroundResource(R.drawable.bg_rad_888888_2dp)
                }
                6 -> {
                    holder.mSellType.text = "代理"
                    holder.mSellType.setBackgroundResource(R.drawable.bg_rad_75d2b3_2dp)
                }
                else -> holder.mSellType.visibility = View.GONE
            }
            holder.mMsg.setImageResource(if (mMsgStatus) R.drawable.attention_bell_sel else R.drawable.attention_bell_nor)
        }
        // Runs after the mode branch, so issell 2 hides the offer button even in mode 2.
        if (data.issell == 2) holder.mToOffer.visibility = View.GONE
        // An is_video() value of 1 shows the video icon; any other value hides it.
        holder.mICView.visibility = if (data.is_video() == 1) View.VISIBLE else View.GONE
    }

    class AuctionListHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mName: TextView
        lateinit var mPhase: TextView
        lateinit var mNumber: TextView
        lateinit var mOfferNumber: TextView
        lateinit var mPrice: MoneyTextView
        lateinit var mTime: TextView
        lateinit var mSellType: TextView
        lateinit var mToOffer: TextView
        lateinit var mMsg: ImageView
        lateinit var mICView: ImageView

        /**
         * Looks each view up once, so bind only reads these fields.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_auction_fragment)
            mName = itemView.findViewById(R.id.name_item_auction_fragment)
            mPhase = itemView.findViewById(R.id.phase_item_auction_fragment)
            mNumber = itemView.findViewById(R.id.number_item_auction_fragment)
            mOfferNumber = itemView.findViewById(R.id.offer_number_item_auction_fragment)
            mPrice = itemView.findViewById(R.id.price_item_auction_fragment)
            mTime = itemView.findViewById(R.id.time_item_auction_fragment)
            mSellType = itemView.findViewById(R.id.sell_type_item_auction)
            mToOffer = itemView.findViewById(R.id.to_offer_item_auction)
            mMsg = itemView.findViewById(R.id.msg_open_item_auction)
            mICView = itemView.findViewById(R.id.ic_video)
        }
    }
}
