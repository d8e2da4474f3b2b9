/*
 * Builds the real-name dialog for the goods details screen, whose callback starts RealNameActivity
 * from the owning activity.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.widget.GoodsRealNameDialog

/**
 * 实名弹窗
 */
class GoodsRealNameDialogInitializer(private val activity: GoodsDetailsActivity) : () -> GoodsRealNameDialog {

    /**
     * Each call creates a new dialog.
     */
    override fun invoke(): GoodsRealNameDialog {
        return GoodsRealNameDialog(activity) {
            activity.startActivity(RealNameActivity::class.java)
        }
    }

}
