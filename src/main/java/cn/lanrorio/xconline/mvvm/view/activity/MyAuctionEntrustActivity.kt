/*
 * Shows the user's auction entrustments as five swipeable list tabs, plus a side drawer of filters
 * shown only on the first tab. Status, settle and goods-type choices come from
 * AuctionEntrustViewModel and fill three grids: two Epoxy controllers and one FillListAdapter.
 * Selections build up in mStatusIds, mSettleIds and the isChecked flags of mGoodsType. filterData
 * merges them with the search keyword into one AuctionEntrustUpload and posts it on LiveEventBus.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.FillListAdapter
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.AuctionEntrustUpload
import cn.lanrorio.xconline.data.FillListData
import cn.lanrorio.xconline.data.Settle
import cn.lanrorio.xconline.data.Status
import cn.lanrorio.xconline.epoxymodel.FillListDLModel_
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.mvvm.view.fragment.MyAuctionEntrustListFragment
import cn.lanrorio.xconline.mvvm.view.fragment.UnSettledFragment
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionEntrustViewModel
import cn.lanrorio.xconline.widget.afterTextChanged
import cn.lanrorio.xconline.widget.indicator.LinePagerNavigator

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_my_auction_entrust.*

import net.lucode.hackware.magicindicator.ViewPagerHelper

class MyAuctionEntrustActivity : BaseActivity<AuctionEntrustViewModel>() {

    companion object {
        /**
         * Serves both as the LiveEventBus channel key for filter posts and as the log tag.
         */
        const val STATUS_SETTLE_TYPE = "status_settle_type"
        const val INTENT_AUCTION_TYPE = "auction_type"
    }

    /**
     * Read from the launching intent and used twice: as the first selected tab and for the first
     * filter-visibility check. It defaults to 0, the first tab.
     */
    private var mAuctionType = 0

    private var mGoodsStatusControllerFilter: TypedEpoxyController<List<String>>? =
        null

    private var mGoodsTypeControllerAdapter: FillListAdapter? = null

    /**
     * While true, settle models are built with mReset set; the first tap after a reset clears it
     * and rebuilds.
     */
    private var mSettleReset = false

    private var mSettleStatusControllerFilter: TypedEpoxyController<List<String>>? =
        null

    private var mStatusReset = false
    private var mTypeReset = false
    /**
     * Tab order matters: index 0 is the only tab that shows the filter, and index 4 gets
     * UnSettledFragment.
     */
    private val mTitles = mutableListOf("全部", "预展", "竞买中", "已拍出", "未成交")

    /**
     * Selected ids in tap order; a second tap on the same chip removes its id.
     */
    private var mStatusIds = arrayListOf<Int>()
    private var mSettleIds = arrayListOf<Int>()

    /**
     * A single instance is mutated and reposted by every filterData call, not a fresh object per
     * post.
     */
    private var uploadData = AuctionEntrustUpload()

    private var mkWord = ""

    override fun getBundleData() {
        super.getBundleData()

        intent?.let {
            mAuctionType = intent.getIntExtra(INTENT_AUCTION_TYPE, 0)
        }
    }

    private var mGoodsStatusStringList = arrayListOf<String>()
    private var mStatus = arrayListOf<Status>()

    private var mSettleStatusStringList = arrayListOf<String>()
    private var mSettle = arrayListOf<Settle>()
    private var mGoodsType = arrayListOf<FillListData>()

    override fun providerLayoutId(): Int = R.layout.activity_my_auction_entrust

    override fun providerTitle(): Int = R.string.auction_entrust

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerViewModel(): Class<AuctionEntrustViewModel> = AuctionEntrustViewModel::class.java

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun initWidget() {
        super.initWidget()
        // One shared handler dispatches on the clicked view. Confirm closes the drawer before
        // posting the filter, while reset only clears the selections and posts nothing.
        setOnClickListener(ll_filter_my_auction_entrust, reset_dl_auction_entrust, ensure_dl_auction_entrust, reverse_selection) {
            when (it) {
                ll_filter_my_auction_entrust -> dl_my_auction_entrust.openDrawer(GravityCompat.END)
                reset_dl_auction_entrust -> resetDLData()

                ensure_dl_auction_entrust -> {
                    dl_my_auction_entrust.closeDrawer(GravityCompat.END)
                    filterData()
                }
                reverse_selection -> {
                    // Inverts every goods type, so checked [a] of [a,b,c] becomes [b,c].
                    mGoodsType.forEach { data -> data.isChecked = !data.isChecked }
                    mGoodsTypeControllerAdapter?.notifyDataSetChanged()
                }
            }
        }

        setVP()
        // Applies visibility once for the starting tab, because the pager callback may not fire
        // for the initial item.
        showFilterLayout(mAuctionType)
        mViewModel?.apply {
            getGoodsStatusType()
        }

        initGoodsStatusController()

        initSettleStatusController()

        initGoodsTypeController()

        // Every text change refilters at once. The second block resets the keyword to empty and
        // refilters.
        afterTextChanged(edt_my_auction_entrust, {
            mkWord = it.toString()
            filterData()
        }) {
            mkWord = ""
            filterData()
        }

        edt_my_auction_entrust.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Acting only on ACTION_UP keeps one Enter press from filtering twice, once on key
                // down and once on key up.
                if (event.action == KeyEvent.ACTION_UP) {//回车键//隐藏键盘
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    mkWord = edt_my_auction_entrust.text.toString()
                    filterData()
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it
            // normally.
            false
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()

        mViewModel?.mGoodsStatusType?.observe(this, Observer {
            val goodsStatusType = it
            // Each emission appends to these lists rather than replacing them. The chip strings
            // are later mapped back to ids by name through mStatus and mSettle.
            mStatus.addAll(goodsStatusType.status_list)
            goodsStatusType.status_list.forEach {
                mGoodsStatusStringList.add(it.status_tyname)
            }
            mGoodsStatusControllerFilter?.setData(mGoodsStatusStringList)
            mSettle.addAll(goodsStatusType.settle_list)
            goodsStatusType.settle_list.forEach {
                mSettleStatusStringList.add(it.settle_tyname)
            }
            mSettleStatusControllerFilter?.setData(mSettleStatusStringList)
            goodsStatusType.type_list.forEach {
                // Goods types keep their own id plus a checked flag, so their selection lives in
                // the data rather than in a separate id list.
                mGoodsType.add(FillListData(it.typeId, it.tyname))
            }
            mGoodsTypeControllerAdapter?.notifyDataSetChanged()
        })
    }

    private fun initGoodsTypeController() {
        mGoodsTypeControllerAdapter = FillListAdapter(mGoodsType).apply {
            setItemClickListener(object : FillListAdapter.OnClickListener {
                // Toggles every entry whose id matches and redraws the whole grid.
                override fun onClick(id: Int) {
                    mGoodsType.forEach {
                        if (it.id == id) it.isChecked = !it.isChecked
                    }
                    mGoodsTypeControllerAdapter?.notifyDataSetChanged()
                }
            })
        }
        rv_dl_goods_type_auction_entrust.apply {
            adapter = mGoodsTypeControllerAdapter
            layoutManager = GridLayoutManager(this@MyAuctionEntrustActivity, 3)
        }
    }

    private fun initGoodsStatusController() {
        mGoodsStatusControllerFilter = object : TypedEpoxyController<List<String>>() {
            override fun buildModels(data: List<String>?) {
                // Each chip uses its list index as its Epoxy id and carries the current reset
                // flag, which tells the model to draw itself unselected.
                data?.forEachIndexed { index, s ->
                    FillListDLModel_()
                        .id(index)
                        .data(s)
                        .mReset(mStatusReset)
                        .mMultipleSelect(true)
                        .listener { _, _, _, _ ->
                            mStatus.first { it.status_tyname == s }.apply {
                                if (mStatusIds.contains(status_typeId)) mStatusIds.remove(status_typeId) else mStatusIds.add(status_typeId)
                            }
                            // After a reset every chip was rebuilt as cleared. The first tap turns
                            // the flag off and rebuilds, so the models stop forcing the cleared
                            // state.
                            if (mStatusReset) {
                                mStatusReset = false
                                mGoodsStatusControllerFilter?.setData(mGoodsStatusStringList)
                            }
                        }
                        .addTo(this)
                }
            }
        }

        rv_dl_goods_status_auction_entrust.apply {
            // The RecyclerView shows the controller's adapter, so setData on the controller is all
            // it takes to refresh this grid.
            adapter = mGoodsStatusControllerFilter?.adapter
            layoutManager = GridLayoutManager(this@MyAuctionEntrustActivity, 3)
        }
    }

    private fun initSettleStatusController() {
        mSettleStatusControllerFilter = object : TypedEpoxyController<List<String>>() {
            override fun buildModels(data: List<String>?) {
                data?.forEachIndexed { index, s ->
                    FillListDLModel_()
                        .id(index)
                        .data(s)
                        .mReset(mSettleReset)
                        .mMultipleSelect(true)
                        .listener { _, _, _, _ ->
                            mSettle.first { it.settle_tyname == s }.apply {
                                if (mSettleIds.contains(settle_typeId)) mSettleIds.remove(settle_typeId) else mSettleIds.add(settle_typeId)
                            }
                            if (mSettleReset) {
                                mSettleReset = false
                                mSettleStatusControllerFilter?.setData(mSettleStatusStringList)
                            }
                        }
                        .addTo(this)
                }
            }
        }

        rv_dl_auction_entrust.apply {
            adapter = mSettleStatusControllerFilter?.adapter
            layoutManager = GridLayoutManager(this@MyAuctionEntrustActivity, 3)
        }
    }

    private fun filterData() {
        // Ids are joined with commas: status ids [2,5] become "2,5", and an empty selection gives
        // "".
        val typeIdsF = mGoodsType.filter { it.isChecked }.map { data -> data.id }
        uploadData.apply {
            kword = mkWord
            status_typeId = mStatusIds.joinToString(",")
            settle_type = mSettleIds.joinToString(",")
            typeId = typeIdsF.joinToString(",")
            "data-----$this".logI(STATUS_SETTLE_TYPE)
            // Posts the shared upload object to every subscriber of the STATUS_SETTLE_TYPE
            // channel.
            LiveEventBus.get(STATUS_SETTLE_TYPE, AuctionEntrustUpload::class.java).post(this)
        }
    }

    private fun resetDLData() {
        // The flags must be set before setData, so the rebuilt models see mReset true and render
        // cleared.
        mStatusReset = true
        mSettleReset = true
        mTypeReset = true
        mGoodsStatusControllerFilter?.setData(mGoodsStatusStringList)
        mSettleStatusControllerFilter?.setData(mSettleStatusStringList)
        // The id lists are cleared directly, because the rebuild only changes chip visuals and not
        // the selection state.
        mStatusIds.clear()
        mSettleIds.clear()
        mGoodsType.forEach {
            it.isChecked = false
        }
        mGoodsTypeControllerAdapter?.notifyDataSetChanged()
    }

    private fun setVP() {
        vp_my_auction_entrust?.adapter = MyFragmentAdapter(supportFragmentManager).apply {
            mTitles.forEachIndexed { index, s ->
                val data = AuctionEntrustUpload()
                data.type = index
                if (index == 4) {
                    addFragment(UnSettledFragment.newInstance(data), s)
                } else {
                    addFragment(MyAuctionEntrustListFragment.newInstance(data), s)
                }
            }
        }
        indicator_my_auction_entrust.navigator = LinePagerNavigator(this, mTitles, vp_my_auction_entrust, true) { position ->
            // the filter is only shown on the first tab
            showFilterLayout(position)
        }
        // With five pages, a limit of 5 keeps every tab's fragment alive while the user swipes.
        vp_my_auction_entrust?.offscreenPageLimit = 5
        ViewPagerHelper.bind(indicator_my_auction_entrust, vp_my_auction_entrust)
        // An out-of-range tab index from the intent is left to ViewPager to handle.
        vp_my_auction_entrust?.currentItem = mAuctionType
    }

    private fun showFilterLayout(position: Int) {
        // Hides the filter bar on every tab except index 0.
        if (position == 0) filter_my_auction_entrust.visibility = View.VISIBLE else filter_my_auction_entrust.visibility = View.GONE
    }
}
