/*
 * Epoxy model that renders one account-detail entry as a list row. The holder looks up the row's
 * views once in bindView, and bind then copies the entry's type name, brief, time and signed
 * amount into them and attaches the click listener if one is set.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyAccountDetails
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_my_quota_details_list)
abstract class MyAccountDetailsListModel : EpoxyModelWithHolder<MyAccountDetailsListModel.AuctionListHolder>() {
    @EpoxyAttribute
    lateinit var data: MyAccountDetails
    /**
     * DoNotHash leaves the listener out of Epoxy's model diffing, so a new listener instance on
     * its own does not mark the model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: AuctionListHolder) {
        listener?.let {
            holder.mItemView.setOnClickListener(it)
        }
        holder.mType.text = data.tyname
        // Visibility is set on every bind because holders are reused across rows.
        holder.mBrief.visibility = View.VISIBLE
        holder.mBrief.text = data.brief
        holder.mTime.text = data.create_time
        // Type 1 is shown as an addition, anything else as a deduction
        if (data.type == 1) {
            // For example, amount 5 with type 1 shows "+5", and with type 2 shows "-5".
            holder.mQuota.text = "+${data.amount}"
        } else {
            holder.mQuota.text = "-${data.amount}"
        }
    }

    class AuctionListHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mType: TextView
        lateinit var mBrief: TextView
        lateinit var mTime: TextView
        lateinit var mQuota: TextView

        /**
         * Epoxy calls this before bind, which reads these lateinit fields.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.ic_item_my_quota_details_list)
            mType = itemView.findViewById(R.id.type_item_my_quota_details_list)
            mBrief = itemView.findViewById(R.id.brief_item_my_quota_details_list)
            mTime = itemView.findViewById(R.id.time_item_my_quota_details_list)
            mQuota = itemView.findViewById(R.id.quota_item_my_quota_details_list)
        }
    }
}
