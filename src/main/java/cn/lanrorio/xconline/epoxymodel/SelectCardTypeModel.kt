/*
 * Lists one identity document type and marks the current choice. bind shows typename and picks the
 * highlight colour when data.idtype equals mSelectType, and the normal colour otherwise.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.IdentificationType
import cn.lanrorio.xconline.extentions.getColor
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** An identity document type; the one whose idtype equals mSelectType is highlighted. */
@EpoxyModelClass(layout = R.layout.item_select_card_type)
abstract class SelectCardTypeModel : EpoxyModelWithHolder<SelectCardTypeModel.SelectCardTypeHolder>() {

    @EpoxyAttribute
    lateinit var data: IdentificationType

    /**
     * Hashed, so changing the selection rebinds the rows and moves the highlight. The default 0
     * matches a type whose idtype is 0.
     */
    @EpoxyAttribute
    var mSelectType: Int = 0

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var mListener: View.OnClickListener? = null

    override fun bind(holder: SelectCardTypeHolder) {
        // Set on the text view, not on the whole row.
        mListener?.let { holder.mName.setOnClickListener(it) }
        holder.mName.text = data.typename
        // Example: mSelectType 2 highlights only the row whose idtype is 2.
        holder.mName.setTextColor(getColor(if (data.idtype == mSelectType) R.color.color_FF5353 else R.color.color_1A1A1A))
    }

    class SelectCardTypeHolder : EpoxyHolder() {
        lateinit var mName: TextView

        override fun bindView(itemView: View) {
            mName = itemView.findViewById(R.id.name_item_select_card_type)
        }
    }
}
