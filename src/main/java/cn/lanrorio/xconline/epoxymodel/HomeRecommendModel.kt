/*
 * Renders one home-recommendation entry into the item_recommend_home layout through Epoxy. The
 * holder looks up and caches the child views once per inflated view, then bind copies fields of
 * the recommend attribute into them and attaches the click listener. The recommend attribute must
 * be set before bind runs, because it is lateinit. The gtype value decides the mode: goods items
 * always show a gnum stock label and the mIvYKJ icon, while other items show a cjnum bid label
 * only when it is nonzero.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DETAILS_TYPE_GOODS
import cn.lanrorio.xconline.data.HomeRecommend
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_recommend_home)
abstract class HomeRecommendModel : EpoxyModelWithHolder<HomeRecommendModel.HomeRecommendHolder>() {

    @EpoxyAttribute
    lateinit var recommend: HomeRecommend

    /**
     * Because the listener is excluded from the model's hash, a new listener instance alone does
     * not count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: HomeRecommendHolder) {
        // Passing null here clears any listener a recycled view still holds.
        holder.mItemView.setOnClickListener(listener)

        MyAppGlideModule.loadRoundImage(
            holder.mImgv.context,
            recommend.cover,
            3,
            holder.mImgv
        )

        holder.mTitle.text = recommend.gname
        holder.mPrice.text = recommend.price_c

        // For example, a goods item with gnum 8 shows "库存8件".
        if (recommend.gtype == DETAILS_TYPE_GOODS) {
            holder.mOfferNumber.visibility = View.VISIBLE
            holder.mOfferNumber.text = "库存${recommend.gnum}件"
        } else {
            // For example, a cjnum of 0 hides the label, and a cjnum of 5 shows "5次出价".
            if (recommend.cjnum == 0) {
                holder.mOfferNumber.visibility = View.GONE
            } else {
                holder.mOfferNumber.visibility = View.VISIBLE
                holder.mOfferNumber.text = "${recommend.cjnum}次出价"
            }
        }
        // Only an is_video value of 1 shows the video icon, and any other value hides it.
        holder.mVideo.visibility = if (recommend.is_video == 1) View.VISIBLE else View.GONE

        holder.mIvYKJ.visibility =
            if (recommend.gtype == DETAILS_TYPE_GOODS) View.VISIBLE else View.GONE
    }

    class HomeRecommendHolder : EpoxyHolder() {

        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mTitle: TextView
        lateinit var mPrice: MoneyTextView
        lateinit var mOfferNumber: TextView
        lateinit var mVideo: ImageView
        lateinit var mIvYKJ: ImageView


        override fun bindView(itemView: View) {

            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_recommend_home)
            mTitle = itemView.findViewById(R.id.title_item_recommend_home)
            mPrice = itemView.findViewById(R.id.price_item_recommend_home)
            mOfferNumber = itemView.findViewById(R.id.offer_number_item_recommend_home)
            mVideo = itemView.findViewById(R.id.ic_video)
            mIvYKJ = itemView.findViewById(R.id.iv_ykj)
        }
    }

}
