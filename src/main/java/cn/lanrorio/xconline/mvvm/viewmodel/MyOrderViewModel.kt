/*
 * Drives the order screens by turning each user action into a key-value map, handing it to
 * MyOrderModel, and publishing the outcome through LiveData fields that the UI observes. Every
 * method follows the same path: it builds a HashMap, converts it with toRequestBody(true), and
 * passes the model a timeout callback plus two handlers, an MConsumer for server replies and an
 * ErrorConsumer for thrown failures. Fetch methods publish the reply's data field into a list or
 * detail LiveData, while action methods publish true on success and false on either failure path.
 * Every handler hides the progress dialog inherited from the parent, but only getOrderInfo,
 * orderDetails and remindDelivery show it first.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.EnsureOrderGoodsData
import cn.lanrorio.xconline.data.MyOrderEntrustList
import cn.lanrorio.xconline.data.MyOrderReceived
import cn.lanrorio.xconline.data.MyOrderUnPay
import cn.lanrorio.xconline.data.MyOrderUnReceived
import cn.lanrorio.xconline.data.OrderDetails
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.extentions.toast
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.MyOrderModel

import java.util.ArrayList
import java.util.HashMap

/**
 * Declared open and extends AddressManagerViewModel, from which it takes loginOverTime, setToast
 * and setDialogShow, so dialog and toast state are shared with the parent's own requests.
 */
open class MyOrderViewModel : AddressManagerViewModel() {
    /**
     * Receives the inherited loginOverTime at construction, so this view model and its model share
     * that one object.
     */
    private val mModel = MyOrderModel(loginOverTime)
    /**
     * Filled only by getOrderInfo on success; a failed request leaves the previous value in place.
     */
    val mEnsureOrderGoodsData = MutableLiveData<EnsureOrderGoodsData>()  //mm订单详情界面

    val mMyOrderUnPayDatas = MutableLiveData<MyOrderUnPay>()  //mm订单  待提交
    /**
     * Unlike the other list fields, this one is set to null on both failure paths, so observers
     * must handle null, and a failure clears a list shown earlier.
     */
    val mMyOrderEntrustList = MutableLiveData<MyOrderEntrustList>()  //我的委托单

    /**
     * Receives data.data unchanged on success; no empty list is substituted, and failures post
     * nothing.
     */
    val mMyOrderUnReceivedDatas = MutableLiveData<ArrayList<MyOrderUnReceived>>()  //mm订单  待收货

    val mMyOrderReceivedDatas = MutableLiveData<ArrayList<MyOrderReceived>>()  //mm订单 已收货

    /**
     * Each Boolean flag here and in mOffDelivery and mConfirmReceipt is a result flag: its method
     * posts true after a successful reply and false after either an onError reply or a thrown
     * error.
     */
    val mOffOrder = MutableLiveData<Boolean>()  //删除订单
    val mApplyDelivery = MutableLiveData<Boolean>()   //申请发货
    val mApplyOrderEntrust = MutableLiveData<Boolean>()   //申请委托
    val mOffOrderEntrust = MutableLiveData<Boolean>()  //撤销委托单
    val mSetEntrustPrice = MutableLiveData<Boolean>()  //调改委托价

    val mOffDelivery = MutableLiveData<Boolean>()  //删除发货单
    val mConfirmReceipt = MutableLiveData<Boolean>() //确认收货


    /**
     * Set only by orderDetails, which is keyed by a delivery id, unlike mEnsureOrderGoodsData,
     * which getOrderInfo fills from a pair of order ids.
     */
    val mOrderDetails = MutableLiveData<OrderDetails>()  //订单详情


