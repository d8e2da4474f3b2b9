/*
 * Shows one delivery order's details and lets the user act on it. The delivery id comes from the
 * intent, and initWidget requests the order details with it. The mOrderDetails observer then fills
 * in the status, address, payment and goods views. It also copies order_list into a short list and
 * a full list. The expand row switches the Epoxy list between those two lists. Both action buttons
 * branch on mOrderStatus, which only that observer sets. When cancelling or confirming receipt
 * succeeds, a "refresh" event is posted and the screen closes.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.Order
import cn.lanrorio.xconline.epoxymodel.OrderDetailsModel_
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.CancelDeliveryDialog

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_order_details.*

/**
 * 订单详情
 */
class OrderDetailsActivity : BaseActivity<MyOrderViewModel>() {
    // Stays null until initController runs, so every later use goes through a safe call; each
    // setData call rebuilds the list models.
    private var mController: TypedEpoxyController<List<Order>>? = null

    private var mDeliveryId = 0
    // Starts at 0 and is overwritten with the order's status each time details arrive; the click
    // handler reads it to choose each button's action.
    private var mOrderStatus = 0

    // False means the list shows only the short list; changeExpandRetract flips it after swapping
    // the data.
    private var mExpand: Boolean = false

    // Holds at most the first two orders, and mAllData below holds every order; both are filled by
    // the details observer.
    private var mFirstSecondData: ArrayList<Order> = arrayListOf()
    private var mAllData: ArrayList<Order> = arrayListOf()

    companion object {
        const val DELIVERY_ID = "delivery_id"
    }

    private fun initController() {

        mController = object : TypedEpoxyController<List<Order>>() {

            override fun buildModels(data: List<Order>?) {
                // The list position is the model id, and null data builds no models; tapping a row
                // opens the goods page with that order's gid and gtype.
                data?.forEachIndexed { index, order ->
                    OrderDetailsModel_().id(index).data(order).listener { _, _, _, _ ->

                        DetailsArgs(order.gid, order.gtype).launch(this@OrderDetailsActivity)
                    }.addTo(this)
                }
            }

        }
        rv_order_details.layoutManager = LinearLayoutManager(this)
        rv_order_details.adapter = mController?.adapter
    }

    override fun getBundleData() {
        super.getBundleData()
        // If the extra is missing or the intent is null, the id is 0, and initWidget requests
        // details for 0.
        mDeliveryId = intent?.getIntExtra(DELIVERY_ID, 0) ?: 0
    }

