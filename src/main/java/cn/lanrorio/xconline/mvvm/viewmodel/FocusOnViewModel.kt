/*
 * Sends follow, start-reminder and my-follows list requests through FocusOnModel and reports each
 * result through LiveData. Both toggles post the pair {status, gid}, with -1 in place of the
 * status on a server error or exception, so the view can revert the switch for that gid. The list
 * request keeps its page in mFavPage and steps it back when a load-more fails, so the next try
 * asks for the same page.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.MyFavData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.FocusOnModel

/**
 * 关注、开拍提醒与我的关注列表
 */
open class FocusOnViewModel : BaseViewModel() {

    private val mFocusOnModel = FocusOnModel(loginOverTime)

    /** {新的关注状态, gid}, 失败时状态为 -1 */
    val mIsFavStatus = MutableLiveData<Pair<Int, Int>>()

    /** {新的提醒状态, gid}, 失败时状态为 -1 */
    val mIsMsgStatus = MutableLiveData<Pair<Int, Int>>()

    val mMyFavDatas = MutableLiveData<ArrayList<MyFavData>>()

    private var mFavPage = 1

    /**
     * 关注 / 取消关注
     * @param status 1 关注, 0 取消
     */
    fun changeGoodsFavStatus(gid: Int, status: Int, gtype: Int) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["gid"] = gid
        map["status"] = status
        map["gtype"] = gtype
        // The first callback handles a timeout; it only shows the toast and posts no status.
        mFocusOnModel.changeGoodsAboutStatus(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, MConsumer<ResponseData<Any>>({ code, msg ->
            setDialogShow(false)
            setToast(msg, code)
            mIsFavStatus.value = Pair(-1, gid)
        }, {
            setDialogShow(false)
            // On success the requested status is echoed back; for example, status 1 for gid 42
            // posts {1, 42}.
            mIsFavStatus.value = Pair(status, gid)
        }), ErrorConsumer { t ->
            setDialogShow(false)
            mIsFavStatus.value = Pair(-1, gid)
            t.message.logE("关注失败 --")
        })
    }

    /**
     * 开拍提醒
     * @param status 1 提醒, 0 取消
     */
    fun changeAuctionMsg(gid: Int, status: Int) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["gid"] = gid
        map["status"] = status
        mFocusOnModel.changeAuctionMsg(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, MConsumer<ResponseData<Any>>({ code, msg ->
            setDialogShow(false)
            setToast(msg, code)
            mIsMsgStatus.value = Pair(-1, gid)
        }, {
            setDialogShow(false)
            // Echoes the requested reminder status with the gid, as changeGoodsFavStatus does.
            mIsMsgStatus.value = Pair(status, gid)
        }), ErrorConsumer { t ->
            setDialogShow(false)
            mIsMsgStatus.value = Pair(-1, gid)
            t.message.logE("开拍提醒失败 --")
        })
    }

    /**
     * 我的关注列表, 空的筛选条件不传
     * @param isRefresh true 从第一页开始, false 下一页
     */
    fun getMyAboutList(isRefresh: Boolean, gtype: Int, price_sort: Int, asg_score: String, extinfo: String) {
        // The page moves before the request is sent: from page 2, a load-more asks for page 3, and
        // a failure steps mFavPage back to 2.
        if (isRefresh) mFavPage = 1 else mFavPage++
        val map = HashMap<String, Any>()
        map["page"] = mFavPage
        // The page size is fixed at 10.
        map["limit"] = 10
        map["gtype"] = gtype
        map["price_sort"] = price_sort
        if (asg_score.isNotEmpty()) map["asg_score"] = asg_score
        if (extinfo.isNotEmpty()) map["extinfo"] = extinfo
        mFocusOnModel.getMyAboutList(map.toRequestBody(true), {
            if (!isRefresh) mFavPage--
            setToast(R.string.time_out)
        }, MConsumer<ResponseData<ArrayList<MyFavData>>>({ code, msg ->
            if (!isRefresh) mFavPage--
            setDialogShow(false)
            setToast(msg, code)
            // A failed page posts null; success posts it.data as returned.
            mMyFavDatas.value = null
        }, {
            setDialogShow(false)
            mMyFavDatas.value = it.data
        }), ErrorConsumer { t ->
            if (!isRefresh) mFavPage--
            setDialogShow(false)
            mMyFavDatas.value = null
            t.message.logE("我的关注 --")
        })
    }
}
