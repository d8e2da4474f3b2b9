/*
 * Shows the account's phone, WeChat and QQ binding states and sends each row tap on to its flow.
 * Phone and payment-password changes first open an inline panel that sends a code to the current
 * phone, then pass the typed code to the next screen. WeChat binding sends an auth request whose
 * code arrives in onNewIntent and is turned into an openid by the view model before binding. QQ
 * binding logs in through Tencent and binds the openid from the listener, and unbinding asks for
 * confirmation first. After a successful bind or unbind, and on every resume, user info is
 * requested again, and the mUserInfo observer refreshes the cached flags and row texts through
 * setUserInfo.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.data.UserInfo
import cn.lanrorio.xconline.enum_.VerifyCodeType
import cn.lanrorio.xconline.extentions.hidePhoneDetail
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityWithBundle
import cn.lanrorio.xconline.mvvm.viewmodel.AccountSafetyViewModel
import cn.lanrorio.xconline.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.android.synthetic.main.activity_account_safety.*
import org.json.JSONObject

/**
 * 账号与安全: 换绑手机和支付密码先验证当前手机号; 微信 / QQ 绑定或解绑 (type 1 微信, 2 QQ)
 */
class AccountSafetyActivity : BaseActivity<AccountSafetyViewModel>() {

    /**
     * Cached from the latest user info and empty when there is no user or phone. It is used both
     * for the masked display and as the number the verify code is sent to.
     */
    private var mPhone = ""
    /**
     * This flag and mBindQQ decide whether a row tap unbinds or starts authorization. Each is true
     * only when the matching server flag equals 1.
     */
    private var mBindWx = false
    private var mBindQQ = false
    /**
     * Records whether the pending bindOrUnbound call is a bind, so the shared result observer can
     * choose the success message. It is set just before each request.
     */
    private var mIsBind = true

    /** 验证当前手机号之后要打开的页面: VERIFY_PHONE 或 VERIFY_PAY_PWD */
    private var mVerifyTarget = 0

    /**
     * Created on the first QQ login tap rather than when the activity starts.
     */
    private val mTencent: Tencent by lazy { Tencent.createInstance(QQ_APP_ID, applicationContext) }

