/*
 * Base class for goods lists whose rows show a live countdown. Subclasses fill the row in
 * bindGoods and the time in bindTime. The adapter tracks the holders that are currently bound in
 * mSetItems. On each tick of the timer it calls bindTime again for each of them, using the item at
 * the holder's layout position. Holders join the set when bound and leave it when recycled, so
 * only rows in use are refreshed.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArraySet
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.epoxymodel.HotAuctionGoodsModel
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.extentions.second2Time
import cn.lanrorio.xconline.utils.LifeCountdownTimer

/**
 * Rows of auction goods (layout item_hot_auction_goods) whose end time counts down each tick of
 * mDjs while the row is bound.
 */
abstract class GoodsCountdownAdapter<T>(var data: ArrayList<T>, mDjs: LifeCountdownTimer) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ArraySet keeps one entry per holder, even when the same holder is bound many times.
     */
    private val mSetItems = ArraySet<GoodsHolder>()

    init {
        // Registered once for each adapter, when it is constructed.
        mDjs.addTimeListener(object : LifeCountdownTimer.OnCountdownListener {
            override fun onTick() {
                mSetItems.forEach {
                    val position = it.layoutPosition
                    // Skips holders whose layout position is out of range, such as -1 while a row
                    // is being laid out, or an index past the end of a shrunk list.
                    if (position in data.indices) bindTime(it, data[position])
                }
            }
        })
    }

    abstract fun bindGoods(holder: GoodsHolder, item: T)

    abstract fun bindTime(holder: GoodsHolder, item: T)

    override fun getItemCount() = data.size

    /**
     * Ids equal positions, so an id names a slot in the list and not a particular item.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GoodsHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hot_auction_goods, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GoodsHolder) {
            mSetItems.add(holder)
            bindGoods(holder, data[position])
            // The time is set right at bind, so a new row does not wait for the next tick to show
            // it.
            bindTime(holder, data[position])
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Removing the holder here stops ticks from writing into a row that RecyclerView has put
        // back in its pool.
        mSetItems.remove(holder)
    }

    class GoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val views = HotAuctionGoodsModel.HotAuctionGoodsHolder().also { it.bindView(itemView) }

        /** Counts down when 1 s to 1 day is left (etimes in seconds), else shows etime in grey. */
        fun setTime(etime: String, etimes: Long) {
            // Seconds left, taking etimes as epoch seconds. For example, etimes 1000 at current
            // time 400 gives 600.
            val djs = etimes - System.currentTimeMillis() / 1000
            // Less than 1 second left (ended) or more than 86400 (over a day) shows the etime text
            // in grey. For example, 600 takes the other branch and counts down.
            if (1L > djs || 86400 < djs) {
                views.mTime.setTextColor(getColor(R.color.color_AAAAAA))
                views.mTime.text = etime
            } else {
                views.mTime.setTextColor(getColor(R.color.color_1A1A1A))
                views.mTime.text = djs.second2Time()
            }
        }
    }
}
