/*
 * Draws one lot of an auction session. bind wires the row and heart listeners and hands the lot's
 * fields to HotAuctionGoodsHolder.bindGoods. It then sets the end time and picks the heart image
 * from mIsFave. bindGoods holds the display rules: a phase label only for a nonzero score, a
 * number line only when there is a number, an offer count only when it is nonzero, and a video
 * badge when isVideo is 1. Because these rules live in the holder, other code can fill the same
 * layout without the model.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.AuctionGoodsListData
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** A lot of an auction session; the heart shows mIsFave and favListener toggles it. */
@EpoxyModelClass(layout = R.layout.item_hot_auction_goods)
abstract class HotAuctionGoodsModel : EpoxyModelWithHolder<HotAuctionGoodsModel.HotAuctionGoodsHolder>() {

    /**
     * Hashed, so a changed lot rebinds the row.
     */
    @EpoxyAttribute
    lateinit var data: AuctionGoodsListData

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var favListener: View.OnClickListener? = null

    /**
     * Hashed, so flipping it rebinds the row and swaps the heart image.
     */
    @EpoxyAttribute
    var mIsFave: Boolean = false

    override fun bind(holder: HotAuctionGoodsHolder) {
        listener?.let { holder.mItemView.setOnClickListener(it) }
        favListener?.let { holder.mFav.setOnClickListener(it) }
        // Arguments follow the bindGoods order: score is asg_score, number is asg_number, and
        // cjnum feeds the offer count view.
        holder.bindGoods(data.cover, data.gname, data.phase, data.asg_score, data.asg_number, data.cjnum, data.price_c, data.is_video)
        holder.mTime.text = data.etime
        // Set on every bind, so a recycled row never keeps the other heart image.
        holder.mFav.setImageResource(if (mIsFave) R.drawable.shop_heart_sel else R.drawable.shop_heart_nor)
    }

    /** Also the row holder of the goods list adapters, which inflate the same layout. */
    class HotAuctionGoodsHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mName: TextView
        lateinit var mPhase: TextView
        lateinit var mNumber: TextView
        lateinit var mOfferNumber: TextView
        lateinit var mTime: TextView
        lateinit var mPrice: MoneyTextView
        lateinit var mFav: ImageView
        lateinit var mICView: ImageView

        /**
         * Each view it touches is set in both branches, so a reused row shows no stale phase,
         * number, count or badge.
         */
        fun bindGoods(cover: String, name: String, phase: String, score: Int?, number: String?, cjnum: Int, price: String, isVideo: Int) {
            MyAppGlideModule.loadRoundImage(mImgv.context, cover, 3, mImgv)
            mName.text = name
            // A null or zero score hides the label. Example: phase "ASG" with score 9 shows
            // ASG(9); any other phase with score 9 shows the phase alone.
            if (score == null || score == 0) {
                mPhase.visibility = View.GONE
            } else {
                mPhase.visibility = View.VISIBLE
                mPhase.text = if (phase == "ASG") "$phase($score)" else phase
            }
            // The text is set even when hidden; orEmpty keeps a null number from being printed as
            // the word null.
            mNumber.visibility = if (number.isNullOrEmpty()) View.GONE else View.VISIBLE
            mNumber.text = "编号：${number.orEmpty()}"
            // Example: cjnum 0 hides the view; cjnum 4 shows 4 followed by the fixed suffix.
            mOfferNumber.visibility = if (cjnum == 0) View.GONE else View.VISIBLE
            mOfferNumber.text = "${cjnum}次出价"
            mPrice.text = price
            // Only 1 shows the badge; 0 or any other value hides it.
            mICView.visibility = if (isVideo == 1) View.VISIBLE else View.GONE
        }

        /**
         * Made public so code outside the model can bind the views of an inflated row itself.
         */
        public override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.auction_goods_imgv)
            mName = itemView.findViewById(R.id.auction_goods_title)
            mPhase = itemView.findViewById(R.id.auction_goods_phase)
            mNumber = itemView.findViewById(R.id.auction_goods_number)
            mOfferNumber = itemView.findViewById(R.id.offer_number)
            mTime = itemView.findViewById(R.id.auction_goods_time)
            mPrice = itemView.findViewById(R.id.auction_goods_price)
            mFav = itemView.findViewById(R.id.item_fav_status)
            mICView = itemView.findViewById(R.id.ic_video)
        }
    }
}
