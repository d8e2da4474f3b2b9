/*
 * Base for activities whose content is laid out under the status bar. In onCreate, when
 * shouldSetImmersive is true and the device is Lollipop or newer, it clears the translucent-status
 * flag and sets layout-fullscreen and layout-stable flags on the decor view. Subclasses can call
 * setTopMargin to push the toolbar down by statueBarHeight.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.statueBarHeight
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel

abstract class ImmersiveActivity<V : BaseViewModel> : BaseActivity<V>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        //创建之前 设置状态栏
        if (shouldSetImmersive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView: View = window.decorView
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
        super.onCreate(savedInstanceState)
    }

    open fun setTopMargin() {
        // Requires a view with id top_toolbar whose parent is a ConstraintLayout. Otherwise the
        // cast fails or findViewById yields null, and the call throws.
        val params = findViewById<Toolbar>(R.id.top_toolbar).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = statueBarHeight()
        findViewById<Toolbar>(R.id.top_toolbar).layoutParams = params
    }

    /**
     * A subclass returns false to keep the normal status bar layout.
     */
    open fun shouldSetImmersive(): Boolean {
        return true
    }
}
