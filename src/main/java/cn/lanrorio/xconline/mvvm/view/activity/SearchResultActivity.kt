/*
 * Drives a search result screen that shows a keyword search as a pager of child fragments, one per
 * search type that SearchViewModel supplies. A row of four nav tabs, a linear/grid toggle and a
 * filter drawer send their state to those fragments as LiveEventBus posts under the keys in the
 * companion object. initWidget wires every click, builds the two filter grids and a first pager,
 * then asks the view model for search types and a default nav tab. subscribeUi rebuilds the pager
 * when the types arrive and highlights the tab named by mNavDefaultData. The drawer's sort order,
 * score picks and ticket-type ids stay in fields until the confirm button posts them together.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.FilterTicketTypeAdapter
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.data.FilterTicketTypeData
import cn.lanrorio.xconline.data.ScreenUploadData
import cn.lanrorio.xconline.data.SearchTypeDataItem
import cn.lanrorio.xconline.mvvm.view.fragment.FilterListChildFragment
import cn.lanrorio.xconline.mvvm.viewmodel.SearchViewModel
import cn.lanrorio.xconline.widget.indicator.LinePagerNavigator

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_search_result.*

import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * @Description 搜索结果页面
 */
class SearchResultActivity : BaseActivity<SearchViewModel>() {

    /**
     * One-based nav type. changeTab(2) stores 3 and posts 3 under NAV_TYPE. setVP copies the
     * current value into each new fragment's request data.
     */
    private var mNavType = 1//当前tab下标+1
    private var mKWord = ""
    private var mSearchTypeData = ArrayList<SearchTypeDataItem>()
    /**
     * Written only by the radio group listener and by the reset button. Read by setVP and by the
     * confirm button.
     */
    private var mPriceSort: Int = 0//排序类型（1-低到高 2-高到低）
    /**
     * Score values the user has picked in the drawer. Reset clears them, and confirm joins them
     * with "-", so ["100","95"] is sent as "100-95".
     */
    internal var mSelectASGSoreData = ArrayList<String>()
    /**
     * Full list of score choices, filled once by initFilterController and handed back to the
     * filter controller on reset.
     */
    internal var mASGSoreData = ArrayList<String>()
    private lateinit var mTabViews: List<TextView>
    /**
     * True means linear layout. Each tap on the toggle flips it and posts the new value under
     * CHANGE_LAYOUT.
     */
    private var mLinearOrGrid = true
    private var mController: TypedEpoxyController<List<String>>? = null
    internal var mControllerFilter: TypedEpoxyController<List<String>>? = null
    internal var mReset = false
    /**
     * 用户搜索的历史记录
     */
    internal var searchHistoryList: java.util.ArrayList<String>? = null

    /**
     * Backs the ticket-type grid. The adapter is kept in the next field so reset can redraw it
     * after unchecking every entry.
     */
    internal val mTicketTypeList = arrayListOf<FilterTicketTypeData>()
    private var mFilterTicketTypeAdapter: FilterTicketTypeAdapter? = null
    /**
     * Selected ticket-type ids. Reset clears them, and confirm joins them with ",", so [0,3] is
     * sent as "0,3".
     */
    internal var mTicketTypeIds = arrayListOf<Int>()

    override fun providerLayoutId(): Int = R.layout.activity_search_result

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun providerToolbar() = top_toolbar

    override fun providerViewModel(): Class<SearchViewModel> = SearchViewModel::class.java

    override fun getBundleData() {
        super.getBundleData()
        // With no extra, the keyword is "", and both the search box and getNavDefaultData receive
        // an empty string.
        mKWord = intent?.getStringExtra(KEY_WORD) ?: ""
    }

