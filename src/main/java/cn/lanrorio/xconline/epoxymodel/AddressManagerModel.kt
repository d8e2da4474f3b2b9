/*
 * Renders one saved address as a row in an Epoxy list. The holder looks up the row's views once in
 * bindView, then bind fills them from data and attaches the click listeners the caller supplied.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyAddressData
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_address_manager)
abstract class AddressManagerModel : EpoxyModelWithHolder<AddressManagerModel.AddressManagerHolder>() {
    /**
     * Must be set before bind runs; because it is hashed, a changed address makes Epoxy rebind the
     * row.
     */
    @EpoxyAttribute
    lateinit var data: MyAddressData

    /**
     * Left out of the model's hash, so a new listener instance alone does not count as a change
     * and does not trigger a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var modifyListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var delListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var itemListener: View.OnClickListener? = null

    override fun bind(holder: AddressManagerHolder) {
        holder.mItemView.setOnClickListener(itemListener)
        holder.mDel.setOnClickListener(delListener)
        holder.mModify.setOnClickListener(modifyListener)
        holder.mName.text = data.address_name
        holder.mPhone.text = data.phone
        // Joins the four parts with single spaces, e.g. province A, city B, district C and address
        // D give "A B C D".
        holder.mAddress.text = "${data.province} ${data.city} ${data.district} ${data.address}"
        // Only is_default == 1 shows the badge; any other value hides it and frees its space
        // (GONE).
        holder.mDefault.visibility = if (data.is_default == 1) View.VISIBLE else View.GONE
    }

    class AddressManagerHolder : EpoxyHolder() {
        lateinit var mName: TextView
        lateinit var mPhone: TextView
        lateinit var mAddress: TextView
        lateinit var mModify: TextView
        lateinit var mDel: TextView
        lateinit var mItemView: View
        lateinit var mDefault: TextView
        override fun bindView(itemView: View) {
            mItemView = itemView
            //姓名
            mName = itemView.findViewById(R.id.name_item_address_manager)
            //电话
            mPhone = itemView.findViewById(R.id.phone_item_address_manager)
            //修改
            mModify = itemView.findViewById(R.id.modify_item_address_manager)
            //删除
            mDel = itemView.findViewById(R.id.del_item_address_manager)
            //地址
            mAddress = itemView.findViewById(R.id.address_item_address_manager)
            //默认地址
            mDefault = itemView.findViewById(R.id.is_default_address_manager)
        }
    }
}
