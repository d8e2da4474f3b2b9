/*
 * Turns an image path into compressed jpg bytes off the main thread, sends them as a base64 data
 * string and posts the returned image id to mUpImg. upFile does the same for any file and posts
 * the returned address to mUpFile. Every failure posts "" and closes the loading dialog, whether
 * it comes from compression, reading, a timeout, a server code or an exception. Both subscriptions
 * are added to autoDisposable.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.addTo
import cn.lanrorio.xconline.extentions.compressPicture
import cn.lanrorio.xconline.extentions.logE
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.extentions.transformThread
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.model.UpImgModel
import cn.lanrorio.xconline.utils.ImageUtil
import io.reactivex.Observable
import java.io.File
import java.io.IOException

/**
 * 压缩并上传图片、上传文件 (带用户信息请求)
 */
open class UpImgViewModel : BaseUserInfoViewModel() {

    private val mUpImgModel = UpImgModel(loginOverTime)

    /** 上传成功的图片 id, 失败时为 "" */
    val mUpImg = MutableLiveData<String>()

    /** 上传成功的文件地址, 失败时为 "" */
    val mUpFile = MutableLiveData<String>()

    /**
     * 在 io 线程摆正并压缩图片 (不超过 200K), 在主线程发出 jpg 数据
     */
    fun compressImage(imgFile: String): Observable<ByteArray> = Observable.fromCallable {
        // A null from compressPicture becomes an IOException, so the failure reaches the
        // subscriber's error callback.
        ImageUtil.compressImage(imgFile).compressPicture(200 * 1024, 60)
            ?: throw IOException("compress failed: $imgFile")
    }.transformThread()

    /**
     * 上传图片, 结果发到 mUpImg
     * @param hideDialog 成功后是否关闭加载框 (连续上传时为 false, 失败总会关闭)
     */
    fun uploadImg(imgFile: String, hideDialog: Boolean) {
        // Does not open the loading dialog itself; it closes it on every failure and, when
        // hideDialog is true, on success.
        compressImage(imgFile).subscribe({ bytes ->
            val map = HashMap<String, Any>()
            // NO_WRAP keeps the base64 text on one line with no line breaks.
            map["img"] = "data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
            mUpImgModel.upImg(map.toRequestBody(true), {
                setDialogShow(false)
                setToast(R.string.time_out)
                mUpImg.value = ""
            }, MConsumer<ResponseData<Map<String, String>>>({ code, msg ->
                setDialogShow(false)
                setToast(msg, code)
                mUpImg.value = ""
            }, {
                if (hideDialog) setDialogShow(false)
                // A response without img_id posts "", the same value as a failure.
                mUpImg.value = it.data?.get("img_id") ?: ""
            }), ErrorConsumer { t ->
                setDialogShow(false)
                mUpImg.value = ""
                t.message.logE("上传图片失败 --")
            })
        }, { t ->
            setDialogShow(false)
            mUpImg.value = ""
            t.message.logE("压缩图片失败 --")
        }).addTo(autoDisposable)
    }

    /**
     * 上传文件 (base64), 结果发到 mUpFile
     */
    fun upFile(filePath: String) {
        setDialogShow(true)
        val file = File(filePath)
        // Reads the whole file into memory before encoding; a read error goes to the second
        // subscribe callback.
        Observable.fromCallable { Base64.encodeToString(file.readBytes(), Base64.NO_WRAP) }
            .transformThread().subscribe({ data ->
                val map = HashMap<String, Any>()
                map["file"] = data
                // Only the file's name, not its path, is sent with the content.
                map["file_name"] = file.name
                mUpImgModel.upFile(map.toRequestBody(true), {
                    setDialogShow(false)
                    setToast(R.string.time_out)
                    mUpFile.value = ""
                }, MConsumer<ResponseData<Map<String, String>>>({ code, msg ->
                    setDialogShow(false)
                    setToast(msg, code)
                    mUpFile.value = ""
                }, {
                    setDialogShow(false)
                    // Posts the fileurl value, or "" when the response lacks it.
                    mUpFile.value = it.data?.get("fileurl") ?: ""
                }), ErrorConsumer { t ->
                    setDialogShow(false)
                    mUpFile.value = ""
                    t.message.logE("上传文件失败 --")
                })
            }, { t ->
                setDialogShow(false)
                mUpFile.value = ""
                t.message.logE("读取文件失败 --")
            }).addTo(autoDisposable)
    }
}
