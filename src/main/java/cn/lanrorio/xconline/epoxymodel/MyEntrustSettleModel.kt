/*
 * Fills one Epoxy list row from a MyEntrustSettle record. Epoxy first calls the holder's bindView
 * to look up the row's child views once, then calls bind, which writes the record into those
 * cached views. The status code picks the status label, its background and whether a completion
 * date is shown. The length of the cover list decides how many of three thumbnails appear.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyEntrustSettle
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_my_entrust_settle)
abstract class MyEntrustSettleModel :
    EpoxyModelWithHolder<MyEntrustSettleModel.MyEntrustSettleHolder>() {

    @EpoxyAttribute
    lateinit var data: MyEntrustSettle

    /**
     * DoNotHash leaves the listener out of the model's equality and hash, so a model that differs
     * only by listener does not count as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: MyEntrustSettleHolder) {
        if (listener != null) {
            holder.mItemView.setOnClickListener(listener)
        }
        holder.mTypeName.text = data.tyname + "    " + data.id
        val status = data.status
        // Codes 1, 2 and 3 each get their own label; any other code, such as 0 or 4, shows the
        // same label as 1.
        holder.mStatus.text = when (status) {
            1 -> "待结算"
            2 -> "结算中"
            3 -> "已结算"
            else -> "待结算"
        }

        // Only status 3 shows the divider and the completion date. Other codes set both to GONE,
        // so they take no layout space.
        if (status == 3) {
            holder.mLine.visibility = View.VISIBLE
            holder.mTime.visibility = View.VISIBLE
            holder.mTime.text = "完成日期" + data.jtime
        } else {
            holder.mLine.visibility = View.GONE
            holder.mTime.visibility = View.GONE
        }

        // Status 3 gets one background and every other code gets the other, so 1, 2 and unknown
        // codes look alike.
        holder.mStatus.setBackgroundResource(if (status == 3) R.drawable.bg_rad_64ba9f_2dp else R.drawable.bg_rad_ff3e4a_2dp)

        // Each thumbnail is shown only when the cover list reaches its index; with size 2, the
        // first two are shown and the third is hidden. Setting GONE explicitly matters because
        // holders are reused, and an earlier row's image could otherwise stay visible.
        val size = data.cover.size
        if (size > 0) {
            holder.mPicOne.visibility = View.VISIBLE
            MyAppGlideModule.loadRoundImage(holder.mPicOne.context, data.cover[0], 3, holder.mPicOne)
        } else {
            holder.mPicOne.visibility = View.GONE
        }

        if (size > 1) {
            holder.mPicTwo.visibility = View.VISIBLE
            MyAppGlideModule.loadRoundImage(holder.mPicTwo.context, data.cover[1], 3, holder.mPicTwo)
        } else {
            holder.mPicTwo.visibility = View.GONE
        }

        if (size > 2) {
            holder.mPicThree.visibility = View.VISIBLE
            MyAppGlideModule.loadRoundImage(holder.mPicThree.context, data.cover[2], 3, holder.mPicThree)
        } else {
            holder.mPicThree.visibility = View.GONE
        }

        // This block reads index 0 of gname and asg_number, so both must be non-empty whenever
        // cover has exactly one entry.
        if (size == 1) {
            holder.mCst.visibility = View.VISIBLE
            holder.mTitle.text = data.gname[0]
            val number = data.asg_number[0]
            holder.mNumber.visibility = View.GONE
        } else {
            holder.mCst.visibility = View.GONE
        }

        holder.mTotalNumber.text = "共${data.num}项"
        holder.mTotalPrice.text = data.settel_account.toString()

    }

    class MyEntrustSettleHolder : EpoxyHolder() {

        lateinit var mItemView: View
        lateinit var mTypeName: TextView
        lateinit var mStatus: TextView
        lateinit var mTotalNumber: TextView
        lateinit var mPicOne: ImageView
        lateinit var mPicTwo: ImageView
        lateinit var mPicThree: ImageView
        lateinit var mCst: ConstraintLayout
        lateinit var mTitle: TextView
        lateinit var mNumber: TextView
        lateinit var mTotalPrice: MoneyTextView
        lateinit var mLine: View
        lateinit var mTime: TextView

        /**
         * Epoxy runs this once per inflated row, before any bind. Every lateinit field must be
         * assigned here, or bind throws when it reads that field.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mTypeName = itemView.findViewById(R.id.goods_id_my_entrust_settle)
            mStatus = itemView.findViewById(R.id.status_my_entrust_settle)
            mTotalNumber = itemView.findViewById(R.id.total_number_my_entrust_settle)
            mPicOne = itemView.findViewById(R.id.iv_one_my_entrust_settle)
            mPicTwo = itemView.findViewById(R.id.iv_two_my_entrust_settle)
            mPicThree = itemView.findViewById(R.id.iv_three_my_entrust_settle)
            mCst = itemView.findViewById(R.id.cst_my_entrust_settle)
            mTitle = itemView.findViewById(R.id.title_my_entrust_settle)
            mNumber = itemView.findViewById(R.id.number_my_entrust_settle)
            mTotalPrice = itemView.findViewById(R.id.total_price_my_entrust_settle)
            mLine = itemView.findViewById(R.id.line_item_my_entrust_settle)
            mTime = itemView.findViewById(R.id.finish_time_item_my_entrust_settle)
        }
    }
}
