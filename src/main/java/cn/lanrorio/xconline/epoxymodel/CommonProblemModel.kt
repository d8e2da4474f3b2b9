/*
 * Shows one CommonProblemData as a row: its title goes into the title view, and when itemListener
 * is set the whole row takes that listener. The nested holder looks its views up once per inflated
 * row, so bind only assigns text and the listener.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.CommonProblemData
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** One frequently asked question; a tap opens its page. */
@EpoxyModelClass(layout = R.layout.item_common_problem)
abstract class CommonProblemModel : EpoxyModelWithHolder<CommonProblemModel.AddressManagerHolder>() {

    /**
     * Hashed attribute, so a data value that differs by equals makes the list rebind the row.
     */
    @EpoxyAttribute
    lateinit var data: CommonProblemData

    /**
     * DoNotHash leaves the listener out of equality except for being null or not, so a new lambda
     * on each build does not count as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var itemListener: View.OnClickListener? = null

    override fun bind(holder: AddressManagerHolder) {
        // When itemListener is null the row keeps whatever click listener it already had.
        itemListener?.let { holder.mItemView.setOnClickListener(it) }
        holder.mTitle.text = data.title
    }

    class AddressManagerHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mTitle: TextView

        override fun bindView(itemView: View) {
            mItemView = itemView
            mTitle = itemView.findViewById(R.id.title_item_common_problem)
        }
    }
}
