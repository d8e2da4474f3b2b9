/*
 * Wraps six mall and cart requests in one shape: each method asks HttpRepository for the API
 * object through getApiClassWithNetwork, calls one endpoint with the caller's RequestBody, applies
 * transformThreadAndFlatMapLogin with the shared overTime LiveData, then subscribes the caller's
 * su and error callbacks. The methods share no state besides overTime, and none of them relies on
 * another having run first.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.MallGoodsDetails
import cn.lanrorio.xconline.data.MallItemData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * overTime is the only field, and every method passes it to transformThreadAndFlatMapLogin.
 */
class MallModel(
    private val overTime: MutableLiveData<Boolean>
) : BaseModel() {

    /**
     * The reply is an ArrayList of MallItemData wrapped in ResponseData.
     */
    fun getMallList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MallItemData>>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getMallList(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * Same item type as getMallList, but from the getMallRecommendList endpoint.
     */
    fun getMallRecommendList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MallItemData>>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getMallRecommendList(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * The reply is a single MallGoodsDetails wrapped in ResponseData.
     */
    fun getMallGoodsDetails(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<MallGoodsDetails>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getMallGoodsDetails(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * The reply data is a map from String to Int, which the caller's su reads.
     */
    fun getShopCartNum(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Map<String, Int>>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getShopCartNum(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * The reply data is typed Any, so su gets the ResponseData without a specific payload type.
     */
    fun addCart(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.addCart(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * The reply data is a map from String to String, which is handed to su.
     */
    fun createOrder(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Map<String, String>>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.createOrder(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }
}
