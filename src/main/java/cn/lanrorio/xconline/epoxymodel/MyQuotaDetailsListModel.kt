/*
 * Shows one quota-change record as an Epoxy list row. The holder finds the row's views once in
 * bindView, then bind fills them from MyQuotaDetails and attaches the optional click listener.
 * Epoxy calls bindView before bind, so the lateinit views are set by the time bind reads them.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyQuotaDetails
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_my_quota_details_list)
abstract class MyQuotaDetailsListModel : EpoxyModelWithHolder<MyQuotaDetailsListModel.AuctionListHolder>() {

    @EpoxyAttribute
    lateinit var data: MyQuotaDetails

    /**
     * DoNotHash leaves the listener out of the model's equality check, so a new listener instance
     * alone does not count as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: AuctionListHolder) {
        // When listener is null, the item view's click handler is left as it was.
        if (listener != null) {
            holder.mItemView.setOnClickListener(listener)
        }

        holder.mType.text = data.brief
        holder.mTime.text = data.opt_time
        // An addquota_type of 1 shows a quota_num of 5 as "+5", and any other type shows "-5".
        if (data.addquota_type == 1) {
            holder.mQuota.text = "+${data.quota_num}"
        } else
            holder.mQuota.text = "-${data.quota_num}"
    }

    class AuctionListHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mType: TextView
        lateinit var mTime: TextView
        lateinit var mQuota: TextView

        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.ic_item_my_quota_details_list)
            mType = itemView.findViewById(R.id.type_item_my_quota_details_list)
            mTime = itemView.findViewById(R.id.time_item_my_quota_details_list)
            mQuota = itemView.findViewById(R.id.quota_item_my_quota_details_list)
        }
    }


}
