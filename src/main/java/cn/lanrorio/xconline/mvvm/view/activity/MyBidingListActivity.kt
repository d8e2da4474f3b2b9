/*
 * Lists the user's auction bids for one result type taken from the intent, pages through the view
 * model and opens auction details for a tapped item. Load, refresh and load more all call
 * getMyBiding with the same type, passing true for the first two and false for load more. Every
 * emitted list goes to setDatas.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DETAILS_TYPE_AUCTION
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.MyBidingData
import cn.lanrorio.xconline.epoxymodel.MyBidingListModel_
import cn.lanrorio.xconline.mvvm.viewmodel.MyBidingViewModel
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 我的竞价: intent_biding_type 1 已得标, 0 未得标
 */
class MyBidingListActivity : BaseListActivity<MyBidingViewModel, MyBidingData>() {

    private var mType = 1

    override fun getBundleData() {
        super.getBundleData()
        // A missing intent or extra gives 1. Any other value, such as 0, selects the lost title,
        // and the raw value is still sent with the request.
        mType = intent?.getIntExtra("intent_biding_type", 1) ?: 1
    }

    /**
     * Reads mType, so the result is only correct once getBundleData has run.
     */
    override fun providerTitle(): Int = if (mType == 1) R.string.biding_won else R.string.biding_lost

    override fun loadData() {
        // Only the initial load shows the loading dialog; pull to refresh does not.
        mViewModel?.setDialogShow(true)
        mViewModel?.getMyBiding(true, mType)
    }

    override fun refresh() {
        mViewModel?.getMyBiding(true, mType)
    }

    override fun loadMore() {
        mViewModel?.getMyBiding(false, mType)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mMyBidings?.observe(this, Observer { setDatas(it) })
    }

    override fun providerController(): TypedEpoxyController<MutableList<MyBidingData>> {
        return object : TypedEpoxyController<MutableList<MyBidingData>>() {
            override fun buildModels(list: MutableList<MyBidingData>?) {
                // Rows are keyed by position, and a tap opens auction details for that bid's gid.
                list?.forEachIndexed { index, data ->
                    MyBidingListModel_()
                        .id(index)
                        .data(data)
                        .listener { _, _, _, _ ->
                            DetailsArgs(data.gid, DETAILS_TYPE_AUCTION).launch(this@MyBidingListActivity)
                        }
                        .addTo(this)
                }
            }
        }
    }

    override fun setListViewBackGroundColor(): Int? = R.color.color_F4F4F4

    override fun providerViewModel(): Class<MyBidingViewModel> = MyBidingViewModel::class.java
}
