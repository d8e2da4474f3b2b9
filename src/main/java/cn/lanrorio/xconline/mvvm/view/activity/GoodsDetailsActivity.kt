/*
 * Shows one fixed-price product and lets the user favourite it, share it, add it to the cart or
 * buy it at once. getBundleData reads the goods id into mGid, which every later view model request
 * uses. initWidget then wires the buttons, builds the recommendation grid and the WebView, and
 * asks MallViewModel for the details and the cart count. subscribeUi observes the LiveData replies
 * and fills the banner, prices, stock, favourite icon and web brief. mMallDetailsData, mPrice and
 * mFavStatus are filled by those observers and read later by the click handlers, the purchase
 * dialog and sharing.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.DETAILS_TYPE_GOODS
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.Imgurl
import cn.lanrorio.xconline.data.MallGoodsDetails
import cn.lanrorio.xconline.data.MallItemData
import cn.lanrorio.xconline.extentions.dpToPx
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.extentions.transformThread
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.mvvm.viewmodel.MallViewModel
import cn.lanrorio.xconline.widget.AddShopCarDialog
import cn.lanrorio.xconline.widget.BannerPagerLayout
import cn.lanrorio.xconline.widget.BaseBottomSheetDialogFragment
import cn.lanrorio.xconline.widget.GoodsRealNameDialog
import cn.lanrorio.xconline.widget.GoodsStrorageNotDialog
import cn.lanrorio.xconline.widget.ShareDialog
import cn.lanrorio.xconline.widget.bigimg.BigImageLookerActivity

import com.airbnb.epoxy.TypedEpoxyController
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_goods_details.*

import java.util.concurrent.TimeUnit

/**
 * 定价产品
 */
class GoodsDetailsActivity : BaseActivity<MallViewModel>() {

    /**
     * Stays 0 until getBundleData runs, so requests made before that would carry 0.
     */
    internal var mGid: Int = 0
    /**
     * A value of 1 shows the selected heart, and any other value shows the plain one. The details
     * observer sets it from isfav, and mIsFavStatus updates it after a toggle.
     */
    private var mFavStatus: Int = 0
    /**
     * The unit price from the latest details. Buy-now sends mPrice * num as the order total, e.g.
     * 12.5 * 3 = 37.5.
     */
    private var mPrice: Float = 0f

    /**
     * Built on first use by its initializer with this activity. It is shown when adding to the
     * cart replies 80001 or creating an order replies 40002.
     */
    private val mGoodsStockDialog: GoodsStrorageNotDialog by lazy {
        GoodsStockDialogInitializer(this@GoodsDetailsActivity)()
    }

    private val mGoodsRealNameDialog: GoodsRealNameDialog by lazy {
        GoodsRealNameDialogInitializer(this@GoodsDetailsActivity)()
    }

    /**
     * Created only when the share button is first tapped, and then reused for later taps.
     */
    private val mShareDialog: ShareDialog by lazy {
        ShareDialogInitializer(this@GoodsDetailsActivity)()
    }
    /**
     * 商品详情数据
     */
    private var mMallDetailsData: MallGoodsDetails? = null


    /**
     * 添加购物车
     * false 加入购物车
     * true 立即购买
     */
    private fun addShop(buyNow: Boolean) {
        // One dialog serves both actions: the listener captures buyNow and receives the chosen
        // quantity on confirm. It is handed mMallDetailsData, which only the details observer
        // fills.
        val ensureDialog: BaseBottomSheetDialogFragment = AddShopCarDialog.newInstance(buyNow,mMallDetailsData!!,object : AddShopCarDialog.EnsureCarDialogListener{
            override fun onEnsureClick(num: Int) {
                if(buyNow){
                    // The total is computed here from the cached unit price, not taken from the
                    // dialog. The reply arrives through mCreateOrder.
                    mViewModel?.createOrder(mGid, mPrice * num, num)
                }else{
                    // The reply arrives through mAddCart, which either shows the stock dialog or
                    // refreshes the cart badge.
                    mViewModel?.addCart(mGid, num)
                }
            }
        })
        ensureDialog.show(supportFragmentManager, "AddShopCarDialog")
    }

