/*
 * Collects a new payment password twice and submits it with a code passed in by the launching
 * screen. getBundleData stores that code, and initWidget wires two clear buttons and a submit
 * button to one listener. The submit path checks both fields before calling
 * AccountSafetyViewModel.setPayPassWord with the current user's phone. subscribeUi then returns
 * RESULT_OK and closes the screen when the first value of the result pair is true.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.mvvm.viewmodel.AccountSafetyViewModel

class RestPwdActivity : BaseActivity<AccountSafetyViewModel>() {
    private var mCode = ""
    override fun providerLayoutId(): Int {
        return R.layout.activity_reset_pay_pwd
    }

    override fun providerTitle(): Int {
        return R.string.reset_pay_pwd
    }

    override fun getBundleData() {
        super.getBundleData()
        // A missing code becomes an empty string, which is still passed to setPayPassWord
        // unchanged.
        mCode=intent.getStringExtra("code") ?: ""
    }

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun initWidget() {
        super.initWidget()
        val listener = View.OnClickListener {
            when(it){
                findViewById<View>(R.id.del_pwd_reset_pay_pwd) -> {
                    findViewById<EditText>(R.id.edt_pwd_login_pwd).setText("")
                }
                findViewById<View>(R.id.del_pwd_again_reset_pay_pwd) -> {
                    findViewById<EditText>(R.id.edt_verify_code_login_pwd).setText("")
                }
                findViewById<TextView>(R.id.btn_reset_pay_pwd) -> {
                    // edt_verify_code_login_pwd holds the repeated password
                    val newPwd = findViewById<EditText>(R.id.edt_pwd_login_pwd).text.toString()
                    val againPwd = findViewById<EditText>(R.id.edt_verify_code_login_pwd).text.toString()
                    // The checks run in order: empty password, empty repeat, then mismatch. Each
                    // failure shows a toast and returns, so at most one message appears per tap;
                    // for example, "1234" and "1243" reach only the mismatch toast.
                    if (newPwd.isNullOrEmpty()){
                        showMToast(R.string.input_pwd)
                        return@OnClickListener
                    }
                    if (againPwd.isNullOrEmpty()){
                        showMToast(R.string.input_pwd_again)
                        return@OnClickListener
                    }

                    if (newPwd != againPwd){
                        showMToast("两次密码不一样")
                        return@OnClickListener
                    }
                    // With no logged-in user or no phone, an empty phone string is sent and the
                    // request still goes ahead.
                    val phone = UserManager.getInstance().user?.phone ?: ""
                    mViewModel?.setPayPassWord(phone,mCode,newPwd,againPwd)
                }
            }
        }
        setOnClickListener(*arrayOf<View>(findViewById(R.id.del_pwd_reset_pay_pwd),findViewById(R.id.del_pwd_again_reset_pay_pwd),
            findViewById<TextView>(R.id.btn_reset_pay_pwd)),listener = listener)
    }

    override fun providerViewModel(): Class<AccountSafetyViewModel> {
        return AccountSafetyViewModel::class.java
    }

    override fun providerToolbar(): Toolbar? {
        return findViewById(R.id.top_toolbar)
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mSetPayPassWordResult?.observe(this, Observer {
            if (it.first){
                showMToast("设置成功")
                // RESULT_OK tells the launching activity that the password was set; a false first
                // value leaves this screen open.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
