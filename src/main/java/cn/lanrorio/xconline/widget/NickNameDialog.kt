/*
 * Shows a non-cancellable message dialog built on BaseCenterDialog with the dialog_nick_name
 * layout. initView fills in the message, and both the close view and the ensure button dismiss the
 * dialog.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getStringAny

class NickNameDialog(context: Context, val content: Any) : BaseCenterDialog(context) {
    override fun initView(view: View) {
        setCancelable(false)
        // A String is shown as it is, an Int goes through getStringAny, and any other type leaves
        // the text empty.
        view.findViewById<TextView>(R.id.content_dialog_nick_name).text = when (content) {
            is String -> {
                content
            }
            is Int -> {
                getStringAny(content)
            }
            else -> {
                ""
            }
        }
        view.findViewById<View>(R.id.view_close_dialog_nick_name).setOnClickListener {
            this.dismiss()
        }
        view.findViewById<TextView>(R.id.ensure_dialog_nick_name).setOnClickListener {
            this.dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_nick_name
    }

}
