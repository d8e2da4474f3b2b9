/*
 * Shows one bank card as a list row in an Epoxy RecyclerView: the holder looks up the row's views
 * once, and bind fills them from a MyBankItemData and attaches up to three click listeners. The
 * generated model subclass sets the attributes, then Epoxy calls bind, so data must be assigned
 * before the model is bound.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyBankItemData
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_bank_card_layout)
abstract class SelectBankCardModel : EpoxyModelWithHolder<SelectBankCardModel.SelectBankCardHolder>() {

    /**
     * Read directly in bind, so binding before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var data: MyBankItemData

    /**
     * DoNotHash leaves the listener out of the model's equals and hashCode, so a new listener
     * instance alone does not make Epoxy treat the row as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var itemListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var defaultListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var delListener: View.OnClickListener? = null

    override fun bind(holder: SelectBankCardHolder) {
        // A null listener skips the call, leaving the view with whatever listener it already had.
        if (itemListener != null) {
            holder.mBank.setOnClickListener(itemListener)
        }

        if (defaultListener != null) {
            holder.mSetDefault.setOnClickListener(defaultListener)
        }

        if (delListener != null) {
            holder.mDel.setOnClickListener(delListener)
        }

        holder.mBg

        val logo = holder.mLogo

        MyAppGlideModule.loadRoundImage(logo.context, data.logo, 5, logo)
        holder.mBankName.text = data.card_name
        // Only the value 1 shows the default label; 0 or any other value sets GONE, which also
        // frees the label's layout space.
        holder.mIsDefault.visibility = if (data.is_default == 1) View.VISIBLE else View.GONE
        holder.mBankBranch.text = data.branch_name
        holder.mCardNumber.text = data.bank_card

        holder.mUserName.text = data.users_name
    }

    class SelectBankCardHolder : EpoxyHolder() {

        /**
         * Epoxy calls this when the row view is created; every lateinit field below is assigned
         * here, and each ID must exist in the layout with the declared view type or the cast
         * fails.
         */
        override fun bindView(itemView: View) {
            this.mItemView = itemView
            this.mBank = itemView.findViewById(R.id.bank_data_item_bank_card)
            this.mBg = itemView.findViewById(R.id.bg_item_bank_card)
            this.mLogo = itemView.findViewById(R.id.logo_item_bank_card)
            this.mBankName = itemView.findViewById(R.id.bank_name_item_bank_card)
            this.mIsDefault = itemView.findViewById(R.id.is_default_item_bank_card)
            this.mBankBranch = itemView.findViewById(R.id.bank_branch_item_bank_card)
            this.mCardNumber = itemView.findViewById(R.id.card_number_item_bank_card)
            this.mUserName = itemView.findViewById(R.id.user_name_item_bank_card)
            this.mSetDefault = itemView.findViewById(R.id.set_default_item_bank_card)
            this.mDel = itemView.findViewById(R.id.del_item_bank_card)
        }

        lateinit var mItemView: View
        lateinit var mBank: ConstraintLayout
        lateinit var mBg: ImageView
        lateinit var mLogo: ImageView
        lateinit var mBankName: TextView
        lateinit var mIsDefault: TextView
        lateinit var mBankBranch: TextView
        lateinit var mCardNumber: TextView
        lateinit var mUserName: TextView
        lateinit var mSetDefault: TextView
        lateinit var mDel: TextView
    }

}