    override fun initWidget() {
        super.initWidget()
        initController()
        setOnClickListener(
                cancel_delivery_order_details_activity,
                remind_delivery_order_de,
                ll_expand_retract,
                listener = View.OnClickListener {
            when (it) {
                cancel_delivery_order_details_activity -> {
                    // At status 1 the cancel button asks for confirmation before calling
                    // offDelivery; at other statuses it is labelled 查看物流 and opens a web page
                    // whose URL is expressUrl with the delivery id appended (id 42 gives
                    // expressUrl followed by "42").
                    when (mOrderStatus) {
                        //受理中取消发货
                        1 -> {
                            CancelDeliveryDialog(this) {
                                mViewModel?.offDelivery(mDeliveryId)
                            }.show()
                        }
                        else -> {

                            val url = "${WebActivity.expressUrl}$mDeliveryId"
                            WebArgs(url, getString(R.string.view_transfer_process)).launch(this)
                        }
                    }
                }
                remind_delivery_order_de -> {
                    // At status 1 this button reminds the seller to ship; at other statuses it
                    // confirms receipt, and at status 3 the observer hides it.
                    when (mOrderStatus) {
                        //提醒发货
                        1 -> mViewModel?.remindDelivery(mDeliveryId)
                        //确认收货
                        else -> mViewModel?.confirmReceipt(mDeliveryId)
                    }
                }
                //展开、收起
                ll_expand_retract -> {
                    changeExpandRetract()

                }
            }
        })
        // This uses mDeliveryId, so getBundleData must already have set it; the reply arrives
        // through mOrderDetails in subscribeUi.
        mViewModel?.orderDetails(mDeliveryId)
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_order_details
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun providerTitle(): Int {
        return R.string.order_details
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerViewModel(): Class<MyOrderViewModel> {
        return MyOrderViewModel::class.java
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mOrderDetails?.observe(this, Observer {

            mOrderStatus = it.status
            // Only statuses 1 to 3 update the header; any other value leaves the texts and
            // visibility as they were, while mOrderStatus still takes the new value.
            when (it.status) {
                1 -> {
                    tv_status_order_details_activity.text = "受理中"
                    iv_status_order_details_activity.setImageResource(R.drawable.acceptance_goods)
                    // At status 1, orders with gtype 1 cannot be cancelled, so the cancel button
                    // is hidden.
                    if (it.gtype == 1) {
                        cancel_delivery_order_details_activity.visibility = View.GONE
                    } else {
                        cancel_delivery_order_details_activity.visibility = View.VISIBLE
                        cancel_delivery_order_details_activity.text = "取消发货"
                    }

                    remind_delivery_order_de.text = "提醒发货"
                }
                2 -> {
                    tv_status_order_details_activity.text = "已发货"
                    iv_status_order_details_activity.setImageResource(R.drawable.delive_goods)
                    cancel_delivery_order_details_activity.text = "查看物流"
                    remind_delivery_order_de.text = "确认收货"
                }
                3 -> {
                    tv_status_order_details_activity.text = "交易成功"
                    iv_status_order_details_activity.setImageResource(R.drawable.complete_goods)

                    cancel_delivery_order_details_activity.text = "查看物流"
                    remind_delivery_order_de.visibility = View.GONE
                }
            }

            val address = it.address

            // The address name and consignee are joined with no separator, and so are the address
            // parts on the next line.
            contract_order_details_method.text = "${address.address_name}${address.consignee}"
            address_order_details_method.apply {
                text = "${address.province}${address.city}${address.district}${address.address}"
            }
            pay_method_order_details.apply {
                this.text = if (it.pay_type == 1) "在线支付" else "转账汇款"
            }
            delivery_method_order_details.apply {
                this.text = "${it.dc_name}"
            }
            total_price_order_details.setText(it.total_price_c.toString())

            goods_number_order_details_activity.text = "共 ${it.num} 项"


            // With five orders, indices 0 and 1 go to the short list and all five go to mAllData,
            // so the expand row is shown.
            for ((index, order) in it.order_list.withIndex()) {
                if (index == 0 || index == 1) {
                    mFirstSecondData.add(order)
                }
                mAllData.add(order)

            }
            //如果小于等于两条隐藏展开收起布局
            ll_expand_retract.isVisible = mAllData.size > 2

            // The list starts collapsed to match mExpand being false.
            mController?.setData(mFirstSecondData)
        })

        // Only a true result shows the toast, tells the previous screen to refresh and closes this
        // one; false is ignored.
        mViewModel?.mOffDelivery?.observe(this, Observer {
            if (it) {
                showMToast("取消成功")
                //刷新上一个界面数据
                LiveEventBus.get("refresh", Boolean::class.java).post(true)
                finish()
            }
        })
        // This works the same way as the cancel observer, but for confirming receipt.
        mViewModel?.mConfirmReceipt?.observe(this, Observer {
            if (it) {
                showMToast("收货成功")
                //刷新上一个界面数据
                LiveEventBus.get("refresh", Boolean::class.java).post(true)
                finish()
            }
        })

    }

    // It picks the list, label and arrow from the current mExpand, then inverts mExpand so the
    // next tap reverses the change.
    private fun changeExpandRetract() {

        if (!mExpand) {
            mController?.setData(mAllData)
            tv_expand_retract.setText(R.string.click_retract)
            iv_expand_retract.setImageResource(R.drawable.svg_ic_up_arrow)
        } else {
            mController?.setData(mFirstSecondData)
            tv_expand_retract.setText(R.string.expand_more)
            iv_expand_retract.setImageResource(R.drawable.svg_ic_down_arrow)
        }
        mExpand = !mExpand
    }
}
