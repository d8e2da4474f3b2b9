/*
 * Renders one apply-record row in an Epoxy list: Epoxy builds a concrete subclass from the
 * annotation and inflates the given layout, and MallListHolder looks up the image, title and
 * status views once per inflated view. Each bind copies an ApplyRecordData into those cached
 * views, loading the first image, showing the content as the title and styling the status label by
 * its code. The data attribute must be set before the model is bound.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ApplyRecordData
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * 申请记录列表item
 */
@EpoxyModelClass(layout = R.layout.item_entrust_apply_record_layout)
abstract class EntrustApplyRecordModel : EpoxyModelWithHolder<EntrustApplyRecordModel.MallListHolder>() {

    @EpoxyAttribute
    lateinit var data: ApplyRecordData

    /**
     * Left out of the model's hash and equality, so a new listener instance alone does not count
     * as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    class MallListHolder : EpoxyHolder() {
        lateinit var mItemView: View

        lateinit var mImgv: ImageView
        lateinit var mTitle: TextView
        lateinit var mStatus: TextView

        override fun bindView(itemView: View) {
            //请务必在方法的方法中 使用 holder.属性名 来获取view
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_apply_record)
            mTitle = itemView.findViewById(R.id.title_item_apply_record)
            mStatus = itemView.findViewById(R.id.status_item_apply_record)
        }
    }

    override fun bind(holder: MallListHolder) {

        // The row is made clickable only when a listener was supplied.
        listener?.let {
            holder.mItemView.setOnClickListener(it)
        }

        holder.mImgv.run {
            // Expects img_url to hold at least one entry, since only index 0 is read.
            MyAppGlideModule.loadRoundImage(
                context, data.img_url[0], 3,
                this
            )
        }

        holder.mTitle.run {
            text = data.content
        }

        // Codes 2 and 3 share the grey style, and any other code leaves the status view as it was.
        when (data.status) {
            0 -> {
                holder.mStatus.text = "申请中"
                holder.mStatus.setBackgroundResource(R.drawable.bg_stroke_ff5353_ffffff_13dp)
                holder.mStatus.setTextColor(getColor(R.color.color_FF5353))
            }
            1 -> {
                holder.mStatus.text = "已通过"
                holder.mStatus.setBackgroundResource(R.drawable.bg_stroke_40b479_ffffff_13dp)
                holder.mStatus.setTextColor(getColor(R.color.color_40B479))
            }
            2 -> {
                holder.mStatus.text = "已收货"
                holder.mStatus.setBackgroundResource(R.drawable.bg_stroke_888888_ffffff_13dp)
                holder.mStatus.setTextColor(getColor(R.color.color_888888))
            }
            3 -> {
                holder.mStatus.text = "未通过"
                holder.mStatus.setBackgroundResource(R.drawable.bg_stroke_888888_ffffff_13dp)
                holder.mStatus.setTextColor(getColor(R.color.color_888888))
            }
        }
    }

}
