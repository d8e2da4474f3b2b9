/*
 * Fills the countdown rows with MyFavData. The heart only shows isfav, and the row is the one tap
 * target, passing the whole item. The base class refreshes the time on each tick.
 */
package cn.lanrorio.xconline.adapter

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyFavData
import cn.lanrorio.xconline.utils.LifeCountdownTimer

/** The goods the user follows; a row opens its details. */
class MyFavListAdapter(data: ArrayList<MyFavData>, mDjs: LifeCountdownTimer) :
    GoodsCountdownAdapter<MyFavData>(data, mDjs) {
    var mListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(data: MyFavData)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun bindGoods(holder: GoodsHolder, item: MyFavData) = with(holder.views) {
        bindGoods(item.cover, item.gname, item.phase, item.asg_score, item.asg_number, item.cjnum, item.price_c, item.is_video)
        // Only the icon is set. The heart gets no click handler in this list.
        mFav.setImageResource(if (item.isfav == 1) R.drawable.shop_heart_sel else R.drawable.shop_heart_nor)
        mItemView.setOnClickListener { mListener?.onClick(item) }
    }

    override fun bindTime(holder: GoodsHolder, item: MyFavData) = holder.setTime(item.etime, item.etimes)
}
