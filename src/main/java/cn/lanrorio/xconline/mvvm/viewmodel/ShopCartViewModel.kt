/*
 * Drives the shopping cart through ShopCartModel: paging the list, stepping an item's quantity,
 * and deleting and settling selected items. Each request reports through its own LiveData: the
 * list page or null, the adjusted {cart_id, isAdd}, a delete flag, and a settlement pair whose
 * first value tells an order apart from a stock shortage. mCurPage advances before a load-more
 * request and steps back if that request fails.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ShopCarData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.ShopCartModel

/**
 * 购物车
 */
class ShopCartViewModel : BaseViewModel() {

    private val mModel = ShopCartModel(loginOverTime)

    /** 一页购物车数据, 失败时为 null */
    val mShopCarData = MutableLiveData<ArrayList<ShopCarData>>()
    /** 成功调整数量后的 {cart_id, 是否为加} */
    val mRegulationCart = MutableLiveData<Pair<Int, Boolean>>()
    /** 删除成功 */
    val mDel = MutableLiveData<Boolean>()
    /** {0 或库存不足错误码, 订单号} */
    val mCartSettelment = MutableLiveData<Pair<Int, String>>()

    private var mCurPage = 1

    /**
     * 购物车列表
     * @param isLoadingMore false 从第一页开始, true 下一页
     */
    fun getCartList(isLoadingMore: Boolean) {
        // Here true means the next page. For example, from page 1, true requests page 2, and a
        // failure returns mCurPage to 1.
        if (isLoadingMore) mCurPage++ else mCurPage = 1
        val map = HashMap<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        mModel.getCartList(map.toRequestBody(true), {
            if (isLoadingMore) mCurPage--
            setToast(R.string.time_out)
            // The timeout also posts null here, as the failure branches do.
            mShopCarData.value = null
        }, MConsumer<ResponseData<ArrayList<ShopCarData>>>({ code, msg ->
            if (isLoadingMore) mCurPage--
            setDialogShow(false)
            setToast(msg, code)
            mShopCarData.value = null
        }, {
            setDialogShow(false)
            mShopCarData.value = it.data
        }), ErrorConsumer { t ->
            if (isLoadingMore) mCurPage--
            setDialogShow(false)
            mShopCarData.value = null
            t.message.logE("购物车 --")
        })
    }

    /**
     * 数量加一或减一
     */
    fun regulationCart(cart_id: Int, isAdd: Boolean) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["cart_id"] = cart_id
        // The server takes type 1 for plus one and 2 for minus one.
        map["type"] = if (isAdd) 1 else 2
        mModel.regulationCart(map.toRequestBody(true), {
            setDialogShow(false)
            setToast(R.string.time_out)
        }, MConsumer<ResponseData<Any>>({ code, msg ->
            setDialogShow(false)
            setToast(msg, code)
        }, {
            setDialogShow(false)
            // Only success posts; failures show a message or log and leave mRegulationCart
            // unchanged.
            mRegulationCart.value = Pair(cart_id, isAdd)
        }), ErrorConsumer { t ->
            setDialogShow(false)
            t.message.logE("调整数量 --")
        })
    }

    /**
     * 删除, cart_id 为逗号分隔的多个 id
     */
    fun delCart(cart_id: String) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        // cart_id goes through unchanged; for example, "5,9" deletes two items.
        map["cart_id"] = cart_id
        mModel.delCart(map.toRequestBody(true), {
            setDialogShow(false)
            setToast(R.string.time_out)
        }, MConsumer<ResponseData<Any>>({ code, msg ->
            setDialogShow(false)
            setToast(msg, code)
        }, {
            setDialogShow(false)
            // Posts true only; failures show the message or log it and post nothing.
            mDel.value = true
        }), ErrorConsumer { t ->
            setDialogShow(false)
            t.message.logE("删除购物车 --")
        })
    }

    /**
     * 结算, cart_id 为逗号分隔的多个 id; 库存不足时不提示, 交给页面弹框
     */
    fun cartSettelment(cart_id: String) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["cart_id"] = cart_id
        mModel.cartSettelment(map.toRequestBody(true), {
            setDialogShow(false)
            setToast(R.string.time_out)
        }, MConsumer<ResponseData<Map<String, String>>>({ code, msg ->
            setDialogShow(false)
            // This code is posted with an empty order number and no toast; any other failure code
            // only shows a toast.
            if (code == MallViewModel.ERROR_CODE_NO_GOODS_ADD) {
                mCartSettelment.value = Pair(code, "")
            } else {
                setToast(msg, code)
            }
        }, {
            setDialogShow(false)
            // Success posts 0 with the order_id from the response map, or "" when the map or the
            // key is missing.
            mCartSettelment.value = Pair(0, it.data?.get("order_id") ?: "")
        }), ErrorConsumer { t ->
            setDialogShow(false)
            t.message.logE("结算 --")
        })
    }
}