    /**
     * Receives the QQ login result both from mTencent.login and from onActivityResult. A response
     * without an openid counts as a failed authorization; otherwise the openid is bound as type 2.
     */
    private val mQQListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            val openId = (response as? JSONObject)?.optString("openid") ?: ""
            if (openId.isEmpty()) showMToast("授权失败") else bind(2, openId)
        }

        override fun onError(error: UiError?) {
            showMToast(error?.errorMessage ?: "授权失败")
        }

        // Cancelling shows nothing and leaves the binding state unchanged.
        override fun onCancel() {}
    }

    override fun initWidget() {
        super.initWidget()
        setOnClickListener(
            phone_account_safety, login_pwd_account_safety, pay_pwd_account_safety, wx_account_safety,
            qq_account_safety, destroy_account_safety, get_code_account_safety, next_account_safety
        ) {
            when (it) {
                phone_account_safety -> showVerify(VERIFY_PHONE)
                pay_pwd_account_safety -> showVerify(VERIFY_PAY_PWD)
                login_pwd_account_safety -> startActivity(LoginPwdActivity::class.java)
                destroy_account_safety -> startActivity(DestroyAccountActivity::class.java)
                // A bound row leads to an unbind confirmation, and an unbound row starts
                // authorization; the QQ row below follows the same rule.
                wx_account_safety -> if (mBindWx) confirmUnbind(1) else wxAuth()
                qq_account_safety -> if (mBindQQ) confirmUnbind(2) else mTencent.login(this, "all", mQQListener)
                // The code type follows the pending target: CHANGE_PHONE for a phone change,
                // FIND_PWD for the payment password.
                get_code_account_safety -> mViewModel?.sendCode(
                    mPhone,
                    if (mVerifyTarget == VERIFY_PHONE) VerifyCodeType.CHANGE_PHONE.type else VerifyCodeType.FIND_PWD.type
                )
                next_account_safety -> {
                    val code = edt_code_account_safety.text.toString()
                    // Only emptiness is checked; the code is not verified on this screen and is
                    // only forwarded.
                    if (code.isEmpty()) {
                        showMToast(R.string.input_verify_code)
                        return@setOnClickListener
                    }
                    // The panel is hidden before navigating, so returning here shows the plain
                    // list.
                    ll_verify_account_safety.visibility = View.GONE
                    if (mVerifyTarget == VERIFY_PHONE) {
                        startActivityWithBundle(VerifyNewPhoneActivity::class.java, Bundle().apply {
                            putString("pastphone", mPhone)
                            putString("pastcode", code)
                        })
                    } else {
                        startActivityWithBundle(RestPwdActivity::class.java, Bundle().apply { putString("code", code) })
                    }
                }
            }
        }
        // Fills the rows from the locally cached user right away; onResume then asks the view
        // model for fresh user info.
        setUserInfo(UserManager.instance.getUser())
    }

    override fun onResume() {
        super.onResume()
        mViewModel?.getUserInfo()
    }

    private fun setUserInfo(user: UserInfo?) {
        mPhone = user?.phone ?: ""
        mBindWx = user?.is_bind_wx == 1
        mBindQQ = user?.is_bind_qq == 1
        phone_account_safety.setRightText(mPhone.hidePhoneDetail())
        wx_account_safety.setRightText(if (mBindWx) "已绑定" else "未绑定")
        qq_account_safety.setRightText(if (mBindQQ) "已绑定" else "未绑定")
    }

    /**
     * One inline panel serves both targets. Clearing the code field keeps a code typed for the
     * other target from being submitted.
     */
    private fun showVerify(target: Int) {
        mVerifyTarget = target
        tip_verify_account_safety.text = "请验证当前绑定的手机号：${mPhone.hidePhoneDetail()}"
        edt_code_account_safety.setText("")
        ll_verify_account_safety.visibility = View.VISIBLE
    }

    private fun wxAuth() {
        // Marks the origin of this auth request on WXEntryActivity before the request is sent.
        WXEntryActivity.whereFrom = WXEntryActivity.FROM_ACCOUNT_SAFETY
        val api = WXAPIFactory.createWXAPI(this, App.instance.getWeChatId(), true)
        val request = SendAuth.Req()
        request.scope = "snsapi_userinfo"
        request.state = "wechat_xconline_bind"
        // When sendReq returns false, the failure is reported with the WeChat-not-installed
        // message.
        if (!api.sendReq(request)) showMToast(getString(R.string.wx_error_install))
    }

    /**
     * Binding always uses operation 1 together with the openid; type is 1 for WeChat and 2 for QQ.
     */
    private fun bind(type: Int, openStr: String) {
        mIsBind = true
        mViewModel?.bindOrUnbound(1, type, openStr)
    }

    private fun confirmUnbind(type: Int) {
        AlertDialog.Builder(this)
            .setMessage(if (type == 1) "确定解除微信绑定？" else "确定解除QQ绑定？")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                mIsBind = false
                // Unbinding uses operation 2 and sends no openid. mIsBind is cleared only after
                // the user confirms.
                mViewModel?.bindOrUnbound(2, type)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The WeChat sign-in code comes back from WXEntryActivity.
        if (intent?.getBooleanExtra("is_from", false) == true) {
            // A missing code is passed on as an empty string. The mWxOpenId observer then reports
            // failure if the openid comes back null or empty.
            mViewModel?.getWXOpenid(intent.getStringExtra("we_chat_code") ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is handed to the Tencent SDK with the same listener used for
        // login, so a QQ login result reaches onComplete or onError.
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            mUserInfo.observe(this@AccountSafetyActivity, Observer { setUserInfo(it) })
            // Each count-down tick replaces the button text. The button's enabled state follows
            // mSmsEnable, and mSmsText restores the text without using its value.
            mCountDown.observe(this@AccountSafetyActivity, Observer {
                get_code_account_safety.text = getString(R.string.count_down_time, it)
            })
            mSmsEnable.observe(this@AccountSafetyActivity, Observer { get_code_account_safety.isEnabled = it })
            mSmsText.observe(this@AccountSafetyActivity, Observer {
                get_code_account_safety.text = getString(R.string.get_code_again)
            })
            // A null or empty openid calls setDialogShow(false) and reports failure; otherwise the
            // WeChat openid is bound as type 1.
            mWxOpenId.observe(this@AccountSafetyActivity, Observer {
                if (it.isNullOrEmpty()) {
                    setDialogShow(false)
                    showMToast("授权失败")
                } else bind(1, it)
            })
            // Only the first value of the pair is checked. On success the message follows mIsBind,
            // and user info is reloaded, which refreshes the row texts.
            mBindOrUnbound.observe(this@AccountSafetyActivity, Observer {
                if (it.first) {
                    showMToast(if (mIsBind) "绑定成功" else "解绑成功")
                    getUserInfo()
                }
            })
        }
    }

    override fun providerViewModel(): Class<AccountSafetyViewModel> = AccountSafetyViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_account_safety

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.account_safety

    override fun setHomeAsUpEnabled(): Boolean = true

    companion object {
        private const val VERIFY_PHONE = 1
        private const val VERIFY_PAY_PWD = 2
        private const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    }
}
