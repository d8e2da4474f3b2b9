/*
 * Shows an auction item's description in a WebView inside a pull-to-refresh layout. The goods id
 * comes from the fragment arguments and is sent to the view model's getAuctionIntroduce on load
 * and on each pull-down refresh. The value observed from mAuctionGoodsDesc is then either loaded
 * as a URL or wrapped into an HTML page. WebView settings and clients are installed when the
 * widgets are set up, and the WebView's pause and resume follow the fragment's. Every view lookup
 * uses requireView(), so these callbacks must run only while the fragment's view exists.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.dpToPx
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.mvvm.viewmodel.HotAuctionViewModel

import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HotAuctionGoodsDescFragment : BaseFragment<HotAuctionViewModel>() {
    /**
     * Empty until getBundleData reads the argument, and it stays empty if the argument is missing.
     */
    private var mGoodsId: String = ""

    companion object {
        private const val HOT_AUCTION_GOODS_LIST_ID = "goods_list_id"

        /**
         * The id is stored in the arguments Bundle, which survives fragment recreation, so
         * getBundleData can read it back later.
         */
        fun newInstance(id: String) =
            HotAuctionGoodsDescFragment().apply {
                arguments = Bundle().apply {
                    putString(HOT_AUCTION_GOODS_LIST_ID, id)
                }
            }
    }

    /**
     * Inserts the given markup unchanged after a style block that makes images fill the width at
     * their own aspect ratio, sets 15px margins and sets a font size of 16 converted by dpToPx.
     */
    private fun html(s: String): String {
        val style =
            "<style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:15px;margin-left:15px;margin-top:15px;margin-bottom:15px;font-size:" + (
                16
            ).dpToPx() + "px;}</style>"
        return "<html><header>" + style + "</header>" + s + "</body></html>"
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb() {
        val mSetting = requireView().findViewById<WebView>(R.id.web_hot_auction_goods_desc).settings
        mSetting.javaScriptEnabled = true // 开启js 的支持
        // Wide viewport together with overview mode makes the page fit the screen width when it
        // first loads.
        mSetting.useWideViewPort = true
        mSetting.loadWithOverviewMode = true
        // Built-in zoom with displayZoomControls off allows pinch zoom without showing on-screen
        // zoom buttons.
        mSetting.builtInZoomControls = true //支持缩放
        mSetting.setSupportZoom(true)
        mSetting.displayZoomControls = false
        mSetting.cacheMode = WebSettings.LOAD_DEFAULT; // 缓存模式
        mSetting.setAppCacheEnabled(true)
        mSetting.allowFileAccess = false //禁止访问文件
        mSetting.domStorageEnabled = true
        mSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING // 支持内容重新布局
        //https 页面可混合加载 http 图片，不加载 http 脚本
        mSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        requireView().findViewById<WebView>(R.id.web_hot_auction_goods_desc).webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url?.startsWith("http://") == true || url?.startsWith("https://") == true
                    ) {
                        //处理http和https开头的url
                        view?.loadUrl(url)
                    } else {
                        // If no app can handle the scheme, startActivity throws, and the exception
                        // is only logged, so the page stays as it is.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing component and selector leaves the choice of activity to the
                            // action, the BROWSABLE category and the URI.
                            intent.component = null
                            intent.selector = null
                            startActivity(intent)
                        } catch (e: Exception) {
                            logE("未安装相应app，$url${e.message}")
                        }
                    }
                    return true
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Cancelling means a page with a certificate error is not loaded.
                    handler?.cancel()
                }
            }
        requireView().findViewById<WebView>(R.id.web_hot_auction_goods_desc).webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {

                }

                override fun onJsConfirm(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    // JavaScript confirm dialogs are answered as cancelled without showing
                    // anything, and returning true tells the WebView the dialog was handled.
                    result?.cancel()
                    return true
                }
            }
    }

    private fun loadUrl(url: String) {
        // Any value starting with "http" counts as a URL, which covers both http and https.
        // Everything else is rendered as HTML through html() with no base or history URL.
        if (url.startsWith("http")) {
            requireView().findViewById<WebView>(R.id.web_hot_auction_goods_desc)
                .loadUrl(url)
        } else {
            requireView().findViewById<WebView>(R.id.web_hot_auction_goods_desc)
                .loadDataWithBaseURL(
                    null,
                    html(url),
                    "text/html",
                    "utf-8",
                    null
                )
        }
    }

    override fun providerLayoutId(): Int {
        return R.layout.fragment_hot_auction_goods_desc
    }

    override fun providerViewModel(): Class<HotAuctionViewModel> {
        return HotAuctionViewModel::class.java
    }

    override fun getBundleData() {
        // Falls back to an empty id when no argument was passed, so getAuctionIntroduce never
        // receives null.
        mGoodsId = arguments?.getString(HOT_AUCTION_GOODS_LIST_ID) ?: ""
    }

    override fun initWidget() {
        super.initWidget()
        // Only pull-down refresh is used, so load-more is switched off.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_goods_desc).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_goods_desc).setOnRefreshListener { mViewModel?.getAuctionIntroduce(mGoodsId) }
        initWeb()
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mAuctionGoodsDesc?.observe(this, Observer {
            // The refresh indicator is stopped before the null check, so a null value still ends
            // the spinner. Only non-null values reach loadUrl.
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_goods_desc).finishRefresh()
            if (it != null) loadUrl(it)
        })
    }

    override fun loadData() {
        super.loadData()
        mViewModel?.getAuctionIntroduce(mGoodsId)
    }

    override fun onPause() {
        super.onPause()
        // Pausing the WebView along with the fragment lets it suspend its processing while hidden,
        // and onResume below restarts it.
        requireView().findViewById<WebView>(R.id.web_hot_auction_goods_desc).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.web_hot_auction_goods_desc).onResume()
    }
}
