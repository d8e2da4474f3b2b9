package cn.lanrorio.xconline.widget

import android.content.Context

/** Asks before an order entrust is withdrawn. */
class CancelOrderEntrustDialog(context: Context, ensure: () -> Unit) : ConfirmDialog(context) {
    init {
        mTitle = "取消委托"
        mContent = "确定取消该委托吗？"
        mOnEnsure = ensure
    }
}
