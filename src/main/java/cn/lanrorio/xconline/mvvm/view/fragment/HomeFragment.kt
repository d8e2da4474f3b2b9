/*
 * Home tab. loadHome asks the view model for banners, hot auctions, trends and the first
 * recommendation page, and subscribeUi routes each LiveData into the banner or into one of three
 * Epoxy controllers. Recommendations page through the refresh layout, and mIsLoadingMore decides
 * whether an arriving page replaces mRecommends or extends it. The unread and cart badges load
 * separately from the content, on the first load and on every refreshData, and only for a
 * logged-in user.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.HomeBanner
import cn.lanrorio.xconline.data.HomeRecommend
import cn.lanrorio.xconline.data.HomeTrends
import cn.lanrorio.xconline.data.HotAuction
import cn.lanrorio.xconline.epoxymodel.HomeHotSellModel_
import cn.lanrorio.xconline.epoxymodel.HomeRecommendModel_
import cn.lanrorio.xconline.epoxymodel.TrendsModel_
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.mvvm.view.activity.ClassifyActivity
import cn.lanrorio.xconline.mvvm.view.activity.FixedPriceListActivity
import cn.lanrorio.xconline.mvvm.view.activity.HotAuctionActivity
import cn.lanrorio.xconline.mvvm.view.activity.HotAuctionGoodsActivity
import cn.lanrorio.xconline.mvvm.view.activity.MessageCenterActivity
import cn.lanrorio.xconline.mvvm.view.activity.NewDealActivity
import cn.lanrorio.xconline.mvvm.view.activity.SearchActivity
import cn.lanrorio.xconline.mvvm.view.activity.ShopCartActivity
import cn.lanrorio.xconline.mvvm.viewmodel.HomeViewModel
import cn.lanrorio.xconline.widget.BannerPagerLayout
import com.airbnb.epoxy.TypedEpoxyController
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * 首页: 轮播图, 热门专场, 行业资讯, 猜你喜欢 (上拉加载更多), 未读消息和购物车数量
 */
class HomeFragment : BaseFragment<HomeViewModel>() {

    // Kept so the banner click callback can map a page position back to its banner; replaced on
    // every banner emission.
    private var mBanners: List<HomeBanner> = listOf()
    // All recommendation pages loaded so far, handed to the controller as a whole each time.
    private val mRecommends = arrayListOf<HomeRecommend>()
    // Set just before a load-more request and cleared by loadHome. It stays true after a load-more
    // finishes, until the next loadHome.
    private var mIsLoadingMore = false

    private val mHotController = object : TypedEpoxyController<List<HotAuction>>() {
        override fun buildModels(data: List<HotAuction>?) {
            data?.forEach { hot ->
                HomeHotSellModel_()
                    .id(hot.id)
                    .data(hot)
                    .listener(View.OnClickListener {
                        activity?.startActivityWithBundle(HotAuctionGoodsActivity::class.java, Bundle().apply {
                            // Both the id and the title travel as strings in the bundle.
                            putString("id", hot.id.toString())
                            putString("title", hot.title)
                        })
                    })
                    .addTo(this)
            }
        }
    }

    private val mTrendsController = object : TypedEpoxyController<List<HomeTrends>>() {
        override fun buildModels(data: List<HomeTrends>?) {
            // A tap only requests the details; the web page opens when mHomeTrendsDetails emits.
            data?.forEach { trends ->
                TrendsModel_()
                    .id(trends.id)
                    .data(trends)
                    .listener(View.OnClickListener { mViewModel?.getTrendsDetails(trends.id) })
                    .addTo(this)
            }
        }
    }

    private val mRecommendController = object : TypedEpoxyController<List<HomeRecommend>>() {
        override fun buildModels(data: List<HomeRecommend>?) {
            // Rows are keyed by list position, so appended pages take the following indices and
            // earlier rows keep their ids.
            data?.forEachIndexed { index, recommend ->
                HomeRecommendModel_()
                    .id(index)
                    .recommend(recommend)
                    .listener(View.OnClickListener {
                        activity?.let { host -> DetailsArgs(recommend.gid, recommend.gtype).launch(host) }
                    })
                    .addTo(this)
            }
        }
    }

    override fun providerLayoutId(): Int = R.layout.fragment_home

