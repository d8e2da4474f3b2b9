/*
 * Opens the goods or auction details screen depending on gtype and passes gid as the only extra.
 * Because gtype is never written into the intent, a DetailsArgs rebuilt by deserializeFrom carries
 * the default goods type whichever screen was opened.
 */
package cn.lanrorio.xconline.args

import android.content.Context
import android.content.Intent

import cn.lanrorio.xconline.extentions.elseWithReturn
import cn.lanrorio.xconline.extentions.thenWithReturn
import cn.lanrorio.xconline.mvvm.view.activity.AuctionDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.GoodsDetailsActivity

class DetailsArgs(
    val gid: Int = 0,
    val gtype: Int = DETAILS_TYPE_GOODS
) : ActivityArgs {

    override fun intent(activity: Context): Intent {
        // Any gtype other than DETAILS_TYPE_GOODS, such as 2 or 0, opens AuctionDetailsActivity.
        val intent = Intent(
            activity,
            if (gtype == DETAILS_TYPE_GOODS) GoodsDetailsActivity::class.java else AuctionDetailsActivity::class.java
        )
        intent.putExtra(GOODS_DETAILS_GID, gid)
        return intent
    }

    companion object {
        /**
         * A null intent gives the defaults of DetailsArgs(), and a missing gid extra also reads as
         * 0.
         */
        fun deserializeFrom(intent: Intent?): DetailsArgs = (intent == null).thenWithReturn { DetailsArgs() }.elseWithReturn {
            DetailsArgs(
                gid = intent!!.getIntExtra(GOODS_DETAILS_GID, 0)
            )
        }
    }
}

const val DETAILS_TYPE_GOODS = 1
const val DETAILS_TYPE_AUCTION = 2
private const val GOODS_DETAILS_GID = "gid"
