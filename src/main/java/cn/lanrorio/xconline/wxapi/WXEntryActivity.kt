/*
 * Receives the WeChat open SDK's callbacks. onCreate and onNewIntent pass the intent to the SDK,
 * which calls onReq or onResp, and every path ends by finishing the activity. A granted sign-in
 * forwards its code to the screen chosen by the companion's whereFrom.
 */
package cn.lanrorio.xconline.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.mvvm.view.activity.AccountSafetyActivity
import cn.lanrorio.xconline.mvvm.view.activity.LoginActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调: 授权得到的 code 交给发起授权的页面 (whereFrom), 由其 onNewIntent 换取 openid
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private val mApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, App.instance.getWeChatId(), false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent returns false for an intent the SDK cannot dispatch, and in that case the
        // screen closes at once.
        if (!mApi.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!mApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Only a granted sign-in carries a code; a cancelled or denied one just closes.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Any whereFrom value other than FROM_ACCOUNT_SAFETY, including the default, sends the
            // code to LoginActivity. The value is shared by the whole process and stays until it
            // is set again.
            val target = if (whereFrom == FROM_ACCOUNT_SAFETY) AccountSafetyActivity::class.java else LoginActivity::class.java
            startActivity(Intent(this, target).apply {
                // When the target is already on the stack, CLEAR_TOP together with SINGLE_TOP
                // delivers this intent to that instance's onNewIntent instead of creating a second
                // instance.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("is_from", true)
                putExtra("we_chat_code", resp.code)
            })
        }
        finish()
    }

    companion object {
        const val FROM_LOGIN = 1
        const val FROM_ACCOUNT_SAFETY = 2

        /**
         * 发起微信授权的页面: 1 登录, 2 账号与安全 (绑定)
         */
        var whereFrom = FROM_LOGIN
    }
}
