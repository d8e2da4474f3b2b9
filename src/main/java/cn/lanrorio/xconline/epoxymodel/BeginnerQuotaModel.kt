/*
 * Binds one GratisQuota to an Epoxy row. The holder caches three text views, and bind copies
 * title, brief and quota_num into them, setting the row's click listener when one is given.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.GratisQuota
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** A free quota offer for beginners: title, brief and the quota amount. */
@EpoxyModelClass(layout = R.layout.item_quota_layout)
abstract class BeginnerQuotaModel : EpoxyModelWithHolder<BeginnerQuotaModel.BeginnerQuotaHolder>() {

    @EpoxyAttribute
    lateinit var data: GratisQuota

    /**
     * Excluded from the model's hash, so a new listener alone does not count as a change. A null
     * listener keeps whatever listener the recycled view had.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: BeginnerQuotaHolder) {
        listener?.let { holder.mItemView.setOnClickListener(it) }
        holder.mTitle.text = data.title
        holder.mBrief.text = data.brief
        // quota_num is an Int, converted to its decimal string.
        holder.mNum.text = data.quota_num.toString()
    }

    class BeginnerQuotaHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mTitle: TextView
        lateinit var mBrief: TextView
        lateinit var mNum: TextView

        override fun bindView(itemView: View) {
            mItemView = itemView
            mTitle = itemView.findViewById(R.id.title_item_quota)
            mBrief = itemView.findViewById(R.id.brief_item_quota)
            mNum = itemView.findViewById(R.id.num_item_quota)
        }
    }
}
