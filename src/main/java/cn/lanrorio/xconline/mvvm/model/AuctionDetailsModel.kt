/*
 * Wraps the auction-detail server calls (details, quota, bid list, bidding, agent bids, price
 * differences) in callback-style methods. Each method gets an Api from the HttpRepository
 * singleton through getApiClassWithNetwork, passing along the caller's networkErrorHandle. It then
 * calls the matching endpoint with the caller's RequestBody, runs the stream through
 * transformThreadAndFlatMapLogin with the shared overTime LiveData, and subscribes the caller's
 * success and error consumers. The methods use no state besides overTime, and nothing is returned:
 * results reach the caller only through su or error.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.AuctionGoodsDetails
import cn.lanrorio.xconline.data.MyAuctionQuotaData
import cn.lanrorio.xconline.data.OfferPrice
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.Api
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * overTime comes from the owner, and every request hands this same LiveData to
 * transformThreadAndFlatMapLogin, so whatever that extension posts to it from any call reaches the
 * same observers.
 */
class AuctionDetailsModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /**
     * 拍卖详情
     */
    fun getAuctionGoodsDetails(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<AuctionGoodsDetails>>, error: ErrorConsumer) {
        // The RequestBody is forwarded unchanged, so the caller builds the whole payload, and
        // AuctionGoodsDetails reaches su wrapped in ResponseData.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.getAuctionGoodsDetails(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * 我的额度
     */
    fun getMyQuota(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<MyAuctionQuotaData>>, error: ErrorConsumer) {
        // Same chain as the details call; only the endpoint and the MyAuctionQuotaData payload
        // type differ.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.getMyQuota(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * 获取出价列表
     */
    fun getOfferPriceList(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<ArrayList<OfferPrice>>>, error: ErrorConsumer) {
        // The bids arrive as an ArrayList of OfferPrice inside ResponseData.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.getOfferPriceList(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * 出价
     */
    fun offerPrice(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        // The payload is typed Any, so su gets only the ResponseData wrapper with untyped data.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.offerPrice(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * 修改代理价格
     */
    fun updateAgent(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        // Same untyped Any payload as the bid call.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.updateAgent(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * 代理出价
     */
    fun agent(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        // Same untyped Any payload as the bid call.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.agent(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * 获取拍卖价格差值
     */
    fun auctionPriceDiff(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Map<String, Int>>>, error: ErrorConsumer) {
        // The payload is a Map from String to Int, keyed by whatever names the server sends.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.auctionPriceDiff(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * 获取差值区间
     */
    fun rangePrice(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Map<String, Int>>>, error: ErrorConsumer) {
        // The payload is typed like the price-difference call: a Map from String to Int.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.rangePrice(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * 取消代理
     */
    fun offAgent(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        // Same untyped Any payload as the other agent calls.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.offAgent(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
}
