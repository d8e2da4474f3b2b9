/*
 * Builds the out-of-stock dialog, whose callback reloads the goods details for the activity's
 * current gid through its view model, if it has one.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import cn.lanrorio.xconline.widget.GoodsStrorageNotDialog

/**
 * 无库存弹窗
 */
class GoodsStockDialogInitializer(private val activity: GoodsDetailsActivity) : () -> GoodsStrorageNotDialog {

    override fun invoke(): GoodsStrorageNotDialog {
        return GoodsStrorageNotDialog(activity) {
            activity.mViewModel?.getMallGoodsDetails(activity.mGid)
        }
    }
}
