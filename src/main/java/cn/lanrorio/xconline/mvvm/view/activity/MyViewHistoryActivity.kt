/*
 * Shows the user's view history as a list with pull-to-refresh and load-more. initWidget sets up
 * the RecyclerView and adapter over mData, adds refresh and load-more listeners that request a
 * page through getMyViewHistory, and starts the first load. subscribeUi observes
 * mMyViewHistoryData and turns each delivered page into list rows, adding a header row whenever
 * the view time changes. The mIsRefresh flag is set when a request is sent and read when its
 * result arrives, so it decides whether a page replaces the list or is appended; this relies on
 * one request being in flight at a time.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyViewHistoryAdapter
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.data.MyViewHistoryData
import cn.lanrorio.xconline.mvvm.viewmodel.MyViewHistoryViewModel

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_my_view_history.*

/**
 * 我的足迹页面
 */
class MyViewHistoryActivity : BaseActivity<MyViewHistoryViewModel>() {

    private var mMyViewHistoryAdapter: MyViewHistoryAdapter? = null
    // These are the rows the adapter shows, with header and item entries mixed; they are only
    // rebuilt in the observer, and each rebuild ends with notifyDataSetChanged.
    private var mData: ArrayList<MyViewHistoryData> = ArrayList()
    // This is true for the first load and for pull-to-refresh, and false for load-more.
    private var mIsRefresh: Boolean = true
    // This holds the wtime of the last header added, and an empty value means no header yet. It is
    // kept across load-more pages so a page that continues the same time adds no second header,
    // and it is reset on refresh.
    private var lastOneTime = ""


    override fun initWidget() {
        super.initWidget()

        rv_my_view_history_activity.apply {
            layoutManager = LinearLayoutManager(this@MyViewHistoryActivity)
        }

        src_my_view_history_activity.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mIsRefresh = true
                mViewModel?.getMyViewHistory(mIsRefresh)
            }
        })

        src_my_view_history_activity.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                mIsRefresh = false
                mViewModel?.getMyViewHistory(mIsRefresh)
            }
        })

        mMyViewHistoryAdapter = MyViewHistoryAdapter(mData).apply {
            setItemClickListener(object : MyViewHistoryAdapter.OnClickListener {
                override fun onClick(gtype: Int, gid: Int) {
                    // DetailsArgs takes gid first, which is the reverse of the listener's
                    // argument order.
                    DetailsArgs(gid, gtype).launch(this@MyViewHistoryActivity)
                }

            })
        }

        rv_my_view_history_activity.adapter = mMyViewHistoryAdapter

        // mIsRefresh is still true here, so the first result replaces the list instead of being
        // appended.
        mViewModel?.run {
            setDialogShow(true)
            getMyViewHistory(mIsRefresh)
        }

    }

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)


    override fun providerLayoutId(): Int = R.layout.activity_my_view_history

    override fun providerTitle(): Int = R.string.foot_mark

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerViewModel(): Class<MyViewHistoryViewModel> =
        MyViewHistoryViewModel::class.java

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mMyViewHistoryData?.observe(this, object : Observer<ArrayList<MyViewHistoryData>> {
            override fun onChanged(t: ArrayList<MyViewHistoryData>?) {
                // Both are finished no matter which gesture started the request, since this
                // observer cannot tell which one did.
                src_my_view_history_activity.finishRefresh()
                src_my_view_history_activity.finishLoadMore()
                // A null emission throws here. An empty page on refresh switches to the empty
                // view, while an empty load-more page goes to the else branch, adds nothing and
                // only notifies.
                if (t!!.isEmpty() && mIsRefresh) {
                    empty_view_history_activity.visibility = View.VISIBLE
                    src_my_view_history_activity.visibility = View.GONE
                } else {
                    // Refresh clears both the rows and the last header time, so the first item of
                    // the new data always gets a header.
                    if (mIsRefresh) {
                        lastOneTime = ""
                        mData.clear()
                    }
                    //数据处理
                    for (data in t) {
                        // A header entry (type 0) starts each new view time
                        if (data.wtime != lastOneTime) {
                            // For example, a refresh page with wtime values A, A, B gives five
                            // rows: header A, item, item, header B, item. A following page that
                            // starts with B then adds its first item with no header.
                            lastOneTime = data.wtime
                            mData.add(
                                MyViewHistoryData(
                                    data.asg_score,
                                    data.asg_number,
                                    data.cjnum,
                                    data.cover,
                                    data.focusimg,
                                    data.gid,
                                    data.gname,
                                    data.gnum,
                                    data.gtype,
                                    data.issell,
                                    data.phase,
                                    data.price,
                                    data.wtime,
                                    data.is_video,
                                    0,
                                    data.price_c
                                )
                            )
                        }
                        // Each fetched entry is added once as an item row with type 1, after any
                        // header that was built for it.
                        mData.add(
                            MyViewHistoryData(
                                data.asg_score,
                                data.asg_number,
                                data.cjnum,
                                data.cover,
                                data.focusimg,
                                data.gid,
                                data.gname,
                                data.gnum,
                                data.gtype,
                                data.issell,
                                data.phase,
                                data.price,
                                data.wtime,
                                data.is_video,
                                1,
                                data.price_c
                            )
                        )
                    }

                    mMyViewHistoryAdapter?.notifyDataSetChanged()
                }

            }
        })
    }
}
