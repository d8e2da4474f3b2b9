/*
 * Reads and updates the user's message-permission switches through SettingModel and exposes the
 * results as LiveData. getMyMsgSwitch publishes the returned map of switch keys to integer states.
 * setMsgSwitch sends one type and status and reports the outcome on mSetMsgSwitchResult. Both show
 * the loading dialog first and hide it in each callback.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.SettingModel

class SettingViewModel : BaseUserInfoViewModel() {
    private val mModel: SettingModel = SettingModel(loginOverTime)
    val mMyMsgSwitch = MutableLiveData<Map<String, Int>>()
    /**
     * The first value is the type passed to setMsgSwitch and the second is whether the request
     * succeeded, so an observer can match an outcome to its switch.
     */
    val mSetMsgSwitchResult = MutableLiveData<Pair<Int, Boolean>>()

    /**
     * 获取和消息授权相关的开关信息
     */
    fun getMyMsgSwitch() {
        // Left empty: the request carries no parameters, but a body is still built.
        val map = HashMap<String, Any>()
        setDialogShow(true)
        mModel.run {
            getMyMsgSwitch(map.toRequestBody(true), { setToast(R.string.time_out) }, object : MConsumer<ResponseData<Map<String, Int>>>() {
                override fun onError(code: Int, s: String?) {
                    setToast(s, code)
                    setDialogShow(false)
                }

                override fun onSuccess(data: ResponseData<Map<String, Int>>) {
                    setDialogShow(false)
                    mMyMsgSwitch.value = data.data
                }
            }, object : ErrorConsumer {
                // A thrown error only hides the dialog; nothing is toasted, logged or published,
                // so mMyMsgSwitch keeps its previous value.
                override fun error(t: Throwable) {
                    setDialogShow(false)
                }
            })
        }
    }

    /**
     * 设置开关状态
     * @param type Int 开关的类型
     * @param switch_status Int 开关值，开为1
     */
    fun setMsgSwitch(type: Int, switch_status: Int) {
        val map = HashMap<String, Any>()
        map["type"] = type
        map["switch_status"] = switch_status
        setDialogShow(true)
        mModel.run {
            setMsgSwitch(map.toRequestBody(true), { setToast(R.string.time_out) }, object : MConsumer<ResponseData<Any>>() {
                override fun onSuccess(data: ResponseData<Any>) {
                    setDialogShow(false)
                    // Any status other than 1, such as 0, gives the closing text.
                    setToast(if (switch_status == 1) "开启成功" else "关闭成功")
                    mSetMsgSwitchResult.value = Pair(type, true)
                }

                override fun onError(code: Int, s: String?) {
                    // Both failure paths publish Pair(type, false); a rejected setMsgSwitch(2, 1)
                    // emits (2, false).
                    mSetMsgSwitchResult.value = Pair(type, false)
                    setToast(s, code)
                    setDialogShow(false)
                }
            }, object : ErrorConsumer {
                override fun error(t: Throwable) {
                    mSetMsgSwitchResult.value = Pair(type, false)
                    setToast(if (switch_status == 1) "开启失败" else "关闭失败")
                    setDialogShow(false)
                }
            })
        }
    }
}