    override fun providerViewModel(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun initWidget() {
        super.initWidget()
        rv_hot_home.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv_hot_home.adapter = mHotController.adapter
        rv_trends_home.layoutManager = LinearLayoutManager(context)
        rv_trends_home.adapter = mTrendsController.adapter
        rv_recommend_home.layoutManager = GridLayoutManager(context, 2)
        rv_recommend_home.adapter = mRecommendController.adapter
        srl_home.setOnRefreshListener { loadHome() }
        // Load more requests with true, while loadHome requests the fresh page with false.
        srl_home.setOnLoadMoreListener {
            mIsLoadingMore = true
            mViewModel?.getHomeRecommend(true)
        }
        banner_home.setOnBannerItemClickListener(object : BannerPagerLayout.OnBannerItemClickListener {
            override fun onItemClick(position: Int) {
                // A stale position returns quietly. A positive gid opens item details whatever the
                // url holds; otherwise a non-empty url opens a web page, and a banner with neither
                // does nothing. For example, gid 12 goes to details even when a url is set.
                val banner = mBanners.getOrNull(position) ?: return
                val host = activity ?: return
                if (banner.gid > 0) DetailsArgs(banner.gid, banner.gtype).launch(host)
                else if (banner.url.isNotEmpty()) WebArgs(banner.url, banner.title).launch(host)
            }
        })
        setOnClickListener(search_home, msg_home, cart_home, hot_auction_home, fixed_price_home, new_deal_home, classify_home) {
            // Clicks that arrive while the fragment is detached from an activity are dropped.
            val host = activity ?: return@setOnClickListener
            when (it) {
                search_home -> host.startActivity(SearchActivity::class.java)
                // Messages and the cart open only when hasLogin(false) returns true; the other
                // entries need no login check.
                msg_home -> if (hasLogin(false)) host.startActivity(MessageCenterActivity::class.java)
                cart_home -> if (hasLogin(false)) host.startActivity(ShopCartActivity::class.java)
                hot_auction_home -> host.startActivity(HotAuctionActivity::class.java)
                fixed_price_home -> host.startActivity(FixedPriceListActivity::class.java)
                new_deal_home -> host.startActivity(NewDealActivity::class.java)
                classify_home -> host.startActivity(ClassifyActivity::class.java)
            }
        }
    }

    override fun loadData() {
        loadHome()
        loadStatus()
    }

    /**
     * Coming back to the tab only refreshes the unread dot and the cart count.
     */
    override fun refreshData() {
        loadStatus()
    }

    private fun loadHome() {
        // Clearing the no-more-data state lets load more work again after an earlier last page.
        srl_home.resetNoMoreData()
        mIsLoadingMore = false
        mViewModel?.run {
            getHomeBannerList()
            getHomeHotAuction()
            getTrends(true)
            getHomeRecommend(false)
        }
    }

    /**
     * Both requests need a token, so a guest sees neither badge.
     */
    private fun loadStatus() {
        if (UserManager.instance.isLogIn()) {
            mViewModel?.getMsgStatus()
            mViewModel?.geShopCartNum()
        } else {
            msg_dot_home.visibility = View.GONE
            cart_num_home.visibility = View.GONE
        }
    }

    private fun showBanner(banners: List<HomeBanner>) {
        mBanners = banners
        banner_home.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        // The banner receives a page count and a factory that builds a center-cropped ImageView
        // for each position from the captured list. An empty list also hides the banner.
        banner_home.setViews(banners.size) { position ->
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                MyAppGlideModule.loadImage(context, banners[position].img, this)
            }
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            // A null list is treated as empty, which hides the banner.
            mHomeBanner.observe(this@HomeFragment, Observer { showBanner(it ?: listOf()) })
            mHotAuction.observe(this@HomeFragment, Observer { mHotController.setData(it) })
            mHomeTrends.observe(this@HomeFragment, Observer { mTrendsController.setData(it) })
            mHomeTrendsDetails.observe(this@HomeFragment, Observer { details ->
                activity?.let { WebArgs(details.content, details.title).launch(it) }
            })
            mHomeRecommend.observe(this@HomeFragment, Observer {
                // Each value is one page: a refresh replaces the list and a load-more appends to it.
                if (!mIsLoadingMore) mRecommends.clear()
                // Example: after two pages of 10, a load-more page of 10 gives 30 rows, while a
                // refresh page of 10 clears the list first and gives 10.
                it?.let { page -> mRecommends.addAll(page) }
                mRecommendController.setData(mRecommends)
                srl_home.finishRefresh()
                // Paging ends only when a page is empty or null during load more; an empty refresh
                // page just leaves the list empty.
                if (mIsLoadingMore && it.isNullOrEmpty()) srl_home.finishLoadMoreWithNoMoreData() else srl_home.finishLoadMore()
            })
            // A failed request only toasts, so the refresh animations are stopped here too.
            mToastInfo.observe(this@HomeFragment, Observer {
                srl_home.finishRefresh()
                srl_home.finishLoadMore()
            })
            mHomeMsgStatus.observe(this@HomeFragment, Observer {
                // Only the value 1 shows the unread dot; any other value, or null, hides it.
                msg_dot_home.visibility = if (it == 1) View.VISIBLE else View.GONE
            })
            mHomeShopCartNum.observe(this@HomeFragment, Observer {
                // A null count counts as 0 and hides the badge; a count of 3 shows the badge with
                // the text 3.
                val num = it ?: 0
                cart_num_home.visibility = if (num > 0) View.VISIBLE else View.GONE
                cart_num_home.text = num.toString()
            })
        }
    }
}
