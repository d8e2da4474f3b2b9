/*
 * Runs a hot-auction screen: the toolbar title comes from the intent, a tab layout drives a view
 * pager with two goods-list fragments and one description fragment, and an end-side drawer holds
 * the filters. The fields keep the state of five filters: condition types, score grades, ticket
 * types, groupings and price sort. Item listeners and the radio group change that state, the reset
 * button clears it, and the confirm button joins it into strings and posts it on the
 * "auction_goods_upload_data" event bus channel. Condition labels arrive through setFilterData,
 * and tab data from the list fragments arrives through getNumber.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.FilterTicketGroupingAdapter
import cn.lanrorio.xconline.adapter.FilterTicketTypeAdapter
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.FilterGroupingData
import cn.lanrorio.xconline.data.FilterTicketTypeData
import cn.lanrorio.xconline.data.Quadruple
import cn.lanrorio.xconline.data.TabData
import cn.lanrorio.xconline.data.Type
import cn.lanrorio.xconline.epoxymodel.FillListDLModel_
import cn.lanrorio.xconline.mvvm.view.fragment.HotAuctionGoodsDescFragment
import cn.lanrorio.xconline.mvvm.view.fragment.HotAuctionGoodsListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.HotAuctionViewModel
import cn.lanrorio.xconline.widget.ShareDialog

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.synthetic.main.activity_hot_auction_goods.*

/**
 * 热门拍卖拍品列表
 */
