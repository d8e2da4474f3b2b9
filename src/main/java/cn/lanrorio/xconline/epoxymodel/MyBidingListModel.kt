/*
 * Shows one MyBidingData item in the hot-auction goods layout as an Epoxy list row. Epoxy builds a
 * concrete subclass from this abstract model. For each inflated view, FilterListHolder.bindView
 * looks up and stores the child views. Each time the row is shown, bind fills those stored views
 * from data.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyBidingData
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_hot_auction_goods)
abstract class MyBidingListModel : EpoxyModelWithHolder<MyBidingListModel.FilterListHolder>() {

    @EpoxyAttribute
    lateinit var data: MyBidingData

    /**
     * With DoNotHash, a new listener instance alone does not make Epoxy treat the model as
     * changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: FilterListHolder) {
        //绑定监听器
        holder.mItemView.setOnClickListener(listener)
        // 绑定视图
        MyAppGlideModule.loadRoundImage(holder.mImgv.context, data.cover, 3, holder.mImgv)

        holder.mTitle.text = data.gname
        // Rows are recycled, so every branch sets visibility explicitly to clear state left by an
        // earlier item. The phase appears only when asg_score is non-null and non-zero; e.g. phase
        // "ASG" with score 5 shows "ASG(5)", while any other phase shows just the phase.
        data.asg_score?.let {
            if (data.asg_score != 0) {
                holder.mPhase.visibility = View.VISIBLE
                if (data.phase == "ASG") {
                    holder.mPhase.text = "${data.phase}(${data.asg_score})"
                } else {
                    holder.mPhase.text = "${data.phase}"
                }
            } else {
                holder.mPhase.visibility = View.GONE
            }
        } ?: run { holder.mPhase.visibility = View.GONE }

        // The number row appears only when asg_number is non-null and non-empty, with a label
        // prefix.
        data.asg_number?.let {
            if (data.asg_number!!.isNotEmpty()) {
                holder.mNumber.visibility = View.VISIBLE
                holder.mNumber.text = "编号：${data.asg_number}"
            } else {
                holder.mNumber.visibility = View.GONE
            }
        } ?: run { holder.mNumber.visibility = View.GONE }
        holder.mTime.text = data.etime
        // The offer count and the favourite icon are hidden for every item, whatever the data.
        holder.mOfferNumber.visibility = View.GONE
        holder.mPrice.text = "¥${data.price_c}"
        holder.mFavStatus.visibility = View.GONE
        // The video icon appears only when is_video equals 1.
        holder.mICView.visibility = if (data.is_video == 1 ) View.VISIBLE else View.GONE
    }

    class FilterListHolder : EpoxyHolder() {

        lateinit var mItemView: View // 获取Item View
        lateinit var mImgv: ImageView // 获取图片
        lateinit var mTitle: TextView // 获取标题
        lateinit var mPhase: TextView // 获取阶段
        lateinit var mNumber: TextView // 获取编号
        lateinit var mTime: TextView // 获取时间
        lateinit var mOfferNumber: TextView // 获取应价次数
        lateinit var mPrice: TextView // 获取当前价格
        lateinit var mFavStatus: ImageView // 获取收藏
        lateinit var mICView: ImageView

        /**
         * Stores each child view found with findViewById, so bind can reuse the same references
         * each time the row is shown.
         */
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
            mICView = itemView.findViewById(R.id.ic_video)
        }
    }
}
