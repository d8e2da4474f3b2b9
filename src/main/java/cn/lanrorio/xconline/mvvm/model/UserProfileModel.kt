/*
 * Sends an updated user-profile request body to the API through HttpRepository. It applies
 * transformThreadAndFlatMapLogin with the overTime LiveData from the constructor and delivers the
 * result to the given success or error consumer.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class UserProfileModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /**
     * 更新用户信息
     */
    fun updateUserInfo(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        // The success payload is typed as Any, so the consumer gets no typed fields back from this
        // call.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { apiService ->
            apiService.updateUserInfo(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }
}
