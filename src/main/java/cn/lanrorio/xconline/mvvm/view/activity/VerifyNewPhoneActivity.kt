/*
 * Collects a new phone number and its SMS code, then asks the view model to replace the old phone.
 * The old phone and its code arrive as intent extras. The two buttons validate input and call
 * sendCode or replacePhone. Results come back through observed LiveData: one flag toggles the code
 * button, a countdown value rewrites its label, and a true replace result returns RESULT_OK and
 * closes the screen.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.enum_.VerifyCodeType
import cn.lanrorio.xconline.mvvm.viewmodel.AccountSafetyViewModel

import kotlinx.android.synthetic.main.activity_verify_new_phone.*

class VerifyNewPhoneActivity:BaseActivity<AccountSafetyViewModel>() {

    // The old phone and its verification code from the caller, passed unchanged to replacePhone
    // next to the new number.
    private var pastphone=""
    private var pastcode=""

    override fun getBundleData() {
        super.getBundleData()
        // A missing intent or extra gives an empty string rather than null.
        pastphone=intent?.getStringExtra("pastphone")?:""
        pastcode=intent?.getStringExtra("pastcode")?:""
    }

    override fun initWidget() {
        super.initWidget()

        // One listener serves both buttons, and when matches the clicked view against each of
        // them.
        val onClickListener = View.OnClickListener {

            when (it) {

                get_verify_code_pay_pwd -> {
                    val phone = edt_phone.text.toString()

                    // A blank phone shows a prompt and returns before any request, so no code is
                    // sent for an empty number.
                    if (phone.isEmpty()) {
                        showMToast(R.string.input_phone)

                        return@OnClickListener
                    }

                    mViewModel?.sendCode(phone, VerifyCodeType.CHANGE_PHONE.type)
                }

                btn_ensure -> {
                    val phone = edt_phone.text.toString()

                    if (phone.isEmpty()) {
                        showMToast(R.string.input_phone)

                        return@OnClickListener
                    }

                    val verifyCode = edt_verify_code.text.toString()

                    // Both fields only have to be non-empty; no format check is done here.
                    if (verifyCode.isEmpty()) {
                        showMToast(R.string.input_verify_code)

                        return@OnClickListener
                    }

                    // The old phone and code go first and the new phone and code second.
                    mViewModel?.replacePhone(pastphone, pastcode, phone, verifyCode)
                }
            }
        }

        setOnClickListener(get_verify_code_pay_pwd, btn_ensure, listener = onClickListener)
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_verify_new_phone
    }

    override fun providerTitle(): Int {
        return R.string.verify_new_phone
    }

    override fun providerViewModel(): Class<AccountSafetyViewModel> {
        return AccountSafetyViewModel::class.java
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mSmsEnable?.observe(this, Observer {
            // The code button's enabled state is set only by this flag; the clicks above never
            // change it.
            get_verify_code_pay_pwd.isEnabled = it
        })

        mViewModel?.mCountDown?.observe(this, Observer {
            // Each countdown value is formatted into count_down_time and replaces the button
            // label.
            get_verify_code_pay_pwd.text = getString(R.string.count_down_time, it)
        })

        mViewModel?.mReplacePhone?.observe(this, Observer {
            // A false result is ignored, so the screen stays open for another try.
            if (it) {
                showMToast("更换成功")
                // RESULT_OK tells the starting activity the change succeeded before finish closes
                // this screen.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
