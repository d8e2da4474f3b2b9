/*
 * Drives a real-name identity check screen. It loads the list of identification types, compresses
 * front and back ID photos into Base64 strings, and submits them with a chosen type. Results go
 * out through LiveData fields that the view observes. Each request shows a loading dialog first,
 * and every callback except the timeout one hides it again.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import android.util.Base64

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.IdentificationType
import cn.lanrorio.xconline.extentions.addTo
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.RealNameModel

class RealNameViewModel : UpImgViewModel(){

    private val mModel = RealNameModel(loginOverTime)

    val mIdentificationType = MutableLiveData<ArrayList<IdentificationType>>()
    val mIdentificationResult = MutableLiveData<Boolean>()
    val idFrontImg = MutableLiveData<String>()
    val idBackImg = MutableLiveData<String>()

    /**
     *  压缩图片
     */
    fun compressImage(imgFile:String,isFront:Boolean){
        // Failure of either compression clears both image fields to empty strings, so a side that
        // was already encoded is lost too. The subscription is added to autoDisposable.
        compressImage(imgFile).subscribe({ t: ByteArray ->
            if (isFront){
                // Base64.DEFAULT breaks the output into lines of 76 characters.
                idFrontImg.value = Base64.encodeToString(t, Base64.DEFAULT)
            }else{
                idBackImg.value = Base64.encodeToString(t, Base64.DEFAULT)
            }

        }, {
            idFrontImg.value = ""
            idBackImg.value =""

        }).addTo(autoDisposable)
    }


    fun getIdentificationType(){
        setDialogShow(true)
        // No parameters are sent, so the request body is built from an empty map.
        val map = HashMap<String, Any>()
        mModel.getIdentificationType(map.toRequestBody(true),{
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<ArrayList<IdentificationType>>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                setToast(msg,code)
            }
            override fun onSuccess(data: ResponseData<ArrayList<IdentificationType>>) {
                setDialogShow(false)
                mIdentificationType.value = data.data
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                setDialogShow(false)
                t.message.logE()
            }
        })
    }

    /**
     * 身份认证请求
     * @param idtype String 实名列表 id
     * @param id_front_img String  身份证正面图片的Base64编码
     * @param id_back_img String   身份证反面图片的Base64编码
     */
    fun identification(idtype: String, id_front_img: String, id_back_img: String) {
        setDialogShow(true)
        val map = HashMap<String, Any>()
        map["idtype"] = idtype
        // Both images get a PNG data URI prefix, whatever format compressImage produced.
        map["id_front_img"] = "data:image/png;base64,$id_front_img"
        map["id_back_img"] = "data:image/png;base64,$id_back_img"

        mModel.identification(map.toRequestBody(true),{
            setToast(R.string.time_out)
        }, object : MConsumer<ResponseData<Any>>() {
            override fun onError(code: Int, msg: String?) {
                setDialogShow(false)
                // A server error with a message only shows a toast and leaves
                // mIdentificationResult unchanged. Only an error with an empty or null message
                // publishes false.
                if (!msg.isNullOrEmpty()) {
                    setToast(msg, code)
                } else {
                    mIdentificationResult.value = false
                }
            }

            override fun onSuccess(data: ResponseData<Any>) {
                setDialogShow(false)
                mIdentificationResult.value = true
            }
        }, object : ErrorConsumer {
            override fun error(t: Throwable) {
                // Transport or parsing failures always publish false, and the message is only
                // logged.
                mIdentificationResult.value = false
                setDialogShow(false)
                t.message.logE()
            }
        })
    }


}
