/*
 * Runs the login screen's network calls: WeChat openid lookup, login, password recovery and phone
 * binding. Each method builds its request, shows the loading dialog and passes LoginModel three
 * callbacks: a timeout handler that shows a toast, an MConsumer whose first lambda gets the
 * server's rejection code and message and whose second gets the success response, and an
 * ErrorConsumer for thrown errors. Outcomes go out through the LiveData fields the UI observes.
 * Login and bindPhone store any returned user data in UserManager before they publish success.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.data.UserInfo
import cn.lanrorio.xconline.enum_.LoginType
import cn.lanrorio.xconline.extentions.getMessageDigest
import cn.lanrorio.xconline.extentions.getRandomString
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.LoginModel

import com.umeng.message.PushAgent

import java.util.HashMap

class LoginViewModel : BaseUserInfoViewModel() {

    /**
     * The model is built with loginOverTime, which comes from BaseUserInfoViewModel.
     */
    private val mModel: LoginModel =
        LoginModel(loginOverTime)

    /**
     * The first value is success. The second is 0 on success, the server's code on rejection and
     * -1 on a thrown error.
     */
    val mLoginResult = MutableLiveData<Pair<Boolean, Int>>()
    val mBindPhoneResult = MutableLiveData<Boolean>()
    /**
     * Holds 0 on success, the server's code on rejection and -1 on a thrown error.
     */
    val mFindPwdResult = MutableLiveData<Int>()
    val mWxOpenId = MutableLiveData<String>()

    companion object {
        //微信登录时未绑定手机号
        const val LOGIN_ERROR_CODE_BIND_PHONE = 20020
    }

    fun getWXOpenid(code: String) {
        setDialogShow(true)
        mModel.getWxOpenId(code, {
            setToast(R.string.time_out)
        }, MConsumer({ code, msg ->
            setToast(msg, code)
            setDialogShow(false)
        }, {
            mWxOpenId.value = it["openid"]
        }), ErrorConsumer({
            setDialogShow(false)
            it.message.logE("getWXOpenid --")
        }))
    }

    fun login(
        phone: String,
        type: Int,
        userpasswd: String = "",
        code: String = "",
        openstr: String = ""
    ) {
        val map = HashMap<String, Any?>()
        map["phone"] = phone
        map["type"] = type
        // The Umeng push registration id is sent as device_token.
        map["device_token"] = PushAgent.getInstance(App.instance).registrationId
        // A type that matches none of the three branches adds no credential, so only phone, type
        // and device_token are sent.
        if (type == LoginType.PWD_LOGIN.type) {
            // The digest of the password is wrapped on both sides by the same 5-character random
            // string. With "aB3xY" and digest D, it sends "aB3xY"+D+"aB3xY", and len_info is 5.
            val str = getRandomString(5)
            map["userpasswd"] = str + userpasswd.getMessageDigest() + str
            map["len_info"] = str.length
        } else if (type == LoginType.CODE_LOGIN.type) {
            map["code"] = code
        } else if (type == LoginType.OTHER_LOGIN.type) {
            map["openstr"] = openstr
        }
        setDialogShow(true)
        mModel.login(map.toRequestBody(), {
            setToast(R.string.time_out)
        }, MConsumer({ code, msg ->
            mLoginResult.value = Pair(false, code)
            setToast(msg, code)
            setDialogShow(false)

        }, {
            // User data is stored only when data is non-null, but success is still published after
            // that.
            it.data?.run {
                UserManager.instance.updateUser(this)
            }
            mLoginResult.value = Pair(true, 0)
        }), ErrorConsumer({
            setDialogShow(false)
            mLoginResult.value = Pair(false, -1)
            it.message.logE("登录失败 --")
        }))
    }

    /**
     * 找回密码
     */
    fun findPassword(phone: String, code: String, userpasswd: String) {
        val map = HashMap<String, Any?>()
        map["phone"] = phone
        map["code"] = code
        map["userpasswd"] = userpasswd
        setDialogShow(true)
        mModel.findPassword(map.toRequestBody(), {
            setToast(R.string.time_out)
        }, MConsumer({ code, msg ->
            mFindPwdResult.value = code
            // A rejection with code 20003 still publishes its code, but it shows no toast.
            if (code != 20003)
                setToast(msg, code)
            setDialogShow(false)

        }, {
            mFindPwdResult.value = 0
            setDialogShow(false)
        }), ErrorConsumer({
            setDialogShow(false)
            mFindPwdResult.value = -1
            it.message.logE("找回密码失败 --")
        }))
    }

    fun bindPhone(
        phone: String,
        type: Int,
        code: String = "",
        openstr: String = ""
    ) {
        val map = HashMap<String, Any?>()
        map["phone"] = phone
        map["type"] = type
        // Unlike login, every field is sent whatever the type, so unused fields go as empty
        // strings.
        map["code"] = code
        map["openstr"] = openstr
        map["device_token"] = PushAgent.getInstance(App.instance).registrationId
        setDialogShow(true)
        mModel.bindPhone(map.toRequestBody(), {
            setToast(R.string.time_out)
        }, MConsumer({ code, msg ->
            mBindPhoneResult.value = false
            setToast(msg, code)
            setDialogShow(false)

        }, {
            // As in login, user data is stored only when present, and true is published either
            // way.
            it.data?.run {
                UserManager.instance.updateUser(this)
            }
            mBindPhoneResult.value = true
        }), ErrorConsumer({
            setDialogShow(false)
            mBindPhoneResult.value = false
            it.message.logE("绑定失败 --")
        }))
    }
}
