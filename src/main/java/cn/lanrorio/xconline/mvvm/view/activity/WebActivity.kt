/*
 * Shows either a web page or a wrapped HTML fragment in a WebView, with a toolbar title, a
 * progress bar, an optional share button and an optional reply button. initWidget reads the args
 * that getBundleData took from the intent. It uses them to set the title, load the content and
 * decide which buttons to show. The WebViewClient and WebChromeClient set up in initWeb handle
 * navigation, SSL errors, progress, titles, location prompts, JS dialogs and file picking. A
 * file-chooser callback waits in uploadMessage until onActivityResult answers it, and the
 * lifecycle overrides pass pause, resume and destroy on to the WebView.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.extentions.dpToPx
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.extentions.toast
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import cn.lanrorio.xconline.widget.ShareDialog

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.synthetic.main.activity_web.*

/**
 * @desc: 详情界面
 */
class WebActivity : BaseActivity<BaseViewModel>() {

    // Stays null when reading the intent failed. Every use goes through ?., so a null value leaves
    // the screen with no title, no loaded page and no bottom or share button.
    private var args: WebArgs? = null

    override fun getBundleData() {
        try {
            val intent = intent
            // Any exception here is only logged and args stays null, so a bad intent opens an
            // empty page instead of crashing.
            args = WebArgs.deserializeFrom(intent)
        } catch (e: Exception) {
            "web intent error, msg = $e".logE()
        }
    }

    override fun initWidget() {
        // iv_back goes through onBackPressed, so it first walks back through WebView history.
        // iv_close and iv_back_circle finish the screen at once, whatever the history.
        val clickListener = View.OnClickListener { view ->
            if (view == iv_back) {
                onBackPressed()
            } else if (view == iv_close) {
                finish()
            } else if (view == iv_back_circle) {//圆布局的返回按钮
                finish()
            } else if (view == web_share_top_toolbar) {
                // mShareDialog is lazy, so the dialog is built the first time the share button is
                // tapped.
                mShareDialog.show(supportFragmentManager, "mShareDialog")
            }
        }
        setOnClickListener(iv_back, iv_close, iv_back_circle, web_share_top_toolbar, listener = clickListener)
        initWeb()
        args?.let {
            showTitle(it.title)//详情的标题
            loadUrl(it.url)

            // A null send_user becomes an empty string, so the reply screen always gets a non-null
            // value under that key.
            showBottomBtn(it.id, it.title, it.send_user ?: "")

            //是否显示分享按钮（显示默认的分享布局）
            if (it.showShare) {
                web_share_top_toolbar.visibility = View.VISIBLE
            }
        }
    }

