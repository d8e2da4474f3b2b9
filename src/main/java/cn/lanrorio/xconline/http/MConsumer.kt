/*
 * Sorts an RxJava result: a ResponseData with code 1418 goes to onGray, any other nonzero code to
 * onError, and code 0 to onSuccess, while any other value goes straight to onSuccess.
 */
package cn.lanrorio.xconline.http

import io.reactivex.functions.Consumer

abstract class MConsumer<T : Any> : Consumer<T> {

    override fun accept(t: T) {
        // Runs before the code is checked, so it fires on every call, for errors and gray results
        // as well as successes.
        onComplete()
        if (t is ResponseData<*>) {
            when (t.code) {
                1418 -> {
                    onGray(t)
                    return
                }
                else -> {
                    if (t.code != 0) {
                        onError(t.code, t.msg)
                        return
                    }
                }
            }
        }
        onSuccess(t)
    }

    // code为正常，且有返回值
    abstract fun onSuccess(data: T)

    // code不为0时的错误码和错误信息
    abstract fun onError(errorCode: Int, errorMsg: String?)

    // 1418
    open fun onGray(data: T) {}

    // 请求完成
    open fun onComplete() {}
}

/**
 * 以 lambda 创建: 先是 onError, 后是 onSuccess
 */
fun <T : Any> MConsumer(error: (Int, String?) -> Unit, success: (T) -> Unit): MConsumer<T> = object : MConsumer<T>() {
    override fun onSuccess(data: T) = success(data)

    override fun onError(errorCode: Int, errorMsg: String?) = error(errorCode, errorMsg)
}
