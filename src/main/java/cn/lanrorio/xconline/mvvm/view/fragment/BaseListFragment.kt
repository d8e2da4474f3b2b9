/*
 * Shows a paged list inside a pull-to-refresh layout, with rows drawn by an Epoxy controller that
 * the subclass supplies. The pull and load-more gestures call the subclass hooks refresh and
 * loadMore, which fetch a page and pass it back through setDatas. setDatas replaces or appends
 * rows in mData, builds the controller on first use, and then ends the refresh or load-more state.
 * The flags mIsLoadingMore and mIsHasMoreData link these steps: the first chooses between
 * replacing and appending, the second chooses how loading ends. ViewModel events also end the
 * spinner and show a network error view.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import cn.lanrorio.xconline.widget.EmptyRecyclerView
import cn.lanrorio.xconline.widget.LinearDividerItemDecoration
import com.airbnb.epoxy.TypedEpoxyController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * @desc： list基类
 */
abstract class BaseListFragment<V : BaseViewModel, D> : BaseFragment<V>() {

    /**
     * Rows handed to the controller; a refresh page replaces them and a load-more page is added
     * after them.
     */
    protected var mData: MutableList<D> = mutableListOf()
    /**
     * Stays null until setDatas or initController runs, and until then updateController does
     * nothing.
     */
    private var mController: TypedEpoxyController<List<D>>? = null
    /**
     * True once the load-more gesture fires, false again after reload; addData reads it to decide
     * whether to replace or append.
     */
    private var mIsLoadingMore = false
    /**
     * Turns false when a load-more page comes back empty, so loading ends with no more data;
     * resetLoadNoMore turns it back to true.
     */
    private var mIsHasMoreData = true


