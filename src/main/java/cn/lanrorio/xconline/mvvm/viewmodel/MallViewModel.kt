/*
 * Backs the mall screens. Each public method builds a parameter map, converts it with
 * toRequestBody and passes it to MallModel along with a lambda and two callback objects; results
 * are then published into the MutableLiveData fields that views observe. Stock shortage codes
 * become LiveData status pairs, other server error codes go to setToast, and thrown errors are
 * only logged. Paging state lives in mCurPage, which getMallList resets or advances and
 * getMallRecommendList also reads, so the recommendation page depends on how far the main list has
 * been paged.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MallGoodsDetails
import cn.lanrorio.xconline.data.MallItemData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.MallModel

open class MallViewModel : FocusOnViewModel() {

    /**
     * Built once per view model from the inherited loginOverTime value, so every request in this
     * class goes through the same MallModel instance.
     */
    private val mModel = MallModel(loginOverTime)

    val mMallListData = MutableLiveData<ArrayList<MallItemData>>()
    val mMallRecommendListData = MutableLiveData<ArrayList<MallItemData>>()
    val mMallGoodsDetails = MutableLiveData<MallGoodsDetails>()
    /**
     * Observers should read the first element as 0 for success or ERROR_CODE_NO_GOODS for out of
     * stock. The second element is empty unless an order id came back.
     */
    val mCreateOrder = MutableLiveData<Pair<Int, String>>() //下单返回结果 -> {状态码，订单号}
    val mAddCart = MutableLiveData<Pair<Int, String>>() //添加购物车返回状态


    companion object {
        // Only these two codes become LiveData status pairs; any other error code is shown through
        // setToast instead.
        const val ERROR_CODE_NO_GOODS = 40002 //库存不足时错误码
        const val ERROR_CODE_NO_GOODS_ADD = 80001 //商城添加购物车库存不足时错误码
    }

    /**
     * Starts at 1 and ends at the last page requested successfully, because failed load-more calls
     * roll it back.
     */
    private var mCurPage = 1

    /**
     * 添加购物车
     */
    fun addCart(gid: Int, cNum: Int) {
        val params = HashMap<String, Any>().apply {
            put("gid", gid)
            put("c_num", cNum)
        }
        // On success the pair is (0, ""). On code 80001 it is (80001, "") with no toast, so the
        // view can report the missing stock itself.
        mModel.addCart(params.toRequestBody(true),
                { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Any>>() {
                    override fun onSuccess(data: ResponseData<Any>) {
                        setDialogShow(false)
                        mAddCart.value = Pair(0, "")
                    }

                    override fun onError(code: Int, msg: String?) {
                        if (code == ERROR_CODE_NO_GOODS_ADD) {
                            mAddCart.value = Pair(code, "")
                        } else {
                            setToast(msg, code)
                        }
                        setDialogShow(false)
                    }

                },
                object : ErrorConsumer {
                    // A thrown error gives no LiveData update: the dialog is dismissed and the
                    // message is logged, so observers of mAddCart hear nothing.
                    override fun error(t: Throwable) {
                        setDialogShow(false)
                        t.message.logE()
                    }

                })
    }

    /**
     * 下单
     */
    fun createOrder(gid: Int, price: Float, buyNum: Int) {
        val params = HashMap<String, Any>().apply {
            put("gid", gid)
            put("price", price)
            put("buy_num", buyNum)
        }
        // Same error routing as addCart, but against ERROR_CODE_NO_GOODS (40002) rather than the
        // add-to-cart code.
        mModel.createOrder(params.toRequestBody(true),
                { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Map<String, String>>>() {
                    override fun onSuccess(data: ResponseData<Map<String, String>>) {
                        setDialogShow(false)
                        // Falls back to an empty string when data or its order_id key is absent,
                        // so the second element is never null.
                        mCreateOrder.value = Pair(0, data.data?.get("order_id") ?: "")
                    }

                    override fun onError(code: Int, msg: String?) {
                        if (code == ERROR_CODE_NO_GOODS) {
                            mCreateOrder.value = Pair(code, "")
                        } else {
                            setToast(msg, code)
                        }
                        setDialogShow(false)
                    }

                },
                object : ErrorConsumer {
                    override fun error(t: Throwable) {
                        setDialogShow(false)
                        t.message.logE()
                    }

                })
    }

    //首页购物车数量
    val mHomeShopCartNum = MutableLiveData<Int>()

    /**
     * 购物车数量
     */
    fun geShopCartNum() {
        val params = HashMap<String, Any>()
        // An empty map is still converted and sent as the body.
        mModel.getShopCartNum(params.toRequestBody(true),
                { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<Map<String, Int>>>() {
                    override fun onSuccess(data: ResponseData<Map<String, Int>>) {
                        // If the map lacks c_num, the LiveData receives null. Both failure paths
                        // instead reset it to 0.
                        mHomeShopCartNum.value = data.data?.get("c_num")
                    }

                    override fun onError(code: Int, msg: String?) {
                        mHomeShopCartNum.value = 0
                        setToast(msg, code)
                    }

                },
                object : ErrorConsumer {
                    override fun error(t: Throwable) {
                        mHomeShopCartNum.value = 0
                    }

                })
    }

    /**
     * 商品详情数据
     */
    fun getMallGoodsDetails(gid: Int) {
        val params = HashMap<String, Any>().apply {
            put("gid", gid)
        }
        mModel.getMallGoodsDetails(params.toRequestBody(true),
                { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<MallGoodsDetails>>() {
                    override fun onSuccess(data: ResponseData<MallGoodsDetails>) {
                        setDialogShow(false)
                        // data.data is posted as is, even if it is null.
                        mMallGoodsDetails.value = data.data
                    }

                    override fun onError(code: Int, msg: String?) {
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                },
                object : ErrorConsumer {
                    override fun error(t: Throwable) {
                        setDialogShow(false)
                        t.message.logE()
                    }

                })
    }

    /**
     * 商城列表数据
     */
    fun getMallList(isRefresh: Boolean) {
        // Example: after a refresh, two load-more calls request pages 2 and 3. If the page-3
        // request fails, the cursor returns to 2, so the next load-more asks for page 3 again.
        if (isRefresh) {
            mCurPage = 1
        } else {
            mCurPage++
        }
        val params = HashMap<String, Any>().apply {
            put("page", mCurPage)
            put("limit", 10)
        }

        mModel.getMallList(params.toRequestBody(),
                {
                    // The same rollback is repeated in all three failure paths. A refresh never
                    // rolls back, since it has already reset the cursor to 1.
                    if (!isRefresh) mCurPage--
                    setToast(R.string.time_out)
                },
                object : MConsumer<ResponseData<ArrayList<MallItemData>>>() {
                    override fun onSuccess(data: ResponseData<ArrayList<MallItemData>>) {
                        setDialogShow(false)
                        // Each success replaces the LiveData value with only this page, so
                        // appending pages is left to the observer.
                        mMallListData.value = data.data
                    }

                    override fun onError(code: Int, msg: String?) {
                        setDialogShow(false)
                        if (!isRefresh) mCurPage--
                        setToast(msg, code)
                    }

                },
                object : ErrorConsumer {
                    override fun error(t: Throwable) {
                        setDialogShow(false)
                        if (!isRefresh) mCurPage--
                        t.message.logE()
                    }

                })
    }

    /**
     * 商城推荐列表数据
     */
    fun getMallRecommendList(gid: Int) {
        val params = HashMap<String, Any>().apply {
            // Reads the main list's cursor instead of keeping its own, and never changes it. A
            // fixed limit of 6 items is requested for the given gid.
            put("page", mCurPage)
            put("limit", 6)
            put("gid", gid)
        }

        mModel.getMallRecommendList(params.toRequestBody(),
                { setToast(R.string.time_out) },
                object : MConsumer<ResponseData<ArrayList<MallItemData>>>() {
                    override fun onSuccess(data: ResponseData<ArrayList<MallItemData>>) {
                        setDialogShow(false)
                        mMallRecommendListData.value = data.data
                    }

                    override fun onError(code: Int, msg: String?) {
                        setDialogShow(false)
                        setToast(msg, code)
                    }

                },
                object : ErrorConsumer {
                    // As in the other methods, a thrown error only dismisses the dialog and logs,
                    // leaving mMallRecommendListData unchanged.
                    override fun error(t: Throwable) {
                        setDialogShow(false)
                        t.message.logE()
                    }

                })
    }

}
