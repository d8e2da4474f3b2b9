/*
 * Sends a request body to one of two upload endpoints and hands the reply to the caller's success
 * and error consumers. Both methods take the same path: they get the API service from
 * HttpRepository, passing along the network-error callback. They then apply
 * transformThreadAndFlatMapLogin with the overTime LiveData given at construction, and subscribe
 * with the two consumers.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * The one overTime LiveData passed in here is handed to every request that this instance makes.
 */
open class UpImgModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /**
     * 上传文件
     */
    fun upFile(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Map<String,String>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { apiService ->
            apiService.upFile(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 上传图片
     */
    fun upImg(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Map<String,String>>>,
        error: ErrorConsumer
    ) {
        // This is the same pipeline as upFile, but it calls the image endpoint; both decode the
        // reply as a map of strings to strings.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { apiService ->
            apiService.upImg(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }
}
