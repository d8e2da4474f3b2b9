/*
 * Backs an auction item detail screen. Each public method builds a small parameter map, turns it
 * into a token-carrying request body and hands it to the model with three callbacks: a timeout
 * lambda, a business-result consumer and a throwable consumer. Results are published through the
 * LiveData fields for the view to observe. Shared mutable state is limited to the bid-list page
 * counter and two subscriptions: a one-second countdown and a ten-second price-difference poll.
 * onDestroy disposes both.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.AuctionGoodsDetails
import cn.lanrorio.xconline.data.MyAuctionQuotaData
import cn.lanrorio.xconline.data.OfferPrice
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.extentions.transformThread
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.AuctionDetailsModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class AuctionDetailsViewModel : NickNameViewModel() {
    /**
     * The model is built with the inherited loginOverTime value, so it is fixed when this
     * ViewModel is constructed.
     */
    private val mModel = AuctionDetailsModel(loginOverTime)

    val mAuctionGoodsDetails = MutableLiveData<AuctionGoodsDetails>()
    val mRfreshEventPrice = MutableLiveData<String>()
    val mOfferPriceStatus = MutableLiveData<Boolean>()
    val mAuctionPriceDiff = MutableLiveData<Int>()
    val mAgentPriceResult = MutableLiveData<Boolean>()
    val mOffAgentPriceResult = MutableLiveData<Boolean>()
    val mUpdatePriceResult = MutableLiveData<Boolean>()
    val mRangePrice = MutableLiveData<Map<String, Int>>()
    val mOfferPriceList = MutableLiveData<ArrayList<OfferPrice>>()
    val mCountDown = MutableLiveData<Long>()
    val mMyAuctionQuotaData = MutableLiveData<MyAuctionQuotaData>()


    /**
     * One-based page index for getOfferPriceList. It is advanced before the request is sent and
     * rolled back if a load-more request fails, so it always names the last page that loaded.
     */
    private var mCurPage = 1;
    /**
     * Countdown subscription. While it is non-null, detail refreshes do not start another
     * countdown.
     */
    private var mTimeDisposable: Disposable? = null
    private var mStartInterval: Disposable? = null

    /**
     * Set to true once, when the countdown subscription completes after emitting 0.
     */
    val mCountDownTimeOver = MutableLiveData<Boolean>()


    companion object {
        // Business code that agent, offerPrice and updateAgent treat as a stale bid. Instead of
        // reporting failure, they reload the item details.
        const val OFFER_ERROR_CODE = 50001;
    }

    /**
     * 获取拍品详情
     * refreshEvent 刷新事件  true：刷新事件，false：首次初始化加载
     */
    fun getAuctionGoodsDetails(gid: Int, isShowLoading: Boolean = true, refreshEvent: Boolean = false) {
        val hashMap = HashMap<String, Any?>()
        hashMap["gid"] = gid
        if (isShowLoading) setDialogShow(true)
        // The first lambda is the timeout path. It only shows the time_out toast and touches no
        // other state.
        mModel.getAuctionGoodsDetails(hashMap.toRequestBody(needToken = true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<AuctionGoodsDetails>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<AuctionGoodsDetails>) {
                setDialogShow(false)
                val details = data.data
                mAuctionGoodsDetails.value = details
                if (refreshEvent) {
                    // Only refresh calls publish the current price separately, so the view can
                    // tell a refreshed price from the first load.
                    mRfreshEventPrice.value = details?.price_c
                }
                details?.let {
                    //开启倒计时  拍卖时间小于一天的进入页面自动开启倒计时
                    val countDownTime = (details.etime - (System.currentTimeMillis() / 1000))
                    // A countdown starts only when 1 to 86400 seconds (one day) remain and none is
                    // already running. An ended auction (≤ 0) or a distant one gets no ticker.
                    if (countDownTime <= 86400 && countDownTime >= 1 && mTimeDisposable == null) {
                        //表示还没结束
                        startCountDownTime(countDownTime)
                    }
                }
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                throwable.message.logE("getAuctionGoodsDetails")
            }
        })
    }

    fun getMyQuota() {
        val hashMap = HashMap<String, Any?>()

        // The map is empty, so the request carries only what toRequestBody adds for needToken.
        mModel.getMyQuota(hashMap.toRequestBody(needToken = true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<MyAuctionQuotaData>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<MyAuctionQuotaData>) {
                setDialogShow(false)
                mMyAuctionQuotaData.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                throwable.message.logE()
            }
        })
    }

    fun getOfferPriceList(isRefresh: Boolean, gid: Int) {
        // A refresh restarts at page 1. A load-more bumps the page, for example from 3 to 4,
        // before the request goes out.
        if (isRefresh) mCurPage = 1 else mCurPage++
        val hashMap = HashMap<String, Any?>()
        hashMap["gid"] = gid
        hashMap["page"] = mCurPage
        hashMap["limit"] = 10

        mModel.getOfferPriceList(hashMap.toRequestBody(needToken = true), {
            // A load-more that timed out steps back, for example from 4 to 3, so the next
            // load-more asks for page 4 again. Refresh failures keep page 1.
            if (!isRefresh) mCurPage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<OfferPrice>>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
                if (!isRefresh) mCurPage--
            }

            override fun onSuccess(data: ResponseData<ArrayList<OfferPrice>>) {
                setDialogShow(false)
                // Only the page just fetched is posted, not an accumulated list.
                mOfferPriceList.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                if (!isRefresh) mCurPage--
                throwable.message.logE()
            }
        })
    }

    /**
     * @param d_price 出价金额
     */
    fun agent(gid: Int, d_price: Long, unick: String) {
        val hashMap = HashMap<String, Any?>()
        hashMap["gid"] = gid
        hashMap["d_price"] = d_price
        hashMap["unick"] = unick
        mModel.agent(hashMap.toRequestBody(needToken = true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onError(code: Int, msg: String?) {
                // With the stale-bid code, the details are reloaded without a loading dialog and
                // mAgentPriceResult is left unchanged. The reload's callbacks hide the dialog when
                // it answers.
                if (code == OFFER_ERROR_CODE) {
                    //出价失败时刷新拍品详情
                    getAuctionGoodsDetails(gid, false)
                } else {
                    setDialogShow(false)
                    setToast(msg, code)
                    mAgentPriceResult.value = false
                }
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mAgentPriceResult.value = true
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                // Transport-level failures report false, the same as a business error.
                mAgentPriceResult.value = false
                throwable.message.logE()
            }
        })
    }

    fun offAgent(gid: Int) {
        val hashMap = HashMap<String, Any?>()
        hashMap["gid"] = gid
        mModel.offAgent(hashMap.toRequestBody(needToken = true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            // Unlike the bid methods, cancelling has no stale-bid special case. Every error code
            // reports false.
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
                mOffAgentPriceResult.value = false
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mOffAgentPriceResult.value = true
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                mOffAgentPriceResult.value = false
                throwable.message.logE()
            }
        })
    }


    /**
     * @param d_price 出价金额
     */
    fun offerPrice(gid: Int, d_price: Long, unick: String) {
        val hashMap = HashMap<String, Any?>()
        hashMap["gid"] = gid
        hashMap["d_price"] = d_price
        hashMap["unick"] = unick
        mModel.offerPrice(hashMap.toRequestBody(needToken = true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onError(code: Int, msg: String?) {
                // Same stale-bid handling as agent. Only other codes post false to
                // mOfferPriceStatus.
                if (code == OFFER_ERROR_CODE) {
                    //出价失败时刷新拍品详情
                    getAuctionGoodsDetails(gid, false)
                } else {
                    setDialogShow(false)
                    setToast(msg, code)
                    mOfferPriceStatus.value = false
                }
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mOfferPriceStatus.value = true
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                mOfferPriceStatus.value = false
                throwable.message.logE()
            }
        })
    }


    /**
     * Disposes the countdown first, then the polling subscription, so neither keeps posting after
     * the screen is gone.
     */
    override fun onDestroy() {
        // The field is nulled only when the subscription was still live. An already-finished
        // countdown keeps its reference.
        mTimeDisposable?.apply {
            if (!this.isDisposed) {
                this.dispose()
                mTimeDisposable = null
            }
        }
        stopInterval()
    }

    /**
     * 拍卖区间
     */
    fun rangePrice() {
        val hashMap = HashMap<String, Any?>()
        // Range lookup never touches the loading dialog, so it can run alongside other requests
        // without hiding their dialog.
        mModel.rangePrice(hashMap.toRequestBody(needToken = true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Map<String, Int>>>() {
            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<Map<String, Int>>) {
                mRangePrice.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                throwable.message.logE()
            }
        })
    }


    /**
     * 每隔十秒获取一次涨价浮度.
     */
    fun startInterval(gid: Int, d_price: Long) {
        // Stopping first means repeated calls replace the poll instead of stacking several timers.
        stopInterval()
        // The first check fires 10 seconds after starting, not immediately. gid and d_price are
        // captured here, so a new price needs a new startInterval call.
        mStartInterval = Observable.interval(10L, TimeUnit.SECONDS).transformThread().subscribe(Consumer {
            auctionPriceDiff(gid, d_price)
        })
    }

    fun stopInterval() {
        // Nulls the reference only when it disposed a live subscription. Calling this with no poll
        // running does nothing.
        mStartInterval?.apply {
            if (!this.isDisposed) {
                this.dispose()
                mStartInterval = null
            }
        }
    }

    /**
     * 校验涨价浮度
     */
    private fun auctionPriceDiff(gid: Int, d_price: Long) {
        val hashMap = HashMap<String, Any?>()
        hashMap["gid"] = gid
        hashMap["d_price"] = d_price
        mModel.auctionPriceDiff(hashMap.toRequestBody(needToken = true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Map<String, Int>>>() {
            override fun onError(code: Int, msg: String?) {
                // Any business error is reported as 0, the same value as a missing result.
                mAuctionPriceDiff.value = 0
            }

            override fun onSuccess(data: ResponseData<Map<String, Int>>) {
                // The result is the "issx" entry of the returned map. If data or that key is
                // absent, 0 is posted.
                mAuctionPriceDiff.value = data.data?.get("issx") ?: 0
            }
        }, object : ErrorConsumer {

            override fun error(throwable: Throwable) {
                // Transport failures also collapse to 0 and are not logged or toasted.
                mAuctionPriceDiff.value = 0
            }
        })
    }


    /**
     * 自动代理出价
     */
    fun updateAgent(gid: Int, d_price: Long, unick: String) {
        val hashMap = HashMap<String, Any?>()
        hashMap["gid"] = gid
        hashMap["d_price"] = d_price
        hashMap["unick"] = unick
        mModel.updateAgent(hashMap.toRequestBody(needToken = true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onError(code: Int, msg: String?) {
                // Same stale-bid handling as agent and offerPrice. Other codes post false to
                // mUpdatePriceResult.
                if (code == OFFER_ERROR_CODE) {
                    //出价失败时刷新拍品详情
                    getAuctionGoodsDetails(gid, false)
                } else {
                    setDialogShow(false)
                    setToast(msg, code)
                    mUpdatePriceResult.value = false
                }
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mUpdatePriceResult.value = true
            }
        }, object : ErrorConsumer {

            override fun error(throwable: Throwable) {
                setDialogShow(false)
                mUpdatePriceResult.value = false
                throwable.message.logE()
            }
        })
    }

    private fun startCountDownTime(max: Long) {
        // Any earlier countdown is disposed before the new one is created.
        mTimeDisposable?.apply {

            if (!this.isDisposed) {
                this.dispose()
                mTimeDisposable = null
            }
        }
        // 每秒发出剩余秒数
        val observable = Observable.intervalRange(1L, max, 0L, 1L, TimeUnit.SECONDS).map { t -> max - t };
        // intervalRange emits 1..max with no initial delay at one-second spacing, and the map
        // turns these into max-1 down to 0. For example, max = 3 posts 2, 1, 0, then completes.
        mTimeDisposable = observable.transformThread()
            .subscribe(Consumer {
                mCountDown.value = it
            }, Consumer<Throwable> {
                // Stream errors are only printed. mCountDownTimeOver is not set on this path.
                it.printStackTrace()
            }, Action {
                // Completion runs after the 0 value, so observers see the final tick before the
                // over flag.
                mCountDownTimeOver.value = true
            })
    }

}
