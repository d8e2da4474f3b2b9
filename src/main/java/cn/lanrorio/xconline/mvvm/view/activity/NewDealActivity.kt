/*
 * Shows deal listings in a tabbed pager with one page per search type, plus an end-side drawer for
 * sorting and filtering. initWidget wires the drawer buttons, builds the four filter grids, and
 * only then asks the view model for search types. subscribeUi turns each list of search types into
 * pager tabs. Filter choices collect in member lists as the user taps. The confirm button joins
 * those lists into strings and posts them with the sort code on the "deal_goods_upload_data" bus.
 * The reset button clears the lists and redraws every grid. setFilterData, the NewDealTypeListener
 * callback, fills the status grid.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.Gravity
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.FilterTicketGroupingAdapter
import cn.lanrorio.xconline.adapter.FilterTicketTypeAdapter
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.FilterGroupingData
import cn.lanrorio.xconline.data.FilterTicketTypeData
import cn.lanrorio.xconline.data.Quadruple
import cn.lanrorio.xconline.data.ScreenType
import cn.lanrorio.xconline.data.SearchTypeDataItem
import cn.lanrorio.xconline.epoxymodel.FillListDLModel_
import cn.lanrorio.xconline.mvvm.view.fragment.NewDealListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.NewDealViewModel
import cn.lanrorio.xconline.widget.indicator.LinePagerNavigator

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * @Description: 新成交列表
 */
class NewDealActivity : BaseActivity<NewDealViewModel>(), NewDealListFragment.NewDealTypeListener{
    /**
     * Sort code sent on confirm: 0 is the default order, 1 is rb_price_lower and 2 is
     * rb_price_higher. It is set by the radio group and put back to 0 on reset.
     */
    private var mPriceSort = 0
    /**
     * Set to true by reset and passed to every grade model as mReset. It is cleared on the first
     * grade tap after a reset.
     */
    private var mReset = false
    /**
     * Does for the status grid what mReset does for the grade grid.
     */
    private var mStatusReset = false
    /*四级等级*/
    private var mASGSoreData: ArrayList<String> = arrayListOf() // 默认数据，供重置时使用
    /**
     * Selected grades in the order they were tapped, joined with "-" on confirm. For example,
     * tapping "95" and then "100" sends "95-100".
     */
    private var mSelectASGSoreData: ArrayList<String> = arrayListOf() // 选中的asg等级
    /**
     * screen_typeId values of the selected statuses, toggled on tap and joined with "," on
     * confirm.
     */
    private var mTypeIds = arrayListOf<Int>() //分类的id数组
    /**
     * Builds the grade grid from whatever list it is given, either mASGSoreData or the same list
     * again after a reset.
     */
    private var mControllerFilter: TypedEpoxyController<List<String>>? = null
    /*状态*/
    private var mGoodsTypeControllerFilter: TypedEpoxyController<List<String>>? = null
    /**
     * The adapter is built on this same list, so flipping an isChecked flag and then notifying the
     * adapter redraws the checkbox.
     */
    private val mTicketTypeList = arrayListOf<FilterTicketTypeData>()
    private var mFilterTicketTypeAdapter: FilterTicketTypeAdapter? = null
    /**
     * Rebuilt from the checked entries after every tap, so it follows list order (0 to 3) rather
     * than tap order.
     */
    private var mTicketTypeIds = arrayListOf<Int>()
    /*全套*/
    private val mTicketGroupingList = arrayListOf<FilterGroupingData>()
    private var mFilterGroupingAdapter: FilterTicketGroupingAdapter? = null
    /**
     * Follows list order, which is 3, 1, 2. For example, checking 单枚 and then 全套 gives [3, 1],
     * sent as "3,1".
     */
    private var mTicketGroupingIds = arrayListOf<Int>()
    // 新成交列表状态
    private var mGoodsTypeStringList = ArrayList<String>()
    /**
     * Full status objects kept so that a tapped name can be mapped back to its screen_typeId.
     */
    private var mTypes = ArrayList<ScreenType>()

    override fun providerLayoutId(): Int = R.layout.activity_new_deal

