/*
 * Edits the user profile. compressHeadImage turns a picked image into base64 on mHeadImg.
 * updateUserInfo sends a partial profile update through UserProfileModel and reports the outcome
 * on mUpdateUserInfoResult, showing a loading dialog first and hiding it in the result or error
 * consumer.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import android.util.Base64

import androidx.lifecycle.MutableLiveData

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.addTo
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.UserProfileModel

import java.util.HashMap

class UserProfileViewModel : UpImgViewModel() {
    private val mModel = UserProfileModel(loginOverTime)

    /**
     * Holds "" when compression fails; passing that value on as head_img makes updateUserInfo
     * leave the field out.
     */
    val mHeadImg = MutableLiveData<String>()
    fun compressHeadImage(imgFile: String) {
        compressImage(imgFile).subscribe({ dataArray ->
            mHeadImg.value = Base64.encodeToString(dataArray, Base64.DEFAULT)
        }, { e ->
            mHeadImg.value = ""
        }).addTo(autoDisposable)
    }

    val mUpdateUserInfoResult = MutableLiveData<Boolean>()
    /**
     * Every parameter defaults to "", so callers name only what changes, e.g. updateUserInfo(city
     * = "X") sends a map with just city.
     */
    fun updateUserInfo(
        sex: String = "",
        britf_time: String = "",
        province: String = "",
        city: String = "",
        head_img: String = ""
    ) {
        setDialogShow(true)
        // only non-empty fields are sent
        val map = HashMap<String, Any>().apply {
            if (sex.isNotEmpty()) {
                put("sex", sex)
            }
            if (britf_time.isNotEmpty()) {
                put("britf_time", britf_time)
            }
            if (province.isNotEmpty()) {
                put("province", province)
            }
            if (city.isNotEmpty()) {
                put("city", city)
            }
            if (head_img.isNotEmpty()) {
                // The data-URI prefix is added here, so head_img must be raw base64.
                put("head_img", "data:image/png;base64," + head_img)
            }
        }
        // When every argument is empty, the map is empty, yet a request is still sent.
        val body = map.toRequestBody(true)
        // The timeout lambda only toasts; the dialog stays up and no result is posted.
        mModel.updateUserInfo(body,
            {
                setToast(R.string.time_out)
            },
            object : MConsumer<ResponseData<Any>>() {
                override fun onSuccess(data: ResponseData<Any>) {
                    setDialogShow(false)
                    mUpdateUserInfoResult.value = true
                }

                override fun onError(code: Int, msg: String?) {
                    mUpdateUserInfoResult.value = false
                    setDialogShow(false)
                    setToast(msg, code)
                }
            },
            object : ErrorConsumer {
                // Thrown failures post false and are logged, with no toast.
                override fun error(throwable: Throwable) {
                    mUpdateUserInfoResult.value = false
                    setDialogShow(false)
                    throwable.message.logE()
                }
            }
        )
    }
}
