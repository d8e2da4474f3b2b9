/*
 * Sends an init request and passes its AppInfoData reply to caller callbacks, handing overTime to
 * the stream transformer.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.AppInfoData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class MainModel(
    private val overTime: MutableLiveData<Boolean>
) : BaseModel() {

    fun init(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<AppInfoData>>, error: ErrorConsumer
    ) {
        // The block gets the API object as it, and subscribe sends replies to su and failures to
        // error.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.init(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

}
