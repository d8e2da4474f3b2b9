/*
 * Runs the search screen's four server requests. Each method passes the caller's network-error
 * callback to HttpRepository's getApiClassWithNetwork, along with a block that receives the api.
 * That block builds the request, passes it through transformThreadAndFlatMapLogin with the shared
 * overTime LiveData, and subscribes the caller's success and error consumers. Nothing is returned,
 * so results reach callers only through those consumers.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.NavDefaultData
import cn.lanrorio.xconline.data.SearchTypeDataItem
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * overTime is set once at construction and handed to every request here, so all four calls share
 * one LiveData instance.
 */
class SearchModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /** 热搜*/
    fun getHotSearch(
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<String>>>,
        error: ErrorConsumer
    ) {
        // The request is built only inside this block, after getApiClassWithNetwork supplies the
        // api; su receives the ResponseData and error receives failures.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getHotSearch().transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /** 导航 */
    fun getNavDefaultData(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<NavDefaultData>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getNavDefaultData(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /** 搜索类型 */
    fun getSearchType(
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<SearchTypeDataItem>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getSearchType().transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /** 搜索联想词*/
    fun getSearchWord(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<String>>>,
        error: ErrorConsumer
    ) {
        // The caller builds info, and it is forwarded unchanged as the request body, as in
        // getNavDefaultData above.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getSearchWord(info).transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }
}
