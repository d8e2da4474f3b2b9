/*
 * Shows a modal loading dialog. The dialog_loading layout is inflated once and set as the content,
 * and neither back nor an outside touch can cancel it. showWithText puts a string resource into
 * the loading_msg view before showing the dialog.
 */
package cn.lanrorio.xconline.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import cn.lanrorio.xconline.R

class LoadingDialog(context: Context) :
    Dialog(context, R.style.Theme_Light_NoTitle_Dialog) {


    private var mContentView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)

    /**
     * The view is looked up on first use, in the inflated content view.
     */
    private val mMsg: TextView by lazy {
        mContentView.findViewById<TextView>(R.id.loading_msg)
    }


    init {
        setContentView(mContentView)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setText(@StringRes msg: Int): LoadingDialog {
        mMsg.setText(msg)
        return this
    }

    fun showWithText(@StringRes msg: Int) {
        setText(msg)
        show()
    }
}
