package cn.lanrorio.xconline.mvvm.view.fragment

import androidx.lifecycle.Observer

/**
 * 开拍提醒结果: {新的状态, gid}, -1 表示失败
 */
class MsgStatusObserver(private val fragment: AuctionListFragment) : Observer<Pair<Int, Int>> {

    override fun onChanged(t: Pair<Int, Int>?) {
        if (t != null && t.first != -1) {
            fragment.mMsgDialog.show()
            fragment.closeMsgDialog()
            // Reloads the list so the bell shows the new status.
            fragment.mViewModel?.getMyAuction(fragment.mAuctionType, fragment.mSort)
        }
    }
}
