/*
 * Loads unshipped fixed-price orders from the gw_order_list of the MyOrderType.UN_DELIVERY
 * response into a RecyclerView and lets the user tick them. The adapter and the parent listener
 * share the single list mMyOrderUnDeliveryGoods, which is handed to the parent after each load and
 * each tick, so every change is made in place on that list. Pull-down, refreshData, loadData and
 * the "refresh" bus event all end in load.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyOrderUnReceivedAdapter
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.MyOrderUnPayData
import cn.lanrorio.xconline.enum_.MyOrderType
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_my_order_un_delivery_child.*

/**
 * 待发货的一口价订单, 勾选结果交给父页面申请发货
 */
class MyOrderUnDeliveryListGoodsFragment : BaseFragment<MyOrderViewModel>() {

    // Never reassigned. The adapter and the parent both hold this same instance, so its contents
    // are replaced with clear and addAll.
    private val mMyOrderUnDeliveryGoods = arrayListOf<MyOrderUnPayData>()
    private val mAdapterGoods = MyOrderUnReceivedAdapter(mMyOrderUnDeliveryGoods)
    private var mListener: MyOrderUnDeliveryListAuctionFragment.UnDeliveryAuctionListener? = null

    override fun providerLayoutId(): Int = R.layout.fragment_my_order_un_delivery_child

    override fun providerViewModel(): Class<MyOrderViewModel> = MyOrderViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        // Only pull-to-refresh is enabled, because the list is not paged.
        srt_my_order_un_delivery.setEnableLoadMore(false)
        srt_my_order_un_delivery.setOnRefreshListener { load() }
        mAdapterGoods.setItemClickListener(object : MyOrderUnReceivedAdapter.OnClickListener {
            override fun onClick(type: Int, position: Int) {
                // type 为动作 (0 详情, 1 勾选)
                val item = mMyOrderUnDeliveryGoods[position]
                when (type) {
                    0 -> context?.let { DetailsArgs(item.gid, item.gtype).launch(it) }
                    1 -> {
                        // Flips the tick, redraws the list, then reports so the parent can update
                        // its select-all box.
                        item.isChecked = !item.isChecked
                        mAdapterGoods.notifyDataSetChanged()
                        mListener?.onSelectData(mMyOrderUnDeliveryGoods)
                    }
                }
            }
        })
        rv_my_order_un_delivery.layoutManager = LinearLayoutManager(context)
        rv_my_order_un_delivery.adapter = mAdapterGoods
    }

    private fun load() {
        mViewModel?.getMyOrderUnPay(MyOrderType.UN_DELIVERY.type)
    }

    override fun loadData() {
        mViewModel?.setDialogShow(true)
        load()
    }

    override fun refreshData() = load()

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mMyOrderUnPayDatas?.observe(this, Observer {
            srt_my_order_un_delivery.finishRefresh()
            mMyOrderUnDeliveryGoods.clear()
            // A null response yields an empty list, which shows view_empty.
            mMyOrderUnDeliveryGoods.addAll(it?.gw_order_list ?: arrayListOf())
            view_empty.visibility = if (mMyOrderUnDeliveryGoods.isEmpty()) View.VISIBLE else View.GONE
            mAdapterGoods.notifyDataSetChanged()
            mListener?.onSelectData(mMyOrderUnDeliveryGoods)
        })
        // 申请发货等操作成功后刷新
        LiveEventBus.get("refresh", Boolean::class.java).observe(this, Observer { load() })
    }

    fun setGoodsSelectAll(isSelectAll: Boolean) {
        // Does not call the listener, because the parent already holds this list instance and only
        // the redraw is needed.
        mMyOrderUnDeliveryGoods.forEach { it.isChecked = isSelectAll }
        mAdapterGoods.notifyDataSetChanged()
    }

    fun setListener(listener: MyOrderUnDeliveryListAuctionFragment.UnDeliveryAuctionListener) {
        mListener = listener
    }
}
