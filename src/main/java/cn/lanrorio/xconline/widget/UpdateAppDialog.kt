package cn.lanrorio.xconline.widget

import android.content.Context

/** Offers a newer version with its update log; confirming runs the given action. */
class UpdateAppDialog(context: Context) : ConfirmDialog(context) {
    init {
        mTitle = "发现新版本"
        mCancelText = "以后再说"
        mEnsureText = "立即更新"
    }

    fun setContent(version: String, log: String) {
        mTitle = "发现新版本 V$version"
        mContent = log
        refresh()
    }

    fun setPositionButton(action: () -> Unit) {
        mOnEnsure = action
    }
}
