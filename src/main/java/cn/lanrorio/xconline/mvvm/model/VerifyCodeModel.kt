/*
 * Runs three requests, for own info, user info and sending a code, each through the same path. It
 * fetches the API service from HttpRepository with the network-error callback, then applies
 * transformThreadAndFlatMapLogin with the shared overTime LiveData, then subscribes the caller's
 * success and error consumers. The calls differ only in endpoint and in the decoded payload type.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.MyInfoData
import cn.lanrorio.xconline.data.UserInfo
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

open class VerifyCodeModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /**
     * 我的信息
     */
    fun getMyInfo(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<MyInfoData>>,
        error: ErrorConsumer
    ) {
        // The reply payload is decoded as MyInfoData for the success consumer.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { apiService ->
            apiService.getMyInfo(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 个人信息
     */
    fun getUserInfo(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<UserInfo>>,
        error: ErrorConsumer
    ) {
        // The reply payload is decoded as UserInfo rather than MyInfoData, although the request
        // pipeline is identical.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { apiService ->
            apiService.getUserInfo(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 发送验证码
     */
    fun sendCode(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<MutableMap<String,Int>>>,
        error: ErrorConsumer
    ) {
        // The success payload is a mutable map from String keys to Int values, not one of the data
        // classes that the two info calls use.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { apiService ->
            apiService.sendCode(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }
}
