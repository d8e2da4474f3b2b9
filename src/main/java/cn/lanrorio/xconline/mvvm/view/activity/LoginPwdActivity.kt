/*
 * Sets a new login password for the signed-in user, using an SMS verification code. The bound
 * phone is read from UserManager into mPhone, shown masked, and used both for sendCode (type
 * FIND_PWD) and for setLoginPassWord. The save button checks that three fields are non-empty
 * before calling the view model. subscribeUi turns mSmsEnable and mCountDown into the code
 * button's state and label. A true mSetLoginPassWordResult shows a toast and moves on to
 * AccountSafetyActivity.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.enum_.VerifyCodeType
import cn.lanrorio.xconline.extentions.startActivityFinish
import cn.lanrorio.xconline.mvvm.viewmodel.AccountSafetyViewModel
import kotlinx.android.synthetic.main.activity_login_pwd.*

class LoginPwdActivity : BaseActivity<AccountSafetyViewModel>() {
    override fun providerToolbar(): Toolbar? {
        return findViewById(R.id.top_toolbar)
    }

    override fun providerViewModel(): Class<AccountSafetyViewModel> {
        return AccountSafetyViewModel::class.java
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_login_pwd
    }

    override fun providerTitle(): Int {
        return R.string.login_pwd
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    // Stays empty when no user or phone is stored. In that case the masked label is left
    // unchanged.
    private var mPhone = ""

    override fun initWidget() {
        super.initWidget()

        mPhone = UserManager.instance.getUser()?.phone ?: ""
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
        // A phone shorter than four characters would make substring throw.
        if (mPhone.isNotEmpty()) {
            phone_login_pwd.text = "当前绑定的手机号：${mPhone.substring(0, 3)}****${
                mPhone.substring(
                    mPhone.length - 4,
                    mPhone.length
                )
            }"
        }


        setOnClickListener(get_verify_code_login_pwd, btn_save_add_address) {
            when (it) {
                get_verify_code_login_pwd -> {
                    // The code goes to the stored bound number, not to anything the user types.
                    mViewModel?.sendCode(mPhone, VerifyCodeType.FIND_PWD.type)
                }
                btn_save_add_address -> {
                    val verify_code = edt_verify_code_login_pwd.text.toString()
                    // The checks run in order: code, then password, then the repeated password.
                    // The first empty field shows its prompt and stops. Nothing here compares the
                    // two passwords; both are passed on as typed.
                    if (verify_code.isEmpty()) {
                        showMToast(R.string.input_verify_code)
                        return@setOnClickListener
                    }
                    val pwd = edt_pwd_login_pwd.text.toString()
                    if (pwd.isEmpty()) {
                        showMToast(R.string.input_pwd)
                        return@setOnClickListener
                    }
                    val pwd_again = edt_pwd_again_login_pwd.text.toString()
                    if (pwd_again.isEmpty()) {
                        showMToast(R.string.input_pwd_again)
                        return@setOnClickListener
                    }
                    mViewModel?.setLoginPassWord(mPhone, verify_code, pwd, pwd_again)
                }
            }
        }
        setListener()
    }

    private fun setListener() {
        show_hid_pwd.setOnCheckedChangeListener { buttonView, isChecked ->
            val edit = edt_pwd_login_pwd
            // The caret position is saved because swapping the transformation method can move the
            // cursor. Restoring it keeps the caret at the end of the text.
            val pos = edit.text.length
            // Checked shows the password as plain text, and unchecked masks it again.
            edit.transformationMethod =
                if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            edit.setSelection(pos)
        }
        show_hid_pwd_again.setOnCheckedChangeListener { buttonView, isChecked ->
            val edit = edt_pwd_again_login_pwd
            val pos = edit.text.length
            edit.transformationMethod =
                if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            edit.setSelection(pos)
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.let {
            it.mSmsEnable.observe(this@LoginPwdActivity, Observer {
                // The code button's enabled state simply follows whatever mSmsEnable emits.
                get_verify_code_login_pwd.isEnabled = it
            })
            it.mCountDown.observe(this@LoginPwdActivity, Observer {
                // Each countdown value is formatted into the count_down_time string and shown on
                // the same button.
                get_verify_code_login_pwd.text = getString(R.string.count_down_time, it)
            })
            //设置登录密码
            it.mSetLoginPassWordResult.observe(this@LoginPwdActivity, Observer {
                // Only a true result acts. A false emission leaves the user on this screen with
                // the fields intact.
                if (it) {
                    showMToast("设置成功")
                    startActivityFinish(AccountSafetyActivity::class.java)
                }
            })
        }
    }
}
