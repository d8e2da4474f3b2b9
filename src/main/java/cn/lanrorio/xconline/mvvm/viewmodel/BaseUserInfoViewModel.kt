/*
 * Fetches the current user's profile and sends SMS verification codes, publishing results through
 * LiveData for the UI to observe. Each request builds a map body and hands VerifyCodeModel a
 * timeout handler, a success/error consumer and a throwable consumer. The profile responses are
 * merged into the cached user held by UserManager before being posted. sendCode disables the SMS
 * control until a countdown finishes or the request fails, and the countdown's Disposable is kept
 * so onDestroy can stop it.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.data.MyInfoData
import cn.lanrorio.xconline.data.UserInfo
import cn.lanrorio.xconline.extentions.countDownTime
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.VerifyCodeModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 获取用户信息ViewModel
 */
open class BaseUserInfoViewModel : MallViewModel() {
    private val mModel = VerifyCodeModel(loginOverTime)
    val mCountDown = MutableLiveData<Long>()
    val mSmsEnable = MutableLiveData<Boolean>()
    val mSmsText = MutableLiveData<Boolean>()
    val mUserInfo = MutableLiveData<UserInfo>()
    val mMyInfoData = MutableLiveData<MyInfoData>()
    /**
     * Holds the running countdown so onDestroy can dispose it.
     */
    private var mTimeDisposable: Disposable? = null

    private fun startCountDownTime() {
        // Each tick value goes to mCountDown; completion re-enables SMS and sets mSmsText true,
        // while a countdown error only re-enables SMS and leaves mSmsText unchanged.
        countDownTime(Consumer {
            mCountDown.value = it
        }, Action {
            //倒计时完毕
            mSmsEnable.value = true
            mSmsText.value = true
        }, Consumer {
            //倒计时异常
            mSmsEnable.value = true
        }).also {
            // Stores the Disposable returned by countDownTime, replacing any earlier one.
            mTimeDisposable = it
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        val map = HashMap<String, Any>()
        mModel.getUserInfo(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<UserInfo>>() {
            override fun onSuccess(data: ResponseData<UserInfo>) {
                // Copies the locally held token and uid onto the fetched user so updateUser stores
                // them with the new data; with no cached user the uid becomes 0L.
                val token = UserManager.getInstance().appToken
                val user = UserManager.getInstance().user
                val uid = user?.uid ?: 0L
                data.data?.run {
                    this.uid = uid
                    this.token = token
                }
                // The cache is updated only when the response has data, but mUserInfo is posted
                // even when that data is null.
                data.data?.run { UserManager.getInstance().updateUser(this) }
                mUserInfo.value = data.data
                setDialogShow(false)
            }

            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
                setDialogShow(false)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                t.message.logE("获取用户信息失败 --")
                setDialogShow(false)
            }
        })
    }

    /**
     * 获取用户信息
     */
    fun getMyInfo() {
        val map = HashMap<String, Any>()
        mModel.getMyInfo(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<MyInfoData>>() {
            override fun onSuccess(data: ResponseData<MyInfoData>) {
                val user = UserManager.getInstance().user
                // Overwrites the cached user's fields, falling back to 0, an empty string or 0.0
                // when the response or a field is missing; account_num is converted to Double.
                user?.run {
                    this.isreal = data.data?.isreal ?: 0
                    this.nick = data.data?.nick ?: ""
                    this.real_name = data.data?.real_name ?: ""
                    this.account_num = data.data?.account_num?.toDouble() ?: 0.0
                    this.quota_num = data.data?.quota_num ?: 0
                    this.is_bind_wx = data.data?.is_bind_wx ?: 0
                    this.is_bind_qq = data.data?.is_bind_qq ?: 0
                }
                // With no cached user nothing is stored, yet mMyInfoData is still posted.
                user?.run { UserManager.getInstance().updateUser(this) }
                mMyInfoData.value = data.data
                setDialogShow(false)
            }

            override fun onError(code: Int, msg: String?) {
                setToast(msg, code)
                setDialogShow(false)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                t.message.logE("获取用户信息失败 --")
                setDialogShow(false)
            }
        })
    }

    /**
     * 发送短信
     */
    fun sendCode(phone: String, type: Int) {
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["type"] = type
        setDialogShow(true)
        // Disabled before the request is sent, so the control cannot fire again while the request
        // is in flight; the error and throwable paths turn it back on.
        mSmsEnable.value = false
        mModel.sendCode(map.toRequestBody(), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<MutableMap<String, Int>>>() {
            override fun onSuccess(data: ResponseData<MutableMap<String, Int>>) {
                setToast(R.string.send_verify_code_success)
                // On success the control stays disabled until the countdown completes.
                startCountDownTime()
                setDialogShow(false)
            }

            override fun onError(code: Int, msg: String?) {
                mSmsEnable.value = true
                setToast(msg, code)
                setDialogShow(false)
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                mSmsEnable.value = true
                t.message.logE("发送验证码失败 --")
                setDialogShow(false)
            }
        })
    }

    override fun onDestroy() {
        if (mTimeDisposable != null) {
            // The field is cleared only when a still-active countdown is disposed here.
            if (!mTimeDisposable!!.isDisposed) {
                mTimeDisposable!!.dispose()
                mTimeDisposable = null
            }
        }
    }
}
