/*
 * Runs account-security requests: deleting the account, exchanging a WeChat auth code for an
 * openid, binding or unbinding a login account, changing the phone number, and setting the login
 * or payment password. Each public method shows the loading dialog, packs its arguments into a
 * HashMap, turns it into a request body, and passes the model three callbacks. These are a timeout
 * lambda, an MConsumer for server replies and an ErrorConsumer for thrown failures. Outcomes go to
 * the LiveData fields below, which the UI observes, and each error path hides the dialog.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.AccountSafetyModel

/**
 * des:账户安全ViewModel
 */
class AccountSafetyViewModel : BaseUserInfoViewModel() {
    /**
     * The model is built with loginOverTime inherited from BaseUserInfoViewModel, so every request
     * here goes through that one instance.
     */
    private val mModel = AccountSafetyModel(loginOverTime)

    /**
     * First is success; second is the server error code on a server error, 0 on success and -1
     * when an exception was thrown, so an observer can tell these three cases apart.
     */
    val mSetPayPassWordResult = MutableLiveData<Pair<Boolean, Int>>()

    val mSetLoginPassWordResult = MutableLiveData<Boolean>()

    val mReplacePhone = MutableLiveData<Boolean>()

    val mDestroyAccount = MutableLiveData<Boolean>()

    /**
     * Second always echoes the type argument given to bindOrUnbound, success or not, so the
     * observer knows which type the result belongs to.
     */
    val mBindOrUnbound = MutableLiveData<Pair<Boolean, Int>>()

    /**
     * Set only by a successful getWXOpenid call.
     */
    val mWxOpenId = MutableLiveData<String>()

    /**
     * 注销账户
     */
    fun destroyAccount() {
        setDialogShow(true)
        // No fields are needed, so an empty map is still sent as the body.
        val map = HashMap<String, Any>()
        mModel.destroyAccount(map.toRequestBody(true), {
            // The timeout callback here and in the other methods only shows a toast; it does not
            // touch the dialog or the LiveData result.
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onError(code: Int, message: String?) {
                setDialogShow(false)
                mDestroyAccount.value = false
                // The result is posted before the toast, so the observer gets false together with
                // the server message.
                setToast(message, code)
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mDestroyAccount.value = true
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mDestroyAccount.value = false
                setDialogShow(false)
                // Thrown failures are only logged, with no toast, unlike server errors.
                t.message.logE()
            }
        })
    }

    /**
     * 微信授权，获取openid
     */
    fun getWXOpenid(code: String) {
        setDialogShow(true)
        mModel.getWxOpenId(code, {
            setToast(R.string.time_out)
        }, object : MConsumer<Map<String, String>>() {
            override fun onError(code: Int, message: String?) {
                setToast(message, code)
                setDialogShow(false)
            }

            override fun onSuccess(data: Map<String, String>) {
                // A map lookup gives null when the reply has no "openid" key, and that null is
                // then posted.
                mWxOpenId.value = data["openid"]
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE("getWXOpenid --")
            }
        })
    }

    /**
     * 绑定或解绑登录账户
     */
    fun bindOrUnbound(bind_type: Int, type: Int, openstr: String = "") {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["bind_type"] = bind_type
        map["type"] = type
        // openstr defaults to an empty string and is sent in every call, so callers that pass
        // nothing still send the key.
        map["openstr"] = openstr
        mModel.bindOrUnbound(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onError(code: Int, message: String?) {
                setDialogShow(false)
                mBindOrUnbound.value = Pair(false, type)
                setToast(message, code)
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mBindOrUnbound.value = Pair(true, type)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mBindOrUnbound.value = Pair(false, type)
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * 更换手机号
     */
    fun replacePhone(pastphone: String, pastcode: String, newphone: String, newcode: String) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        // All four values go to the server as given; no field is checked here before the request.
        map["pastphone"] = pastphone
        map["pastcode"] = pastcode
        map["newphone"] = newphone
        map["newcode"] = newcode
        mModel.replacePhone(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onError(code: Int, message: String?) {
                setDialogShow(false)
                mReplacePhone.value = false
                setToast(message, code)
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mReplacePhone.value = true
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mReplacePhone.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * 设置登录密码
     */
    fun setLoginPassWord(phone: String, code: String, userpasswd: String, confirm_userpasswd: String) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["code"] = code
        map["userpasswd"] = userpasswd
        // userpasswd is not compared with confirm_userpasswd here; both are sent and any mismatch
        // can only come back as a server error.
        map["confirm_userpasswd"] = confirm_userpasswd
        mModel.setLoginPassWord(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onError(code: Int, message: String?) {
                setDialogShow(false)
                mSetLoginPassWordResult.value = false
                setToast(message, code)
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mSetLoginPassWordResult.value = true
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mSetLoginPassWordResult.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }


    /**
     * 设置支付密码
     */
    fun setPayPassWord(phone: String, code: String, pay_password: String, confirm_pay_password: String) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["code"] = code
        map["pay_password"] = pay_password
        map["confirm_pay_password"] = confirm_pay_password
        mModel.setPayPassWord(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onError(code: Int, message: String?) {
                setDialogShow(false)
                // For example, code 20200 posts Pair(false, 20200) and shows no toast, while code
                // 500 posts Pair(false, 500) and also shows the toast.
                mSetPayPassWordResult.value = Pair(false, code)
                // error code 20200 is handled by the observer, so no toast here
                if (code != 20200)
                    setToast(message, code)
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mSetPayPassWordResult.value = Pair(true, 0)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                // The -1 code marks a thrown failure, which keeps it apart from real server codes
                // and from the 0 used on success.
                mSetPayPassWordResult.value = Pair(false, -1)
                setDialogShow(false)
                t.message.logE()
            }
        })
    }
}