    /**
     * 将文本内容包装成带样式的 HTML
     */
    private fun html(content: String): String {
        // Images are forced to full width with proportional height, and the body gets fixed 15px
        // margins. The font size goes through dpToPx, so the text grows with screen density.
        val style: String = "<style type=\"text/css\"> img {width:100%;height:auto;}" +
                "body {margin-right:" + 15 + "px;margin-left:" + 15 + "px;margin-top:" +
                15 + "px;margin-bottom:" + 15 + "px;font-size:" + 16.dpToPx() +
                "px;}</style>"
        // loadUrl uses this wrapper only for values that do not start with "http".
        return "<html><header>$style</header>$content</body></html>"
    }

    /**
     * 推荐商品列表控制器
     */
    private var mController: TypedEpoxyController<List<MallItemData>>? = null

    /**
     * The controller's adapter goes on a two-column grid now. Items arrive later, when the
     * mMallRecommendListData observer calls setData.
     */
    private fun initFilterController() {
        mController = GoodsDetailsFilterController(this@GoodsDetailsActivity)
        rv_goods_details.adapter = mController?.adapter
        rv_goods_details.layoutManager = GridLayoutManager(this, 2)
    }

    /**
     * 加载 web 数据
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb() {
        // 显示 HTML 内容
        val settings: WebSettings = brief_goods_details_web.getSettings();
        // 支持 Javascript
        settings.javaScriptEnabled = true
        // 页面自适应屏幕，禁止缩放
        settings.useWideViewPort = true
        // Together with useWideViewPort, the page is zoomed out so its full width fits the screen.
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.displayZoomControls = false
        // 缓存
        settings.cacheMode = WebSettings.LOAD_DEFAULT;
        settings.setAppCacheEnabled(true);

        // Pages in this view cannot read local files through file URLs.
        settings.allowFileAccess = false

        // 开启 DOM storage
        settings.domStorageEnabled = true
        // 混合内容兼容模式: https 页面中的 http 脚本不加载
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        // SINGLE_COLUMN reflows content into one column no wider than the view.
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;

        brief_goods_details_web.isHorizontalScrollBarEnabled = false                     // 设置水平不显示
        brief_goods_details_web.isVerticalScrollBarEnabled = false                       // 设置垂直滚动条不显示
        brief_goods_details_web.webViewClient = object : WebViewClient() {               // 设置WebViewClient
            // Both page start and page finish schedule a delayed resize, so the height is
            // refreshed twice for each load.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // 加载之后 web 页面需要足够的时间接受和渲染数据
                setWebLayout()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setWebLayout()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 证书无效时停止加载
                handler?.cancel()
            }

            // Returning true on every path means the WebView never navigates by itself. http and
            // https addresses are loaded back into this view by hand, and any other scheme is
            // handed to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // http 链接在当前页面加载，其他链接交给对应的 app 处理
                if (url?.startsWith("http://") == true || url?.startsWith("https://") == true) {
                    view?.loadUrl(url)
                } else { // 如果不是 http 或 https 链接开头，则使用 intent 捕获

                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing the component and selector leaves an implicit intent. It then
                        // resolves only through its action, data and browsable category, not
                        // through a component named inside the URI.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    } catch (e: Exception) {
                        // When no app can take the URI, startActivity throws, and the error is
                        // only logged so the page stays open.
                        val errMsg: String = "未安装相应app，$url"
                        "$errMsg${e.message}".logE()
                    }
                }
                return true
            }
        }
        brief_goods_details_web.webChromeClient = object : WebChromeClient() {}
    }

    /**
     * 加载 url
     */
    private fun loadUrl(url: String) {
        // The prefix test "http" also matches "https". Anything else is treated as an HTML
        // fragment, wrapped by html() and loaded with no base URL.
        if (url.startsWith("http")) {
            brief_goods_details_web.loadUrl(url)
        } else {
            brief_goods_details_web.loadDataWithBaseURL(
                null,
                html(url),
                "text/html", "utf-8",
                null
            )
        }
    }

