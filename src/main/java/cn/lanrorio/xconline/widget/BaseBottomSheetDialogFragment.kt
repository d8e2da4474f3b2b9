package cn.lanrorio.xconline.widget

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet from the bottom of the screen built from providerLayout(); subclasses find their views
 * in mDialogView inside initView.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    lateinit var mDialogView: View

    abstract fun providerLayout(): Int

    open fun initView() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDialogView = inflater.inflate(providerLayout(), container, false)
        initView()
        return mDialogView
    }

    override fun onStart() {
        super.onStart()
        // The layout draws its own background, corners included.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setListener(views: Array<out View>, listener: View.OnClickListener) {
        views.forEach { it.setOnClickListener(listener) }
    }
}
