/*
 * Fetches the free-quota list and a paged list of free goods through BeginnerModel, and publishes
 * each result to a LiveData that the screen reads through the getM… accessors. Each request builds
 * a map body, converts it with toRequestBody(true), and passes three callbacks. A timeout lambda
 * shows a toast, an MConsumer handles server replies, and an ErrorConsumer handles thrown errors
 * and only logs them. The paging counter mPage is kept across calls and is rolled back when a
 * load-more request fails.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.GratisQuota
import cn.lanrorio.xconline.data.PickLeakData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.BeginnerModel

import java.util.HashMap

/**
 * 新手
 */
class BeginnerViewModel : BaseViewModel() {

    private val mModel = BeginnerModel(loginOverTime)
    private val mGratisQuota = MutableLiveData<ArrayList<GratisQuota>>()
    private val mPickLeakData = MutableLiveData<ArrayList<PickLeakData>>()

    /**
     * Page number of the last requested free-goods page; it starts at 1 and only getPickLeak
     * changes it.
     */
    private var mPage = 1

    /**
     * 获取免费额度
     */
    fun getGratisQuota() {
        setDialogShow(true)
        val body = HashMap<String, Any>().toRequestBody(true)
        mModel.getGratisQuota(body, {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<GratisQuota>>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<GratisQuota>>) {
                setDialogShow(false)
                mGratisQuota.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(th: Throwable) {
                setDialogShow(false)
                th.message.logE()
            }
        })

    }

    fun getMGratisQuota() = mGratisQuota
    fun getMPickLeakData() = mPickLeakData


    /**
     * 获取 免费 商品
     */
    fun getPickLeak(isRefresh: Boolean, isPickList: Boolean) {
        if (isRefresh) {
            this.mPage = 1
        } else {
            this.mPage++
        }
        val body = HashMap<String, Any>().apply {
            this["page"] = mPage
            this["limit"] = 10
        }.toRequestBody(true)
        // Each failure path undoes the increment of a load-more call so that the next attempt asks
        // for the same page again. For example, if page 3 fails, mPage goes back to 2 and the
        // retry requests 3; a failed refresh leaves it at 1.
        mModel.getPickLeak(isPickList, body, {
            if (!isRefresh) mPage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<PickLeakData>>>() {
            override fun onError(code: Int, msg: String?) {
                if (!isRefresh) mPage--
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<PickLeakData>>) {
                setDialogShow(false)
                // Publishes only this page's list; the LiveData value is replaced, not appended
                // to.
                mPickLeakData.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(th: Throwable) {
                if (!isRefresh) mPage--
                setDialogShow(false)
                th.message.logE()
            }
        })
    }


}
