/*
 * Shows a centered confirmation dialog: cancel only closes it, while ensure runs the caller's
 * callback and then closes it.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R

class QuotaNotEnoughDialog(context: Context, val ensure:()->Unit) : BaseCenterDialog(context){
    override fun initView(view: View) {
        // Turned off so that the dialog is meant to close through the two buttons below.
        isCancelable = false
        view.findViewById<TextView>(R.id.cancel_dialog_quota_not_enough).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.ensure_dialog_quota_not_enough).setOnClickListener {
            ensure.invoke()
            dismiss()
        }
    }

    override fun getLayoutId(): Int  = R.layout.dialog_quota_not_enough
}
