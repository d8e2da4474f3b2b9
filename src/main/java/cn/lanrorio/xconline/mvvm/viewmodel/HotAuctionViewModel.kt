/*
 * Loads auction data for a session-selection screen and publishes each result through LiveData
 * fields that the UI observes. Each public method builds a parameter map, passes it to
 * HotAuctionModel, and handles three outcomes: a network-error lambda, an MConsumer with
 * server-error and success callbacks, and an ErrorConsumer for thrown exceptions. Every failure
 * path sets mLoadFailure to true. The two paged methods share mCurPage, and each steps the page
 * back after a failed load-more.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.AuctionGoodsList
import cn.lanrorio.xconline.data.HotAuctionList
import cn.lanrorio.xconline.data.HotSessionScreen
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.HotAuctionModel

class HotAuctionViewModel : FocusOnViewModel() {

    /**
     * The model receives loginOverTime, which is inherited from FocusOnViewModel, so it can report
     * an expired login without this class handling it.
     */
    private val mModel: HotAuctionModel = HotAuctionModel(loginOverTime)

    /**
     * 筛选条件数据
     * */
    val mHotSessionScreen = MutableLiveData<ArrayList<HotSessionScreen>>()


    /**
     * 选场页数据
     * */
    val mHotAuctionData = MutableLiveData<HotAuctionList>()
    /**
     * 选场列表数据
     * */
    val mAuctionGoodsList = MutableLiveData<AuctionGoodsList>()

    /**
     * 选场列表内容描述
     */
    val mAuctionGoodsDesc = MutableLiveData<String>()


    /**
     * 加载失败
     * */
    val mLoadFailure = MutableLiveData<Boolean>()


    /**
     * 请求页数
     * */
    var mCurPage = 1


    /**
     * 选场列表数据
     * @param isRefresh true-刷新 false-加载更多
     * @param id 拍卖场次id
     * @param typeId 类目id，为空时不传
     * @param asg_score 为空时不传
     * @param price_sort 价格排序
     * @param packing_type 包装规格，为空时不传
     * */
    fun getAuctionGoodsList(
        isRefresh: Boolean,
        type: String,
        id: String,
        typeId: String,
        asg_score: String,
        price_sort: Int = 0,
        extinfo: String,
        packing_type: String
    ) {

        // The page advances before the request is sent, and a failed load-more steps it
        // back to the page before. This counter is shared with getHotAuctionList, so a
        // refresh in either method resets the page the other one sends. Example: a refresh, then
        // two load-mores, asks for page 3, which is items 21–30 at limit 10.
        if (isRefresh)  mCurPage = 1 else mCurPage++
        val page = mCurPage

        // Empty typeId, asg_score and packing_type are left out of the request entirely, while
        // price_sort and extinfo are always sent, even when extinfo is empty.
        val map = hashMapOf<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        map["id"] = id
        map["type"] = type
        if (typeId.isNotEmpty()) map["typeId"] = typeId
        if (asg_score.isNotEmpty()) map["asg_score"] = asg_score
        map["price_sort"] = price_sort
        map["extinfo"] = extinfo
        if (packing_type.isNotEmpty()) map["packing_type"] = packing_type

        // Network-error handling here does not call setDialogShow(false), unlike the other two
        // failure paths, so any dialog stays up after a timeout.
        mModel.getAuctionGoodsList(
            map.toRequestBody(true),
            networkErrorHandle = {
                setToast(R.string.time_out)
                mLoadFailure.value = true
                if (!isRefresh && mCurPage == page) mCurPage = page - 1
            },
            su = object : MConsumer<ResponseData<AuctionGoodsList>>() {
                // The step-back only runs when mCurPage still equals this request's page. Example:
                // a load-more asks for page 2, then a refresh resets the counter to 1 before page
                // 2 fails; because 1 is not 2, the counter stays at 1.
                override fun onError(errorCode: Int, errorInfo: String?) {
                    setToast(errorInfo, errorCode)
                    mLoadFailure.value = true
                    if (!isRefresh && mCurPage == page) mCurPage = page - 1
                    setDialogShow(false)
                }

                // Sets the LiveData to this one response page, not to a merged list, so the
                // observer must tell refresh from load-more itself. LiveData's value setter must
                // run on the main thread, so the model must deliver these callbacks there.
                override fun onSuccess(data: ResponseData<AuctionGoodsList>) {
                    mAuctionGoodsList.value = data.data
                    setDialogShow(false)
                }
            }, error = object : ErrorConsumer {
                // A thrown exception is only logged and flagged as a failure, with no toast,
                // unlike the two other failure paths.
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                    mLoadFailure.value = true
                    if (!isRefresh && mCurPage == page) mCurPage = page - 1
                }
            })
    }

    /**
     * 选场列表内容描述
     * @param id 拍卖场次id
     * */
    fun getAuctionIntroduce(id:String) {

        val map = hashMapOf<String, Any>()
        // toInt throws NumberFormatException for a non-numeric id, and it does so before any
        // request is made.
        map["id"] = id.toInt()

        mModel.getAuctionIntroduce(
            map.toRequestBody(),
            networkErrorHandle = {
                setToast(R.string.time_out)
                mLoadFailure.value = true
            },
            su = object : MConsumer<ResponseData<Map<String, String>>>() {
                override fun onError(errorCode: Int, errorInfo: String?) {
                    setToast(errorInfo, errorCode)
                    mLoadFailure.value = true
                    setDialogShow(false)
                    // Clearing the description to null keeps observers from showing text from an
                    // earlier session.
                    mAuctionGoodsDesc.value = null
                }

                override fun onSuccess(data: ResponseData<Map<String, String>>) {
                    // The value is null when the response has no data or the map has no
                    // "introduce" key.
                    mAuctionGoodsDesc.value = data.data?.get("introduce")
                    setDialogShow(false)
                }
            }, error = object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                    mLoadFailure.value = true
                    mAuctionGoodsDesc.value = null
                }
            })
    }


    /**
     * 选场筛选条件
     */
    fun  getHotSessionScreen() {
        // This request sends no parameters and uses no paging, so mCurPage is not touched here.
        mModel.getHotSessionScreen(
            networkErrorHandle = {
                setToast(R.string.time_out)
                mLoadFailure.value = true
            },
            su = object : MConsumer<ResponseData<ArrayList<HotSessionScreen>>>() {
                override fun onError(errorCode: Int, errorInfo: String?) {
                    setToast(errorInfo, errorCode)
                    setDialogShow(false)
                    mLoadFailure.value = true
                }

                override fun onSuccess(data: ResponseData<ArrayList<HotSessionScreen>>) {
                    // The whole filter list is replaced on every success, and data.data may be
                    // null.
                    mHotSessionScreen.value = data.data
                    setDialogShow(false)
                }
            }, error = object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                    mLoadFailure.value = true
                }
            })
    }

    /**
     * 选场页数据
     * @param isRefresh true-刷新 false-加载更多
     * @param sellType 竞拍类型
     * @param typeId 筛选ID
     *
     */
    fun  getHotAuctionList(isRefresh: Boolean,
                           sellType: String,
                           typeId: String = ""
    ) {
        // This is the same counter that getAuctionGoodsList uses, so calling the two methods one
        // after the other on the same instance mixes their page numbers.
        if (isRefresh) mCurPage = 1 else mCurPage++
        val page = mCurPage
        val map = hashMapOf<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        map["sell_type"] = sellType
        // Unlike getAuctionGoodsList, typeId is always sent here, as an empty string when no
        // filter is chosen.
        map["typeId"] = typeId

        mModel.getHotAuctionList(
            map.toRequestBody(),
            networkErrorHandle = {
                setToast(R.string.time_out)
                mLoadFailure.value = true
                if (!isRefresh && mCurPage == page) mCurPage = page - 1
            },
            su = object : MConsumer<ResponseData<HotAuctionList>>() {
                override fun onError(errorCode: Int, errorInfo: String?) {
                    setToast(errorInfo, errorCode)
                    setDialogShow(false)
                    mLoadFailure.value = true
                    // The page is rolled back under the same guard as in getAuctionGoodsList, so a
                    // retried load-more asks for the same page again.
                    if (!isRefresh && mCurPage == page) mCurPage = page - 1
                }

                override fun onSuccess(data: ResponseData<HotAuctionList>) {
                    // A load-more success replaces mHotAuctionData with only the newly fetched
                    // page.
                    mHotAuctionData.value = data.data
                    setDialogShow(false)
                }
            }, error = object : ErrorConsumer {
                override fun error(t: Throwable) {
                    setDialogShow(false)
                    t.message.logE()
                    mLoadFailure.value = true
                    if (!isRefresh && mCurPage == page) mCurPage = page - 1
                }
            })
    }

}