    override fun initWidget() {
        super.initWidget()
        // Order must match changeTab: index i here is the view highlighted for tab index i and the
        // view that calls changeTab(i) when clicked.
        mTabViews = listOf(
            tab_auction_filter_list,
            tab_preview_filter_list,
            tab_shopping_filter_list,
            tab_soled_filter_list
        )
        with(rv_fill_list_search_result) {
            layoutManager = LinearLayoutManager(
                this@SearchResultActivity,
                RecyclerView.VERTICAL,
                false
            )
        }

        // One listener serves all ten views and tells them apart by identity in the when below.
        val listener = View.OnClickListener {
            when (it) {
                tab_auction_filter_list -> changeTab(0)
                tab_preview_filter_list -> changeTab(1)
                tab_shopping_filter_list -> changeTab(2)
                tab_soled_filter_list -> changeTab(3)
                ll_filter_filter_list -> dl_filter_list_fragment.openDrawer(Gravity.END)
                iv_screen_filter_list -> {
                    mLinearOrGrid = !mLinearOrGrid
                    iv_screen_filter_list.setImageResource(
                        if (mLinearOrGrid)
                            R.drawable.ic_screen_matrix
                        else
                            R.drawable.ic_screen_tabular
                    )
                    LiveEventBus.get<Any>(CHANGE_LAYOUT).post(mLinearOrGrid)
                }
                // Clearing the box also hides the suggestion list, which only the mSearchWords
                // observer makes visible again.
                del_search_result_edt -> {
                    rv_fill_list_search_result.visibility = View.GONE
                    edt_search_activity_result.setText("")
                }
                search_activity_result -> {
                    val kword = edt_search_activity_result.text.toString()
                    // Only a truly empty box is rejected. Text made only of spaces still goes to
                    // getSearchWord.
                    if (kword.isEmpty()) {
                        showMToast("请输入内容")
                        return@OnClickListener
                    }
                    // The matches come back through the mSearchWords observer in subscribeUi.
                    mViewModel?.getSearchWord(kword)
                }
                reset_dl_filter_list -> {
                    // check() fires the radio listener, which also sets mPriceSort. The explicit 0
                    // keeps the same value as that listener's default branch.
                    rg_filter_list_fragment.check(R.id.rb_sort_default)
                    mPriceSort = 0
                    mReset = true

                    // Reset changes only local state and posts nothing. Fragments keep their last
                    // filters until confirm is pressed.
                    mControllerFilter?.setData(mASGSoreData)
                    mSelectASGSoreData.clear()
                    mTicketTypeList.forEach {
                        it.checked = false
                    }
                    mFilterTicketTypeAdapter?.notifyDataSetChanged()
                    mTicketTypeIds.clear()
                }
                ensure_dl_filter_list -> {
                    val result = mSelectASGSoreData.joinToString("-")
                    // Posts (sort, scores, ticket ids), for example (2, "100-95", "0,3"), then
                    // closes the drawer.
                    LiveEventBus.get<Any>(SORT_ASG_SCORE)
                        .post(
                            Triple(
                                mPriceSort,
                                if (result.isEmpty()) "" else result,
                            mTicketTypeIds.joinToString(",")
                            )
                        )

                    dl_filter_list_fragment.closeDrawer(Gravity.END)
                }
            }
        }
        setOnClickListener(
            *arrayOf<View>(
                tab_auction_filter_list,
                tab_preview_filter_list,
                tab_shopping_filter_list,
                tab_soled_filter_list,
                del_search_result_edt,
                search_activity_result,
                reset_dl_filter_list,
                ensure_dl_filter_list,
                ll_filter_filter_list,
                iv_screen_filter_list
            ),
            listener = listener
        )
        // Maps the checked button to the sort code: higher gives 2, lower gives 1, any other id
        // gives 0.
        rg_filter_list_fragment.setOnCheckedChangeListener { group, i ->
            mPriceSort = when (i) {
                R.id.rb_price_higher -> 2
                R.id.rb_price_lower -> 1
                else -> 0
            }
        }
        edt_search_activity_result.setText(mKWord)

        // setVP runs here with whatever search types are held at this point. It runs again when
        // mSearchType delivers the list.
        setVP()
        initFilterController()
        initController()

        // Both requests answer through the observers set up in subscribeUi.
        mViewModel?.getSearchType()
        mViewModel?.getNavDefaultData(mKWord)

        hiddenInputMethod()
        // Loads the stored history into searchHistoryList.
        getSearHHistory()

        initFilterTicketType()
    }

    /**
     * 初始化筛选票类型
     */
    private fun initFilterTicketType() {
        // Four fixed ticket types, all unchecked at the start. Reset returns each one to
        // unchecked.
        mTicketTypeList.add(FilterTicketTypeData(0, "裸票", false))
        mTicketTypeList.add(FilterTicketTypeData(1, "全边纸", false))
        mTicketTypeList.add(FilterTicketTypeData(2, "全厂铭", false))
        mTicketTypeList.add(FilterTicketTypeData(3, "全色标", false))

        // Three columns, so the four types take two rows.
        rv_dl_ticket_type_list.layoutManager = GridLayoutManager(this, 3)
        // The item click listener receives both this adapter and the activity.
        FilterTicketTypeAdapter(mTicketTypeList).apply {
            setItemClickListener(
                FilterTicketTypeItemClickListener(
                    this,
                    this@SearchResultActivity
                )
            )
            mFilterTicketTypeAdapter = this
        }.also {
            rv_dl_ticket_type_list.adapter = it
        }
    }

