/*
 * Shows one tab of quota records, taking the tab's type from its fragment arguments, in a plain
 * vertical list with no item decoration. Load and refresh request with true and load more with
 * false, all with the same type. Each emitted list goes to setDatas.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.data.MyQuotaDetails
import cn.lanrorio.xconline.epoxymodel.MyQuotaDetailsListModel_
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionQuotaViewModel
import com.airbnb.epoxy.TypedEpoxyController

/**
 * 额度明细: type 0 全部, 1 增加, 2 减少
 */
class AuctionQuotaListFragment : BaseListFragment<AuctionQuotaViewModel, MyQuotaDetails>() {

    private var mType = 0

    companion object {
        private const val QUOTA_TYPE = "quota_type"

        /**
         * The type must travel in the arguments, because getBundleData reads it back from there;
         * missing arguments give type 0.
         */
        fun newInstance(type: Int) = AuctionQuotaListFragment().apply {
            arguments = Bundle().apply { putInt(QUOTA_TYPE, type) }
        }
    }

    override fun getBundleData() {
        mType = arguments?.getInt(QUOTA_TYPE, 0) ?: 0
    }

    override fun loadData() {
        // The first load shows no loading dialog.
        mViewModel?.getMyQuotaDetails(true, mType)
    }

    override fun refresh() {
        mViewModel?.getMyQuotaDetails(true, mType)
    }

    override fun loadMore() {
        mViewModel?.getMyQuotaDetails(false, mType)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mMyQuotaDetails?.observe(this, Observer { setDatas(it) })
    }

    override fun providerController(): TypedEpoxyController<List<MyQuotaDetails>> {
        return object : TypedEpoxyController<List<MyQuotaDetails>>() {
            override fun buildModels(list: List<MyQuotaDetails>?) {
                // Rows are keyed by position and have no click handling.
                list?.forEachIndexed { index, data ->
                    MyQuotaDetailsListModel_().id(index).data(data).addTo(this)
                }
            }
        }
    }

    override fun providerLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    override fun providerItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun providerViewModel(): Class<AuctionQuotaViewModel> = AuctionQuotaViewModel::class.java
}
