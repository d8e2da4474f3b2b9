/*
 * Generic base Activity for paged lists shown in an Epoxy-driven RecyclerView inside a
 * SmartRefreshLayout. The pull-to-refresh and load-more gestures set mIsLoadingMore and call the
 * subclass's refresh or loadMore hooks. The subclass passes each fetched page to setDatas, which
 * merges it into mData, creates the controller through providerController on the first call,
 * re-renders, and closes whichever animation is running. initWidget wires the layout manager,
 * empty view, divider, background and retry button. subscribeUi lets the view model's LiveData
 * close animations and toggle the network error view.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import cn.lanrorio.xconline.widget.EmptyRecyclerView
import cn.lanrorio.xconline.widget.LinearDividerItemDecoration

import com.airbnb.epoxy.TypedEpoxyController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * 页面父类
 * 泛型封装的列表界面的父类
 */
abstract class BaseListActivity<V : BaseViewModel, D> : BaseActivity<V>() {

    /**
     * The same list instance is cleared and refilled in place, never replaced, so the controller's
     * setData always receives this object.
     */
    protected var mData: MutableList<D> = mutableListOf<D>()
    /**
     * Cleared when a load-more page comes back empty and restored by resetLoadNoMore on the next
     * pull-to-refresh; it chooses which load-more finish is used.
     */
    private var mIsHasMoreData = true
    /**
     * Set by the gesture listeners; addData uses it to decide whether a page appends to or
     * replaces the list.
     */
    var mIsLoadingMore = false
    var mController: TypedEpoxyController<MutableList<D>>? = null

    //添加数据的一些处理
    private fun addData(datas: ArrayList<D>?) {
        // An empty page during load-more keeps the existing items and marks the end of the data.
        // An empty page on a first load or refresh clears the list and shows the empty view.
        if (datas.isNullOrEmpty()) {
            if (mIsLoadingMore) {
                mIsHasMoreData = false
            } else {
                mData.clear()
                providerEmptyView()?.visibility = View.VISIBLE
            }
        } else {
            // A first load or refresh replaces the old items; a load-more page appends to them.
            if (!mIsLoadingMore) {
                mData.clear()
            }
            mData.addAll(datas)
            providerEmptyView()?.visibility = View.GONE
        }
    }

    /**
     * 修改状态
     */
    private fun resetLoadNoMore() {
        // Once finishLoadMoreWithNoMoreData has run, the layout keeps its no-more-data state until
        // resetNoMoreData is called, so load-more would stay blocked without this reset.
        if (!mIsHasMoreData) {
            findViewById<SmartRefreshLayout>(R.id.srl_activity_list).resetNoMoreData()
            mIsHasMoreData = true
        }
    }

    /**
     * 设置刷新结束动画
     */
    private fun setSmartRefreshResetState() {
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.srl_activity_list)
        // Only a running animation is finished and any other state is ignored, so calling this
        // from both setDatas and showRefreshIcon does nothing when idle.
        when (smartRefreshLayout.state) {
            RefreshState.Refreshing -> {
                smartRefreshLayout.finishRefresh()
            }

            RefreshState.Loading -> {
                if (mIsHasMoreData) {
                    smartRefreshLayout.finishLoadMore()
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            else -> {}
        }
    }


    /**
     * 创建页面并且加载数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadData()
    }

    /**
     * 第一次加载数据
     */
    abstract fun loadData()

    /**
     * 初始化Controller
     * @param controller
     */
    open fun initController(controller: TypedEpoxyController<MutableList<D>>) {
        mController = controller
        // Attaches the controller's adapter first, then renders whatever mData already holds.
        findViewById<EmptyRecyclerView>(R.id.rlv_content).adapter = controller.adapter
        mController?.setData(mData)
    }

    /**
     * 初始化事件
     */
    @CallSuper
    override fun initWidget() {
        //智能刷新
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.srl_activity_list)
        smartRefreshLayout.setEnableRefresh(setCanRefresh())
        smartRefreshLayout.setEnableLoadMore(setCanLoadMore())
        // The flag is cleared before refresh() so that the next setDatas replaces the list instead
        // of appending to it.
        smartRefreshLayout.setOnRefreshListener {
            mIsLoadingMore = false
            // 加载后如果不恢复状态会导致无法加载更多
            resetLoadNoMore()
            refresh()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            mIsLoadingMore = true
            loadMore()
        }
        //列表
        findViewById<EmptyRecyclerView>(R.id.rlv_content).layoutManager = providerLayoutManager()
        //空页面
        val emptyView = providerEmptyView()
        if (emptyView != null) {
            findViewById<EmptyRecyclerView>(R.id.rlv_content).setEmptyView(emptyView)
            emptyView.setOnClickListener {
                onEmptyViewClick()
            }
            val text = providerEmptyText()
            // The default 0 leaves the layout's own text; a positive string resource id replaces
            // it.
            if (text > 0) {
                emptyView.findViewById<TextView>(R.id.view_empty).setText(text)
            }
        }
        //分割线
        val decoration = providerItemDecoration()
        if (decoration != null) {
            findViewById<EmptyRecyclerView>(R.id.rlv_content).addItemDecoration(decoration)
        }
        //背景颜色
        setListViewBackGroundColor()?.let {
            findViewById<EmptyRecyclerView>(R.id.rlv_content).setBackgroundResource(it)
        }

        // Retry hides the error view and repeats the first load; the layout must contain
        // network_error_retry or this lookup fails.
        findViewById<TextView>(R.id.network_error_retry).setOnClickListener {
            providerNetworkErrorView()?.visibility = View.GONE
            loadData()
        }
    }

