/*
 * Shows auction orders awaiting delivery in a non-scrolling list, loaded through MyOrderViewModel
 * along with a count of entrusted orders. Each reload (initial load, pull-to-refresh, a successful
 * entrust application, or a true "refresh" event) calls getMyOrderUnPay and then
 * getOrderEntrustList. The two result observers share mHasEntrustList and the order list to choose
 * between the list and the empty view, whichever result arrives first. Selection changes reach the
 * host through UnDeliveryAuctionListener, so setListener must run before data arrives or an item
 * is clicked. Otherwise reading the lateinit field throws.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyOrderUnReceivedAdapter
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.MyOrderUnPayData
import cn.lanrorio.xconline.enum_.MyOrderType
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.mvvm.view.activity.OrderEntrustListActivity
import cn.lanrorio.xconline.mvvm.viewmodel.MyOrderViewModel
import cn.lanrorio.xconline.widget.ApplyOrderEntrustDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_my_order_un_delivery_child.*

class MyOrderUnDeliveryListAuctionFragment : BaseFragment<MyOrderViewModel>() {

    // Fixed to the undelivered type and passed to every getMyOrderUnPay call.
    private var mOrderType: Int = MyOrderType.UN_DELIVERY.type

    // One instance is shared with the adapter and the listener. It is cleared and refilled in
    // place, never replaced, so the adapter keeps seeing the current data.
    private lateinit var mMyOrderUnDeliveryAuction: ArrayList<MyOrderUnPayData>
    private lateinit var mAdapterAuction: MyOrderUnReceivedAdapter
    private lateinit var mUnDeliveryAuctionListener: UnDeliveryAuctionListener

    // Set by the entrust observer and read by the order observer to keep the empty view hidden
    // while entrusts exist.
    private var mHasEntrustList: Boolean = false

    private fun initAuctionAdapter() {
        // canScrollVertically returns false, so this RecyclerView never scrolls by itself.
        rv_my_order_un_delivery.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mMyOrderUnDeliveryAuction = arrayListOf()
        mAdapterAuction = MyOrderUnReceivedAdapter(mMyOrderUnDeliveryAuction)
        mAdapterAuction.setItemClickListener(object : MyOrderUnReceivedAdapter.OnClickListener {
            override fun onClick(type: Int, position: Int) {
                // type picks the action: 0 opens details, 1 toggles the check.
                when (type) {
                    0 -> {
                        DetailsArgs(
                            mMyOrderUnDeliveryAuction[position].gid,
                            mMyOrderUnDeliveryAuction[position].gtype
                        ).launch(this@MyOrderUnDeliveryListAuctionFragment.context!!)
                    }
                    1 -> {
                        // Flips the flag, redraws the list, then passes the whole list, not just
                        // the checked items, to the host.
                        mMyOrderUnDeliveryAuction[position].isChecked = !mMyOrderUnDeliveryAuction[position].isChecked
                        mAdapterAuction.notifyDataSetChanged()
                        mUnDeliveryAuctionListener.onSelectData(mMyOrderUnDeliveryAuction)
                    }
                }

            }
        })
        rv_my_order_un_delivery.adapter = mAdapterAuction
    }

    // True shows the list and enables pull-to-refresh. False shows the empty view and also
    // disables refresh.
    private fun setDataView(state: Boolean) {
        view_empty.visibility = if (state) View.GONE else View.VISIBLE
        srt_my_order_un_delivery.setEnableRefresh(state)
        srt_my_order_un_delivery.visibility = if (state) View.VISIBLE else View.GONE
    }

    override fun providerLayoutId(): Int = R.layout.fragment_my_order_un_delivery_child

    override fun initWidget() {
        super.initWidget()
        srt_my_order_un_delivery.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mViewModel?.getMyOrderUnPay(mOrderType)
                mViewModel?.getOrderEntrustList()
            }
        })
        cst_fast_entrust.setOnClickListener {
            getAttachActivity()?.run { startActivity(OrderEntrustListActivity::class.java) }
        }
        initAuctionAdapter()
    }

    override fun loadData() {
        super.loadData()
        mViewModel?.getMyOrderUnPay(mOrderType)
        mViewModel?.getOrderEntrustList()
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            mMyOrderUnPayDatas.observe(this@MyOrderUnDeliveryListAuctionFragment, Observer {
                // Ends the pull-to-refresh spinner, if one is running, before the list changes.
                srt_my_order_un_delivery.finishRefresh()
                mMyOrderUnDeliveryAuction.clear()
                // An empty result shows the empty view only when no entrusts are known. If an
                // entrust count of 3 arrived first, the list area stays visible with the entrust
                // bar.
                if (it.jm_order_list.isEmpty()) {
                    if (!mHasEntrustList) setDataView(false)
                } else {
                    setDataView(true)
                    mMyOrderUnDeliveryAuction.addAll(it.jm_order_list)
                }
                // Called even for an empty list so the host's selection state matches the new
                // data.
                mUnDeliveryAuctionListener.onSelectData(mMyOrderUnDeliveryAuction)
                mAdapterAuction.notifyDataSetChanged()
            })
            mMyOrderEntrustList.observe(this@MyOrderUnDeliveryListAuctionFragment, Observer {
                // A null result or a count of 0 hides the entrust bar.
                if (it != null && it.num > 0) {
                    mHasEntrustList = true
                    cst_fast_entrust.visibility = View.VISIBLE
                    total_entrust_number.text = getString(R.string.total_entrust_number, it.num)
                    setDataView(true)
                } else {
                    mHasEntrustList = false
                    cst_fast_entrust.visibility = View.GONE
                    // The empty view appears only when there are no orders as well as no entrusts.
                    if (mMyOrderUnDeliveryAuction.isEmpty()) {
                        setDataView(false)
                    }
                }
            })
            mApplyOrderEntrust.observe(this@MyOrderUnDeliveryListAuctionFragment, Observer {
                // Only a true result reacts: it reloads both lists and opens the entrust list
                // screen.
                if (it) {
                    showMToast("申请成功")
                    getMyOrderUnPay(mOrderType)
                    getOrderEntrustList()
                    getAttachActivity()?.run { startActivity(OrderEntrustListActivity::class.java) }
                }
            })
            // Any sender posting true under the "refresh" key reloads both lists. A false value is
            // ignored.
            LiveEventBus.get("refresh", Boolean::class.java).observe(
                this@MyOrderUnDeliveryListAuctionFragment,
                Observer {
                    if (it) {
                        getMyOrderUnPay(mOrderType)
                        getOrderEntrustList()
                    }
                })
        }
    }

    override fun providerViewModel(): Class<MyOrderViewModel> = MyOrderViewModel::class.java

    fun setApplyEntrust() {
        val ids = arrayListOf<Int>()
        // map is used only for its side effect. Ids keep list order, so checked orders 12 and 40
        // give "12,40".
        mMyOrderUnDeliveryAuction.filter { it.isChecked }.map { ids.add(it.order_id) }
        // The request is sent from the dialog's callback, not when this method runs.
        ApplyOrderEntrustDialog(getAttachActivity()!!) {
            mViewModel?.applyOrderEntrust(ids.joinToString(","))
        }.show()
    }

    fun setAuctionSelectAll(isSelectAll: Boolean) {
        // Sets every item's flag and redraws. Unlike a single click, it does not call the
        // listener.
        mMyOrderUnDeliveryAuction.map { it.isChecked = isSelectAll }
        mAdapterAuction.notifyDataSetChanged()
    }

    // Receives the full order list. The host reads each item's isChecked to find the selection.
    interface UnDeliveryAuctionListener {
        fun onSelectData(mOrderList: ArrayList<MyOrderUnPayData>)
    }

    fun setListener(listener: UnDeliveryAuctionListener) {
        mUnDeliveryAuctionListener = listener
    }
}
