/*
 * Epoxy row for one SystemMessageListData. Epoxy calls the holder's bindView once per inflated
 * view to cache its children, then calls bind each time the row is shown, copying the message into
 * those views. mIsEdit and mIsChecked are set from outside the data, so the list decides edit mode
 * and selection and the row only mirrors them.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.SYSTEM_MESSAGE_LIST_IN
import cn.lanrorio.xconline.data.SystemMessageListData
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/** A mail of the inbox or outbox; in edit mode a check box shows mIsChecked. */
@EpoxyModelClass(layout = R.layout.item_system_message_list_layout)
abstract class SystemMessageListModel : EpoxyModelWithHolder<SystemMessageListModel.SystemMessageListHolder>() {

    @EpoxyAttribute
    lateinit var data: SystemMessageListData

    @EpoxyAttribute
    var mIsEdit: Boolean = false

    @EpoxyAttribute
    var mIsChecked: Boolean = false

    /**
     * DoNotHash keeps the listener out of equals and hashCode, so a new listener instance on each
     * model build does not make Epoxy treat the row as changed and rebind it.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: SystemMessageListHolder) {
        listener?.let { holder.mItemView.setOnClickListener(it) }
        holder.mCheck.visibility = if (mIsEdit) View.VISIBLE else View.GONE
        holder.mCheck.isChecked = mIsChecked
        holder.mTitle.text = data.mtitle
        holder.mContent.text = data.mcontent
        holder.mUser.text = data.send_user
        holder.mTime.text = data.send_time
        // The dot shows only for an unread incoming message: type SYSTEM_MESSAGE_LIST_IN with
        // isread 0 shows it, while isread 1 or any other type hides it.
        holder.mDot.visibility = if (data.type == SYSTEM_MESSAGE_LIST_IN && data.isread == 0) View.VISIBLE else View.GONE
    }

    class SystemMessageListHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mCheck: CheckBox
        lateinit var mTitle: TextView
        lateinit var mContent: TextView
        lateinit var mUser: TextView
        lateinit var mTime: TextView
        lateinit var mDot: View

        override fun bindView(itemView: View) {
            mItemView = itemView
            mCheck = itemView.findViewById(R.id.cb_item_system_message_list)
            mTitle = itemView.findViewById(R.id.title_item_system_message_list)
            mContent = itemView.findViewById(R.id.content_item_system_message_list)
            mUser = itemView.findViewById(R.id.user_item_system_message_list)
            mTime = itemView.findViewById(R.id.time_item_system_message_list)
            mDot = itemView.findViewById(R.id.dot_item_system_message_list)
            // The box is not clickable, so it does not consume a tap and the tap reaches the row's
            // click listener; its checked state changes only through mIsChecked in bind.
            mCheck.isClickable = false
        }
    }
}
