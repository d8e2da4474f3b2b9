/*
 * Wraps four auction-related API calls for a view model, and each one is built the same way.
 * HttpRepository's singleton receives networkErrorHandle and a block that takes the API object and
 * calls one endpoint. The block passes the stream through transformThreadAndFlatMapLogin with the
 * shared overTime LiveData, then subscribes su and error. No method returns a value, so results
 * reach callers only through those two consumers. The only state held is overTime, which every
 * chain of one instance shares.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.AuctionGoodsList
import cn.lanrorio.xconline.data.HotAuctionList
import cn.lanrorio.xconline.data.HotSessionScreen
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody
import java.util.ArrayList

/**
 * overTime comes from the owner and is handed unchanged to each request chain, so all four calls
 * of one instance report into the same LiveData.
 */
class HotAuctionModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /**
     * info is forwarded as the request body untouched; success delivers ResponseData wrapping a
     * HotAuctionList to su.
     */
    fun getHotAuctionList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<HotAuctionList>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getHotAuctionList(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * Unlike the other three calls, this one sends no request body, and su receives the response
     * wrapping an ArrayList of HotSessionScreen.
     */
    fun getHotSessionScreen(
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<HotSessionScreen>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getHotSessionScreen()
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    fun getAuctionGoodsList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<AuctionGoodsList>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getAuctionGoodsList(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * The introduction arrives as a plain string-to-string map inside ResponseData rather than as
     * a typed data class.
     */
    fun getAuctionIntroduce(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Map<String, String>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getAuctionIntroduce(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }
}
