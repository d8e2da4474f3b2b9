/*
 * Shows the bid history of one auction item whose gid comes from the intent, using the auction
 * details view model for paging. The first load shows a dialog and requests with true. Refresh
 * does the same without the dialog, and load more requests with false. Each emitted list goes to
 * setDatas.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.OfferPrice
import cn.lanrorio.xconline.epoxymodel.OfferPriceModel_
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionDetailsViewModel
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 出价记录: 拍品 offer_price_gid 的出价列表
 */
class OfferPriceListActivity : BaseListActivity<AuctionDetailsViewModel, OfferPrice>() {

    private var mGid = 0

    override fun getBundleData() {
        super.getBundleData()
        // A missing intent or extra leaves gid 0, and that value is still sent with every request.
        mGid = intent?.getIntExtra("offer_price_gid", 0) ?: 0
    }

    override fun providerTitle(): Int = R.string.offer_price_record

    override fun loadData() {
        mViewModel?.setDialogShow(true)
        mViewModel?.getOfferPriceList(true, mGid)
    }

    override fun refresh() {
        mViewModel?.getOfferPriceList(true, mGid)
    }

    override fun loadMore() {
        mViewModel?.getOfferPriceList(false, mGid)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mOfferPriceList?.observe(this, Observer { setDatas(it) })
    }

    override fun providerController(): TypedEpoxyController<MutableList<OfferPrice>> {
        return object : TypedEpoxyController<MutableList<OfferPrice>>() {
            override fun buildModels(list: MutableList<OfferPrice>?) {
                // Rows have no click listener and are keyed by their position.
                list?.forEachIndexed { index, data ->
                    OfferPriceModel_().id(index).data(data).addTo(this)
                }
            }
        }
    }

    override fun providerViewModel(): Class<AuctionDetailsViewModel> = AuctionDetailsViewModel::class.java
}
