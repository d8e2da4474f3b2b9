/*
 * Runs the login, account-safety, profile, settings and message jobs from the screens that start
 * them, against the StubServer from AppHost.start. Each test checks both the toasts shown and the
 * rows the server stored. SMS codes are never guessed: after a send, a test reads the code the
 * server recorded through sentCode and types it back. The computation scheduler is replaced with a
 * TestScheduler, so the SMS countdown advances only when a test moves the clock. The last group
 * checks the rules these jobs rest on: password wrapping at login, the nickname rule, phone
 * formatting and validation, the login button's enabling and the countdown's timing.
 */
package cn.lanrorio.xconline

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.AppHost.type
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.DETAILS_TYPE_AUCTION
import cn.lanrorio.xconline.args.DetailsArgs
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.enum_.LoginType
import cn.lanrorio.xconline.enum_.VerifyCodeType
import cn.lanrorio.xconline.extentions.verifyPhoneNum
import cn.lanrorio.xconline.http.HttpRepository
import cn.lanrorio.xconline.mvvm.view.activity.AccountSafetyActivity
import cn.lanrorio.xconline.mvvm.view.activity.AddNickNameActivity
import cn.lanrorio.xconline.mvvm.view.activity.AuctionDetailsActivity
import cn.lanrorio.xconline.mvvm.view.activity.BindPhoneActivity
import cn.lanrorio.xconline.mvvm.view.activity.DestroyAccountActivity
import cn.lanrorio.xconline.mvvm.view.activity.FeedbackActivity
import cn.lanrorio.xconline.mvvm.view.activity.FindPwdActivity
import cn.lanrorio.xconline.mvvm.view.activity.LoginActivity
import cn.lanrorio.xconline.mvvm.view.activity.LoginPwdActivity
import cn.lanrorio.xconline.mvvm.view.activity.MainActivity
import cn.lanrorio.xconline.mvvm.view.activity.MessageWarnActivity
import cn.lanrorio.xconline.mvvm.view.activity.RealNameActivity
import cn.lanrorio.xconline.mvvm.view.activity.RecommendationManagerActivity
import cn.lanrorio.xconline.mvvm.view.activity.ReplyMsgActivity
import cn.lanrorio.xconline.mvvm.view.activity.RestPwdActivity
import cn.lanrorio.xconline.mvvm.view.activity.SetNewPwdActivity
import cn.lanrorio.xconline.mvvm.view.activity.SettingActivity
import cn.lanrorio.xconline.mvvm.view.activity.UserProfileActivity
import cn.lanrorio.xconline.mvvm.view.activity.VerifyNewPhoneActivity
import cn.lanrorio.xconline.mvvm.view.activity.VideoPlayActivity
import cn.lanrorio.xconline.mvvm.view.activity.WebActivity
import cn.lanrorio.xconline.mvvm.viewmodel.LoginViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.MessageViewModel
import cn.lanrorio.xconline.widget.SpaceEditText
import cn.lanrorio.xconline.widget.bigimg.BigImageLookerActivity
import cn.lanrorio.xconline.wxapi.WXEntryActivity
import com.bumptech.glide.load.engine.cache.DiskCache
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.server.StubServer
import xyz.doikki.videoplayer.player.VideoView
import java.awt.image.BufferedImage
import java.io.File
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The jobs of login, account and settings, each run from the screen the app opens against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginAccountTest {
    private lateinit var server: StubServer
    /**
     * Each test installs this clock as the computation scheduler. Its time starts at zero and
     * advances only through triggerActions or advanceTimeBy.
     */
    private val clock = TestScheduler()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = AppHost.start()
        // The SMS countdown runs on the computation scheduler: on this clock it only moves when a test moves it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun stopServer() = AppHost.stop(server)

    /**
     * Returns null when no user holds the phone. Tests use this to prove that a row was removed or
     * replaced.
     */
    private fun user(phone: String): JsonObject? = server.table("users").firstOrNull { it["phone"].asString == phone }

    /**
     * Pops the next started intent and returns its class name, or null when nothing was started.
     */
    private fun started(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    /** Signs in with an SMS code through the app's LoginViewModel, as LoginActivity's code login does. */
    private fun smsLogin(phone: String) {
        // Idles after sendCode so the server has recorded the code before sentCode reads it. The
        // !! fails the test when no LOGIN code exists for the phone.
        LoginViewModel().apply { sendCode(phone, VerifyCodeType.LOGIN.type); AppHost.idle(); login(phone, LoginType.CODE_LOGIN.type, code = server.sentCode(phone, VerifyCodeType.LOGIN.type)!!) }
        AppHost.idle()
    }

    /** Picks a photo in the bottom sheet tagged [tag], answering the album with a PNG file. */
    private fun pickPhoto(activity: FragmentActivity, tag: String) {
        // Grants external-storage write permission first, because the album pick is expected to
        // need it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppHost.click(activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView(), "从相册选择")
        // Writes an 8×8 RGB PNG to the cache dir as the file the album returns.
        val photo = File(app.cacheDir, "photo.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        val request = shadowOf(activity).nextStartedActivityForResult
        // Answers the pending startActivityForResult with RESULT_OK and the file's Uri, as the
        // system picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        AppHost.idle()
    }

    private fun settings(): SettingActivity = AppHost.launch(SettingActivity::class.java)

    @Test
    fun smsLoginSignsInAndOpensTheMainScreen() {
        val login = AppHost.launch(LoginActivity::class.java)
        type(login, R.id.edt_phone_number, "13800000003")
        AppHost.click(login, R.id.get_verify_code)
        // A successful send shows the send_verify_code_success toast.
        assertEquals(login.getString(R.string.send_verify_code_success), AppHost.toast())
        type(login, R.id.edt_code, server.sentCode("13800000003", VerifyCodeType.LOGIN.type)!!)
        // The protocol box must be checked before the login goes through.
        AppHost.click(login, R.id.view_protocol_checkbox)
        AppHost.click(login, R.id.login_btn)
        assertEquals(login.getString(R.string.login_success), AppHost.toast())
        // The phone is expected to belong to uid 10003 on the server.
        assertEquals(10003L, UserManager.getInstance().user?.uid)
        assertEquals(MainActivity::class.java.name, started(login))
    }

    @Test
    fun weChatLoginOfANewOpenIdBindsAPhone() {
        val login = AppHost.launch(LoginActivity::class.java)
        AppHost.click(login, R.id.view_protocol_checkbox)
        AppHost.click(login, R.id.wx_login)
        // Tapping the WeChat button shows the wx_error_install toast here, so the sign-in answer
        // is delivered by hand below.
        assertEquals(login.getString(R.string.wx_error_install), AppHost.toast())

        // WeChat's answer, sent through its own SDK channel to the app's WXEntryActivity.
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" }
        // MMessageActV2.send starts an activity through the app context. Robolectric records that
        // start instead of running it, and the recorded intent is launched next.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            content = "weixin://sendresp"
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        // WXEntryActivity is expected to pass the auth code on to LoginActivity in the
        // we_chat_code extra.
        val entry = AppHost.launch(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity)
        val back = shadowOf(entry).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, back.component?.className)
        assertEquals("wx-code-1", back.getStringExtra("we_chat_code"))

        // The openid WeChat's server gives for that code, handed to the login screen.
        login.mViewModel!!.mWxOpenId.value = "wx-openid-new"
        AppHost.idle()
        // An openid with no bound account is expected to send the user to BindPhoneActivity.
        val bind = AppHost.follow(login, BindPhoneActivity::class.java)
        type(bind, R.id.edt_phone, "13800000001")
        AppHost.click(bind, R.id.get_verify_code_pay_pwd)
        type(bind, R.id.edt_verify_code, server.sentCode("13800000001", VerifyCodeType.BIND_PHONE.type)!!)
        AppHost.click(bind, R.id.btn_ensure)
        // The first phone already carries a WeChat binding, so the bind is refused and the server
        // keeps that phone's code.
        assertEquals("该手机号已绑定其他微信", AppHost.toast())
        assertNotNull("a refused bind keeps the code", server.sentCode("13800000001", VerifyCodeType.BIND_PHONE.type))
        // A second phone with its own fresh BIND_PHONE code completes the bind. It logs in as uid
        // 10002 and closes the bind screen.
        type(bind, R.id.edt_phone, "13800000002")
        AppHost.click(bind, R.id.get_verify_code_pay_pwd)
        type(bind, R.id.edt_verify_code, server.sentCode("13800000002", VerifyCodeType.BIND_PHONE.type)!!)
        AppHost.click(bind, R.id.btn_ensure)
        assertEquals(login.getString(R.string.login_success), AppHost.toast())
        assertTrue(bind.isFinishing)
        // The new openid ends up in that user's wx field.
        assertEquals("wx-openid-new", user("13800000002")!!["wx"].asString)
        assertEquals(10002L, UserManager.getInstance().user?.uid)
    }

    @Test
    fun findPasswordKeepsTheCodeAfterARefusedPassword() {
        val login = AppHost.launch(LoginActivity::class.java)
        AppHost.click(login, R.id.forget_pwd)
        val find = AppHost.follow(login, FindPwdActivity::class.java)
        type(find, R.id.edt_phone_find_pwd, "13800000002")
        AppHost.click(find, R.id.get_verify_code_find_pwd)
        type(find, R.id.edt_code_find_pwd, server.sentCode("13800000002", VerifyCodeType.FIND_PWD.type)!!)
        AppHost.click(find, R.id.next_find_pwd)
        val set = AppHost.follow(find, SetNewPwdActivity::class.java)
        // Finish stays disabled until a password is typed.
        assertFalse(set.findViewById<View>(R.id.finish_btn).isEnabled)

        type(set, R.id.edt_pwd, "12345")
        // A 5-character password is refused with the 6-20 length toast. No new code is requested
        // before the second try, so the verified code must still be accepted then.
        AppHost.click(set, R.id.finish_btn)
        assertEquals("密码长度应为6-20位", AppHost.toast())
        type(set, R.id.edt_pwd, "NewPass99")
        AppHost.click(set, R.id.finish_btn)
        assertEquals(set.getString(R.string.set_new_pwd_success), AppHost.toast())
        // The server table stores the password exactly as sent, so it can be compared with what
        // was typed.
        assertEquals("NewPass99", user("13800000002")!!["password"].asString)
    }

    @Test
    fun loginPasswordIsSetWithAnSmsCode() {
        AppHost.login()
        val safety = AppHost.launch(AccountSafetyActivity::class.java)
        AppHost.click(safety, R.id.login_pwd_account_safety)
        val page = AppHost.follow(safety, LoginPwdActivity::class.java)
        AppHost.click(page, R.id.get_verify_code_login_pwd)
        // The login-password page uses the FIND_PWD code type, sent to the logged-in phone.
        type(page, R.id.edt_verify_code_login_pwd, server.sentCode("13800000001", VerifyCodeType.FIND_PWD.type)!!)
        type(page, R.id.edt_pwd_login_pwd, "Change123")
        type(page, R.id.edt_pwd_again_login_pwd, "Change123")
        // btn_save_add_address is the id of the save button on this page.
        AppHost.click(page, R.id.btn_save_add_address)
        assertEquals("设置成功", AppHost.toast())
        assertEquals("Change123", user("13800000001")!!["password"].asString)
    }

    @Test
    fun payPasswordIsResetAfterThePhoneIsVerified() {
        AppHost.login()
        val safety = AppHost.launch(AccountSafetyActivity::class.java)
        AppHost.click(safety, R.id.pay_pwd_account_safety)
        AppHost.click(safety, R.id.get_code_account_safety)
        // Choosing pay password first makes the code step lead to RestPwdActivity. The code type
        // is FIND_PWD again.
        type(safety, R.id.edt_code_account_safety, server.sentCode("13800000001", VerifyCodeType.FIND_PWD.type)!!)
        AppHost.click(safety, R.id.next_account_safety)
        val page = AppHost.follow(safety, RestPwdActivity::class.java)
        type(page, R.id.edt_pwd_login_pwd, "112233")
        // edt_verify_code_login_pwd serves as the repeat field here. A value that differs from the
        // first entry by one digit is refused with the mismatch toast.
        type(page, R.id.edt_verify_code_login_pwd, "112234")
        AppHost.click(page, R.id.btn_reset_pay_pwd)
        assertEquals("两次密码不一样", AppHost.toast())
        type(page, R.id.edt_verify_code_login_pwd, "112233")
        AppHost.click(page, R.id.btn_reset_pay_pwd)
        assertEquals("设置成功", AppHost.toast())
        // The stored pay_password must equal the matching pair.
        assertEquals("112233", user("13800000001")!!["pay_password"].asString)
    }

    @Test
    fun phoneIsReplacedWithBothCodes() {
        AppHost.login()
        val safety = AppHost.launch(AccountSafetyActivity::class.java)
        AppHost.click(safety, R.id.phone_account_safety)
        AppHost.click(safety, R.id.get_code_account_safety)
        // Two CHANGE_PHONE codes are needed: one sent to the current phone, then one sent to the
        // new number.
        type(safety, R.id.edt_code_account_safety, server.sentCode("13800000001", VerifyCodeType.CHANGE_PHONE.type)!!)
        AppHost.click(safety, R.id.next_account_safety)
        val page = AppHost.follow(safety, VerifyNewPhoneActivity::class.java)
        type(page, R.id.edt_phone, "13900000009")
        AppHost.click(page, R.id.get_verify_code_pay_pwd)
        type(page, R.id.edt_verify_code, server.sentCode("13900000009", VerifyCodeType.CHANGE_PHONE.type)!!)
        AppHost.click(page, R.id.btn_ensure)
        assertEquals("更换成功", AppHost.toast())
        // The old phone is gone from users, and the same uid 10001 now holds the new number.
        assertNull(user("13800000001"))
        assertEquals(10001, user("13900000009")!!["uid"].asInt)
    }

    @Test
    fun destroyAccountNeedsTheProtocolThenLogsOut() {
        smsLogin("13800000003")
        val safety = AppHost.launch(AccountSafetyActivity::class.java)
        AppHost.click(safety, R.id.destroy_account_safety)
        val page = AppHost.follow(safety, DestroyAccountActivity::class.java)
        AppHost.click(page, R.id.apply_destroy)
        // Without the checked protocol the request is refused and the user row stays.
        assertEquals("请勾选协议", AppHost.toast())
        assertNotNull(user("13800000003"))
        AppHost.click(page, R.id.view_protocol_checkbox)
        AppHost.click(page, R.id.apply_destroy)
        // Once the request is accepted, the user row is removed, the session ends and the login
        // screen is started.
        assertNull(user("13800000003"))
        assertFalse(UserManager.getInstance().isLogIn())
        assertEquals(LoginActivity::class.java.name, started(page))
    }

    @Test
    fun weChatIsUnboundAndBoundAgain() {
        AppHost.login()
        val safety = AppHost.launch(AccountSafetyActivity::class.java)
        val wx = safety.findViewById<View>(R.id.wx_account_safety)
        // The wx row's texts show the bound state, and the same view is read again after each
        // change.
        assertTrue(AppHost.texts(wx).contains("已绑定"))
        AppHost.click(safety, R.id.wx_account_safety)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertEquals("解绑成功", AppHost.toast())
        // Unbinding removes the wx field from the user row rather than emptying it.
        assertFalse(user("13800000001")!!.has("wx"))
        assertTrue(AppHost.texts(wx).contains("未绑定"))

        AppHost.click(safety, R.id.wx_account_safety)
        // Rebinding shows the same install toast. The openid is then pushed to the view model
        // directly, as in the login test.
        assertEquals(safety.getString(R.string.wx_error_install), AppHost.toast())
        // The openid WeChat's server gives once the user grants the sign-in.
        safety.mViewModel!!.mWxOpenId.value = "wx-openid-again"
        AppHost.idle()
        assertEquals("绑定成功", AppHost.toast())
        assertEquals("wx-openid-again", user("13800000001")!!["wx"].asString)
        assertTrue(AppHost.texts(wx).contains("已绑定"))
    }

    @Test
    fun clearCacheEmptiesGlidesDiskCache() {
        AppHost.login()
        // Uses Glide's default disk cache directory name under the app cache dir, which the
        // settings row is expected to measure.
        val cache = File(app.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).apply { mkdirs() }
        // Writes 3 × 1024 × 1024 bytes, which the row is expected to show as 3.00M, so M here
        // means 1024 × 1024 bytes.
        File(cache, "img.0").writeBytes(ByteArray(3 * 1024 * 1024))
        val setting = settings()
        val row = setting.findViewById<View>(R.id.cache_setting)
        assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("3.00M"))
        AppHost.click(setting, R.id.cache_setting)
        assertEquals("清除缓存", AppHost.toast())
        // After clearing, the same row shows 0M.
        assertTrue(AppHost.texts(row).contains("0M"))
    }

    @Test
    fun checkUpdateOffersTheServersVersion() {
        AppHost.login()
        val setting = settings()
        AppHost.click(setting, R.id.check_update_setting)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val texts = AppHost.texts(dialog.window!!.decorView).joinToString()
        // The dialog must carry both the server's version number and its release note.
        assertTrue(texts, texts.contains("1.2.6") && texts.contains("优化出价体验"))
    }

    @Test
    fun logoutReturnsToLogin() {
        AppHost.login()
        val setting = settings()
        AppHost.click(setting, R.id.logout_setting)
        assertFalse(UserManager.getInstance().isLogIn())
        assertEquals(LoginActivity::class.java.name, started(setting))
        // Logout also finishes the settings screen after starting LoginActivity.
        assertTrue(setting.isFinishing)
    }

    @Test
    fun avatarIsCompressedAndUploaded() {
        AppHost.login()
        val profile = AppHost.launch(UserProfileActivity::class.java)
        AppHost.click(profile, R.id.head_layout_user_profile)
        // select_picture is the tag of the photo bottom sheet the avatar row opens.
        pickPhoto(profile, "select_picture")
        assertEquals("修改成功", AppHost.toast())
        val head = user("13800000001")!!["head_img"].asString
        // The server stores the uploaded avatar under a files/ path.
        assertTrue(head, head.startsWith("files/"))
    }

    @Test
    fun nicknameListSetsTheDefaultAndDeletes() {
        AppHost.login()
        val profile = AppHost.launch(UserProfileActivity::class.java)
        // Rows are looked up by their texts rather than by position.
        val list = profile.findViewById<ViewGroup>(R.id.rv_nick_user_profile)
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { AppHost.texts(it).contains(name) }
        assertTrue(AppHost.texts(list).containsAll(listOf("藏友一号", "钱币迷")))

        // A row's default button makes that nickname the user's current nick on the server.
        row("钱币迷").findViewById<View>(R.id.default_item_nick_name).performClick()
        AppHost.idle()
        assertEquals("钱币迷", user("13800000001")!!["nick"].asString)
        // The manager button is tapped before deleting, which is expected to expose each row's
        // delete control.
        AppHost.click(profile, R.id.manager_user_profile)
        row("藏友一号").findViewById<View>(R.id.del_item_nick_name).performClick()
        AppHost.idle()
        assertEquals(listOf("钱币迷"), user("13800000001")!!["nicks"].asJsonArray.map { it.asJsonObject["unick"].asString })
        // Filters out the delete button's label so that only nicknames remain in the list texts.
        assertEquals(listOf("钱币迷"), AppHost.texts(list).filter { it != "删除" })
    }

    @Test
    fun addNicknameRefusesADuplicateThenAddsIt() {
        AppHost.login()
        val profile = AppHost.launch(UserProfileActivity::class.java)
        AppHost.click(profile, R.id.add_nick_user_profile)
        val add = AppHost.follow(profile, AddNickNameActivity::class.java)
        type(add, R.id.edt_add_nick_name, "古泉斋")
        AppHost.click(add, R.id.my_apply_top_toolbar)
        // An existing nickname brings up a dialog with the nick_name_multiple text.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(add.getString(R.string.nick_name_multiple)))
        // This 16-character mix of letters and digits passes the nickname rule tested further
        // below.
        type(add, R.id.edt_add_nick_name, "coin2024abcdefgh")
        AppHost.click(add, R.id.my_apply_top_toolbar)
        assertTrue(add.isFinishing)
        // On success the screen finishes with RESULT_OK, and the server's nicks list holds the new
        // entry.
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        assertTrue(user("13800000001")!!["nicks"].asJsonArray.any { it.asJsonObject["unick"].asString == "coin2024abcdefgh" })
    }

    @Test
    fun realNameWithAPassportNeedsOnePhoto() {
        // Logs in as the second account by phone and password instead of the default one.
        AppHost.login("13800000002", "Test5678")
        val setting = settings()
        AppHost.click(setting, R.id.real_name_setting)
        val page = AppHost.follow(setting, RealNameActivity::class.java)
        val type = page.findViewById<TextView>(R.id.id_type_real_name_activity)
        assertEquals("身份证", type.text.toString())
        AppHost.click(page, R.id.id_type_real_name_activity)
        // Finds the card-type dialog fragment by its tag and clicks the passport option by its
        // text.
        AppHost.click(page.supportFragmentManager.findFragmentByTag("mSelectCardTypeDialog")!!.requireView(), "护照")
        assertEquals("护照", type.text.toString())
        // With a passport the national-side photo slot is hidden, which leaves only the face photo
        // to supply.
        assertEquals(View.GONE, page.findViewById<View>(R.id.cst_id_card_national_real_name).visibility)

        AppHost.click(page, R.id.my_apply_top_toolbar)
        // Submitting with no photo is refused. After the face photo is picked, the same submit
        // succeeds.
        assertEquals("请上传证件照片", AppHost.toast())
        AppHost.click(page, R.id.cst_id_card_face_real_name)
        pickPhoto(page, "select_picture")
        AppHost.click(page, R.id.my_apply_top_toolbar)
        assertEquals("认证成功！", AppHost.toast())
        val stored = user("13800000002")!!
        // The server records the user as verified, with idtype 2 for the passport.
        assertEquals(1, stored["isreal"].asInt)
        assertEquals(2, stored["idtype"].asInt)
    }

    @Test
    fun messageRemindersFollowTheServer() {
        AppHost.login()
        val page = AppHost.launch(MessageWarnActivity::class.java)
        val mall = page.findViewById<CheckBox>(R.id.cb_mall_warn)
        // Both reminders start checked, following the server's switches.
        assertTrue(mall.isChecked && page.findViewById<CheckBox>(R.id.cb_auction_warn).isChecked)
        mall.performClick()
        AppHost.idle()
        assertEquals("关闭成功", AppHost.toast())
        // Turning off the mall reminder stores 0 under switch key "1" on the server.
        assertEquals(0, user("13800000001")!!["switches"].asJsonObject["1"].asInt)
        // A fresh launch reads the switch back from the server, so the box comes up unchecked.
        assertFalse(AppHost.launch(MessageWarnActivity::class.java).findViewById<CheckBox>(R.id.cb_mall_warn).isChecked)
    }

    @Test
    fun recommendationSwitchIsSavedAndPosted() {
        // Runs without logging in.
        val page = AppHost.launch(RecommendationManagerActivity::class.java)
        val box = page.findViewById<CheckBox>(R.id.cb_recommendation_manager)
        assertFalse(box.isChecked)
        box.performClick()
        AppHost.idle()
        assertEquals("开启成功", AppHost.toast())
        // Turning it on posts true to UserManager's mRecommendationManagerEvent and saves the flag
        // in SpHelper, so a new launch starts checked.
        assertEquals(true, UserManager.getInstance().mRecommendationManagerEvent.value)
        assertTrue(SpHelper.instance.getRecommendationManager())
        assertTrue(AppHost.launch(RecommendationManagerActivity::class.java).findViewById<CheckBox>(R.id.cb_recommendation_manager).isChecked)
    }

    @Test
    fun feedbackUploadsItsPhotoAndClearsTheForm() {
        AppHost.login()
        val page = AppHost.launch(FeedbackActivity::class.java)
        AppHost.click(page, R.id.btn_submit_feedback)
        // Validation checks the content first, then the picture.
        assertEquals("请输入反馈内容", AppHost.toast())
        type(page, R.id.edt_feed_back, "出价页面偶尔卡顿")
        type(page, R.id.edt_contact_feedback, "13800000001")
        AppHost.click(page, R.id.btn_submit_feedback)
        assertEquals("请选择图片", AppHost.toast())
        AppHost.click(page, R.id.cst_pic_1)
        pickPhoto(page, "select_picture")
        AppHost.click(page, R.id.btn_submit_feedback)
        assertEquals("提交成功", AppHost.toast())
        // single() also fails if more than one feedback row was stored.
        val sent = server.table("feedbacks").single()
        assertEquals("出价页面偶尔卡顿", sent["content"].asString)
        assertTrue(sent["img_id"].asString.isNotEmpty())
        // The content field is cleared after a successful submit.
        assertEquals("", page.findViewById<TextView>(R.id.edt_feed_back).text.toString())
    }

    @Test
    fun mailOpensInWebActivityAndIsReplied() {
        AppHost.login()
        // Takes the first mail addressed to uid 10001 in the server's table.
        val mailId = server.table("mails").first { it["to"].asInt == 10001 }["id"].asInt
        // getMailDetails fills mMailDetailsData once the work has idled. The !! fails the test if
        // nothing arrived.
        val mail = MessageViewModel().apply { getMailDetails(mailId); AppHost.idle() }.mMailDetailsData.value!!
        // Builds the WebArgs from the mail's content, title, sender and id.
        val web = AppHost.launch(WebActivity::class.java, WebArgs(mail.mcontent, mail.mtitle, send_user = mail.send_user, id = mail.id).intent(app))
        assertTrue(AppHost.texts(web.window.decorView).contains("欢迎使用"))
        val shown = shadowOf(web.findViewById<WebView>(R.id.wb_content)).lastLoadDataWithBaseURL.data
        assertTrue(shown, shown.contains("欢迎来到平台"))
        // The bottom button is expected to open ReplyMsgActivity for this mail.
        AppHost.click(web, R.id.bottom_btn_web_activity)
        val reply = AppHost.follow(web, ReplyMsgActivity::class.java)
        type(reply, R.id.edt_reply_msg_activity, "谢谢")
        AppHost.click(reply, R.id.my_apply_top_toolbar)
        assertEquals("回复成功", AppHost.toast())
        // The reply is stored as a new mail from uid 10001 with the typed content.
        assertTrue(server.table("mails").any { it["from"].asInt == 10001 && it["mcontent"].asString == "谢谢" })
    }

    /** Lot [gid]'s details as the app opens them, with banner page [index] tapped (page 0 is the video). */
    private fun bannerPage(gid: Int, index: Int): AuctionDetailsActivity {
        // Opens the details screen for an auction lot through the same DetailsArgs intent the app
        // uses.
        val details = AppHost.launch(AuctionDetailsActivity::class.java, DetailsArgs(gid, DETAILS_TYPE_AUCTION).intent(app))
        (details.findViewById<ViewGroup>(R.id.vp_auction_details).getChildAt(0) as ViewPager).getChildAt(index).performClick()
        AppHost.idle()
        return details
    }

    @Test
    fun videoPagePlaysTheLotsVideo() {
        val url = server.baseUrl() + "video/a2.mp4"
        // What the platform's decoder would report for the stream (Robolectric's media player knows none by itself).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(8000, 0))
        val video = AppHost.follow(bannerPage(2, 0), VideoPlayActivity::class.java)
        assertEquals(url, video.intent.getStringExtra("video_url"))
        // The player is expected to be playing the lot's video URL.
        assertTrue(video.findViewById<VideoView>(R.id.player_activity).isPlaying)
    }

    @Test
    fun bigImagePageSavesThePageItOpensOn() {
        val details = bannerPage(2, 1)
        val looker = AppHost.follow(details, BigImageLookerActivity::class.java)
        // The images handed to the looker leave out the video entry shown on page 0.
        assertFalse(looker.intent.getStringArrayListExtra("img_paths")!!.contains("video"))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppHost.click(looker, R.id.save_big_image_activity)
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // Glide fetches the image from the stand-in on its own threads: wait for it, at most 2 s.
        for (i in 0 until 200) {
            AppHost.idle()
            if (AppHost.toast() != null) break
            Thread.sleep(10)
        }
        assertEquals("保存成功", AppHost.toast())
        // The saved file must land in the public DCIM directory.
        assertTrue(dcim.listFiles()!!.isNotEmpty())
    }

    // ---- the rules the jobs rest on ----

    @Test
    fun passwordGoesOutAsTheMd5BetweenOneRandomPad() {
        val bodies = mutableListOf<JsonObject>()
        // A local HTTP server on an ephemeral port captures each request body. It answers every
        // request with code 20001 and null data.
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
            // Points HttpRepository at the capture server.
            HttpRepository.baseUrl = "http://127.0.0.1:${capture.address.port}/"
            // Two logins with the same password give two bodies whose pads can be compared.
            repeat(2) { LoginViewModel().login("13800000001", LoginType.PWD_LOGIN.type, "Test1234"); AppHost.idle() }
        } finally {
            // stop(0) shuts the capture server down at once, even when a login throws.
            capture.stop(0)
        }
        // Formats the password's MD5 as 32 lowercase hex digits. The positive BigInteger and %032x
        // keep any leading zeros.
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest("Test1234".toByteArray())))
        val pads = bodies.map { body ->
            val wrapped = body["userpasswd"].asString
            val n = body["len_info"].asInt
            assertEquals(5, n)
            // The wrapped value is pad + md5 + pad. With n = 5 it is 42 characters long, and
            // characters 5 through 36 hold the hash.
            assertEquals(md5, wrapped.substring(n, wrapped.length - n))
            assertEquals(wrapped.take(n), wrapped.takeLast(n))
            // The pad is 5 lowercase letters or digits, identical at both ends.
            assertTrue(wrapped, wrapped.take(n).matches(Regex("[a-z0-9]{5}")))
            wrapped.take(n)
        }
        assertEquals(2, pads.size)
        // The two pads must differ, so a new pad is drawn for each login.
        assertNotEquals(pads[0], pads[1])
    }

    @Test
    fun nicknameRuleOfTheAppAndTheServerAgree() {
        AppHost.login()
        val add = AppHost.launch(AddNickNameActivity::class.java)
        fun nicks() = server.table("users").first { it["uid"].asInt == 10001 }["nicks"].asJsonArray.map { it.asJsonObject["unick"].asString }
        // The cases bracket the rule. Letter-digit mixes of 8 and 16 characters pass, while 7 and
        // 17 fail. 8 Chinese characters pass, while 1 and 9 fail. Letters only, digits only and
        // mixed scripts fail.
        val cases = listOf(
            "abcdefgh" to false, "12345678" to false, "abc1234" to false, "abcd1234abcd12345" to false,
            "钱" to false, "钱币收藏家协会会员" to false, "钱币a迷" to false,
            "abcd1234" to true, "abcd1234abcd1234" to true, "钱币收藏家协会会" to true
        )
        for ((nick, ok) in cases) {
            // Clears the recorded dialogs so that a dialog from an earlier case cannot satisfy
            // this one.
            ShadowDialog.reset()
            type(add, R.id.edt_add_nick_name, nick)
            AppHost.click(add, R.id.my_apply_top_toolbar)
            val dialog = ShadowDialog.getLatestDialog()
            // A refused nickname must show the input_nick_name_check dialog. The server must store
            // exactly the accepted ones, so the app and the server agree.
            assertEquals(nick, !ok, dialog?.isShowing == true && AppHost.texts(dialog.window!!.decorView).contains(add.getString(R.string.input_nick_name_check)))
            assertEquals(nick, ok, nicks().contains(nick))
        }
    }

    @Test
    fun phoneIsTypedInGroupsAndSentAsElevenDigits() {
        val login = AppHost.launch(LoginActivity::class.java)
        val phone = login.findViewById<SpaceEditText>(R.id.edt_phone_number)
        // 12800000000 fails the phone check, so no LOGIN code is sent for it.
        phone.setText("12800000000")
        AppHost.click(login, R.id.get_verify_code)
        assertEquals("请输入正确的手机号", AppHost.toast())
        assertNull(server.sentCode("12800000000", VerifyCodeType.LOGIN.type))

        phone.setText("13800000001")
        // SpaceEditText shows the number in 3-4-4 groups, while getContent returns the bare 11
        // digits that are sent.
        assertEquals("138 0000 0001", phone.text.toString())
        assertEquals("13800000001", phone.getContent())
        AppHost.click(login, R.id.get_verify_code)
        assertEquals(login.getString(R.string.send_verify_code_success), AppHost.toast())
        assertTrue(server.sentCode("13800000001", VerifyCodeType.LOGIN.type) != null)

        for (ok in listOf("13800000001", "19912345678")) assertTrue(ok, ok.verifyPhoneNum())
        // verifyPhoneNum refuses 10 and 12 digits, a number starting with 12, the spaced form, the
        // empty string and null.
        for (bad in listOf("12800000000", "1380000000", "138000000012", "138 0000 0001", "", null)) assertFalse("$bad", bad.verifyPhoneNum())
    }

    @Test
    fun loginButtonNeedsThePhoneAndTheShownSecretThenTheProtocol() {
        val login = AppHost.launch(LoginActivity::class.java)
        val button = login.findViewById<TextView>(R.id.login_btn)
        assertFalse(button.isEnabled)
        type(login, R.id.edt_phone_number, "13800000001")
        assertFalse(button.isEnabled)
        // In code mode the button enables once both the phone and the code are filled.
        type(login, R.id.edt_code, "123456")
        assertTrue(button.isEnabled)

        // Switching to password mode disables the button until the password field is filled.
        AppHost.click(login, R.id.code_login_btn)
        assertFalse(button.isEnabled)
        type(login, R.id.edt_pwd, "Test1234")
        assertTrue(button.isEnabled)
        // Clearing the phone disables the button again, and retyping it restores it.
        AppHost.click(login, R.id.del_phone_login_activity)
        assertFalse(button.isEnabled)
        type(login, R.id.edt_phone_number, "13800000001")
        assertTrue(button.isEnabled)

        AppHost.click(login, R.id.login_btn)
        // Even with the button enabled, the login is refused until the protocol is checked.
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
        // With no phone typed, the code request only shows the input_phone toast.
        assertEquals(login.getString(R.string.input_phone), AppHost.toast())
        type(login, R.id.edt_phone_number, "13800000001")
        AppHost.click(login, R.id.get_verify_code)
        // Runs the countdown's actions due at time zero, which are expected to show 59 and disable
        // the button.
        clock.triggerActions()
        AppHost.idle()
        assertEquals(login.getString(R.string.count_down_time, 59), button.text.toString())
        assertFalse(button.isEnabled)
        // 58 more seconds bring the label to 1, and the button is still disabled.
        clock.advanceTimeBy(58, TimeUnit.SECONDS)
        AppHost.idle()
        assertEquals(login.getString(R.string.count_down_time, 1), button.text.toString())
        assertFalse(button.isEnabled)
        // One more second, 59 in total, ends the countdown with the retry text and the button
        // enabled again.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        AppHost.idle()
        assertEquals(login.getString(R.string.get_code_again), button.text.toString())
        assertTrue(button.isEnabled)
    }
}
