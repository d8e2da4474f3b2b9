/*
 * Shows a centered dialog that cannot be cancelled, whose message is a string resource formatted
 * with price, and which closes when its agree text is tapped.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getStringAnyDouble

class PremiumRangeDialog(context: Context, val price: Double) :
    BaseCenterDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_premium_range

    override fun initView(view: View) {
        setCancelable(false)
        // price is a read-only constructor value, so the message keeps the price given when the
        // dialog was created.
        view.findViewById<TextView>(R.id.tv_premium_range_content).text =
            getStringAnyDouble(R.string.premium_range_content, price)

        view.findViewById<TextView>(R.id.tv_premium_range_agree)
            .setOnClickListener {
                dismiss()
            }
    }
}
