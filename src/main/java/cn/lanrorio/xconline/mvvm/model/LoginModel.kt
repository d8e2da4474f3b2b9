/*
 * Wraps the login-related API calls: WeChat open-id lookup, phone binding, login and password
 * recovery. Each method hands networkErrorHandle and a request-building block to HttpRepository's
 * singleton. The stream from the chosen endpoint runs through transformThreadAndFlatMapLogin with
 * the overTime LiveData given at construction. Outcomes go only to su and error, so callers see
 * results through those consumers and never through a return value.
 */
package cn.lanrorio.xconline.mvvm.model

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.data.UserInfo
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import okhttp3.RequestBody

class LoginModel(private val overTime: MutableLiveData<Boolean>) : BaseModel() {

    /**
     * Builds a complete URL for the WeChat OAuth2 access_token endpoint from the app id and secret
     * that App.instance supplies, plus the authorization code. For code "abc" the query ends with
     * "&code=abc&grant_type=authorization_code". su gets a bare string map rather than
     * ResponseData because the reply comes straight from that endpoint.
     */
    fun getWxOpenId(
        code: String,
        networkErrorHandle: () -> Unit,
        su: MConsumer<Map<String, String>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.getWxOpenId(
                "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + App.instance.getWeChatId() +
                    "&secret=" + App.instance.getWeSecret() + "&code=" + code + "&grant_type=authorization_code"
            )
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * Binding a phone yields the same ResponseData of UserInfo as login, so one success consumer
     * type serves both paths.
     */
    fun bindPhone(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<UserInfo>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.bindPhone(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * info carries the credentials as a prebuilt RequestBody; this model neither builds nor checks
     * it.
     */
    fun login(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<UserInfo>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.login(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }

    /**
     * The payload type is Any, so su is not tied to any specific result shape.
     */
    fun findPassword(
        info: RequestBody,
        networkErrorHandle: () -> Unit,
        su: MConsumer<ResponseData<Any>>,
        error: ErrorConsumer
    ) {
        HttpRepository.getInstance().getApiClassWithNetwork(networkErrorHandle) {
            it.findPassword(info)
                .transformThreadAndFlatMapLogin(overTime)
                .subscribe(su, error)
        }
    }
}