    private fun getSearHHistory() {
        val history = SpHelper.instance.getSearchHistory()
        // A stored string that Gson cannot parse throws, and the catch turns that into null. A
        // null stored string makes Gson return null. Either way searchHistoryList ends up null.
        searchHistoryList = try {
            Gson().fromJson<ArrayList<String>>(
                history,
                SearchHistoryType().type
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun initController() {
        mController = SearchResultController(this)
        rv_fill_list_search_result.adapter = mController?.adapter
    }

    private fun initFilterController() {
        mControllerFilter = SearchFilterController(this)
        rv_dl_filter_list.adapter = mControllerFilter?.adapter
        rv_dl_filter_list.layoutManager = GridLayoutManager(this, 3)
        // Nine score values from high to low, shown in a three-column grid, so three rows.
        mASGSoreData.add("100")
        mASGSoreData.add("99")
        mASGSoreData.add("95")
        mASGSoreData.add("90")
        mASGSoreData.add("88")
        mASGSoreData.add("85")
        mASGSoreData.add("80")
        mASGSoreData.add("75")
        mASGSoreData.add("70")
        mControllerFilter?.setData(mASGSoreData)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        // Lets any other component open the filter drawer by posting to OPEN_FILTER_LAYOUT.
        LiveEventBus.get<Any>(OPEN_FILTER_LAYOUT).observe(this, Observer {
            dl_filter_list_fragment.openDrawer(Gravity.END)
        })
        mViewModel?.apply {
            mSearchWords.observe(
                this@SearchResultActivity,
                Observer {
                    // An empty result only shows a toast. The list keeps its earlier visibility
                    // and data.
                    if (it.isEmpty())
                        showMToast("暂无内容")
                    else {
                        rv_fill_list_search_result.visibility = View.VISIBLE
                        mController?.setData(it)
                    }
                }
            )
            mSearchType.observe(
                this@SearchResultActivity,
                Observer {
                    // Replaces the held types instead of adding to them, then rebuilds the whole
                    // pager from the new list.
                    mSearchTypeData.clear()
                    mSearchTypeData.addAll(it)
                    setVP()
                }
            )
            mNavDefaultData.observe(
                this@SearchResultActivity,
                Observer {
                    // navtype is one-based, so navtype 1 selects tab index 0. A value outside 1 to
                    // 4 still posts, but no tab is highlighted.
                    changeTab(it.navtype - 1)
                }
            )
        }
    }

    /**
     * 修改tab
     */
    private fun changeTab(tabIndex: Int) {
        mNavType = tabIndex + 1
        LiveEventBus.get<Any>(NAV_TYPE).post(mNavType)
        // Exactly one tab gets the red text and outlined background. Every other tab is reset to
        // dark text on plain white.
        mTabViews.forEachIndexed { index, tv ->
            if (index == tabIndex) {
                tv.setTextColor(cn.lanrorio.xconline.extentions.getColor(R.color.color_FF5353))
                tv.setBackgroundResource(R.drawable.bg_stroke_ff5353_white_14dp)
            } else {
                tv.setTextColor(cn.lanrorio.xconline.extentions.getColor(R.color.color_1A1A1A))
                tv.setBackgroundResource(R.drawable.bg_rad_ffffff_14dp)
            }
        }
    }

    /**
     * Each call builds a new adapter with new fragments. Each fragment receives the current nav
     * type, keyword and price sort, and an empty score and extinfo. Later filter changes reach the
     * fragments only through event bus posts.
     */
    private fun setVP() {
        val typeName = ArrayList<String>()
        val typeId = ArrayList<Int>()
        mSearchTypeData.forEach {
            typeName.add(it.search_tyname)
            typeId.add(it.search_typeId)
        }
        vp_search_result_activity?.apply {
            // Pages follow the order of mSearchTypeData. The same order gives the indicator its
            // titles through typeName.
            adapter = MyFragmentAdapter(supportFragmentManager).apply {
                typeId.forEach {
                    addFragment(
                        FilterListChildFragment.newInstance(ScreenUploadData().also { data ->
                            data.navtype = mNavType
                            data.kword = mKWord
                            data.search_typeId = it
                            data.price_sort = mPriceSort
                            data.asg_score = ""
                            data.extinfo = ""
                        }),
                        ""
                    )
                }
            }
        }
        indicator_search_result_activity.setNavigator(
            LinePagerNavigator(
                this@SearchResultActivity,
                typeName,
                vp_search_result_activity,
                true
            )
        )
        // A limit equal to the number of types keeps every page alive on either side of the
        // current one, so pages are not rebuilt while swiping.
        vp_search_result_activity?.offscreenPageLimit = mSearchTypeData.size
        ViewPagerHelper.bind(indicator_search_result_activity, vp_search_result_activity)
        // Every rebuild returns the pager to its first page.
        vp_search_result_activity?.currentItem = 0
    }

    /**
     * Event and extra keys. Senders and observers must use these exact strings to reach each
     * other.
     */
    companion object {
        /**
         * 跳转到该页面携带搜索关键词的参数key
         */
        const val KEY_WORD = "key_word"

        /**
         * 修改筛选数据的请求参数
         */
        const val NAV_TYPE = "nav_type"

        /**
         * 切换布局的监听
         */
        const val CHANGE_LAYOUT = "change_layout"

        /**
         * 打开筛选布局
         */
        const val OPEN_FILTER_LAYOUT = "open_filter_layout"

        /**
         * 排序和综合评分
         */
        const val SORT_ASG_SCORE = "sort_asg_score"
    }
}
