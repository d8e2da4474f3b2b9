/*
 * Shows unpaid orders for one group, auction or fixed-price, chosen by the subclass through
 * mIsGoods, with a group select-all, a running total and a pay button. Every instance owns both
 * order lists and both adapters, but the observer fills only the list matching mIsGoods and
 * attaches only that list's adapter. The total and the pay button read both lists. The rule that
 * the two groups can't be ticked together is checked in auction ticks and in group select-all.
 * Paying opens SelectDeliveryMethodActivity; a true mOffOrder result toasts and reloads the list.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyOrderUnPayAdapter
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.MyOrderUnPayData
import cn.lanrorio.xconline.enum_.MyOrderType
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.activity.SelectDeliveryMethodActivity
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.CancelOrderDialog
import kotlinx.android.synthetic.main.fragment_my_order_un_pay_child.*

/**
 * 待支付订单列表: 竞买 (组一) 与一口价 (组二) 不能同时勾选结算; 子类决定显示哪一组
 */
abstract class MyOrderUnPayChildListFragment : BaseFragment<MyOrderViewModel>() {

    /** true 显示一口价订单, false 显示竞买订单 */
    protected abstract val mIsGoods: Boolean

    // Both lists exist in every instance, but the one not matching mIsGoods is cleared on each
    // load and left empty.
    val mMyOrderUnPayAuction = arrayListOf<MyOrderUnPayData>()
    val mMyOrderUnPayGoods = arrayListOf<MyOrderUnPayData>()
    val mAdapterAuction = MyOrderUnPayAdapter(mMyOrderUnPayAuction)
    val mAdapterGoods = MyOrderUnPayAdapter(mMyOrderUnPayGoods)
    // These mirror the group checkboxes. Ticks and select-all set them, and every load resets them
    // to false.
    var mAuctionSelectStatus = false
    var mGoodsSelectStatus = false

    override fun providerLayoutId(): Int = R.layout.fragment_my_order_un_pay_child