    /**
     * 设置banner数据
     */
    private fun setBannerData(video: String?, banners: ArrayList<Imgurl>, gname: String?) {
        // 大图浏览
        val imgPaths: ArrayList<String> = ArrayList()

        // 视频
        if (!(video.isNullOrEmpty())) {
            // A "video" sentinel is pushed to index 0 when a video exists. Every image then shifts
            // one page right, while imgPaths skips the sentinel, so an image's imgPaths index is
            // its pager position minus one.
            banners.add(0, Imgurl("video"))
        }
        // Every entry except the marker goes into imgPaths, including empty urls, so image indices
        // stay aligned with pager positions. With a video and three images, banners holds 4
        // entries and imgPaths 3, and tapping page 2 opens img_index 1.
        for (it in banners) {
            if (it.url != "video") imgPaths.add(it.url)
        }

        // The lambda is called with each page index and must return that page's view.
        vp_goods_details.setViews(banners.size) {
            val layout = RelativeLayout(this)

            val imageView = ImageView(this)
            imageView.layoutParams =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            val banner: Imgurl = banners[it]
            // An empty url shows the launcher icon, but it still counts as an image, so tapping it
            // opens the big image viewer at its slot.
            if (banner.url.isEmpty()) {                                                  // 显示默认背景
                imageView.setImageResource(R.mipmap.ic_launcher)
                layout.addView(imageView)
            } else if (banner.url == "video") {
                MyAppGlideModule.loadVideoCover(imageView, video, this)
                layout.addView(imageView)

                // A centred play icon is drawn over the video cover so the video page stands apart
                // from image pages.
                val imv = ImageView(this)
                val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                imv.layoutParams = lp
                imv.setImageResource(R.drawable.ic_video_play)
                layout.addView(imv)
            } else {
                MyAppGlideModule.loadRoundImage(
                    this, banner.url,
                    7, imageView
                )
                layout.addView(imageView)
            }
            layout
        }

        vp_goods_details.setOnBannerItemClickListener(object : BannerPagerLayout.OnBannerItemClickListener {
            override fun onItemClick(position: Int) {
                // The video page opens the player with the same video url the cover was loaded
                // from.
                if (banners[position].url == "video") {
                    startActivityWithBundle(VideoPlayActivity::class.java, bundleOf("video_url" to video))
                } else {
                    startActivityWithBundle(
                        BigImageLookerActivity::class.java, Bundle().apply {
                            // imgPaths was built from banners in the same order, sentinel
                            // excluded. With a video, the image index is the position minus one.
                            putInt("img_index", if (video.isNullOrEmpty()) position else position - 1)
                            putStringArrayList("img_paths", imgPaths)
                        }
                    )
                }
            }
        })
    }

