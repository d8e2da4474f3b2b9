/*
 * Sends five auction-entrust requests to the server and passes each reply back to the caller's
 * callbacks. Every method follows the same path: it asks the HttpRepository singleton for the API
 * object through getApiClassWithNetwork, along with networkErrorHandle. It then calls one endpoint
 * with the given RequestBody, applies transformThreadAndFlatMapLogin with the overTime LiveData,
 * and subscribes the caller's su and error consumers. The overTime LiveData is given at
 * construction and shared by every request made through one instance.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.data.GoodsStatusType
import cn.lanrorio.xconline.data.MyAuctionEntrustData
import cn.lanrorio.xconline.data.MyEntrustSettle
import cn.lanrorio.xconline.data.MyEntrustSettleDetails
import cn.lanrorio.xconline.data.MyShoppingEntrust
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData

import okhttp3.RequestBody

/**
 *@category 拍卖委托订单
 */
class AuctionEntrustModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {


    /**
     * 拍品状态
     */
    fun getGoodsStatusType(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<GoodsStatusType>>,
        error: ErrorConsumer
    ) {
        // The lambda gets the API object from getApiClassWithNetwork. networkErrorHandle is passed
        // on to that call, not run here, and su or error receive the outcome of the subscription.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, { api ->
            api.getGoodsStatusType(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })

    }

    /**
     * 我的拍卖订单
     */
    fun getMyAuctionEntrust(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MyAuctionEntrustData>>>,
        error: ErrorConsumer
    ) {
        // Same chain as the status request; su is typed for a ResponseData holding an ArrayList of
        // MyAuctionEntrustData.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, { api ->
            api.getMyAuctionEntrust(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })

    }

    /**
     * 我的委托记录
     */
    fun getMyEntrustSettle(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MyEntrustSettle>>>,
        error: ErrorConsumer
    ) {
        // Settle records also come back as an ArrayList inside ResponseData, through the same
        // overTime-aware chain.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, { api ->
            api.getMyEntrustSettle(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })

    }

    /**
     * 我的拍卖委托详情
     */
    fun getMyEntrustSettleDetails(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<MyEntrustSettleDetails>>,
        error: ErrorConsumer
    ) {
        // Returns a single MyEntrustSettleDetails object rather than a list; the filter comes from
        // info.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, { api ->
            api.getMyEntrustSettleDetails(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })

    }

    /**
     * 拍品委托卖出
     */
    fun getMyShoppingEntrust(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MyShoppingEntrust>>>,
        error: ErrorConsumer
    ) {
        // Last endpoint; it reuses the shared overTime LiveData like the others.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle, { api ->
            api.getMyShoppingEntrust(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        })

    }
}
