/*
 * Runs the cashier's payment and top-up requests and publishes each outcome through LiveData for
 * the screen to observe. Each public method shows the inherited loading dialog, builds a HashMap
 * body, and converts it with toRequestBody(true). It then hands that body to the matching
 * CashierModel call together with a time-out lambda, an MConsumer for server replies and an
 * ErrorConsumer for thrown errors. Every path hides the dialog again. Failures publish null to
 * payload-typed fields and false to Boolean fields, so observers must read those values as "no
 * result".
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.OrderPayUpload
import cn.lanrorio.xconline.data.WxPayData
import cn.lanrorio.xconline.extentions.getMessageDigest
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.CashierModel

/**
 * Extends MyOrderViewModel, which supplies loginOverTime, setDialogShow and setToast used
 * throughout this class.
 */
class CashierViewModel : MyOrderViewModel() {

    /**
     * The model is built with the inherited loginOverTime, so the model shares the parent's
     * login-expiry handling instead of creating its own.
     */
    private val mModel = CashierModel(loginOverTime)

    /**
     * Order payment results, one field per channel: the Alipay-named call yields a String, the
     * WeChat-named call a WxPayData, and the balance call only a success flag.
     */
    val mOrderPayResultAli = MutableLiveData<String>()
    val mOrderPayResultWX = MutableLiveData<WxPayData>()
    val mOrderPayResultBalance = MutableLiveData<Boolean>()

    /**
     * Balance top-up results; there is no balance-paid variant here, only the Alipay-named and
     * WeChat-named ones.
     */
    val mBalanceRechargeAli = MutableLiveData<String>()
    val mBalanceRechargeWX = MutableLiveData<WxPayData>()

    /**
     * Quota top-up results, with the same three channels and the same value types as order
     * payment.
     */
    val mQuotaRechargeAli = MutableLiveData<String>()
    val mQuotaRechargeWX = MutableLiveData<WxPayData>()
    val mQuotaRechargeBalance = MutableLiveData<Boolean>()

    /**
     * Password check result: true only when the server accepts the digest sent by checkPayPwd.
     */
    val mCheckPayPwd = MutableLiveData<Boolean>()

    /**
     * 订单支付(支付宝)
     */
    fun orderPayAli(upload: OrderPayUpload) {
        // The dialog is shown before any request data is built; onError, onSuccess and
        // ErrorConsumer.error each turn it off, so every finished request closes it.
        setDialogShow(true)
        // Thirteen fields are copied from upload under fixed keys, and orderPayWX and
        // orderPayBalance build the same map. dc_type is the only field unwrapped, sending its
        // .type rather than the object itself.
        val requestDataBody = HashMap<String, Any>()
        requestDataBody["order_id"] = upload.order_id
        requestDataBody["address_id"] = upload.address_id
        requestDataBody["pay_type"] = upload.pay_type
        requestDataBody["dc_type"] = upload.dc_type.type
        requestDataBody["premium"] = upload.premium
        requestDataBody["order_price"] = upload.order_price
        requestDataBody["zs_price"] = upload.zs_price
        requestDataBody["total_price"] = upload.total_price
        requestDataBody["aert_order_id"] = upload.aert_order_id
        requestDataBody["trade_type"] = upload.trade_type
        requestDataBody["bank_id"] = upload.bank_id
        requestDataBody["pz_img"] = upload.pz_img
        requestDataBody["pay_cost"] = upload.pay_cost
        // Logs the request as JSON before sending; the map is serialised again here only for
        // logging, not for the request body.
        Gson().toJson(requestDataBody).logI("orderPay；：")
        // Arguments in order: the request body, a lambda that shows the time_out string resource,
        // the reply consumer, and the consumer for thrown errors.
        mModel.orderPayAli(
            requestDataBody.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<String>>() {
                // Server-reported failure: null is published first so observers leave any waiting
                // state, then the dialog closes and the server message is toasted with its code.
                override fun onError(code: Int, msg: String?) {
                    mOrderPayResultAli.value = null
                    setDialogShow(false)
                    setToast(msg, code)
                }

                // The dialog closes before the payload is published, so an observer that starts
                // the Alipay flow from this String does so with the dialog already gone.
                override fun onSuccess(data: ResponseData<String>) {
                    setDialogShow(false)
                    mOrderPayResultAli.value = data.data
                }
            },
            object : ErrorConsumer {
                // Thrown errors, as opposed to error replies, get no toast; the user only sees the
                // dialog close and null published, and the message goes to the error log.
                override fun error(error: Throwable) {
                    mOrderPayResultAli.value = null
                    setDialogShow(false)
                    error.message.logE()
                }
            }
        )

    }

