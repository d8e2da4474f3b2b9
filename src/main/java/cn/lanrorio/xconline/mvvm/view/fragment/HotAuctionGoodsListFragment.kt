/*
 * Shows a paged, pull-to-refresh list of auction goods for the type and id passed in the
 * arguments. initWidget connects pull-down and pull-up to the view model's getAuctionGoodsList,
 * always passing the filter held in mUploadData. subscribeUi receives each result, either replaces
 * or appends to mData, shows or hides the empty view, reports tab counts and filter types to the
 * host activity, and then ends the refresh or load-more state. Event-bus messages can replace the
 * filter and reload from the first page, or patch fields of the item last opened. mIsLoadingMore
 * and mIsHasMoreData are shared between the request listeners and the result observer, so each
 * request sets mIsLoadingMore before its result arrives.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.FilterListChildAdapter
import cn.lanrorio.xconline.adapter.HotAuctionGoodsAdapter
import cn.lanrorio.xconline.args.DETAILS_TYPE_AUCTION
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.AuctionGoodsListData
import cn.lanrorio.xconline.data.AuctionGoodsUploadData
import cn.lanrorio.xconline.data.Quadruple
import cn.lanrorio.xconline.data.TabData
import cn.lanrorio.xconline.data.Type
import cn.lanrorio.xconline.mvvm.view.activity.HotAuctionGoodsActivity
import cn.lanrorio.xconline.mvvm.viewmodel.HotAuctionViewModel
import cn.lanrorio.xconline.utils.LifeCountdownTimer
import cn.lanrorio.xconline.widget.EmptyRecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class HotAuctionGoodsListFragment : BaseFragment<HotAuctionViewModel>() {
    companion object {
        private const val HOT_AUCTION_GOODS_LIST_ID = "goods_list_id"
        private const val HOT_AUCTION_GOODS_LIST_TYPE = "goods_list_type"
        const val AUCTION_GOODS_UPLOAD_DATA = "auction_goods_upload_data"
        /**
         * Puts type and id into the arguments bundle; getBundleData later reads them back into
         * mGoodsType and mGoodsId, using empty strings when they are absent.
         */
        fun newInstance(type: String, id: String): HotAuctionGoodsListFragment {
            val fragment = HotAuctionGoodsListFragment()
            val bundle = Bundle()
            bundle.putString(HOT_AUCTION_GOODS_LIST_TYPE, type)
            bundle.putString(HOT_AUCTION_GOODS_LIST_ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onAttach by casting the context, so the host must be a HotAuctionGoodsActivity
     * or the cast throws.
     */
    private var mListener: GoodsListNumberListener? = null

    interface GoodsListNumberListener {
        fun getNumber(tabData: MutableList<TabData>)
        fun setFilterData(typeData: ArrayList<Type>)
    }

    /**
     * When true, the result observer appends the page instead of clearing, and it treats an empty
     * page as the end of the data rather than an empty list.
     */
    private var mIsLoadingMore = false//是否当前数据为正在加载更多数据
    private var mLinearLayoutAdapter: HotAuctionGoodsAdapter? = null
    private val mData = arrayListOf<AuctionGoodsListData>()
    private val mLinearLayoutManager = LinearLayoutManager(getAttachActivity(), RecyclerView.VERTICAL, false)
    /**
     * Kept so that values sent back over the event bus after the details page can be written into
     * the item that opened it.
     */
    private var mClickGid = 0 //当前点击条目的gid
    private var mGoodsType = ""

    private var mGoodsId = ""

    /**
     * 设置上拉加载“没有更多数据”的状态，初始化为true
     * 根据后台返回的数据来判断下次加载更多数据的时候是否显示“没有更多数据”的状态
     */
    private var mIsHasMoreData = true

    /**
     * 错误状态下没有满足条件的数据，取消底部的《沒有更多数据》提示
     */
    private fun resetLoadNoMore() {
        // Calls resetNoMoreData only when the end was reached, so a new query can load more pages
        // again; the flag then starts over as true.
        with(requireView().findViewById(R.id.srl_activity_list) as SmartRefreshLayout) {
            if (!mIsHasMoreData)
                resetNoMoreData()
            mIsHasMoreData = true
        }
    }

    /**
     * 设置下拉刷新SmartRefreshLayout不同状态的组件状态
     */
    private fun setSmartRefreshResetState() {
        with(requireView().findViewById(R.id.srl_activity_list) as SmartRefreshLayout) {
            // Ends whichever gesture is running; load-more shows the no-more footer when the
            // observer has just set mIsHasMoreData to false, and any other state is left alone.
            when (state) {
                RefreshState.Refreshing -> finishRefresh()
                RefreshState.Loading -> if (mIsHasMoreData) finishLoadMore() else finishLoadMoreWithNoMoreData()
                else -> {
                }
            }
        }

    }
    /**
     * 从 Bundle 中获取数据
     */
    override fun getBundleData() {
        arguments?.let {
            mGoodsType = it.getString(HOT_AUCTION_GOODS_LIST_TYPE,"")
            mGoodsId = it.getString(HOT_AUCTION_GOODS_LIST_ID,"")
        }
    }

    override fun initWidget() {
        super.initWidget()
        with(requireView().findViewById(R.id.empty_button) as TextView) {
            visibility = View.GONE
        }
        with(requireView().findViewById(R.id.srl_activity_list) as SmartRefreshLayout) {
            // Restarts from the first page (true) with the current filter, and clears the no-more
            // state first so the footer does not stay stuck after the reload.
            setOnRefreshListener {//下拉刷新
                resetLoadNoMore()
                mIsLoadingMore = false
                mViewModel?.getAuctionGoodsList(
                    true, mGoodsType, mGoodsId,
                    mUploadData.typeId,
                    mUploadData.asg_score,
                    mUploadData.price_sort,
                    mUploadData.extinfo,
                    mUploadData.packing_type
                )
            }
            setOnLoadMoreListener {//上拉加载更多
                // Set before the request so the observer adds the next page to the loaded items.
                mIsLoadingMore = true

                mViewModel?.getAuctionGoodsList(
                    false, mGoodsType, mGoodsId,
                    mUploadData.typeId,
                    mUploadData.asg_score,
                    mUploadData.price_sort,
                    mUploadData.extinfo,
                    mUploadData.packing_type
                )//重新请求新的一页数据
            }
        }
        with(requireView().findViewById(R.id.rlv_content) as EmptyRecyclerView) {
            setBackgroundResource(R.color.color_F4F4F4)

        }
        // The adapter holds the same mData list, so changing mData and then calling
        // notifyDataSetChanged is enough to redraw; the countdown timer gets 1000.
        mLinearLayoutAdapter = HotAuctionGoodsAdapter(
            mData,
            LifeCountdownTimer(getAttachActivity(), 1000)
        )
        mLinearLayoutAdapter?.let {
            it.setItemClickListener(object : FilterListChildAdapter.OnClickListener {
                override fun onClick(id: Int) {
                    if (getAttachActivity() != null) {
                        // Remembered before the details screen opens, so the event-bus observers
                        // below know which item to patch.
                        mClickGid = id
                        getAttachActivity()?.let { it1 -> DetailsArgs(id, DETAILS_TYPE_AUCTION).launch(it1) }
                    }
                }

                override fun onFav(gid: Int, status: Int, gtype: Int) {
                    // The request is sent only when hasLogin(false) returns true; its result comes
                    // back through mIsFavStatus.
                    if (hasLogin(false)) {
                        mViewModel?.changeGoodsFavStatus(gid, status, gtype)
                    }

                }
            })
        }
        with(requireView().findViewById(R.id.rlv_content) as EmptyRecyclerView) {
            layoutManager = mLinearLayoutManager
        }
        with(requireView().findViewById(R.id.rlv_content) as EmptyRecyclerView) {
            adapter = mLinearLayoutAdapter
        }
    }

    /**
     * 设置初始过滤条件
     */
    private var mUploadData = AuctionGoodsUploadData()

    /**
     * 加载数据
     */
    override fun loadData() {
        mViewModel?.setDialogShow(true)
        // Loads the first page with the filter set at that moment, which is empty until an
        // auction_goods_upload_data event arrives.
        mViewModel?.getAuctionGoodsList(true, mGoodsType, mGoodsId,
            mUploadData.typeId,
            mUploadData.asg_score,
            mUploadData.price_sort, mUploadData.extinfo, mUploadData.packing_type)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = context as HotAuctionGoodsActivity
    }

    /**
     * 提供的当前 Fragment 的 ViewModel ， 派生类必须要实现此方法
     */
    override fun providerViewModel(): Class<HotAuctionViewModel> {
        return HotAuctionViewModel::class.java
    }

    /**
     * 订阅 LiveData
     */
    override fun subscribeUi() {
        super.subscribeUi()
        LiveEventBus.get("event_refresh_data", Int::class.java).observe(
            this,
            object : Observer<Int> {
                // The follow status received is written into isfav of the item last opened from
                // this list.
                override fun onChanged(favStatus: Int) {
                    // If the list was reloaded and no item has mClickGid any more, nothing is
                    // patched, but the adapter is still refreshed.
                    val clicked =
                        mData.toList().find { it.gid == mClickGid } //在列表副本中查找当前点击的条目
                    clicked?.let {
                        it.isfav = favStatus
                    }
                    mLinearLayoutAdapter?.notifyDataSetChanged()
                }

            })
        LiveEventBus.get("event_refresh_data_list", String::class.java).observe(
            this,
            object : Observer<String> {
                override fun onChanged(price_c: String) {
                    val clicked =
                        mData.toList().find { it.gid == mClickGid } //在列表副本中查找当前点击的条目
                    clicked?.let {
                        it.price_c = price_c
                    }
                    mLinearLayoutAdapter?.notifyDataSetChanged()
                }

            })
        // The five filter values are copied into mUploadData so that later refresh and load-more
        // reuse them; mData is cleared and the flags are reset, so the coming result replaces the
        // list.
        LiveEventBus.get(
            "auction_goods_upload_data",
            Quadruple::class.java
        ).observe(this, object : Observer<Quadruple> {
            override fun onChanged(value: Quadruple) {
                mData.clear()
                mIsLoadingMore = false
                resetLoadNoMore()
                val typeId = value.first
                val asg_score = value.second
                val price_sort = value.third
                val extinfo = value.fourth
                val packing_type = value.fifth
                mUploadData.typeId = typeId
                mUploadData.price_sort = price_sort
                mUploadData.asg_score = asg_score
                mUploadData.extinfo = extinfo
                mUploadData.packing_type = packing_type
                mViewModel?.getAuctionGoodsList(true, mGoodsType, mGoodsId, typeId,
                    asg_score,
                    price_sort,
                    extinfo,
                    mUploadData.packing_type
                )
            }
        })
        mViewModel?.mAuctionGoodsList?.observe(this, Observer {
            // Two tab counts, in order: all_num first, then jp_num.
            val list= mutableListOf(
                    TabData(but_num = it.all_num),
                    TabData(but_num = it.jp_num)
                )
            mListener?.setFilterData(it.type_list)
            mListener?.getNumber(list)
            // For example, 20 items loaded and a load-more returning 10 gives 30, while a refresh
            // returning 10 leaves exactly 10.
            if (!mIsLoadingMore) mData.clear()
            if (it.goods_list.isNotEmpty()) {
                mData.addAll(it.goods_list)
                with(requireView().findViewById(R.id.vs_empty) as View) {
                    visibility = View.GONE
                }
            } else {
                // An empty first page shows the empty view; an empty later page keeps the loaded
                // items and only marks the end of the data.
                if (!mIsLoadingMore)
                    with(requireView().findViewById(R.id.vs_empty) as View) {
                        visibility = View.VISIBLE
                    }
                else
                    mIsHasMoreData = false
            }


            mLinearLayoutAdapter?.notifyDataSetChanged()

            // Must run after mIsHasMoreData is updated above, because it decides whether the
            // footer shows no more data.
            setSmartRefreshResetState()

        })

        /**
         * 关注和取消关注 请求返回的状态值
         *
         */
        mViewModel?.mIsFavStatus?.observe(this, Observer {
            // A value of -1 is ignored; 1 means followed, and any other value shows the unfollow
            // message; the value is written into isfav of the matching item.
            if (it.first != -1) {
                if (it.first == 1) showMToast("关注成功") else showMToast("取消关注成功")
                val gid=it.second
                // If no loaded item has that gid, nothing is changed.
                mData.firstOrNull { it.gid==gid }?.isfav = it.first
                mLinearLayoutAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * 提供 Layout ，派生类必须要实现此方法
     */
    override fun providerLayoutId(): Int {
        // The layout must contain srl_activity_list, rlv_content, empty_button and vs_empty, which
        // the code looks up through requireView.
        return R.layout.view_refresh_recycler_view
    }


}
