/*
 * Shows one auction lot and lets the user bid, set, change or cancel a proxy bid, follow the lot
 * and switch its message alerts. The lot id comes from the launching intent in getBundleData. Each
 * onResume asks the view model for details, and the mAuctionGoodsDetails observer passes them to
 * setData, loadUrl and setBannerData to fill the header, the WebView description and the
 * image/video banner. The entered price is kept in mDefaultPrice and can change through the text
 * watcher, the step buttons or server data; each change goes through changePrice and
 * calculationTotalPrice so the action button and the fee line stay in step. View-model results
 * reach the screen through observers registered in subscribeUi, and most successful actions
 * trigger a fresh details fetch.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.AuctionGoodsDetails
import cn.lanrorio.xconline.data.Imgurl
import cn.lanrorio.xconline.data.MyAuctionQuotaData
import cn.lanrorio.xconline.data.NickNameData
import cn.lanrorio.xconline.extentions.dpToPx
import cn.lanrorio.xconline.extentions.getScreenSize
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.extentions.second2Time
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.extentions.transformThread
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.mvvm.viewmodel.AuctionDetailsViewModel
import cn.lanrorio.xconline.widget.BannerPagerLayout
import cn.lanrorio.xconline.widget.CancelAgentDialog
import cn.lanrorio.xconline.widget.ChangeMsgStatusDialog
import cn.lanrorio.xconline.widget.GoodsRealNameDialog
import cn.lanrorio.xconline.widget.MyNickNameDialog
import cn.lanrorio.xconline.widget.QuotaNotEnoughDialog
import cn.lanrorio.xconline.widget.ShareDialog
import cn.lanrorio.xconline.widget.bigimg.BigImageLookerActivity

import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_auction_details.*

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class AuctionDetailsActivity : BaseActivity<AuctionDetailsViewModel>() {

    /**
     * Created in initPriceListener. It is detached while calculationTotalPrice rewrites the field,
     * so its own afterTextChanged does not call back into itself.
     */
    private var mTextWatcher: TextWatcher? = null

    /**
     * Suggested price from the last details load. It is the lowest allowed bid or new proxy, and
     * changePrice compares the entered price with it.
     */
    private var mOriginDefaultPrice = 0L

    /**
     * Price currently shown in the input, which is what gets submitted. It is rewritten by typing,
     * by the +/- buttons, by clamping and by each setData.
     */
    private var mDefaultPrice = 0L

    /**
     * Fee rate as a fraction: 0.1 means 10%, which calculationTotalPrice shows as 10 and uses as a
     * ×1.1 multiplier.
     */
    private var mRate = 0F

    /**
     * Increment used by the +/- buttons and by the minimum for a changed proxy. It is set from
     * goods.step and then overridden by getPriceStep.
     */
    private var mStep = 0

    /**
     * Price ranges keyed "min-max" with the step for each range, filled by the mRangePrice
     * observer. While it is null, getPriceStep forces a step of 20.
     */
    private var mPriceStep: Map<String, Int>? = null

    //竞拍额度
    private var mMyAuctionQuota = 0

    /**
     * Lot id read from the intent. Every view-model request on this screen uses it.
     */
    private var mGid = 0

    /**
     * 1 means message alerts are on. The bell click sends the opposite value to the view model.
     */
    private var mMsgStatus = 0

    /**
     * 1 means the lot is followed. The heart click sends the opposite value.
     */
    private var mFavStatus = 0

    /**
     * Lot type from the details, passed along when the follow status is changed.
     */
    private var mGType = 0

    //委托类型 1为竞价出价，6为代理
    private var mSellType = 1

    private fun isLogin() = UserManager.getInstance().isLogIn()

    /**
     * Default nickname, sent with every bid and proxy request. It stays empty until the nickname
     * list arrives, which happens only when logged in.
     */
    private var mMyName = ""

    /**
     * Latest details. Its price is the floor for the reduce button, and its gid and gname feed
     * sharing and navigation.
     */
    private var mDetails: AuctionGoodsDetails? = null

    companion object {
        /**
         * LiveEventBus key; the new follow status (0 or 1) is posted on it.
         */
        const val EVENT_REFRESH_DATA = "event_refresh_data"
        /**
         * LiveEventBus key; whatever mRfreshEventPrice emits is forwarded on it.
         */
        const val EVENT_REFRESH_DATA_LIST = "event_refresh_data_list"
    }

    /**
     * Timer for the delayed dismissal of the message-status dialog. It is replaced each time
     * closeMsgDialog runs.
     */
    private var mTimer: Timer? = null

    /**
     * All dialogs are created lazily on first use, after the activity exists. The callbacks run
     * when the user confirms.
     */
    private val mGoodsRealNameDialog by lazy {
        GoodsRealNameDialog(this) { startActivity(RealNameActivity::class.java) }
    }

    private val mMyNickNameDialog by lazy {
        // Choosing a nickname asks the view model to make it the default. The
        // mSetDefaultNickNameResult observer then reloads the list.
        MyNickNameDialog(this) { mViewModel?.setDefaultNickName(it.id) }
    }

    private val mMsgDialog by lazy {
        ChangeMsgStatusDialog(this)
    }

    private val mCancelAgentDialog by lazy {
        // Confirming cancels the proxy for this lot. A success comes back through
        // mOffAgentPriceResult.
        CancelAgentDialog(this) { mViewModel?.offAgent(mGid) }
    }

    private val mQuotaNotEnoughDialog by lazy {
        QuotaNotEnoughDialog(this) { startActivity(FillingQuotaActivity::class.java) }
    }

    private val mShareDialog by lazy {
        // Friend and moments clicks share the same web link through shareWX with different
        // platforms.
        ShareDialog.newInstance(object : ShareDialog.ShareDialogListener {
            override fun onWXFriendsClick() = shareWX(SHARE_MEDIA.WEIXIN)
            override fun onWXCircleClick() = shareWX(SHARE_MEDIA.WEIXIN_CIRCLE)
            override fun onQQCircleClick() {}
        })
    }

    private val mMyHandler by lazy {
        MyHandler(this)
    }

    /**
     * Messages with what == 3 re-clamp and recompute the price through priceInputHandle; all other
     * messages are ignored.
     */
    private class MyHandler(val activity: AuctionDetailsActivity) : Handler() {

        private var mWeakReference: WeakReference<AuctionDetailsActivity>? = null

        init {
            mWeakReference = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 3) {
                activity.priceInputHandle()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb() {
        // Configures the description WebView: JavaScript and DOM storage on, wide viewport with
        // overview fit, pinch zoom without on-screen buttons, no file access.
        val webSettings = brief_auction_details_web.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        //让web页面，自适应手机屏幕，缺点：页面有部分放大现象
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)

        //If the physical key ([+] or [-]) for inflating a font is not supported, set false.
        webSettings.displayZoomControls = false

        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

        //enable the application cache
        webSettings.setAppCacheEnabled(true)

        //disallow file access
        webSettings.allowFileAccess = false

        //set whether localStorage, a HTML5 API, is available
        webSettings.domStorageEnabled = true

        // TEXT_AUTOSIZING lets the WebView enlarge small paragraph text for readability on narrow
        // screens.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

        // Compatibility mode lets the WebView load some insecure subresources, such as images, on
        // an https page, as a browser would.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE


        brief_auction_details_web.webViewClient = object : WebViewClient() {


            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            //do not use other browser to open links
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // Only http and https links load inside this WebView. Any other scheme is offered
                // to an installed app.
                if (url != null && url.startsWith("http://") || url != null && url.startsWith("https://")) {
                    view?.loadUrl(url)
                } else {
                    try {
                        // The intent is limited to browsable activities, and component and
                        // selector are cleared, so it resolves only by action, category and
                        // scheme.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    } catch (e: Exception) {
                        // No app handles the scheme; the failure is logged and the page stays as
                        // it is.
                        logE("未安装相应app，$url${e.message}")
                    }
                }
                // Returning true for every URL means the WebView never navigates on its own; each
                // case above has already handled the link.
                return true
            }


            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // Any certificate error aborts the load instead of proceeding.
                handler?.cancel()
            }


            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?,
            ) {
                super.onPageStarted(view, url, favicon)
                // The height is reset both when loading starts and when it finishes, so the view
                // fits the content as it grows.
                setWebLayout()
            }


            override fun onPageFinished(
                view: WebView?,
                url: String?,
            ) {
                super.onPageFinished(view, url)
                setWebLayout()
            }
        }

        brief_auction_details_web.webChromeClient = object : WebChromeClient() {}
    }

    private fun loadUrl(url: String?) {
        // Throws NullPointerException on null. Any value starting with "http" is loaded as a page;
        // anything else is treated as an HTML fragment and wrapped by html().
        if (url!!.startsWith("http")) {
            brief_auction_details_web.loadUrl(url)
        } else {
            // A null base URL means relative links in the fragment have no base to resolve
            // against.
            brief_auction_details_web.loadDataWithBaseURL(
                null,
                html(url),
                "text/html",
                "utf-8",
                null
            )  //加载数据
        }
    }

    private fun html(content: String): String {
        // Images are scaled to the full width with their aspect ratio kept. The body gets 15px
        // margins and a font size of 16 converted with dpToPx.
        val head =
            "<style type=\"text/css\"> img " +
                    "{" +
                    "width:100%;" +
                    "height:auto;" +
                    "}" +
                    "body {" +
                    "margin-right:15px;" +
                    "margin-left:15px;" +
                    "margin-top:15px;" +
                    "margin-bottom:15px;" +
                    "font-size:${16.dpToPx()}px;" +
                    "}" +
                    "</style>"
        return "<html><header>$head</header>$content</body></html>"
    }

    private fun calculationTotalPrice() {
        // The setText below would otherwise fire afterTextChanged, which calls this method again
        // and loops without end.
        tv_price_auction_details.removeTextChangedListener(mTextWatcher)
        tv_price_auction_details.setText(mDefaultPrice.toString())
        tv_price_auction_details.setSelection(mDefaultPrice.toString().length)
        tv_price_auction_details.addTextChangedListener(mTextWatcher)

        // Below 8 a flat 8 is added; from 8 up the rate is applied. With price 5 the total is 13;
        // with price 1000 and mRate 0.1 it is 1100.
        var totalPrice = 0.0
        val price = mDefaultPrice.toDouble()

        if (price<8) {
            totalPrice = (price + 8)

        }else{
            totalPrice = (price * (mRate + 1))
        }

        // The total and the rate as a whole percent (0.1 gives 10) fill the string resource, and
        // "%)" is appended after it.
        price_service_fee_auction_details.text = "${
            getString(
                R.string.price_service_fee,
                totalPrice,
                mRate.times(100).toInt()
            )
        }%)"
    }

    /**
     * Places the nickname dialog just above the name button, with the same width.
     */
    private fun showMyNickDialog() {
        val location = IntArray(2)
        offer_price_name_auction_details.getLocationInWindow(location)
        val screenSize = getScreenSize()
        val window = mMyNickNameDialog.window
        window?.run {
            val params = mMyNickNameDialog.window?.attributes
            params?.run {
                // The horizontal offset is measured from screen center, because the dialog is
                // centered by default: screen 1080, view 400 wide at x 340 gives 340 - 340 = 0.
                params.x = location[0] - (screenSize.widthPixels - offer_price_name_auction_details.width)/2
                // With bottom gravity y counts up from the screen bottom: screen 2000, view top at
                // 1800, height 80 gives 2000 - 1800 + 80 = 280.
                params.y = screenSize.heightPixels - location[1] + offer_price_name_auction_details.height
                params.width = offer_price_name_auction_details.width
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            attributes = params
        }
        mMyNickNameDialog.show()
    }

    /**
     * Only the most recent call dismisses the dialog, because any pending timer is cancelled
     * first. The dismissal runs 2000 ms later on the Timer thread.
     */
    fun closeMsgDialog() {
        mTimer?.cancel()
        mTimer = Timer()
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                mMsgDialog.dismiss()
            }
        }, 2000)
    }

    /**
     * Switches between an active proxy (6) and an edited proxy (19). Entering a price other than
     * the original turns 6 into 19 and the button reads update; returning to the original price
     * turns it back to 6 with the cancel text. Other sell types are not affected.
     */
    private fun changePrice() {
        if (mDefaultPrice!=mOriginDefaultPrice){
            if (mSellType == 6) {
                mSellType = 19
                offer_agent_auction_details.text = getString(R.string.update_agent)
            }
        }else{
            if (mSellType == 19) {
                mSellType = 6
                offer_agent_auction_details.text = getString(R.string.cancel_agent)
            }
        }
    }

    /**
     * The watcher stays attached here, so the setText fires afterTextChanged, which stops the
     * interval, calls changePrice and recomputes the fee.
     */
    private fun setInputPrice(price: Long) {
        mDefaultPrice = price
        tv_price_auction_details.setText(mDefaultPrice.toString())
        tv_price_auction_details.setSelection(mDefaultPrice.toString().length)
    }

    private fun initPriceListener() {
        mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit, typed or set in code while the watcher is attached, stops the view
                // model's interval.
                mViewModel?.stopInterval()
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty field counts as 0. Text that is not a valid Long, such as more than 19
                // digits, makes toLong throw NumberFormatException.
                mDefaultPrice = if (s.isNullOrEmpty()) 0 else s.toString().toLong()
                changePrice()
                calculationTotalPrice()
            }
        }
    }

    /**
     * Builds one banner page per entry: an empty url shows the launcher icon, the video marker
     * shows the video cover with a centered play icon, and other urls show a rounded image.
     */
    private fun setBannerData(video:String?,banners:ArrayList<Imgurl>,gname: String) {
        val imgPaths = arrayListOf<String>()

        // The "video" placeholder is inserted into the caller's list at index 0. imgPaths skips
        // it, so with a video an image's index in the big-image viewer is its position minus one.
        if (!video.isNullOrEmpty()) {
            banners.add(0,Imgurl("video"))
        }

        banners.forEach {
            if (it.url != "video") imgPaths.add(it.url)
        }

        // The page factory receives a page index, so banners must keep the same order as the page
        // count given here.
        vp_auction_details.setViews(banners.size) {

            val imageViewLayout = RelativeLayout(this)
            val imageView = ImageView(this)
            imageView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.
                LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            val urlImgBean = banners[it]

            if (urlImgBean.url.isEmpty()) {
                imageView.setImageResource(R.mipmap.ic_launcher)
                imageViewLayout.addView(imageView)
            }else if (urlImgBean.url == "video") {

                MyAppGlideModule.loadVideoCover(imageView,video,this)
                imageViewLayout.addView(imageView)

                val imageView_play = ImageView(this)
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.
                LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                imageView_play.layoutParams = layoutParams

                imageView_play.setImageResource(R.drawable.ic_video_play)
                imageViewLayout.addView(imageView_play)
            }
            else {
                MyAppGlideModule.loadRoundImage(this,urlImgBean.url, 7,imageView)
                imageViewLayout.addView(imageView)
            }

            imageViewLayout
        }

        vp_auction_details.setOnBannerItemClickListener(object :
            BannerPagerLayout.OnBannerItemClickListener {
            override fun onItemClick(position: Int) {
                if (banners[position].url == "video") {
                    startActivityWithBundle(
                        VideoPlayActivity::class.java,
                        Bundle().apply {
                            this.putString("video_url",video)
                        }
                    )
                } else {
                    startActivityWithBundle(
                        BigImageLookerActivity::class.java,
                        Bundle().apply {
                            // With a video, banner position 2 opens image index 1, because
                            // imgPaths has no entry for the video.
                            this.putInt("img_index", if (video.isNullOrEmpty()) position else position - 1)
                            this.putStringArrayList("img_paths",imgPaths)
                        }
                    )
                }
            }
        })
    }

    private fun setFavStatus() {
        is_fav_auction_details.setImageResource(
            if (mFavStatus == 1) R.drawable.shop_heart_sel else R.drawable.shop_heart_nor
        )
    }

    fun setMsgStatus(){
        is_msg_auction_details.setImageResource(
            if (mMsgStatus == 1) R.drawable.shop_bell_sel else R.drawable.shop_bell_nor
        )
    }

    //1:竞拍 2:预展 3:已结束 4:领先出价 5:出局议价 6:代理 19:修改代理 9:未成交
    private fun setAgentBtn() {
        // Button text depends on the sell type: 6 shows cancel proxy, 4 shows proxy, all others
        // show bid. Type 19 only gets its text from changePrice.
        offer_agent_auction_details.text = getString(
            when (mSellType) {
                6 -> R.string.cancel_agent
                4 -> R.string.agent
                else -> R.string.offer
            }
        )
    }

    fun shareWX(type: SHARE_MEDIA) {
        val shareAction = ShareAction(this).setPlatform(type)
        // The shared link is the goods share URL with this lot's gid. If details have not loaded
        // yet, the gid part reads null.
        val web = UMWeb("${WebActivity.appGoodsShareUrl}?gid=${mDetails?.gid}")
        web.setTitle(getString(R.string.app_name))
        web.setThumb(UMImage(this, R.mipmap.ic_launcher))
        web.setDescription(mDetails?.gname ?: "")
        shareAction.withMedia(web).share()
    }

    /**
     * Applies a details response. The server's sell_type replaces any local 19 state, and the
     * entered price is reset to d_price, which discards an edited price.
     */
    private fun setData(goods: AuctionGoodsDetails) {

        mDetails = goods
        mGType = goods.gtype
        top_title.text = "#${goods.goods_number}"
        //1:竞拍 2:预展 3:已结束 4:领先出价 5:出局议价 6:代理 19:修改代理 9:未成交
        sell_type_auction_details.text = when (goods.sell_type) {
            1 -> "竞价"
            2 -> "预展"
            3 -> "成交"
            4 -> "领先"
            5 -> "出局"
            6 -> "代理"
            9 -> "未成交"
            else -> "开售"
        }

        mSellType = goods.sell_type
        setAgentBtn()
        // Preview (2), finished (3) and unsold (9) hide the bidding controls and the countdown
        // group. Preview shows the start date instead, while 3 and 9 hide the whole time area.
        if (mSellType == 2 || mSellType == 3 || mSellType == 9) {
            gp_goods_auction_details.visibility = View.GONE
            unick_auction_details.visibility = View.GONE
            record_icon_auction_detals.visibility = View.GONE
            bottom_parent_auction_details.visibility = View.GONE
            gp_time_auction_details.visibility = View.GONE
            if (mSellType == 2) {
                tv_count_time_auction_details.text = "${goods.cdate} 开始"
            }else{
                time_parent_auction_details.visibility = View.GONE
            }
        }else{
            gp_goods_auction_details.visibility = View.VISIBLE
            unick_auction_details.visibility = View.VISIBLE
            record_icon_auction_detals.visibility = View.VISIBLE
            bottom_parent_auction_details.visibility = View.VISIBLE
            gp_time_auction_details.visibility = View.VISIBLE
            // etime and the current time are both in seconds. The countdown shows only when 1 to
            // 86400 s remain, for example 3600; it is hidden after the end or more than a day
            // ahead.
            val duration = goods.etime - System.currentTimeMillis() / 1000
            time_parent_auction_details.visibility =
                if (duration in 1..(60 * 60 *24)) View.VISIBLE else View.GONE
        }

        // A finished lot shows the winner nick and the bid-record icon again after the block above
        // hid them.
        if (mSellType == 3) {
            unick_auction_details.visibility = View.VISIBLE
            record_icon_auction_detals.visibility = View.VISIBLE
        }
        date_time_sell_type_auction_details.text = "${goods.edate}"
        price_auction_details.text = goods.price_c
        unick_auction_details.text = "${goods.unick}"

        mMsgStatus = goods.is_msg()
        setMsgStatus()

        mFavStatus = goods.isfav
        setFavStatus()

        price_step_auction_details.text = "¥${goods.step}"
        mStep = goods.step
        mDefaultPrice = goods.d_price
        // Runs before mOriginDefaultPrice is set; it only changes mStep, and setting the original
        // price does not depend on it.
        getPriceStep(mDefaultPrice)

        mOriginDefaultPrice = mDefaultPrice
        // Throws NullPointerException if the response has no rate.
        mRate = goods.rate!!

        calculationTotalPrice()

        service_fee_tips_auction_details.text = goods.ts

        initWeb()

        if (isLogin()) {
            // The interval is started only for logged-in users, with the lot id and the suggested
            // price.
            mViewModel?.startInterval(mGid,goods.d_price!!)
        }
    }

    /**
     * Picks the step for the range containing the price; bounds are inclusive. With {"0-999":10,
     * "1000-4999":50} and price 1200 the step is 50. If several ranges match, the last one
     * iterated wins; if none match, mStep keeps its previous value. A key without "-" or with
     * non-numeric bounds throws.
     */
    private fun getPriceStep(mDefaultPrice: Long) {
        if (mPriceStep == null) {
            mStep = 20
            return
        }

        mPriceStep!!.forEach { (key, value) ->
            println("$key -> $value")

            val priceSection = key.split("-")
            val minPrice = priceSection[0].toLong()
            val maxPrice = priceSection[1].toLong()

            if (minPrice > mDefaultPrice || maxPrice < mDefaultPrice) return@forEach

            mStep = value
        }
    }

    private fun setWebLayout() {
        // Waits 300 ms, then resets the WebView height to WRAP_CONTENT so it is measured again
        // after the page has laid out.
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .transformThread()
            .subscribe(object : Consumer<Long> {
                override fun accept(aLong: Long?) {
                    val linearParams = brief_auction_details_web.layoutParams
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    brief_auction_details_web.layoutParams = linearParams
                }
            })
    }

    /**
     * Raises the price to at least the current lot price, then updates the button state and the
     * fee line. The comparison reads as mDefaultPrice <= (price ?: 0).
     */
    private fun priceInputHandle() {
        if (mDefaultPrice <= mDetails?.price?:0) {
            mDefaultPrice = mDetails?.price?:0
        }
        changePrice()
        calculationTotalPrice()
    }

    override fun getBundleData() {
        super.getBundleData()
        mGid = DetailsArgs.deserializeFrom(intent).gid
    }

    override fun initWidget() {
        super.initWidget()
        // One listener for all these views; the when block routes each click by view identity.
        setOnClickListener(
            service_top_toolbar,share_top_toolbar,unick_auction_details,
            record_icon_auction_detals,step_details_auction_details,
            history_deal_auction_details,
            is_fav_auction_details,is_msg_auction_details,
            offer_agent_auction_details,offer_price_name_auction_details,
            price_reduce_auction_details,price_add_auction_details,
            auction_quota_auction_details,curve_price
        ) {
            when (it) {
                curve_price -> {
                    WebArgs(
                        "${WebActivity.appPriceCurve}${mDetails?.gid}",
                        "${getString(R.string.curve_price_title)}"
                    ).launch(this)
                }
                auction_quota_auction_details -> {
                    startActivity(AuctionQuotaActivity::class.java)
                }
                service_top_toolbar -> {
                    WebArgs(
                        WebActivity.appServiceOnline,
                        getString(R.string.online_customer)
                    ).launch(this)
                }
                share_top_toolbar -> {
                    mShareDialog.show(supportFragmentManager,"mShareDialog")
                }
                unick_auction_details,record_icon_auction_detals -> {
                    startActivityWithBundle(
                        OfferPriceListActivity::class.java, Bundle().apply {
                            this.putInt("offer_price_gid",mGid)
                        }
                    )
                }
                history_deal_auction_details -> {
                    startActivityWithBundle(
                        ClassifyGoodsListActivity::class.java,
                        Bundle().apply {
                            this.putInt("type_index",3)
                            this.putString("type_name",mDetails?.gname?:"")
                            this.putInt("g_id",mDetails?.gid?:0)
                        }
                    )
                }
                is_fav_auction_details -> {
                    if (hasLogin(false)) {
                        mViewModel?.changeGoodsFavStatus(mGid,
                            if (mFavStatus == 1) 0 else 1,mGType)
                    }
                }
                is_msg_auction_details -> {
                    if (hasLogin(false)) {
                        mViewModel?.changeAuctionMsg(mGid,
                            if (mMsgStatus == 1) 0 else 1)
                    }
                }
                offer_agent_auction_details -> {
                    if (hasLogin(false)) {

                        // Every branch first checks the available quota. A price above
                        // mMyAuctionQuota opens the top-up dialog and sends nothing.
                        when (mSellType) {
                            //代理
                            4 -> {
                                // Sell type 4 sets a new proxy. It needs a price of at least the
                                // original; for example, original 1200 with 1100 entered shows a
                                // toast and resets the input to 1200.
                                if (mMyAuctionQuota < mDefaultPrice) {
                                    mQuotaNotEnoughDialog.show()
                                }else{
                                    if (mDefaultPrice < mOriginDefaultPrice) {
                                        showMToast("代理不能低于${mOriginDefaultPrice}")
                                        setInputPrice(mOriginDefaultPrice)
                                        return@setOnClickListener
                                    }
                                    mViewModel?.agent(mGid,mDefaultPrice,mMyName)
                                }
                            }
                            //取消代理
                            6 -> {
                                mCancelAgentDialog.show()
                            }
                            //修改代理
                            19 -> {
                                // Sell type 19 changes an existing proxy. The minimum is the
                                // current price plus the step: price 1000 with step 50 resets any
                                // entry below 1050 to 1050.
                                if (mMyAuctionQuota < mDefaultPrice) {
                                    mQuotaNotEnoughDialog.show()
                                } else {
                                    val minAgentPrice = (mDetails?.price ?: 0) + mStep
                                    if (mDefaultPrice < minAgentPrice) {
                                        showMToast("代理不能低于${minAgentPrice}")
                                        setInputPrice(minAgentPrice)
                                        return@setOnClickListener
                                    }
                                    mViewModel?.updateAgent(mGid,mDefaultPrice,mMyName)
                                }
                            }
                            //出价
                            else -> {
                                if (mMyAuctionQuota < mDefaultPrice) {
                                    mQuotaNotEnoughDialog.show()
                                } else {

                                    // When the details report cjnum as 0, the bid is sent without
                                    // the floor check; otherwise it must reach the original price.
                                    if(mDetails!=null && mDetails!!.cjnum ==0){
                                        mViewModel?.offerPrice(mGid,mDefaultPrice,mMyName)
                                    } else {

                                        if (mDefaultPrice < mOriginDefaultPrice) {
                                            showMToast("出价不能低于${mOriginDefaultPrice}")
                                            setInputPrice(mOriginDefaultPrice)
                                            return@setOnClickListener
                                        }
                                        mViewModel?.offerPrice(mGid,mDefaultPrice,mMyName)
                                    }
                                }
                            }
                        }
                    }
                }
                offer_price_name_auction_details -> {
                    showMyNickDialog()
                }
                price_reduce_auction_details -> {
                    // The step is taken for the price before the change. Writing the field goes
                    // through calculationTotalPrice with the watcher detached, so the interval is
                    // stopped here directly.
                    getPriceStep(mDefaultPrice)
                    mDefaultPrice -= mStep

                    // Clamped at the current lot price: with price 1000, an entry of 1050 and step
                    // 50 gives 1000, and another press gives 950, which is clamped back to 1000.
                    if (mDefaultPrice <= mDetails?.price?:0) {
                        mDefaultPrice = mDetails?.price?:0
                    }
                    changePrice()
                    calculationTotalPrice()
                    mViewModel?.stopInterval()
                    hideInputMethod(tv_price_auction_details)
                }
                price_add_auction_details -> {
                    getPriceStep(mDefaultPrice)
                    // There is no upper limit; only the quota check at submit time limits the
                    // price.
                    mDefaultPrice += mStep
                    changePrice()
                    calculationTotalPrice()
                    mViewModel?.stopInterval()
                    hideInputMethod(tv_price_auction_details)
                }
                step_details_auction_details->{
                    WebArgs(WebActivity.jjfdUrl, getString(R.string.price_step)).launch(this)
                }
            }
        }

        // Requests the price-step ranges once; until they arrive, getPriceStep uses 20.
        mViewModel?.rangePrice()

        initPriceListener()

        srlAuctionDetails.setOnRefreshListener {
            // Pull-to-refresh reloads the details. The observer ends the refresh animation when
            // the data arrives.
            mViewModel?.getAuctionGoodsDetails(mGid,false)
        }
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_auction_details
    }

    override fun providerViewModel(): Class<AuctionDetailsViewModel> {
        return AuctionDetailsViewModel::class.java
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun providerTitle(): Int {
        return R.string.auction
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun showService(): Boolean {
        return true
    }

    override fun showShare(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // The nickname button, nickname list and quota exist only for logged-in users. Details are
        // reloaded on every resume, so the screen also updates after returning from login, top-up
        // or real-name screens.
        if (isLogin()) {
            offer_price_name_auction_details.visibility = View.VISIBLE
            mViewModel?.getMyNickList()
            mViewModel?.getMyQuota()
        }else{
            offer_price_name_auction_details.visibility = View.GONE
        }

        mViewModel?.getAuctionGoodsDetails(mGid,false)
        brief_auction_details_web.onResume()
    }

    override fun onPause() {
        super.onPause()
        brief_auction_details_web.onPause()
    }

    override fun onDestroy() {
        // Stops the banner auto-play, the view model's interval and the pending dialog timer
        // before the activity goes away.
        vp_auction_details.stopAutoPlay()
        vp_auction_details.removeAllViews()
        mViewModel?.onDestroy()
        mViewModel?.stopInterval()
        mTimer?.cancel()
        super.onDestroy()
    }

    override fun subscribeUi() {
        super.subscribeUi()

        mViewModel?.run {

            mRfreshEventPrice.observe(this@AuctionDetailsActivity, Observer<Any> {
                LiveEventBus.get<Any>(EVENT_REFRESH_DATA_LIST).post(it)
            })

            mMyAuctionQuotaData.observe(this@AuctionDetailsActivity,object : Observer<MyAuctionQuotaData> {
                override fun onChanged(t: MyAuctionQuotaData?) {
                    // Throws NullPointerException if the value or ky_quota is null.
                    mMyAuctionQuota = t!!.ky_quota!!
                    auction_quota_auction_details.text =
                        "竞买额度$mMyAuctionQuota"
                }
            })

            mAuctionGoodsDetails.observe(this@AuctionDetailsActivity,object : Observer<AuctionGoodsDetails> {
                override fun onChanged(t: AuctionGoodsDetails?) {
                    srlAuctionDetails.finishRefresh()
                    // Details are applied in this order: finish the refresh, setData, then the
                    // description (only when biref_url is present, scrolling back to the top),
                    // then the banner. imgurl and gname must not be null.
                    setData(t!!)
                    if (!t.biref_url.isNullOrEmpty()) {
                        loadUrl(t.biref_url)
                        nest_auction_details_activity.scrollTo(0,0)
                    }
                    setBannerData(t.video,t.imgurl!!,t.gname!!)
                }
            })

            mCountDownTimeOver.observe(this@AuctionDetailsActivity,object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    mViewModel?.getAuctionGoodsDetails(mGid,false)
                }
            })

            mCountDown.observe(this@AuctionDetailsActivity,object : Observer<Long> {
                override fun onChanged(duration: Long?) {
                    // A duration of 0 means time has run out: the countdown is hidden and details
                    // are refetched to pick up the new sell type.
                    if (duration == 0L) {
                        time_parent_auction_details.visibility = View.GONE
                        mViewModel?.getAuctionGoodsDetails(mGid,false)
                        return
                    }

                    val timeString = duration.second2Time()
                    ("countDown："+timeString).logI("倒计时")
                    // Expects second2Time to return three colon-separated fields: hours, minutes
                    // and seconds.
                    val timeStringArray = timeString.split(":")
                    hour_auction_details.text = timeStringArray[0]
                    minutes_auction_details.text = timeStringArray[1]
                    seconds_auction_details.text = timeStringArray[2]
                }
            })

            mIsMsgStatus.observe(this@AuctionDetailsActivity,object : Observer<Pair<Int,Int>> {
                override fun onChanged(t: Pair<Int, Int>?) {
                    // A first value of -1 is ignored. Otherwise the new status is shown, the
                    // dialog opens, and it closes itself after 2 s.
                    if (t!!.first != -1) {
                        mMsgStatus = t.first
                        setMsgStatus()
                        mMsgDialog.show()
                        closeMsgDialog()
                    }
                }
            })

            mIsFavStatus.observe(this@AuctionDetailsActivity,object : Observer<Pair<Int,Int>> {
                override fun onChanged(t: Pair<Int, Int>?) {
                    if (t!!.first != -1) {
                        mFavStatus = t.first
                        setFavStatus()
                        if (mFavStatus ==1){
                            showMToast("关注成功")
                        }else {
                            showMToast("取消关注成功")
                        }
                        // Other screens listening on EVENT_REFRESH_DATA receive the new status, 0
                        // or 1.
                        LiveEventBus.get<Any>(EVENT_REFRESH_DATA).post(mFavStatus)
                    }
                }
            })

            mNickNameData.observe(this@AuctionDetailsActivity,object :
                Observer<java.util.ArrayList<NickNameData>> {
                override fun onChanged(t: java.util.ArrayList<NickNameData>?) {
                    // Throws NoSuchElementException if no nickname has is_default() == 1, and
                    // NullPointerException on a null list.
                    mMyName = t!!.first { it.is_default() == 1 }.unick
                    offer_price_name_auction_details.text = mMyName
                    mMyNickNameDialog.setContent(t)
                }
            })

            // After a new default nickname is set, reloading the list updates mMyName and the
            // button label.
            mSetDefaultNickNameResult.observe(this@AuctionDetailsActivity, Observer { if (it) getMyNickList() })

            mOfferPriceStatus.observe(this@AuctionDetailsActivity,object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    if (t!!) {
                        // After a successful bid the quota is refreshed as well, before the
                        // details are reloaded.
                        mViewModel?.getMyQuota()
                        showMToast("出价成功")
                        mViewModel?.getAuctionGoodsDetails(mGid,false, true)
                    }
                }
            })

            mAgentPriceResult.observe(this@AuctionDetailsActivity,object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    if (t!!) {
                        showMToast("代理成功")
                        mViewModel?.getAuctionGoodsDetails(mGid,false, true)
                    }
                }
            })

            mOffAgentPriceResult.observe(this@AuctionDetailsActivity,object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    if (t!!) {
                        showMToast("取消代理成功")
                        mViewModel?.getAuctionGoodsDetails(mGid,false, true)
                    }
                }
            })

            mUpdatePriceResult.observe(this@AuctionDetailsActivity,object : Observer<Boolean> {
                override fun onChanged(t: Boolean?) {
                    if (t!!) {
                        showMToast("更新代理成功")
                        mViewModel?.getAuctionGoodsDetails(mGid,false, true)
                    }
                }
            })

            mRangePrice.observe(this@AuctionDetailsActivity, object : Observer<Map<String,Int>> {
                override fun onChanged(t: Map<String, Int>?) {
                    // The map is only stored; the next getPriceStep call uses it.
                    mPriceStep = t
                }
            })

            mAuctionPriceDiff.observe(this@AuctionDetailsActivity,object : Observer<Int?> {
                override fun onChanged(t: Int?) {
                    // Only the value 1 triggers a reload; null and other values are ignored.
                    if(t!=null && t==1){
                        mViewModel?.getAuctionGoodsDetails(mGid,false,true)
                    }
                }
            })
        }
    }
}
