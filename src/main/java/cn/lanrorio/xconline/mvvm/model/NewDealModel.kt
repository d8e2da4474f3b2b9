/*
 * Issues two HTTP requests, a deal list shaped by a request body and a search-type list, and gives
 * each response to consumers the caller supplies. Both methods pass the same overTime LiveData
 * into transformThreadAndFlatMapLogin, so whatever that helper does with it applies to both calls.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.NewDealData
import cn.lanrorio.xconline.data.SearchTypeDataItem
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class NewDealModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    fun getNewDealList(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<NewDealData>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork({
            networkErrorHandle.invoke()
        }) {
            it.getNewDealList(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * Unlike getNewDealList, this request sends no body, so it takes only callbacks.
     */
    fun getSearchType(networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<ArrayList<SearchTypeDataItem>>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork({
            networkErrorHandle.invoke()
        }) {
            it.getSearchType().transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

}
