/*
 * Binds one system message to a list row with Epoxy. The holder caches the row's views once, and
 * bind then sets the icon by message type, the title, send time and body, and a text color that
 * marks read messages. The click listener is excluded from the model's hash.
 */
package cn.lanrorio.xconline.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.SystemMessageData
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.image.MyAppGlideModule
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_message_layout)
abstract class MessageModel : EpoxyModelWithHolder<MessageModel.MessageHolder>() {

    @field:EpoxyAttribute
    lateinit var data: SystemMessageData

    @field:EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: MessageHolder) {
        // This is set on every bind, so a null listener clears any listener left on a recycled
        // view.
        holder.mItemView.setOnClickListener(listener)
        holder.mIv.apply {
            // Type 3 gets the real-name icon. Types 1 and 2, and any other value, get the system
            // icon.
            val res = when (data.type) {
                1 -> R.drawable.news_icon_system
                2 -> R.drawable.news_icon_system
                3 -> R.drawable.news_icon_realname
                else -> R.drawable.news_icon_system
            }
            MyAppGlideModule.loadImage(context, res, this)
        }
        holder.mTitle.text = data.msg_title
        holder.mTime.text = data.send_time
        holder.mBody.text = data.msg_body

        // An isread value of 1 greys the title and body. Any other value uses the dark color. Both
        // colors are set on every bind, so a recycled row never keeps the previous message's
        // color.
        holder.mTitle.setTextColor(if (data.isread == 1) getColor(R.color.color_888888) else getColor(R.color.color_1A1A1A))
        holder.mBody.setTextColor(if (data.isread == 1) getColor(R.color.color_888888) else getColor(R.color.color_1A1A1A))

    }

    class MessageHolder : EpoxyHolder() {
        lateinit var mItemView: View
        lateinit var mIv: ImageView
        lateinit var mTime: TextView
        lateinit var mTitle: TextView
        lateinit var mBody: TextView
        /**
         * This runs once per holder, so the findViewById lookups are not repeated on every bind.
         */
        override fun bindView(itemView: View) {
            mItemView = itemView
            mIv = itemView.findViewById(R.id.iv_item_message)
            mTime = itemView.findViewById(R.id.time_item_message)
            mTitle = itemView.findViewById(R.id.title_item_message)
            mBody = itemView.findViewById(R.id.body_item_message)
        }
    }
}
