/*
 * Serves latest-deal data through two requests to NewDealModel. getSearchType shows the loading
 * dialog, fetches the list of search types and posts it to mSearchType. getNewDealList pages
 * through deals ten at a time with type, score, price-sort and extra filters, and posts each page
 * to mNewDealData. A load-more that fails rolls mCurPage back, and an error reply or a thrown
 * failure also posts null.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.NewDealData
import cn.lanrorio.xconline.data.SearchTypeDataItem
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.NewDealModel
import java.util.ArrayList

/**
 * 最新成交viewModel
 */
class NewDealViewModel : BaseViewModel() {

    private val mModel: NewDealModel = NewDealModel(loginOverTime)

    /**
     * Nullable so a failed list request can post null; an observer sees null on an error reply or
     * a thrown failure, but not on a timeout, which only shows a toast.
     */
    val mNewDealData = MutableLiveData<NewDealData?>()
    val mSearchType = MutableLiveData<ArrayList<SearchTypeDataItem>>()
    fun getSearchType(){
        setDialogShow(true)
        mModel.getSearchType(networkErrorHandle = {
            setToast(R.string.time_out)
        }, su = object : MConsumer<ResponseData<ArrayList<SearchTypeDataItem>>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<SearchTypeDataItem>>) {
                mSearchType.value = data.data
                setDialogShow(false)
            }
        }, error = object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    private var mCurPage = 1
    fun getNewDealList(
        isRefresh: Boolean,
        typeId: String,
        screen_typeId: String,
        asg_score: String,
        price_sort: Int = 0,
        extinfo: String = "",
        packingType: String = ""
    ) {
        // Refresh restarts at page 1; otherwise the counter advances, for example from 2 to 3, and
        // the failure callbacks below step a load-more back to 2.
        if (isRefresh) {
            mCurPage = 1
        } else {
            mCurPage++
        }
        val map = hashMapOf<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        map["typeId"] = typeId
        // screen_typeId and packing_type are left out of the request when empty, whereas asg_score
        // and extinfo are always sent, even as empty strings.
        if (screen_typeId.isNotEmpty()) {
            map["screen_typeId"] = screen_typeId
        }
        map["asg_score"] = asg_score
        map["price_sort"] = price_sort
        map["extinfo"] = extinfo
        if (packingType.isNotEmpty()) {
            map["packing_type"] = packingType
        }
        mModel.getNewDealList(map.toRequestBody(true), networkErrorHandle = {
            if (!isRefresh) mCurPage--
            setToast(R.string.time_out)
        }, su = object : MConsumer<ResponseData<NewDealData>>() {
            override fun onError(code: Int, msg: String?) {
                if (!isRefresh) mCurPage--
                setToast(msg, code)
                mNewDealData.value = null
                setDialogShow(false)
            }

            override fun onSuccess(data: ResponseData<NewDealData>) {
                mNewDealData.value = data.data
                setDialogShow(false)

            }
        }, error = object : ErrorConsumer {
            override fun error(t: Throwable) {
                if (!isRefresh) mCurPage--
                setDialogShow(false)
                t.message.logE()
                mNewDealData.value = null
            }
        })
    }
}
