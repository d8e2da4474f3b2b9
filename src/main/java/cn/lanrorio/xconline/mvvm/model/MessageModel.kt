/*
 * Wraps the mailbox and message-center endpoints of Api, so callers pass only a request body and
 * callbacks and never touch the HTTP layer. Every method takes the same route. It asks the
 * HttpRepository singleton for an Api through getApiClassWithNetwork, handing over the caller's
 * networkErrorHandle. It then calls one endpoint, runs the result through
 * transformThreadAndFlatMapLogin with overTime, and subscribes su for results and error for
 * failures. The overTime live data from the constructor is the only state, and every request made
 * through one model shares it.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.data.HotAuctionData
import cn.lanrorio.xconline.data.MailDetailsData
import cn.lanrorio.xconline.data.NewestMailData
import cn.lanrorio.xconline.data.SystemMessageData
import cn.lanrorio.xconline.data.SystemMessageListData
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.Api
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData

import okhttp3.RequestBody

/*
 * 邮箱
 */

class MessageModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    //热拍消息中心列表
    fun getHotAuctionList(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<ArrayList<HotAuctionData>>>,
        error: ErrorConsumer
    ) {
        // The lambda receives the Api, and info is forwarded untouched, so the caller builds the
        // whole body; networkErrorHandle is not invoked here but handed to the repository.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.getHotAuctionMsgCenter(info).transformThreadAndFlatMapLogin(overTime).subscribe(
                su,
                error
            )
        }
    }

    //获取系统消息
    fun getSystemMessage(
        info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<ArrayList<SystemMessageData>>>, error: ErrorConsumer
    ) {
        // Same route as the hot-auction list; only the endpoint and the element type of the
        // ResponseData list differ.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.getSystemMessage(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    //获取发件箱，收件箱列表
    fun getSystemMessageList(
        inbox: Boolean, info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<ArrayList<SystemMessageListData>>>, error: ErrorConsumer
    ) {
        // The inbox flag picks the path passed to the shared list endpoint: true sends
        // "app/my_inbox", false sends "app/my_outbox", and both give the same result type.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.getSystemMessageList(if (inbox) "app/my_inbox" else "app/my_outbox", info)
                .transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    //获取邮件详情
    fun getMailDetails(
        info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<MailDetailsData>>, error: ErrorConsumer
    ) {
        // Unlike the list calls, the payload here is a single MailDetailsData rather than an
        // ArrayList.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.getMailDetails(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    //获取最新邮件
    fun getNewestMail(
        info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<NewestMailData>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.getNewestMail(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    //回复邮件
    fun replyMail(
        info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer
    ) {
        // The reply, write, delete and status-update calls expect ResponseData<Any>, so su gets
        // only the wrapper and no typed payload.
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.replyMail(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    //写邮件
    fun writeMail(
        info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.writeMail(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    //删除邮件
    fun delMail(
        info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.delMail(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

    //更新消息状态
    fun upMsgStatus(
        info: RequestBody, networkErrorHandle: () -> Unit, su: MConsumer<ResponseData<Any>>, error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) { api: Api ->
            api.upMsgStatus(info).transformThreadAndFlatMapLogin(overTime).subscribe(su, error)
        }
    }

}
