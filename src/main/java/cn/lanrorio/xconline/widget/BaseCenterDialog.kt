package cn.lanrorio.xconline.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.lanrorio.xconline.R

/**
 * A dialog in the middle of the screen, 80 % of its width. The layout is set at once, so callers
 * may change the window before show(); initView runs on the first show.
 */
abstract class BaseCenterDialog(context: Context) : Dialog(context, R.style.BottomDialog) {

    private val mView: View = LayoutInflater.from(context).inflate(getLayoutId(), null)

    var isCancelable = true
        @JvmName("setCancelableFlag") set(value) {
            field = value
            setCancelable(value)
        }

    init {
        setContentView(mView)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(mView)
    }
}
