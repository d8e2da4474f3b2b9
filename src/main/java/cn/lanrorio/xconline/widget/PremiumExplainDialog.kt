/*
 * Shows a centered dialog from its own layout that back presses and outside taps cannot close;
 * tapping its agree text dismisses it.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R

class PremiumExplainDialog(context: Context) :
    BaseCenterDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_premium_explain

    override fun initView(view: View) {
        setCancelable(false)
        view.findViewById<TextView>(R.id.tv_premium_agree)
            .setOnClickListener {
                dismiss()
            }
    }
}
