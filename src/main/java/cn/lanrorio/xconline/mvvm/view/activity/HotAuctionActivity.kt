/*
 * Shows a three-tab pager of auction lists, a right-side drawer of multi-select filter chips, and
 * share-to-WeChat actions. The view model's screen list fills mHotSessionScreens and
 * mFilterStringList in step. An Epoxy controller draws those labels as chips in a three-column
 * grid. Tapping a chip toggles that screen's typeId in mTypeIds. Confirming closes the drawer and
 * posts the selected ids as a comma-joined string on the LiveEventBus channel TYPE_ID. The list
 * fragments report tab counts back through onGetNumber, which redraws the tab bar.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.data.HotSessionScreen
import cn.lanrorio.xconline.data.TabData
import cn.lanrorio.xconline.epoxymodel.FillListDLModel_
import cn.lanrorio.xconline.mvvm.view.fragment.HotAuctionListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.HotAuctionViewModel
import cn.lanrorio.xconline.widget.MViewPager
import cn.lanrorio.xconline.widget.NumberTabLayout
import cn.lanrorio.xconline.widget.ShareDialog

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import java.util.ArrayList

class HotAuctionActivity : BaseActivity<HotAuctionViewModel>(),
    HotAuctionListFragment.HotAuctionListNumber {

    /**
     * Stays null until initFilterController runs, so any earlier setData call is skipped by the
     * safe call.
     */
    private var mControllerFilter: TypedEpoxyController<MutableList<String>>? = null
    /**
     * When true, chips are built in their reset state. The next chip tap clears it and rebuilds
     * the chips.
     */
    private var mReset = false

    /**
     * Chip labels, kept in the same order as mHotSessionScreens. Each label's index becomes its
     * Epoxy model id.
     */
    private var mFilterStringList = ArrayList<String>()
    private var mHotSessionScreens = ArrayList<HotSessionScreen>()
    /**
     * Selected type ids in tap order. For example, tapping the screens with ids 3 and then 7 posts
     * "3,7".
     */
    private var mTypeIds = ArrayList<Int>()

    /**
     * Each entry yields one tab and one pager page in setVP, in this order, so a tab's index is
     * also its page index.
     */
    private val tabData = mutableListOf(
        TabData("1", "开售", "0"),
        TabData("2", "预展", "0"),
        TabData("3", "成交", "0")
    )

    private val mShareDialog: ShareDialog by lazy {
        ShareDialog.newInstance(object : ShareDialog.ShareDialogListener {
            override fun onWXCircleClick() {
                shareWX(SHARE_MEDIA.WEIXIN_CIRCLE)
            }

            override fun onWXFriendsClick() {
                shareWX(SHARE_MEDIA.WEIXIN)
            }

            override fun onQQCircleClick() {
            }
        })
    }

    override fun providerViewModel(): Class<HotAuctionViewModel> = HotAuctionViewModel::class.java

    override fun providerToolbar(): Toolbar? {
        return findViewById<Toolbar>(R.id.top_toolbar)
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun showShareFilter(): Boolean {
        return true
    }

    override fun providerTitle(): Int {
        return R.string.calendar_area
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_hot_auction
    }

    override fun initWidget() {
        super.initWidget()

        findViewById<View>(R.id.toolbar_line).visibility = View.VISIBLE

        findViewById<NumberTabLayout>(R.id.view_tab_layout).apply {
            setTabData(tabData)
            setHidLine(true)
            // Selecting a tab moves the pager to the page at the same index.
            setTabListener(0) {
                this@HotAuctionActivity.findViewById<MViewPager>(R.id.vp_activity_hot_auction).currentItem = it
            }
        }

        val shareToolbar = findViewById<TextView>(R.id.share_toolbar)
        val filterToolbar = findViewById<TextView>(R.id.filter_toolbar)
        val resetDlHotAuction = findViewById<TextView>(R.id.reset_dl_hot_auction)
        val ensureDlHotAuction = findViewById<TextView>(R.id.ensure_dl_hot_auction)

        // One listener serves all four views. The when compares the clicked view with findViewById
        // lookups of the same ids, which return the same view instances.
        setOnClickListener(shareToolbar, filterToolbar, resetDlHotAuction, ensureDlHotAuction) {
            when (it) {
                findViewById<TextView>(R.id.share_toolbar) -> {
                    mShareDialog.show(supportFragmentManager, "mShareDialog")
                }
                findViewById<TextView>(R.id.filter_toolbar) -> {
                    findViewById<DrawerLayout>(R.id.dl_filter_hot_auction).openDrawer(Gravity.END)
                }
                // Rebuilds the chips in reset state and empties the selection, but posts nothing
                // until the confirm button is pressed.
                findViewById<TextView>(R.id.reset_dl_hot_auction) -> {
                    mReset = true
                    mControllerFilter?.setData(mFilterStringList)
                    mTypeIds.clear()
                }
                findViewById<TextView>(R.id.ensure_dl_hot_auction) -> {
                    findViewById<DrawerLayout>(R.id.dl_filter_hot_auction).closeDrawer(Gravity.END)
                    // Subscribers on TYPE_ID receive the ids joined with commas, in selection
                    // order.
                    LiveEventBus.get<Any>(TYPE_ID).post(mTypeIds.joinToString(","))
                }
            }
        }

        // The result arrives later through the mHotSessionScreen observer in subscribeUi.
        mViewModel?.getHotSessionScreen()

        setVP()
        initFilterController()
    }

    override fun subscribeUi() {
        super.subscribeUi()

        mViewModel?.apply {
            mHotSessionScreen.observe(this@HotAuctionActivity, Observer {
                it.run {

                    // Both lists are replaced together, so index i of the labels always matches
                    // screen i.
                    mHotSessionScreens.clear()
                    mHotSessionScreens.addAll(this)

                    mFilterStringList.clear()
                    forEach { screen ->
                        mFilterStringList.add(screen.tyname)
                    }

                    mControllerFilter?.setData(mFilterStringList)

                }
            })
        }

    }

    private fun initFilterController() {
        mControllerFilter = object : TypedEpoxyController<MutableList<String>>() {
            override fun buildModels(data: MutableList<String>?) {
                // A null list builds no chips. Otherwise each label gets a model whose id is its
                // position.
                data?.forEachIndexed { index, s ->
                    FillListDLModel_()
                        .id(index)
                        .data(s)
                        .mReset(mReset)
                        .mMultipleSelect(true)
                        .listener { model, parentView, clickedView, position ->
                            // Toggle the type id of the tapped screen in the selection
                            mHotSessionScreens.first { it.tyname == s }.typeId.run {
                                // The id comes from the first screen whose tyname equals the
                                // tapped label, so screens that share a name toggle the same id.
                                // An id already present is removed, and an absent one is added.
                                if (mTypeIds.contains(this)) {
                                    mTypeIds.remove(this)
                                } else {
                                    mTypeIds.add(this)
                                }
                                // Only the first tap after a reset rebuilds the chips, redrawing
                                // them with mReset false while keeping the new selection.
                                if (mReset) {
                                    mReset = false
                                    mControllerFilter?.setData(mFilterStringList)
                                }
                            }

                        }
                        .addTo(this)
                }
            }
        }

        findViewById<RecyclerView>(R.id.rv_dl_hot_auction).apply {
            adapter = mControllerFilter?.adapter
            // Three chips per row.
            layoutManager = GridLayoutManager(this@HotAuctionActivity, 3)
        }
    }

    private fun setVP() {
        val adapter = MyFragmentAdapter(supportFragmentManager)
        tabData.forEachIndexed { index, data ->
            adapter.addFragment(HotAuctionListFragment.newInstance(data.typeId), data.name)
        }
        findViewById<MViewPager>(R.id.vp_activity_hot_auction).apply {
            this.adapter = adapter
            // The limit equals the fragment count, three here, so every list page stays loaded
            // when the user switches tabs.
            offscreenPageLimit = adapter.fragmentSize
        }
    }

    /**
     * The list fragments call this with updated tab data, and the tab bar is redrawn from it.
     */
    override fun onGetNumber(tabData: List<TabData>) {
        findViewById<NumberTabLayout>(R.id.view_tab_layout).setTabData(tabData)
    }

    private fun shareWX(media: SHARE_MEDIA) {
        // The shared web page uses the app name as its title, the launcher icon as its thumbnail
        // and app_share_desc as its text.
        val web = UMWeb(WebActivity.appShareUrl)
        web.title = getString(R.string.app_name)
        web.setThumb(UMImage(this, R.mipmap.ic_launcher))
        web.description = getString(R.string.app_share_desc)
        ShareAction(this)
            .setPlatform(media)
            .withMedia(web)
            .share()
    }

    companion object {

        /**
         * Event key shared between the confirm button and whatever listens on LiveEventBus for the
         * selected ids.
         */
        const val TYPE_ID = "type_id"

    }

}
