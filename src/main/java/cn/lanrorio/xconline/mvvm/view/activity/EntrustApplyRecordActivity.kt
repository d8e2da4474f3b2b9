/*
 * Shows a paged list of entrust apply records with pull-to-refresh and load-more, backed by
 * EntrustSellViewModel. initWidget wires the refresh layout, the adapter and its click callbacks,
 * then requests the first page, while subscribeUi handles the record and cancel results. The
 * shared flag mIsLoadingMore decides whether an incoming page replaces or extends mData, and
 * mIsHasMoreData decides how the load-more footer finishes. A successful cancel, or an OK result
 * from the details screen, reloads the list from the start.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.ApplyRecordAdapter
import cn.lanrorio.xconline.data.ApplyRecordData
import cn.lanrorio.xconline.extentions.startActivityWithBundleForResult
import cn.lanrorio.xconline.mvvm.viewmodel.EntrustSellViewModel
import cn.lanrorio.xconline.widget.CancelApplyDialog
import cn.lanrorio.xconline.widget.EmptyRecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

import java.util.ArrayList

class EntrustApplyRecordActivity : BaseActivity<EntrustSellViewModel>() {

    private var mAdapter: ApplyRecordAdapter? = null

    private var mIsLoadingMore = false
    /**
     * Set false only when a load-more returns nothing, and set back to true by resetLoadNoMore on
     * pull-to-refresh.
     */
    private var mIsHasMoreData = true

    //info list
    private val mData = ArrayList<ApplyRecordData>()
    private val mLinearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    override fun providerLayoutId(): Int = R.layout.view_refresh_recycler_view

    override fun providerTitle(): Int = R.string.apply_record

    override fun providerViewModel(): Class<EntrustSellViewModel> =
        EntrustSellViewModel::class.java

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun initWidget() {
        super.initWidget()
        findViewById<TextView>(R.id.empty_button).isVisible = false//默认不显示设置按钮
        findViewById<View>(R.id.toolbar).isVisible = true
        //init smartRefreshLayout
        findViewById<SmartRefreshLayout>(R.id.srl_activity_list).apply {
            setOnRefreshListener {
                //下拉刷新 重置加载没有跟多
                resetLoadNoMore()
                mIsLoadingMore = false
                // With mIsLoadingMore just cleared this passes true, the same value the reload
                // paths after a cancel or a details result pass.
                mViewModel?.getApplyList(!mIsLoadingMore)
            }
            setOnLoadMoreListener {
                mIsLoadingMore = true
                // Passes false, so the observer appends the page instead of clearing mData first.
                mViewModel?.getApplyList(!mIsLoadingMore)
            }
        }

        findViewById<EmptyRecyclerView>(R.id.rlv_content).setBackgroundResource(R.color.color_F4F4F4)

        //init rlv apply record list
        mAdapter =
            ApplyRecordAdapter(mData).apply {
                setItemClickListener(object : ApplyRecordAdapter.OnClickListener {
                    override fun onCancel(id: Int) {
                        // The view model's cancelApply runs only from the dialog callback, and its
                        // outcome arrives through mCancelApplyResult.
                        CancelApplyDialog(this@EntrustApplyRecordActivity) {
                            mViewModel?.cancelApply(id)
                        }.show()
                    }

                    override fun onClick(data: ApplyRecordData) {
                        // Request code 101 is the one onActivityResult checks before reloading.
                        startActivityWithBundleForResult(
                            EntrustApplyRecordDetailsActivity::class.java,
                            Bundle().apply { putSerializable("ApplyRecordData", data) },
                            101
                        )
                    }

                })
            }
        findViewById<EmptyRecyclerView>(R.id.rlv_content).apply {
            layoutManager = mLinearLayoutManager
            adapter = mAdapter
        }
        //请求数据
        mViewModel?.getApplyList(!mIsLoadingMore)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 101) {
            mIsLoadingMore = false
            mViewModel?.getApplyList(true)
        }
    }

    /**
     * Clears the layout's no-more-data footer only when it was set, so the flag and the footer
     * stay in step.
     */
    private fun resetLoadNoMore() {
        if (!mIsHasMoreData) {
            findViewById<SmartRefreshLayout>(R.id.srl_activity_list).resetNoMoreData()
            mIsHasMoreData = true
        }
    }

    /**
     * Ends whichever animation is running. A load-more ends with the no-more-data footer when
     * mIsHasMoreData is false, and any other state is left alone.
     */
    private fun setSmartRefreshResetState() {
        findViewById<SmartRefreshLayout>(R.id.srl_activity_list).apply {
            when (state) {
                RefreshState.Refreshing -> finishRefresh()
                RefreshState.Loading ->
                    if (mIsHasMoreData) finishLoadMore() else finishLoadMoreWithNoMoreData()
                else -> {
                }
            }
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mApplyRecordData?.observe(this, Observer {
            // For example, with 10 items shown, an empty load-more page keeps the 10, sets
            // mIsHasMoreData false and ends with the no-more-data footer. An empty refresh clears
            // the list and shows the empty view.
            if (!mIsLoadingMore) mData.clear()
            if (it.isNullOrEmpty()) {
                if (mIsLoadingMore) mIsHasMoreData = false
                else findViewById<View>(R.id.vs_empty).isVisible = true
            } else {
                mData.addAll(it)
                findViewById<View>(R.id.vs_empty).isVisible = false
            }
            mAdapter?.notifyDataSetChanged()
            // Runs after mIsHasMoreData is updated, so the loading branch picks the right finish
            // call.
            setSmartRefreshResetState()
        })
        mViewModel?.mCancelApplyResult?.observe(this, Observer {
            // Only a true result reloads the list, while false or null does nothing.
            if (it == true) {
                showMToast("取消成功")
                mIsLoadingMore = false
                mViewModel?.getApplyList(true)
            }
        })
    }

}