    override fun providerViewModel(): Class<MyOrderViewModel> = MyOrderViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        rv_un_pay_order_list.layoutManager = LinearLayoutManager(context)
        if (mIsGoods) {
            mAdapterGoods.setItemClickListener(GoodsOrderClickListener(this))
            rv_un_pay_order_list.adapter = mAdapterGoods
        } else {
            mAdapterAuction.setItemClickListener(object : MyOrderUnPayAdapter.OnClickListener {
                override fun onClick(type: Int, position: Int) = onAuctionClick(type, position)
            })
            rv_un_pay_order_list.adapter = mAdapterAuction
        }
        // Only the checkbox of the group being shown is visible.
        cb_group_one_order_list_fragment.visibility = if (mIsGoods) View.GONE else View.VISIBLE
        cb_group_two_order_list_fragment.visibility = if (mIsGoods) View.VISIBLE else View.GONE
        cb_group_one_order_list_fragment.setOnClickListener { selectAll(false) }
        cb_group_two_order_list_fragment.setOnClickListener { selectAll(true) }
        srl_un_pay_order_list.setEnableLoadMore(false)
        srl_un_pay_order_list.setOnRefreshListener { mViewModel?.getMyOrderUnPay(MyOrderType.UNPAID.type) }
        to_pay_un_pay_order_list.setOnClickListener {
            val goods = mMyOrderUnPayGoods.filter { it.isChecked }
            // Ticked fixed-price orders take priority: if any exist they are paid with isGoods
            // true. Otherwise ticked auction orders are paid with false, and no ticks at all shows
            // the toast.
            val selected = if (goods.isEmpty()) mMyOrderUnPayAuction.filter { it.isChecked } else goods
            if (selected.isEmpty()) showMToast("请选择要支付的订单") else toPay(selected, goods.isNotEmpty())
        }
    }

    private fun onAuctionClick(type: Int, position: Int) {
        // Action codes handled: 0 opens details, 1 toggles the tick, 3 pays this order alone, and
        // 4 asks to cancel it. Any other code does nothing.
        val item = mMyOrderUnPayAuction[position]
        when (type) {
            0 -> context?.let { DetailsArgs(item.gid, item.gtype).launch(it) }
            1 -> {
                // Refuses the tick while any fixed-price order is ticked, which keeps the two
                // groups apart.
                if (mMyOrderUnPayGoods.any { it.isChecked }) {
                    showMToast(R.string.not_common_select)
                    return
                }
                item.isChecked = !item.isChecked
                // For example, with three orders, ticking the last unticked one makes all() true
                // and checks the group box.
                mAuctionSelectStatus = mMyOrderUnPayAuction.all { it.isChecked }
                cb_group_one_order_list_fragment.isChecked = mAuctionSelectStatus
                mAdapterAuction.notifyDataSetChanged()
                setTotalPrice()
            }
            3 -> toPay(listOf(item), false)
            // The dialog runs offOrder on confirm, and the outcome comes back through mOffOrder in
            // subscribeUi.
            4 -> CancelOrderDialog(requireContext()) { mViewModel?.offOrder(item.order_id) }.show()
        }
    }

    /** 组勾选框: 全选或全不选该组, 另一组已勾选时不允许 */
    private fun selectAll(isGoods: Boolean) {
        // The click has already toggled the box. If it is now checked while the other group has
        // ticks, it is unchecked again with a toast and nothing else changes. Otherwise every
        // order of this group takes the box state.
        val box = if (isGoods) cb_group_two_order_list_fragment else cb_group_one_order_list_fragment
        val other = if (isGoods) mMyOrderUnPayAuction else mMyOrderUnPayGoods
        if (box.isChecked && other.any { it.isChecked }) {
            box.isChecked = false
            showMToast(R.string.not_common_select)
            return
        }
        (if (isGoods) mMyOrderUnPayGoods else mMyOrderUnPayAuction).forEach { it.isChecked = box.isChecked }
        if (isGoods) mGoodsSelectStatus = box.isChecked else mAuctionSelectStatus = box.isChecked
        (if (isGoods) mAdapterGoods else mAdapterAuction).notifyDataSetChanged()
        setTotalPrice()
    }

    /** 计算勾选订单的合计金额 */
    fun setTotalPrice() {
        // Sums ticked orders from both lists. A price that doesn't parse counts as 0.0, so prices
        // "12.5" and "abc" show "12.50".
        val total = (mMyOrderUnPayAuction + mMyOrderUnPayGoods).filter { it.isChecked }
            .sumByDouble { it.price.toDoubleOrNull() ?: 0.0 }
        total_price_un_pay_order_list.text = String.format("%.2f", total)
    }

    private fun toPay(orders: List<MyOrderUnPayData>, isGoods: Boolean) {
        activity?.startActivityWithBundle(SelectDeliveryMethodActivity::class.java, Bundle().apply {
            // Order ids are joined with commas, so 7 and 9 give "7,9".
            putString(SelectDeliveryMethodActivity.ORDER_ID, orders.joinToString(",") { it.order_id.toString() })
            putBoolean(SelectDeliveryMethodActivity.IS_GOODS, isGoods)
        })
    }

    override fun loadData() {
        mViewModel?.apply {
            setDialogShow(true)
            getMyOrderUnPay(MyOrderType.UNPAID.type)
        }
    }

    // 支付或取消后回到本页时重新加载
    override fun refreshData() {
        mViewModel?.getMyOrderUnPay(MyOrderType.UNPAID.type)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {
            mMyOrderUnPayDatas.observe(this@MyOrderUnPayChildListFragment, Observer {
                // Stops the refresh animation whether the load came from pull-down, loadData or
                // refreshData.
                srl_un_pay_order_list.finishRefresh()
                mMyOrderUnPayAuction.clear()
                mMyOrderUnPayGoods.clear()
                if (mIsGoods) mMyOrderUnPayGoods.addAll(it?.gw_order_list ?: arrayListOf())
                else mMyOrderUnPayAuction.addAll(it?.jm_order_list ?: arrayListOf())
                // The group boxes are reset because the new lists replace the old ticked ones.
                mAuctionSelectStatus = false
                mGoodsSelectStatus = false
                cb_group_one_order_list_fragment.isChecked = false
                cb_group_two_order_list_fragment.isChecked = false
                // When there is nothing to show, the empty view replaces the bottom pay bar.
                val empty = mMyOrderUnPayAuction.isEmpty() && mMyOrderUnPayGoods.isEmpty()
                view_empty_un_pay.visibility = if (empty) View.VISIBLE else View.GONE
                ll_bottom_un_pay_order_list.visibility = if (empty) View.GONE else View.VISIBLE
                mAdapterAuction.notifyDataSetChanged()
                mAdapterGoods.notifyDataSetChanged()
                // Recomputes the total from the isChecked values the new items carry.
                setTotalPrice()
            })
            mOffOrder.observe(this@MyOrderUnPayChildListFragment, Observer {
                // A false result is ignored; true shows a toast and reloads the unpaid list.
                if (it) {
                    showMToast("取消成功")
                    getMyOrderUnPay(MyOrderType.UNPAID.type)
                }
            })
        }
    }
}
