/*
 * Fetches auction quota data for the UI and publishes each result into a LiveData field that
 * observers read. Every request builds a HashMap, converts it with toRequestBody(true) and hands
 * it to AuctionQuotaModel with three handlers: a lambda that toasts R.string.time_out, an
 * MConsumer for server success or error codes, and an ErrorConsumer for thrown exceptions. The two
 * list loaders keep separate page counters, which are advanced before the call and rolled back on
 * failure. Dialog state and toasts go through setDialogShow and setToast inherited from
 * MyOrderViewModel.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyAuctionQuotaData
import cn.lanrorio.xconline.data.MyQuotaDetails
import cn.lanrorio.xconline.data.QuotaOccupyData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.AuctionQuotaModel

class AuctionQuotaViewModel : MyOrderViewModel() {

    /**
     * Built with the parent's loginOverTime value, which is passed to the model.
     */
    private val mModel = AuctionQuotaModel(loginOverTime)

    /**
     * Observers receive only successful payloads here; failures show up as toasts or log lines
     * instead.
     */
    val mMyAuctionQuotaData = MutableLiveData<MyAuctionQuotaData>()
    /**
     * Set to true on success and to false on a server error or a thrown exception; the time_out
     * lambda leaves it unchanged.
     */
    val mQuotaRefund = MutableLiveData<Boolean>()
    val mMyQuotaDetails = MutableLiveData<ArrayList<MyQuotaDetails>>()
    val mQuotaOccupyData = MutableLiveData<ArrayList<QuotaOccupyData>>()

    /**
     * 竞拍配额首页
     * */
    fun getMyQuota() {
        setDialogShow(true)
        val map: HashMap<String, Any> = HashMap()
        // The body is built from an empty map, so no filter or page fields are sent for the
        // summary.
        mModel.getMyQuota(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<MyAuctionQuotaData>>() {
            override fun onSuccess(data: ResponseData<MyAuctionQuotaData>) {
                // 成功
                setDialogShow(false)
                mMyAuctionQuotaData.value = data.data
            }

            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * 竞拍配额详情
     */
    private var mCurPage = 1

    /**
     * refresh restarts at page 1; otherwise the next page of 10 rows for the given type is
     * requested. Each result replaces mMyQuotaDetails rather than appending to it.
     */
    fun getMyQuotaDetails(refresh: Boolean, type: Int) {
        if (refresh) {
            mCurPage = 1
        } else {
            // The counter is advanced before the request so the body carries the new page number.
            mCurPage++
        }

        val map: HashMap<String, Any> = HashMap()
        map["type"] = type
        map["page"] = mCurPage
        map["limit"] = 10

        mModel.getMyQuotaDetails(map.toRequestBody(true), {
            // Undoing the advance makes a retry ask for the same page. For example, after page 3
            // loaded, load-more sets 4; a timeout returns it to 3, and the next load-more requests
            // 4 again. A refresh needs no rollback because it always restarts at 1.
            if (!refresh) mCurPage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<MyQuotaDetails>>>() {
            override fun onSuccess(data: ResponseData<ArrayList<MyQuotaDetails>>) {
                // 成功
                setDialogShow(false)
                mMyQuotaDetails.value = data.data
            }

            override fun onError(code: Int, msg: String?) {
                if (!refresh) mCurPage--
                setDialogShow(false)
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                if (!refresh) mCurPage--
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * 配额占用列表
     */
    private var mOccupyCurPage = 1

    /**
     * Pages the same way as getMyQuotaDetails but with its own counter, so the two lists page
     * independently.
     */
    fun getQuotaOccupy(refresh: Boolean) {
        setDialogShow(true)
        if (refresh) {
            mOccupyCurPage = 1
        } else {
            mOccupyCurPage++
        }

        val map: HashMap<String, Any> = HashMap()
        map["page"] = mOccupyCurPage
        map["limit"] = 10
        mModel.getQuotaOccupy(map.toRequestBody(true), {
            if (!refresh) mOccupyCurPage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<QuotaOccupyData>>>() {
            override fun onSuccess(data: ResponseData<ArrayList<QuotaOccupyData>>) {
                // 成功
                setDialogShow(false)
                mQuotaOccupyData.value = data.data
            }

            override fun onError(code: Int, msg: String?) {
                if (!refresh) mOccupyCurPage--
                setDialogShow(false)
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                if (!refresh) mOccupyCurPage--
                setDialogShow(false)
                ("getQuotaOccupy---" + t.message).logE()
            }
        })
    }

    /**
     * 竞拍配额退款
     */
    fun quotaRefund(num: Int) {
        setDialogShow(true)
        val map: HashMap<String, Any> = HashMap()
        // num is sent under the key quota_num.
        map["quota_num"] = num
        mModel.quotaRefund(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onSuccess(data: ResponseData<Any>) {
                // 成功
                setDialogShow(false)
                mQuotaRefund.value = true
            }

            override fun onError(code: Int, msg: String?) {
                mQuotaRefund.value = false
                setDialogShow(false)
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mQuotaRefund.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }
}
