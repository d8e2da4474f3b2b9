/*
 * A centered confirmation dialog for cancelling an agent contract, which cannot be dismissed by
 * back press or outside touch. The cancel button only closes it, while the confirm button runs the
 * ensure callback and then closes it.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R

/*
 * @Description: 解约dialog
 */
class CancelAgentDialog(
    context: Context,
    val ensure: () -> Unit
) : BaseCenterDialog(context) {


    override fun initView(view: View) {
        setCancelable(false)
        view.run {
            findViewById<TextView>(R.id.cancel_dialog_cancel_agent).setOnClickListener {
                dismiss()
            }
            findViewById<TextView>(R.id.ensure_dialog_cancel_agent).setOnClickListener {
                // The callback runs before the dialog is dismissed.
                ensure.invoke()
                dismiss()
            }
        }

    }

    override fun getLayoutId() = R.layout.dialog_cancel_agent
}
