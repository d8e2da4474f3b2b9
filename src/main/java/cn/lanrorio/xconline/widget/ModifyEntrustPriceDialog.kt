package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import cn.lanrorio.xconline.R

/**
 * Asks for a new entrust price; the price-step link runs onPriceStepListener and confirming a
 * price above 0 closes the dialog and hands the price to onEnsure.
 */
class ModifyEntrustPriceDialog(
    context: Context,
    private val onPriceStepListener: () -> Unit,
    private val onEnsure: (Double) -> Unit
) : BaseCenterDialog(context) {

    override fun getLayoutId() = R.layout.dialog_modify_entrust_price

    override fun initView(view: View) {
        val edit = view.findViewById<EditText>(R.id.edt_price_modify_entrust)
        view.findViewById<View>(R.id.price_step_modify_entrust).setOnClickListener { onPriceStepListener() }
        view.findViewById<View>(R.id.cancel_modify_entrust).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.ensure_modify_entrust).setOnClickListener {
            val price = edit.text.toString().toDoubleOrNull()
            if (price == null || price <= 0) {
                Toast.makeText(context, "请输入委托价格", Toast.LENGTH_SHORT).show()
            } else {
                dismiss()
                onEnsure(price)
            }
        }
    }
}