    override fun providerLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun initWidget() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_fragment_list)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    reload()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_fragment_list)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Set before loadMore so that the page it produces is appended and does not
                    // replace the rows.
                    mIsLoadingMore = true
                    loadMore()

                }
            })
        // Padding is set only for a positive value; the default 0 leaves the layout's padding as
        // it is.
        val providerContentBottomPadding = providerContentBottomPadding()
        if (providerContentBottomPadding > 0) {
            requireView().findViewById<EmptyRecyclerView>(R.id.rlv_content).setPadding(
                0, 0, 0,
                providerContentBottomPadding
            )
        }
        requireView().findViewById<EmptyRecyclerView>(R.id.rlv_content)
            .layoutManager = providerLayoutManager()
        providerEmptyView()?.let {
            requireView().findViewById<EmptyRecyclerView>(R.id.rlv_content)
                .setEmptyView(it)
            it.setOnClickListener { onEmptyViewClick() }
            // A value of 0 keeps the layout's text; any positive string resource id replaces the
            // text of R.id.view_empty.
            val providerEmptyText = providerEmptyText()
            if (providerEmptyText > 0)
                it.findViewById<TextView>(R.id.view_empty)
                    .setText(providerEmptyText)
        }
        providerItemDecoration()?.let {
            requireView().findViewById<EmptyRecyclerView>(R.id.rlv_content)
                .addItemDecoration(it)
        }

        setListViewBackGroundColor()?.let {
            requireView().findViewById<ConstraintLayout>(R.id.rlv_root).setBackgroundResource(it)
        }

        // Retry hides the error view first, so the view stays hidden unless a new netWorkError
        // event shows it again.
        requireView().findViewById<TextView>(R.id.network_error_retry).setOnClickListener {
            providerNetworkErrorView()?.visibility = View.GONE
            loadData()
        }


    }

    /**
     * 加载更多
     */
    open fun loadMore() {

    }

    /**
     * 刷新
     */
    open fun refresh() {

    }

    /**
     * 重新加载第一页, 同下拉刷新
     */
    fun reload() {
        // The flag is cleared before refresh so that the first page replaces the rows;
        // resetLoadNoMore turns the load-more footer back on.
        mIsLoadingMore = false
        resetLoadNoMore()
        refresh()
    }

    /**
     * Pushes mData again after a subclass has changed it in place.
     */
    fun updateController() {
        mController?.setData(mData)
    }


    /**
     * 初始化controller
     */
    open fun initController(controller: TypedEpoxyController<List<D>>) {
        mController = controller
        requireView().findViewById<EmptyRecyclerView>(R.id.rlv_content)
            .setAdapter(controller.adapter)
        // Set at once so that rows already held in mData are drawn.
        mController?.setData(mData)
    }

    /**
     * 空视图点击回调
     */
    open fun onEmptyViewClick() {
    }

    /**
     * 底边padding
     */
    open fun providerContentBottomPadding(): Int {
        return 0
    }

    /**
     * 加载空视图
     */
    open fun providerEmptyView(): View? {
        return requireView().findViewById<View>(R.id.vs_empty)
    }

    /**
     * 网络异常视图
     */
    open fun providerNetworkErrorView(): View? {
        return requireView().findViewById<View>(R.id.network_error_fragment_list)
    }

    /**
     * 提供空视图文字
     */
    open fun providerEmptyText() = 0


    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.apply {

            // Every emission ends the spinner, whatever its value.
            showRefreshIcon.observe(this@BaseListFragment, {
                setSmartRefreshResetState()
            })

            netWorkError.observe(this@BaseListFragment, {
                // 列表还没有数据时才显示网络异常视图
                if (mController?.currentData == null) {
                    // currentData stays null until setData is first called, so once rows have been
                    // shown an error leaves this view as it is.
                    providerNetworkErrorView()?.visibility = if (it) View.VISIBLE else View.GONE
                }
            })
        }

    }

    /**
     * 设置刷新布局的状态
     */
    open fun setSmartRefreshResetState() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_fragment_list)
            .run {
                // Only Refreshing and Loading are ended; in any other state this call does
                // nothing, so a second call after loading has finished has no effect.
                when (state) {
                    RefreshState.Refreshing -> finishRefresh()
                    RefreshState.Loading -> {
                        if (mIsHasMoreData) {
                            finishLoadMore()
                        } else {
                            finishLoadMoreWithNoMoreData()
                        }
                    }

                    else -> {
                    }
                }
            }
    }

    /**
     * 设置数据
     * @param datas
     */
    open fun setDatas(datas: ArrayList<D>?) {
        // addData runs first so that the controller gets the merged list and mIsHasMoreData is set
        // before the loading state ends.
        addData(datas)
        if (mController != null) {
            mController?.setData(mData)
        } else {
            // The first page builds the controller, attaches its adapter and sets the data.
            initController(providerController())
        }
        setSmartRefreshResetState()
    }

    /**
     * Example: a refresh with 3 rows leaves 3; a load more with 2 makes 5; an empty load more
     * keeps 5 and sets mIsHasMoreData to false; an empty refresh clears the rows and shows the
     * empty view.
     */
    private fun addData(datas: ArrayList<D>?) {
        if (datas.isNullOrEmpty()) {
            // An empty page while loading more only marks the end of the data. An empty result on
            // refresh clears mData and shows the empty view.
            if (!mIsLoadingMore) {
                mData.clear()
            }
            if (mIsLoadingMore) {
                mIsHasMoreData = false
            } else if (providerEmptyView() == null) {
                // When a subclass returns no empty view, the layout's own R.id.vs_empty is shown.
                requireView().findViewById<View>(R.id.vs_empty)
                    .visibility = View.VISIBLE
            } else {
                providerEmptyView()?.visibility = View.VISIBLE
            }

        } else {
            if (!mIsLoadingMore) {
                mData.clear()
            }
            mData.addAll(datas)
            // Rows the list already held give the adapter no change, so the empty view is hidden here.
            providerEmptyView()?.visibility = View.GONE
        }
    }

    /**
     * Touches the layout only after the footer was set to no more data.
     */
    private fun resetLoadNoMore() {
        if (!mIsHasMoreData) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_fragment_list)
                .resetNoMoreData()
            mIsHasMoreData = true
        }
    }

    /**
     * 提供item控制器
     */
    abstract fun providerController(): TypedEpoxyController<List<D>>

    /**
     * 分割线高度的尺寸资源
     */
    @DimenRes
    open fun providerDividerHeight() = R.dimen.dp_8

    /**
     * 分割线颜色
     */
    @SuppressLint("ResourceAsColor")
    @ColorRes
    open fun providerDividerColor(): Int {
        return android.R.color.white
    }

    /**
     * 分割线
     */
    open fun providerItemDecoration(): RecyclerView.ItemDecoration? {
        // The height resource is turned into whole pixels before it goes to the builder; the color
        // is passed on as a resource id.
        return LinearDividerItemDecoration.Builder().apply {
            dividerColor = providerDividerColor()
            dividerHeight = resources.getDimensionPixelSize(providerDividerHeight())
        }.build()
    }

    /**
     * 提供布局管理器
     */
    open fun providerLayoutManager(): RecyclerView.LayoutManager {
        // canScrollVertically returns false, so the RecyclerView never scrolls vertically by
        // itself.
        return object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

    }

    /**
     * 控制刷新或者加载更多
     * @param enableRefresh
     * @param enableLoadMore
     */
    open fun setRefreshEnable(enableRefresh: Boolean = true, enableLoadMore: Boolean = true) {
        // Both arguments default to true, so a call with no arguments turns both gestures on.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_fragment_list).run {
            setEnableRefresh(enableRefresh)
            setEnableLoadMore(enableLoadMore)
        }
    }

    /**
     * 列表背景资源，返回null时不设置
     */
    open fun setListViewBackGroundColor(): Int? {
        // Returning null leaves the background set in the layout.
        return null
    }
}
