/*
 * Issues the consignor's application requests: cancelling an application and fetching the list of
 * applications. Both methods take the same route as ClassifyModel. They call
 * getApiClassWithNetwork on the HttpRepository singleton with networkErrorHandle, apply
 * transformThreadAndFlatMapLogin with the constructor's overTime LiveData, then subscribe with su
 * and error.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.ApplyRecordData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class EntrustSellModel(overTime: MutableLiveData<Boolean>) : BaseModel() {

    //应用中标识
    private val overTime = overTime
    
    /**
     * 取消申请
     */
    fun cancelApply(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            // The success type is ResponseData<Any>, so callers see the response wrapper rather
            // than a typed payload.
            it.cancelApply(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
    
    /**
     * 委托方申请列表
     */
    fun getApplyList(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<ArrayList<ApplyRecordData>>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            // Each returned list item is an ApplyRecordData.
            it.getApplyList(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
}
