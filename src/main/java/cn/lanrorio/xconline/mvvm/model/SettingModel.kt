/*
 * Reads and writes the message-push switch. getApiClassWithNetwork supplies the api, each call
 * goes through transformThreadAndFlatMapLogin with the constructor's overTime, and the caller's
 * consumers receive the result.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class SettingModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /** 消息推送开关*/
    fun getMyMsgSwitch(
        info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Map<String, Int>>>,
        error: ErrorConsumer
    ) {
        // The read result is typed as a Map from String to Int, so su gets each switch value keyed
        // by a String.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getMyMsgSwitch(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /** 消息推送开关**/
    fun setMsgSwitch(
        info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        // The write result is typed as ResponseData<Any>, so su gets no typed payload; the new
        // switch values travel only in info.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.setMsgSwitch(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

}
