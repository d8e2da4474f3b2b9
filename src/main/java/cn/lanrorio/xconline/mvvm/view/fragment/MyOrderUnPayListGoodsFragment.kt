/*
 * Fixes mIsGoods to true so the base class shows only fixed-price orders.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

/** 待支付的一口价订单 */
class MyOrderUnPayListGoodsFragment : MyOrderUnPayChildListFragment() {
    override val mIsGoods = true
}
