package cn.lanrorio.xconline.widget

import android.content.Context

/** The deductions of one settled lot: its service fee and the total taken. */
class KKDetailsDialog(context: Context, fwf: String, hjkk: String) : ConfirmDialog(context) {
    init {
        mTitle = "扣款明细"
        mContent = "服务费：¥$fwf\n合计扣款：¥$hjkk"
        mCancelText = null
        mEnsureText = "知道了"
    }
}
