/*
 * Sends the two sell applications, an ASG sell application and a regular one, each carrying a
 * RequestBody built by the caller. Both follow the same route as the other models:
 * getApiClassWithNetwork on the HttpRepository singleton with networkErrorHandle, then
 * transformThreadAndFlatMapLogin with the overTime LiveData from the constructor, then subscribe
 * with su and error.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class EntrustServiceModel(overTime: MutableLiveData<Boolean>) : BaseModel() {

    //应用中标识
    private val overTime = overTime
    
    /**
     * ASG发售申请
     */
    fun applyASGSell(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.applyASGSell(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
    
    /**
     * 发售申请
     */
    fun applySell(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            // This call differs from applyASGSell only in which API method it invokes.
            it.applySell(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }


}
