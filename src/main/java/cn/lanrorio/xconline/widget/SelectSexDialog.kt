/*
 * Shows a bottom-sheet dialog for picking a sex, highlighting the current choice and reporting the
 * new one as a string. newInstance turns the incoming string into mSex. initView reads that flag
 * to colour the two options, then one shared click listener dismisses the dialog and, for a
 * choice, forwards "女" or "男" to the SelectSexDialogListener.
 */
package cn.lanrorio.xconline.widget

import android.view.View
import android.widget.TextView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getColor

class SelectSexDialog : BaseBottomSheetDialogFragment() {

    companion object {
        fun newInstance(sex: String, listener: SelectSexDialogListener?): SelectSexDialog {
            val fragment = SelectSexDialog()
            fragment.mListener = listener
            // Only an exact "男" yields true; any other string, including an empty one, shows the
            // woman option as current.
            fragment.mSex = sex == "男"
            return fragment
        }
    }

    private var mListener: SelectSexDialogListener? = null
    // true when the current selection is male
    var mSex: Boolean = false
    private lateinit var mWoman: TextView
    private lateinit var mMan: TextView
    lateinit var mCancel: TextView
    override fun initView() {
        super.initView()
        val dialog = mDialogView
        mWoman = dialog.findViewById(R.id.tv_woman)
        mMan = dialog.findViewById(R.id.tv_man)
        mCancel = dialog.findViewById(R.id.tv_cancel)
        // The current option gets color_FF5353 and the other color_1E1E1E; for example, mSex true
        // gives mMan color_FF5353 and mWoman color_1E1E1E.
        mWoman.setTextColor(getColor(if (mSex)R.color.color_1E1E1E else R.color.color_FF5353))
        mMan.setTextColor(getColor(if (mSex)R.color.color_FF5353 else R.color.color_1E1E1E))
        val listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v) {
                    mWoman -> {
                        dismiss()
                        mListener?.onClick("女")
                    }
                    mMan -> {
                        dismiss()
                        mListener?.onClick("男")
                    }
                    // Cancel only dismisses, so the listener receives no callback and the caller
                    // keeps its previous value.
                    mCancel -> {
                        dismiss()
                    }
                }
            }

        }
        setListener(arrayOf<View>(mWoman, mMan, mCancel), listener)
    }

    override fun providerLayout(): Int {
        return R.layout.dialog_select_sex
    }

    interface SelectSexDialogListener {
        fun onClick(text: String)
    }


}
