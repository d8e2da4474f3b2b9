/*
 * Shared helpers for Rx thread switching, a login-expiry check on responses, a countdown, JPEG
 * compression, boolean and null branching, a single toast, network checks and seconds timestamps.
 * Observable chains end with transformThread or transformThreadAndFlatMapLogin, so upstream work
 * runs on the io scheduler and results arrive on the Android main thread. countDownTime emits
 * maxTime-1 down to 0, the first value at once and then one per second. toast keeps one global
 * Toast, so each new message replaces the last.
 */
package cn.lanrorio.xconline.extentions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.http.ResponseData
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/**
 * 添加disposable到viewModel生命周期管理
 */
fun Disposable.addTo(autoDisposable: AutoDisposable) {
    autoDisposable.add(this)
}

/**
 * 图片压缩
 */
fun Bitmap?.compressPicture(sizeLimit: Int, qualityLimit: Int): ByteArray? {
    // A null bitmap or a negative limit gives null. While the output exceeds sizeLimit, quality
    // drops by 5 per pass. With qualityLimit 90 the passes use 100, 100 and 95 and then stop, so
    // the result can still exceed sizeLimit.
    if (this != null && sizeLimit >= 0 && qualityLimit >= 0) {
        val stream = ByteArrayOutputStream()
        this.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        var options = 100
        while (stream.toByteArray().size > sizeLimit && options > qualityLimit) {
            stream.reset()
            this.compress(Bitmap.CompressFormat.JPEG, options, stream)
            options -= 5
        }
        val getByte = stream.toByteArray()
        stream.close()
        return getByte
    }
    return null
}


/**
 * 倒计时
 */
fun countDownTime(
    onNext: Consumer<Long>,
    onComplete: Action,
    onError: Consumer<Throwable>,
    maxTime: Long = 60L // 最大倒计时
) =
    Observable.intervalRange(1, maxTime, 0, 1, TimeUnit.SECONDS)
        .map { i -> maxTime - i } // 转化成 倒计时
        .transformThread() // 线程转换
        .subscribe(onNext, onError, onComplete)

/**
 * 如果 this 为 false 则执行
 */
infix fun Boolean.elseNoResult(action: () -> Unit) {
    if (!this) {
        action()
    }
}

/**
 * 如果 this 为 true 则执行并返回结果，否则返回 null
 */
infix fun <T> Boolean.thenWithReturn(action: () -> T): T? {
    return if (this) {
        action()
    } else {
        null
    }
}

/**
 * 如果 this 为 true 则执行
 */
infix fun Boolean.thenNoResult(action: () -> Unit): Boolean {
    if (this) {
        action()
    }
    // Returning the receiver lets a call chain on, as in cond thenNoResult { } elseNoResult { }.
    return this
}

/**
 * 如果 this 为 null 则执行 action 并返回其结果，否则返回 this
 */
infix fun <T> T?.elseWithReturn(action: () -> T): T {
    return if (this == null) {
        action()
    } else {
        this
    }
}

/**
 * 获取时间戳，秒为单位
 * @return Long
 */
fun getCurrentTime(): Long {
    // Integer division drops the milliseconds, so 1999 ms reports 1.
    return System.currentTimeMillis() / 1000
}

//region -----------------------------------------线程操作区---------------------------------------------
/**
 * 在 io 线程中异步执行 block
 */
@SuppressLint("CommitPrefEdits")
inline fun <T> T.handleAsync(crossinline block: () -> Unit) {
    val handleWorker = Schedulers.io().createWorker()
    // The worker disposes itself from inside its own task once block returns, so each worker runs
    // a single task.
    handleWorker.schedule {
        block()
        handleWorker.dispose()
    }
}

/**
 * 如果 this 不为空则执行 notNull，否则执行 isNull
 * @receiver Any?
 * @param notNull Function1<Any, Unit>
 * @param isNull Function0<Unit>
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> T?.mLet(notNull: (T) -> Unit, isNull: () -> Unit) {
    if (this != null) {
        notNull(this)
    } else {
        (isNull)()
    }
}

//判断网络是否连接
fun <T> T.isNetWorkIsConnected(): Boolean {
    val connectivityManager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the chain yields null, so the result is false.
    return connectivityManager.activeNetworkInfo?.isAvailable ?: false
}
//endregion -----------------------------------------线程操作区---------------------------------------------

private var mToast: Toast? = null
fun toast(message: String?) {
    if (message.isNullOrEmpty()) {
        return
    }
    // Cancelling the previous toast keeps only the newest message on screen.
    mToast?.cancel()
    mToast = Toast.makeText(App.instance, message, Toast.LENGTH_SHORT)
    mToast?.setGravity(TOAST_GRAVITY, 0, 0)
    mToast?.show()
}

fun toastShort(@StringRes message: Int) {
    toast(App.instance.getString(message))
}

/**
 * 组合使用，进行转化线程
 */
fun <T> Observable<T>.transformThread(): Observable<T> = this.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * 组合使用,开启， 登录过期拦截器
 */
fun <T> Observable<T>.transformThreadAndFlatMapLogin(loginOverTime: MutableLiveData<Boolean>): Observable<T> {
    // This runs before the thread switch, on the io thread, and postValue is the LiveData setter
    // that may be called off the main thread.
    return this.flatMap {
        // The log line fires for every item, whether or not it is a ResponseData.
        if ((it is ResponseData<*>).also { flag -> "拦截到登录过期$it-------$flag".logE() }) {
            // Code 20100 marks an expired login: observers receive true and the thrown Throwable
            // reaches the subscriber's onError. Every other item passes through unchanged.
            if ((it as ResponseData<*>).code == 20100) {
                "拦截到登录过期".logI()
                loginOverTime.postValue(true)
                throw Throwable(App.instance.getString(R.string.error_login_over_time))
            }
        }
        return@flatMap Observable.just(it)
    }.transformThread()
}
fun <T> Flowable<T>.transformThread(): Flowable<T> = this.subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
