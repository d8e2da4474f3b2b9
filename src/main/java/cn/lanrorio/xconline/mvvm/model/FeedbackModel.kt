/*
 * Sends a feedback request body through the API client from HttpRepository. The caller's
 * network-error handler is passed along, and the reply goes to the given success and error
 * consumers.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class FeedbackModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {
    // 反馈
    fun feedback(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {

        // The endpoint is called only inside this lambda, after getApiClassWithNetwork supplies
        // the client. The stream then goes through transformThreadAndFlatMapLogin with overTime,
        // and su and error are subscribed to it.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { it ->
            it.feedback(info)
                .transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
}