    /**
     * 是否可以刷新
     */
    open fun setCanRefresh(): Boolean = true

    /**
     * 是否支持加载更多
     */
    open fun setCanLoadMore(): Boolean = true

    /**
     * 刷新
     */
    open fun refresh() {}

    /**
     * 加载事件
     */
    open fun loadMore() {}

    /**
     * 子页面实现提供数据
     */
    abstract fun providerController(): TypedEpoxyController<MutableList<D>>

    override fun setHomeAsUpEnabled() = true

    override fun providerLayoutId(): Int = R.layout.activity_base_list

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    /**
     * 当前页面标题是居中的话需要重写这个方法
     */
    override fun setCenterTitle() {
        // Only a positive string resource id sets the centered title.
        if (providerTitle() > 0) {
            findViewById<TextView>(R.id.top_title).setText(providerTitle())
        }
    }

    /**
     * 设置数据
     */
    fun setDatas(datas: ArrayList<D>?) {
        addData(datas)
        // On the first call no controller exists, so it is built by providerController and
        // initController, which also renders the data. Later calls only push mData again. The run
        // block yields Unit, which is non-null, so the let branch runs only when mController is
        // null.
        mController?.run {
            mController?.setData(mData)
        } ?: let {
            initController(providerController())
        }
        // The animation finishes after the new items are applied, and the load-more footer
        // reflects mIsHasMoreData as set by addData.
        setSmartRefreshResetState()
    }

    /**
     * 子类支持空布局重写这个view
     */
    open fun providerEmptyView(): View? {
        return findViewById(R.id.vs_empty)
    }

    /**
     * Override with a string resource id for the empty view's text.
     */
    open fun providerEmptyText(): Int {
        return 0
    }

    /**
     * 空布局点击事件
     */
    open fun onEmptyViewClick() {}

    /**
     * 子类可以重写的item的分割线配置，默认线的高度1dp 颜色白色
     */
    @SuppressLint("ResourceType")
    open fun providerItemDecoration(): RecyclerView.ItemDecoration? {
        return LinearDividerItemDecoration.Builder().apply {
            // Resolves the color and dimension resource ids into a color int and a pixel size
            // before passing them to the builder.
            setDividerColor(ContextCompat.getColor(this@BaseListActivity, providerDividerColor()))
            setDividerHeight(
                this@BaseListActivity.resources.getDimensionPixelSize(
                    providerDividerHeight()
                )
            )
        }.build()
    }

    /**
     * 默认线的颜色，可以单独重写
     */
    @ColorRes
    open fun providerDividerColor(): Int {
        return android.R.color.white
    }

    /**
     * 默认线的高度，可以单独重写
     */
    @DimenRes
    open fun providerDividerHeight(): Int {
        return R.dimen.dp_1
    }

    /**
     * 子类可以重写的使用的layoutManager，默认使用的线型布局
     */
    open fun providerLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * 子类列表支持背景颜色修改
     */
    open fun setListViewBackGroundColor(): Int? {
        return null
    }

    override fun subscribeUi() {
        super.subscribeUi()
        // Without a view model, no observers are registered.
        val viewModel = mViewModel ?: return
        viewModel.showRefreshIcon.observe(this, Observer<Boolean> {
            setSmartRefreshResetState()
        })
        viewModel.netWorkError.observe(this, Observer<Boolean> { error ->
            //检查网络状态
            if (mController?.currentData == null) {
                providerNetworkErrorView()?.visibility = if (error) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * 无网页面
     */
    open fun providerNetworkErrorView(): View? {
        return findViewById(R.id.network_error_fragment_list)
    }

    /**
     * 设置刷新状态，以及是否支持刷新功能
     */
    open fun setRefreshEnable(enableRefresh: Boolean = true, enableLoadMore: Boolean = true) {
        // Can be called after initWidget to change the gestures at runtime, overriding the values
        // from setCanRefresh and setCanLoadMore.
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.srl_activity_list)
        smartRefreshLayout.setEnableRefresh(enableRefresh)
        smartRefreshLayout.setEnableLoadMore(enableLoadMore)
    }


}