    override fun showShareFilter() = true

    override fun setHomeAsUpEnabled() = true

    override fun providerTitle() = R.string.new_deal

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun providerViewModel(): Class<NewDealViewModel> = NewDealViewModel::class.java

    override fun subscribeUi() {
        super.subscribeUi()
        // Every new value of mSearchType rebuilds the pager and indicator from scratch.
        mViewModel?.mSearchType?.observe(this, Observer {
            setVP(it)
        })
    }

    override fun initWidget() {
        super.initWidget()
        val tvShareToolbar = findViewById<TextView>(R.id.share_toolbar)
        tvShareToolbar.visibility = View.GONE
        val lineShareFilter = findViewById<View>(R.id.share_filter_line)
        lineShareFilter.visibility = View.GONE

        // A single listener handles all three views. The when compares the clicked view with fresh
        // lookups by id.
        setOnClickListener(
            findViewById<TextView>(R.id.filter_toolbar),
            findViewById(R.id.reset_dl_filter_list),
            findViewById<TextView>(R.id.ensure_dl_filter_list)
        ) {
            when (it) {
                findViewById<TextView>(R.id.filter_toolbar) -> {
                    findViewById<DrawerLayout>(R.id.dl_hot_auction_list_fragment).openDrawer(Gravity.END)
                }
                // Reset clears the drawer's state only. Nothing is posted, so the list keeps its
                // old filter until the user confirms. Rebuilding the grids with the reset flags
                // set lets their models draw as unselected.
                findViewById<TextView>(R.id.reset_dl_filter_list) -> {
                    findViewById<RadioGroup>(R.id.rg_filter_list_fragment).check(R.id.rb_sort_default)
                    mPriceSort = 0
                    mReset = true
                    mSelectASGSoreData.clear()
                    mControllerFilter?.setData(mASGSoreData)
                    mStatusReset = true
                    mGoodsTypeControllerFilter?.setData(mGoodsTypeStringList)
                    mTypeIds.clear()
                    mTicketTypeList.forEach {
                        it.isChecked = false
                    }
                    mFilterTicketTypeAdapter?.notifyDataSetChanged()
                    mTicketTypeIds.clear()
                    mTicketGroupingList.forEach {
                        it.isChecked = false
                    }
                    mFilterGroupingAdapter?.notifyDataSetChanged()
                    mTicketGroupingIds.clear()
                }
                findViewById<TextView>(R.id.ensure_dl_filter_list) -> {
                    // Empty selections become "". mTicketTypeIds is joined without that check, and
                    // joining an empty list also gives "".
                    val selectId =
                        if (mTypeIds.isNotEmpty()) mTypeIds.joinToString(",") else ""
                    val selectSocre =
                        if (mSelectASGSoreData.isNotEmpty()) mSelectASGSoreData.joinToString("-") else ""
                    val selectGrouping =
                        if (mTicketGroupingIds.isNotEmpty()) mTicketGroupingIds.joinToString(",") else ""
                    // Receivers of this key get the status ids, the grades, the sort code, the
                    // ticket type ids and the groupings, in that order.
                    LiveEventBus.get<Any>("deal_goods_upload_data")
                        .post(
                            Quadruple(
                                selectId, selectSocre,
                                mPriceSort, mTicketTypeIds.joinToString(","), selectGrouping
                            )
                        )
                    findViewById<DrawerLayout>(R.id.dl_hot_auction_list_fragment).closeDrawer(Gravity.END)
                }
            }
        }

        //排序
        findViewById<RadioGroup>(R.id.rg_filter_list_fragment)
            .setOnCheckedChangeListener { group, checkedId ->
                mPriceSort = when (checkedId) {
                    // Price ascending maps to 1. Any other checked id, including rb_sort_default,
                    // falls through to 0.
                    R.id.rb_price_lower -> {
                        1
                    }
                    R.id.rb_price_higher -> {
                        2
                    }
                    else -> {
                        0
                    }
                }
            }

        // The grids are set up before getSearchType is called. The status grid starts empty until
        // setFilterData supplies names.
        initTypeController()
        initFilterController()
        mViewModel?.getSearchType()
        initFilterTicketType()
        initFilterGrouping()
    }

