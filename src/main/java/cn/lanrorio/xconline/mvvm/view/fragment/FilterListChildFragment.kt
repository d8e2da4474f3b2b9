/*
 * Shows a paged, filterable list of goods in a pull-to-refresh RecyclerView that can switch
 * between a one-column list and a two-column grid. The filter in mScreenUploadData is built from
 * the fragment arguments, then changed by LiveEventBus events for navigation type, keyword and
 * sort. Each change calls the view model's getGoodsScreen. The results come back through the
 * getMScreenGoods observer, which fills mData. Both adapters share mData, so every change to it is
 * followed by a notify on both, and the refresh layout's footer state is driven by mIsLoadingMore
 * and mIsHasMoreData.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.FilterListChildAdapter
import cn.lanrorio.xconline.adapter.FilterListChildGridAdapter
import cn.lanrorio.xconline.args.DETAILS_TYPE_AUCTION
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.ScreenGoods
import cn.lanrorio.xconline.data.ScreenUploadData
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.mvvm.viewmodel.ClassifyViewModel
import cn.lanrorio.xconline.utils.LifeCountdownTimer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.view_refresh_recycler_view.*

/**
 * 展示筛选过的子列表
 */
class FilterListChildFragment : BaseFragment<ClassifyViewModel>() {
    // One backing list shared by the linear and grid adapters; it is edited in place, never
    // replaced, so both adapters stay bound to the same items.
    private val mData: ArrayList<ScreenGoods> = arrayListOf()
    // Both layout managers are kept as fields so that switching layouts reuses them instead of
    // creating new ones on each change_layout event.
    private val mLinearLayoutManager = LinearLayoutManager(getAttachActivity())
    private val mGridLayoutManager = GridLayoutManager(getAttachActivity(), 2)

    // Read by the results observer to decide whether a response replaces mData (refresh) or is
    // appended to it (load more).
    private var mIsLoadingMore = false//是否上拉加载
    // Becomes false when a load-more returns nothing, and resetLoadNoMore sets it back to true
    // before the next fresh query.
    private var mIsHasMoreData = true
    private var mScreenUploadData = ScreenUploadData()
    private var mLinearLayoutAdapter: FilterListChildAdapter? = null
    private var mGridLayoutAdapter: FilterListChildGridAdapter? = null
    // Id of the last tapped item; the event_refresh_data and event_refresh_data_list handlers
    // patch only the item with this gid.
    private var mClickGid = 0

