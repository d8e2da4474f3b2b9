/*
 * Wraps account and bank-card endpoints of Api so that each request follows one path. The Api
 * comes from the HttpRepository singleton through getApiClassWithNetwork, and the caller's
 * RequestBody is passed on unchanged. The call is then chained through
 * transformThreadAndFlatMapLogin with the shared overTime LiveData, and the caller's success and
 * error consumers are subscribed to it. The methods keep no state besides overTime and do not call
 * one another, so they can run in any order. Every method returns Unit, so results reach callers
 * only through su or error.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.CompanyBankCardData
import cn.lanrorio.xconline.data.MyAccountData
import cn.lanrorio.xconline.data.MyAccountDetails
import cn.lanrorio.xconline.data.MyBankItemData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.Api
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * overTime is owned by the caller and handed to transformThreadAndFlatMapLogin in every request;
 * the model itself never reads or writes it.
 */
class MyAccountModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    fun getMyAccount(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<MyAccountData>>,
        error: ErrorConsumer
    ) {
        // getApiClassWithNetwork decides whether networkErrorHandle or the lambda runs; the
        // endpoint is called and su or error subscribed only if the lambda is invoked.
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.getMyAccount(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
            }
    }

    /**
     * The model adds nothing to info, so every field the endpoint needs must already be in the
     * body the caller builds; su gets the detail list inside ResponseData.
     */
    fun getMyAccountDetails(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MyAccountDetails>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.getMyAccountDetails(info).transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }

    /**
     * Same path as getMyAccount, but su receives an ArrayList of MyBankItemData.
     */
    fun getMyBankCard(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<MyBankItemData>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.getMyBankCard(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
            }
    }

    /**
     * The payload is typed Any, so su can rely only on the ResponseData wrapper and not on a typed
     * result.
     */
    fun setDefaultBankCard(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.setDefaultBankCard(info).transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }

    fun getCollectionBankCard(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<CompanyBankCardData>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.getCollectionBankCard(info).transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }

    /**
     * checkPayPwd and drawMoney are separate requests; if a withdrawal must follow a passing
     * password check, the caller has to start drawMoney from the su of this call.
     */
    fun checkPayPwd(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.checkPayPwd(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
            }
    }

    fun drawMoney(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.drawMoney(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
            }
    }

    /**
     * su receives the result as a String-to-String map, so callers look up keys rather than typed
     * fields.
     */
    fun bankCardDiscern(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Map<String, String>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.bankCardDiscern(info).transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }

    /**
     * Like bankCardDiscern, the result arrives as an untyped String map inside ResponseData.
     */
    fun bankCardPlace(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Map<String, String>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.bankCardPlace(info).transformThreadAndFlatMapLogin(overTime)
                    .subscribe(su, error)
            }
    }

    /**
     * Returns ResponseData of Any, so only the wrapper carries the outcome of the deletion.
     */
    fun delBankCard(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.delBankCard(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
            }
    }

    /**
     * Like delBankCard, only the ResponseData wrapper is typed; card details travel solely in
     * info.
     */
    fun addBankCard(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance()
            .getApiClassWithNetwork(networkErrorHandle) { api: Api ->
                api.addBankCard(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
            }
    }
}