    /**
     * Replaces the names and objects in the same order, then rebuilds the status grid. mTypeIds is
     * not cleared here, so ids selected earlier stay in the filter.
     */
    override fun setFilterData(typeData: ArrayList<ScreenType>) {
        mTypes.clear()
        mTypes.addAll(typeData)
        mGoodsTypeStringList.clear()
        typeData.forEach {
            mGoodsTypeStringList.add(it.screen_tyname)
        }
        mGoodsTypeControllerFilter?.setData(mGoodsTypeStringList)
    }

    private fun initTypeController() {
        mGoodsTypeControllerFilter =
            object : TypedEpoxyController<List<String>>() {
                // Models are keyed by position. A null list builds nothing.
                override fun buildModels(data: List<String>?) {
                    data?.forEachIndexed { index, item ->
                        FillListDLModel_()
                            .id(index)
                            .data(item)
                            .mReset(mStatusReset)
                            .mMultipleSelect(true)
                            .listener{ model, holder, view, position ->
                                val type = mTypes.first {
                                    it.screen_tyname == item
                                }
                                // The lookup above takes the first ScreenType with a matching
                                // name. Two types that share a name therefore resolve to the same
                                // id, and first throws if no name matches.
                                val screen_typeId = type.screen_typeId
                                if (mTypeIds.contains(screen_typeId)) {
                                    mTypeIds.remove(screen_typeId)
                                } else {
                                    mTypeIds.add(screen_typeId)
                                }
                                // The tapped status has already been toggled above. The rebuild
                                // only stops the models from being drawn with the reset state.
                                if (mStatusReset) {
                                    mStatusReset = false
                                    mGoodsTypeControllerFilter?.setData(mGoodsTypeStringList)
                                }
                            }
                            .addTo(this)
                    }
                }
            }
        findViewById<RecyclerView>(R.id.rv_dl_goods_status_auction_entrust).adapter =
            mGoodsTypeControllerFilter?.adapter
        // Three columns per row. The grade, ticket type and grouping grids use the same layout.
        val lManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_dl_goods_status_auction_entrust).layoutManager = lManager
    }

    /**
     * Titles and fragments are added in the same order, so tab i shows page i. Each page gets its
     * search_typeId as a string.
     */
    private fun setVP(list: ArrayList<SearchTypeDataItem>) {
        val titles = arrayListOf<String>()
        list.forEach {
            val search_tyname = it.search_tyname
            titles.add(search_tyname)
        }
        // 设置fragment数据
        findViewById<ViewPager>(R.id.vp_new_deal_activity)?.let {
            // A new adapter on supportFragmentManager is created on each call, replacing the one
            // set before.
            val mAdapter = MyFragmentAdapter(supportFragmentManager)
            list.forEach {
                mAdapter.addFragment(NewDealListFragment.newInstance(it.search_typeId.toString()), it.search_tyname)
            }
            it.adapter = mAdapter
        }
        findViewById<MagicIndicator>(R.id.indicator_new_del_activity).navigator =
            LinePagerNavigator(this, titles, findViewById(R.id.vp_new_deal_activity), true, isBold = false) {}
        // Keeps up to four pages on each side of the current one alive while swiping.
        findViewById<ViewPager>(R.id.vp_new_deal_activity)?.offscreenPageLimit = 4
        // Links the indicator's selection to the pager's page changes.
        ViewPagerHelper.bind(findViewById(R.id.indicator_new_del_activity),
            findViewById(R.id.vp_new_deal_activity))
    }

    private fun initFilterController() {
        mControllerFilter =
            object : TypedEpoxyController<List<String>>() {
                override fun buildModels(data: List<String>?) {
                    data?.forEachIndexed { index, item ->
                        FillListDLModel_()
                            .id(index)
                            .data(item)
                            .mReset(mReset)
                            .mMultipleSelect(true)
                            .listener { model, holder, view, position ->
                                if (mSelectASGSoreData.contains(item)) {
                                    mSelectASGSoreData.remove(item)
                                } else {
                                    mSelectASGSoreData.add(item)
                                }
                                // The tapped grade is already recorded. The rebuild clears the
                                // reset state from the models.
                                if (mReset) {
                                    mReset = false
                                    mControllerFilter?.setData(mASGSoreData)
                                }
                            }
                            .addTo(this)
                    }
                }
            }
        findViewById<RecyclerView>(R.id.rv_dl_filter_list).adapter = mControllerFilter?.adapter
        val foundViewById = findViewById<RecyclerView>(R.id.rv_dl_filter_list)
        val lMan = GridLayoutManager(this, 3)
        foundViewById.layoutManager = lMan

        // Default grades in descending order. The same list instance is handed back to the
        // controller on reset.
        mASGSoreData.add("100")
        mASGSoreData.add("99")
        mASGSoreData.add("95")
        mASGSoreData.add("90")
        mASGSoreData.add("88")
        mASGSoreData.add("85")
        mASGSoreData.add("80")
        mASGSoreData.add("75")
        mControllerFilter?.setData(mASGSoreData)
    }

    private fun initFilterTicketType() {
        // Ids 0 to 3 match each entry's position in the list.
        mTicketTypeList.add(FilterTicketTypeData(0, "裸票", false))
        mTicketTypeList.add(FilterTicketTypeData(1, "全边纸", false))
        mTicketTypeList.add(FilterTicketTypeData(2, "全厂铭", false))
        mTicketTypeList.add(FilterTicketTypeData(3, "全色标", false))
        findViewById<RecyclerView>(R.id.rv_dl_ticket_type_list).apply {
            layoutManager = GridLayoutManager(this@NewDealActivity, 3)
            mFilterTicketTypeAdapter = FilterTicketTypeAdapter(mTicketTypeList)
                .apply {
                    setItemClickListener(object : FilterTicketTypeAdapter.OnCheckListener {
                        override fun onCheck(ticketType: FilterTicketTypeData) {
                            // Matches by id and flips that entry. first throws if the adapter
                            // reports an id that is not in the list.
                            val find = mTicketTypeList.first {
                                it.id == ticketType.id
                            }
                            find.isChecked = !find.isChecked

                            // Collects the checked ids in list order after each toggle.
                            mTicketTypeIds.clear()
                            mTicketTypeList.forEach {
                                if (it.isChecked) {
                                    mTicketTypeIds.add(it.id)
                                }
                            }
                            notifyDataSetChanged()
                        }
                    })
                }
            mFilterTicketTypeAdapter?.let { adapter = it }
        }
    }


    private fun initFilterGrouping() {
        mTicketGroupingList.apply {
            // Ids are not in display order: 全套 is 3, 单枚 is 1 and 枚组 is 2.
            add(FilterGroupingData(3,"全套",false))
            add(FilterGroupingData(1,"单枚",false))
            add(FilterGroupingData(2,"枚组",false))
        }
        findViewById<RecyclerView>(R.id.rv_dl_filter_list_grouping).apply {
            layoutManager = GridLayoutManager(this@NewDealActivity, 3)
            val groupingAdapter = FilterTicketGroupingAdapter(mTicketGroupingList)
                .apply {
                    setItemClickListener(object : FilterTicketGroupingAdapter.OnCheckListener{
                        override fun onCheck(ticketType: FilterGroupingData) {
                            // Same toggle-and-rebuild pattern as the ticket types, over the
                            // grouping list.
                            val find = mTicketGroupingList.first {
                                it.id == ticketType.id
                            }
                            find.isChecked = !find.isChecked

                            mTicketGroupingIds.clear()
                            mTicketGroupingList.forEach {
                                if (it.isChecked) {
                                    mTicketGroupingIds.add(it.id)
                                }
                            }
                            notifyDataSetChanged()
                        }
                    })
                }
            // Kept in a field so that reset can notify it after clearing the flags.
            mFilterGroupingAdapter = groupingAdapter

            mFilterGroupingAdapter?.let { adapter = it }
        }
    }
}
