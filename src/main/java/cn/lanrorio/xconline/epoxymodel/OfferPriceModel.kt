/*
 * Draws one bid of a lot's history. bind derives a single flag from data.status and uses it for
 * the status label, the label's background and the price colour, so the three always agree. Name,
 * price and time are shown as received, with no formatting.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.OfferPrice
import cn.lanrorio.xconline.extentions.getColor
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** One bid of a lot's bid history; status 1 is the leading bid, any other an outbid one. */
@EpoxyModelClass(layout = R.layout.item_offer_price)
abstract class OfferPriceModel : EpoxyModelWithHolder<OfferPriceModel.AddressManagerHolder>() {

    /**
     * Hashed, so a changed bid rebinds the row.
     */
    @EpoxyAttribute
    lateinit var data: OfferPrice

    override fun bind(holder: AddressManagerHolder) {
        // Example: status 1 draws the leading label, its background and the highlight price
        // colour; status 0 or 2 both draw the other label and grey.
        val leading = data.status == 1
        holder.mStatus.text = if (leading) "领先" else "出局"
        holder.mStatus.setBackgroundResource(if (leading) R.drawable.bg_rad_ff5353_2dp else R.drawable.bg_rad_888888_2dp)
        holder.mName.text = data.unick
        // The price string is shown as given, with no parsing or currency formatting here.
        holder.mPrice.text = data.price
        holder.mPrice.setTextColor(getColor(if (leading) R.color.color_FF5353 else R.color.color_888888))
        holder.mTime.text = data.ptime
    }

    /**
     * Holds the four text views, found once per inflated row.
     */
    class AddressManagerHolder : EpoxyHolder() {
        lateinit var mStatus: TextView
        lateinit var mName: TextView
        lateinit var mPrice: TextView
        lateinit var mTime: TextView

        override fun bindView(itemView: View) {
            mStatus = itemView.findViewById(R.id.status_item_offer_price)
            mName = itemView.findViewById(R.id.name_item_offer_price)
            mPrice = itemView.findViewById(R.id.price_item_offer_price)
            mTime = itemView.findViewById(R.id.time_item_offer_price)
        }
    }
}
