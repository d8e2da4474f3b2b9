/*
 * Shows the user's auction list above a paged two-column grid of recommended auctions, with both
 * lists inside one NestedScrollView under a SmartRefreshLayout. The auction type comes from the
 * arguments and the sort order from the "auction_sort_type" bus event, and both are passed to
 * AuctionViewModel.getMyAuction. LiveData observers copy each result into the adapter's backing
 * list or the Epoxy controller. mIsLoadingMore decides whether a recommendation result replaces or
 * extends the shown list. mIsHasMoreData decides whether a finished load-more ends in the
 * no-more-data state.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.AuctionListAdapter
import cn.lanrorio.xconline.data.HomeRecommend
import cn.lanrorio.xconline.data.MyAuctionData
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionViewModel
import cn.lanrorio.xconline.utils.LifeCountdownTimer
import cn.lanrorio.xconline.widget.ChangeMsgStatusDialog
import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.Timer
import java.util.TimerTask

class AuctionListFragment : BaseFragment<AuctionViewModel>() {
    companion object {
        private const val AUCTION_TYPE = "auction_type"

        /**
         * The type is stored in the arguments Bundle rather than a field, so getBundleData can
         * read it back when the fragment is recreated from its arguments.
         */
        fun newInstance(auctionType: Int): AuctionListFragment {
            val fragment = AuctionListFragment()

            val bundle = Bundle()
            bundle.putInt(AUCTION_TYPE, auctionType)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var mAuctionListAdapter: AuctionListAdapter? = null
    /**
     * True from a load-more until the next refresh; the recommendation observer appends while it
     * is true and replaces while it is false.
     */
    private var mIsLoadingMore = false
    private var mRecommendController: TypedEpoxyController<List<HomeRecommend>>? = null
    /**
     * Saved in onPause and applied again after every auction list update, so the reload in
     * onResume keeps the reader's position.
     */
    private var mScrollY = 0

    /**
     * Holds the pending dialog-dismiss timer; closeMsgDialog replaces it and onDestroy cancels it.
     */
    internal var mTimer: Timer? = null
    /**
     * Created on first access, and context!! throws if the fragment is not attached at that
     * moment.
     */
    internal val mMsgDialog by lazy {
        ChangeMsgStatusDialog(context!!)
    }

    /**
     * Passed to AuctionListAdapter and refilled in place by the myAuctionData observer before
     * notifyDataSetChanged.
     */
    private var mMyAuctionData = arrayListOf<MyAuctionData>()
    private val mAuctionRecommends = mutableListOf<HomeRecommend>()

    /**
     * Becomes false when a load-more returns nothing, and resetLoadNoMore turns it back to true on
     * the next refresh.
     */
    private var mIsHasMoreData = true

    /**
     * Stays 1 when the fragment has no arguments.
     */
    internal var mAuctionType = 1
    internal var mSort = 1

    override fun providerViewModel(): Class<AuctionViewModel> = AuctionViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.fragment_auction_list

    override fun getBundleData() {
        arguments?.let {
            mAuctionType = it.getInt(AUCTION_TYPE)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, not only on the first load, so the list shows changes made on
        // other screens.
        mViewModel?.getMyAuction(mAuctionType, mSort)
    }

    override fun onPause() {
        super.onPause()

        mScrollY = requireView().findViewById<NestedScrollView>(R.id.nsl_auction).scrollY
    }

    override fun initWidget() {
        super.initWidget()

        requireView().findViewById<TextView>(R.id.view_empty).text = "暂无竞买中的藏品"
        requireView().findViewById<TextView>(R.id.empty_button).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.empty_button).setOnClickListener(EmptyButtonClickListener)

        initView()
        initAuctionController()
        initRecommendController()

        val rvAuctionList = requireView().findViewById<RecyclerView>(R.id.rv_auction_list)
        val rvRecommend = requireView().findViewById<RecyclerView>(R.id.rv_recommend_auction_list)
        setRVConfig(rvAuctionList, rvRecommend)
    }

    override fun loadData() {
        super.loadData()
        mViewModel?.getAuctionRecommend(mIsLoadingMore)
    }

    // Dismisses the message dialog after a two-second delay
    internal fun closeMsgDialog() {
        // A cancelled java.util.Timer cannot schedule again, so a new Timer is made each time, and
        // cancelling the old one leaves only the latest two-second dismiss pending.
        mTimer?.cancel()
        mTimer = Timer()
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                mMsgDialog.dismiss()
            }
        }, 2000L)
    }

    override fun onDestroy() {
        mTimer?.cancel()
        mTimer = null
        super.onDestroy()
    }

    private fun initAuctionController() {
        mAuctionListAdapter = AuctionListAdapter(
            mMyAuctionData, mAuctionType,
            LifeCountdownTimer(getAttachActivity(), 1000)
        )
        // The listener gets both the adapter and this fragment.
        mAuctionListAdapter?.setItemClickListener(AuctionListItemClickListener(mAuctionListAdapter!!, this))

        requireView().findViewById<RecyclerView>(R.id.rv_auction_list).adapter = mAuctionListAdapter
    }

    private fun initRecommendController() {
        mRecommendController = RecommendController(this)
        requireView().findViewById<RecyclerView>(R.id.rv_recommend_auction_list).adapter = mRecommendController?.adapter
    }

    private fun initView() {
        val smartLayout = requireView().findViewById<SmartRefreshLayout>(R.id.srl_auction_list)
        smartLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Clears the no-more-data footer if an earlier load-more ran out of pages.
                resetLoadNoMore()
                // A refresh starts again from the first page, so the next recommendation result
                // replaces the shown items.
                mIsLoadingMore = false
                mViewModel?.getMyAuction(mAuctionType, mSort)
                mViewModel?.getAuctionRecommend(mIsLoadingMore) // 刷新时，重置翻页
            }
        })

        smartLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                mIsLoadingMore = true
                mViewModel?.getAuctionRecommend(mIsLoadingMore)
            }
        })
    }

    override fun subscribeUi() {
        super.subscribeUi()

        LiveEventBus.get("auction_sort_type", Int::class.java).observe(this, Observer {
            mSort = it
            mViewModel?.getMyAuction(mAuctionType, mSort)
        })

        mViewModel?.let {
            it.myAuctionData.observe(this, Observer { myAuction ->
                if (myAuction == null || myAuction.isEmpty()) {
                    requireView().findViewById<View>(R.id.view_empty_auction_list).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_auction_list).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.view_empty_auction_list).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_auction_list).visibility = View.VISIBLE
                    mMyAuctionData.clear()
                    mMyAuctionData.addAll(myAuction)

                    mAuctionListAdapter?.notifyDataSetChanged()
                }

                // Runs in both branches, so the offset saved in onPause is restored even when the
                // list is empty.
                requireView().findViewById<NestedScrollView>(R.id.nsl_auction).scrollTo(0, mScrollY)
            })

            it.mAuctionRecommend.observe(this, Observer { recommend ->
                if (!mIsLoadingMore) {
                    mAuctionRecommends.clear()
                }
                if (recommend == null || recommend.isEmpty()) {
                    // An empty first page only shows an empty grid; only an empty load-more marks
                    // the end of the data.
                    if (mIsLoadingMore) {
                        mIsHasMoreData = false
                    }
                } else {
                    mAuctionRecommends.addAll(recommend)
                }

                // The whole accumulated list is passed each time, not just the new page.
                mRecommendController?.setData(mAuctionRecommends)

                // Must run after every result, empty or not, or the refresh or load-more indicator
                // would keep spinning.
                setSmartRefreshResetState()
            })

            it.mIsMsgStatus.observe(this, MsgStatusObserver(this))

            it.mIsFavStatus.observe(this, Observer { idAndStatus ->
                if (idAndStatus.first != -1) {
                    LiveEventBus.get<Any>("auction_refresh_numbers")
                            .post(true)

                    showMToast("取消关注成功")
                    mViewModel?.getMyAuction(mAuctionType, mSort)
                }
            })
        }
    }

    private fun resetLoadNoMore() {
        if (!mIsHasMoreData) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_auction_list).resetNoMoreData()
            mIsHasMoreData = true
        }
    }

    private fun setRVConfig(rvAuctionList: RecyclerView, rvRecommend: RecyclerView) {
        // Vertical scrolling is turned off so the outer NestedScrollView scrolls both lists
        // together as one page.
        rvAuctionList.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        rvRecommend.layoutManager = object : GridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    private fun setSmartRefreshResetState() {
        val smartLayout = requireView().findViewById<SmartRefreshLayout>(R.id.srl_auction_list)
        // Only the state that is in progress is finished; a result that arrives in any other state
        // leaves the layout unchanged.
        when (smartLayout.state) {
            RefreshState.Refreshing -> {
                smartLayout.finishRefresh()
            }

            RefreshState.Loading -> {
                if (mIsHasMoreData) {
                    smartLayout.finishLoadMore()
                } else {
                    // The no-more-data footer stays until resetLoadNoMore calls resetNoMoreData on
                    // the next pull-to-refresh.
                    smartLayout.finishLoadMoreWithNoMoreData()
                }
            }

            else -> {}
        }
    }
}
