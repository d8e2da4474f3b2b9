/*
 * Asks MainModel for app information and routes each outcome of the request: successful data is
 * published through mAppInfoData, a time-out or an error code is shown as a toast, and a thrown
 * exception is only logged.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.AppInfoData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.MainModel

open class MainViewModel : BaseViewModel() {

    private val mModel = MainModel(loginOverTime)
    /**
     * app信息
     */
    val mAppInfoData = MutableLiveData<AppInfoData>()

    /**
     * 请求app信息
     */
    fun getAppInfo() {
        val appInfoData = HashMap<String, Any>()
        // The version sent is this fixed string, not read from the installed build.
        appInfoData["appversion"] = "1.2.5"

        // MainModel.init takes the JSON body, then a time-out callback, a result consumer and a
        // throwable handler.
        mModel.init(appInfoData.toRequestBody(), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<AppInfoData>>() {
            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<AppInfoData>) {
                // Assigning value rather than calling postValue requires this callback to run on
                // the main thread.
                mAppInfoData.value = data.data
            }

        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                "getAppInfo:${t.message}".logE()
            }
        })
    }
}
