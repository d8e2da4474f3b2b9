/*
 * Shows one traded-goods record from NewDealGoods as a list row built with Epoxy. The holder's
 * bindView looks up the row's child views once, and bind then fills those cached views from data
 * each time the row is bound. bind also sets which labels and icons are visible, based on fields
 * of the record. Because rows get reused, every view that can change gets an explicit visibility
 * on each bind.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DETAILS_TYPE_GOODS
import cn.lanrorio.xconline.data.NewDealGoods
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * The layout is item_hot_auction_goods, so the view ids looked up in bindView must exist in that
 * layout.
 */
@EpoxyModelClass(layout = R.layout.item_hot_auction_goods)
abstract class NewDealGoodsModel :EpoxyModelWithHolder<NewDealGoodsModel.HotAuctionGoodsHolder>() {

    @EpoxyAttribute
    lateinit var data: NewDealGoods

    /**
     * Excluded from Epoxy's equals and hashCode, so passing a new listener instance does not by
     * itself mark the model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: HotAuctionGoodsHolder) {
        listener?.let {
            holder.mItemView.setOnClickListener(listener)
        }

        holder.mImgv.let {
            MyAppGlideModule.loadRoundImage(it.context, data.cover, 3, it)
        }

        holder.mTitle.text = data.gname
        // The phase label appears only for a non-null, nonzero asg_score. The score is appended
        // only when the phase is "ASG", for example phase "ASG" with score 85 gives "ASG(85)",
        // while other phases show just the phase text.
        if (data.asg_score != null && data.asg_score != 0) {
            holder.mPhase.visibility = View.VISIBLE
            if (data.phase == "ASG") {
                holder.mPhase.text = "${data.phase}(${data.asg_score})"
            } else {
                holder.mPhase.text = "${data.phase}"
            }
        } else {
            holder.mPhase.visibility = View.GONE
        }
        holder.mNumber.visibility = View.GONE
        holder.mTime.visibility = View.VISIBLE
        holder.mTime.text = data.add_time
        holder.mPrice.text = "${data.price_c}"
        holder.mOfferNumber.visibility = View.GONE
        holder.mOfferNumber.visibility = View.VISIBLE
        val count = data.cjnum
        // A bid count of 0 hides the label, and any other value, such as 3, shows "3次出价".
        when (count) {
            0 -> holder.mOfferNumber.visibility = View.GONE
            else -> {
                holder.mOfferNumber.visibility = View.VISIBLE
                holder.mOfferNumber.text = "$count" + "次出价"
            }
        }
        // This icon appears only when gtype equals DETAILS_TYPE_GOODS.
        holder.mYKJ.visibility = if (data.gtype == DETAILS_TYPE_GOODS) View.VISIBLE else View.GONE
        holder.mFavStatus.visibility = View.GONE
        // The video marker is shown only when is_video is exactly 1.
        holder.mICView.visibility = if (data.is_video == 1) View.VISIBLE else View.GONE
    }

    class HotAuctionGoodsHolder:EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mICView: ImageView
        lateinit var mTitle: TextView
        lateinit var mPhase: TextView
        lateinit var mNumber: TextView
        lateinit var mTime: TextView
        lateinit var mOfferNumber: TextView
        lateinit var mPrice: MoneyTextView
        lateinit var mFavStatus: ImageView
        lateinit var mYKJ: ImageView

        /**
         * Runs once per holder, so bind reuses these references instead of searching the view tree
         * on each bind.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.auction_goods_imgv)
            mTitle = itemView.findViewById(R.id.auction_goods_title)
            mPhase = itemView.findViewById(R.id.auction_goods_phase)
            mNumber = itemView.findViewById(R.id.auction_goods_number)
            mTime = itemView.findViewById(R.id.auction_goods_time)
            mOfferNumber = itemView.findViewById(R.id.offer_number)
            mPrice = itemView.findViewById(R.id.auction_goods_price)
            mFavStatus = itemView.findViewById(R.id.item_fav_status)
            mICView = itemView.findViewById(R.id.ic_video)
            mYKJ = itemView.findViewById(R.id.iv_ykj)
        }
    }
}
