/*
 * Sends the cashier's payment and recharge requests through HttpRepository and hands each result
 * to caller-supplied consumers. Each of the nine methods follows the same steps: it passes
 * networkErrorHandle to getApiClassWithNetwork, calls the matching endpoint with the given
 * RequestBody, applies transformThreadAndFlatMapLogin with the shared overTime LiveData, and
 * subscribes su and error. Apart from overTime, the model holds no state of its own.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.data.WxPayData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData

import okhttp3.RequestBody

/**
 * overTime belongs to the caller, and every request passes it to transformThreadAndFlatMapLogin,
 * so all nine calls report into the same LiveData.
 */
class CashierModel(private val overTime: MutableLiveData<Boolean>) : BaseModel(){

    //账户充值阿里
    fun balanceRechargeAli(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<String>>,
        error: ErrorConsumer
    ) {
        // The lambda gets the API object as it, and runs only if getApiClassWithNetwork invokes
        // it.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // subscribe starts the request; the Ali variants hand su a ResponseData carrying a
            // String payload.
            it.balanceRechargeAli(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        })
    }

    //账户充值微信
    fun balanceRechargeWX(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<WxPayData>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // This differs from the Ali variant only in its endpoint and its WxPayData payload
            // type.
            it.balanceRechargeWX(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        })
    }

    //检查支付密码
    fun checkPayPwd(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // su receives ResponseData<Any>, so the consumer must cast any payload it reads.
            it.checkPayPwd(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        })
    }

    //订单支付阿里
    fun orderPayAli(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<String>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // This has the same shape as balanceRechargeAli, but the RequestBody goes to the order
            // payment endpoint.
            it.orderPayAli(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        })
    }

    //订单支付余额
    fun orderPayBalance(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // As with checkPayPwd, the payload type is Any.
            it.orderPayBalance(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        })
    }

    //订单支付微信
    fun orderPayWX(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<WxPayData>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            it.orderPayWX(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        })
    }

    //额度充值阿里
    fun quotaRechargeAli(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<String>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // The quota recharge methods mirror the order payment ones, in the same Ali, balance
            // and WX forms.
            it.quotaRechargeAli(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        })
    }

    //额度充值余额
    fun quotaRechargeBalance(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            it.quotaRechargeBalance(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        })
    }

    //额度充值微信
    fun quotaRechargeWX(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<WxPayData>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, {
            // This is the last WX variant; all three WX methods share the WxPayData consumer type.
            it.quotaRechargeWX(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        })
    }


}
