/*
 * Draws a hot auction session on the home page from one HotAuction: the cover loaded with rounded
 * corners through MyAppGlideModule, the title and the lot count. The whole row takes listener when
 * one is set, and the holder finds its four views once per inflated row.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.HotAuction
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** A hot auction session on the home page: cover, title and number of lots. */
@EpoxyModelClass(layout = R.layout.item_hot_sell_home_fragment)
abstract class HomeHotSellModel : EpoxyModelWithHolder<HomeHotSellModel.ItemHotSellHomeHolder>() {

    /**
     * Hashed, so a data value that differs by equals rebinds the row.
     */
    @EpoxyAttribute
    lateinit var data: HotAuction

    /**
     * Counts in equality only by being null or not, so a new listener instance does not force a
     * rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: ItemHotSellHomeHolder) {
        listener?.let { holder.mItemView.setOnClickListener(it) }
        // The context comes from the image view, so the model holds none of its own.
        MyAppGlideModule.loadRoundImage(holder.mImgv.context, data.cover, 3, holder.mImgv)
        holder.mTitle.text = data.title
        // gnum followed by a fixed suffix; gnum 12 gives "12项".
        holder.mNumber.text = "${data.gnum}项"
    }

    class ItemHotSellHomeHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mTitle: TextView
        lateinit var mNumber: TextView

        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_hot_sell_home)
            mTitle = itemView.findViewById(R.id.title_item_hot_sell_home)
            mNumber = itemView.findViewById(R.id.number_item_hot_sell_home)
        }
    }
}