    /**
     * Only the top drawable is set. Passing 0 for the other sides leaves them empty.
     */
    private fun setFavStatus() {
        focus_goods_details.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (mFavStatus == 1) R.drawable.shop_heart_sel else R.drawable.shop_heart_nor, 0, 0
        )
    }

    /**
     * After a 300 ms timer, the WebView height is set back to WRAP_CONTENT. Reassigning
     * layoutParams requests a new layout, so the view is measured again against the rendered
     * content.
     */
    private fun setWebLayout() {
        Observable.timer(300, TimeUnit.MILLISECONDS).transformThread().subscribe {
            with(brief_goods_details_web) {                                                  // 高度自适应内容
                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }


    /**
     * The base class's bundle handling runs first, then the gid argument is read from the
     * launching intent.
     */
    override fun getBundleData() {
        super.getBundleData()
        mGid = DetailsArgs.deserializeFrom(intent).gid
    }

    /**
     * The grid controller is set up before the detail and recommendation replies can arrive. The
     * web settings are applied after the requests are sent.
     */
    override fun initWidget() {
        super.initWidget()

        setOnClickListener(
            customer_service_goods_details,                 // 客服、联系
            share_top_toolbar,                              // 分享
            focus_goods_details,                            // 收藏
            buy_now_goods_details,                          // 立即购买
            add_shop_cart_goods_details,                    // 加入购物车
            shop_cart_goods_details                         // 购物车
        ) { view ->
            when (view) {
                customer_service_goods_details -> {
                    WebArgs(
                        WebActivity.appServiceOnline,
                        getString(R.string.online_customer)
                    ).launch(this)
                }
                share_top_toolbar -> {  // 分享
                    mShareDialog.show(supportFragmentManager, "mShareDialog")
                }
                focus_goods_details -> {
                    // Without a login, the tap ends here and no request is sent. The same guard
                    // protects the cart and buy-now buttons.
                    if (!hasLogin(false)) return@setOnClickListener
                    // Toggles by sending 1 unless the status is already 1, in which case it sends
                    // 0. The new state comes back through mIsFavStatus.
                    mViewModel?.changeGoodsFavStatus(mGid, if (mFavStatus != 1) 1 else 0, DETAILS_TYPE_GOODS)
                }
                add_shop_cart_goods_details -> {
                    if (!hasLogin(false)) return@setOnClickListener
                    addShop(false)
                }
                buy_now_goods_details -> {  // 立即购买
                    if (!hasLogin(false)) return@setOnClickListener
                    addShop(true)
                }
                shop_cart_goods_details -> {
                    // The cart screen opens without a login check, unlike favourite, add-to-cart
                    // and buy-now.
                    startActivity(ShopCartActivity::class.java)
                }
            }
        }

        initFilterController()                                   // 推荐商品：初始化

        mViewModel?.setDialogShow(true)
        mViewModel?.getMallGoodsDetails(mGid)                   // 商品详情

        mViewModel?.geShopCartNum()                             // 购物车数量

        initWeb()                                               // web

    }

    /**
     * 创建 LiveData 的观察者
     */
    override fun subscribeUi() {
        super.subscribeUi()

        mViewModel?.run {
            // 订阅购物车数量小图标
            mHomeShopCartNum.observe(
                this@GoodsDetailsActivity,
                Observer { num ->
                    shop_cart_num_home.isVisible = num != 0
                    // The badge is hidden when the count is 0 and shows the number otherwise.
                    shop_cart_num_home.text = num.toString()
                })
            // 获取商品详情回调
            mMallGoodsDetails.observe(this@GoodsDetailsActivity, Observer { data ->
                mMallDetailsData = data
                // 顶部标题
                top_title.text = "#${data.goods_number}"
                // 含服务费
                mPrice = data.price
                // A missing service fee is shown as 0.
                price_ex_goods_details.text = "含服务费 ￥${data.fwf ?: 0}"
                // BriefWebsite web 区域数据: 详情 URL
                val briefUrl: String? = data.biref_url
                // The brief is loaded only when present. The scroll view then jumps back to the
                // top so the screen starts at the banner.
                if (!briefUrl.isNullOrEmpty()) {
                    loadUrl(briefUrl)
                    nest_goods_details_activity.scrollTo(0, 0)
                }

                price_goods_details.text = "${data.price}"
                // A stock of 0 or less shows the no-stock text, and the two lines below disable
                // both purchase buttons.
                if (data.gnum > 0) {
                    repertory_goods_details.text = "库存${data.gnum}件"
                } else {
                    repertory_goods_details.text = "暂无库存"
                }
                add_shop_cart_goods_details.isEnabled = data.gnum > 0                 // 加入购物车
                buy_now_goods_details.isEnabled = data.gnum > 0                       // 立即购买
                // A fresh details reply overrides any favourite state set earlier by a toggle.
                mFavStatus = data.isfav
                setFavStatus()

                // banner
                setBannerData(data.video, data.imgurl, data.gname)
            })
            // 收藏的状态
            mIsFavStatus.observe(this@GoodsDetailsActivity, Observer {
                // A first value of -1 is ignored. Any other value updates the icon, shows a toast
                // and posts the new status on EVENT_REFRESH_DATA for other listeners.
                if (it.first != -1) {
                    mFavStatus = it.first
                    setFavStatus()
                    if (mFavStatus == 1) showMToast("关注成功")
                    else showMToast("取消关注成功")
                    LiveEventBus.get<Any>(EVENT_REFRESH_DATA).post(mFavStatus)
                }
            })
            // 推荐的商品详情列表
            mMallRecommendListData.observe(this@GoodsDetailsActivity, Observer { newData ->      // 观察 ui 层变动数值，提交给 controller 完成 ui 的构建
                mController?.setData(newData)
            })
            // 加入购物车
            mAddCart.observe(this@GoodsDetailsActivity, Observer {
                // Any code other than 80001 is treated as success, so the cart badge count is
                // requested again.
                if (it.first == 80001) { // 库存不足
                    mGoodsStockDialog.show()
                } else {
                    mViewModel?.geShopCartNum()
                    showMToast("添加成功")
                }
            })
            // 创建订单
            mCreateOrder.observe(this@GoodsDetailsActivity, Observer {
                // On success the details are requested again so stock and buttons reflect the new
                // order. The order id in it.second is then passed to the delivery method screen.
                if (it.first == 40002) {
                    mGoodsStockDialog.show()
                } else {        // 重新刷新数据
                    mViewModel?.getMallGoodsDetails(mGid)

                    startActivityWithBundle(
                        SelectDeliveryMethodActivity::class.java,
                        bundleOf("order_id" to it.second, "is_goods" to true))
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming and pausing are forwarded so the WebView's own timers and scripts follow the
        // activity lifecycle.
        brief_goods_details_web.onResume()
    }

    override fun onPause() {
        super.onPause()
        brief_goods_details_web.onPause()
    }

    /**
     * Banner autoplay is stopped before its pages are removed. The WebView is detached from its
     * parent before destroy, and super.onDestroy runs last.
     */
    override fun onDestroy() {
        // 销毁 banner 自动轮播
        vp_goods_details.stopAutoPlay()
        vp_goods_details.removeAllViews()

        // 销毁 webView
        val parent: ViewParent? = brief_goods_details_web.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(brief_goods_details_web)
        }
        brief_goods_details_web.destroy()
        super.onDestroy()
    }

    internal fun shareWX(media: SHARE_MEDIA) {
        // The shared link is the app share address with this goods id appended as gid. The title
        // falls back to an empty string when no name is loaded.
        ShareAction(this).setPlatform(media).withMedia(UMWeb("${WebActivity.appShareUrl}?gid=${mMallDetailsData?.gid}").apply {
            setTitle(mMallDetailsData?.gname.orEmpty())
            setThumb(UMImage(this@GoodsDetailsActivity, R.mipmap.ic_launcher))
            description = getString(R.string.app_share_desc)
        }).share()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the share SDK so it can complete a share that opened another
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun showShare(): Boolean = false

    override fun providerTitle(): Int = R.string.fixed_price

    override fun providerViewModel(): Class<MallViewModel> = MallViewModel::class.java

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerLayoutId(): Int = R.layout.activity_goods_details

    companion object {
        /**
         * The key used when posting favourite changes. Each post carries the new status, 1 or 0.
         */
        const val EVENT_REFRESH_DATA = "event_refresh_fixed_price"
    }
}
