/*
 * Epoxy list item for one HomeTrends entry: a rounded cover image, a title, a read count and a
 * creation time, using item_trends. Epoxy generates the concrete model. MallListHolder.bindView
 * caches the views, and bind then fills them from data and attaches listener.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.HomeTrends
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_trends)
abstract class TrendsModel : EpoxyModelWithHolder<TrendsModel.MallListHolder>() {
    @EpoxyAttribute
    lateinit var data: HomeTrends
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: MallListHolder) {
        // Passes listener even when it is null, so a null value removes any listener the reused
        // view had.
        holder.mItemView.setOnClickListener(listener)

        MyAppGlideModule.loadRoundImage(
            holder.mImgv.context, data.cover,3,holder.mImgv
        )
        holder.mTitle.text = data.title
        // The read count is followed by two spaces and the label, so llnum 120 shows "120  阅读".
        holder.mReview.text = StringBuilder().append(data.llnum).append("  阅读").toString()
        holder.mTime.text = data.create_time
    }

    class MallListHolder :EpoxyHolder(){
        lateinit var mItemView:View
        lateinit var mImgv:ImageView
        lateinit var mTitle:TextView
        lateinit var mReview:TextView
        lateinit var mTime:TextView
        /**
         * Called before bind, because bind reads these lateinit view fields.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_trends)
            mTitle = itemView.findViewById(R.id.title_item_trends)
            mReview = itemView.findViewById(R.id.review_number_item_trends)
            mTime = itemView.findViewById(R.id.time_item_trends)
        }
    }

}
