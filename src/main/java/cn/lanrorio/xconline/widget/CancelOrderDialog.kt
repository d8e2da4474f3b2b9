package cn.lanrorio.xconline.widget

import android.content.Context

/** Asks before an unpaid order is cancelled. */
class CancelOrderDialog(context: Context, ensure: () -> Unit) : ConfirmDialog(context) {
    init {
        mTitle = "取消订单"
        mContent = "确定取消该订单吗？"
        mOnEnsure = ensure
    }
}
