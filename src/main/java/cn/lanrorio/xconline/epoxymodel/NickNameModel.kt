/*
 * Draws one bidding nickname row. bind shows unick, picks the radio image from data.is_default(),
 * and shows the delete button only when mIsManager is set. Both listeners are set on every bind,
 * even when null, so a reused row drops the previous row's handlers.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.NickNameData
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** A bidding nickname: the radio marks the default one; the delete button shows in manager mode. */
@EpoxyModelClass(layout = R.layout.item_nick_name)
abstract class NickNameModel : EpoxyModelWithHolder<NickNameModel.NickNameHolder>() {

    @EpoxyAttribute
    lateinit var data: NickNameData

    /**
     * Hashed, so switching manager mode rebinds each row and shows or hides its delete button.
     */
    @EpoxyAttribute
    var mIsManager: Boolean = false

    /**
     * Set on the radio image only, not on the whole row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var setDefaultListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var delListener: View.OnClickListener? = null

    override fun bind(holder: NickNameHolder) {
        holder.mName.text = data.unick
        // Only the value 1 counts as default; 0 or any other value draws the unselected radio.
        holder.mDefault.setImageResource(
            if (data.is_default() == 1) R.drawable.svg_ic_red_radio_sel else R.drawable.svg_ic_red_radio_nor
        )
        holder.mDefault.setOnClickListener(setDefaultListener)
        holder.mDel.visibility = if (mIsManager) View.VISIBLE else View.GONE
        // Set even while hidden; a GONE view receives no taps.
        holder.mDel.setOnClickListener(delListener)
    }

    class NickNameHolder : EpoxyHolder() {
        lateinit var mName: TextView
        lateinit var mDefault: ImageView
        lateinit var mDel: TextView

        override fun bindView(itemView: View) {
            mName = itemView.findViewById(R.id.name_item_nick_name)
            mDefault = itemView.findViewById(R.id.default_item_nick_name)
            mDel = itemView.findViewById(R.id.del_item_nick_name)
        }
    }
}
