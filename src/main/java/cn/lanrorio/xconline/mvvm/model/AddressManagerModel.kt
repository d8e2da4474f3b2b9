/*
 * Sends address requests (add, delete, update, company address, own address list) through the Api
 * obtained from the HttpRepository singleton. Each method hands its network-error callback to
 * getApiClassWithNetwork, calls the matching endpoint with the request body, applies
 * transformThreadAndFlatMapLogin with the shared overTime LiveData, then subscribes the caller's
 * success and error consumers.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.CompanyAddressData
import cn.lanrorio.xconline.data.MyAddressData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.Api
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * The caller supplies overTime, and every request's transform receives this same instance.
 */
class AddressManagerModel(private val overTime : MutableLiveData<Boolean>) : BaseModel() {

    fun addAddress(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle){
            // The request is built inside the lambda from the Api instance that
            // getApiClassWithNetwork passes in as it.
            it.addAddress(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun delAddress(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle){
            it.delAddress(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun getCompanyAddress(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<CompanyAddressData>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle){
            it.getCompanyAddress(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * The success consumer receives a list of MyAddressData, while add, delete and update deliver
     * an untyped Any payload.
     */
    fun getMyAddress(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<ArrayList<MyAddressData>>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle){
            it.getMyAddress(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun updateAddress(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle){
            it.updateAddress(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
}
