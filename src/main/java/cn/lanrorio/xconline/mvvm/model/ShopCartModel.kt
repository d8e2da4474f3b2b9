/*
 * Issues four cart requests, each forwarding a caller-built RequestBody to the same-named call on
 * the API object that HttpRepository supplies through getApiClassWithNetwork, along with the
 * caller's networkErrorHandle. Every resulting stream goes through transformThreadAndFlatMapLogin
 * with the overTime LiveData from the constructor, then is subscribed with the caller's success
 * and error consumers. No method returns anything, so callers see results only through those
 * consumers.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.ShopCarData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * overTime is shared by all four requests, since every method passes this same LiveData to
 * transformThreadAndFlatMapLogin.
 */
class ShopCartModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {
    /**
     * The success consumer receives a string-to-string map as its payload.
     */
    fun cartSettelment(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Map<String, String>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.cartSettelment(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }


    fun delCart(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.delCart(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }


    /**
     * The success consumer receives the cart as an ArrayList of ShopCarData.
     */
    fun getCartList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<ShopCarData>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.getCartList(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }


    fun regulationCart(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api ->
            api.regulationCart(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }


}
