/*
 * Shows a bottom-sheet dialog offering album, take-picture and cancel actions, using the layout
 * given by providerLayout and the base class's initView hook. initView finds the three TextViews
 * in mDialogView and routes their clicks through one shared listener, which dismisses the dialog
 * before forwarding an album or camera choice to the listener set in newInstance.
 */
package cn.lanrorio.xconline.widget

import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R

class SelectImageDialog : BaseBottomSheetDialogFragment() {

    private var mListener: SelectImageDialogListener? = null
    private lateinit var mAlbum: TextView
    private lateinit var mTakePicture: TextView
    lateinit var mCancel: TextView
    companion object {
        /**
         * The listener may be null; taps then still dismiss the dialog but notify no one.
         */
        fun newInstance(listener: SelectImageDialogListener?): SelectImageDialog {
            val fragment = SelectImageDialog()
            fragment.mListener = listener
            return fragment
        }
    }


    override fun initView() {
        super.initView()
        val dialog = mDialogView
        mAlbum = dialog.findViewById(R.id.tv_album)
        mTakePicture = dialog.findViewById(R.id.tv_take_picture)
        mCancel = dialog.findViewById(R.id.tv_cancel)
        val listener = object : View.OnClickListener {
            override fun onClick(view: View) {
                // Matches by identity against the views looked up above, so those lookups must
                // finish before setListener registers this listener.
                when (view) {
                    mAlbum -> {
                        dismiss()
                        mListener?.onAlbumClick()

                    }
                    mTakePicture -> {
                        dismiss()
                        mListener?.onTakePictureClick()
                    }
                    mCancel -> {
                        dismiss()
                    }
                }
            }

        }
        setListener(arrayOf<View>(mAlbum, mTakePicture, mCancel), listener)
    }

    override fun providerLayout(): Int {
        return R.layout.dialog_select_image
    }


    interface SelectImageDialogListener {
        fun onAlbumClick()
        fun onTakePictureClick()
    }


}
