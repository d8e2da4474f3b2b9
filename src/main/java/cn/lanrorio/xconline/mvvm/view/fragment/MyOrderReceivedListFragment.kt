/*
 * Shows received delivery orders as one non-paged list fetched with MyOrderType.RECEIVED. Tapping
 * a row opens OrderDetailsActivity with that row's id as DELIVERY_ID. Initial load, switching back
 * to the page and pull-to-refresh all go through refresh, and the observer passes each result to
 * setDatas.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.data.MyOrderReceived
import cn.lanrorio.xconline.enum_.MyOrderType
import cn.lanrorio.xconline.epoxymodel.MyOrderReceivedModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.activity.OrderDetailsActivity
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 已收货的发货单, 点击查看订单详情
 */
class MyOrderReceivedListFragment : BaseListFragment<MyOrderViewModel, MyOrderReceived>() {

    override fun providerViewModel() = MyOrderViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        setRefreshEnable(true, false)
    }

    override fun loadData() {
        mViewModel?.setDialogShow(true)
        // Shows the loading dialog first, then sends the same request as a pull-to-refresh.
        refresh()
    }

    // 切换到本页时刷新 (确认收货后出现在此)
    override fun refreshData() = refresh()

    override fun refresh() {
        mViewModel?.getMyOrderReceived(MyOrderType.RECEIVED.type)
    }

    override fun providerController(): TypedEpoxyController<List<MyOrderReceived>> =
        object : TypedEpoxyController<List<MyOrderReceived>>() {
            override fun buildModels(data: List<MyOrderReceived>?) {
                // Ids are list positions. Each row's click listener captures its own item, so the
                // id sent is item.id of the tapped row.
                data?.forEachIndexed { index, item ->
                    MyOrderReceivedModel_().id(index).data(item)
                        .listener { _, _, _, _ ->
                            activity?.startActivityWithBundle(OrderDetailsActivity::class.java,
                                Bundle().apply { putInt(OrderDetailsActivity.DELIVERY_ID, item.id) })
                        }
                        .addTo(this)
                }
            }
        }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mMyOrderReceivedDatas?.observe(this, Observer {
            // 列表变空时清掉旧数据, 否则空视图下仍显示已移走的发货单
            if (it.isNullOrEmpty()) mData.clear()
            // Receives the list even when it is null or empty, after the clear above.
            setDatas(it)
        })
    }
}
