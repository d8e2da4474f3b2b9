/*
 * Wraps the account-security network calls: exchanging a WeChat authorization code for an openid,
 * deleting the account, setting passwords, changing the bound phone, and binding or unbinding
 * third-party accounts. Each method gets the API class from HttpRepository through
 * getApiClassWithNetwork, which is also given networkErrorHandle. Inside the lambda it builds the
 * request, applies a threading extension and subscribes the caller's su and error consumers. Every
 * call except the openid lookup also shares the overTime LiveData.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.extentions.transformThread
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * overTime comes from the owner and is handed to transformThreadAndFlatMapLogin in every
 * login-checked call, so the owner can observe it.
 */
class AccountSafetyModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {
    //获取微信openid
    fun getWxOpenId(
        code: String,
        networkErrorHandle: () -> Unit,
        su: MConsumer<Map<String, String>>,
        error: ErrorConsumer
    ) =
        HttpRepository.getInstance().getApiClassWithNetwork(
            networkErrorHandle,
            {
                // The URL is built from the app's WeChat id and secret plus code, which is
                // appended as given, without URL encoding. Only transformThread is used, so
                // overTime plays no part here.
                it.getWxOpenId(
                    "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                            + App.instance.getWeChatId()
                            + "&secret=" + App.instance.getWeSecret()
                            + "&code=" + code
                            + "&grant_type=authorization_code"
                ).transformThread()
                    .subscribe(su, error)
            })
    //注销
    fun destroyAccount(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) =
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // info is forwarded unchanged, so the caller builds the request body. The method
            // returns whatever getApiClassWithNetwork returns.
            it.destroyAccount(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })

    //设置或者修改登录密码
    fun setLoginPassWord(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) =
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // Serves both first-time setting and changing, since the same body-driven call handles
            // both.
            it.setLoginPassWord(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })

    //设置或者修改支付密码
    fun setPayPassWord(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) =
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // Follows the same pipeline as the login password, against the payment-password
            // endpoint.
            it.setPayPassWord(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })

    //修改绑定手机号
    fun replacePhone(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) =
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // Any checks on the new number have to be carried in info, because nothing is checked
            // here.
            it.replacePhone(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })

    //第三方账户绑定或解绑
    fun bindOrUnbound(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) =
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // Whether this binds or unbinds depends only on the contents of info.
            it.bindOrUnbound(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })


}
