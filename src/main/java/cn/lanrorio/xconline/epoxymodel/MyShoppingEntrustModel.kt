/*
 * Binds one shopping-entrust record into a recycled list row through Epoxy. The generated subclass
 * supplies `data` and `listener`. Epoxy calls `bindView` on a fresh holder to cache the row's
 * child views, then calls `bind` to copy the record's cover, name, phase, number, price and video
 * flag into them. Because rows are reused, `bind` sets each optional view's visibility on both
 * branches.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyShoppingEntrust
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder


@EpoxyModelClass(layout = R.layout.item_my_auction_entrust)
abstract class MyShoppingEntrustModel : EpoxyModelWithHolder<MyShoppingEntrustModel.MyAuctionEntrustHolder>() {

    /**
     * Compared in Epoxy's model diffing, so a changed record makes Epoxy rebind the row.
     */
    @EpoxyAttribute
    lateinit var data: MyShoppingEntrust

    /**
     * Left out of hashing, so swapping only the listener does not make Epoxy treat the model as
     * changed.
     */
    @EpoxyAttribute(hash = false)
    var listener: View.OnClickListener? = null

    override fun bind(holder: MyAuctionEntrustHolder) {
        listener?.let {
            holder.mItemView.setOnClickListener(listener)
        }

        MyAppGlideModule.loadRoundImage(holder.mCover.context,
                                        data.cover,
                                        5,
                                        holder.mCover)

        holder.mName.text = data.gname

        // A null or zero score hides the phase label entirely, even when a phase is set.
        if (data.asg_score == null || data.asg_score == 0) {
            holder.mPhase.visibility = View.GONE
        } else {
            holder.mPhase.visibility = View.VISIBLE
            // For phase "ASG" with score 3 the label reads "ASG(3)"; any other phase shows only
            // its own text.
            if( data.phase == "ASG"){
                holder.mPhase.text = data.phase + "(" + data.asg_score + ")"
            }else{
                holder.mPhase.text = data.phase.toString()
            }
        }

        // Null and empty numbers both hide the number label.
        if(data.asg_number.isNullOrEmpty()){
            holder.mNumber.visibility = View.GONE
        }else{
            holder.mNumber.visibility = View.VISIBLE
            holder.mNumber.text = "编号：" + data.asg_number
        }
        
        holder.mPrice.text = "¥" + data.price

        // Only `is_video` equal to 1 shows the video icon; any other value hides it.
        when(data.is_video){
            1 -> holder.mICView.visibility = View.VISIBLE
            else -> holder.mICView.visibility = View.GONE
        }

        // These two views are hidden on every bind in this model.
        holder.mStatus.visibility = View.GONE
        holder.mIVAuctioned.visibility = View.GONE

    }

    class MyAuctionEntrustHolder: EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mCover: ImageView
        lateinit var mName: TextView
        lateinit var mPhase: TextView
        lateinit var mNumber: TextView
        lateinit var mTime: TextView
        lateinit var mPrice: TextView
        lateinit var mFocusNumber: TextView
        lateinit var mStatus: TextView
        lateinit var mIVAuctioned: ImageView
        lateinit var mICView: ImageView
        /**
         * Runs once per holder before any bind; `bind` relies on these lateinit fields being
         * assigned here.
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