    //申请发货
    fun applyDelivery(orderId: String, dc_type: Int, address_id: Int, premium: Double) {
        // The four arguments go into the map unchanged and unchecked; no dialog is shown here, yet
        // every handler hides it, so the caller decides whether one appears.
        val map = HashMap<String, Any>()
        map["order_id"] = orderId
        map["dc_type"] = dc_type
        map["address_id"] = address_id
        map["premium"] = premium
        // The second argument only shows the time_out toast and touches neither the dialog nor
        // mApplyDelivery.
        mModel.applyDelivery(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Any>>() {
                    override fun onError(code: Int, msg: String?) {
                        // Assigning value uses LiveData.setValue, which must run on the main
                        // thread, so these handlers rely on the model delivering callbacks there.
                        mApplyDelivery.value = false
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<Any>) {
                        setDialogShow(false)
                        mApplyDelivery.value = true
                    }
                }, object : ErrorConsumer {
            // Thrown failures are only logged, not toasted, so observers see the flag turn false
            // with no message shown.
            override fun error(t: Throwable) {
                mApplyDelivery.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //申请委托
    fun applyOrderEntrust(orderId: String) {
        // Only the order id is sent; the outcome is reported through mApplyOrderEntrust with the
        // same true/false contract as applyDelivery.
        val map = HashMap<String, Any>()
        map["order_id"] = orderId
        mModel.orderEntrust(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Any>>() {
                    override fun onError(code: Int, msg: String?) {
                        mApplyOrderEntrust.value = false
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<Any>) {
                        setDialogShow(false)
                        mApplyOrderEntrust.value = true
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mApplyOrderEntrust.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //确认收货
    fun confirmReceipt(deliveryId: Int) {
        // Keyed by delivery_id rather than order_id, so it acts on a delivery record, and the Int
        // id goes into the map as a number.
        val map = HashMap<String, Any>()
        map["delivery_id"] = deliveryId
        mModel.confirmReceipt(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Any>>() {
                    override fun onError(code: Int, msg: String?) {
                        mConfirmReceipt.value = false
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<Any>) {
                        setDialogShow(false)
                        mConfirmReceipt.value = true
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mConfirmReceipt.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //已收货
    fun getMyOrderReceived(type: Int) {
        // type is passed through unchanged as the only filter; on failure mMyOrderReceivedDatas
        // keeps its last list, so after an error a screen can still show rows from an earlier
        // call.
        val map = HashMap<String, Any>()
        map["type"] = type
        mModel.getMyOrderReceived(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<ArrayList<MyOrderReceived>>>() {
                    override fun onError(code: Int, msg: String?) {
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<ArrayList<MyOrderReceived>>) {
                        setDialogShow(false)
                        mMyOrderReceivedDatas.value = data.data
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                // Unlike the other error handlers, this one passes a getMyOrderReceived label to
                // logE, so these failures can be told apart in the log.
                t.message.logE("getMyOrderReceived---")
            }
        })
    }

    //待提交订单列表
    fun getMyOrderUnPay(type: Int) {
        // Uses the same type filter as getMyOrderReceived, but the reply is a single MyOrderUnPay
        // object rather than a list.
        val map = HashMap<String, Any>()
        map["type"] = type
        mModel.getMyOrderUnPay(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<MyOrderUnPay>>() {
                    override fun onError(code: Int, msg: String?) {
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<MyOrderUnPay>) {
                        setDialogShow(false)
                        mMyOrderUnPayDatas.value = data.data
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //待收货
    fun getMyOrderUnReceived(type: Int) {
        // Failures post nothing, so observers of mMyOrderUnReceivedDatas cannot tell an error from
        // a request still in flight.
        val map = HashMap<String, Any>()
        map["type"] = type
        mModel.getMyOrderUnReceived(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<ArrayList<MyOrderUnReceived>>>() {
                    override fun onError(code: Int, msg: String?) {
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<ArrayList<MyOrderUnReceived>>) {
                        setDialogShow(false)
                        mMyOrderUnReceivedDatas.value = data.data
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //委托单订单列表
    fun getOrderEntrustList() {
        // The map is left empty, so the request carries no parameters; it is still converted
        // because the model method takes a body.
        val map = HashMap<String, Any>()
        mModel.orderEntrustList(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<MyOrderEntrustList>>() {
                    override fun onError(code: Int, msg: String?) {
                        // Posting null here clears any list shown from an earlier successful call.
                        mMyOrderEntrustList.value = null
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<MyOrderEntrustList>) {
                        setDialogShow(false)
                        mMyOrderEntrustList.value = data.data
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mMyOrderEntrustList.value = null
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //订单详情
    fun getOrderInfo(order_id: String, aert_order_id: String) {
        // Shows the dialog itself before building the request; each of the three handlers hides it
        // again, but the timeout callback does not.
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["order_id"] = order_id
        // Both ids are sent together on every call, and neither is checked for being empty.
        map["aert_order_id"] = aert_order_id
        mModel.getOrderInfo(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<EnsureOrderGoodsData>>() {
                    override fun onError(code: Int, msg: String?) {
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<EnsureOrderGoodsData>) {
                        setDialogShow(false)
                        mEnsureOrderGoodsData.value = data.data
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //删除发货单
    fun offDelivery(deliveryId: Int) {
        // Reports through mOffDelivery only; no list LiveData is updated, so a screen has to call
        // the matching fetch again to reflect the removal.
        val map = HashMap<String, Any>()
        map["delivery_id"] = deliveryId
        mModel.offDelivery(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Any>>() {
                    override fun onError(code: Int, msg: String?) {
                        mOffDelivery.value = false
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<Any>) {
                        setDialogShow(false)
                        mOffDelivery.value = true
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mOffDelivery.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //删除订单
    fun offOrder(orderId: Int) {
        // Takes an Int order id, while applyDelivery and applyOrderEntrust take a String; both end
        // up as the order_id value in the map.
        val map = HashMap<String, Any>()
        map["order_id"] = orderId
        mModel.offOrder(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Any>>() {
                    override fun onError(code: Int, msg: String?) {
                        mOffOrder.value = false
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<Any>) {
                        setDialogShow(false)
                        mOffOrder.value = true
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mOffOrder.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //删除委托单
    fun offOrderEntrust(entrustId: Int) {
        // Sends entrust_id, the same key setEntrustPrice uses, and reports through
        // mOffOrderEntrust.
        val map = HashMap<String, Any>()
        map["entrust_id"] = entrustId
        mModel.offOrderEntrust(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Any>>() {
                    override fun onError(code: Int, msg: String?) {
                        mOffOrderEntrust.value = false
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<Any>) {
                        setDialogShow(false)
                        mOffOrderEntrust.value = true
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mOffOrderEntrust.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //订单详情
    fun orderDetails(deliveryId: Int) {
        // Keyed by delivery_id and publishing into mOrderDetails, it shows the dialog itself
        // before sending, as getOrderInfo does.
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["delivery_id"] = deliveryId
        mModel.orderDetails(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<OrderDetails>>() {
                    override fun onError(code: Int, msg: String?) {
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<OrderDetails>) {
                        setDialogShow(false)
                        mOrderDetails.value = data.data
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    //提醒发货
    fun remindDelivery(deliveryId: Int) {
        // The only method with no result LiveData: success is reported only by a fixed toast, and
        // failures by setToast or the log.
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["delivery_id"] = deliveryId
        mModel.remindDelivery(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Any>>() {
                    override fun onError(code: Int, msg: String?) {
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<Any>) {
                        // The toast is shown before the dialog is hidden, and its text is a
                        // literal string rather than a resource like the time_out message.
                        toast("提醒发货成功，将尽快为您安排发货")
                        setDialogShow(false)
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }


    //修改委托单价格
    fun setEntrustPrice(entrustId: Int, price: Double) {
        // The price is sent as given, with no range check, so zero or a negative Double goes out
        // unchanged.
        val map = HashMap<String, Any>()
        map["entrust_id"] = entrustId
        map["price"] = price
        mModel.setEntrustPrice(map.toRequestBody(true), { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Any>>() {
                    override fun onError(code: Int, msg: String?) {
                        mSetEntrustPrice.value = false
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                    override fun onSuccess(data: ResponseData<Any>) {
                        setDialogShow(false)
                        mSetEntrustPrice.value = true
                    }
                }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mSetEntrustPrice.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }
}
