/*
 * Draws the document slot of an entrust form. When filePath is "empty" only the add view shows,
 * and a row click runs listener. Otherwise the file's name and a delete button show, and the row
 * click is cleared. The holder finds its views once per inflated row.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import java.io.File

/** The attached document of an entrust form; the path "empty" is the cell that picks a file. */
@EpoxyModelClass(layout = R.layout.item_entrust_sell_world)
abstract class EntrustSellWorldModel : EpoxyModelWithHolder<EntrustSellWorldModel.EntrustSellHolder>() {

    /**
     * Compared with "empty" to pick the state; otherwise only its last path segment is shown.
     */
    @EpoxyAttribute
    lateinit var filePath: String

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var delListener: View.OnClickListener? = null

    override fun bind(holder: EntrustSellHolder) {
        val isAdd = filePath == "empty"
        holder.mAdd.visibility = if (isAdd) View.VISIBLE else View.GONE
        holder.mName.visibility = if (isAdd) View.GONE else View.VISIBLE
        holder.mDel.visibility = if (isAdd) View.GONE else View.VISIBLE
        // File(filePath).name keeps the last path segment, so a/b/report.pdf shows report.pdf; no
        // file is opened.
        holder.mName.text = if (isAdd) "" else File(filePath).name
        // null in the file state removes an add listener left by a recycled add cell.
        holder.mItemView.setOnClickListener(if (isAdd) listener else null)
        // Set in both states; on the add cell the button is GONE and gets no taps.
        holder.mDel.setOnClickListener(delListener)
    }

    class EntrustSellHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mName: TextView
        lateinit var mDel: View
        lateinit var mAdd: View

        override fun bindView(itemView: View) {
            mItemView = itemView
            mName = itemView.findViewById(R.id.name_item_entrust_sell_world)
            mDel = itemView.findViewById(R.id.del_item_entrust_sell_world)
            mAdd = itemView.findViewById(R.id.add_item_entrust_sell_world)
        }
    }
}
