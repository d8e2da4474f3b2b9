/*
 * Wraps eight home-page requests in one pattern. Each method asks the HttpRepository singleton for
 * its API object through getApiClassWithNetwork, handing over the caller's network-failure
 * callback. Inside that block it builds the matching request, runs it through
 * transformThreadAndFlatMapLogin with the overTime LiveData, and subscribes the caller's success
 * and error consumers. No method returns anything, so results reach the caller only through su and
 * error. Every request passes the same overTime instance, the one given to the constructor.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.CommonProblem
import cn.lanrorio.xconline.data.HomeBanner
import cn.lanrorio.xconline.data.HomeRecommend
import cn.lanrorio.xconline.data.HomeTrends
import cn.lanrorio.xconline.data.HomeTrendsDetails
import cn.lanrorio.xconline.data.HotAuction
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * 首页模块 model
 */
class HomeModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /**
     * 获取常见问题
     */
    fun getCommonProblem(
        networkErrorHandle: () -> Unit,  // 本次接口调用网络失败处理
        su: MConsumer<ResponseData<CommonProblem>>,
        error: ErrorConsumer
    ) {
        // The request is built only inside this block, where it is the API object;
        // networkErrorHandle is given to getApiClassWithNetwork and never to the request chain
        // itself.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            // subscribe(su, error) comes last, after the thread and login transform, so both
            // consumers see the already-transformed stream.
            it
                .getCommonProblem()
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 获取首页banner列表
     */
    fun getHomeBannerList(
        networkErrorHandle: () -> Unit,  // 本次接口调用网络失败处理
        su: MConsumer<ResponseData<Map<String, ArrayList<HomeBanner>>>>,
        error: ErrorConsumer
    ) {
        // The banner reply is a map from String to a list of banners, so su has to pick out each
        // group by key.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it
                .getHomeBannerList()
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 获取热门竞拍列表
     */
    fun getHomeHotAuction(
        networkErrorHandle: () -> Unit,  // 本次接口调用网络失败处理
        su: MConsumer<ResponseData<ArrayList<HotAuction>>>,
        error: ErrorConsumer
    ) {
        // Like the two calls above, this request takes no body. The four calls after it each
        // forward a RequestBody.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it
                .getHomeHotAuction()
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 获取首页推荐列表
     */
    fun getHomeRecommend(
        info: RequestBody,
        networkErrorHandle: () -> Unit,  // 本次接口调用网络失败处理
        su: MConsumer<ResponseData<ArrayList<HomeRecommend>>>,
        error: ErrorConsumer
    ) {
        // info is passed to the API unchanged; building its content is left to the caller.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it
                .getHomeRecommend(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 获取消息状态
     */
    fun getMsgStatus(
        info: RequestBody,
        networkErrorHandle: () -> Unit,  // 本次接口调用网络失败处理
        su: MConsumer<ResponseData<Map<String, Int>>>,
        error: ErrorConsumer
    ) {
        // This reply has the same Map<String, Int> type as getShopCartNum, so one consumer type
        // serves both calls.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it
                .getMsgStatus(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 获取购物车数量
     */
    fun getShopCartNum(
        info: RequestBody,
        networkErrorHandle: () -> Unit,  // 本次接口调用网络失败处理
        su: MConsumer<ResponseData<Map<String, Int>>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it
                .getShopCartNum(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 获取动态列表
     */
    fun getTrends(
        info: RequestBody,
        networkErrorHandle: () -> Unit,  // 本次接口调用网络失败处理
        su: MConsumer<ResponseData<ArrayList<HomeTrends>>>,
        error: ErrorConsumer
    ) {
        // This returns a list of HomeTrends, while getTrendsDetails below returns a single
        // HomeTrendsDetails for whatever info selects.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it
                .getTrends(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * 获取动态详情
     */
    fun getTrendsDetails(
        info: RequestBody,
        networkErrorHandle: () -> Unit,  // 本次接口调用网络失败处理
        su: MConsumer<ResponseData<HomeTrendsDetails>>,
        error: ErrorConsumer
    ) {
        // This is the same chain as the other seven methods; only the API call and the response
        // type differ.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it
                .getTrendsDetails(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

}
