/*
 * Loads two paged listings from the model and hands the results to observers through LiveData.
 * getAuctionGoodsList resets or advances the shared page counter, puts only non-empty filters in
 * the request body, and passes three handlers to the model: a timeout lambda, a result consumer
 * and a throwable consumer. getNewDealList reads the same counter but never changes it. Listing
 * failures set mLoadFailure, while deal failures post null to mNewDealData.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.FixedPriceData
import cn.lanrorio.xconline.data.NewDealData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.FixedPriceModel

import java.util.HashMap

/**
 * 固定底价
 */
class FixedPriceViewModel : MallViewModel() {


    /**
     * Passes the inherited loginOverTime value to the model.
     */
    private val mModel = FixedPriceModel(loginOverTime)


    val mFixedPriceData = MutableLiveData<FixedPriceData>()
    val mLoadFailure = MutableLiveData<Boolean>()

    val mNewDealData = MutableLiveData<NewDealData>()


    /**
     * The counter is changed before the request is sent, and no callback changes it.
     */
    var mCurPage = 1

    /**
     * 获取可拍品列表
     */
    fun getAuctionGoodsList(
        isRefresh: Boolean,
        type: String,
        price_sort: Int = 0,
        extinfo: String,
        typeId: String,
        asg_score: String,
        packing_type: String
    ) {
        // A refresh goes back to page 1; a load-more after page 2 asks for page 3.
        if (isRefresh) {
            mCurPage = 1
        } else {
            ++mCurPage
        }
        val map = HashMap<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        map["type"] = type
        // Empty filters are left out of the body, while price_sort is always sent and defaults to
        // 0.
        if (typeId.isNotEmpty()) {
            map["typeId"] = typeId
        }
        if (asg_score.isNotEmpty()) {
            map["asg_score"] = asg_score
        }

        map["price_sort"] = price_sort

        if (extinfo.isNotEmpty()) {
            map["extinfo"] = extinfo
        }
        if (packing_type.isNotEmpty()) {
            map["packing_type"] = packing_type
        }

        mModel.getFixedPriceList(
            map.toRequestBody(true),
            {
                setToast(R.string.time_out)
                mLoadFailure.value = true
            },
            object : MConsumer<ResponseData<FixedPriceData>>() {
                override fun onSuccess(data: ResponseData<FixedPriceData>) {
                    // Each response replaces the previous value rather than merging with it.
                    mFixedPriceData.value = data.data
                    setDialogShow(false)
                }

                override fun onError(code: Int, msg: String?) {
                    setToast(msg, code)
                    mLoadFailure.value = true
                    setDialogShow(false)
                }

            },
            object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                    mLoadFailure.value = true
                }

            }
        )
    }


    fun getNewDealList() {

        val map = HashMap<String, Any>()
        // Sends whatever page getAuctionGoodsList last set, and sends price_sort and type as
        // strings.
        map["page"] = mCurPage
        map["limit"] = 10
        map["price_sort"] = "0"
        map["type"] = "0"

        mModel.getNewDealList(
            map.toRequestBody(true),
            {
                setToast(R.string.time_out)
            },
            object : MConsumer<ResponseData<NewDealData>>() {
                override fun onSuccess(data: ResponseData<NewDealData>) {
                    mNewDealData.value = data.data
                    setDialogShow(false)
                }

                override fun onError(code: Int, msg: String?) {
                    setToast(msg, code)
                    // Posting null is the only failure signal for the deal list, since it has no
                    // separate flag.
                    mNewDealData.value = null
                    setDialogShow(false)
                }

            },
            object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE("getNewDealList 失败")
                    mNewDealData.value = null
                }

            }
        )

    }
}
