/*
 * Shows one search word as a chip. bind puts the string in the holder's text view and, when a
 * listener is given, sets it on that text view rather than on the whole row.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** A search word (hot word or history) shown as a chip. */
@EpoxyModelClass(layout = R.layout.item_search_fill)
abstract class SearchFillModel : EpoxyModelWithHolder<SearchFillModel.SearchFillHolder>() {

    /**
     * Hashed, so a changed word rebinds the chip.
     */
    @EpoxyAttribute
    lateinit var data: String

    /**
     * Counts in equality only by being null or not.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: SearchFillHolder) {
        holder.mName.text = data
        listener?.let { holder.mName.setOnClickListener(it) }
    }

    class SearchFillHolder : EpoxyHolder() {
        lateinit var mName: TextView

        override fun bindView(itemView: View) {
            mName = itemView.findViewById(R.id.name_item_search_fill)
        }
    }
}
