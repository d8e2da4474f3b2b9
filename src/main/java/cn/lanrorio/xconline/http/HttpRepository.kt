/*
 * Process-wide holder of the Retrofit Api. getInstance returns one lazily created instance, api()
 * builds the service for the current baseUrl and reuses it until baseUrl changes, and
 * getApiClassWithNetwork hands the service out only while a network is connected.
 */
package cn.lanrorio.xconline.http

import cn.lanrorio.xconline.extentions.isNetWorkIsConnected
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** 网络请求入口, 基址见 baseUrl (可用 -Dxconline.baseUrl 指定) */
class HttpRepository private constructor() {

    private var api: Api? = null
    private var apiUrl: String? = null

    @Synchronized
    private fun api(): Api {
        val url = baseUrl
        // Rebuilds when baseUrl differs from the url used last time; for example, changing baseUrl
        // from A to B makes the next call build a new service for B.
        if (api == null || apiUrl != url) {
            // Retrofit rejects a base url that does not end in "/", so such a baseUrl throws here
            // on the next call.
            api = Retrofit.Builder().baseUrl(url).client(OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Api::class.java)
            apiUrl = url
        }
        return api!!
    }

    /** 无网络时只调用 networkErrorHandle, 否则把 Api 交给 block */
    fun getApiClassWithNetwork(networkErrorHandle: () -> Unit, block: (Api) -> Unit) {
        if (!isNetWorkIsConnected()) networkErrorHandle() else block(api())
    }

    companion object {
        @Volatile
        var baseUrl: String = System.getProperty("xconline.baseUrl") ?: "http://api.example/"

        private val INSTANCE by lazy { HttpRepository() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
