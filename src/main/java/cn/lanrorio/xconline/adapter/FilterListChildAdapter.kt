package cn.lanrorio.xconline.adapter

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ScreenGoods
import cn.lanrorio.xconline.utils.LifeCountdownTimer

/** The list form of a filtered goods list; the heart asks to flip isfav of the goods. */
class FilterListChildAdapter(data: ArrayList<ScreenGoods>, mDjs: LifeCountdownTimer) :
    GoodsCountdownAdapter<ScreenGoods>(data, mDjs) {
    var mListener: OnClickListener? = null

    /** onFav gets the goods id, the wanted isfav (1 follow, 0 unfollow) and the goods type. */
    interface OnClickListener {
        fun onClick(gid: Int)
        fun onFav(gid: Int, status: Int, gtype: Int)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun bindGoods(holder: GoodsHolder, item: ScreenGoods) = with(holder.views) {
        bindGoods(item.cover, item.gname, item.phase, item.asg_score, item.asg_number, item.cjnum, item.price_c, item.is_video)
        mFav.setImageResource(if (item.isfav == 1) R.drawable.shop_heart_sel else R.drawable.shop_heart_nor)
        mItemView.setOnClickListener { mListener?.onClick(item.gid) }
        mFav.setOnClickListener { mListener?.onFav(item.gid, if (item.isfav == 1) 0 else 1, item.gtype) }
    }

    override fun bindTime(holder: GoodsHolder, item: ScreenGoods) = holder.setTime(item.etime, item.etimes)
}
