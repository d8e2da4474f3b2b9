/*
 * Epoxy list item that shows one company bank card, with a background, a logo, the bank and branch
 * names, the card number and the company name, using item_bank_pay_layout. Epoxy builds a concrete
 * subclass of this abstract model. It creates a SelectBankCardHolder, whose bindView looks up the
 * child views, and then calls bind. bind reads the holder's lateinit fields, so it only works once
 * bindView has filled them.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.CompanyBankCardData
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_bank_pay_layout)
abstract class SelectBankPayModel : EpoxyModelWithHolder<SelectBankPayModel.SelectBankCardHolder>() {

    /**
     * Must be set before bind, because reading an unset lateinit property throws.
     */
    @EpoxyAttribute
    lateinit var data: CompanyBankCardData
    /**
     * DoNotHash leaves the listener out of the model's change detection, so a new listener
     * instance alone does not count as a change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: SelectBankCardHolder) {
        // When listener is null, no listener is set, and the view keeps any listener it already
        // had.
        listener?.run { holder.mItemView.setOnClickListener(this) }

        // When back_color is null or empty, the load is skipped and mBg keeps whatever it
        // currently shows.
        if (!data.back_color.isNullOrEmpty()) {
            MyAppGlideModule.loadRoundImage(
                holder.mBg.context, data.back_color, 5, holder.mBg,
                R.drawable.bg_rad_d94646_5dp
            )
        }
        MyAppGlideModule.loadRoundImage(
            holder.mLogo.context, data.logo, 5, holder.mLogo,
            R.drawable.bg_rad_d94646_5dp
        )

        holder.mBankName.text = data.bank_name
        holder.mBankBranch.text = data.branch_name
        holder.mCardNumber.text = data.bank_card
        holder.mCompany.text = data.compnay_name
    }

    class SelectBankCardHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mBg: ImageView
        lateinit var mLogo: ImageView
        lateinit var mBankName: TextView
        lateinit var mBankBranch: TextView
        lateinit var mCardNumber: TextView
        lateinit var mCompany: TextView

        /**
         * Runs once for each inflated view, so bind reuses these lookups instead of searching the
         * view tree every time.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mBg = itemView.findViewById(R.id.bg_item_bank_pay)
            mLogo = itemView.findViewById(R.id.logo_item_bank_pay)
            mBankName = itemView.findViewById(R.id.bank_name_item_bank_pay)
            mBankBranch = itemView.findViewById(R.id.bank_branch_item_bank_pay)
            mCardNumber = itemView.findViewById(R.id.card_number_item_bank_pay)
            mCompany = itemView.findViewById(R.id.company_name_item_bank_pay)
        }
    }
}
