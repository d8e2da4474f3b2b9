/*
 * Binds one mall item to a list row with Epoxy. The holder looks up the row's child views once in
 * bindView, and bind then fills them from the data attribute each time the row is shown: cover
 * image, title, an optional phase label, price and a video icon. The listener attribute is
 * excluded from the model's hash, so swapping in a new listener instance does not by itself count
 * as a change to the row.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MallItemData
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_mall_list)
abstract class MallListModel : EpoxyModelWithHolder<MallListModel.MallListHolder>() {

    @field:EpoxyAttribute
    lateinit var data: MallItemData

    @field:EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: MallListHolder) {
        // When listener is null, setOnClickListener is skipped, so the item view keeps whatever
        // click listener it already had.
        if (listener != null) {
            holder.mItemView.setOnClickListener(listener)
        }
        holder.mImgv.apply {
            // Loads the cover with rounded corners, passing 3 as the rounding argument.
            MyAppGlideModule.loadRoundImage(context, data.cover, 3, this)
        }
        holder.mTitle.text = data.gname
        // The phase label shows only when asg_score is non-null and not "0". For example, phase
        // "ASG" with score "85" shows "ASG(85)", another phase shows only the phase text, and
        // score "0" hides the label.
        if (data.asg_score != null) {
            if (data.asg_score != "0") {
                holder.mPhase.visibility = View.VISIBLE
                if (data.phase == "ASG") {
                    holder.mPhase.text = "${data.phase}(${data.asg_score})"
                } else {
                    holder.mPhase.text = data.phase.toString()
                }

            } else {
                holder.mPhase.visibility = View.GONE
            }
        } else {
            holder.mPhase.visibility = View.GONE
        }
        holder.mPrice.text = data.price.toString()
        // The video icon shows only when is_video is exactly 1. Any other value hides it.
        holder.mICView.visibility = if (data.is_video == 1) View.VISIBLE else View.GONE
    }

    class MallListHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mTitle: TextView
        lateinit var mPhase: TextView
        lateinit var mPrice: MoneyTextView
        lateinit var mICView: ImageView
        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_mall_list)
            mTitle = itemView.findViewById(R.id.name_item_mall_list)
            mPhase = itemView.findViewById(R.id.phase_item_mall_list)
            mPrice = itemView.findViewById(R.id.price_item_mall_list)
            mICView = itemView.findViewById(R.id.ic_video)
        }
    }
}
