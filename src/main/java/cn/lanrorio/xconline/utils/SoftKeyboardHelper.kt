package cn.lanrorio.xconline.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells when the soft keyboard opens or closes over rootView: it counts as open while the visible
 * part of the window is more than a quarter of the root view shorter than the root view.
 */
class SoftKeyboardHelper(private val activity: Activity) {

    fun setKeyboardListener(rootView: View, listener: SoftKeyboardListener) {
        var shown = false
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            if (activity.isFinishing) return@addOnGlobalLayoutListener
            val visible = Rect()
            rootView.getWindowVisibleDisplayFrame(visible)
            val height = rootView.rootView.height
            val keyboard = height - visible.bottom
            if (keyboard > height / 4) {
                if (!shown) {
                    shown = true
                    listener.onSoftKeyboardShow(keyboard)
                }
            } else if (shown) {
                shown = false
                listener.onSoftKeyboardHide(keyboard)
            }
        }
    }

    interface SoftKeyboardListener {
        fun onSoftKeyboardShow(softKeyboardHeight: Int)
        fun onSoftKeyboardHide(hideKeyboardStatusHeight: Int)
    }
}
