/*
 * Queries and refunds a user's bidding quota and reports each result to the caller's su and error
 * consumers. All four methods share one path. HttpRepository.getInstance().getApiClassWithNetwork
 * receives the caller's networkErrorHandle and supplies an api object to a block. The block sends
 * the RequestBody to one endpoint, applies transformThreadAndFlatMapLogin with the overTime
 * LiveData from the constructor, and subscribes.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.data.MyAuctionQuotaData
import cn.lanrorio.xconline.data.MyQuotaDetails
import cn.lanrorio.xconline.data.QuotaOccupyData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData

import okhttp3.RequestBody

/**
 * 竞买参拍额度数据处理 model
 */
class AuctionQuotaModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {


    /**
     * 我的参拍额度
     */
    fun getMyQuota(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<MyAuctionQuotaData>>,
        error: ErrorConsumer
    ) {
        // su receives one MyAuctionQuotaData, while the details and occupy calls below deliver
        // ArrayLists.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getMyQuota(info).transformThreadAndFlatMapLogin(this.overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 参拍额度明细
     */
    fun getMyQuotaDetails(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MyQuotaDetails>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getMyQuotaDetails(info).transformThreadAndFlatMapLogin(this.overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 我的参拍额度占用情况
     */
    fun getQuotaOccupy(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<QuotaOccupyData>>>,
        error: ErrorConsumer
    ) {
        // overTime is the same LiveData instance for every call on this model, whichever method
        // starts it.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getQuotaOccupy(info).transformThreadAndFlatMapLogin(this.overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 额度退还
     */
    fun quotaRefund(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        // su is typed ResponseData<Any>, so the refund result carries no specific data class for
        // the caller.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.quotaRefund(info).transformThreadAndFlatMapLogin(this.overTime)
                .subscribe(su, error)
        }
    }
}
