/*
 * A centered dialog that the back key and outside taps cannot close. Its close view and its
 * confirm text both run the caller's ensure callback first and then dismiss the dialog.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R

class EntrustSellApplySuccessDialog(context: Context, val ensure: () -> Unit): BaseCenterDialog(context){

    override fun initView(view: View) {
        setCancelable(false)
        view.findViewById<View>(R.id.close_goods_real_name_dialog).setOnClickListener {
            ensure.invoke()
            dismiss()
        }
        view.findViewById<TextView>(R.id.ensure_dialog_goods_real_name).setOnClickListener {
            ensure.invoke()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_enstrust_sell_success
    }
}
