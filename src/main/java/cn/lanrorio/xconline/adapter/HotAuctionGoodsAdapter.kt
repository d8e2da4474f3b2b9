/*
 * Fills the shared countdown rows with AuctionGoodsListData and reuses FilterListChildAdapter's
 * click interface, so one listener can serve both lists. mListener is read at tap time, and the
 * base class refreshes the time on each tick.
 */
package cn.lanrorio.xconline.adapter

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.AuctionGoodsListData
import cn.lanrorio.xconline.utils.LifeCountdownTimer

/** The lots of an auction session, with the same clicks as the filtered goods list. */
class HotAuctionGoodsAdapter(data: ArrayList<AuctionGoodsListData>, mDjs: LifeCountdownTimer) :
    GoodsCountdownAdapter<AuctionGoodsListData>(data, mDjs) {
    var mListener: FilterListChildAdapter.OnClickListener? = null

    fun setItemClickListener(listener: FilterListChildAdapter.OnClickListener) {
        mListener = listener
    }

    override fun bindGoods(holder: GoodsHolder, item: AuctionGoodsListData) = with(holder.views) {
        bindGoods(item.cover, item.gname, item.phase, item.asg_score, item.asg_number, item.cjnum, item.price_c, item.is_video)
        mFav.setImageResource(if (item.isfav == 1) R.drawable.shop_heart_sel else R.drawable.shop_heart_nor)
        mItemView.setOnClickListener { mListener?.onClick(item.gid) }
        // An isfav of 1 requests 0, and any other value requests 1. The icon stays as it is until
        // the data changes and the row is rebound.
        mFav.setOnClickListener { mListener?.onFav(item.gid, if (item.isfav == 1) 0 else 1, item.gtype) }
    }

    override fun bindTime(holder: GoodsHolder, item: AuctionGoodsListData) = holder.setTime(item.etime, item.etimes)
}