    /**
     * 订单支付(微信)
     */
    fun orderPayWX(upload: OrderPayUpload) {
        // Same body and callback layout as orderPayAli; only the model method and the WxPayData
        // response type differ.
        setDialogShow(true)
        val requestDataBody = HashMap<String, Any>()
        requestDataBody["order_id"] = upload.order_id
        requestDataBody["address_id"] = upload.address_id
        requestDataBody["pay_type"] = upload.pay_type
        requestDataBody["dc_type"] = upload.dc_type.type
        requestDataBody["premium"] = upload.premium
        requestDataBody["order_price"] = upload.order_price
        requestDataBody["zs_price"] = upload.zs_price
        requestDataBody["total_price"] = upload.total_price
        requestDataBody["aert_order_id"] = upload.aert_order_id
        requestDataBody["trade_type"] = upload.trade_type
        requestDataBody["bank_id"] = upload.bank_id
        requestDataBody["pz_img"] = upload.pz_img
        requestDataBody["pay_cost"] = upload.pay_cost
        Gson().toJson(requestDataBody).logI("orderPay；：")
        // The reply is typed as WxPayData, and its data field is published unchanged for the
        // WeChat payment step.
        mModel.orderPayWX(
            requestDataBody.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<WxPayData>>() {
                override fun onError(code: Int, msg: String?) {
                    mOrderPayResultWX.value = null
                    setDialogShow(false)
                    setToast(msg, code)
                }

                override fun onSuccess(data: ResponseData<WxPayData>) {
                    setDialogShow(false)
                    mOrderPayResultWX.value = data.data
                }
            },
            object : ErrorConsumer {
                override fun error(error: Throwable) {
                    mOrderPayResultWX.value = null
                    setDialogShow(false)
                    error.message.logE()
                }
            }
        )

    }

    /**
     * 订单支付(余额)
     */
    fun orderPayBalance(upload: OrderPayUpload) {
        // Same body as the other order methods, but the reply payload is not used; only success or
        // failure is reported.
        setDialogShow(true)
        val requestDataBody = HashMap<String, Any>()
        requestDataBody["order_id"] = upload.order_id
        requestDataBody["address_id"] = upload.address_id
        requestDataBody["pay_type"] = upload.pay_type
        requestDataBody["dc_type"] = upload.dc_type.type
        requestDataBody["premium"] = upload.premium
        requestDataBody["order_price"] = upload.order_price
        requestDataBody["zs_price"] = upload.zs_price
        requestDataBody["total_price"] = upload.total_price
        requestDataBody["aert_order_id"] = upload.aert_order_id
        requestDataBody["trade_type"] = upload.trade_type
        requestDataBody["bank_id"] = upload.bank_id
        requestDataBody["pz_img"] = upload.pz_img
        requestDataBody["pay_cost"] = upload.pay_cost
        Gson().toJson(requestDataBody).logI("orderPay；：")
        // The reply is typed as ResponseData<Any> because its contents are never read.
        mModel.orderPayBalance(
            requestDataBody.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<Any>>() {
                override fun onError(code: Int, msg: String?) {
                    mOrderPayResultBalance.value = false
                    setDialogShow(false)
                    setToast(msg, code)
                }

                // Any reply that reaches onSuccess counts as paid, so true is published whatever
                // data holds.
                override fun onSuccess(data: ResponseData<Any>) {
                    setDialogShow(false)
                    mOrderPayResultBalance.value = true
                }
            },
            object : ErrorConsumer {
                // Both failure paths publish false, so an observer cannot tell a rejected payment
                // from a network or parsing error by the value alone.
                override fun error(error: Throwable) {
                    mOrderPayResultBalance.value = false
                    setDialogShow(false)
                    error.message.logE()
                }
            }
        )

    }

    /**
     * 余额充值(支付宝)
     */
    fun balanceRechargeAli(amount: Double) {
        setDialogShow(true)
        val requestDataBody = HashMap<String, Any>()
        // This method sends pay_type 2, the same value quotaRechargeAli sends. bank_id and pz_img
        // are always sent as empty strings, while order payment passes them through from upload.
        requestDataBody["pay_type"] = 2
        // amount goes into the body as a Double exactly as passed in; no rounding or range check
        // is done here.
        requestDataBody["amount"] = amount
        requestDataBody["bank_id"] = ""
        requestDataBody["pz_img"] = ""
        mModel.balanceRechargeAli(
            requestDataBody.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<String>>() {
                override fun onError(code: Int, msg: String?) {
                    mBalanceRechargeAli.value = null
                    setDialogShow(false)
                    setToast(msg, code)
                }

                override fun onSuccess(data: ResponseData<String>) {
                    setDialogShow(false)
                    mBalanceRechargeAli.value = data.data
                }
            },
            object : ErrorConsumer {
                override fun error(error: Throwable) {
                    mBalanceRechargeAli.value = null
                    setDialogShow(false)
                    "余额充值 ${error.message}".logE()
                }
            }
        )

    }

