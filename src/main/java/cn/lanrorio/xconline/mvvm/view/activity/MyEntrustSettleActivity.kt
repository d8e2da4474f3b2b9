/*
 * Shows a paged list of settlement records and opens a detail screen when one is tapped. loadData
 * shows a dialog and asks the view model for the first page. refresh also passes true to
 * getMyEntrustSettle, while loadMore passes false. subscribeUi observes mMyEntrustSettleDatas and
 * hands each emission to setDatas. The Epoxy controller then builds one row per record.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyEntrustSettle
import cn.lanrorio.xconline.epoxymodel.MyEntrustSettleModel_
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionEntrustViewModel
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 我的委托 -- 结算单
 */
class MyEntrustSettleActivity : BaseListActivity<AuctionEntrustViewModel, MyEntrustSettle>() {

    /**
     * The dialog is switched on before the request, so it is visible while the first page loads.
     */
    override fun loadData() {
        mViewModel?.apply {
            setDialogShow(true)
            getMyEntrustSettle(true)
        }
    }

    override fun loadMore() {
        super.loadMore()
        mViewModel?.getMyEntrustSettle(false)
    }

    override fun providerController(): TypedEpoxyController<MutableList<MyEntrustSettle>> {
        return object : TypedEpoxyController<MutableList<MyEntrustSettle>>() {
            override fun buildModels(data: MutableList<MyEntrustSettle>?) {
                // A null list builds no rows. Row ids come from the list position, so a row's id
                // follows its position, not the record it shows.
                data?.forEachIndexed { index, myEntrustSettle ->
                    MyEntrustSettleModel_()
                        .id(index)
                        .data(myEntrustSettle)
                        .listener { _, _, _, _ ->
                            startActivityWithBundle(SettleDetailsActivity::class.java, Bundle().apply {
                                // Each listener captures its own record, so a tap opens details
                                // for that row's id under the "settle_id" key.
                                putInt("settle_id", myEntrustSettle.id)
                            })
                        }.addTo(this)
                }
            }
        }
    }

    override fun providerItemDecoration(): Nothing? {
        return null
    }

    override fun providerViewModel(): Class<AuctionEntrustViewModel> {
        return AuctionEntrustViewModel::class.java
    }

    override fun providerTitle(): Int {
        return R.string.settlement
    }

    override fun refresh() {
        super.refresh()
        mViewModel?.getMyEntrustSettle(true)
    }

    override fun setListViewBackGroundColor(): Int? {
        return R.color.color_F4F4F4
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.let {
            // The activity is the lifecycle owner, so emissions reach setDatas only while it is
            // active, and observation ends when it is destroyed.
            it.mMyEntrustSettleDatas.observe(this@MyEntrustSettleActivity, Observer { resource ->
                setDatas(resource)
            })
        }
    }

}
