/*
 * Shows one category's page of recent deals. The category id comes from the fragment arguments and
 * the filter from deal_goods_upload_data events, and both go into every
 * NewDealViewModel.getNewDealList call made by loadData, refresh and loadMore. Each non-null
 * result updates the list and passes the category's screen types up to the host activity through
 * NewDealTypeListener. Tapping a row opens the goods details. A new filter replaces the stored one
 * and reloads from the first page.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.NewDealGoods
import cn.lanrorio.xconline.data.Quadruple
import cn.lanrorio.xconline.data.ScreenType
import cn.lanrorio.xconline.epoxymodel.NewDealGoodsModel_
import cn.lanrorio.xconline.mvvm.viewmodel.NewDealViewModel
import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 最新成交列表: 一个分类 (typeId) 一页, 筛选条件来自 NewDealActivity 的 deal_goods_upload_data 事件
 */
class NewDealListFragment : BaseListFragment<NewDealViewModel, NewDealGoods>() {

    /**
     * The host activity implements this to receive the screen types returned with each page, so it
     * can build its filter choices.
     */
    interface NewDealTypeListener {
        fun setFilterData(typeData: ArrayList<ScreenType>)
    }

    companion object {
        private const val NEW_DEAL_TYPE_ID = "type_id"

        fun newInstance(typeId: String) = NewDealListFragment().apply {
            arguments = Bundle().apply { putString(NEW_DEAL_TYPE_ID, typeId) }
        }
    }

    private var mListener: NewDealTypeListener? = null
    private var mTypeId = ""
    /**
     * Holds the current filter; until the first event arrives, requests go out with these initial
     * values.
     */
    private var mFilter = Quadruple("", "", 0, "", "")

    override fun getBundleData() {
        mTypeId = arguments?.getString(NEW_DEAL_TYPE_ID) ?: ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves mListener null when the host does not implement NewDealTypeListener,
        // and the type lists are then dropped.
        mListener = context as? NewDealTypeListener
    }

    /**
     * isRefresh true asks for the first page and false for the next; the five filter fields follow
     * mTypeId in order.
     */
    private fun request(isRefresh: Boolean) {
        mViewModel?.getNewDealList(
            isRefresh, mTypeId, mFilter.first, mFilter.second, mFilter.third, mFilter.fourth, mFilter.fifth
        )
    }

    override fun loadData() {
        // Only the first load turns the loading dialog on; refresh and loadMore do not.
        mViewModel?.setDialogShow(true)
        request(true)
    }

    override fun refresh() {
        request(true)
    }

    override fun loadMore() {
        request(false)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mNewDealData?.observe(this, Observer {
            // A null value resets the refresh state without touching the list; otherwise the host
            // gets the type list and the goods go to the adapter.
            if (it == null) {
                setSmartRefreshResetState()
            } else {
                mListener?.setFilterData(it.type_list)
                setDatas(it.goods_list)
            }
        })
        // Fields: screen type ids, ASG scores, price sort, ticket types (extinfo), grouping (packing type).
        LiveEventBus.get("deal_goods_upload_data", Quadruple::class.java).observe(this, Observer {
            mFilter = it
            // The new first page replaces the list, as a pull to refresh does.
            reload()
        })
    }

    override fun providerController(): TypedEpoxyController<List<NewDealGoods>> {
        return object : TypedEpoxyController<List<NewDealGoods>>() {
            override fun buildModels(list: List<NewDealGoods>?) {
                list?.forEachIndexed { index, data ->
                    NewDealGoodsModel_()
                        .id(index)
                        .data(data)
                        .listener { _, _, _, _ ->
                            activity?.let { DetailsArgs(data.gid, data.gtype).launch(it) }
                        }
                        .addTo(this)
                }
            }
        }
    }

    override fun providerLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    override fun providerItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun providerViewModel(): Class<NewDealViewModel> = NewDealViewModel::class.java
}
