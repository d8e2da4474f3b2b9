/*
 * Drives a login screen that signs in by phone with a password or an SMS verification code, or
 * through WeChat authorization, then loads the user profile before leaving. Text watchers set the
 * three input flags, and setLoginEnable combines them with mIsCodeLogin into the login button
 * state, while setPwdCodeLayout flips the mode and swaps the visible fields and protocol text.
 * Clicks call LoginViewModel methods, and subscribeUi observes its LiveData: a successful login
 * triggers getUserInfo, and the user info result navigates away. The WeChat path runs from
 * wx_login through onNewIntent, getWXOpenid and mWxOpenId to an OTHER_LOGIN login, and opens
 * BindPhoneActivity under request code 101 for one error code. The shared companion flag
 * LOGIN_SUCCESS_TO_MAIN decides between opening the main screen and simply finishing.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.args.MainArgs
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.enum_.LoginType
import cn.lanrorio.xconline.enum_.VerifyCodeType
import cn.lanrorio.xconline.extentions.getMColor
import cn.lanrorio.xconline.extentions.getStringAny
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityFinish
import cn.lanrorio.xconline.extentions.startActivityWithBundleForResult
import cn.lanrorio.xconline.extentions.thenNoResult
import cn.lanrorio.xconline.mvvm.viewmodel.LoginViewModel
import cn.lanrorio.xconline.widget.afterTextChanged

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import cn.lanrorio.xconline.wxapi.WXEntryActivity

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginViewModel>() {
    /**
     * 验证码登录还是密码登录
     * true 验证码
     * false 密码
     */
    private var mIsCodeLogin = false

    /**
     * 协议是否已选中
     */
    private var mProtocolSelected = false

    /**
     * 手机号
     */
    private var mHasInputPhone = false
    /**
     * 密码
     */
    private var mHasInputPwd = false
    /**
     * 验证码
     */
    private var mHasInputCode = false
    /**
     * 第三方登录方式 1 微信
     */
    private var mThirdLoginType = 1

    /**
     * 第三方登录方式获取的openid
     */
    private var mOpenStr = ""

    /**
     * 设置监听
     */
    private fun setListener() {
        /**
         * 显示或隐藏密码
         */
        show_hid_pwd.setOnCheckedChangeListener { _, isChecked ->
            val edt = edt_pwd
            val pwdLength = edt.text.length
            // Checked shows the password as plain text, and unchecked masks it again.
            edt.transformationMethod = if (isChecked) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            // Setting a new transformationMethod moves the cursor to the start of the text, so it
            // is put back at the end using the length read before the swap.
            edt.setSelection(pwdLength)
        }
        /**
         * 输入手机号
         */
        edt_phone_number.afterTextChanged({
            // The first block marks the phone as entered and shows its clear button, and the
            // second undoes both. Either way the button is recomputed, because a phone number is
            // required in both modes.
            mHasInputPhone = true
            del_phone_login_activity.visibility = View.VISIBLE
            setLoginEnable()
        }, {
            mHasInputPhone = false
            del_phone_login_activity.visibility = View.INVISIBLE
            setLoginEnable()
        })
        /**
         * 输入密码
         */
        edt_pwd.afterTextChanged({
            // Only the password flag changes here, and it affects the button only while
            // mIsCodeLogin is false.
            mHasInputPwd = true
            setLoginEnable()
        }, {
            mHasInputPwd = false
            setLoginEnable()
        })
        /**
         * 输入验证码
         */
        edt_code.afterTextChanged({
            // Only the code flag changes here, and it affects the button only while mIsCodeLogin
            // is true.
            mHasInputCode = true
            setLoginEnable()
        }, {
            mHasInputCode = false
            setLoginEnable()
        })
    }

    /**
     * 设置是否能登录
     */
    private fun setLoginEnable() {
        // When mIsCodeLogin is false the password field is the one shown, so the password is
        // required. When it is true, the code is required. A phone number is needed in both modes.
        login_btn.isEnabled = when {
            !mHasInputPhone -> false
            !mIsCodeLogin -> mHasInputPwd
            else -> mHasInputCode
        }
        // The background uses the negation of the same condition, so it stays in step with
        // isEnabled. For example, with a phone entered, code mode on and no code yet, isEnabled is
        // false and the not-loginable drawable is shown.
        login_btn.setBackgroundResource(
            if (!mHasInputPhone || if (!mIsCodeLogin) !mHasInputPwd else !mHasInputCode) {
                //不可登录
                R.drawable.bg_rad_f78787_20dp
            } else {
                //可登录
                R.drawable.bg_rad_d94646_20dp
            }
        )
    }

    /**
     * 设置协议样式
     */
    private fun setProtocolColor(textStr: String) {
        val style = SpannableString(textStr)
        val startOne = 0
        // Offsets 0 to 13 (end exclusive) cover characters 0 to 12. Tapping them performs a click
        // on the checkbox view, so they toggle mProtocolSelected the same way the checkbox does.
        val endOne = 13
        //第一段点击时切换协议勾选
        style.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                view_protocol_checkbox.performClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Drops the default link underline and keeps the rest of the span drawing.
                ds.isUnderlineText = false
            }
        }, startOne, endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val startTwo = 22
        // This span runs from 22 to one before the end, so it is added only when the text is
        // longer than 22 characters; a start past the end would make setSpan throw.
        if (style.length > startTwo) {
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    view_protocol_checkbox.performClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, startTwo, style.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val startThree = 13
        // endThree is 13 + 4 = 17, exclusive, so this span covers indices 13 to 16 and begins
        // exactly where the first span ends.
        val endThree = startThree + 4
        //可点击的用户协议
        style.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens WebActivity on the user agreement URL with the agreement title.
                WebArgs(WebActivity.userprotocolUrl, getString(R.string.user_protocol))
                    .launch(this@LoginActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, startThree, endThree, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val startFour = 18
        // endFour is 18 + 4 = 22, exclusive, so this span covers indices 18 to 21 and ends where
        // the trailing checkbox span begins.
        val endFour = startFour + 4
        //可点击的隐私政策
        style.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebArgs(WebActivity.individualUrl, getString(R.string.privacy))
                    .launch(this@LoginActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, startFour, endFour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置可点击文本颜色
        style.setSpan(
            ForegroundColorSpan(
                getMColor(R.color.color_0A89D6)
            ), startThree, endThree, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colour is applied only to the two link ranges; the checkbox-toggling ranges keep the
        // default text colour.
        style.setSpan(
            ForegroundColorSpan(
                getMColor(R.color.color_0A89D6)
            ), startFour, endFour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        protocol_text.text = style
        // LinkMovementMethod is what makes ClickableSpan.onClick fire on taps; without it the
        // spans would only change colour.
        protocol_text.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background flash that would otherwise be drawn over a
        // tapped span.
        protocol_text.highlightColor = Color.TRANSPARENT
    }

    /**
     * 切换密码or验证码
     */
    private fun setPwdCodeLayout() {
        // Runs once from initWidget and again on each tap of code_login_btn, so the mode
        // alternates. The button label always names the other mode.
        mIsCodeLogin = !mIsCodeLogin
        code_login_btn.text =
            getStringAny(if (mIsCodeLogin) R.string.phone_pwd_login else R.string.code_login)
        val pwdVisibility = if (mIsCodeLogin) View.INVISIBLE else View.VISIBLE
        forget_pwd.visibility = pwdVisibility
        edt_pwd.visibility = pwdVisibility
        show_hid_pwd.visibility = pwdVisibility
        val codeVisibility = if (mIsCodeLogin) View.VISIBLE else View.INVISIBLE
        edt_code.visibility = codeVisibility
        get_verify_code.visibility = codeVisibility
        // Rebuilds the whole protocol text for the new mode, because the two strings differ and
        // every span depends on fixed character positions.
        if (mIsCodeLogin) {
            setProtocolColor(getStringAny(R.string.login_verify_code_protocol))
        } else {
            setProtocolColor(getStringAny(R.string.login_pwd_protocol))
        }
        // Recomputes the button because the required field changed with the mode, even though no
        // text changed.
        setLoginEnable()
    }

    override fun initWidget() {
        super.initWidget()
        // One listener serves every clickable view; the when matches the clicked view by equality
        // against each synthetic view reference.
        val onClick = View.OnClickListener {
            when (it) {
                del_phone_login_activity -> {
                    // Clearing the text goes through the phone field's watcher in the same way as
                    // typed input.
                    edt_phone_number.text?.clear()
                }
                close_login_activity -> {
                    onBackPressed()
                }
                forget_pwd -> {
                    startActivity(FindPwdActivity::class.java)
                }
                code_login_btn -> setPwdCodeLayout()
                view_protocol_checkbox -> {
                    // The image is chosen from the state before the flip, and the flag is flipped
                    // afterwards, so the image and the flag end up matching.
                    protocol_checkbox.setImageResource(
                        if (!mProtocolSelected) {
                            R.drawable.svg_ic_radio_selected
                        } else {
                            R.drawable.svg_ic_radio_not_selected
                        }
                    )
                    mProtocolSelected = !mProtocolSelected
                }
                get_verify_code -> {
                    hiddenInputMethod()
                    // Only checks that some phone text was entered; no format check happens here
                    // before the request.
                    if (mHasInputPhone) {
                        mViewModel?.sendCode(
                            edt_phone_number.getContent(),
                            VerifyCodeType.LOGIN.type
                        )
                    } else {
                        showMToast(getStringAny(R.string.input_phone))
                    }
                }
                login_btn -> {
                    hiddenInputMethod()
                    // The protocol check runs before any mode handling, and the early return
                    // leaves only the listener lambda, leaving the fields untouched.
                    if (!mProtocolSelected) {
                        showMToast(getStringAny(R.string.please_check_protocol))
                        return@OnClickListener
                    }
                    when {
                        !mIsCodeLogin -> {
                            val pwd = edt_pwd.text.toString()
                            // Password mode passes the password as the third positional argument,
                            // while code mode below passes code by name instead.
                            mViewModel?.login(
                                edt_phone_number.getContent(), LoginType.PWD_LOGIN.type, pwd
                            )
                        }
                        else -> {
                            val code = edt_code.text.toString()
                            mViewModel?.login(
                                edt_phone_number.getContent(), LoginType.CODE_LOGIN.type, code = code
                            )
                        }
                    }
                }
                wx_login -> {
                    if (!mProtocolSelected) {
                        showMToast(getStringAny(R.string.please_check_protocol))
                        return@OnClickListener
                    }
                    // Records WeChat as the third-party type, so a later bind-phone screen
                    // receives it.
                    mThirdLoginType = 1
                    // Sets WXEntryActivity's shared whereFrom field to FROM_LOGIN before the
                    // authorization request is sent.
                    WXEntryActivity.whereFrom = WXEntryActivity.FROM_LOGIN
                    //初始化微信api
                    val api = WXAPIFactory.createWXAPI(this, App.instance.getWeChatId(), true)
                    val request = SendAuth.Req()
                    request.scope = "snsapi_userinfo"
                    request.state = "wechat_xconline_login"
                    // A false result from sendReq is shown as the WeChat install error toast.
                    val isInstall = api.sendReq(request)
                    if (!isInstall) {
                        showMToast(getString(R.string.wx_error_install))
                    }
                }
            }
        }

        setOnClickListener(
            del_phone_login_activity, close_login_activity, forget_pwd, login_btn,
            code_login_btn, view_protocol_checkbox, get_verify_code, login_btn,
            wx_login, listener = onClick
        )
        // Watchers are attached before the layout setup below, which calls setLoginEnable while
        // all input flags are still false.
        setListener()
        setProtocolColor(getStringAny(R.string.login_pwd_protocol))
        // Flips mIsCodeLogin from false to true, so the screen opens with the verification-code
        // field shown and the password field hidden. It also replaces the protocol text set just
        // above with the verification-code wording.
        setPwdCodeLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code used when opening BindPhoneActivity, so a successful bind leaves
        // this screen the same way the back key does.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // When the shared flag is true, the main screen opens through MainArgs and this activity
        // is not finished here. When it is false, the activity just finishes and resets the flag
        // to true, so later uses default to the main screen.
        if (LOGIN_SUCCESS_TO_MAIN) {
            MainArgs().launch(this)
        } else {
            LOGIN_SUCCESS_TO_MAIN = true
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.run {
            // Only an intent with is_from set is handled. Its WeChat code, or an empty string when
            // absent, goes to getWXOpenid, whose result arrives through mWxOpenId.
            getBooleanExtra("is_from", false).thenNoResult {
                val weChatCode = getStringExtra("we_chat_code")
                val viewModel = mViewModel
                viewModel?.getWXOpenid(weChatCode ?: "")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared every time this screen comes to the front.
        MainActivity.isJumpLogin = false
    }

    override fun providerViewModel(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_login

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            mCountDown.observe(this@LoginActivity, Observer {
                // Each countdown value is formatted into count_down_time on the same button that
                // requests codes.
                get_verify_code.text = getString(R.string.count_down_time, it)
            })
            mSmsEnable.observe(this@LoginActivity, Observer {
                // The enabled state of the code button comes only from mSmsEnable.
                get_verify_code.isEnabled = it
            })
            mSmsText.observe(this@LoginActivity, Observer {
                // The value is ignored; any emission resets the label to get_code_again and
                // replaces the countdown text.
                get_verify_code.text = getString(R.string.get_code_again)
            })
            mLoginResult.observe(this@LoginActivity, Observer {
                // first tells whether login succeeded. Success only triggers getUserInfo, and
                // navigation waits for mUserInfo.
                if (it.first) {
                    mViewModel?.getUserInfo()
                } else {
                    // 第三方账号未绑定手机号时跳转绑定
                    if (it.second == 20020) {
                        // Opens BindPhoneActivity with the third-party type and openid under
                        // request code 101, which onActivityResult checks.
                        startActivityWithBundleForResult(
                            BindPhoneActivity::class.java,
                            Bundle().also { bundle ->
                                bundle.putInt("login_type", mThirdLoginType)
                                bundle.putString("open_str", mOpenStr)
                            },
                            101
                        )
                    }
                }
            })
            mUserInfo.observe(this@LoginActivity, Observer {
                // A null user info is ignored, so only a loaded profile leads to the toast and
                // navigation.
                it?.apply {
                    showMToast(getStringAny(R.string.login_success))
                    // Mirrors onBackPressed, except that the main screen is opened with
                    // startActivityFinish, which also closes this screen.
                    if (LOGIN_SUCCESS_TO_MAIN) {
                        startActivityFinish(MainActivity::class.java)
                    } else {
                        LOGIN_SUCCESS_TO_MAIN = true
                        finish()
                    }
                }
            })
            mWxOpenId.observe(this@LoginActivity, Observer {
                // A non-empty openid is stored for a possible bind-phone step and then logged in
                // with an empty phone and OTHER_LOGIN. An empty openid ends the flow with a
                // failure toast.
                if (it.isNotEmpty()) {
                    mOpenStr = it
                    mViewModel?.login("", LoginType.OTHER_LOGIN.type, openstr = mOpenStr)
                } else {
                    showMToast("登录失败")
                }
            })
        }
    }

    // Because it lives in the companion, the flag is shared by every instance and survives this
    // activity being finished.
    companion object {
        /**
         * 登录成功之后去哪个页面
         *  true 去主页
         *  false 关闭本页即可
         */
        var LOGIN_SUCCESS_TO_MAIN = true
    }
}
