/*
 * Submits entrusted-sale applications in two forms through EntrustServiceModel, building on
 * UpImgViewModel. Both methods put the contact name, phone, description and img_id into a map, and
 * applySell also adds fileurl. The map becomes a request body, passed with a time-out callback, a
 * success/error consumer and a throwable consumer. Each form reports on its own LiveData, so the
 * view can tell which submission finished.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.EntrustServiceModel

/**
 * desc 委托出售
 */
class EntrustServiceViewModel : UpImgViewModel() {

    private val mModel: EntrustServiceModel = EntrustServiceModel(loginOverTime)
    /**
     * Set to true only when applySell succeeds. Server errors and thrown failures set it to false.
     */
    val mApplyResult = MutableLiveData<Boolean?>()
    /**
     * Follows the same outcome rule, for applyASGSell alone.
     */
    val mApplyASGResult = MutableLiveData<Boolean?>()


    fun applyASGSell(uname: String, phone: String, content: String, img_id: String) {
        val map = HashMap<String, Any>()
        map["uname"] = uname
        map["phone"] = phone
        map["content"] = content
        map["img_id"] = img_id
        // On the time-out path only the time_out toast is shown, and mApplyASGResult keeps its
        // previous value.
        mModel.applyASGSell(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mApplyASGResult.value = true
            }

            override fun onError(result: Int, msg: String?) {
                mApplyASGResult.value = false
                setToast(msg, result)
                setDialogShow(false)
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                mApplyASGResult.value = false
                // Thrown failures are logged with a prefix rather than toasted, so the view learns
                // of them only through the false result.
                throwable.message.logE("委托失败 --")
            }
        })
    }

    fun applySell(
        uname: String,
        phone: String,
        content: String,
        img_id: String,
        fileurl: String
    ) {
        val map = HashMap<String, Any>()
        map["uname"] = uname
        map["phone"] = phone
        map["content"] = content
        map["img_id"] = img_id
        // fileurl is the only field applySell sends beyond those applyASGSell sends.
        map["fileurl"] = fileurl
        mModel.applySell(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mApplyResult.value = true
            }

            override fun onError(result: Int, msg: String?) {
                mApplyResult.value = false
                setToast(msg, result)
                setDialogShow(false)
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                mApplyResult.value = false
                throwable.message.logE("委托失败 --")
            }
        })
    }
}
