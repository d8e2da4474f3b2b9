/*
 * Works like the real-name dialog but on the storage layout: close only dismisses, and confirm
 * runs ensure and then dismisses.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R

class GoodsStrorageNotDialog(context: Context, val ensure: () -> Unit) : BaseCenterDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_goods_storage_not

    override fun initView(view: View) {
        setCancelable(false)
        // The real-name ids are looked up in dialog_goods_storage_not, so that layout must define
        // both of them.
        view.findViewById<View>(R.id.close_goods_real_name_dialog).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.ensure_dialog_goods_real_name).setOnClickListener {
            ensure.invoke()
            dismiss()
        }
    }
}
