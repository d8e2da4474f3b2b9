/*
 * Loads and publishes data for the user's auction and bidding entrustments. Each public method
 * builds a parameter map, turns it into a request body and passes it to AuctionEntrustModel with
 * three handlers: a lambda for timeouts, an MConsumer for server errors and successes, and an
 * ErrorConsumer for thrown errors. Results reach the UI only through the MutableLiveData fields;
 * no method returns data. The three list loaders each keep their own page counter, so paging one
 * list never shifts another.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.AuctionEntrustUpload
import cn.lanrorio.xconline.data.GoodsStatusType
import cn.lanrorio.xconline.data.MyAuctionEntrustData
import cn.lanrorio.xconline.data.MyEntrustSettle
import cn.lanrorio.xconline.data.MyEntrustSettleDetails
import cn.lanrorio.xconline.data.MyShoppingEntrust
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.AuctionEntrustModel

/**
 * @see：我的委托viewmodel
 */
class AuctionEntrustViewModel : BaseViewModel() {
    /**
     * The model is built once, with the base class's loginOverTime passed in at construction.
     */
    private val mModel = AuctionEntrustModel(loginOverTime)
    val mGoodsStatusType = MutableLiveData<GoodsStatusType>()
    /**
     * Each list field holds only the page from the latest response, not the whole list. Observers
     * must append or replace, based on the refresh flag they passed.
     */
    val mMyAuctionEntrustDatas = MutableLiveData<ArrayList<MyAuctionEntrustData>>()
    val mMyShoppingEntrustDatas = MutableLiveData<ArrayList<MyShoppingEntrust>>()
    val mMyEntrustSettleDatas = MutableLiveData<ArrayList<MyEntrustSettle>>()
    val mMyEntrustSettleDetails = MutableLiveData<MyEntrustSettleDetails>()
    /**
     * Each list loader has its own counter, starting at 1. Only that loader changes it.
     */
    private var mPage = 1
    private var mShoppingEntrustPage = 1
    private var mEntrustSettlePage = 1

    /**
     * 获取货物状态类型
     */
    fun getGoodsStatusType() {
        setDialogShow(true)
        // The map is empty, so this request carries no parameters beyond what toRequestBody adds.
        val map: HashMap<String, Any> = HashMap()
        // The first lambda is the timeout handler; it hides the dialog and shows the time-out
        // string resource.
        mModel.getGoodsStatusType(map.toRequestBody(true), {
            setDialogShow(false)
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<GoodsStatusType>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<GoodsStatusType>) {
                setDialogShow(false)
                // Assigning value rather than using postValue means this callback must run on the
                // main thread.
                mGoodsStatusType.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                // Thrown errors are only logged, with no toast. The message may be null and is
                // passed to logE as is.
                throwable.message.logE()
            }
        })
    }

    /**
     * 获取拍卖委托
     */
    fun getMyAuctionEntrust(refresh: Boolean, uploadData: AuctionEntrustUpload) {
        // Refresh restarts at page 1. Otherwise the counter moves forward before the request is
        // sent, and it is moved back on error or timeout. So after a failed load, the next
        // call asks for the same page again.
        if (refresh) {
            mPage = 1
        } else {
            mPage++
        }
        val map: HashMap<String, Any> = HashMap()
        map["page"] = mPage
        // The page size is fixed at 10, the same as in the other two list loaders.
        map["limit"] = 10
        // Filters are read from uploadData on every call. A new filter sent with refresh=true
        // restarts at page 1, but one sent with refresh=false asks for page mPage+1 under the new
        // criteria.
        map["type"] = uploadData.type
        map["typeId"] = uploadData.typeId
        map["status_typeId"] = uploadData.status_typeId
        map["settle_type"] = uploadData.settle_type
        map["kword"] = uploadData.kword
        map["nodeal_type"] = uploadData.nodeal_type
        mModel.getMyAuctionEntrust(map.toRequestBody(true), {
            if (!refresh) mPage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<MyAuctionEntrustData>>>() {
            override fun onError(code: Int, msg: String?) {
                if (!refresh) mPage--
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<MyAuctionEntrustData>>) {
                setDialogShow(false)
                // Only this page's items are published, so a load-more replaces the field's value
                // rather than extending it.
                mMyAuctionEntrustDatas.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                if (!refresh) mPage--
                setDialogShow(false)
                throwable.message.logE()
            }
        })
    }

    /**
     * 获取委托单结算列表
     */
    fun getMyEntrustSettle(refresh: Boolean) {
        // For example, refresh=true sends page 1 and a later load-more sends page 2. If that call
        // fails, the counter drops back to 1, so the retry sends page 2 again.
        if (refresh) {
            mEntrustSettlePage = 1
        } else {
            mEntrustSettlePage++
        }
        val map: HashMap<String, Any> = HashMap()
        map["page"] = mEntrustSettlePage
        map["limit"] = 10
        mModel.getMyEntrustSettle(map.toRequestBody(true), {
            // On a refresh nothing is undone, because the counter was set to 1 rather than
            // incremented.
            if (!refresh) mEntrustSettlePage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<MyEntrustSettle>>>() {
            override fun onError(code: Int, msg: String?) {
                if (!refresh) mEntrustSettlePage--
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<MyEntrustSettle>>) {
                setDialogShow(false)
                mMyEntrustSettleDatas.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                if (!refresh) mEntrustSettlePage--
                setDialogShow(false)
                throwable.message.logE()
            }
        })
    }

    /**
     * 获取委托单结算详情
     */
    fun getMyEntrustSettleDetails(settel_id: Int) {
        val map: HashMap<String, Any> = HashMap()
        // The id is sent under the key settel_id, spelled as the request expects. There is no
        // paging here, so failures have no counter to restore.
        map["settel_id"] = settel_id
        mModel.getMyEntrustSettleDetails(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<MyEntrustSettleDetails>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<MyEntrustSettleDetails>) {
                setDialogShow(false)
                mMyEntrustSettleDetails.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                throwable.message.logE()
            }
        })
    }


    /**
     * 获取竞买委托
     */
    fun getMyShoppingEntrust(refresh: Boolean, type: Int) {
        // This uses the same paging scheme as getMyAuctionEntrust but with its own counter. Here
        // type is the only filter.
        if (refresh) {
            mShoppingEntrustPage = 1
        } else {
            mShoppingEntrustPage++
        }
        val map: HashMap<String, Any> = HashMap()
        map["page"] = mShoppingEntrustPage
        map["limit"] = 10
        map["type"] = type
        mModel.getMyShoppingEntrust(map.toRequestBody(true), {
            if (!refresh) mShoppingEntrustPage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<MyShoppingEntrust>>>() {
            override fun onError(code: Int, msg: String?) {
                if (!refresh) mShoppingEntrustPage--
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<MyShoppingEntrust>>) {
                setDialogShow(false)
                // Like the other lists, this holds one page per response; the observer combines
                // pages.
                mMyShoppingEntrustDatas.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                if (!refresh) mShoppingEntrustPage--
                setDialogShow(false)
                throwable.message.logE()
            }
        })
    }


}
