/*
 * Shows a bottom sheet with three share buttons and a cancel button, and passes taps on to a
 * listener supplied through newInstance. initView looks up the four text views in the inflated
 * layout and gives all of them one click handler. Each share tap first dismisses the dialog and
 * then calls the matching listener method, while cancel only dismisses.
 */
package cn.lanrorio.xconline.widget

import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R

class ShareDialog : BaseBottomSheetDialogFragment() {
    /**
     * Set only by newInstance; when it is null, every tap just dismisses the dialog.
     */
    private var mListener: ShareDialogListener? = null

    private lateinit var mWXFriends: TextView
    private lateinit var mWXCircle: TextView
    private lateinit var mQQ: TextView
    private lateinit var mCancel: TextView

    override fun providerLayout() = R.layout.dialog_share

    override fun initView() {
        super.initView()
        mWXFriends = mDialogView.findViewById(R.id.wx_share_dialog)
        mWXCircle = mDialogView.findViewById(R.id.circle_share_dialog)
        mQQ = mDialogView.findViewById(R.id.qq_share_dialog)
        mCancel = mDialogView.findViewById(R.id.tv_cancel)
        // The click handler is only registered here, so the four fields are always assigned before
        // any tap can reach it.
        setListener(
            arrayOf<View>(mWXFriends, mWXCircle, mQQ, mCancel),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Compares the tapped view with the four fields in turn, so a view not among
                    // them does nothing.
                    if (v == mWXFriends) {
                        dismiss()
                        mListener?.onWXFriendsClick()
                    } else if (v == mWXCircle) {
                        dismiss()
                        mListener?.onWXCircleClick()
                    } else if (v == mQQ) {
                        dismiss()
                        mListener?.onQQCircleClick()
                    } else if (v == mCancel) {
                        dismiss()
                    }
                }
            }
        )
    }

    companion object {
        fun newInstance(listener: ShareDialogListener?): ShareDialog {
            return ShareDialog().apply {
                mListener = listener
            }
        }
    }

    interface ShareDialogListener {
        fun onWXFriendsClick()
        fun onWXCircleClick()
        fun onQQCircleClick()
    }
}
