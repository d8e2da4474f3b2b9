/*
 * Binds a ClassifyData as a category row in an Epoxy list. bind compares the row's typeId to
 * selectTypeId and styles the text color, background and marker line from that one flag.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ClassifyData
import cn.lanrorio.xconline.extentions.getColor
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** A top-level category; the one whose typeId equals selectTypeId is highlighted. */
@EpoxyModelClass(layout = R.layout.item_classify_level1)
abstract class ClassifyLevel1Model : EpoxyModelWithHolder<ClassifyLevel1Model.ClassifyLevel1Holder>() {

    @EpoxyAttribute
    lateinit var data: ClassifyData

    /**
     * Because this attribute is hashed, a change of selectTypeId makes Epoxy rebind the row, which
     * moves the highlight.
     */
    @EpoxyAttribute
    var selectTypeId: Int = 0

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: ClassifyLevel1Holder) {
        listener?.let { holder.mItemView.setOnClickListener(it) }
        // For example, selectTypeId 3 highlights only the row with typeId 3, while the default 0
        // highlights a row whose typeId is 0, if there is one.
        val selected = data.typeId == selectTypeId
        holder.mName.text = data.tyname
        holder.mName.setTextColor(getColor(if (selected) R.color.color_FF5353 else R.color.color_1A1A1A))
        holder.mItemView.setBackgroundResource(if (selected) R.color.color_FFFFFF else R.color.color_F4F4F4)
        // INVISIBLE rather than GONE keeps the line's space, so the row does not shift when the
        // selection moves.
        holder.mLine.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    class ClassifyLevel1Holder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mName: TextView
        lateinit var mLine: View

        override fun bindView(itemView: View) {
            mItemView = itemView
            mName = itemView.findViewById(R.id.name_item_classify_level1)
            mLine = itemView.findViewById(R.id.line_item_classify_level1)
        }
    }
}
