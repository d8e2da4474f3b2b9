/*
 * Copies the server-signed WxPayData fields into a WeChat PayReq and sends it through an API built
 * from the app context and the app's WeChat id.
 */
package cn.lanrorio.xconline.thirdpay

import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.data.WxPayData
import cn.lanrorio.xconline.extentions.logI
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatHelper {

    fun pay(data: WxPayData): Boolean {
        val api = WXAPIFactory.createWXAPI(App.instance, App.instance.getWeChatId()) //appid
        val req = PayReq()
        data.logI("微信支付参数")
        req.appId = data.appid
        req.timeStamp = data.timestamp.toString()
        req.partnerId = data.partnerid
        req.nonceStr = data.noncestr
        req.packageValue = data.`package`
        req.prepayId = data.prepayid
        req.sign = data.sign

        // The Boolean only reports whether the request was handed to WeChat, not whether the
        // payment succeeded.
        return api.sendReq(req)

    }
}
