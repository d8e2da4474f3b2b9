/*
 * Loads goods categories, default navigation data for a keyword or category, and paged filtered
 * goods through ClassifyModel, publishing each reply to its own LiveData exposed by the getM…
 * accessors. Every request uses the same three-callback pattern: a timeout lambda that shows a
 * toast, an MConsumer whose onError hides the dialog and shows the server message, and an
 * ErrorConsumer that hides the dialog and logs. Filter values come from a ScreenUploadData, and
 * optional fields are left out of the body when they hold 0 or an empty string. mCurPage is the
 * only state kept across calls and ties consecutive load-more requests together.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.ClassifyData
import cn.lanrorio.xconline.data.GoodsScreen
import cn.lanrorio.xconline.data.NavDefaultData
import cn.lanrorio.xconline.data.ScreenGoods
import cn.lanrorio.xconline.data.ScreenUploadData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.ClassifyModel

import java.util.HashMap

/**
 * 搜索详情
 */
class ClassifyViewModel : FocusOnViewModel() {

    private val mModel = ClassifyModel(loginOverTime)
    private val mClassifyData = MutableLiveData<ArrayList<ClassifyData>>()
    private val mScreenGoods = MutableLiveData<ArrayList<ScreenGoods>>()
    /**
     * Current goods page; it is reset to 1 on a fresh search and stepped back on a failed
     * load-more, never below 1.
     */
    private var mCurPage = 1
    private val mNavDefaultData = MutableLiveData<NavDefaultData>()

    /**
     * 获取商品
     */
    fun getGoodsScreen(isLoadingMore: Boolean, data: ScreenUploadData) {
        if (!isLoadingMore) {
            mCurPage = 1
        } else {
            mCurPage++
        }
        val body = HashMap<String, Any>().apply {
            // typeId, kword and gid are sent only when set, so 0 or empty means no filter on that
            // field; the nav, sort, search type, paging and extinfo fields are always sent.
            if (data.typeId != 0) {
                this["typeId"] = data.typeId
            }
            if (data.kword.isNotEmpty()) {
                this["kword"] = data.kword
            }
            if (data.gid != 0) {
                this["gid"] = data.gid
            }
            this["navtype"] = data.navtype
            this["asg_score"] = data.asg_score
            this["price_sort"] = data.price_sort
            this["search_typeId"] = data.search_typeId
            this["page"] = mCurPage
            this["limit"] = 10
            this["extinfo"] = data.extinfo
        }.toRequestBody(true)

        // On a failed load-more, the page is stepped back so that the same page is retried, and
        // the mCurPage > 1 guard keeps it from dropping below 1. For example, if page 2 fails, the
        // next load-more requests page 2 again.
        mModel.getGoodsScreen(body, {
            if (isLoadingMore && mCurPage > 1) mCurPage--
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<GoodsScreen>>() {
            override fun onError(code: Int, msg: String?) {
                if (isLoadingMore && mCurPage > 1) mCurPage--
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<GoodsScreen>) {
                setDialogShow(false)
                // Only goods_list is published; if the reply carries no data, the LiveData is set
                // to null.
                mScreenGoods.value = data.data?.goods_list
            }
        }, object : ErrorConsumer {
            override fun error(th: Throwable) {
                if (isLoadingMore && mCurPage > 1) mCurPage--
                setDialogShow(false)
                th.message.logE()
            }
        })
    }


    /**
     * 获取商品 类型
     */
    fun getGoodsType() {
        setDialogShow(true)
        mModel.getGoodsType({
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<ClassifyData>>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<ClassifyData>>) {
                setDialogShow(false)
                mClassifyData.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(th: Throwable) {
                setDialogShow(false)
                th.message.logE()
            }
        })
    }

    fun getMClassifyData() = mClassifyData

    fun getMNavDefaultData() = mNavDefaultData
    fun getMScreenGoods() = mScreenGoods

    /**
     * Defaults of 0 and an empty string mean the matching key is omitted, so calling with no
     * arguments sends an empty body.
     */
    fun getNavDefaultData(kword: String = "", typeId: Int = 0) {
        val body = HashMap<String, Any>().apply {
            if (typeId != 0) {
                this["typeId"] = typeId
            }
            if (kword.isNotEmpty()) {
                this["kword"] = kword
            }
        }.toRequestBody(true)

        mModel.getNavDefaultData(body, {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<NavDefaultData>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }

            override fun onSuccess(data: ResponseData<NavDefaultData>) {
                setDialogShow(false)
                mNavDefaultData.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(th: Throwable) {
                setDialogShow(false)
                th.message.logE()
            }
        })
    }
}
