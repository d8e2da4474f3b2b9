/*
 * Binds one quota-occupation record to a reused auction-goods row in an Epoxy list. The generated
 * subclass sets data and the two click listeners, and Epoxy creates QuotaOccupyListHolder, whose
 * bindView looks up the row's views once. bind then copies the record's fields into those views.
 * The data field is lateinit, so it must be set before bind runs. zy_type picks the badge text,
 * the badge background and whether the pay button shows.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.QuotaOccupyData
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_hot_auction_goods)
abstract class QuotaOccupyListModel : EpoxyModelWithHolder<QuotaOccupyListModel.QuotaOccupyListHolder>() {

    /**
     * Hashed into the model's equality, so a changed record makes Epoxy rebind the row.
     */
    @EpoxyAttribute
    lateinit var data: QuotaOccupyData

    /**
     * DoNotHash keeps listener changes from counting as model changes. When this is null,
     * setOnClickListener is not called, so a recycled row keeps its previous handler.
     */
    @EpoxyAttribute(DoNotHash)
    var listener: View.OnClickListener? = null

    @EpoxyAttribute(DoNotHash)
    var toPayListener: View.OnClickListener? = null

    override fun bind(holder: QuotaOccupyListHolder) {
        listener?.apply {
            holder.mItemView.setOnClickListener(this)
        }
        toPayListener?.let {
            holder.mToPay.setOnClickListener(it)
        }
        // Loads the cover into the image view with 3 as the rounding argument, using that view's
        // context.
        MyAppGlideModule.loadRoundImage(holder.mImgv.context, data.cover, 3, holder.mImgv)
        holder.mTitle.text = data.gname
        // The phase label shows only for a non-null, non-zero asg_score. The score is appended
        // only when the phase is "ASG", so phase ASG with score 5 shows "ASG(5)".
        if (data.asg_score == null || data.asg_score == 0) {
            holder.mPhase.visibility = View.GONE
        } else {
            holder.mPhase.visibility = View.VISIBLE
            if (data.phase == "ASG") {
                holder.mPhase.text = "${data.phase}(${data.asg_score})"
            } else {
                holder.mPhase.text = "${data.phase}"
            }
        }
        // A null or empty number hides its view; otherwise the number is shown after a fixed label
        // prefix.
        if (data.asg_number == null || data.asg_number!!.isEmpty()) {
            holder.mNumber.visibility = View.GONE
        } else {
            holder.mNumber.visibility = View.VISIBLE
            holder.mNumber.text = "编号：${data.asg_number}"
        }
        holder.mTime.text = data.etime
        holder.mPrice.text = "${data.zy_quota}"
        // Values other than 0, 1 or 2 match no branch, so the badge and pay button keep whatever a
        // recycled row last showed.
        when (data.zy_type) {
            0 -> {
                //领先占用
                holder.mOfferNumber.setBackgroundResource(R.drawable.bg_rad_ff3e4a_2dp)
                holder.mToPay.visibility = View.GONE
                holder.mOfferNumber.text = "领先占用"
            }
            1 -> {
                //得标占用
                holder.mOfferNumber.text = "得标占用"
                holder.mToPay.visibility = View.VISIBLE
                holder.mOfferNumber.setBackgroundResource(R.drawable.bg_rad_888888_2dp)
            }
            2 -> {
                //代理占用
                holder.mOfferNumber.text = "代理占用"
                holder.mToPay.visibility = View.GONE
                holder.mOfferNumber.setBackgroundResource(R.drawable.bg_rad_40b479_2dp)

            }
        }
        // Runs after the when, so every type gets the same badge text color.
        holder.mOfferNumber.setTextColor(getColor(R.color.color_FFFFFF))

        // The shared layout's favourite icon is always hidden in this list.
        holder.mFavStatus.visibility = View.GONE
        // The video icon appears only when is_video equals 1.
        holder.mICView.visibility = if (data.is_video == 1) View.VISIBLE else View.GONE

    }

    /**
     * Holds view references found once per inflated row, so bind does no repeated lookups.
     */
    class QuotaOccupyListHolder : EpoxyHolder() {
        lateinit var mImgv: ImageView
        lateinit var mTitle: TextView
        lateinit var mPhase: TextView
        lateinit var mNumber: TextView
        lateinit var mTime: TextView
        lateinit var mOfferNumber: TextView
        lateinit var mPrice: MoneyTextView
        lateinit var mFavStatus: ImageView
        lateinit var mToPay: TextView
        lateinit var mItemView: View
        lateinit var mICView: ImageView
        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.auction_goods_imgv)
            mTitle = itemView.findViewById(R.id.auction_goods_title)
            mPhase = itemView.findViewById(R.id.auction_goods_phase)
            mNumber = itemView.findViewById(R.id.auction_goods_number)
            mTime = itemView.findViewById(R.id.auction_goods_time)
            mOfferNumber = itemView.findViewById(R.id.offer_number)
            mPrice = itemView.findViewById(R.id.auction_goods_price)
            mFavStatus = itemView.findViewById(R.id.item_fav_status)
            mToPay = itemView.findViewById(R.id.to_pay)
            mICView = itemView.findViewById(R.id.ic_video)
        }
    }
}
