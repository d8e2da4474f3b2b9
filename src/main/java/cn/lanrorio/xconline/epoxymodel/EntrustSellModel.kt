/*
 * Draws one cell of the entrust form's image grid, with two states chosen by imagePath. The add
 * tile shows only the add view, and a row click runs listener. A picture cell loads the image with
 * rounded corners and shows a delete button only when delListener is given. The holder finds its
 * four views once per inflated row.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** One picked image of an entrust form; the path "empty" is the cell that adds an image. */
@EpoxyModelClass(layout = R.layout.item_entrust_sell)
abstract class EntrustSellModel : EpoxyModelWithHolder<EntrustSellModel.EntrustSellHolder>() {

    /**
     * Compared with "empty" in bind to choose the cell's state, and otherwise passed to the image
     * loader.
     */
    @EpoxyAttribute
    lateinit var imagePath: String

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var delListener: View.OnClickListener? = null

    override fun bind(holder: EntrustSellHolder) {
        val isAdd = imagePath == "empty"
        holder.mAdd.visibility = if (isAdd) View.VISIBLE else View.GONE
        holder.mImage.visibility = if (isAdd) View.GONE else View.VISIBLE
        // Example: a picture cell whose delListener is null shows no delete button.
        holder.mDel.visibility = if (isAdd || delListener == null) View.GONE else View.VISIBLE
        // Setting null on picture cells removes an add listener left by an earlier bind of a
        // recycled view.
        holder.mItemView.setOnClickListener(if (isAdd) listener else null)
        holder.mDel.setOnClickListener(delListener)
        // Skipped for the add tile, so no load targets the hidden image view.
        if (!isAdd) MyAppGlideModule.loadRoundImage(holder.mImage.context, imagePath, 3, holder.mImage)
    }

    class EntrustSellHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mImage: ImageView
        lateinit var mDel: View
        lateinit var mAdd: View

        override fun bindView(itemView: View) {
            mItemView = itemView
            mImage = itemView.findViewById(R.id.iv_item_entrust_sell)
            mDel = itemView.findViewById(R.id.del_item_entrust_sell)
            mAdd = itemView.findViewById(R.id.add_item_entrust_sell)
        }
    }
}