    /**
     * 余额充值(微信)
     */
    fun balanceRechargeWX(amount: Double) {
        setDialogShow(true)
        val requestDataBody = HashMap<String, Any>()
        // This method sends pay_type 1, matching quotaRechargeWX. The rest of the body has the
        // same shape as balanceRechargeAli.
        requestDataBody["pay_type"] = 1
        requestDataBody["amount"] = amount
        requestDataBody["bank_id"] = ""
        requestDataBody["pz_img"] = ""
        mModel.balanceRechargeWX(
            requestDataBody.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<WxPayData>>() {
                override fun onError(code: Int, msg: String?) {
                    mBalanceRechargeWX.value = null
                    setDialogShow(false)
                    setToast(msg, code)
                }

                override fun onSuccess(data: ResponseData<WxPayData>) {
                    setDialogShow(false)
                    // The WxPayData payload is published as is for the caller to start the WeChat
                    // payment.
                    mBalanceRechargeWX.value = data.data
                }
            },
            object : ErrorConsumer {
                override fun error(error: Throwable) {
                    mBalanceRechargeWX.value = null
                    setDialogShow(false)
                    "额度充值 ${error.message}".logE()
                }
            }
        )

    }

    /**
     * 额度充值(微信)
     */
    fun quotaRechargeWX(quotaNum: Double) {
        setDialogShow(true)
        val requestDataBody = HashMap<String, Any>()
        // The quota body holds only pay_type and quota_num; unlike the balance top-up, no bank_id
        // or pz_img keys are sent.
        requestDataBody["pay_type"] = 1
        requestDataBody["quota_num"] = quotaNum
        mModel.quotaRechargeWX(
            requestDataBody.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<WxPayData>>() {
                override fun onError(code: Int, msg: String?) {
                    mQuotaRechargeWX.value = null
                    setDialogShow(false)
                    setToast(msg, code)
                }

                override fun onSuccess(data: ResponseData<WxPayData>) {
                    setDialogShow(false)
                    mQuotaRechargeWX.value = data.data
                }
            },
            object : ErrorConsumer {
                override fun error(error: Throwable) {
                    mQuotaRechargeWX.value = null
                    setDialogShow(false)
                    "额度充值 ${error.message}".logE()
                }
            }
        )

    }

    /**
     * 额度充值(余额)
     */
    fun quotaRechargeBalance(quotaNum: Double) {
        setDialogShow(true)
        val requestDataBody = HashMap<String, Any>()
        // This method sends pay_type 3, a value no other method in this class uses; the result is
        // a Boolean because the reply data is ignored.
        requestDataBody["pay_type"] = 3
        requestDataBody["quota_num"] = quotaNum
        mModel.quotaRechargeBalance(
            requestDataBody.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<Any>>() {
                override fun onError(code: Int, msg: String?) {
                    mQuotaRechargeBalance.value = false
                    setDialogShow(false)
                    setToast(msg, code)
                }

                override fun onSuccess(data: ResponseData<Any>) {
                    setDialogShow(false)
                    // As with orderPayBalance, reaching onSuccess alone sets the flag to true.
                    mQuotaRechargeBalance.value = true
                }
            },
            object : ErrorConsumer {
                override fun error(error: Throwable) {
                    mQuotaRechargeBalance.value = false
                    setDialogShow(false)
                    "额度充值 ${error.message}".logE()
                }
            }
        )

    }

    /**
     * 额度充值(支付宝)
     */
    fun quotaRechargeAli(quotaNum: Double) {
        setDialogShow(true)
        val requestDataBody = HashMap<String, Any>()
        // This method sends pay_type 2 like balanceRechargeAli, but with quota_num instead of
        // amount as the quantity key.
        requestDataBody["pay_type"] = 2
        requestDataBody["quota_num"] = quotaNum
        mModel.quotaRechargeAli(
            requestDataBody.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<String>>() {
                override fun onError(code: Int, msg: String?) {
                    mQuotaRechargeAli.value = null
                    setDialogShow(false)
                    setToast(msg, code)
                }

                override fun onSuccess(data: ResponseData<String>) {
                    setDialogShow(false)
                    mQuotaRechargeAli.value = data.data
                }
            },
            object : ErrorConsumer {
                override fun error(error: Throwable) {
                    mQuotaRechargeAli.value = null
                    setDialogShow(false)
                    "额度充值 ${error.message}".logE()
                }
            }
        )

    }

    /**
     * 验证支付密码
     */
    fun checkPayPwd(pwd: String) {
        setDialogShow(true)
        val requestDataBody = HashMap<String, Any>()
        // The map holds the result of getMessageDigest applied to pwd, not pwd itself, so the body
        // carries only that derived string.
        requestDataBody["pay_passwd"] = pwd.getMessageDigest()
        mModel.checkPayPwd(
            requestDataBody.toRequestBody(true),
            { setToast(R.string.time_out) },
            object : MConsumer<ResponseData<Any>>() {
                override fun onError(code: Int, msg: String?) {
                    mCheckPayPwd.value = false
                    setDialogShow(false)
                    setToast(msg, code)
                }

                // Any successful reply means the password was accepted. Both failure paths publish
                // false, so a wrong password and a network error look the same to observers.
                override fun onSuccess(data: ResponseData<Any>) {
                    setDialogShow(false)
                    mCheckPayPwd.value = true
                }
            },
            object : ErrorConsumer {
                override fun error(error: Throwable) {
                    mCheckPayPwd.value = false
                    setDialogShow(false)
                    error.message.logE()
                }
            }
        )
    }
}
