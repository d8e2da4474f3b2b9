/*
 * Renders one hot-auction card into the item_hot_auction layout through Epoxy. The holder caches
 * the child views in bindView, and bind then fills in the cover, the title and a gnum count from
 * the data attribute. The data attribute must be set before bind runs. The time view is hidden on
 * every bind.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.HotAuctionData
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_hot_auction)
abstract class HotAuctionModel : EpoxyModelWithHolder<HotAuctionModel.HotAuctionHolder>() {

    @EpoxyAttribute
    lateinit var data: HotAuctionData

    /**
     * Left out of the model's hash, so a change of listener alone does not count as a model
     * change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null


    override fun bind(holder: HotAuctionHolder) {

        // When listener is null, setOnClickListener is not called, so the view keeps whatever
        // listener it already had.
        listener?.also { holder.mItemView.setOnClickListener(it) }

        MyAppGlideModule.loadRoundImage(
            holder.mImgv.context,
            data.cover,
            3,
            holder.mImgv
        )
        holder.mTitle.text = data.title
        // For example, a gnum of 12 shows "12项".
        holder.mNumber.text = "${data.gnum}项"
        // This is hidden no matter what data holds.
        holder.mTime.visibility = View.GONE
    }


    class HotAuctionHolder : EpoxyHolder() {

        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mTitle: TextView
        lateinit var mNumber: TextView
        lateinit var mTime: TextView


        override fun bindView(itemView: View) {

            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_hot_auction)
            mTitle = itemView.findViewById(R.id.title_item_hot_auction)
            mNumber = itemView.findViewById(R.id.number_item_hot_auction)
            mTime = itemView.findViewById(R.id.time_item_hot_auction)
        }
    }

}
