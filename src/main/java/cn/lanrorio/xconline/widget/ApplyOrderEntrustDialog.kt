package cn.lanrorio.xconline.widget

import android.content.Context

/** Asks before the checked lots are entrusted for sale. */
class ApplyOrderEntrustDialog(context: Context, ensure: () -> Unit) : ConfirmDialog(context) {
    init {
        mTitle = "申请委托"
        mContent = "确定将所选藏品委托平台寄售吗？"
        mOnEnsure = ensure
    }
}
