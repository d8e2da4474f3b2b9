/*
 * Backs the message screens by sending mail, system-message and hot-auction requests through
 * MessageModel and publishing the results in MutableLiveData fields. Each public method builds a
 * HashMap of parameters, turns it into a request body and passes three callbacks: a timeout
 * lambda, an MConsumer for server replies and an ErrorConsumer for thrown errors. List fields
 * receive the page just fetched, while the Boolean fields signal that a write, delete, reply or
 * status update finished. Paging uses two counters, and mCurPage is shared by the hot-auction list
 * and the system message list, so calls to either one move the same page number.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.HotAuctionData
import cn.lanrorio.xconline.data.MailDetailsData
import cn.lanrorio.xconline.data.NewestMailData
import cn.lanrorio.xconline.data.SYSTEM_MESSAGE_LIST_IN
import cn.lanrorio.xconline.data.SystemMessageData
import cn.lanrorio.xconline.data.SystemMessageListData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.MessageModel

class MessageViewModel : BaseUserInfoViewModel() {
    /**
     * The model is built with the inherited loginOverTime value, so every request made through
     * this view model passes through a model holding it.
     */
    private val mModel = MessageModel(loginOverTime)

    val mNewestMailData = MutableLiveData<NewestMailData>()
    val mSystemMessageData = MutableLiveData<ArrayList<SystemMessageData>>()
    val mSystemMessageListData = MutableLiveData<ArrayList<SystemMessageListData>>()
    /**
     * mWriteMail, mDelMail and mReplyMail are only ever set to true, so an observer sees one event
     * per successful call and never a false.
     */
    val mWriteMail = MutableLiveData<Boolean>()
    val mDelMail = MutableLiveData<Boolean>()
    val mReplyMail = MutableLiveData<Boolean>()
    /**
     * Unlike the three flags above, this one is set to false when the status update fails.
     */
    val mUpMsgStatus = MutableLiveData<Boolean>()
    val mHotAuctionData = MutableLiveData<ArrayList<HotAuctionData>>()

    val mMailDetailsData = MutableLiveData<MailDetailsData>()
    /**
     * Page counter used only by getSystemMessage.
     */
    private var mSystemCurPage = 1
    /**
     * Page counter shared by getHotAuctionList and getSystemMessageList. For example, loading page
     * 2 of hot auctions and then calling getSystemMessageList(true, type) requests page 3.
     */
    private var mCurPage = 1

    /**
     * Shows the dialog before sending. ids is passed to the server exactly as given, with no
     * splitting or checks.
     */
    fun delMail(ids:String){
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["ids"] = ids
        // The timeout lambda only shows a toast. The dialog is hidden in onError and error, and
        // mDelMail is set only in onSuccess.
        mModel.delMail(map.toRequestBody(true),{setToast(R.string.time_out)},object :MConsumer<ResponseData<Any>>(){
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg,code)
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mDelMail.value = true
            }

        },object :ErrorConsumer{
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * Here isLoadMore true moves to the next page and false restarts at page 1. For example, three
     * calls with true after a reset request pages 2, 3 and 4.
     */
    fun getHotAuctionList(isLoadMore:Boolean){
        if (!isLoadMore){
            mCurPage = 1
        }else{
            mCurPage++
        }
        val map = HashMap<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        // Every failure path undoes the increment so the next load-more asks for the same page
        // again. For example, page 3 becomes 4, the call times out, and the counter goes back to
        // 3.
        mModel.getHotAuctionList(map.toRequestBody(),{if (isLoadMore) mCurPage--;setToast(R.string.time_out)},object :MConsumer<ResponseData<ArrayList<HotAuctionData>>>(){
            override fun onError(code: Int, msg: String?) {
                if (isLoadMore) mCurPage--
                setToast(msg,code)
                setDialogShow(false)
            }

            override fun onSuccess(data: ResponseData<ArrayList<HotAuctionData>>) {
                // Only the fetched page is posted, replacing the previous value, so any merging
                // across pages is left to the observer.
                mHotAuctionData.value = data.data
                setDialogShow(false)
            }

        },object :ErrorConsumer{
            override fun error(t: Throwable) {
                if (isLoadMore) mCurPage--
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    fun getMailDetails(id:Int){
        val map = HashMap<String, Any>()
        map["id"] = id
        // Only onSuccess publishes details. A failure leaves mMailDetailsData holding whatever it
        // held before.
        mModel.getMailDetails(map.toRequestBody(true),{setToast(R.string.time_out)},object :MConsumer<ResponseData<MailDetailsData>>(){
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg,code)
            }

            override fun onSuccess(data: ResponseData<MailDetailsData>) {
                setDialogShow(false)
                mMailDetailsData.value = data.data
            }
        },object :ErrorConsumer{
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    fun getNewestMail(){
        val map = HashMap<String, Any>()
        // The request is sent with an empty parameter map.
        mModel.getNewestMail(map.toRequestBody(true),{setToast(R.string.time_out)},object :MConsumer<ResponseData<NewestMailData>>(){
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg,code)
                // Posting null on failure lets observers clear a previously shown newest mail
                // instead of keeping stale data.
                mNewestMailData.value = null
            }

            override fun onSuccess(data: ResponseData<NewestMailData>) {
                setDialogShow(false)
                mNewestMailData.value = data.data
            }

        },object :ErrorConsumer{
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
                mNewestMailData.value = null

            }
        })
    }

    /**
     * The flag works the other way from isLoadMore: true resets to page 1, and false moves on to
     * the next page.
     */
    fun getSystemMessage(isRefresh:Boolean){
        if (isRefresh){
            mSystemCurPage = 1
        }else{
            mSystemCurPage++
        }
        val map = HashMap<String, Any>()
        map["page"] = mSystemCurPage
        map["limit"] = 10
        // On any failure of a non-refresh call, mSystemCurPage is decremented so a retry asks for
        // the same page. A failed refresh keeps the page at 1.
        mModel.getSystemMessage(map.toRequestBody(true),{if (!isRefresh) mSystemCurPage--;setToast(R.string.time_out)},object :MConsumer<ResponseData<ArrayList<SystemMessageData>>>(){
            override fun onError(code: Int, msg: String?) {
                if (!isRefresh) mSystemCurPage--
                setDialogShow(false)
                setToast(msg,code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<SystemMessageData>>) {
                setDialogShow(false)
                mSystemMessageData.value = data.data
            }

        },object :ErrorConsumer{
            override fun error(t: Throwable) {
                if (!isRefresh) mSystemCurPage--
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * type only chooses which model call is made. The request body carries just page and limit.
     */
    fun getSystemMessageList(isLoadMore:Boolean,type:Int){
        if (isLoadMore)
            mCurPage++
        else
            mCurPage = 1
        val map = HashMap<String, Any>()
        map["page"] = mCurPage
        map["limit"] = 10
        // The comparison with SYSTEM_MESSAGE_LIST_IN is handed to the model as a Boolean, so any
        // type other than that constant takes the same path.
        mModel.getSystemMessageList(type == SYSTEM_MESSAGE_LIST_IN,map.toRequestBody(true),{if (isLoadMore) mCurPage--;setToast(R.string.time_out)},object :MConsumer<ResponseData<ArrayList<SystemMessageListData>>>(){
            override fun onError(code: Int, msg: String?) {
                if (isLoadMore) mCurPage--
                setDialogShow(false)
                setToast(msg,code)
            }

            override fun onSuccess(data: ResponseData<ArrayList<SystemMessageListData>>) {
                setDialogShow(false)
                mSystemMessageListData.value = data.data
            }

        },object :ErrorConsumer{
            override fun error(t: Throwable) {
                if (isLoadMore) mCurPage--
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * Sends the mail id together with the reply's title and content. mReplyMail becomes true only
     * when the server accepts the reply.
     */
    fun replyMail(id:Int,mtitle:String,mcontent:String){
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["id"] = id
        map["mtitle"] = mtitle
        map["mcontent"] = mcontent
        mModel.replyMail(map.toRequestBody(true),{setToast(R.string.time_out)},object :MConsumer<ResponseData<Any>>(){
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg,code)
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mReplyMail.value = true
            }

        },object :ErrorConsumer{
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * Sends no dialog state either way, so the status update runs without a visible loading
     * indicator.
     */
    fun upMsgStatus(type:Int){
        val map = HashMap<String, Any>()
        map["type"] = type
        mModel.upMsgStatus(map.toRequestBody(true),{setToast(R.string.time_out)},object :MConsumer<ResponseData<Any>>(){
            override fun onError(code: Int, msg: String?) {
                mUpMsgStatus.value = false
                setToast(msg,code)
            }

            override fun onSuccess(data: ResponseData<Any>) {
                mUpMsgStatus.value = true
            }

        },object :ErrorConsumer{
            override fun error(t: Throwable) {
                mUpMsgStatus.value = false
                t.message.logE()
            }
        })
    }

    /**
     * content is stored under the key mcontent alongside type. Success is signalled through
     * mWriteMail, and failure only shows a toast or logs the message.
     */
    fun writeMail(content:String,type:Int){
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["mcontent"] = content
        map["type"] = type
        mModel.writeMail(map.toRequestBody(true),{setToast(R.string.time_out)},object :MConsumer<ResponseData<Any>>(){
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg,code)
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mWriteMail.value = true
            }

        },object :ErrorConsumer{
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }
}
