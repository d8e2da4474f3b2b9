/*
 * Drives the entrusted-sale record list and its cancellation. Each public method packs its
 * parameters into a map, turns it into a request body and hands it to EntrustSellModel. Along with
 * the body it passes a time-out callback, a success/error consumer and a throwable consumer.
 * Results reach the view only through the two LiveData fields and the toast and dialog helpers.
 * The list keeps a page cursor across calls.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ApplyRecordData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.EntrustSellModel

/**
 * desc 委托出售
 */
class EntrustSellViewModel : BaseViewModel() {

    /**
     * The model is built with the inherited loginOverTime, which every request it makes shares.
     */
    private val mModel: EntrustSellModel = EntrustSellModel(loginOverTime)

    val mApplyRecordData = MutableLiveData<ArrayList<ApplyRecordData>?>()
    /**
     * Each non-time-out path of cancelApply posts true or false here. Because value is assigned
     * directly, these callbacks have to run on the main thread.
     */
    val mCancelApplyResult = MutableLiveData<Boolean?>()


    /**
     * @Name：cancelApply
     * @Description: 取消委托
     */
    fun cancelApply(id: Int) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["id"] = id
        mModel.cancelApply(map.toRequestBody(true), {
            setDialogShow(false)
            mCancelApplyResult.value = false
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mCancelApplyResult.value = true
            }

            override fun onError(result: Int, msg: String?) {
                setDialogShow(false)
                mCancelApplyResult.value = false
                setToast(msg, result)
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                mCancelApplyResult.value = false
                throwable.message.logE()
            }
        })

    }

    /**
     * Page cursor starting at 1, shared by refresh and load-more calls.
     */
    private var mCurPage = 1
    /**
     * @Name：getApplyList
     * @Description: 委托出售记录
     */
    fun getApplyList(isRefresh: Boolean) {
        // A refresh restarts at page 1. Otherwise the cursor advances before the request, so a
        // load-more after page 3 asks for page 4, with 10 items per page.
        if (isRefresh) {
            mCurPage = 1
        } else {
            mCurPage++
        }
        val map = HashMap<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        mModel.getApplyList(map.toRequestBody(true), {
            // A failed load-more rolls the cursor back. If page 4 fails it returns to 3, so the
            // next load-more retries page 4 instead of skipping it. A refresh stays at 1.
            if (!isRefresh) mCurPage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<ApplyRecordData>>>() {
            override fun onSuccess(data: ResponseData<ArrayList<ApplyRecordData>>) {
                setDialogShow(false)
                // Only the page just fetched is posted, not a list accumulated across pages.
                mApplyRecordData.value = data.data
            }

            override fun onError(result: Int, msg: String?) {
                if (!isRefresh) mCurPage--
                setDialogShow(false)
                setToast(msg, result)
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                if (!isRefresh) mCurPage--
                setDialogShow(false)
                throwable.message.logE()
            }
        })
    }

}
