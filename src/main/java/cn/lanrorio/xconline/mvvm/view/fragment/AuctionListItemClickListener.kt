package cn.lanrorio.xconline.mvvm.view.fragment

import cn.lanrorio.xconline.adapter.AuctionListAdapter
import cn.lanrorio.xconline.args.DETAILS_TYPE_AUCTION
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.MyAuctionData

/**
 * 我的拍卖列表: 打开详情, 开拍提醒 / 取消关注
 */
class AuctionListItemClickListener(
    private val adapter: AuctionListAdapter,
    private val fragment: AuctionListFragment
) : AuctionListAdapter.OnClickListener {

    override fun onClick(gid: Int) {
        DetailsArgs(gid, DETAILS_TYPE_AUCTION).launch(fragment.getAttachActivity()!!)
    }

    /**
     * The 关注 list (type 2) shows a heart, so its button unfollows; the others toggle the reminder.
     */
    override fun onMsg(data: MyAuctionData) {
        if (adapter.mAuctionType == 2) {
            fragment.mViewModel?.changeGoodsFavStatus(data.gid, 0, DETAILS_TYPE_AUCTION)
        } else {
            fragment.mViewModel?.changeAuctionMsg(data.gid, if (data.ismsg == 1) 0 else 1)
        }
    }
}
