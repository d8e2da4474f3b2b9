/*
 * Draws one lot of a settlement in the item_my_auction_entrust layout, which has more views than a
 * settlement row uses. bind fills the cover, name, phase, number and price from a Glist. It shows
 * the fixed status link only when mShowStatus is set, and hides the time, focus count, auctioned
 * mark and video badge on every bind. The holder finds all eleven views once per inflated row.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.Glist
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** A lot of a settlement; with mShowStatus the status text opens the deduction details. */
@EpoxyModelClass(layout = R.layout.item_my_auction_entrust)
abstract class SettleDetailsModel : EpoxyModelWithHolder<SettleDetailsModel.MyAuctionEntrustHolder>() {

    /**
     * Hashed, so a changed lot rebinds the row.
     */
    @EpoxyAttribute
    lateinit var data: Glist

    /**
     * Hashed, so switching it rebinds the row and shows or hides the status link.
     */
    @EpoxyAttribute
    var mShowStatus: Boolean = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    /**
     * Goes on the status text only; a click elsewhere on the row goes to listener.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var mStatusListener: View.OnClickListener? = null

    override fun bind(holder: MyAuctionEntrustHolder) {
        listener?.let { holder.mItemView.setOnClickListener(it) }
        mStatusListener?.let { holder.mStatus.setOnClickListener(it) }
        MyAppGlideModule.loadRoundImage(holder.mCover.context, data.cover, 5, holder.mCover)
        holder.mName.text = data.gname
        val score = data.asg_score
        // Same rules as HotAuctionGoodsHolder.bindGoods: a null or zero score hides the label;
        // phase "ASG" with score 7 shows ASG(7), and other phases show without the score.
        if (score == null || score == 0) {
            holder.mPhase.visibility = View.GONE
        } else {
            holder.mPhase.visibility = View.VISIBLE
            holder.mPhase.text = if (data.phase == "ASG") "${data.phase}($score)" else data.phase
        }
        // The text is set even when hidden; orEmpty keeps a null number from being printed as the
        // word null.
        holder.mNumber.visibility = if (data.asg_number.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.mNumber.text = "编号：${data.asg_number.orEmpty()}"
        holder.mPrice.text = data.price
        // A fixed label; nothing in data changes it.
        holder.mStatus.text = "扣款明细>"
        holder.mStatus.visibility = if (mShowStatus) View.VISIBLE else View.GONE
        // This row does not use these views; hiding them on every bind keeps a recycled row from
        // showing any of them.
        holder.mTime.visibility = View.GONE
        holder.mFocusNumber.visibility = View.GONE
        holder.mIVAuctioned.visibility = View.GONE
        holder.mICView.visibility = View.GONE
    }

    /**
     * Holds the views of the layout, including the ones bind always hides.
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
        lateinit var mIVAuctioned: ImageView
        lateinit var mICView: ImageView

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
