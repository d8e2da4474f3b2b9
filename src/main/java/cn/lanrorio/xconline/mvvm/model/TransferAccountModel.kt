/*
 * Sends two requests, balanceRechargeTransfer and orderPay, by handing the caller's RequestBody to
 * the matching call on the API object obtained through HttpRepository's getApiClassWithNetwork,
 * with networkErrorHandle passed alongside. Both streams run through
 * transformThreadAndFlatMapLogin with the overTime LiveData from the constructor and are
 * subscribed with the caller's success and error consumers, whose success payload is typed only as
 * Any.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class TransferAccountModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {
    fun balanceRechargeTransfer(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.balanceRechargeTransfer(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    fun orderPay(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.orderPay(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }
}
