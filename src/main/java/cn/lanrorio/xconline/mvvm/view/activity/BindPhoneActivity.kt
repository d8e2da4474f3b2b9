/*
 * Binds a phone number to the account through LoginViewModel, using a login type and an open
 * string taken from the launching intent. The two buttons share one click listener: the code
 * button checks that the phone field is filled, then requests a BIND_PHONE verification code,
 * while the confirm button checks the phone and then the code before calling bindPhone. The
 * observers close the flow in a fixed chain: a true bind result triggers getUserInfo, and any
 * non-null user info then shows a toast, sets RESULT_OK and finishes the screen. The code button's
 * enabled state and its countdown label follow the view model's LiveData.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.enum_.VerifyCodeType
import cn.lanrorio.xconline.extentions.getStringAny
import cn.lanrorio.xconline.mvvm.viewmodel.LoginViewModel

class BindPhoneActivity : BaseActivity<LoginViewModel>() {

    /**
     * Read from the "login_type" extra, defaulting to 0, and passed unchanged to bindPhone.
     */
    private var type: Int = 0
    /**
     * Falls back to an empty string because getStringExtra can return null.
     */
    private var openStr: String = ""

    override fun getBundleData() {
        super.getBundleData()
        intent?.let {
            type = it.getIntExtra("login_type", 0)
        }

        intent?.let {
            openStr = it.getStringExtra("open_str") ?: ""
        }
    }

    override fun initWidget() {
        super.initWidget()
        findViewById<View>(R.id.toolbar_line).visibility = View.VISIBLE

        val clickListener: View.OnClickListener =
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Each click is matched against a fresh lookup of the same views the listener
                    // is registered on below.
                    if (view == findViewById<TextView>(R.id.get_verify_code_pay_pwd)) {
                        val phone: String = findViewById<EditText>(R.id.edt_phone).text.toString()
                        if (phone.isEmpty()) {
                            showMToast(R.string.input_phone)
                            return
                        }
                        mViewModel?.sendCode(phone, VerifyCodeType.BIND_PHONE.type)
                    } else if (view == findViewById<TextView>(R.id.btn_ensure)) {
                        val phone: String = findViewById<EditText>(R.id.edt_phone).text.toString()
                        if (phone.isEmpty()) {
                            showMToast(R.string.input_phone)
                            return
                        }
                        val verifyCode: String =
                            findViewById<EditText>(R.id.edt_verify_code).text.toString()
                        // The phone is checked first, so with both fields empty only the phone
                        // prompt appears.
                        if (verifyCode.isEmpty()) {
                            showMToast(R.string.input_verify_code)
                            return
                        }
                        mViewModel?.bindPhone(phone, type, verifyCode, openStr)
                    }
                }

            }
        setOnClickListener(
            *arrayOf(
                findViewById<TextView>(R.id.get_verify_code_pay_pwd),
                findViewById<TextView>(R.id.btn_ensure)
            ), listener = clickListener
        )
    }

    override fun providerViewModel(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun providerToolbar(): Toolbar? {
        return findViewById(R.id.top_toolbar)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            mSmsEnable.observe(this@BindPhoneActivity, Observer {
                findViewById<TextView>(R.id.get_verify_code_pay_pwd).isEnabled = it
            })
            mCountDown.observe(this@BindPhoneActivity, Observer {
                // The count_down_time format string receives each emitted countdown value.
                findViewById<TextView>(R.id.get_verify_code_pay_pwd).text =
                    getString(R.string.count_down_time, it)
            })
            // A false result does nothing, so the screen stays open for another try.
            mBindPhoneResult.observe(this@BindPhoneActivity, Observer {
                if (it) {
                    mViewModel?.getUserInfo()
                }
            })
            // A null user info is ignored; only a non-null one ends the screen with RESULT_OK for
            // the caller.
            mUserInfo.observe(this@BindPhoneActivity, Observer {
                it?.run {
                    showMToast(getStringAny(R.string.login_success))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun providerTitle(): Int {
        return R.string.bind_phone
    }
}
