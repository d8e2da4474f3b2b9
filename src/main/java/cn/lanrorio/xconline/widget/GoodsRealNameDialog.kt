/*
 * A modal centred dialog where the close control only dismisses and the confirm control runs the
 * caller's ensure callback first; setCancelable(false) stops back presses and outside taps from
 * closing it.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R

class GoodsRealNameDialog(context: Context, val ensure: () -> Unit) : BaseCenterDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_goods_real_name

    override fun initView(view: View) {
        setCancelable(false)
        view.findViewById<View>(R.id.close_goods_real_name_dialog).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.ensure_dialog_goods_real_name).setOnClickListener {
            // The callback runs before dismiss, so it still executes while the dialog is showing.
            ensure.invoke()
            dismiss()
        }
    }
}
