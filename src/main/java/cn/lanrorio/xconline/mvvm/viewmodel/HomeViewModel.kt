/*
 * Backs the home and service screens. It fetches the cart count, the unread-message flag, banners,
 * hot auctions, recommendations, announcements, one announcement's details and the common problems
 * through HomeModel. Each result goes into its own MutableLiveData for the view to observe. Every
 * request method builds an optional request body and hands the model three callbacks: a timeout
 * lambda that toasts R.string.time_out, an MConsumer whose onSuccess stores data.data and whose
 * onError toasts the message and code, and an ErrorConsumer for thrown failures. The two paged
 * lists keep separate page counters, so paging one list never moves the other.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.CommonProblem
import cn.lanrorio.xconline.data.HomeBanner
import cn.lanrorio.xconline.data.HomeRecommend
import cn.lanrorio.xconline.data.HomeTrends
import cn.lanrorio.xconline.data.HomeTrendsDetails
import cn.lanrorio.xconline.data.HotAuction
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.HomeModel

/**
 * 首页
 * */
class HomeViewModel: BaseViewModel()  {

    /**
     * The model gets loginOverTime from BaseViewModel when it is built, so every request made
     * through it shares that value.
     */
    private val mModel : HomeModel = HomeModel(loginOverTime) //将登录时间传进去

    val mHomeShopCartNum: MutableLiveData<Int> = MutableLiveData()  //购物车数量

    val mHomeMsgStatus: MutableLiveData<Int> = MutableLiveData() //是否有未读消息

    val mHomeBanner: MutableLiveData<ArrayList<HomeBanner>> = MutableLiveData() //首页轮播图

    val mHomeTrends: MutableLiveData<ArrayList<HomeTrends>> = MutableLiveData() //公告

    /**
     * Holds one announcement loaded by getTrendsDetails, and each successful call replaces it.
     */
    val mHomeTrendsDetails: MutableLiveData<HomeTrendsDetails> = MutableLiveData() //公告详情

    val mHotAuction: MutableLiveData<ArrayList<HotAuction>> = MutableLiveData() //热门专场

    val mHomeRecommend: MutableLiveData<ArrayList<HomeRecommend>> = MutableLiveData() //猜你喜欢

    val mCommonProblem: MutableLiveData<CommonProblem> = MutableLiveData() //常见问题

    /**
     * Page counter for the recommendation list, read and changed only by getHomeRecommend.
     */
    private var mCurPage = 1

    /**
     * 获取购物车数量
     * */
    fun geShopCartNum() {
        // The body comes from an empty map, so the request carries no fields of its own.
        mModel.getShopCartNum(hashMapOf<String, Any>().toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Map<String, Int>>>() {
            override fun onSuccess(data: ResponseData<Map<String, Int>>) {
                // Takes the count from the key "c_num". If data or the key is missing, the
                // LiveData is set to null, not 0.
                mHomeShopCartNum.value = data.data?.get("c_num")
            }

            override fun onError(code: Int, msg: String?) {
                // Both failure paths post 0 so the badge does not keep an earlier count.
                mHomeShopCartNum.value = 0
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mHomeShopCartNum.value = 0
            }
        })
    }

    /**
     * 获取常见问题
     * */
    fun getCommonProblem() {
        // The loading dialog is hidden again in onSuccess, onError and error.
        setDialogShow(true)
        mModel.getCommonProblem({
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<CommonProblem>>() {
            override fun onSuccess(data: ResponseData<CommonProblem>) {
                setDialogShow(false)
                mCommonProblem.value = data.data
            }

            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logI("服务页-常见问题 --")
            }
        })
    }

    /**
     * 获取首页轮播图
     * */
    fun getHomeBannerList() {
        mModel.getHomeBannerList({
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Map<String, ArrayList<HomeBanner>>>>() {
            override fun onSuccess(data: ResponseData<Map<String, ArrayList<HomeBanner>>>) {
                // The list is read from the key "banner_lsit" as it stands, and a missing key
                // posts null.
                mHomeBanner.value = data.data?.get("banner_lsit")
            }

            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                t.message.logI("获取首页 资讯--")
            }
        })
    }

    /**
     * 获取热门专场
     * */
    fun getHomeHotAuction() {
        mModel.getHomeHotAuction({
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<HotAuction>>>() {
            override fun onSuccess(data: ResponseData<ArrayList<HotAuction>>) {
                mHotAuction.value = data.data
            }

            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                t.message.logI("获取热门专场 --")
            }
        })
    }

    /**
     * 获取猜你喜欢
     * */
    fun getHomeRecommend(isLoadMore: Boolean) {
        // A fresh load resets the page to 1, and a load-more advances it before the request. After
        // pages 1 and 2, the next load-more asks for page 3, while isLoadMore false goes back to
        // 1.
        mCurPage = if (!isLoadMore)  1 else mCurPage+1

        val mutable: HashMap<String, Any> = hashMapOf()
        mutable["page"] = mCurPage
        // Ten items per page, the same size that getTrends uses.
        mutable["limit"] = 10 // 每页条数
        mModel.getHomeRecommend(mutable.toRequestBody(),{
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<HomeRecommend>>>() {
            override fun onSuccess(data: ResponseData<ArrayList<HomeRecommend>>) {
                // Only the fetched page is posted and it replaces the previous value, so the
                // observer must append pages itself.
                mHomeRecommend.value = data.data
            }

            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                t.message.logI("获取猜你喜欢 --")
            }
        })
    }


    /**
     * 是否有未读消息
     * */
    fun getMsgStatus() {
        mModel.getMsgStatus(hashMapOf<String, Any>().toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Map<String, Int>>>() {
            override fun onSuccess(data: ResponseData<Map<String, Int>>) {
                // Follows the same null-on-missing rule as the cart count, here for the key
                // "is_msg". Both failure paths post 0.
                mHomeMsgStatus.value = data.data?.get("is_msg")
            }

            override fun onError(code: Int, msg: String?) {
                mHomeMsgStatus.value = 0
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mHomeMsgStatus.value = 0
                t.message.logI("获取首页 资讯--")
            }
        })
    }

    //行业资讯 =====================================================
    /**
     * 获取公告
     * */
    private var mCurTrendsPage = 1
    fun getTrends(refresh: Boolean) {
        // This flag has the opposite sense to the one in getHomeRecommend: true restarts at page
        // 1, and false moves to the next page, for example from 4 to 5.
        mCurTrendsPage =  if (refresh)  1 else mCurTrendsPage+1
        val mutable: HashMap<String, Any> = hashMapOf()
        mutable["page"] = mCurTrendsPage
        mutable["limit"] = 10
        mModel.getTrends(mutable.toRequestBody(),{
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<HomeTrends>>>() {
            override fun onSuccess(data: ResponseData<ArrayList<HomeTrends>>) {
                mHomeTrends.value = data.data
            }

            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                t.message.logI("获取公告 --")
            }
        })
    }

    //公告详情 =============================================
    fun getTrendsDetails(id: Int) {
        val mutable: HashMap<String, Any> = hashMapOf()
        // The announcement id is the only field sent.
        mutable["id"] = id
        mModel.getTrendsDetails(mutable.toRequestBody(),{
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<HomeTrendsDetails>>() {
            override fun onSuccess(data: ResponseData<HomeTrendsDetails>) {
                mHomeTrendsDetails.value = data.data
            }

            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                t.message.logI("获取公告 --")
            }
        })
    }
}
