/*
 * Shows a pull-to-refresh, pageable list of favourite items for one g_type, fetched through
 * FocusOnViewModel.getMyAboutList with the sort and filter values held in mFavUploadData. First
 * load, pull-to-refresh, a sort event from LiveEventBus and resuming after a details screen all
 * request the first page, while load-more requests the next one. Each path sets mIsLoadingMore
 * before calling, and the mMyFavDatas observer reads that flag to either replace or append mData.
 * The observer then shows or hides the empty view, records whether more pages exist, and finishes
 * whichever refresh or loading animation is running.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFavListAdapter
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.MyFavData
import cn.lanrorio.xconline.data.ScreenUploadData
import cn.lanrorio.xconline.mvvm.viewmodel.FocusOnViewModel
import cn.lanrorio.xconline.utils.LifeCountdownTimer
import cn.lanrorio.xconline.widget.EmptyRecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class MyFavListFragment : BaseFragment<FocusOnViewModel>() {

    private val mData: ArrayList<MyFavData> = ArrayList()

    private var mLinearLayoutAdapter: MyFavListAdapter? = null

    /** 是否正在加载更多 */
    private var mIsLoadingMore = false
    /**
     * Becomes false only when a load-more returns nothing; it picks the no-more-data finish and is
     * restored by resetLoadNoMore.
     */
    private var mIsHasMoreData = true

    /** 是否需要刷新 */
    private var mNeedRefresh = false

    /**
     * Sent with every request; sort events overwrite its three fields before reloading.
     */
    private var mFavUploadData = ScreenUploadData(price_sort = 1, asg_score = "", extinfo = "")

    private var mGType = 1

    /**
     * Clears the layout's no-more-data footer only when it was set, so that load-more can fire
     * again after a reset.
     */
    private fun resetLoadNoMore() {
        if (!mIsHasMoreData) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_activity_list).resetNoMoreData()
            mIsHasMoreData = true
        }
    }

    companion object {
        fun newInstance(gtyp: Int): MyFavListFragment {
            val fragment = MyFavListFragment()
            val bundle = Bundle()
            bundle.putInt("g_type", gtyp)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getBundleData() {
        arguments?.let {
            // If arguments exist but lack g_type, mGType becomes 0, not the field's initial 1.
            mGType = it.getInt("g_type", 0)
        }
    }

    override fun providerLayoutId(): Int {
        return R.layout.view_refresh_recycler_view
    }

    override fun initWidget() {
        super.initWidget()

        requireView().findViewById<TextView>(R.id.empty_button).visibility = View.GONE

        val mSmartRefreshLayout: SmartRefreshLayout =
            requireView().findViewById(R.id.srl_activity_list)

        mSmartRefreshLayout.run {
            setOnRefreshListener {
                // Clearing mIsLoadingMore makes the observer replace mData instead of appending to
                // it.
                resetLoadNoMore()
                mIsLoadingMore = false
                mViewModel?.getMyAboutList(
                    true,
                    mGType,
                    mFavUploadData.price_sort,
                    mFavUploadData.asg_score,
                    mFavUploadData.extinfo
                )
            }

            setOnLoadMoreListener {
                // Setting this before the call tells the observer to append the returned page to
                // mData.
                mIsLoadingMore = true
                mViewModel?.getMyAboutList(
                    false,
                    mGType,
                    mFavUploadData.price_sort,
                    mFavUploadData.asg_score,
                    mFavUploadData.extinfo
                )
            }
        }


        requireView().findViewById<EmptyRecyclerView>(R.id.rlv_content)
            .setBackgroundResource(R.color.color_F4F4F4)
        requireView().findViewById<EmptyRecyclerView>(R.id.rlv_content).layoutManager =
            LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false)

        //设置适配器
        val timer = LifeCountdownTimer(getAttachActivity(), 1000)
        // The adapter is given mData itself, so later clear or addAll calls followed by
        // notifyDataSetChanged redraw the list.
        val adapter = MyFavListAdapter(mData, timer)
        adapter.setItemClickListener(object :
            MyFavListAdapter.OnClickListener {
            override fun onClick(data: MyFavData) {
                // Marks the list stale so onResume reloads the first page when the user comes back
                // from the details screen.
                mNeedRefresh = true
                getAttachActivity()?.let { it1 ->
                    DetailsArgs(
                        gid = data.gid,
                        gtype = mGType
                    ).launch(it1)
                }
            }
        })
        mLinearLayoutAdapter = adapter

        requireView().findViewById<EmptyRecyclerView>(R.id.rlv_content).adapter =
            mLinearLayoutAdapter

    }

    override fun loadData() {
        super.loadData()
        mViewModel?.setDialogShow(true)
        mViewModel?.getMyAboutList(
            true,
            mGType,
            mFavUploadData.price_sort,
            mFavUploadData.asg_score,
            mFavUploadData.extinfo
        )
    }

    override fun onResume() {
        super.onResume()
        // Only reloads after an item was opened; the observer sets mNeedRefresh back to false once
        // a result arrives.
        if (mNeedRefresh) {
            resetLoadNoMore()
            mIsLoadingMore = false
            mViewModel?.getMyAboutList(
                true,
                mGType,
                mFavUploadData.price_sort,
                mFavUploadData.asg_score,
                mFavUploadData.extinfo
            )
        }
    }

    /**
     * 重置上拉还是下拉状态
     */
    private fun setSmartRefreshResetState() {
        val refreshLayout: SmartRefreshLayout =
            requireView().findViewById(R.id.srl_activity_list)
        // Finishes only the animation that is actually running; any other state is left unchanged.
        when (refreshLayout.state) {
            RefreshState.Refreshing -> refreshLayout.finishRefresh()

            RefreshState.Loading -> {
                if (mIsHasMoreData) {
                    refreshLayout.finishLoadMore()
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            else -> {}
        }
    }

    override fun providerViewModel(): Class<FocusOnViewModel> {
        return FocusOnViewModel::class.java
    }

    override fun subscribeUi() {
        super.subscribeUi()

        LiveEventBus.get("sort_asg_score", Triple::class.java)
            .observe(viewLifecycleOwner) {
                //排序发生变化
                mData.clear()
                // Notifying right away clears the items of the old sort from the screen before the
                // new result arrives.
                mLinearLayoutAdapter?.notifyDataSetChanged()
                resetLoadNoMore()
                mIsLoadingMore = false
                // The event payload must be a Triple of Int, String and String, or these casts
                // throw ClassCastException.
                val priceSort = it.first as Int
                val asgScore = it.second as String
                val extinfo = it.third as String
                mFavUploadData.price_sort = priceSort
                mFavUploadData.asg_score = asgScore
                mFavUploadData.extinfo = extinfo
                mViewModel?.getMyAboutList(
                    true,
                    mGType,
                    mFavUploadData.price_sort,
                    mFavUploadData.asg_score,
                    mFavUploadData.extinfo
                )
            }

        mViewModel?.mMyFavDatas?.observe(viewLifecycleOwner) {
            // A first-page result replaces the whole list, while a load-more result is added after
            // the existing items.
            if (!mIsLoadingMore) {
                //不是加载更多的时候
                mData.clear()
            }
            if (!it.isNullOrEmpty()) {
                //有结果
                mData.addAll(it)
                requireView().findViewById<View>(R.id.vs_empty).visibility = View.GONE
            } else {
                //加载更多时候的没有获取到结果
                if (mIsLoadingMore) {
                    // For example, if page 3 comes back empty during load-more, pages 1 and 2 stay
                    // visible and the footer switches to no more data.
                    mIsHasMoreData = false
                } else {
                    //非加载更多时候的没有获取到结果
                    requireView().findViewById<View>(R.id.vs_empty).visibility = View.VISIBLE
                }
            }

            // Clearing this here also covers results that were started by refresh, sort or
            // load-more.
            mNeedRefresh = false
            mLinearLayoutAdapter?.notifyDataSetChanged()
            //恢复下拉、上拉状态
            setSmartRefreshResetState()
        }

    }
}
