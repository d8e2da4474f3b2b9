/*
 * Hosts the unshipped-order screen: a ViewPager with an auction child page at index 0, a
 * fixed-price child page at index 1, and a bottom bar. Each child reports its order list through a
 * listener, the host keeps those lists, and the bottom bar acts on the list of the current page.
 * The select-all checkbox is recomputed whenever a child reports or the page changes. The entrust
 * button shows only on the auction page.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.MyOrderUnPayData
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.activity.SelectUnDeliveryMethodActivity
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.indicator.LinePagerNavigator
import kotlinx.android.synthetic.main.fragment_my_order_un_delivery_list.*
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * 待发货订单: 竞买和一口价两页, 底部全选、申请委托 (仅竞买) 和申请发货
 */
class MyOrderUnDeliveryListFragment : BaseFragment<MyOrderViewModel>() {

    /**
     * The title order must match the order in which the children are added to the adapter and the
     * index checked in isAuctionPage.
     */
    private val mTitles = listOf("竞买", "一口价")
    private val mAuctionFragment = MyOrderUnDeliveryListAuctionFragment()
    private val mGoodsFragment = MyOrderUnDeliveryListGoodsFragment()
    // 两页各自的订单列表 (由子页面回传, 勾选状态在其中)
    private var mAuctionOrders: List<MyOrderUnPayData> = emptyList()
    private var mGoodsOrders: List<MyOrderUnPayData> = emptyList()

    override fun providerLayoutId(): Int = R.layout.fragment_my_order_un_delivery_list

    override fun providerViewModel(): Class<MyOrderViewModel> = MyOrderViewModel::class.java

    private fun isAuctionPage() = vp_my_order_un_delivery.currentItem == 0

    private fun currentOrders() = if (isAuctionPage()) mAuctionOrders else mGoodsOrders

    override fun initWidget() {
        super.initWidget()
        mAuctionFragment.setListener(object : MyOrderUnDeliveryListAuctionFragment.UnDeliveryAuctionListener {
            override fun onSelectData(mOrderList: ArrayList<MyOrderUnPayData>) {
                mAuctionOrders = mOrderList
                updateSelectAll()
            }
        })
        mGoodsFragment.setListener(object : MyOrderUnDeliveryListAuctionFragment.UnDeliveryAuctionListener {
            override fun onSelectData(mOrderList: ArrayList<MyOrderUnPayData>) {
                // Keeps the child's list. For the goods child this is its own ArrayList instance,
                // so tick changes made there later are visible here without another callback.
                mGoodsOrders = mOrderList
                updateSelectAll()
            }
        })
        vp_my_order_un_delivery.adapter = MyFragmentAdapter(childFragmentManager).apply {
            addFragment(mAuctionFragment, mTitles[0])
            addFragment(mGoodsFragment, mTitles[1])
        }
        indicator_my_order_un_delivery.navigator = LinePagerNavigator(requireContext(), mTitles, vp_my_order_un_delivery, true, isBold = true)
        // A limit of 2 keeps both child pages alive once created, so each can hold and report its
        // list while the other is shown.
        vp_my_order_un_delivery.offscreenPageLimit = 2
        ViewPagerHelper.bind(indicator_my_order_un_delivery, vp_my_order_un_delivery)
        vp_my_order_un_delivery.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                apply_entrust_un_delivery.visibility = if (position == 0) View.VISIBLE else View.GONE
                updateSelectAll()
            }
        })
        setOnClickListener(cb_select_all_un_delivery, apply_entrust_un_delivery, apply_delivery_un_delivery, listener = View.OnClickListener {
            when (it) {
                cb_select_all_un_delivery -> {
                    // The click has already toggled the checkbox, so isChecked is the newly wanted
                    // state.
                    val all = cb_select_all_un_delivery.isChecked
                    if (isAuctionPage()) mAuctionFragment.setAuctionSelectAll(all) else mGoodsFragment.setGoodsSelectAll(all)
                }
                apply_entrust_un_delivery -> {
                    // Checks the auction list only, which matches the button being visible only on
                    // page 0.
                    if (mAuctionOrders.none { order -> order.isChecked }) showMToast("请选择藏品")
                    else mAuctionFragment.setApplyEntrust()
                }
                apply_delivery_un_delivery -> applyDelivery()
            }
        })
    }

    private fun updateSelectAll() {
        val orders = currentOrders()
        // An empty list leaves the box unchecked. For example, three orders with two ticked give
        // false, and all three ticked give true.
        cb_select_all_un_delivery.isChecked = orders.isNotEmpty() && orders.all { it.isChecked }
    }

    private fun applyDelivery() {
        // Example: ticked orders with order_id 12 and 15 give "12,15". No ticked orders give an
        // empty string, which shows the toast.
        val ids = currentOrders().filter { it.isChecked }.joinToString(",") { it.order_id.toString() }
        if (ids.isEmpty()) {
            showMToast("请选择藏品")
            return
        }
        activity?.startActivityWithBundle(SelectUnDeliveryMethodActivity::class.java, Bundle().apply {
            putString(SelectUnDeliveryMethodActivity.ORDER_ID, ids)
            // ORDER_TYPE is true when the ids come from the auction page.
            putBoolean(SelectUnDeliveryMethodActivity.ORDER_TYPE, isAuctionPage())
        })
    }
}
