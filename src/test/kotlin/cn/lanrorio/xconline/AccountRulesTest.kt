package cn.lanrorio.xconline

import android.widget.TextView
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.enum_.LoginType
import cn.lanrorio.xconline.extentions.verifyPhoneNum
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.mvvm.view.activity.AddNickNameActivity
import cn.lanrorio.xconline.mvvm.view.activity.LoginActivity
import cn.lanrorio.xconline.mvvm.viewmodel.LoginViewModel
import cn.lanrorio.xconline.widget.SpaceEditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/** The rules the login and account jobs rest on: password wrapping, nickname rule, phone pattern, login button, SMS countdown. */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {
    private lateinit var server: StubServer
    private val clock = TestScheduler()

    @Before
    fun startServer() {
        server = AppHost.start()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun stopServer() = AppHost.stop(server)

    private fun type(activity: android.app.Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }

    @Test
    fun passwordGoesOutAsTheMd5BetweenOneRandomPad() {
        val bodies = mutableListOf<JsonObject>()
        val capture = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                bodies += JsonParser().parse(ex.requestBody.reader().readText()).asJsonObject
                val answer = """{"code":20001,"msg":"账号或密码错误","data":null}""".toByteArray()
                ex.sendResponseHeaders(200, answer.size.toLong())
                ex.responseBody.use { it.write(answer) }
            }
            start()
        }
        try {
            HttpRepository.baseUrl = "http://127.0.0.1:${capture.address.port}/"
            repeat(2) { LoginViewModel().login("13800000001", LoginType.PWD_LOGIN.type, "Test1234"); AppHost.idle() }
        } finally {
            capture.stop(0)
        }
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest("Test1234".toByteArray())))
        val pads = bodies.map { body ->
            val wrapped = body["userpasswd"].asString
            val n = body["len_info"].asInt
            assertEquals(5, n)
            assertEquals(md5, wrapped.substring(n, wrapped.length - n))
            assertEquals(wrapped.take(n), wrapped.takeLast(n))
            assertTrue(wrapped, wrapped.take(n).matches(Regex("[a-z0-9]{5}")))
            wrapped.take(n)
        }
        assertEquals(2, pads.size)
        assertNotEquals(pads[0], pads[1])
    }

    @Test
    fun nicknameRuleOfTheAppAndTheServerAgree() {
        AppHost.login()
        val add = AppHost.launch(AddNickNameActivity::class.java)
        fun nicks() = server.table("users").first { it["uid"].asInt == 10001 }["nicks"].asJsonArray.map { it.asJsonObject["unick"].asString }
        val cases = listOf(
            "abcdefgh" to false, "12345678" to false, "abc1234" to false, "abcd1234abcd12345" to false,
            "钱" to false, "钱币收藏家协会会员" to false, "钱币a迷" to false,
            "abcd1234" to true, "abcd1234abcd1234" to true, "钱币收藏家协会会" to true
        )
        for ((nick, ok) in cases) {
            ShadowDialog.reset()
            type(add, R.id.edt_add_nick_name, nick)
            AppHost.click(add, R.id.my_apply_top_toolbar)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(nick, !ok, dialog?.isShowing == true && AppHost.texts(dialog.window!!.decorView).contains(add.getString(R.string.input_nick_name_check)))
            assertEquals(nick, ok, nicks().contains(nick))
        }
    }

    @Test
    fun phoneIsTypedInGroupsAndSentAsElevenDigits() {
        val login = AppHost.launch(LoginActivity::class.java)
        val phone = login.findViewById<SpaceEditText>(R.id.edt_phone_number)
        phone.setText("12800000000")
        AppHost.click(login, R.id.get_verify_code)
        assertEquals("请输入正确的手机号", AppHost.toast())
        assertNull(server.sentCode("12800000000", 1))

        phone.setText("13800000001")
        assertEquals("138 0000 0001", phone.text.toString())
        assertEquals("13800000001", phone.getContent())
        AppHost.click(login, R.id.get_verify_code)
        assertEquals(login.getString(R.string.send_verify_code_success), AppHost.toast())
        assertTrue(server.sentCode("13800000001", 1) != null)

        for (ok in listOf("13800000001", "19912345678")) assertTrue(ok, ok.verifyPhoneNum())
        for (bad in listOf("12800000000", "1380000000", "138000000012", "138 0000 0001", "", null)) assertFalse("$bad", bad.verifyPhoneNum())
    }

    @Test
    fun loginButtonNeedsThePhoneAndTheShownSecretThenTheProtocol() {
        val login = AppHost.launch(LoginActivity::class.java)
        val button = login.findViewById<TextView>(R.id.login_btn)
        assertFalse(button.isEnabled)
        type(login, R.id.edt_phone_number, "13800000001")
        assertFalse(button.isEnabled)
        type(login, R.id.edt_code, "123456")
        assertTrue(button.isEnabled)

        AppHost.click(login, R.id.code_login_btn)
        assertFalse(button.isEnabled)
        type(login, R.id.edt_pwd, "Test1234")
        assertTrue(button.isEnabled)
        AppHost.click(login, R.id.del_phone_login_activity)
        assertFalse(button.isEnabled)
        type(login, R.id.edt_phone_number, "13800000001")
        assertTrue(button.isEnabled)

        AppHost.click(login, R.id.login_btn)
        assertEquals(login.getString(R.string.please_check_protocol), AppHost.toast())
        assertFalse(UserManager.getInstance().isLogIn())
        AppHost.click(login, R.id.view_protocol_checkbox)
        AppHost.click(login, R.id.login_btn)
        assertTrue(UserManager.getInstance().isLogIn())
    }

    @Test
    fun smsCountdownRunsSixtySecondsThenOffersARetry() {
        val login = AppHost.launch(LoginActivity::class.java)
        val button = login.findViewById<TextView>(R.id.get_verify_code)
        AppHost.click(login, R.id.get_verify_code)
        assertEquals(login.getString(R.string.input_phone), AppHost.toast())
        type(login, R.id.edt_phone_number, "13800000001")
        AppHost.click(login, R.id.get_verify_code)
        clock.triggerActions()
        AppHost.idle()
        assertEquals(login.getString(R.string.count_down_time, 59), button.text.toString())
        assertFalse(button.isEnabled)
        clock.advanceTimeBy(58, TimeUnit.SECONDS)
        AppHost.idle()
        assertEquals(login.getString(R.string.count_down_time, 1), button.text.toString())
        assertFalse(button.isEnabled)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        AppHost.idle()
        assertEquals(login.getString(R.string.get_code_again), button.text.toString())
        assertTrue(button.isEnabled)
    }
}
