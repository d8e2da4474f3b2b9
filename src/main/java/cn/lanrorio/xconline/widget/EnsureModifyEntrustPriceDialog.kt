package cn.lanrorio.xconline.widget

import android.content.Context

/** Asks the user to confirm the new entrust price before it is sent. */
class EnsureModifyEntrustPriceDialog(
    context: Context,
    price: String,
    onEnsureClickListener: () -> Unit
) : ConfirmDialog(context) {
    init {
        mTitle = "确认修改"
        mContent = "确定将委托价格修改为¥${price}吗？"
        mOnEnsure = onEnsureClickListener
    }
}
