/*
 * Hosts a two-tab fixed-price listing and a right-hand filter drawer, and sends the chosen filters
 * out over an event bus. initWidget wires every click through one listener and builds the drawer's
 * lists, then sets up the pager. The first tap on the filter button asks the view model for
 * categories; the observer in subscribeUi fills the category lists and opens the drawer.
 * Selections gather in the id lists below; the confirm button posts them as one Quadruple, and the
 * reset button clears them. The pager fragments report their counts back through setFilterNumber
 * and ask for cart refreshes through getCarNumber.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.BaseRecyclerViewAdapter
import cn.lanrorio.xconline.adapter.FilterTicketGroupingAdapter
import cn.lanrorio.xconline.adapter.FilterTicketTypeAdapter
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.FilterGroupingData
import cn.lanrorio.xconline.data.FilterTicketTypeData
import cn.lanrorio.xconline.data.Quadruple
import cn.lanrorio.xconline.data.ScreenType
import cn.lanrorio.xconline.data.Type
import cn.lanrorio.xconline.extentions.getColor as color
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.mvvm.view.fragment.FixedPriceFragment
import cn.lanrorio.xconline.mvvm.viewmodel.FixedPriceViewModel
import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_fixed_price.*

class FixedPriceListActivity : BaseActivity<FixedPriceViewModel>(), FixedPriceFragment.FixedPriceNumberListener {

    // Holds the two tab labels in the same order as tabData, so that changeTab's index picks both
    // the page and the label to highlight.
    private lateinit var mTabViews: List<TextView>
    private var tabData = listOf("全部", "精品")

    // The sort code that goes out on confirm: 0 for the default, 1 for rb_price_lower and 2 for
    // rb_price_higher, as set in initFilterPrice.
    private var mPriceSort = 0

    // Stays empty until the view model's first category result arrives, and the filter button
    // checks this to decide whether to fetch or just open the drawer.
    private val mScreenType = arrayListOf<ScreenType>()  //品类数据
    internal val mTicketTypeList = arrayListOf<FilterTicketTypeData>()   // 标签纸分类数据
    internal var mTicketTypeIds = arrayListOf<Int>()  //存放选中的标签纸id
    internal var mTypeIds = arrayListOf<Int>()  //存放选中的品类id
    internal var mGoodsTypeStringList = arrayListOf<String>()  //存放类型的标题
    internal var mTypes = arrayListOf<Type>()  //存放品类id
    internal var mASGSoreData = arrayListOf<String>()  //存放ASG数据
    internal var mSelectASGSoreData = arrayListOf<String>()  //存放选中的ASG数据
    internal var mControllerFilter: TypedEpoxyController<List<String>>? = null
    internal var mGoodsTypeControllerFilter: TypedEpoxyController<List<String>>? = null  //多数据处理
    // Reset sets both flags to true, and nothing in this class sets them back to false.
    internal var mReset = false
    internal var mStatusReset = false

    private var mFilterGroupingAdapter: FilterTicketGroupingAdapter? = null // 成捆成组列表
    internal var mTicketGroupingIds = arrayListOf<Int>()  //存放成捆成组的id
    internal val mTicketGroupingList = arrayListOf<FilterGroupingData>()   // 成捆成组列表

    private var mFilterTicketTypeAdapter: FilterTicketTypeAdapter? = null

    // Called by the pager fragments with their counts, which are shown in brackets, so 12 and 3
    // appear as "(12)" and "(3)".
    override fun setFilterNumber(allNumber: Int, boutique: Int) {
        act_fixed_tab_all_number.text = "(${allNumber})"
        act_fixed_tab_boutique_number.text = "(${boutique})"
    }

    // The count is not returned here; it arrives later through the mHomeShopCartNum observer in
    // subscribeUi.
    override fun getCarNumber() {
        mViewModel?.geShopCartNum()
    }

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerLayoutId(): Int = R.layout.activity_fixed_price

    override fun providerTitle(): Int = R.string.fixed_price

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun initWidget() {
        super.initWidget()
        search_top_toolbar.visibility = View.VISIBLE
        service_top_toolbar.visibility = View.VISIBLE
        mTabViews = listOf(act_fixed_tab_all_name, act_fixed_tab_boutique_name)
        // One listener serves every view passed to setOnClickListener below, and the when compares
        // the clicked view to each one by reference.
        val listener = View.OnClickListener {
            when (it) {
                search_top_toolbar -> {
                    startActivity(SearchActivity::class.java)
                }
                service_top_toolbar -> {
                    WebArgs(WebActivity.appServiceOnline, getString(R.string.online_customer)).launch(this)
                }
                act_fixed_tab_all -> {
                    changeTab(0)
                }
                act_fixed_tab_boutique -> {
                    changeTab(1)
                }
                act_fixed_filter -> {
                    // On the first open, the drawer is opened by the mNewDealData observer once
                    // data arrives, not here. If that result has no categories, every tap fetches
                    // again.
                    if (mScreenType.isEmpty()) {
                        mViewModel?.getNewDealList()
                    } else {
                        dl_hot_auction_list_fragment.openDrawer(Gravity.END)
                    }
                }
                reset_dl_filter_list -> {
                    // Checking the default button also fires the listener from initFilterPrice,
                    // which sets the sort to 0 as well.
                    rg_filter_list_fragment.check(R.id.rb_sort_default)
                    mPriceSort = 0
                    mReset = true
                    mSelectASGSoreData.clear()
                    // Giving the controllers their data again redraws the grids after the
                    // selection lists are cleared.
                    mControllerFilter?.setData(mASGSoreData)
                    mStatusReset = true
                    mGoodsTypeControllerFilter?.setData(mGoodsTypeStringList)
                    mTypeIds.clear()
                    // The checked flags on the data items drive what the adapters draw, so they
                    // are cleared before the notify, and the id lists are emptied to match.
                    for (item in mTicketTypeList) {
                        item.checked = false
                    }
                    mFilterTicketTypeAdapter?.notifyDataSetChanged()
                    mTicketTypeIds.clear()
                    for (item in mTicketGroupingList) {
                        item.checked = false
                    }
                    mFilterGroupingAdapter?.notifyDataSetChanged()
                    mTicketGroupingIds.clear()
                }
                ensure_dl_filter_list -> {
                    // Category and ticket-type ids are joined with commas and scores with dashes.
                    // For example, types [3, 5] and scores ["100", "95"] become "3,5" and
                    // "100-95", and no grouping gives "".
                    val grouping = if (mTicketGroupingIds.isNotEmpty()) mTicketGroupingIds.joinToString(",") else ""
                    LiveEventBus.get<Any>("fixed_price_upload_data").post(
                            Quadruple(mTypeIds.joinToString(","),
                                    mSelectASGSoreData.joinToString("-"),
                                    mPriceSort,
                                    mTicketTypeIds.joinToString(","),
                                    grouping)
                    )
                    // The drawer closes only after the post, so the receivers get the filter
                    // before it shuts.
                    dl_hot_auction_list_fragment.closeDrawer(Gravity.END)
                }
                cstCarShop -> {
                    // A cart tap does nothing unless hasLogin(false) returns true.
                    if (hasLogin(false))
                        startActivity(ShopCartActivity::class.java)
                }
            }
        }
        // Each filter list is built here before setVP, so the drawer's grids exist before any
        // fragment can report counts.
        setOnClickListener(search_top_toolbar, service_top_toolbar, act_fixed_tab_all, act_fixed_tab_boutique, act_fixed_filter, reset_dl_filter_list, ensure_dl_filter_list, cstCarShop, listener = listener)
        initFilterPrice()
        initTypeController()
        initFilterController()
        initFilterTicketType()
        initFilterGrouping()
        setVP()
    }

    private fun initFilterPrice() {
        // Any button other than the two price buttons maps to 0, the default sort.
        rg_filter_list_fragment.setOnCheckedChangeListener { v, int ->
            mPriceSort = when (int) {
                R.id.rb_price_higher -> {
                    2
                }
                R.id.rb_price_lower -> {
                    1
                }
                else -> {
                    0
                }

            }
        }
    }

    private fun initTypeController() {
        mGoodsTypeControllerFilter = GoodsTypeEpoxyController(this)
        rv_dl_goods_status_auction_entrust.adapter = mGoodsTypeControllerFilter?.adapter
        rv_dl_goods_status_auction_entrust.layoutManager = GridLayoutManager(this, 3)
    }

    private fun initFilterController() {
        mControllerFilter = FilterEpoxyController(this)
        rv_dl_filter_list.adapter = mControllerFilter?.adapter
        rv_dl_filter_list.layoutManager = GridLayoutManager(this, 3)
        // These fixed score options are added once, and reset only clears mSelectASGSoreData,
        // never this list.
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

    private fun initFilterGrouping() {
        // The ids are not in list order: position 0 carries id 3. The click handler adds item.id,
        // not the position, so tapping the first cell adds 3.
        mTicketGroupingList.add(FilterGroupingData(3, "全套", false))
        mTicketGroupingList.add(FilterGroupingData(1, "单枚", false))
        mTicketGroupingList.add(FilterGroupingData(2, "枚组", false))
        rv_dl_filter_list_grouping.layoutManager = GridLayoutManager(this, 3)
        mFilterGroupingAdapter = FilterTicketGroupingAdapter(mTicketGroupingList)
        mFilterGroupingAdapter?.setItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseRecyclerViewAdapter<*>, item: Any, position: Int) {
                item as FilterGroupingData
                // Each tap flips the item's flag and then adds or removes its id to match. Each id
                // is stored at most once as long as only this handler and reset change the list.
                item.checked = !item.checked
                mFilterGroupingAdapter!!.notifyItemChanged(position)
                if (item.checked) {
                    mTicketGroupingIds.add(item.id)
                } else {
                    mTicketGroupingIds.remove(item.id)
                }
            }
        })
        if (mFilterGroupingAdapter != null) rv_dl_filter_list_grouping.adapter = mFilterGroupingAdapter
    }

    // Only called from the tab clicks, so index is 0 or 1. The chosen label turns to color_FF5353
    // and the other to color_1A1A1A.
    private fun changeTab(index: Int) {
        act_fixed_vp.currentItem = index
        mTabViews.forEachIndexed { itemIndex, textView ->
            if (itemIndex == index) {
                textView.setTextColor(color(R.color.color_FF5353))
            } else {
                textView.setTextColor(color(R.color.color_1A1A1A))
            }
        }
    }

    private fun setVP() {
        val adapter = MyFragmentAdapter(supportFragmentManager)
        // Each fragment gets its tab position as a string, "0" or "1", and tabData supplies the
        // page title.
        tabData.forEachIndexed { index, s ->
            adapter.addFragment((FixedPriceFragment.newInstance(index.toString())), s)
        }
        act_fixed_vp.adapter = adapter
        // Setting the limit to the fragment count keeps every page alive, so no fragment is
        // rebuilt when the user switches tabs.
        act_fixed_vp.offscreenPageLimit = adapter.fragmentSize
        act_fixed_vp.currentItem = 0

    }

    private fun initFilterTicketType() {
        // Unlike grouping, these ids match the list positions 0 to 3, and they go out on confirm
        // as mTicketTypeIds.
        mTicketTypeList.add(FilterTicketTypeData(0, "裸票", false))
        mTicketTypeList.add(FilterTicketTypeData(1, "全边纸", false))
        mTicketTypeList.add(FilterTicketTypeData(2, "全厂铭", false))
        mTicketTypeList.add(FilterTicketTypeData(3, "全色标", false))
        rv_dl_ticket_type_list.layoutManager = GridLayoutManager(this, 3)
        mFilterTicketTypeAdapter = FilterTicketTypeAdapter(mTicketTypeList)
        mFilterTicketTypeAdapter?.setItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseRecyclerViewAdapter<*>, item: Any, position: Int) {
                item as FilterTicketTypeData
                item.checked = !item.checked
                mFilterTicketTypeAdapter!!.notifyItemChanged(position)
                if (item.checked) {
                    mTicketTypeIds.add(item.id)
                } else {
                    mTicketTypeIds.remove(item.id)
                }
            }
        })
        if (mFilterTicketTypeAdapter != null) rv_dl_ticket_type_list.adapter = mFilterTicketTypeAdapter
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.let { viewmodel ->
            viewmodel.mNewDealData.observe(this, androidx.lifecycle.Observer {
                mScreenType.clear()
                it?.run {
                    mScreenType.addAll(it.type_list)
                }
                mTypes.clear()
                // mTypes and mGoodsTypeStringList are built from mScreenType in the same order, so
                // index i in each refers to the same category.
                for (item in mScreenType) {
                    mTypes.add(Type(item.screen_tyname, item.screen_typeId))
                }
                mGoodsTypeStringList.clear()
                for (item in mScreenType) {
                    mGoodsTypeStringList.add(item.screen_tyname)
                }
                // The drawer opens only after the grid has its new category data.
                mGoodsTypeControllerFilter?.setData(mGoodsTypeStringList)
                dl_hot_auction_list_fragment.openDrawer(Gravity.END)
            })
            viewmodel.mHomeShopCartNum.observe(this, Observer {
                numberCarShop.text = it.toString()
            })
        }
    }

    // Refreshing on every resume brings the badge up to date after returning from the cart or
    // another screen.
    override fun onResume() {
        super.onResume()
        mViewModel?.geShopCartNum()
    }

    override fun providerViewModel(): Class<FixedPriceViewModel> = FixedPriceViewModel::class.java
}
