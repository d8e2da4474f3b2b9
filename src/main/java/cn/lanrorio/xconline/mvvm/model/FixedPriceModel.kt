/*
 * Fetches two server lists, typed FixedPriceData and NewDealData, with one shared pattern. Each
 * gets the API client from HttpRepository with the caller's network-error handler and calls the
 * endpoint with the request body. It then applies transformThreadAndFlatMapLogin with overTime and
 * subscribes the caller's consumers.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.FixedPriceData
import cn.lanrorio.xconline.data.NewDealData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * The single overTime LiveData from the constructor is handed to both requests this class makes.
 */
class FixedPriceModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {
    fun getFixedPriceList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<FixedPriceData>>,
        error: ErrorConsumer
    ) {
        // The endpoint named here is getMallListV1, while the response is typed
        // ResponseData<FixedPriceData>.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { it ->
            it.getMallListV1(info)
                .transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun getNewDealList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<NewDealData>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { it ->
            it.getNewDealList(info)
                .transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
}
