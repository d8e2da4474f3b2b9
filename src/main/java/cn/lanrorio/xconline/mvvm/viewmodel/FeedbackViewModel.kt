/*
 * Sends a feedback message with contact details and img_id through FeedbackModel and reports the
 * outcome on one LiveData. The map of fields becomes a request body, handed to the model with a
 * time-out callback, a success/error consumer and a throwable consumer.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.FeedbackModel

/**
 * desc 意见反馈
 */
class FeedbackViewModel : UpImgViewModel() {

    private val mModel: FeedbackModel = FeedbackModel(loginOverTime)
    /**
     * True after a successful submit, false on a server error or thrown failure. The time-out path
     * leaves it unchanged and only shows a toast.
     */
    val mFeedResult = MutableLiveData<Boolean?>()

    fun feedback(content: String, contact: String, img_id: String) {
        val map = HashMap<String, Any>()
        map["content"] = content
        map["contact"] = contact
        map["img_id"] = img_id
        mModel.feedback(map.toRequestBody(true), {
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mFeedResult.value = true
            }

            override fun onError(result: Int, msg: String?) {
                mFeedResult.value = false
                // The server's message and code go to setToast, while thrown failures are only
                // logged under the feedback prefix.
                setToast(msg, result)
                setDialogShow(false)
            }
        }, object : ErrorConsumer {
            override fun error(throwable: Throwable) {
                setDialogShow(false)
                mFeedResult.value = false
                throwable.message.logE("反馈 --")
            }
        })
    }
}
