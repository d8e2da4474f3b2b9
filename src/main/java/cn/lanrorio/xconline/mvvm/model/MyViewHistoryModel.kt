/*
 * Requests the view history list over HTTP: the caller supplies the request body, a
 * network-failure callback and the success and error consumers, while overTime comes from the
 * constructor.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.MyViewHistoryData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class MyViewHistoryModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    fun getMyViewHistory(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<ArrayList<MyViewHistoryData>>>, error: ErrorConsumer) {
        // The first lambda is handed to HttpRepository as the network-failure callback; the second
        // receives the API client.
        HttpRepository.getInstance().getApiClassWithNetwork({
            networkErrorHandle.invoke()
        }) {
            it.getMyViewHistory(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

}
