/*
 * Wraps three API-client calls from HttpRepository: two whose reply payload is untyped (Any) and
 * one that returns MyFavData items. Each one gets the client with the caller's network-error
 * handler and calls the endpoint with the request body. It then applies
 * transformThreadAndFlatMapLogin with overTime and subscribes the success and error consumers.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.MyFavData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody
import java.util.ArrayList

class FocusOnModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {


    /**
     * The payload is typed Any, so callers of this method and changeGoodsAboutStatus can read only
     * the ResponseData wrapper, not a typed body.
     */
    fun changeAuctionMsg(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { it ->
            it.changeAuctionMsg(info)
                .transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    fun changeGoodsAboutStatus(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { it ->
            it.changeGoodsAboutStatus(info)
                .transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }


    /**
     * The payload is a java.util.ArrayList of MyFavData, as imported above, so the success
     * consumer gets a mutable list.
     */
    fun getMyAboutList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MyFavData>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getMyAboutList(info)
                .transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }


}
