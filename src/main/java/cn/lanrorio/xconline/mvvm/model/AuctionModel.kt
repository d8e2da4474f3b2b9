/*
 * Sends auction requests for a view layer and hands back the results through callbacks, not return
 * values. Each method gets an api object from HttpRepository.getInstance().getApiClassWithNetwork
 * and passes the caller's networkErrorHandle to it. Inside that block, the request body goes to
 * the matching api call. The stream is passed through transformThreadAndFlatMapLogin with the
 * overTime LiveData, then subscribed with su and error.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.data.HomeRecommend
import cn.lanrorio.xconline.data.MyAuctionData
import cn.lanrorio.xconline.data.MyAuctionNavData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData

import okhttp3.RequestBody

/**
 * The single overTime LiveData given here is passed to transformThreadAndFlatMapLogin on every
 * request, so all three calls share it.
 */
class AuctionModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {


    /**
     * 获取拍卖推荐
     */
    fun getAuctionRecommend(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<HomeRecommend>>>,
        error: ErrorConsumer
    ) {
        // The request runs only inside this block, and the subscription it returns is not kept.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getHomeRecommend(info).transformThreadAndFlatMapLogin(this.overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 获取我的拍卖
     */
    fun getMyAuction(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MyAuctionData>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getMyAuction(info).transformThreadAndFlatMapLogin(this.overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 获取我的拍卖导航
     */
    fun getMyAuctionNav(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<MyAuctionNavData>>,
        error: ErrorConsumer
    ) {
        // Unlike the two list calls above, su receives a single MyAuctionNavData rather than an
        // ArrayList.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getMyAuctionNav(info).transformThreadAndFlatMapLogin(this.overTime)
                .subscribe(su, error)
        }
    }

}
