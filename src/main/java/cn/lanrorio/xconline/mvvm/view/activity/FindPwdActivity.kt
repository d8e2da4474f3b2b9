/*
 * Collects a phone and an SMS code, requests a code of type FIND_PWD, and checks the pair by
 * calling findPassword with an empty password. Only result 20003 moves on to SetNewPwdActivity,
 * carrying the phone and code kept from that check. The screen closes when that page returns
 * RESULT_OK. The send-code button text and enabled state follow the view model's count-down.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.enum_.VerifyCodeType
import cn.lanrorio.xconline.extentions.startActivityWithBundleForResult
import cn.lanrorio.xconline.mvvm.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.activity_find_pwd.*

/**
 * 找回密码: 手机号和验证码校验通过 (20003) 后去设置新密码
 */
class FindPwdActivity : BaseActivity<LoginViewModel>() {

    private var mPhone = ""
    private var mCode = ""

    override fun initWidget() {
        super.initWidget()
        setOnClickListener(get_verify_code_find_pwd, next_find_pwd) {
            // Both buttons need the phone, so this check runs before either action; only emptiness
            // is checked.
            val phone = edt_phone_find_pwd.text.toString()
            if (phone.isEmpty()) {
                showMToast(R.string.input_phone)
                return@setOnClickListener
            }
            when (it) {
                get_verify_code_find_pwd -> mViewModel?.sendCode(phone, VerifyCodeType.FIND_PWD.type)
                next_find_pwd -> {
                    val code = edt_code_find_pwd.text.toString()
                    if (code.isEmpty()) {
                        showMToast(R.string.input_verify_code)
                        return@setOnClickListener
                    }
                    // Phone and code are stored when the check is sent, so the next page gets the
                    // pair that was checked even if the fields change in the meantime.
                    mPhone = phone
                    mCode = code
                    // An empty password only checks the code; the server answers 20003 when it is right.
                    mViewModel?.findPassword(phone, code, "")
                }
            }
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            // Each tick shows the count-down text. The button's enabled state follows mSmsEnable,
            // and mSmsText restores the text without using its value.
            mCountDown.observe(this@FindPwdActivity, Observer {
                get_verify_code_find_pwd.text = getString(R.string.count_down_time, it)
            })
            mSmsEnable.observe(this@FindPwdActivity, Observer {
                get_verify_code_find_pwd.isEnabled = it
            })
            mSmsText.observe(this@FindPwdActivity, Observer {
                get_verify_code_find_pwd.text = getString(R.string.get_code_again)
            })
            mFindPwdResult.observe(this@FindPwdActivity, Observer {
                // Any other result code does nothing here.
                if (it == 20003) {
                    startActivityWithBundleForResult(SetNewPwdActivity::class.java, Bundle().apply {
                        putString("phone", mPhone)
                        putString("code", mCode)
                    }, REQUEST_SET_PWD)
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the set-password page closes this screen; backing out of it keeps
        // the phone and code fields.
        if (requestCode == REQUEST_SET_PWD && resultCode == Activity.RESULT_OK) finish()
    }

    override fun providerViewModel(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_find_pwd

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.find_pwd

    override fun setHomeAsUpEnabled(): Boolean = true

    companion object {
        private const val REQUEST_SET_PWD = 101
    }
}
