/*
 * Shows a list of MyAuctionData as auction rows and keeps each row's time label current using the
 * countdown timer passed to the constructor. The adapter inflates AuctionListHolder rows. Each
 * holder's bind fills the item fields and click handlers, and setTime writes the time text. Bound
 * holders are tracked in mSetItems until they are recycled, and every timer tick reruns setTime on
 * each tracked holder with the item at its current layout position. Clicks go to the listener held
 * at bind time.
 */
package cn.lanrorio.xconline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArraySet
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyAuctionData
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.extentions.second2Time
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.utils.LifeCountdownTimer
import cn.lanrorio.xconline.widget.MoneyTextView

class AuctionListAdapter(var data: ArrayList<MyAuctionData>, var mAuctionType: Int, mDjs: LifeCountdownTimer) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class AuctionListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holders are reused, so every view gets its visibility set on each call, both shown and
         * hidden, to clear state left over from the previous item.
         */
        fun bind(data: MyAuctionData, mListener: OnClickListener?, mAuctionType: Int) = with(itemView) {
            val iv_item_auction_fragment = findViewById<ImageView>(R.id.iv_item_auction_fragment)
            val name_item_auction_fragment = findViewById<TextView>(R.id.name_item_auction_fragment)
            val phase_item_auction_fragment = findViewById<TextView>(R.id.phase_item_auction_fragment)
            val number_item_auction_fragment = findViewById<TextView>(R.id.number_item_auction_fragment)
            val offer_number_item_auction_fragment = findViewById<TextView>(R.id.offer_number_item_auction_fragment)
            val price_item_auction_fragment = findViewById<MoneyTextView>(R.id.price_item_auction_fragment)
            val sell_type_item_auction = findViewById<TextView>(R.id.sell_type_item_auction)
            val to_offer_item_auction = findViewById<TextView>(R.id.to_offer_item_auction)
            val msg_open_item_auction = findViewById<ImageView>(R.id.msg_open_item_auction)
            val ic_video = findViewById<ImageView>(R.id.ic_video)

            MyAppGlideModule.loadRoundImage(iv_item_auction_fragment.context, data.cover, 3, iv_item_auction_fragment)
            name_item_auction_fragment.text = data.gname
            data.asg_score?.let {
                // The phase label is shown only when asg_score is non-null and converts to a
                // nonzero Int. A phase of "ASG" with a score of 85 reads "ASG(85)", while any
                // other phase is shown without the score.
                if (data.asg_score?.toInt() != 0) {
                    phase_item_auction_fragment.visibility = View.VISIBLE
                    if (data.phase == "ASG") {
                        phase_item_auction_fragment.text = "${data.phase}(${data.asg_score})"
                    } else {
                        phase_item_auction_fragment.text = "${data.phase}"
                    }
                } else {
                    phase_item_auction_fragment.visibility = View.GONE
                }
                    
            }?: run {
                    phase_item_auction_fragment.visibility = View.GONE
                }
            // A null or empty asg_number hides the number label.
            data.asg_number?.let {
                if (it.isNotEmpty()) {
                    number_item_auction_fragment.visibility = View.VISIBLE
                    number_item_auction_fragment.text = "编号：${data.asg_number}"
                } else {
                    number_item_auction_fragment.visibility = View.GONE
                }
            }?: run {
                number_item_auction_fragment.visibility = View.GONE
            }

            // A cjnum of 0 hides the bid count, while 3 shows "3次出价".
            data.cjnum.let {
                if (it == 0) {
                    offer_number_item_auction_fragment.visibility = View.GONE
                } else {
                    offer_number_item_auction_fragment.visibility = View.VISIBLE
                    offer_number_item_auction_fragment.text = "${it}次出价"
                }
            }

            price_item_auction_fragment.text = data.price.toString()

            //藏家线上拍 左下角放：去出价
            if (mAuctionType == 2) {
                to_offer_item_auction.visibility = View.VISIBLE
                sell_type_item_auction.visibility = View.GONE
            } else {
                to_offer_item_auction.visibility = View.GONE
                sell_type_item_auction.visibility = View.VISIBLE
                // Only sell_type values 4, 5 and 6 get a label text and background, and any other
                // value hides the label even though it was just made visible.
                when (data.sell_type) {
                    4 -> {
                        sell_type_item_auction.text = "领先"
                        sell_type_item_auction.setBackgroundResource(R.drawable.bg_rad_ff5353_2dp)
                    }
                    5 -> {
                        sell_type_item_auction.text = "出局"
                        sell_type_item_auction.setBackgroundResource(R.drawable.bg_rad_888888_2dp)
                    }
                    6 -> {
                        sell_type_item_auction.text = "代理"
                        sell_type_item_auction.setBackgroundResource(R.drawable.bg_rad_75d2b3_2dp)
                    }
                    else -> sell_type_item_auction.visibility = View.GONE
                }
            }

            if (mAuctionType == 2) {
                msg_open_item_auction.setImageResource(R.drawable.ic_attention_heart_sel)
            } else {
                if (data.ismsg == 1) {
                    msg_open_item_auction.setImageResource(R.drawable.attention_bell_sel)
                } else {
                    msg_open_item_auction.setImageResource(R.drawable.attention_bell_nor)
                }
            }

            // This check must run after the mAuctionType branch, because it hides the offer label
            // that the branch may have just shown.
            if (data.issell == 2) {
                to_offer_item_auction.visibility = View.GONE
            }


            ic_video.visibility = if (data.is_video() == 1) View.VISIBLE else View.GONE

            // These click handlers call the listener that was passed into bind. A listener set
            // later reaches a row only when it is bound again, and while it is null, clicks do
            // nothing.
            this.setOnClickListener {
                mListener?.onClick(data.gid)
            }

            msg_open_item_auction.setOnClickListener {
                mListener?.onMsg(data)
            }
        }

        fun setTime(data: MyAuctionData) {
            val timeV = itemView.findViewById<TextView>(R.id.time_item_auction_fragment)
            // djs is the number of seconds left, taken from etimes against the current epoch time
            // in seconds.
            val djs = data.etimes - System.currentTimeMillis() / 1000

            // Outside the range of 1 to 86400 seconds, the row shows the etime text in grey. That
            // covers an ended item (djs 0 or below) and one more than a day away. Otherwise, for
            // example with djs = 3600, it shows second2Time of the remaining seconds in dark text.
            if (1L > djs || 86400 < djs) {
                timeV.setTextColor(getColor(R.color.color_AAAAAA))
                timeV.text = data.etime
            } else {
                timeV.setTextColor(getColor(R.color.color_1A1A1A))
                timeV.text = djs.second2Time()
            }
        }
    }

    interface OnClickListener {
        fun onClick(gid: Int)
        fun onMsg(data: MyAuctionData)
    }

    var mListener: OnClickListener? = null

    /**
     * Holds the holders that are currently bound, so ticks reach only on-screen rows. Rebinding
     * the same holder adds no duplicate.
     */
    private var mSetItems = ArraySet<AuctionListHolder>()

    /**
     * Registers with the timer once per adapter.
     */
    init {
        mDjs.addTimeListener(object : LifeCountdownTimer.OnCountdownListener {
            override fun onTick() {
                mSetItems.forEach {
                    val pos = it.layoutPosition
                    // The position is checked against data.indices, which skips holders with no
                    // position (-1) and positions left beyond the end after data shrinks.
                    if (pos in data.indices) it.setTime(data[pos])
                }
            }
        })
    }

    override fun getItemCount() =
        data.size

    /**
     * Item ids are simply positions, so ids follow row order rather than item identity.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AuctionListHolder) {
            mSetItems.add(holder)
            holder.bind(data[position], mListener, mAuctionType)
            // Sets the time right away so the row doesn't wait for the next tick.
            holder.setTime(data[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
       AuctionListHolder( LayoutInflater.from(parent.context).inflate(R.layout.item_auction_fragment, parent, false))

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Stops ticks from writing into a holder that is no longer bound to any item.
        mSetItems.remove(holder)
    }

    fun setItemClickListener(listener: OnClickListener) {
        mListener = listener
    }
}
