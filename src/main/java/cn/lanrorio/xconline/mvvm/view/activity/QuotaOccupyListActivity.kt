/*
 * Shows the list of quota-occupy entries from AuctionQuotaViewModel. getQuotaOccupy is called with
 * true from onResume and refresh, and with false only from loadMore. Each list emitted by
 * mQuotaOccupyData is handed to setDatas. The Epoxy controller builds one row per entry, and each
 * row has two actions: pay opens SelectDeliveryMethodActivity, and a tap on the row opens the
 * auction details.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DETAILS_TYPE_AUCTION
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.QuotaOccupyData
import cn.lanrorio.xconline.epoxymodel.QuotaOccupyListModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionQuotaViewModel
import com.airbnb.epoxy.TypedEpoxyController

/**
描述：额度占用详情
 */
class QuotaOccupyListActivity : BaseListActivity<AuctionQuotaViewModel, QuotaOccupyData>() {
    override fun providerTitle(): Int {
        return R.string.quota_occupy_details
    }

    override fun initWidget() {
        super.initWidget()
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.let {
            // The observer is tied to this activity's lifecycle, so each new list emitted while it
            // is active replaces the current data through setDatas.
            it.mQuotaOccupyData.observe(this, Observer { newList ->
                setDatas(newList)
            })
        }
    }

    /**
     * This is empty, so the first fetch comes from onResume, and the list is fetched again every
     * time the screen returns to the foreground.
     */
    override fun loadData() {
    }

    override fun refresh() {
        super.refresh()
        mViewModel?.getQuotaOccupy(true)
    }

    override fun loadMore() {
        super.loadMore()
        mViewModel?.getQuotaOccupy(false)
    }

    override fun onResume() {
        super.onResume()
        mViewModel?.let {
            // The dialog flag is set only on resume, not on pull-to-refresh or load-more, and it
            // is set before the fetch starts.
            it.setDialogShow(true)
            it.getQuotaOccupy(true)
        }
    }

    override fun providerController(): TypedEpoxyController<MutableList<QuotaOccupyData>> {
        return object : TypedEpoxyController<MutableList<QuotaOccupyData>>() {
            override fun buildModels(list: MutableList<QuotaOccupyData>?) {
                // The list index is the Epoxy id, so ids depend on position. A null list builds no
                // rows.
                list?.forEachIndexed { index, data ->
                    QuotaOccupyListModel_().id(index).data(data)
                        .toPayListener { model_, holder, view, i ->
                            startActivityWithBundle(SelectDeliveryMethodActivity::class.java,
                                Bundle().apply { putString("order_id", data.order_id.toString()) })
                        }
                        .listener { model_, holder, view, i ->
                            DetailsArgs(data.gid, DETAILS_TYPE_AUCTION).launch(this@QuotaOccupyListActivity)
                        }
                        .addTo(this)
                }
            }
        }
    }

    override fun setListViewBackGroundColor(): Int {
        return R.color.color_F4F4F4
    }

    /**
     * Returning null adds no divider between rows.
     */
    override fun providerItemDecoration(): Nothing? {
        return null
    }

    override fun providerViewModel(): Class<AuctionQuotaViewModel> {
        return AuctionQuotaViewModel::class.java
    }
}
