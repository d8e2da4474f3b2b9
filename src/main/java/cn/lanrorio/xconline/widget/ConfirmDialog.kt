package cn.lanrorio.xconline.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.lanrorio.xconline.R

/**
 * A title, a message and two buttons; confirm runs mOnEnsure, then closes. A null mCancelText
 * hides the cancel button.
 */
open class ConfirmDialog(context: Context) : BaseCenterDialog(context) {
    protected var mTitle: CharSequence = ""
    protected var mContent: CharSequence = ""
    protected var mCancelText: CharSequence? = "取消"
    protected var mEnsureText: CharSequence = "确定"
    protected var mOnEnsure: () -> Unit = {}
    private var mView: View? = null

    override fun getLayoutId() = R.layout.dialog_confirm

    override fun initView(view: View) {
        mView = view
        view.findViewById<View>(R.id.cancel_dialog_confirm).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.ensure_dialog_confirm).setOnClickListener {
            mOnEnsure()
            dismiss()
        }
        refresh()
    }

    /** Shows the current texts; before the first show it waits for initView. */
    protected fun refresh() {
        val view = mView ?: return
        view.findViewById<TextView>(R.id.title_dialog_confirm).apply {
            text = mTitle
            visibility = if (mTitle.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.content_dialog_confirm).text = mContent
        view.findViewById<TextView>(R.id.cancel_dialog_confirm).apply {
            text = mCancelText
            visibility = if (mCancelText == null) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.ensure_dialog_confirm).text = mEnsureText
    }
}
