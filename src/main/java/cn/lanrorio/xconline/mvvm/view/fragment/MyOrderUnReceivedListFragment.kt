/*
 * Shows delivery orders awaiting receipt as one non-paged list fetched with
 * MyOrderType.UN_RECEIVED. Each row's two action buttons switch on item.status. Status 1 offers
 * cancel and a reminder, and any other status offers the logistics web page and confirm receipt.
 * Cancel and confirm results come back through mOffDelivery and mConfirmReceipt, and a true result
 * reloads the list through refresh.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.MyOrderUnReceived
import cn.lanrorio.xconline.enum_.MyOrderType
import cn.lanrorio.xconline.epoxymodel.MyOrderUnReceivedModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.activity.OrderDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.WebActivity
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.CancelDeliveryDialog
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 待收货的发货单: 受理中可取消发货、提醒发货, 已发出可查看物流、确认收货
 */
class MyOrderUnReceivedListFragment : BaseListFragment<MyOrderViewModel, MyOrderUnReceived>() {

    override fun providerViewModel() = MyOrderViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        setRefreshEnable(true, false)
    }

    override fun loadData() {
        mViewModel?.setDialogShow(true)
        // Shows the loading dialog, then sends the same request as a pull-to-refresh.
        refresh()
    }

    // 从订单详情等页面返回或切换到本页时刷新
    override fun refreshData() = refresh()

    override fun refresh() {
        mViewModel?.getMyOrderUnReceived(MyOrderType.UN_RECEIVED.type)
    }

    override fun providerController(): TypedEpoxyController<List<MyOrderUnReceived>> =
        object : TypedEpoxyController<List<MyOrderUnReceived>>() {
            override fun buildModels(data: List<MyOrderUnReceived>?) {
                // Row ids are list positions. Each listener captures its own item, so every action
                // uses the tapped row's id.
                data?.forEachIndexed { index, item ->
                    MyOrderUnReceivedModel_().id(index).data(item)
                        .listener { _, _, _, _ ->
                            activity?.startActivityWithBundle(OrderDetailsActivity::class.java,
                                Bundle().apply { putInt(OrderDetailsActivity.DELIVERY_ID, item.id) })
                        }
                        .cancelListener { _, _, _, _ ->
                            val act = activity ?: return@cancelListener
                            // Status 1 opens the cancel dialog, which calls offDelivery on
                            // confirm. Other statuses open WebActivity at expressUrl followed by
                            // the id, so id 42 appends "42".
                            if (item.status == 1) CancelDeliveryDialog(act) { mViewModel?.offDelivery(item.id) }.show()
                            else WebArgs("${WebActivity.expressUrl}${item.id}", getString(R.string.view_transfer_process)).launch(act)
                        }
                        .remindListener { _, _, _, _ ->
                            if (item.status == 1) mViewModel?.remindDelivery(item.id) else mViewModel?.confirmReceipt(item.id)
                        }
                        .addTo(this)
                }
            }
        }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {
            mMyOrderUnReceivedDatas.observe(this@MyOrderUnReceivedListFragment, Observer {
                // 列表变空时清掉旧数据, 否则空视图下仍显示已移走的发货单
                if (it.isNullOrEmpty()) mData.clear()
                setDatas(it)
            })
            // The reminder's result is not observed here. Only cancel and confirm trigger a
            // reload, and a false result from either does nothing.
            mOffDelivery.observe(this@MyOrderUnReceivedListFragment, Observer {
                if (it) {
                    showMToast("取消成功")
                    refresh()
                }
            })
            mConfirmReceipt.observe(this@MyOrderUnReceivedListFragment, Observer {
                if (it) {
                    showMToast("收货成功")
                    refresh()
                }
            })
        }
    }
}
