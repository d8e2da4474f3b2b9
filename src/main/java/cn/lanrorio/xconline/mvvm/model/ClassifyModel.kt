/*
 * Wraps three classify-screen requests (goods filter conditions, goods categories and default
 * navigation data) and hands each result to caller-supplied callbacks. Each method asks the
 * HttpRepository singleton for the API object through getApiClassWithNetwork, passing
 * networkErrorHandle. Inside that lambda it builds the call, chains transformThreadAndFlatMapLogin
 * with the overTime LiveData given to the constructor, and subscribes su for success and error for
 * failure. That LiveData is the only state kept, so the methods can be called in any order.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.data.ClassifyData
import cn.lanrorio.xconline.data.GoodsScreen
import cn.lanrorio.xconline.data.NavDefaultData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

/**
 * 分类模块 model层
 */
class ClassifyModel(overTime: MutableLiveData<Boolean>) : BaseModel() {

    //应用中标识
    private val overTime = overTime

    /**
     * 获取商品筛选条件
     */
    fun getGoodsScreen(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<GoodsScreen>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            // The RequestBody goes through unchanged, so the caller must encode the filter
            // parameters.
            it.getGoodsScreen(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }
    
    /**
     * 获取商品类目
     */
    fun getGoodsType(networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<ArrayList<ClassifyData>>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            // Unlike the other two requests, this call sends no request body.
            it.getGoodsType().transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    /**
     * 获取默认导航数据
     */
    fun getNavDefaultData(info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<NavDefaultData>>, error: ErrorConsumer) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getNavDefaultData(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }



}
