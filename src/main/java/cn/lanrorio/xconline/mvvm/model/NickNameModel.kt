/*
 * Wraps four nickname requests (add, delete, list, set default) that pass a caller-built
 * RequestBody unchanged to the API object handed back by HttpRepository.getApiClassWithNetwork.
 * Every request is chained through transformThreadAndFlatMapLogin with the same overTime LiveData
 * given at construction, so one observer of it covers all four calls. Results go to su and
 * failures to error. The methods return nothing and keep no state besides overTime.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.NickNameData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class NickNameModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    fun addNickName(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        // networkErrorHandle is not called here but handed to getApiClassWithNetwork, and the
        // request is built only inside the lambda, so nothing is sent unless that lambda runs.
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api ->
                api.addNickName(info)
                    .transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }

    fun delNickName(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api ->
                api.delNickName(info)
                    .transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }

    /**
     * Unlike the other three calls, this one gives su a typed ArrayList<NickNameData> payload
     * rather than Any.
     */
    fun getMyNickList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<NickNameData>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api ->
                api.getMyNickList(info)
                    .transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }

    fun setDefaultNickName(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api ->
                api.setDefaultNickName(info)
                    .transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }
}
