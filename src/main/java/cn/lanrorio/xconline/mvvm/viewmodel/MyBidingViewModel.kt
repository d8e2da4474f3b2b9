/*
 * Loads the user's bidding records one page of 10 at a time for a given type and publishes each
 * page through mMyBidings. getMyBiding resets or advances the shared page counter, sends page,
 * limit and type through MyBidingModel, and supplies three callbacks. A success posts data.data,
 * while a timeout, an error reply or a thrown failure each undo a load-more step, so the counter
 * again points at the last page that loaded.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyBidingData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.MyBidingModel
import java.util.ArrayList

/**
 * 我的竞价viewModel
 */
class MyBidingViewModel : BaseViewModel() {


    private val mModel: MyBidingModel = MyBidingModel(loginOverTime)

    val mMyBidings = MutableLiveData<ArrayList<MyBidingData>>()

    private var mCurPage = 1
    fun getMyBiding(isRefresh: Boolean, type: Int) {
        if (isRefresh) {
            mCurPage = 1
        } else {
            mCurPage++
        }
        val map = hashMapOf<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        map["type"] = type
        mModel.getMyBiding(map.toRequestBody(true), networkErrorHandle = {
            if (!isRefresh) mCurPage--
            setToast(R.string.time_out)
        }, su = object : MConsumer<ResponseData<ArrayList<MyBidingData>>>() {
            override fun onError(code: Int, msg: String?) {
                if (!isRefresh) mCurPage--
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<MyBidingData>>) {
                setDialogShow(false)
                // The LiveData receives only this page, replacing the previous value rather than
                // adding to it.
                mMyBidings.value = data.data
            }
        }, error = object : ErrorConsumer {
            override fun error(t: Throwable) {
                if (!isRefresh) mCurPage--
                setDialogShow(false)
                t.message.logE()
            }
        })
    }
}
