/*
 * Fixes mIsGoods to false so the base class shows only auction orders.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

/** 待支付的竞买订单 */
class MyOrderUnPayListAuctionFragment : MyOrderUnPayChildListFragment() {
    override val mIsGoods = false
}
