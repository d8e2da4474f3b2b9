/*
 * Drives nickname management for a screen: adding, deleting, listing and picking a default
 * nickname, each as one server request through NickNameModel. Every action raises the dialog flag,
 * packs its fields into a HashMap that becomes the request body, and passes the model three
 * handlers: a timeout lambda that only toasts, an MConsumer for server replies and an
 * ErrorConsumer for thrown failures. Outcomes reach the UI only through the MutableLiveData
 * fields. Because those fields are set with value, the model must deliver these callbacks on the
 * main thread.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.NickNameData
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.NickNameModel

open class NickNameViewModel : FocusOnViewModel() {

    /**
     * loginOverTime is read once, when this view model is built, and the model keeps that
     * value for every request.
     */
    private val mModel: NickNameModel = NickNameModel(loginOverTime)

    /**
     * Holds the latest list from getMyNickList; it stays null until the first successful fetch.
     */
    val mNickNameData = MutableLiveData<ArrayList<NickNameData>>()

    val mAddNickNameResult = MutableLiveData<Int>() //0:成功  -1:异常  其他:错误码
    /**
     * True only when the server accepted the delete; both server errors and thrown failures post
     * false.
     */
    val mDelNickNameResult = MutableLiveData<Boolean>()
    /**
     * Follows the same true and false rule as mDelNickNameResult, for the default-nickname
     * request.
     */
    val mSetDefaultNickNameResult = MutableLiveData<Boolean>()
    /**
     * 添加昵称
     */
    fun addNickName(nick: String) {
        setDialogShow(true)
        // The map's keys are the request field names, so unick and id must match what the server
        // expects.
        val map: HashMap<String, Any> = HashMap()
        map["unick"] = nick
        mModel.addNickName(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mAddNickNameResult.value = 0
            }

            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                // A server error posts its own code, so observers can tell it apart from 0
                // (success) and -1 (thrown failure).
                mAddNickNameResult.value = code
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                // The throwable's message is only logged and not shown to the user.
                mAddNickNameResult.value = -1
                t.message.logE()
            }
        })
    }

    /**
     * 删除昵称
     */
    fun delNickName(nickId: Int) {
        setDialogShow(true)
        val map: HashMap<String, Any> = HashMap()
        map["id"] = nickId
        mModel.delNickName(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mDelNickNameResult.value = true
            }

            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                mDelNickNameResult.value = false
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                mDelNickNameResult.value = false
                t.message.logE()
            }
        })
    }

    /**
     * 获取昵称列表
     */
    fun getMyNickList() {
        setDialogShow(true)
        val map: HashMap<String, Any> = HashMap()
        // This request needs no fields, but the empty map is still turned into a body so the call
        // has the same shape as the others.
        mModel.getMyNickList(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<NickNameData>>>() {
            override fun onSuccess(data: ResponseData<ArrayList<NickNameData>>) {
                setDialogShow(false)
                // Whatever data the response carries is posted as is, and a null here would clear
                // the list for observers.
                mNickNameData.value = data.data
            }

            // On failure the list LiveData is not touched, so observers keep showing the previous
            // list.
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * 设置默认昵称
     */
    fun setDefaultNickName(nickId: Int) {
        setDialogShow(true)
        val map: HashMap<String, Any> = HashMap()
        map["id"] = nickId
        mModel.setDefaultNickName(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mSetDefaultNickNameResult.value = true
            }

            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                mSetDefaultNickNameResult.value = false
                setToast(msg, code)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                mSetDefaultNickNameResult.value = false
                t.message.logE()
            }
        })
    }
}
