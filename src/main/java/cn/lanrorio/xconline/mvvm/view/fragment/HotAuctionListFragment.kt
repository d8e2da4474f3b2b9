/*
 * Shows a paged list of hot auctions for one sell type, narrowed by a type id that arrives over
 * LiveEventBus. Loading, refreshing and paging go through HotAuctionViewModel, and its observed
 * result is handled in two ways. The items go to setDatas, which renders them through the Epoxy
 * controller. Three counts go to the host activity through HotAuctionListNumber. Because onAttach
 * casts the context, the fragment only works inside HotAuctionActivity.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.HotAuctionData
import cn.lanrorio.xconline.data.TabData
import cn.lanrorio.xconline.epoxymodel.HotAuctionModel_
import cn.lanrorio.xconline.extentions.getColor
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.view.activity.HotAuctionActivity
import cn.lanrorio.xconline.mvvm.view.activity.HotAuctionGoodsActivity
import cn.lanrorio.xconline.mvvm.viewmodel.HotAuctionViewModel

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 热门拍卖列表
 */
class HotAuctionListFragment : BaseListFragment<HotAuctionViewModel, HotAuctionData>() {

    /**
     * Set in onAttach and called each time new auction data is observed, so the host can update
     * its tab counts.
     */
    private var mListener: HotAuctionListFragment.HotAuctionListNumber? = null
    private var mSellType = ""
    /**
     * Stays empty until a "type_id" event arrives; refresh and loadMore pass it, but the first
     * loadData call does not.
     */
    private var mTypeId = ""

    companion object {
        private const val HOT_AUCTION_TYPE = "sell_type"
        /**
         * Keeps the sell type in the arguments Bundle so getBundleData can read it back, including
         * after the fragment is recreated.
         */
        fun newInstance(sell_type: String) = HotAuctionListFragment().apply {
            val bundle = Bundle()
            bundle.putString(HOT_AUCTION_TYPE, sell_type)
            arguments = bundle
        }
    }

    override fun getBundleData() {
        arguments?.let {
            // A missing key falls back to an empty sell type.
            mSellType = it.getString(HOT_AUCTION_TYPE) ?: ""
        }
    }

    override fun initWidget() {
        super.initWidget()
        setRefreshEnable(true)
    }

    override fun loadData() {
        mViewModel?.apply {
            setDialogShow(true)
            getHotAuctionList(true, mSellType)
        }
    }

    override fun loadMore() {
        mViewModel?.apply {
            getHotAuctionList(false, mSellType, mTypeId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to any activity other than
        // HotAuctionActivity.
        mListener = context as HotAuctionActivity
    }


    /**
     * 各项item的数据,数据回调
     */
    override fun providerController(): TypedEpoxyController<List<HotAuctionData>> {
        return object : TypedEpoxyController<List<HotAuctionData>>() {
            override fun buildModels(list: List<HotAuctionData>?) {
                // Model ids come from list positions, so an item's id changes if the list order
                // changes.
                list?.withIndex()?.forEach { (i, data) ->
                    HotAuctionModel_()
                        .id(i)
                        .data(data)
                        .listener { _, _, _, _ ->
                            activity?.let {
                                val bundle = Bundle()
                                // The target activity gets the item id as a string under "id" and
                                // the title under "title".
                                bundle.putString("id", data.id.toString())
                                bundle.putString("title", data.title)
                                it.startActivityWithBundle(HotAuctionGoodsActivity::class.java, bundle)
                            }
                        }
                        .addTo(this)
                }
            }
        }
    }

    override fun providerDividerColor() = getColor(R.color.color_E6E6E6)

    override fun providerDividerHeight() = R.dimen.dp_05

    override fun providerItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun providerViewModel() = HotAuctionViewModel::class.java

    override fun refresh() {
        mViewModel?.apply {
            getHotAuctionList(true, mSellType, mTypeId)
        }
    }


    /**
     * 订阅界面需要使用的数据,观察数据回调
     */
    override fun subscribeUi() {
        super.subscribeUi()
        LiveEventBus.get("type_id", String::class.java)
            .observe(this) { type ->
                mTypeId = type
                mViewModel?.apply {
                    // Clears the shown items before reloading so results for the new type id
                    // replace the old ones.
                    mData.clear()
                    setDialogShow(true)
                    reload()
                }
            }
        mViewModel?.mHotAuctionData?.observe(this) {
            val list = ArrayList<TabData>()
            // Counts are added in the fixed order ksnum, yznum, cjnum with null tab fields, so the
            // host must map them by position.
            list.add(TabData(null, null, it.ksnum))
            list.add(TabData(null, null, it.yznum))
            list.add(TabData(null, null, it.cjnum))
            mListener?.onGetNumber(list)
            setDatas(it.data)
        }
    }

    interface HotAuctionListNumber {
        fun onGetNumber(tabData: List<TabData>)
    }

}
