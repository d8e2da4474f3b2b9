/*
 * Shows a paged list of auction entrust records, using the AuctionEntrustUpload passed in the
 * arguments as the query. The same mUpload object is sent on every load, refresh and page request.
 * Filter events from the bus for the same type overwrite four of its fields in place before
 * reload. mIsLoadingMore records whether the latest request was a page append, and the result
 * observer uses it to decide whether an empty result should wipe the rows on screen.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.AuctionEntrustUpload
import cn.lanrorio.xconline.data.MyAuctionEntrustData
import cn.lanrorio.xconline.epoxymodel.MyAuctionEntrustModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.activity.MyAuctionEntrustActivity
import cn.lanrorio.xconline.mvvm.view.activity.SettleDetailsActivity
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionEntrustViewModel
import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 拍卖委托列表, 按 type (及未成交的 nodeal_type) 和抽屉筛选条件查询
 */
class MyAuctionEntrustListFragment : BaseListFragment<AuctionEntrustViewModel, MyAuctionEntrustData>() {

    /**
     * Default query, used when the arguments hold no AuctionEntrustUpload.
     */
    private var mUpload = AuctionEntrustUpload()
    private var mIsLoadingMore = false

    companion object {
        private const val AUCTION_ENTRUST_UPLOAD = "AUCTION_ENTRUST_UPLOAD"
        fun newInstance(data: AuctionEntrustUpload) = MyAuctionEntrustListFragment().apply {
            arguments = Bundle().apply { putSerializable(AUCTION_ENTRUST_UPLOAD, data) }
        }
    }

    /**
     * The safe cast leaves the default in place when the key is missing or holds another type.
     */
    override fun getBundleData() {
        (arguments?.getSerializable(AUCTION_ENTRUST_UPLOAD) as? AuctionEntrustUpload)?.let { mUpload = it }
    }

    override fun providerViewModel() = AuctionEntrustViewModel::class.java

    override fun loadData() {
        mIsLoadingMore = false
        mViewModel?.apply {
            setDialogShow(true)
            getMyAuctionEntrust(true, mUpload)
        }
    }

    override fun refresh() {
        mIsLoadingMore = false
        mViewModel?.getMyAuctionEntrust(true, mUpload)
    }

    override fun loadMore() {
        // Set before the request so the observer treats an empty reply as the end of paging.
        mIsLoadingMore = true
        mViewModel?.getMyAuctionEntrust(false, mUpload)
    }

    override fun providerController(): TypedEpoxyController<List<MyAuctionEntrustData>> =
        object : TypedEpoxyController<List<MyAuctionEntrustData>>() {
            override fun buildModels(data: List<MyAuctionEntrustData>?) {
                data?.forEachIndexed { index, item ->
                    MyAuctionEntrustModel_().id(index).data(item)
                        .listener { _, _, _, _ ->
                            activity?.let { DetailsArgs(item.gid, item.gtype).launch(it) }
                        }
                        .settleDetailsListener { _, _, _, _ ->
                            // 已拍出且已有结算单时查看结算详情
                            if (item.issell == 4 && item.settle_status > 0) {
                                // Opens settlement details keyed by the item's settel_id field.
                                activity?.startActivityWithBundle(SettleDetailsActivity::class.java,
                                    Bundle().apply { putInt(SettleDetailsActivity.SETTLE_ID, item.settel_id) })
                            }
                        }
                        .addTo(this)
                }
            }
        }

    override fun subscribeUi() {
        super.subscribeUi()
        // Example: a refresh that returns an empty list clears mData first, while an empty page
        // after loadMore keeps the earlier rows.
        mViewModel?.mMyAuctionEntrustDatas?.observe(this, Observer {
            // 筛选结果为空时清掉旧数据
            if (it.isNullOrEmpty() && !mIsLoadingMore) mData.clear()
            setDatas(it)
        })
        // 抽屉筛选和关键字只作用于同一 type 的列表
        LiveEventBus.get(MyAuctionEntrustActivity.STATUS_SETTLE_TYPE, AuctionEntrustUpload::class.java)
            .observe(this, Observer {
                // Events for other list types are dropped. The type field itself is never copied;
                // only typeId, status_typeId, settle_type and kword come from the event.
                if (it.type != mUpload.type) return@Observer
                mUpload.typeId = it.typeId
                mUpload.status_typeId = it.status_typeId
                mUpload.settle_type = it.settle_type
                mUpload.kword = it.kword
                // Reloads after mUpload is updated, so the next request carries the new filter.
                reload()
            })
    }
}