class HotAuctionGoodsActivity : BaseActivity<HotAuctionViewModel>(),
        HotAuctionGoodsListFragment.GoodsListNumberListener {
    // Price sort code sent on confirm: 0 for default, 1 for the lower button, 2 for the higher
    // button.
    private var mPriceSort = 0
    // Passed into every score model; the reset button sets it to true, and the first score click
    // after that clears it and rebuilds the grid.
    private var mReset = false

    // 重置按钮的状态
    private var mStatusReset = false

    private var mControllerFilter: TypedEpoxyController<List<String>>? = null

    // Fixed score labels filled in initFilterController, and the data the score grid is rebuilt
    // from.
    private var mASGSoreData: ArrayList<String> = ArrayList()
    // Labels are kept in click order and joined with "-" on confirm.
    private var mSelectASGSoreData = ArrayList<String>() // 选中的五大档
    // Toggled typeId values of the chosen condition labels, joined with "," on confirm.
    private var mTypeIds = ArrayList<Int>()
    // Read from the intent before setVP runs, because every pager fragment is created with it.
    private var mId = ""
    // Built on the first tap of the share button; the QQ callback is empty, so only the two WeChat
    // targets share.
    private val mShareDialog: ShareDialog by lazy {
        ShareDialog.newInstance(object : ShareDialog.ShareDialogListener {
            override fun onWXFriendsClick() {
                shareWX(SHARE_MEDIA.WEIXIN)
            }

            override fun onWXCircleClick() {
                shareWX(SHARE_MEDIA.WEIXIN_CIRCLE)
            }

            override fun onQQCircleClick() {}
        })
    }
    // The first two entries become list fragments with typeId "0" and "1"; setVP turns the entry
    // at index 2 into the description fragment.
    private val tabData: MutableList<TabData> = mutableListOf(
            TabData("0", "全部", "0"),
            TabData("1", "精品", "0"),
            TabData("", "介绍", ""))
    private var mTitle = ""
    private val mTicketTypeList = ArrayList<FilterTicketTypeData>()
    private var mFilterTicketTypeAdapter: FilterTicketTypeAdapter? = null
    private var mFilterGroupingAdapter: FilterTicketGroupingAdapter? = null
    // Rebuilt from the checked items on every toggle, so it follows list order rather than click
    // order.
    private var mTicketTypeIds = ArrayList<Int>()

    private var mGoodsTypeControllerFilter: TypedEpoxyController<List<String>>? = null
    private var mGoodsTypeStringList = ArrayList<String>()
    // Full Type objects, kept so that a tapped label can be mapped back to its typeId.
    private var mTypes = ArrayList<Type>()
    private val mTicketGroupingList = ArrayList<FilterGroupingData>()
    private var mTicketGroupingIds = ArrayList<Int>()
    override fun providerLayoutId(): Int = R.layout.activity_hot_auction_goods

    override fun providerTitle(): Int = R.string.calendar_area

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun showShareFilter(): Boolean = true

    // Reads the intent extras first, so that setVP and the fragments receive mId and the title.
    override fun initWidget() {
        super.initWidget()
        mId = intent.getStringExtra("id") ?: ""
        mTitle = intent.getStringExtra("title") ?: ""
        top_title.text = mTitle
        toolbar_line.visibility = View.VISIBLE
        view_tab_layout.setTabData(tabData)
        view_tab_layout.setHidLine(true)
        // The tab index equals the pager page index, because both are built from tabData in the
        // same order.
        view_tab_layout.setTabListener(0) {
            vp_activity_hot_auction_goods.currentItem = it
        }
        setOnClickListener(share_toolbar, filter_toolbar, reset_dl_filter_list, ensure_dl_filter_list) {
            when (it) {
                share_toolbar -> {
                    mShareDialog.show(supportFragmentManager, "mShareDialog")
                }
                filter_toolbar -> {
                    dl_hot_auction_list_fragment.openDrawer(Gravity.END)
                }
                // Reset only clears the local selections and redraws the grids; nothing is posted
                // until confirm is pressed.
                reset_dl_filter_list -> {
                    rg_filter_list_fragment.check(R.id.rb_sort_default)
                    mPriceSort = 0
                    mReset = true
                    mSelectASGSoreData.clear()
                    // Rebuilds the score models with mReset now true.
                    mControllerFilter?.setData(mASGSoreData)

                    mStatusReset = true
                    mGoodsTypeControllerFilter?.setData(mGoodsTypeStringList)
                    mTypeIds.clear()

                    mTicketTypeList.forEach { ticketTypeData ->
                        ticketTypeData.isChecked = false
                    }
                    mFilterTicketTypeAdapter?.notifyDataSetChanged()
                    mTicketTypeIds.clear()

                    mTicketGroupingList.forEach { ticketTypeData ->
                        ticketTypeData.isChecked = false
                    }
                    mTicketGroupingIds.clear()
                    mFilterGroupingAdapter?.notifyDataSetChanged()
                }
                ensure_dl_filter_list -> {
                    // For the ids [3, 1] this gives "3,1"; an empty list gives "".
                    val strGroupingTicketCount = if (mTicketGroupingIds.isNotEmpty()) mTicketGroupingIds.joinToString(separator = ",") else ""
                    // For the selected "99" and then "90" this gives "99-90".
                    val asgStr = mSelectASGSoreData.joinToString(separator = "-")
                    // Payload order: type ids, scores, price sort, ticket type ids, grouping ids.
                    LiveEventBus.get<Any>("auction_goods_upload_data").post(Quadruple(mTypeIds.joinToString(separator = ","), asgStr, mPriceSort, mTicketTypeIds.joinToString(separator = ","), strGroupingTicketCount))
                    dl_hot_auction_list_fragment.closeDrawer(Gravity.END)
                }
            }
        }
        // Maps the checked radio id to the sort code; any other id falls back to 0.
        rg_filter_list_fragment.setOnCheckedChangeListener { _, checked ->
            mPriceSort = when (checked) {
                R.id.rb_price_higher -> 2
                R.id.rb_price_lower -> 1
                else -> 0
            }
        }

        setVP()
        initTypeController() // 考况
        initFilterController() // 送拍五档
        initFilterTicketType() // 票类型
        initFilterGrouping() // 拍品分组
    }

    override fun providerToolbar(): Toolbar? = top_toolbar

    /**
     * [Method Description]初始化考况
     */
    private fun initTypeController() {
        // Condition grid: one multi-select cell per label, keyed by its index.
        mGoodsTypeControllerFilter = object : TypedEpoxyController<List<String>>() {
            override fun buildModels(data: List<String>?) {
                data?.forEachIndexed { i, s ->
                    FillListDLModel_()
                            .id(i)
                            .data(s)
                            .mReset(mStatusReset)
                            .mMultipleSelect(true)
                            .listener { _, _, _, _ ->
                                for (type in mTypes) {
                                    if (type.tyname == s) {
                                        val typeId = type.typeId
                                        if (mTypeIds.contains(typeId)) mTypeIds.remove(typeId) else mTypeIds.add(typeId)
                                        // The first click after a reset clears the flag and
                                        // rebuilds the grid with it false.
                                        if (mStatusReset) {
                                            mStatusReset = false
                                            mGoodsTypeControllerFilter?.setData(mGoodsTypeStringList)
                                        }
                                        return@listener
                                    }
                                }
                                // Thrown when no Type in mTypes carries the tapped label.
                                throw NoSuchElementException("Collection contains no element matching the predicate.")
                            }
                            .addTo(this)
                }
            }
        }

        // Three cells per row.
        rv_dl_goods_status_auction_entrust.adapter = mGoodsTypeControllerFilter?.adapter
        rv_dl_goods_status_auction_entrust.layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * [Method Description]初始化送拍五档
     */
    private fun initFilterController() {
        mControllerFilter = object : TypedEpoxyController<List<String>>() {
            override fun buildModels(data: List<String>?) {
                data?.forEachIndexed { i, s ->
                    FillListDLModel_()
                            .id(i)
                            .data(s)
                            .mReset(mReset)
                            .mMultipleSelect(true)
                            .listener { _, _, _, _ ->
                                if (mSelectASGSoreData.contains(s)) {
                                    mSelectASGSoreData.remove(s)
                                } else {
                                    mSelectASGSoreData.add(s)
                                }
                                if (mReset) {
                                    mReset = false
                                    mControllerFilter?.setData(mASGSoreData)
                                }
                            }
                            .addTo(this)
                }
            }
        }
        rv_dl_filter_list.adapter = mControllerFilter?.adapter
        rv_dl_filter_list.layoutManager = GridLayoutManager(this, 3)
        // Labels in descending order; setData is called only after all of them are added.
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

    /**
     * [Method Description]初始化票类型
     */
    private fun initFilterTicketType() {
        // These ids are the values sent on confirm.
        mTicketTypeList.add(FilterTicketTypeData(0, "裸票", false))
        mTicketTypeList.add(FilterTicketTypeData(1, "全边纸", false))
        mTicketTypeList.add(FilterTicketTypeData(2, "全厂铭", false))
        mTicketTypeList.add(FilterTicketTypeData(3, "全色标", false))
        rv_dl_ticket_type_list.layoutManager = GridLayoutManager(this, 3)
        mFilterTicketTypeAdapter = FilterTicketTypeAdapter(mTicketTypeList)
        // Toggles the item with the same id, redraws the list and rebuilds mTicketTypeIds from the
        // checked items. For example, checking 2 and then 0 gives "0,2".
        mFilterTicketTypeAdapter?.setItemClickListener(object : FilterTicketTypeAdapter.OnCheckListener {
            override fun onCheck(ticketType: FilterTicketTypeData) {
                mTicketTypeList.forEach {
                    if (it.id == ticketType.id) {
                        it.isChecked = !it.isChecked
                        mFilterTicketTypeAdapter?.notifyDataSetChanged()
                        mTicketTypeIds.clear()
                        mTicketTypeList.filter { ticketTypeData ->
                            ticketTypeData.isChecked
                        }.forEach { it2 ->
                            mTicketTypeIds.add(it2.id)
                        }
                        return
                    }
                }
                // Thrown when no list item has the clicked id.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        })
        rv_dl_ticket_type_list.adapter = mFilterTicketTypeAdapter
    }

    private fun setVP() {
        val mVPAdapter = MyFragmentAdapter(supportFragmentManager)
        tabData.forEachIndexed { index, tabData ->
            if (index == 2) {
                mVPAdapter.addFragment(HotAuctionGoodsDescFragment.newInstance(mId), tabData.name)
            } else {
                mVPAdapter.addFragment(HotAuctionGoodsListFragment.newInstance(tabData.typeId, mId), tabData.name)
            }
        }
        vp_activity_hot_auction_goods.adapter = mVPAdapter
        // Set to the adapter's fragmentSize, so the pager keeps the neighbouring pages alive
        // instead of recreating them.
        vp_activity_hot_auction_goods.offscreenPageLimit = mVPAdapter.fragmentSize
    }

    // Shares the app's share URL as a web link, with the app name as title, the launcher icon as
    // thumbnail and the share description.
    private fun shareWX(media: SHARE_MEDIA) {
        val share = ShareAction(this).setPlatform(media)
        // 定义web对象
        val web = UMWeb(WebActivity.appShareUrl)
        // 设置网页标题
        web.title = getString(R.string.app_name)
        // 设置分享的图标
        web.setThumb(UMImage(this, R.mipmap.ic_launcher))
        // 设置网页描述信息
        web.description = getString(R.string.app_share_desc)
        share.withMedia(web).share()
    }

    // Replaces the tab data with the list the list fragment passes in.
    override fun getNumber(tabData: MutableList<TabData>) {
        view_tab_layout.setTabData(tabData)
    }

    /**
     * [Method Description]初始化票组
     */
    private fun initFilterGrouping() {
        // Display order is 3, 1, 2, so the ids are sent in that order: selecting ids 1 and 3 gives
        // "3,1".
        mTicketGroupingList.add(FilterGroupingData(3, "全套", false))
        mTicketGroupingList.add(FilterGroupingData(1, "单枚", false))
        mTicketGroupingList.add(FilterGroupingData(2, "枚组", false))
        rv_dl_filter_list_grouping.layoutManager = GridLayoutManager(this, 3)
        mFilterGroupingAdapter = FilterTicketGroupingAdapter(mTicketGroupingList)
        mFilterGroupingAdapter?.setItemClickListener(object : FilterTicketGroupingAdapter.OnCheckListener {
            override fun onCheck(ticketType: FilterGroupingData) {
                mTicketGroupingList.forEach {
                    // Toggles the matching item, then rebuilds mTicketGroupingIds from all checked
                    // items.
                    if (it.id == ticketType.id) {
                        it.isChecked = !it.isChecked
                        mFilterGroupingAdapter?.notifyDataSetChanged()
                        mTicketGroupingIds.clear()
                        mTicketGroupingList.filter { ticketTypeData ->
                            ticketTypeData.isChecked
                        }.forEach { it2 ->
                            mTicketGroupingIds.add(it2.id)
                        }
                        return
                    }
                }
                // Thrown when no grouping has the clicked id.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        })
        rv_dl_filter_list_grouping.adapter = mFilterGroupingAdapter
    }

    override fun providerViewModel(): Class<HotAuctionViewModel> = HotAuctionViewModel::class.java

    // Replaces the types and rebuilds the label list in the same order, so label i matches
    // mTypes[i]. The grid is then redrawn with whatever mStatusReset is at that moment.
    override fun setFilterData(typeData: ArrayList<Type>) {
        mTypes.clear()
        mTypes.addAll(typeData)
        mGoodsTypeStringList.clear()
        typeData.forEach {
            mGoodsTypeStringList.add(it.tyname)
        }
        mGoodsTypeControllerFilter?.setData(mGoodsTypeStringList)
    }
}