    private fun showBottomBtn(id: Int, title: String, send_user: String) {
        // An id of 0 means there is nothing to reply to, so the button keeps its layout visibility
        // and gets no listener.
        if (id == 0) return
        bottom_btn_web_activity.visibility = View.VISIBLE
        bottom_btn_web_activity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ReplyMsgActivity receives the message id, sender and title under the keys "id",
                // "send_user" and "mtitle".
                this@WebActivity.startActivityWithBundle(ReplyMsgActivity::class.java,
                    Bundle().apply {
                        putInt("id", id)
                        putString("send_user", send_user)
                        putString("mtitle", title)
                    }
                )
            }

        })
    }

    private fun showTitle(title: String) {
        tv_title.text = title
    }

    //分享对话框
    private val mShareDialog by lazy {
        // Both WeChat callbacks share the current args through shareWX and differ only in the
        // SHARE_MEDIA platform passed.
        ShareDialog.newInstance(object : ShareDialog.ShareDialogListener {
            override fun onWXCircleClick() {//分享到微信朋友圈
                shareWX(SHARE_MEDIA.WEIXIN_CIRCLE)
            }

            override fun onWXFriendsClick() {//分享到微信好友界面
                shareWX(SHARE_MEDIA.WEIXIN)
            }

            override fun onQQCircleClick() {//TODO：分享到QQ的功能

            }
        })
    }

    //配置webView
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb() {
        wb_content.apply {
            settings.apply {
                // JavaScript and DOM storage are on and file access is off. Mixed-content
                // compatibility mode lets an HTTPS page load some HTTP resources.
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                builtInZoomControls = true
                setSupportZoom(true)
                displayZoomControls = false
                cacheMode = WebSettings.LOAD_DEFAULT
                setAppCacheEnabled(true)
                setAllowFileAccess(false)
                domStorageEnabled = true
                layoutAlgorithm = android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }

        //H5界面设置WebViewClient回调
        wb_content.apply {
            webViewClient = object : WebViewClient() {
                //访问链接之前调用该方法
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    web_pb.visibility = View.VISIBLE//显示进度条
                }

                // Cancelling the handler aborts the load on any SSL error, so a page with a
                // certificate problem is never shown.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    handler?.cancel()
                }

                //所有在H5加载的链接都会调用该方法实现跳转
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // http and https links load in this same WebView. Any other scheme is handed
                    // to the system through ACTION_VIEW, and if no app can open it the exception
                    // is only logged. Returning true in both cases stops the WebView from handling
                    // the link itself.
                    if ((url?.startsWith("http://") == true) || url?.startsWith("https://") == true) {
                        view?.loadUrl(url)
                    } else {
                        try {
                            //交由系统中对应的应用打开
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) {
                            "未安装相应app，$url${e.message}".logE()
                        }
                    }
                    return true
                }
            }//wb_content.webViewClient
        }

        //当加载页面的进度发生变化时调用
        wb_content.apply {
            webChromeClient = object : WebChromeClient() {
                override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                    // The page's location request is answered from the dialog. OK grants it, and
                    // Cancel or dismissing denies it. The last argument, false, means the choice
                    // is not remembered for later requests.
                    AlertDialog.Builder(this@WebActivity)
                        .setMessage("$origin 请求获取您的位置")
                        .setPositiveButton(android.R.string.ok) { _, _ -> callback?.invoke(origin, true, false) }
                        .setNegativeButton(android.R.string.cancel) { _, _ -> callback?.invoke(origin, false, false) }
                        .setOnCancelListener { callback?.invoke(origin, false, false) }
                        .show()
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // At 100 the bar is hidden but still updated. onPageStarted shows it again for
                    // the next page.
                    if (newProgress == 100) {
                        web_pb.visibility = View.GONE//加载完就隐藏进度条
                    }
                    web_pb.progress = newProgress//实时显示加载进度
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // The page title replaces the toolbar title only when args has an empty title;
                    // a null args never matches. Titles that contain "404" or start with "http",
                    // such as a bare URL, are ignored. For example, an args title of "" and a page
                    // title of "Help" show "Help", while an args title of "Notice" keeps "Notice".
                    if (!title.isNullOrEmpty()
                        && !title.contains("404") && !title.startsWith("http")
                        && args?.title?.isEmpty() == true
                    ) {
                        showTitle(title)
                    }
                    super.onReceivedTitle(view, title)
                }

                override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                    // A request that is still open is answered with null first, so the earlier
                    // callback is settled before the new one takes its place.
                    if (uploadMessage != null) {
                        uploadMessage?.onReceiveValue(null)
                        uploadMessage = null
                    }
                    uploadMessage = filePathCallback
                    val intent = fileChooserParams?.createIntent()
                    try {
                        // Request code 100 ties this picker to onActivityResult. A null or
                        // unlaunchable intent throws. The catch then clears the callback and
                        // returns false, telling the WebView no chooser was shown.
                        startActivityForResult(intent, 100)
                        return true
                    } catch (e: Exception) {
                        uploadMessage = null
                        toast("Cannot Open File Chooser")
                        return false
                    }
                }

                // Alerts are accepted silently with no dialog shown. Returning true stops the
                // WebView from showing its own dialog.
                override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    result?.confirm()
                    return true
                }

                override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    // Every JS confirm() is cancelled without asking, so the page always sees
                    // false.
                    result?.cancel()
                    return true
                }
            }//wb_content.webChromeClient = object : WebChromeClient()
        }
    }

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun setHomeAsUpEnabled() = true

    // Holds the page's file-chooser callback from onShowFileChooser until onActivityResult answers
    // it. It is null when no request is open.
    var uploadMessage: ValueCallback<Array<Uri>>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 100) {
            if (null == uploadMessage) return
            var result: Array<Uri>? = null
            // Only intent.data is read, wrapped in a one-element array. A cancelled picker or a
            // missing Uri sends null, which tells the page no file was chosen.
            result = intent?.data?.let { arrayOf(it) }
            uploadMessage?.onReceiveValue(result)
            uploadMessage = null
        }
    }

    override fun providerLayoutId() = R.layout.activity_web

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back walks through the WebView history first and leaves the screen only when there is no
        // earlier page.
        if (wb_content.canGoBack()) {
            wb_content.goBack()
        } else super.onBackPressed()
    }

    override fun isSetInnerLayoutFullScreen(): Boolean {
        try {
            // 全屏截长图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // enableSlowWholeDocumentDraw only takes effect if called before any WebView is
                // created, so that the whole document, not just the visible part, can be drawn for
                // long screenshots. Errors are logged and the base result is still returned.
                WebView.enableSlowWholeDocumentDraw()
            }
        } catch (e: Exception) {
            "enableSlowWholeDocumentDraw has some error, e = ${e.message}".logE()
        }
        return super.isSetInnerLayoutFullScreen()
    }

    override fun onDestroy() {
        // The WebView is detached from its parent before destroy() so it is no longer part of the
        // view tree when it is torn down.
        if (wb_content.parent != null) {
            (wb_content.parent as ViewGroup).removeView(wb_content)
        }
        wb_content.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing the WebView with the screen stops its background work, and onResume restarts it.
        wb_content.onPause()
    }

    override fun onResume() {
        super.onResume()
        wb_content.onResume()
    }

    //加载URL
    private fun loadUrl(url: String) {
        // A string starting with "http" is loaded as a URL. Anything else is taken as an HTML body
        // fragment, wrapped by html() and loaded with a null base URL. For example, "<p>Hi</p>"
        // becomes a styled page holding that paragraph.
        if (url.startsWith("http")) {
            wb_content.loadUrl(url)
        } else {
            wb_content.loadDataWithBaseURL(null, html(url), "text/html", "utf-8", null)
        }
    }

    /**
     * 封装content
     */
    private fun html(html: String): String {
        // Images are scaled to full width, and the body gets 15px margins. The font size is
        // args.textSize, or 8 when args is null, passed through dpToPx and written as px.
        return "<html><header>" +
                "<style type=\"text/css\"> img {" +
                "width:100%;height:auto;}" +
                "body {" +
                "margin-right:15px;" +
                "margin-left:15px;" +
                "margin-top:15px;" +
                "margin-bottom:15px;" +
                "font-size:" + (args?.textSize ?: 8).dpToPx() + "px;" +
                "}</style>" +
                "</header>" +
                html +
                "</body>" +
                "</html>"
    }

    //分享到微信(朋友圈、好友界面)
    fun shareWX(platform: SHARE_MEDIA) {//platform：平台
        // Shares the page as a web link. The title falls back to the app name, the thumbnail to
        // the launcher icon when img is null or empty, and the description to an empty string.
        ShareAction(this)
            .setPlatform(platform)
            .withMedia(UMWeb(args?.url.toString()).apply {
                title = args?.title ?: getString(R.string.app_name)
                thumb = if (args?.img.isNullOrEmpty()) {
                    UMImage(this@WebActivity, R.mipmap.ic_launcher)
                } else {
                    UMImage(this@WebActivity, args?.img ?: "")
                }
                description = args?.link_text ?: ""
            })
            .share()
    }

    // Each URL is a getter, so it is rebuilt from HttpRepository.baseUrl on every read and follows
    // any change to it. appServiceOnline is a plain var that does not depend on baseUrl. URLs
    // ending in "=" or "?" expect the caller to append a value, for example expressUrl + "123".
    companion object {
        //买卖要求：个人客戶登記开关和操作指引
        val individualUrl get() = "${HttpRepository.baseUrl}app/individual"
        //服务协议
        val userprotocolUrl get() = "${HttpRepository.baseUrl}app/userprotocol"
        //联系我们
        val lxwmUrl get() = "${HttpRepository.baseUrl}app/lxwm"
        //关于我们
        val aboutusUrl get() = "${HttpRepository.baseUrl}app/aboutus"
        //常见问题
        val cywtUrl get() = "${HttpRepository.baseUrl}app/cywt"
        //奖金返点
        val jjfdUrl get() = "${HttpRepository.baseUrl}app/jjfd"
        val yfbzUrl get() = "${HttpRepository.baseUrl}app/yfbz"
        //物流信息
        val expressUrl get() = "${HttpRepository.baseUrl}app/express?id="
        //租鑫通查询
        val zxtUrl get() = "${HttpRepository.baseUrl}app/zxt?kword="
        //app分享获取链接
        val appShareUrl get() = "${HttpRepository.baseUrl}app/app_share"
        //商品分享获取链接
        val appGoodsShareUrl get() = "${HttpRepository.baseUrl}app/goods_share"
        val appASGzysxUrl get() = "${HttpRepository.baseUrl}app/asgzysx"
        val gsdzUrl get() = "${HttpRepository.baseUrl}app/gsdz"
        //付款帐号
        val gszhUrl get() = "${HttpRepository.baseUrl}app/gszh"
        //客服在线
        var appServiceOnline = "https://support.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID"
        //价格走势图
        val appPriceCurve get() = "${HttpRepository.baseUrl}html/index.html?gid="
        //跳转的资产页面
        val search2 get() = "${HttpRepository.baseUrl}html/search2.html?"
        //跳转的负债页面
        val search1 get() = "${HttpRepository.baseUrl}html/search1.html?"
    }
}
