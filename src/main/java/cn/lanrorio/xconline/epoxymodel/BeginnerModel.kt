/*
 * Renders one PickLeakData entry as a list row: the holder looks up the row's child views once,
 * and bind fills them with the cover image, name, a phase label, price and a video badge. Epoxy
 * creates the holder and calls bindView before bind uses its views.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.PickLeakData
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.widget.MoneyTextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_beginner_layout)
abstract class BeginnerModel : EpoxyModelWithHolder<BeginnerModel.BeginnerHolder>() {

    @EpoxyAttribute
    lateinit var data: PickLeakData

    /**
     * Kept out of the model's hash, so a new listener object alone does not mark the row as
     * changed; a null listener clears the click handler on rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: BeginnerHolder) {
        holder.mItemView.setOnClickListener(listener)
        MyAppGlideModule.loadRoundImage(
                holder.mImgv.context,
                data.cover,
                3,
                holder.mImgv
        )

        with(holder) {
            mTitle.text = data.gname
            // A null or zero score hides the phase label, whatever the phase is.
            if (data.asg_score == null || data.asg_score == 0) {
                mPhase.visibility = View.GONE
            } else {
                mPhase.visibility = View.VISIBLE
                // Only ASG gets its score appended, e.g. phase ASG with score 85 shows ASG(85).
                if (data.phase == "ASG") {
                    mPhase.text = "${data.phase}(${data.asg_score})"
                } else {
                    mPhase.text = data.phase.toString()
                }
            }
            mPrice.text = "${data.price}"
            // Both branches set visibility, so a recycled row never keeps an old badge.
            mICView.visibility = if (data.is_video == 1) View.VISIBLE else View.GONE
        }
    }

    class BeginnerHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImgv: ImageView
        lateinit var mTitle: TextView
        lateinit var mPhase: TextView
        lateinit var mPrice: MoneyTextView
        lateinit var mICView: ImageView

        override fun bindView(itemView: View) {
            mItemView = itemView
            mImgv = itemView.findViewById(R.id.iv_item_beginner)
            mTitle = itemView.findViewById(R.id.title_item_beginner)
            mPhase = itemView.findViewById(R.id.phase_item_beginner)
            mPrice = itemView.findViewById(R.id.price_item_beginner)
            mICView = itemView.findViewById(R.id.ic_video)

        }

    }

}
