/*
 * Draws one choice chip of a filter drawer. SearchFillHolder.setChecked keeps the view's
 * isSelected, background and text colour in step. bind first applies the reset or single-select
 * state. In multi-select mode it leaves the reused view's state alone, and each tap flips
 * isSelected before listener runs.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getColor
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * A choice of a filter drawer. With mMultipleSelect a tap toggles the choice on the view itself;
 * otherwise the choice equal to selectScore is shown selected. mReset clears the choice.
 */
@EpoxyModelClass(layout = R.layout.item_search_fill_dl)
abstract class FillListDLModel : EpoxyModelWithHolder<FillListDLModel.SearchFillHolder>() {

    @EpoxyAttribute
    lateinit var data: String

    /**
     * Read only in single-select mode and may stay uninitialized, which bind checks with
     * isInitialized.
     */
    @EpoxyAttribute
    lateinit var selectScore: String

    /**
     * Takes priority over both modes: when set, the chip is drawn unchecked.
     */
    @EpoxyAttribute
    var mReset: Boolean = false

    @EpoxyAttribute
    var mMultipleSelect: Boolean = false

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: SearchFillHolder) {
        holder.mName.text = data
        if (mReset) {
            holder.setChecked(false)
        } else if (!mMultipleSelect && this::selectScore.isInitialized) {
            holder.setChecked(data == selectScore)
        }
        // The toggle runs before listener, so listener already sees the new isSelected.
        holder.mName.setOnClickListener {
            if (mMultipleSelect) holder.setChecked(!holder.mName.isSelected)
            listener?.onClick(it)
        }
    }

    class SearchFillHolder : EpoxyHolder() {
        lateinit var mName: TextView

        /**
         * isSelected doubles as the stored state that the multi-select tap reads back.
         */
        fun setChecked(checked: Boolean) {
            mName.isSelected = checked
            mName.setBackgroundResource(if (checked) R.drawable.bg_stroke_ff5353_17dp else R.drawable.bg_rad_f4f4f4_17dp)
            mName.setTextColor(getColor(if (checked) R.color.color_FF5353 else R.color.color_1A1A1A))
        }

        override fun bindView(itemView: View) {
            mName = itemView.findViewById(R.id.name_item_search_fill_dl)
        }
    }
}
