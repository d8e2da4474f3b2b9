/*
 * An Epoxy model that draws one mall item row from a MallItemData. Epoxy's generated subclass
 * inflates the layout and creates the holder, whose bindView looks up the child views once; bind
 * then fills those views from data and sets the click listener on the whole row. data is lateinit,
 * so it must be set before bind runs.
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

@EpoxyModelClass(layout = R.layout.item_fixed_price_list_layout)
abstract class FixedPriceModel : EpoxyModelWithHolder<FixedPriceModel.AddressManagerHolder>() {

    @EpoxyAttribute
    lateinit var data: MallItemData

    /**
     * Left out of the model's hash, so a new listener instance alone does not make Epoxy treat the
     * row as changed and rebind it.
     */
    @EpoxyAttribute(hash = false)
    var listener: View.OnClickListener? = null

    override fun bind(holder: AddressManagerHolder) {
        holder.mItemView.setOnClickListener(listener)
        MyAppGlideModule.loadRoundImage(holder.mIV.context, data.cover, 3, holder.mIV)
        holder.mTitle.text = data.gname
        // The phase tag shows only when asg_score is non-null and not "0". For example, phase
        // "ASG" with score "5" shows "ASG(5)", while any other phase shows the phase text without
        // the score.
        if (data.asg_score != null) {
            if (data.asg_score != "0") {
                holder.mType.visibility = View.VISIBLE
                if (data.phase == "ASG") {
                    holder.mType.text = "${data.phase}(${data.asg_score})"
                } else {
                    holder.mType.text = data.phase.toString()
                }
            } else {
                holder.mType.visibility = View.GONE
            }
        } else {
            holder.mType.visibility = View.GONE
        }
        holder.mStorage.text = "库存${data.gnum}件"
        holder.mMoney.text = data.price.toString()
        // Only an is_video value of exactly 1 shows the video icon; any other value hides it.
        holder.mICView.visibility = if (data.is_video == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    class AddressManagerHolder : EpoxyHolder() {

        lateinit var mItemView: View

        lateinit var mIV: ImageView
        lateinit var mTitle: TextView
        lateinit var mType: TextView
        lateinit var mStorage: TextView
        lateinit var mMoney: MoneyTextView
        lateinit var mBuy: TextView
        lateinit var mICView: ImageView

        /**
         * Lookups happen once per holder, so repeated bind calls reuse these references instead of
         * searching the view tree again.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mIV = itemView.findViewById(R.id.iv_item_fixed_price)
            mTitle = itemView.findViewById(R.id.title_item_fixed_price)
            mType = itemView.findViewById(R.id.type_item_fixed_price)
            mStorage = itemView.findViewById(R.id.storage_item_fixed_price)
            mMoney = itemView.findViewById(R.id.price_item_fixed_price)
            mBuy = itemView.findViewById(R.id.buy_item_fixed_price)
            mICView = itemView.findViewById(R.id.ic_video)
        }
    }
}
