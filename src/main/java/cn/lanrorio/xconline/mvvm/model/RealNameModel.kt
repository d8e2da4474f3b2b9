/*
 * Sends the two real-name requests (identification types, then identification) through the same
 * HttpRepository lambda pattern used by the other models. Both share the constructor's overTime
 * LiveData through transformThreadAndFlatMapLogin and report only through the su and error
 * consumers.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.IdentificationType
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class RealNameModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /**
     * Only this call returns data, an ArrayList<IdentificationType>, which the caller can use when
     * building the body for identification.
     */
    fun getIdentificationType(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<IdentificationType>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api ->
                api.getIdentificationType(info)
                    .transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }

    fun identification(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api ->
                api.identification(info)
                    .transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }
}
