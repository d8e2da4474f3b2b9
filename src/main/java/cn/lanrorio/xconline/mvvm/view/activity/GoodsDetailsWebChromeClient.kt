/*
 * Declines every JavaScript confirm dialog from the details web view without showing one, and
 * ignores load progress.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * 商品详情JS监听
 */
class GoodsDetailsWebChromeClient : WebChromeClient() {

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // Cancelling makes the page's confirm() return false.
        result?.cancel()
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
    }

}