    companion object {
        fun newInstance(data: ScreenUploadData): FilterListChildFragment {
            val args = Bundle()
            args.putSerializable("screen_upload_data", data)
            val fragment = FilterListChildFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private fun changeGridLayoutView() {
        rlv_content.layoutManager = mGridLayoutManager
        rlv_content.adapter = mGridLayoutAdapter
    }

    private fun changeLinearLayoutView() {
        rlv_content.layoutManager = mLinearLayoutManager
        rlv_content.adapter = mLinearLayoutAdapter
    }

    // Clears the refresh layout's no-more-data footer only when it was set, so pulling down after
    // reaching the end lets loading more work again.
    private fun resetLoadNoMore() {
        if (!mIsHasMoreData) {
            srl_activity_list.resetNoMoreData()
            mIsHasMoreData = true
        }
    }

    // Ends whichever gesture is running once results arrive. For example, a load-more that came
    // back empty has set mIsHasMoreData to false, so the Loading branch calls
    // finishLoadMoreWithNoMoreData instead of finishLoadMore.
    private fun setSmartRefreshResetState() {
        val state = srl_activity_list.state
        when (state) {
            RefreshState.Refreshing -> {
                srl_activity_list.finishRefresh()
            }
            RefreshState.Loading -> {
                if (mIsHasMoreData) {
                    srl_activity_list.finishLoadMore()
                } else {
                    srl_activity_list.finishLoadMoreWithNoMoreData()
                }
            }
            else -> {
            }
        }
    }

    override fun providerLayoutId(): Int {
        return R.layout.view_refresh_recycler_view
    }

    override fun getBundleData() {
        arguments?.let {
            // A missing or wrongly typed argument gives null here, and the defaults in
            // mScreenUploadData are kept.
            val data = it.getSerializable("screen_upload_data") as? ScreenUploadData

            data?.run {
                mScreenUploadData.apply {
                    // A zero id or an empty keyword counts as unset and is not copied; a
                    // price_sort of 1 is also skipped, so the existing value stays.
                    if (data.navtype != 0) {
                        navtype = data.navtype
                    }
                    if (data.typeId != 0) {
                        this.typeId = data.typeId
                    }
                    if (data.kword.isNotEmpty()) {
                        this.kword = data.kword
                    }
                    if (data.gid != 0) {
                        this.gid = data.gid
                    }
                    if (data.search_typeId != 0){
                        this.search_typeId = data.search_typeId
                    }
                    if (data.price_sort != 1){
                        this.price_sort = data.price_sort
                    }
                    // extinfo and asg_score are copied without any check, even when empty.
                    this.extinfo = data.extinfo
                    this.asg_score = data.asg_score
                }
            }
        }
    }

    override fun providerViewModel(): Class<ClassifyViewModel> {
        return ClassifyViewModel::class.java
    }


    override fun initWidget() {
        super.initWidget()
        empty_button.visibility = View.GONE

        srl_activity_list.run {
            // A pull-down resets the footer and the paging flag before the request, so the
            // response replaces the list.
            setOnRefreshListener(OnRefreshListener {
                resetLoadNoMore()
                mIsLoadingMore = false
                //下拉刷新
                mViewModel?.getGoodsScreen(mIsLoadingMore, mScreenUploadData)
            })
            // Only the flag changes here; the same filter object is sent, and getGoodsScreen
            // receives true to request the next page.
            setOnLoadMoreListener(OnLoadMoreListener {
                mIsLoadingMore = true
                mViewModel?.getGoodsScreen(mIsLoadingMore, mScreenUploadData)
            })
        }

        rlv_content.setBackgroundResource(R.color.color_F4F4F4)
        // The linear adapter also gets a countdown timer ticking every 1000 ms.
        mLinearLayoutAdapter =
            FilterListChildAdapter(
                mData,
                LifeCountdownTimer(
                    this.getAttachActivity(),
                    1000
                )
            ).apply {
                setItemClickListener(object : FilterListChildAdapter.OnClickListener {
                    override fun onClick(gid: Int) {
                        this@FilterListChildFragment.getAttachActivity()?.let {
                            mClickGid = gid
                            // navtype 3 opens the details page with the default type; every other
                            // navtype opens it as an auction.
                            if(mScreenUploadData.navtype==3){
                                DetailsArgs(gid).launch(it)
                            }else {
                                DetailsArgs(gid,gtype = DETAILS_TYPE_AUCTION).launch(it)
                            }
                        }
                    }

                    override fun onFav(gid: Int, status: Int, gtype: Int) {
                        // Favouriting needs a logged-in user; the outcome arrives later through
                        // mIsFavStatus.
                        if (hasLogin(false)) {
                            mViewModel?.changeGoodsFavStatus(gid, status, gtype)
                        }
                    }
                })
            }

        // The grid adapter's click handling matches the linear one, so both layouts behave the
        // same.
        mGridLayoutAdapter =
            FilterListChildGridAdapter(mData)
                .apply {
                    setItemClickListener(object : FilterListChildGridAdapter.OnClickListener {
                        override fun onClick(gid: Int) {
                            this@FilterListChildFragment.getAttachActivity()?.let {
                                mClickGid = gid
                                if(mScreenUploadData.navtype==3){
                                    DetailsArgs(gid).launch(it)
                                }else {
                                    DetailsArgs(gid,gtype = DETAILS_TYPE_AUCTION).launch(it)
                                }
                            }
                        }

                        override fun onFav(gid: Int, status: Int, gtype: Int) {
                            if (hasLogin(false)) {
                                mViewModel?.changeGoodsFavStatus(gid, status, gtype)
                            }
                        }
                    })
                }

        // The list layout is shown first; a change_layout event may switch it afterwards.
        changeLinearLayoutView()
    }

    override fun loadData() {
        mViewModel?.run {
            // Only this first load asks for the dialog; refresh and load-more requests do not.
            setDialogShow(true)
            getGoodsScreen(false, mScreenUploadData)
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        // Sets the favourite flag of the last clicked item to the posted value, for example after
        // it was changed on the details page.
        LiveEventBus.get("event_refresh_data", Int::class.java)
            .observe(this, Observer {
                (mScreenUploadData.toString() + "=====" + it + "====").logI("EVENT_REFRESH_DATA")
                mData.find {
                    it.gid == mClickGid
                }?.run {
                    isfav = it
                    mLinearLayoutAdapter?.notifyDataSetChanged()
                    mGridLayoutAdapter?.notifyDataSetChanged()
                }
            })

        // Replaces the price_c of the last clicked item with the posted string.
        LiveEventBus.get("event_refresh_data_list", String::class.java).observe(
            this,
            Observer {
                mData.find {
                    it.gid == mClickGid
                }?.run {
                    price_c = it
                    mLinearLayoutAdapter?.notifyDataSetChanged()
                    mGridLayoutAdapter?.notifyDataSetChanged()
                }
            }
        )

        LiveEventBus.get("change_layout", Boolean::class.java)
            .observe(this, Observer {
                // true selects the one-column list and false the two-column grid; the same mData
                // is shown either way.
                if (it) {
                    changeLinearLayoutView()
                } else {
                    changeGridLayoutView()
                }
            })

        LiveEventBus.get("nav_type", Int::class.java)
            .observe(this, Observer {
                // The query runs again only when the navigation type really changes, so a repeated
                // value does not reload the list.
                if (mScreenUploadData.navtype != it) {
                    mScreenUploadData.navtype = it
                    resetLoadNoMore()
                    mIsLoadingMore = false
                    mViewModel?.getGoodsScreen(
                        mIsLoadingMore,
                        mScreenUploadData
                    )
                }
            })

        LiveEventBus.get("key_word", String::class.java)
            .observe(this, Observer {
                // An empty keyword is ignored, so the filter keeps its last keyword.
                if (it.isNotEmpty()) {
                    mScreenUploadData.kword = it
                    resetLoadNoMore()
                    mIsLoadingMore = false
                    mViewModel?.getGoodsScreen(
                        mIsLoadingMore,
                        mScreenUploadData
                    )

                }
            })

        LiveEventBus.get("sort_asg_score", Triple::class.java)
            .observe(this, Observer {
                // Unlike the other filter events, the list is cleared at once, before the new
                // sorted results arrive.
                mData.clear()
                mLinearLayoutAdapter?.notifyDataSetChanged()
                mGridLayoutAdapter?.notifyDataSetChanged()
                resetLoadNoMore()
                // The Triple must hold (Int, String, String) in this order; any other type throws
                // ClassCastException.
                mScreenUploadData.price_sort = it.first as Int
                mScreenUploadData.asg_score = it.second as String
                mScreenUploadData.extinfo = it.third as String
                mIsLoadingMore = false

                mViewModel?.getGoodsScreen(mIsLoadingMore, mScreenUploadData)
            })

        mViewModel?.run {
            getMScreenGoods().observe(this@FilterListChildFragment, Observer {
                // A refresh response replaces the list and a load-more response is appended; a
                // null or empty response on refresh leaves mData empty.
                if (!mIsLoadingMore) {
                    mData.clear()
                }
                if (it != null && it.isNotEmpty()) {
                    mData.addAll(it)
                    // For navtype 4 the no_curve_data event reports whether there is data: false
                    // when items arrive, true when a refresh comes back empty.
                    if (mScreenUploadData.navtype == 4) {
                        LiveEventBus.get<Any>("no_curve_data").post(false)
                    }
                    vs_empty.visibility = View.GONE
                } else {
                    // An empty page during load-more only marks the end of the data; the items
                    // already shown stay and the empty view is not shown.
                    if (mIsLoadingMore) {
                        //上拉加载
                        mIsHasMoreData = false
                    } else {
                        //下拉刷新
                        if (mScreenUploadData.navtype == 4) {
                            LiveEventBus.get<Any>("no_curve_data").post(true)
                        }
                        vs_empty.visibility = View.VISIBLE
                    }

                }
                mLinearLayoutAdapter?.notifyDataSetChanged()
                mGridLayoutAdapter?.notifyDataSetChanged()

                // Runs after the data and flags are updated, so the footer state matches the
                // result that was just applied.
                setSmartRefreshResetState()
            })
            mIsFavStatus.observe(this@FilterListChildFragment, Observer {
                // A first value of -1 means there is nothing to apply; 1 means followed and any
                // other value means unfollowed, and that value is stored as the item's isfav.
                if (it.first != -1) {
                    if (it.first == 1) {
                        showMToast("关注成功")
                    } else {
                        showMToast("取消关注成功")
                    }

                    val find = mData.find { goods ->
                        goods.gid == it.second
                    }
                    find?.isfav = it.first

                    mLinearLayoutAdapter?.notifyDataSetChanged()
                    mGridLayoutAdapter?.notifyDataSetChanged()
                }
            })
        }
    }


}
