/*
 * Checks the app's core helpers directly, without opening any screen. It covers how MConsumer and
 * ErrorConsumer route a response or a throwable, and how transformThreadAndFlatMapLogin reacts to
 * the login-timeout code. It also covers which fields toRequestBody adds, what SpHelper.cleanAll
 * keeps, and how the args classes build and read intents. Both test consumers append tags to the
 * shared events list, so each test asserts the exact order of callbacks. Before each test the io
 * and main-thread schedulers are swapped for trampoline, so every chain finishes before its
 * assertions run.
 */
package cn.lanrorio.xconline

import androidx.lifecycle.MutableLiveData
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.DETAILS_TYPE_AUCTION
import cn.lanrorio.xconline.args.DETAILS_TYPE_GOODS
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.args.LoginArgs
import cn.lanrorio.xconline.args.MainArgs
import cn.lanrorio.xconline.data.UserInfo
import cn.lanrorio.xconline.extentions.toRequestBody
import cn.lanrorio.xconline.extentions.transformThreadAndFlatMapLogin
import cn.lanrorio.xconline.http.ErrorConsumer
import cn.lanrorio.xconline.http.MConsumer
import cn.lanrorio.xconline.http.ResponseData
import cn.lanrorio.xconline.mvvm.view.activity.AuctionDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.GoodsDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.LoginActivity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/** The core's rules as the app joins them: consumers, the login-timeout chain, request bodies, storage, args. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    /**
     * The consumers below fill this list. JUnit makes a new test instance for each test, so the
     * list starts empty every time.
     */
    private val events = mutableListOf<String>()

    /**
     * Records each MConsumer callback as a tag. onError keeps the code and the message, so routing
     * by code shows up in events.
     */
    private fun consumer() = object : MConsumer<ResponseData<String>>() {
        override fun onSuccess(data: ResponseData<String>) { events += "success ${data.data}" }
        override fun onError(errorCode: Int, errorMsg: String?) { events += "error $errorCode $errorMsg" }
        override fun onGray(data: ResponseData<String>) { events += "gray" }
        override fun onComplete() { events += "complete" }
    }

    /**
     * Records which ErrorConsumer route a throwable took. The generic error tag carries the
     * message, which tells the calls apart.
     */
    private fun errorConsumer() = object : ErrorConsumer {
        override fun errorConnection(t: Throwable) { events += "connection" }
        override fun errorNetwork(t: Throwable) { events += "network" }
        override fun errorJson(t: Throwable) { events += "json" }
        override fun error(t: Throwable) { events += "error ${t.message}" }
    }

    @Before
    fun trampolineSchedulers() {
        // Trampoline runs work on the calling thread, so the chains in these tests emit
        // synchronously inside subscribe.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetSchedulers() {
        AppHost.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun mConsumerDispatchesOnCode() {
        // Each accepted response logs complete first, then the route for its code. Code 0 goes to
        // onSuccess and 1418 goes to onGray. Code 40002, like any other code seen here, goes to
        // onError with its code and message.
        consumer().accept(ResponseData(0, "ok", "a"))
        consumer().accept(ResponseData(1418, "gray", "b"))
        consumer().accept(ResponseData(40002, "no stock", "c"))
        assertEquals(
            listOf("complete", "success a", "complete", "gray", "complete", "error 40002 no stock"), events
        )
    }

    @Test
    fun errorConsumerRoutesByExceptionType() {
        // Each typed exception reaches its own route first and then error as well.
        // TimeoutException goes to connection, UnknownHostException to network and
        // JsonSyntaxException to json. The IllegalStateException reaches only error.
        errorConsumer().accept(TimeoutException("t"))
        errorConsumer().accept(UnknownHostException("u"))
        errorConsumer().accept(JsonSyntaxException("j"))
        errorConsumer().accept(IllegalStateException("x"))
        assertEquals(
            listOf("connection", "error t", "network", "error u", "json", "error j", "error x"), events
        )
    }

    @Test
    fun loginTimeoutCodeSetsLiveDataAndFailsTheChain() {
        val overTime = MutableLiveData<Boolean>()
        // Code 20100 is expected to set overTime to true. It ends the chain with an error whose
        // message is the error_login_over_time string, so neither complete nor any MConsumer
        // callback is logged.
        Observable.just(ResponseData(20100, "expired", "x"))
            .transformThreadAndFlatMapLogin(overTime).subscribe(consumer(), errorConsumer())
        // Runs the tasks queued on the main looper before the LiveData value is read.
        ShadowLooper.idleMainLooper()
        assertEquals(true, overTime.value)
        assertEquals(listOf("error " + App.instance.getString(R.string.error_login_over_time)), events)

        events.clear()
        val fresh = MutableLiveData<Boolean>()
        // A code-0 response passes through the chain untouched: fresh stays unset and the consumer
        // sees complete, then success.
        Observable.just(ResponseData(0, "ok", "y"))
            .transformThreadAndFlatMapLogin(fresh).subscribe(consumer(), errorConsumer())
        ShadowLooper.idleMainLooper()
        assertNull(fresh.value)
        assertEquals(listOf("complete", "success y"), events)
    }

    /**
     * Writes the body built by toRequestBody into an okio Buffer and parses it back with Gson, so
     * the test can compare JSON keys.
     */
    private fun json(map: HashMap<String, Any>, token: Boolean): Map<*, *> {
        val buffer = Buffer()
        map.toRequestBody(token).writeTo(buffer)
        return Gson().fromJson(buffer.readUtf8(), Map::class.java)
    }

    @Test
    fun requestBodyAddsTokenFieldsOnlyWhenAsked() {
        // The token field is expected to come from the current user that UserManager holds.
        UserManager.getInstance().updateUser(UserInfo().apply { token = "tk" })
        val plain = json(hashMapOf("phone" to "13800000000"), false)
        assertEquals(setOf("phone"), plain.keys)
        val signed = json(hashMapOf("phone" to "13800000000"), true)
        // With token = true the body gains four keys beyond the caller's: token, appversion, nonce
        // and client.
        assertEquals(setOf("phone", "token", "appversion", "nonce", "client"), signed.keys)
        assertEquals("tk", signed["token"])
        assertEquals("Android", signed["client"])
    }

    @Test
    fun cleanAllKeepsHomeInfoOnly() {
        val sp = SpHelper.instance
        sp.saveHomeInfo("home")
        sp.saveSearchHistory("history")
        sp.saveAgreeProtocol(true)
        // cleanAll is expected to clear the search history, which reads back as empty, and the
        // protocol flag, which reads back false. The home info must survive.
        sp.cleanAll()
        assertEquals("home", sp.getHomeInfo())
        assertEquals("", sp.getSearchHistory())
        assertFalse(sp.getAgreeProtocol())
    }

    @Test
    fun argsRoundTrip() {
        val context = App.instance
        val goods = DetailsArgs(7, DETAILS_TYPE_GOODS).intent(context)
        assertEquals(GoodsDetailsActivity::class.java.name, goods.component?.className)
        val auction = DetailsArgs(8, DETAILS_TYPE_AUCTION).intent(context)
        assertEquals(AuctionDetailsActivity::class.java.name, auction.component?.className)
        // Type 5 matches neither constant and still opens AuctionDetailsActivity. Among these
        // cases, the goods screen is chosen only for DETAILS_TYPE_GOODS.
        assertEquals(AuctionDetailsActivity::class.java.name, DetailsArgs(9, 5).intent(context).component?.className)
        assertEquals(8, DetailsArgs.deserializeFrom(auction).gid)
        // A null intent yields the defaults: gid 0 here, and index 0 for MainArgs below.
        assertEquals(0, DetailsArgs.deserializeFrom(null).gid)

        assertEquals(2, MainArgs.deserializeFrom(MainArgs(2).intent(context)).index)
        assertEquals(0, MainArgs.deserializeFrom(null).index)

        val login = LoginArgs(true).intent(context)
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertTrue(LoginArgs.deserializeFrom(login).isLoginSuStartMain)
        assertFalse(LoginArgs.deserializeFrom(LoginArgs(false).intent(context)).isLoginSuStartMain)
    }
}
