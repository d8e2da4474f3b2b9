/*
 * Builds the share dialog for the goods details screen, whose click handlers call the activity's
 * shareWX with a WeChat share target.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import cn.lanrorio.xconline.widget.ShareDialog
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享弹窗
 */
class ShareDialogInitializer(private val activity: GoodsDetailsActivity) : () -> ShareDialog {

    override fun invoke(): ShareDialog {
        // The anonymous listener holds the activity, so every click calls back into it.
        return ShareDialog.newInstance(object : ShareDialog.ShareDialogListener {
            override fun onWXFriendsClick() {
                activity.shareWX(SHARE_MEDIA.WEIXIN)
            }

            override fun onWXCircleClick() {
                activity.shareWX(SHARE_MEDIA.WEIXIN_CIRCLE)
            }

            override fun onQQCircleClick() {
                activity.shareWX(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        })
    }

}
