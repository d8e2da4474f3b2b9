/*
 * Binds each ApplyRecordData to a row of item_apply_record and sends taps to one listener.
 * onBindViewHolder hands the item and the current mListener to the holder, and the holder's
 * lambdas keep that listener. A listener set after binding therefore reaches only rows bound
 * later, and rows already on screen keep the old one until they are rebound. The holder turns
 * status into a label and a colour, and shows the cancel text only when status is 0.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ApplyRecordData
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.image.MyAppGlideModule

/** The user's entrust-sell applications; one still applying (status 0) can be cancelled. */
class ApplyRecordAdapter(var data: ArrayList<ApplyRecordData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only at bind time. While it is null, taps on rows bound then do nothing.
     */
    var mListener: OnClickListener? = null

    interface OnClickListener {
        fun onCancel(id: Int)
        fun onClick(data: ApplyRecordData)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ApplyRecordHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_apply_record, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ApplyRecordHolder) holder.bind(data[position], mListener)
    }

    class ApplyRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: ApplyRecordData, listener: OnClickListener?) = with(itemView) {
            val iv = findViewById<ImageView>(R.id.iv_item_apply_record)
            val status = findViewById<TextView>(R.id.status_item_apply_record)
            val cancel = findViewById<TextView>(R.id.cancel_item_apply_record)
            // Only the first entry of img_url is loaded. An empty list hides the image view.
            iv.visibility = if (data.img_url.isEmpty()) View.GONE else View.VISIBLE
            if (data.img_url.isNotEmpty()) MyAppGlideModule.loadRoundImage(iv.context, data.img_url[0], 3, iv)
            findViewById<TextView>(R.id.title_item_apply_record).text = data.content
            findViewById<TextView>(R.id.time_item_apply_record).text = data.add_time
            // Any status other than 0, 1 or 2 shows as not passed, for example 3 or -1.
            status.text = when (data.status) {
                0 -> "申请中"
                1 -> "已通过"
                2 -> "已收货"
                else -> "未通过"
            }
            // Status 2 and the not-passed statuses share the grey colour. Only 0 and 1 get their
            // own colours.
            status.setTextColor(getColor(when (data.status) {
                0 -> R.color.color_FF5353
                1 -> R.color.color_40B479
                else -> R.color.color_888888
            }))
            // Visibility is set on every bind, so a recycled row never keeps the cancel text from
            // an earlier record.
            cancel.visibility = if (data.status == 0) View.VISIBLE else View.GONE
            // Both listeners are replaced on every bind, so a recycled row reports its current
            // record's id and data rather than an earlier one's.
            cancel.setOnClickListener { listener?.onCancel(data.id) }
            setOnClickListener { listener?.onClick(data) }
        }
    }
}
