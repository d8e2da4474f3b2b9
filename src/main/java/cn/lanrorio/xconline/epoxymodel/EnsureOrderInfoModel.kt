/*
 * Renders one goods row of an order-confirmation list as an Epoxy model. The holder looks up its
 * child views once per inflated item view. Each bind then fills those cached views from `data` and
 * attaches the optional click listener. Because holders are recycled across rows, bind sets
 * visibility and listener in both branches.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.EnsureOrderGoods
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_ensure_order_goods)
abstract class EnsureOrderInfoModel : EpoxyModelWithHolder<EnsureOrderInfoModel.EnsureOrderInfoHolder>() {

    /**
     * DoNotHash keeps the listener out of the model's equality, so swapping only the listener does
     * not make Epoxy rebind the row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) var listener: View.OnClickListener? = null

    /**
     * Must be assigned before bind runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute lateinit var data: EnsureOrderGoods

    class EnsureOrderInfoHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mCover: ImageView // 图片
        lateinit var mName: TextView // 画名
        lateinit var mPhase: TextView // 发行期数
        lateinit var mNumber: TextView // 发行编码
        lateinit var mTime: TextView // 认购时间
        lateinit var mPrice: MoneyTextView // 订单总价
        lateinit var mGoodsNumber: TextView // 商品一共多少件
        lateinit var mCollectionCertificate: TextView // 收藏证书
        
        /**
         * Caching the lookups here means bind never searches the view tree again.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mCover = itemView.findViewById(R.id.cover_item_ensure_order)
            mName = itemView.findViewById(R.id.name_item_ensure_order)
            mPhase = itemView.findViewById(R.id.phase_item_ensure_order)
            mNumber = itemView.findViewById(R.id.number_item_ensure_order)
            mTime = itemView.findViewById(R.id.time_item_ensure_order)
            mPrice = itemView.findViewById(R.id.price_item_ensure_order)
            mGoodsNumber = itemView.findViewById(R.id.goods_number_item_ensure_order)
            mCollectionCertificate = itemView.findViewById(R.id.collection_certificate_item_ensure_order)
        }
    }

    override fun bind(holder: EnsureOrderInfoHolder) {
        // A null listener is still set explicitly, because a recycled view would otherwise keep
        // the previous row's click handler.
        if (listener != null) {
            holder.mItemView.setOnClickListener(listener)
        } else {
            holder.mItemView.setOnClickListener(null)
        }
        MyAppGlideModule.loadRoundImage(holder.mCover.context, data.cover, 3, holder.mCover)
        holder.mName.text = data.gname
        // The phase line hides when the score is null or 0. Phase "ASG" with score 85 shows
        // "ASG(85)", while other phases show the phase alone.
        if (data.asg_score == null || data.asg_score == 0) {
            holder.mPhase.visibility = View.GONE
        } else {
            holder.mPhase.visibility = View.VISIBLE
            if (data.phase == "ASG") holder.mPhase.text = "${data.phase}(${data.asg_score})"
            else holder.mPhase.text = data.phase.toString()
        }
        // A null or empty number hides the line; "A12" shows as "编号：A12".
        if (data.asg_number == null || data.asg_number!!.isEmpty()) {
            holder.mNumber.visibility = View.GONE
        } else {
            holder.mNumber.visibility = View.VISIBLE
            holder.mNumber.text = "编号：${data.asg_number}"
        }
        holder.mTime.text = data.add_time
        holder.mPrice.text = data.order_price.toString()
        // A buy_num of 2 displays as "x2".
        holder.mGoodsNumber.text = "x${data.buy_num}"
    }
}
