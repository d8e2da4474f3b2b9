/*
 * A centered confirmation dialog for cancelling an entrustment application, which cannot be
 * dismissed by back press or outside touch. The cancel button only closes it, while the confirm
 * button runs the ensure callback first and then closes it.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R

/**
 * 取消申请委托的dialog
 */
class CancelApplyDialog(
    context: Context,
    val ensure: () -> Unit
) : BaseCenterDialog(context) {

    override fun getLayoutId() = R.layout.dialog_enstrust_sell_cancel

    override fun initView(view: View) {
        setCancelable(false)
        view.run {
            findViewById<TextView>(R.id.cancel_dialog_cancel_apply).setOnClickListener {
                dismiss()
            }
            findViewById<TextView>(R.id.ensure_dialog_cancel_apply).setOnClickListener {
                ensure.invoke()
                dismiss()
            }
        }
    }

}
