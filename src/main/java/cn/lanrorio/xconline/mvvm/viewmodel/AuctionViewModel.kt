/*
 * Loads auction recommendations, the user's own auction list and its navigation data through
 * AuctionModel, and publishes each successful result into a LiveData field for observers. Each
 * request hands the model three handlers: a first lambda that toasts the time_out string, an
 * MConsumer for server error codes and success, and an ErrorConsumer for thrown failures. Only the
 * recommendation request keeps state between calls: a page counter that moves before a load-more
 * request and steps back on every failure path, so the next attempt asks for the same page again.
 * Toasts and the loading dialog go through setToast and setDialogShow, inherited from
 * FocusOnViewModel.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.HomeRecommend
import cn.lanrorio.xconline.data.MyAuctionData
import cn.lanrorio.xconline.data.MyAuctionNavData
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.AuctionModel

class AuctionViewModel : FocusOnViewModel() {
    /**
     * The model receives the inherited loginOverTime value unchanged.
     */
    private val mModel = AuctionModel(loginOverTime)
    val mMyAuctionNavData = MutableLiveData<MyAuctionNavData>()
    val myAuctionData = MutableLiveData<ArrayList<MyAuctionData>>()
    val mAuctionRecommend = MutableLiveData<ArrayList<HomeRecommend>>()
    /**
     * 拍卖猜你喜欢
     * isLoadMore 是否加载更多
     */
    private var mCurPage = 1
    /**
     * Example: after pages 1 and 2 have loaded, a load-more call sets mCurPage to 3; if it fails,
     * the counter returns to 2, and a later refresh resets it to 1.
     */
    fun getAuctionRecommend(isLoadMore: Boolean) {
        if (!isLoadMore)
            mCurPage = 1
        else
            mCurPage++
        val params = HashMap<String, Any>()
        params["page"] = mCurPage
        params["limit"] = 10
        mModel.getAuctionRecommend(params.toRequestBody(), {
            if (isLoadMore) mCurPage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<HomeRecommend>>>(){
            override fun onError(code: Int, msg: String?) {
                if (isLoadMore) mCurPage--
                setToast(msg, code)
            }

            override fun onSuccess(t: ResponseData<ArrayList<HomeRecommend>>) {
                // The LiveData holds only the page just fetched, not the pages before it.
                mAuctionRecommend.value = t.data
            }

        }, object : ErrorConsumer{
            override fun error(t: Throwable) {
                if (isLoadMore) mCurPage--
                t.message.logI("获取猜你喜欢" + " --")
            }
        })
    }

    /**
     * The type and sort values are sent as given, and the loading dialog is hidden on success, on
     * a server error and on a thrown error.
     */
    fun getMyAuction(type: Int, sort: Int) {
        val params = HashMap<String, Any>()
        params["type"] = type
        params["sort"] = sort
        mModel.getMyAuction(params.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<MyAuctionData>>>(){
            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
                setDialogShow(false)
            }

            override fun onSuccess(t: ResponseData<ArrayList<MyAuctionData>>) {
                setDialogShow(false)
                myAuctionData.value = t.data
            }

        }, object : ErrorConsumer{
            override fun error(t: Throwable) {
                t.message.logI("我的竞买")
                setDialogShow(false)
            }
        })
    }
    fun getMyAuctionNav() {
        val params = HashMap<String, Any>()
        mModel.getMyAuctionNav(params.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<MyAuctionNavData>>(){
            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
            }

            override fun onSuccess(t: ResponseData<MyAuctionNavData>) {
                mMyAuctionNavData.value = t.data
            }

        }, object : ErrorConsumer{
            override fun error(t: Throwable) {

            }
        })
    }

}
