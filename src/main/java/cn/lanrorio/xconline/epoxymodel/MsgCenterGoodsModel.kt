/*
 * Draws a hot auction session in the message centre from one HotAuctionData: the cover loaded with
 * rounded corners through MyAppGlideModule, the title and the lot count. The row takes listener
 * when one is set. The holder finds its views once per inflated row, using the
 * item_msg_center_goods ids.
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

/** A hot auction session shown in the message centre. */
@EpoxyModelClass(layout = R.layout.item_msg_center_goods)
abstract class MsgCenterGoodsModel : EpoxyModelWithHolder<MsgCenterGoodsModel.ItemHotSellHomeHolder>() {

    /**
     * Hashed, so a data value that differs by equals makes the list rebind the row.
     */
    @EpoxyAttribute
    lateinit var data: HotAuctionData

    /**
     * Counts in equality only by being null or not, so a new instance on each build does not force
     * a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: ItemHotSellHomeHolder) {
        listener?.let { holder.mItemView.setOnClickListener(it) }
        // The context comes from the image view itself, so the model holds none.
        MyAppGlideModule.loadRoundImage(holder.mImgv.context, data.cover, 3, holder.mImgv)
        holder.mTitle.text = data.title
        // gnum followed by a fixed suffix; gnum 3 gives "3项".
        holder.mNumber.text = "${data.gnum}项"
    }

    class ItemHotSellHomeHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mTitle: TextView
        lateinit var mNumber: TextView

        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_msg_center_goods)
            mTitle = itemView.findViewById(R.id.title_item_msg_center_goods)
            mNumber = itemView.findViewById(R.id.number_item_msg_center_goods)
        }
    }
}
