/*
 * Splits an RxJava error callback by exception type: accept calls at most one of three specific
 * hooks, which do nothing by default, then passes the same throwable to error, the only method an
 * implementer must supply.
 */
package cn.lanrorio.xconline.http

import com.google.gson.JsonParseException
import io.reactivex.functions.Consumer
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

interface ErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {

        t.let {
            // No branch returns, so a TimeoutException, for example, reaches errorConnection and
            // then error, while any other type reaches only error.
            when {
                // 连接超时 等待超时
                it is TimeoutException -> {
                    errorConnection(it)
                }
                // 没有网络 或 请求路径错误也会触发该方法
                it is UnknownHostException -> {
                    errorNetwork(it)
                }
                // Gson json解析异常
                it is JsonParseException -> {
                    errorJson(it)
                }
            }
            // 所有异常
            error(it)
        }
    }

    // 连接超时等等
    fun errorConnection(t: Throwable) {}

    // 网络未连接
    fun errorNetwork(t: Throwable) {}

    // json解析异常
    fun errorJson(t: Throwable) {}

    // 所有异常
    fun error(t: Throwable)
}

/**
 * 以 lambda 创建, 只处理所有异常
 */
fun ErrorConsumer(handle: (Throwable) -> Unit): ErrorConsumer = object : ErrorConsumer {
    override fun error(t: Throwable) = handle(t)
}
