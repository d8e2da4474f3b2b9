/*
 * A single shared listener that opens the hot auction screen, with no extras, from the context of
 * whichever view was clicked.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.view.View
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.activity.HotAuctionActivity

/**
 * 空列表 "去逛逛": 打开热门专场
 */
object EmptyButtonClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        v.context.startActivityWithBundle(HotAuctionActivity::class.java, null)
    }
}
