package cn.lanrorio.xconline.widget

import android.content.Context

/** Asks before a delivery request is withdrawn. */
class CancelDeliveryDialog(context: Context, ensure: () -> Unit) : ConfirmDialog(context) {
    init {
        mTitle = "取消发货"
        mContent = "确定取消本次发货申请吗？"
        mOnEnsure = ensure
    }
}
