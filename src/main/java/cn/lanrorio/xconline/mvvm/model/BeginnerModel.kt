/*
 * Wraps two network requests whose results are delivered to caller-supplied success and error
 * consumers, both obtained through HttpRepository's API client with networkErrorHandle passed to
 * getApiClassWithNetwork. Each request chain passes the same overTime LiveData, given at
 * construction, into transformThreadAndFlatMapLogin. Callers observing that flag therefore see it
 * from either request.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.GratisQuota
import cn.lanrorio.xconline.data.PickLeakData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class BeginnerModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    fun getGratisQuota(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<GratisQuota>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            // Nothing is sent until subscribe: su receives each emitted response and error
            // receives a failure.
            it.getGratisQuota(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun getPickLeak(
        isPickList: Boolean,
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<PickLeakData>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            // The same request shape serves both the pick-leak list and the novice shopping list
            it.getPickLeak(if (isPickList) "app/pick_leak" else "app/noviciate_shopping", info)
                .transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
}
