/*
 * Sends two bank-transfer payments, a balance top-up and an order payment, and turns a picked
 * receipt image into base64 for them. Each request method shows a loading dialog, builds a
 * parameter map, turns it into a request body and hands it to TransferAccountModel. It passes
 * three callbacks: a timeout lambda, an MConsumer for server results and an ErrorConsumer for
 * thrown failures. Outcomes reach the UI through the LiveData fields, and the dialog is hidden
 * inside the two consumers.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import android.util.Base64

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.OrderPayUpload
import cn.lanrorio.xconline.extentions.addTo
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.TransferAccountModel

import java.util.HashMap

class TransferAccountViewModel : UpImgViewModel() {
    /**
     * The model shares the loginOverTime inherited from UpImgViewModel.
     */
    private val mModel = TransferAccountModel(loginOverTime)

    /**
     * Holds true when the server accepts the top-up, and false on a server error code or a thrown
     * error.
     */
    val mBalanceRechargeTransfer = MutableLiveData<Boolean>()
    /**
     * amount is sent as the given string, unchanged; pzImg must be raw base64, because the
     * data-URI prefix is added below.
     */
    fun balanceRechargeTransfer(amount: String, bank_id: Int, pzImg: String) {
        setDialogShow(true)
        val map = HashMap<String, Any>().apply {
            put("pay_type", 3)//支付方式：转账汇款
            put("amount", amount)//充值金额
            put("bank_id", bank_id)//汇款银行ID
            put("pz_img", "data:image/png;base64," + pzImg)//汇款凭条图片，完整的base64图片数据，前缀：data:image/png;base64,
        }
        val body = map.toRequestBody(true)
        // The first lambda runs on timeout and only shows a toast; it neither hides the dialog nor
        // posts to mBalanceRechargeTransfer.
        mModel.balanceRechargeTransfer(body,
            {
                setToast(R.string.time_out)
            },
            object : MConsumer<ResponseData<Any>>() {
                override fun onSuccess(data: ResponseData<Any>) {
                    setDialogShow(false)
                    mBalanceRechargeTransfer.value = true
                }

                override fun onError(code: Int, msg: String?) {
                    mBalanceRechargeTransfer.value = false
                    setDialogShow(false)
                    setToast(msg, code)
                }
            },
            object : ErrorConsumer {
                // Thrown failures are logged with a top-up tag but get no toast, unlike server
                // errors.
                override fun error(throwable: Throwable) {
                    mBalanceRechargeTransfer.value = false
                    setDialogShow(false)
                    ("额度充值 " + throwable.message).logE()
                }
            }
        )
    }

    /**
     * Holds the compressed receipt as base64 without a prefix, or "" when compression fails, so
     * observers must treat "" as failure.
     */
    val mPZImg = MutableLiveData<String>()
    fun compressHeadImage(imgFile: String) {
        // The subscription is added to autoDisposable, tying its lifetime to that container.
        compressImage(imgFile).subscribe({ dataArray ->
            mPZImg.value = Base64.encodeToString(dataArray, Base64.DEFAULT)
        }, { e ->
            mPZImg.value = ""
        }).addTo(autoDisposable)
    }

    /**
     * Only the success path posts here (true); server and thrown errors leave it unchanged, so
     * failures show up only as a toast or a log.
     */
    val mOrderPayResult = MutableLiveData<Boolean>()
    fun orderPay(upload: OrderPayUpload) {
        setDialogShow(true)
        // Values are Any? so null fields from upload go into the map as they are.
        val map = HashMap<String, Any?>().apply {
            put("order_id", upload.order_id)
            put("address_id", upload.address_id)
            put("pay_type", upload.pay_type)//支付方式
            // dc_type is an object, and only its type value is sent.
            put("dc_type", upload.dc_type.type)
            put("premium", upload.premium)//溢价
            put("order_price", upload.order_price)//订单商品额
            put("zs_price", upload.zs_price)//赠送商品额
            put("total_price", upload.total_price)//订单总金额
            put("aert_order_id", upload.aert_order_id)
            put("trade_type", upload.trade_type)//行情交易类型
            put("bank_id", upload.bank_id)//汇款银行ID
            // pz_img is sent as given with no prefix added, unlike in balanceRechargeTransfer.
            put("pz_img", upload.pz_img)//汇款凭条图片
            put("pay_cost", upload.pay_cost)
        }
        // Logs the whole request as JSON, including the full pz_img string.
        Gson().toJson(map).logI("orderPay；：")
        val body = map.toRequestBody(true)
        mModel.orderPay(body,
            {
                setToast(R.string.time_out)
            },
            object : MConsumer<ResponseData<Any>>() {
                override fun onSuccess(data: ResponseData<Any>) {
                    setDialogShow(false)
                    mOrderPayResult.value = true
                }

                override fun onError(code: Int, msg: String?) {
                    setDialogShow(false)
                    setToast(msg, code)
                }
            },
            object : ErrorConsumer {
                override fun error(throwable: Throwable) {
                    setDialogShow(false)
                    throwable.message.logE()
                }
            }
        )
    }
}
