/*
 * Requests the biding list over HTTP and hands it to consumers the caller supplies, using the
 * overTime LiveData given at construction for each request.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.MyBidingData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class MyBidingModel(private val overTime: MutableLiveData<Boolean>) :BaseModel(){
    fun getMyBiding(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<ArrayList<MyBidingData>>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork({
            networkErrorHandle.invoke()
        }) {
            // The overTime LiveData goes into transformThreadAndFlatMapLogin before subscribing;
            // su receives the response and error receives failures.
            it.getMyBiding(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
}
