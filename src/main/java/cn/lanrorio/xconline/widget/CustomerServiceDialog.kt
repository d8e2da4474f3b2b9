/*
 * Shows a web page inside a bottom-sheet dialog, with a progress bar over it. initView looks up
 * both views in mDialogView, configures the WebView through initWeb and then loads the page, so
 * initWeb must only run once the two lateinit fields are assigned. The two web clients together
 * show and hide the progress bar, and the fragment's pause, resume and destroy callbacks are
 * passed on to the WebView.
 */
package cn.lanrorio.xconline.widget

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.logE

class CustomerServiceDialog : BaseBottomSheetDialogFragment() {

    private lateinit var mWb: WebView
    private lateinit var mPb: ProgressBar

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb() {
        mWb.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            setSupportZoom(true)
            setDisplayZoomControls(false)
            cacheMode = WebSettings.LOAD_DEFAULT
            setAppCacheEnabled(true)
            allowFileAccess = false
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // The bar is shown whenever a page starts loading, and the chrome client below hides it
        // again once progress reaches 100.
        mWb.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mPb.visibility = View.VISIBLE
            }

            // Cancelling the handler stops the load on any certificate error instead of
            // proceeding.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            // Returning true on every path means the WebView never navigates on its own: http and
            // https links are loaded again into this same view, and any other scheme goes to the
            // system as a browsable VIEW intent.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if ((url?.startsWith("http://") == true) || (url?.startsWith("https://") == true)) {
                    view?.loadUrl(url)
                } else {
                    try {
                        //系统识别不了的scheme或页面，则尝试根据intent唤起app，如果已经安装则打开，没有安装就崩溃
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing component and selector leaves the parsed URI, the action and
                        // the category as the only things that pick the target app.
                        intent.component = null
                        intent.selector = null
                        // startActivity throws when no installed app can handle the URI, and the
                        // catch below then only logs the URL and the error message.
                        startActivity(intent)
                    } catch (e: Exception) {
                        "未安装相应app，$url${e.message}".logE()
                    }
                }
                return true
            }
        }
        mWb.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    mPb.visibility = View.GONE
                }
            }
            // Cancelling the result answers every JavaScript confirm() as if cancel were pressed,
            // and no dialog is shown.
            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                result?.cancel()
                return true
            }
        }
    }

    override fun initView() {
        super.initView()
        mWb = mDialogView.findViewById(R.id.webview_customer_service)
        mPb = mDialogView.findViewById(R.id.web_pb_customer_service)
        initWeb()
        mWb.loadUrl("https://service-desk.example/im_client/?web_plugin_id=YOUR_PLUGIN_ID")
    }


    override fun providerLayout() = R.layout.dialog_customer_service

    /**
     * The WebView is taken out of its parent before destroy() is called.
     */
    override fun onDestroy() {
        if (mWb.parent != null) {
            (mWb.parent as ViewGroup).removeView(mWb)
        }
        mWb.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mWb.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWb.onResume()
    }

    companion object {
        fun newInstance(): CustomerServiceDialog {
            return CustomerServiceDialog()
        }
    }
}
