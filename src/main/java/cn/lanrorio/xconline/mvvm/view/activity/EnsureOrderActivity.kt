/*
 * Shows an order confirmation screen built from an OrderPayUpload passed in the intent under
 * "upload". initWidget fills the address, payment and delivery labels, sets up an Epoxy list and
 * asks MyOrderViewModel for the order's info. When mEnsureOrderGoodsData emits, the prices are
 * copied back into that same upload, the totals are shown, and the combined goods list is handed
 * to the controller. The pay button then forwards the updated upload, either to the cashier or to
 * the bank transfer screen. If the upload is null, the labels are not filled and no request is
 * made.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.CashierArgs
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.EnsureOrderGoods
import cn.lanrorio.xconline.data.EnsureOrderGoodsData
import cn.lanrorio.xconline.data.OrderPayUpload
import cn.lanrorio.xconline.enum_.DeliveryPayMethodType
import cn.lanrorio.xconline.epoxymodel.EnsureOrderInfoModel
import cn.lanrorio.xconline.epoxymodel.EnsureOrderInfoModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.MoneyTextView

import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.TypedEpoxyController

import kotlinx.android.synthetic.main.activity_ensure_order.*

import java.text.DecimalFormat

/**
 *    description   :确认页面Activity
 */
class EnsureOrderActivity : BaseActivity<MyOrderViewModel>() {

    /**
     * Stays null until initController runs, so any setData call made before then is dropped by the
     * safe call.
     */
    private var mController: TypedEpoxyController<MutableList<EnsureOrderGoods>>? = null
    private var mOrderPayUpload: OrderPayUpload? = null
    private fun initController() {
        // Each goods item becomes one row whose id is its list index, so the same position keeps
        // the same id when the list is rebuilt.
        mController = object : TypedEpoxyController<MutableList<EnsureOrderGoods>>() {
            override fun buildModels(data: MutableList<EnsureOrderGoods>?) {
                data?.forEachIndexed { index, goods ->
                    EnsureOrderInfoModel_()
                        .id(index)
                        .data(goods)
                        .listener(object :
                            OnModelClickListener<EnsureOrderInfoModel_, EnsureOrderInfoModel.EnsureOrderInfoHolder> {
                            override fun onClick(
                                model: EnsureOrderInfoModel_,
                                parentView: EnsureOrderInfoModel.EnsureOrderInfoHolder,
                                clickedView: View,
                                position: Int
                            ) {
                                // Tapping a row opens the details screen for that row's goods,
                                // using its gid and gtype.
                                DetailsArgs(goods.gid, goods.gtype).launch(this@EnsureOrderActivity)
                            }
                        })
                        .addTo(this)
                }

            }
        }
        // The RecyclerView shows a vertical list driven by the controller's adapter.
        rv_ensure_order.layoutManager = LinearLayoutManager(this@EnsureOrderActivity, RecyclerView.VERTICAL, false)
        rv_ensure_order.adapter = mController?.adapter
    }

    /**
     * Fills only the static order fields; the price labels are set later, when the view model data
     * arrives.
     */
    private fun setData() {
        mOrderPayUpload?.apply {
            // Name and phone are joined with no separator between them.
            contract_ensure_order_method.text = "$address_name$address_phone"
            address_ensure_order_method.text = "${address_address}"
            pay_method_ensure_order.text = if (mIsOnlinePay) "在线支付" else "转账汇款"
            // Only the two SF delivery types get a specific label; any other dc_type shows "暂存".
            delivery_method_ensure_order.text = when (dc_type) {
                DeliveryPayMethodType.SFTK_DELIVERY_TYPE -> "顺丰特快（到付）"
                DeliveryPayMethodType.SFBK_DELIVERY_TYPE -> "顺丰标快（到付）"
                else -> "暂存"
            }
            collection_certificate_ensure_order.text = "¥$zs_price"

        }
    }

    override fun getBundleData() {
        super.getBundleData()
        // With as?, a missing extra or one of another type gives null instead of throwing.
        mOrderPayUpload = intent?.getSerializableExtra("upload") as? OrderPayUpload
    }

    override fun initWidget() {
        super.initWidget()
        setData()
        initController()
        tv_auction_ensure_order.text = if (mOrderPayUpload?.isGoods == true)
            "一口价" else "藏品"
        // Online payment opens the cashier with type 3 and request code 101; otherwise the bank
        // payment screen receives the same upload under the "upload" key.
        to_pay_ensure_order.setOnClickListener {
            if (mOrderPayUpload?.mIsOnlinePay == true) {
                mOrderPayUpload?.pay_type
                CashierArgs(3, orderPayUpload = mOrderPayUpload).launch(this, 101)
            } else {
                this@EnsureOrderActivity.startActivityWithBundle(SelectBankPayActivity::class.java, Bundle().apply {
                    putSerializable("upload", mOrderPayUpload)
                })
            }
        }
        // The result comes back through mEnsureOrderGoodsData, which subscribeUi observes.
        mOrderPayUpload?.apply {
            mViewModel?.getOrderInfo(order_id, aert_order_id)
        }

    }

    override fun providerViewModel(): Class<MyOrderViewModel> {
        return MyOrderViewModel::class.java
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_ensure_order
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun providerTitle(): Int {
        return R.string.ensure_order
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun subscribeUi() {
        super.subscribeUi()
        // Prices are written back into the shared upload, so a later tap on the pay button passes
        // the server's amounts.
        mViewModel?.mEnsureOrderGoodsData?.observe(
            this,
            object : Observer<EnsureOrderGoodsData> {
                override fun onChanged(data: EnsureOrderGoodsData) {
                    mOrderPayUpload?.total_price = data.total_price
                    mOrderPayUpload?.order_price = data.order_price
                    mOrderPayUpload?.zs_price = data.zs_price
                    mOrderPayUpload?.pay_cost=data.pay_cost
                    total_price_ensure_order.text = "${data.order_price}"
                    // The service fee rows are only made visible for online payment; for transfer
                    // they keep whatever visibility the layout gives them.
                    if (mOrderPayUpload?.mIsOnlinePay == true){
                        tv_service_fee_ensure_order.visibility = View.VISIBLE
                        tv_service_fee_ensure_order.text = getString(R.string.service_fee,data.pay_rate)
                        total_service_fee_ensure_order.visibility = View.VISIBLE
                        total_service_fee_ensure_order.text = "${data.pay_cost}"
                    }
                    // For online payment the total adds pay_cost and is formatted to two decimals,
                    // e.g. 100.0 + 0.6 shows "100.60". For transfer, order_price is shown
                    // unformatted.
                    if (mOrderPayUpload?.mIsOnlinePay == true) {
                        price_sum_ensure_order.text ="${DecimalFormat("######0.00").format(data.order_price + data.pay_cost)}"
                    } else {
                        price_sum_ensure_order.text = "${data.order_price}"
                    }
                    // The gw orders are listed first, then the jm orders, and the count covers
                    // both, e.g. 2 + 1 shows "共 3 项".
                    val dataList = ArrayList<EnsureOrderGoods>()
                    dataList.addAll(data.gw_order_list)
                    dataList.addAll(data.jm_order_list)
                    //设置商品数量
                    goods_number_ensure_order_activity.text = "共 ${dataList.size} 项"
                    mController?.setData(dataList)
                }

            })

    }

}
