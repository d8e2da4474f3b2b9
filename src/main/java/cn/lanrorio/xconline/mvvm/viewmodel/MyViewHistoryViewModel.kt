/*
 * Pages through the user's viewing history ten records at a time and exposes each received page in
 * mMyViewHistoryData. getMyViewHistory moves mCurrentPage to 1 on refresh or one page on for a
 * load-more, and every failure callback moves a load-more back, so a retry asks for the same page.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyViewHistoryData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.MyViewHistoryModel
import java.util.ArrayList

/**
 * 我的浏览viewModel
 */
open class MyViewHistoryViewModel : BaseViewModel() {

    private val mModel = MyViewHistoryModel(loginOverTime)

    val mMyViewHistoryData = MutableLiveData<ArrayList<MyViewHistoryData>>()

    private var mCurrentPage = 1

    fun getMyViewHistory(refresh: Boolean) {
        if (refresh) {
            mCurrentPage = 1
        } else {
            mCurrentPage++
        }
        val map = hashMapOf<String, Any>()
        map["page"] = mCurrentPage
        map["limit"] = 10
        // Example: with pages 1 and 2 loaded, a load-more requests page 3; if it times out the
        // counter returns to 2 and the next load-more asks for 3 again, while a failed refresh
        // keeps it at 1.
        mModel.getMyViewHistory(map.toRequestBody(true), networkErrorHandle = {
            if (!refresh) mCurrentPage--
            setToast(R.string.time_out)
        }, su = object : MConsumer<ResponseData<ArrayList<MyViewHistoryData>>>() {
            override fun onError(code: Int, msg: String?) {
                if (!refresh) mCurrentPage--
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<MyViewHistoryData>>) {
                setDialogShow(false)
                mMyViewHistoryData.value = data.data
            }
        }, error = object : ErrorConsumer {
            override fun error(t: Throwable) {
                if (!refresh) mCurrentPage--
                setDialogShow(false)
                t.message.logE()
            }
        })
    }
}
