/*
 * Collects a new password for an account identified by the phone number and verification code
 * passed in the launching intent, then asks LoginViewModel to reset it. Typing in the password
 * field sets a flag that drives the finish button's enabled state and background. A checkbox
 * switches the field between masked and plain text. When the view model's result LiveData reports
 * 0, the screen returns RESULT_OK and closes.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.appcompat.widget.Toolbar
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getStringAny
import cn.lanrorio.xconline.mvvm.viewmodel.LoginViewModel
import cn.lanrorio.xconline.widget.afterTextChanged
import kotlinx.android.synthetic.main.activity_set_new_pwd.*

/**
 * 功能：设置新密码
 */
class SetNewPwdActivity : BaseActivity<LoginViewModel>() {

    private var mPhone = ""
    private var mCode = ""
    private var mHasInputPwd = false

    override fun getBundleData() {
        super.getBundleData()
        // Missing extras fall back to empty strings, so findPassword receives "" rather than null.
        mPhone = intent?.getStringExtra("phone") ?: ""
        mCode = intent?.getStringExtra("code") ?: ""
    }

    override fun initWidget() {
        super.initWidget()
        setOnClickListener(finish_btn) {
            when (it) {
                finish_btn -> {
                    if (mHasInputPwd) {
                        val pwd = edt_pwd.text.toString()
                        mViewModel?.findPassword(mPhone, mCode, pwd)
                    } else {
                        showMToast(getStringAny(R.string.input_pwd))
                    }
                }
            }
        }
        setListener()
    }

    private fun setFinishEnable() {
        finish_btn.isEnabled = mHasInputPwd
        finish_btn.setBackgroundResource(
            if (mHasInputPwd) {
                R.drawable.bg_rad_d94646_20dp
            } else {
                R.drawable.bg_rad_f78787_20dp
            }
        )
    }

    private fun setListener() {
        show_hid_pwd.setOnCheckedChangeListener { _, isChecked ->
            run {
                // Changing the transformation method can move the cursor, so the length is stored
                // here and restored by setSelection below, keeping the cursor at the end of the
                // text.
                val pos = edt_pwd.text.length
                edt_pwd.transformationMethod = if (isChecked) {
                    //显示密码
                    HideReturnsTransformationMethod.getInstance()//让文本显示
                } else {
                    //隐藏密码
                    PasswordTransformationMethod.getInstance()//让文本隐藏
                }
                edt_pwd.setSelection(pos)
            }
        }
        //密码输入
        edt_pwd.afterTextChanged(
            {
                // The first callback marks the password as entered and the second clears that
                // mark; both then refresh the finish button.
                mHasInputPwd = true
                setFinishEnable()
            },
            {
                mHasInputPwd = false
                setFinishEnable()
            }
        )
    }


    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mFindPwdResult?.observe(this, {
            // Only a result of 0 is acted on here; any other value leaves the screen open.
            if (it == 0) {
                showMToast(R.string.set_new_pwd_success)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }


    override fun providerViewModel(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.set_new_pwd

    override fun providerLayoutId(): Int = R.layout.activity_set_new_pwd

    override fun setHomeAsUpEnabled(): Boolean = true

}
