/*
 * A modal centred dialog with no callback: both the confirm text and the close control only
 * dismiss it.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R

class GoodsStockDialog(context: Context) : BaseCenterDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_goods_stock
    override fun initView(view: View) {
        // With cancelling turned off, these two listeners are the only way to close it.
        setCancelable(false)
        view.findViewById<TextView>(R.id.ensure_dialog_goods_stock).setOnClickListener {
            this.dismiss()
        }
        view.findViewById<View>(R.id.close_goods_stock_dialog)
            .setOnClickListener {
                dismiss()
            }
    }
}
