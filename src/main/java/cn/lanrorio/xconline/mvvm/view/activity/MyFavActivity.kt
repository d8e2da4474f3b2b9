/*
 * Hosts a favourites screen with a two-page pager and an end-side filter drawer. The pager holds
 * one list fragment per title: the first gets DETAILS_TYPE_AUCTION and the second
 * DETAILS_TYPE_GOODS. The drawer keeps its choices in activity fields: a sort code from the radio
 * group, selected score strings from an Epoxy grid, and checked ticket-type ids from a plain
 * adapter. Reset clears all three. Confirm closes the drawer and posts them as one Triple on the
 * "sort_asg_score" LiveEventBus key.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.FilterTicketTypeAdapter
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.args.DETAILS_TYPE_AUCTION
import cn.lanrorio.xconline.args.DETAILS_TYPE_GOODS
import cn.lanrorio.xconline.data.FilterTicketTypeData
import cn.lanrorio.xconline.epoxymodel.FillListDLModel_
import cn.lanrorio.xconline.mvvm.view.fragment.MyFavListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import cn.lanrorio.xconline.widget.indicator.LinePagerNavigator

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_my_fav.*

import net.lucode.hackware.magicindicator.ViewPagerHelper

class MyFavActivity : BaseActivity<BaseViewModel>() {


    private val mTitles = listOf("竞买", "一口价")
    internal var mControllerFilter: TypedEpoxyController<List<String>>? = null
    /**
     * Passed into every score model. Reset sets it, and the first tap after a reset clears it and
     * rebuilds the grid.
     */
    internal var mReset = false
    internal var mASGSoreData = ArrayList<String>()
    /**
     * Holds the tapped scores in tap order, a subset of mASGSoreData.
     */
    internal var mSelectASGSoreData = ArrayList<String>()

    /**
     * Sort code sent on confirm. It is 1 only when rb_price_lower is checked and 2 otherwise,
     * including the default.
     */
    private var mPriceSort = 2

    private var mFilterTicketTypeAdapter: FilterTicketTypeAdapter? = null

    /**
     * Mirrors the checked entries of mTicketTypeList in list order and is rebuilt from it on every
     * toggle.
     */
    internal var mTicketTypeIds = ArrayList<Int>()
    internal val mTicketTypeList = ArrayList<FilterTicketTypeData>()

    companion object {
        const val G_TYPE = "g_type"
    }

    override fun providerLayoutId(): Int = R.layout.activity_my_fav

    override fun setHomeAsUpEnabled() = true

    override fun providerToolbar(): Toolbar? = findViewById(R.id.top_toolbar)

    override fun providerTitle() = R.string.my_fav

    private fun initFilterController() {

        mControllerFilter = object : TypedEpoxyController<List<String>>() {
            override fun buildModels(data: List<String>?) {
                // The index is the model id, which stays stable because the option list is filled
                // once.
                data?.forEachIndexed { index, it ->
                    FillListDLModel_()
                        .id(index)
                        .data(it)
                        .mReset(mReset)
                        .mMultipleSelect(true)
                        .listener { model, holder, view, position ->
                            if (mSelectASGSoreData.contains(it)) {
                                mSelectASGSoreData.remove(it)
                            } else {
                                mSelectASGSoreData.add(it)
                            }
                            // The grid is rebuilt only on the first tap after a reset, so the
                            // models drop the reset state.
                            if (mReset) {
                                mReset = false
                                mControllerFilter?.setData(mASGSoreData)
                            }
                        }
                        .addTo(this)
                }
            }
        }
        rv_dl_fav_list.adapter = mControllerFilter?.adapter
        rv_dl_fav_list.layoutManager = GridLayoutManager(this, 3)
        // Nine fixed scores in descending order. setData runs after the list is filled, so the
        // first build shows all of them.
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

    private fun initFilterTicketType() {
        mTicketTypeList.add(FilterTicketTypeData(0, "裸票", false))
        mTicketTypeList.add(FilterTicketTypeData(1, "全边纸", false))
        mTicketTypeList.add(FilterTicketTypeData(2, "全厂铭", false))
        mTicketTypeList.add(FilterTicketTypeData(3, "全色标", false))
        rv_dl_ticket_type_list.layoutManager = GridLayoutManager(this,3)
        mFilterTicketTypeAdapter = FilterTicketTypeAdapter(mTicketTypeList).apply {
            setItemClickListener(object : FilterTicketTypeAdapter.OnCheckListener {
                override fun onCheck(ticketType: FilterTicketTypeData) {
                    // Looks up the list's own entry by id and toggles it. first throws if no id
                    // matches.
                    val ticketType = mTicketTypeList.first { it.id == ticketType.id }
                    ticketType.isChecked = !ticketType.isChecked
                    mTicketTypeIds.clear()
                    // Ids follow list order, not click order. Checking id 2 and then id 0 gives
                    // [0, 2].
                    val ticketTypeIds = mTicketTypeList.filter { it.isChecked }.map { it.id }
                    mTicketTypeIds.addAll(ticketTypeIds)
                    notifyDataSetChanged()
                }

            })
        }
        rv_dl_ticket_type_list.adapter = mFilterTicketTypeAdapter
    }

    private fun setVP() {
        vp_my_fav?.let {
            val fragmentAdapter = MyFragmentAdapter(supportFragmentManager)
            // The index picks the fragment type: 0 gets DETAILS_TYPE_AUCTION and every later title
            // gets DETAILS_TYPE_GOODS.
            mTitles.forEachIndexed { index, s ->
                fragmentAdapter.addFragment(
                    MyFavListFragment.newInstance(
                        if (index == 0) {
                            DETAILS_TYPE_AUCTION
                        } else {
                            DETAILS_TYPE_GOODS
                        }
                    ), s
                )
            }
            it.adapter = fragmentAdapter
        }

        indicator_my_fav.navigator = LinePagerNavigator(this, mTitles, vp_my_fav, true)

        // A limit of 5 with only two pages keeps both fragments alive while swiping.
        vp_my_fav?.offscreenPageLimit = 5
        // Makes the indicator follow the pager's scroll and page changes.
        ViewPagerHelper.bind(indicator_my_fav, vp_my_fav)
        vp_my_fav?.setCurrentItem(0)
    }

    override fun initWidget() {
        super.initWidget()

        share_filter_top_toolbar.visibility = View.VISIBLE
        share_toolbar.visibility = View.GONE
        share_filter_line.visibility = View.GONE

        setOnClickListener(
            filter_toolbar, reset_dl_fav_list, ensure_dl_fav_list
        ) {
            when (it) {
                filter_toolbar -> {
                    dl_my_fav.openDrawer(GravityCompat.END)
                }
                reset_dl_fav_list -> {
                    // Checking the default button also fires the change listener, which sets the
                    // sort code to 2. The explicit assignment below matches that.
                    rg_fav_list_fragment.check(R.id.rb_sort_default)
                    mPriceSort = 2
                    mReset = true
                    mSelectASGSoreData.clear()
                    // Rebuilds the grid while mReset is true, so every model is built in its reset
                    // state.
                    mControllerFilter?.setData(mASGSoreData)

                    mTicketTypeList.forEach {
                        it.isChecked = false
                    }
                    mFilterTicketTypeAdapter?.notifyDataSetChanged()
                    mTicketTypeIds.clear()
                }
                ensure_dl_fav_list -> {
                    // Selecting "100" and then "90" gives "100-90". An empty selection gives an
                    // empty string.
                    val rangeStr = mSelectASGSoreData.joinToString("-")
                    dl_my_fav.closeDrawer(GravityCompat.END)

                    // The Triple is ordered as sort code, score range, then comma-joined
                    // ticket-type ids, such as "0,2".
                    LiveEventBus.get("sort_asg_score", Triple::class.java)
                        .post(Triple(mPriceSort, rangeStr, mTicketTypeIds.joinToString(",")))
                }

            }
        }
        rg_fav_list_fragment.setOnCheckedChangeListener { _, checkedId ->
            mPriceSort = if (checkedId == R.id.rb_sort_default) {
                2
            } else if (checkedId == R.id.rb_price_higher) {
                2
            } else if (checkedId == R.id.rb_price_lower) {
                1
            } else {
                2
            }

        }

        // The pager is set up before the two filter grids are filled and attached.
        setVP()
        initFilterController()
        initFilterTicketType()


    }
}
