/*
 * Sends order requests to the server, one method per endpoint, all built the same way. Each asks
 * HttpRepository for the API object through getApiClassWithNetwork, passing the caller's
 * networkErrorHandle. Inside that block it calls the matching endpoint with the caller-built
 * RequestBody, runs the result through transformThreadAndFlatMapLogin and subscribes the caller's
 * consumers. The only shared state is the overTime LiveData given at construction. Methods return
 * nothing, so results reach callers only through su and error, and calls may be made in any order.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.EnsureOrderGoodsData
import cn.lanrorio.xconline.data.MyOrderEntrustList
import cn.lanrorio.xconline.data.MyOrderReceived
import cn.lanrorio.xconline.data.MyOrderUnPay
import cn.lanrorio.xconline.data.MyOrderUnReceived
import cn.lanrorio.xconline.data.OrderDetails
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * Every request hands overTime to transformThreadAndFlatMapLogin, so anything that transformer
 * posts reaches whoever observes this one LiveData, whichever method started the call.
 */
class MyOrderModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /**
     * The RequestBody is not read or checked here; it goes to the endpoint unchanged.
     */
    fun applyDelivery(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        // The endpoint call sits inside the block given to getApiClassWithNetwork, so the request
        // is built only when that method runs the block with the API object; networkErrorHandle is
        // never called from this class itself.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            // subscribe is what starts the request; su receives ResponseData<Any>, so its payload
            // has no type the compiler can check.
            it.applyDelivery(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun confirmReceipt(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.confirmReceipt(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * The success payload here is an ArrayList of MyOrderReceived, the same list shape as
     * getMyOrderUnReceived, while getMyOrderUnPay yields one MyOrderUnPay object.
     */
    fun getMyOrderReceived(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<ArrayList<MyOrderReceived>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getMyOrderReceived(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun getMyOrderUnPay(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<MyOrderUnPay>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getMyOrderUnPay(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun getMyOrderUnReceived(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<ArrayList<MyOrderUnReceived>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getMyOrderUnReceived(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * getOrderInfo and orderDetails call different endpoints and deliver different types:
     * EnsureOrderGoodsData here, OrderDetails below.
     */
    fun getOrderInfo(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<EnsureOrderGoodsData>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getOrderInfo(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * Like applyDelivery, confirmReceipt and the other calls typed ResponseData<Any>, this one
     * gives su no typed data to read.
     */
    fun offDelivery(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.offDelivery(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun offOrder(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.offOrder(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun offOrderEntrust(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.offOrderEntrust(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun orderDetails(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<OrderDetails>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.orderDetails(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun orderEntrust(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.orderEntrust(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * The payload is a single MyOrderEntrustList object rather than an ArrayList.
     */
    fun orderEntrustList(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<MyOrderEntrustList>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.orderEntrustList(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun remindDelivery(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.remindDelivery(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * A new endpoint should keep this shape: the call inside the getApiClassWithNetwork block,
     * with transformThreadAndFlatMapLogin(overTime) before subscribe, so it shares the same
     * overTime handling.
     */
    fun setEntrustPrice(
        info: RequestBody,
        networkErrorHandle: () -> (Unit),
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.setEntrustPrice(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
}
