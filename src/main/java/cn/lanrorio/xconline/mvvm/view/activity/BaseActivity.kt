/*
 * Base for activities paired with a view model. On create it turns off autofill on O_MR1 and
 * later, calls the setCenterTitle hook and subscribes to an app-wide exit event. subscribeUi
 * connects the view model's loading, login-timeout and toast LiveData to a lazily built
 * LoadingDialog, to toasts and to a relogin flow. Resources are forced back to the default font
 * scale, so text ignores the system font size. Restoring saved state restarts the whole process,
 * and the pause, resume and destroy overrides report to MobclickAgent and release the dialog and
 * view model.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.LoginArgs
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.toast
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import cn.lanrorio.xconline.widget.LoadingDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.analytics.MobclickAgent
import kotlin.concurrent.thread

abstract class BaseActivity<V : BaseViewModel> : MvvmActivity<V>() {

    /**
     * Built on first show and then reused for both loading LiveData streams; dismissed in
     * onDestroy.
     */
    private var mRequestDialog: LoadingDialog? = null
    private val mDefaultFontScale = 1.0f


    /*
    * 是否登录
    * */
    fun hasLogin(isToMain: Boolean = true): Boolean {
        // When logged out, this stores in LoginActivity whether a successful login should go to
        // the main screen, opens login and returns false.
        when (UserManager.instance.isLogIn()) {
            false -> {
                LoginActivity.LOGIN_SUCCESS_TO_MAIN = isToMain
                startActivity(LoginActivity::class.java)
                return false
            }
            else -> {
                return true
            }
        }
    }

    /*
    * 监听退出事件
    * */
    private fun registerEvent() {
        // Observing with this activity as owner ties the subscription to its lifecycle, so no
        // manual unregister is needed; a false value is ignored.
        LiveEventBus
            .get(getString(R.string.default_event_exit),
                Boolean::class.java)
            .observe(this, Observer {
                if (it) finish()
            })
    }

    open fun setCenterTitle() {}

    @StringRes
    open fun providerLoadingText(): Int = R.string.loading

    /*
     * 显示网络请求加载弹窗
     * */
    @SuppressLint("ResourceType")
    private fun showMRequestDialog(@StringRes resId: Int = 0) {
        if (mRequestDialog == null)
            // The default text comes from providerLoadingText only when the dialog is first built,
            // so subclasses override that method to change it.
            mRequestDialog = LoadingDialog(this).setText(providerLoadingText())
        // The default resId of 0 shows the dialog with the text set at creation; a positive id
        // shows it with that text instead.
        if (resId > 0) mRequestDialog?.showWithText(resId) else mRequestDialog?.show()
    }

    /*
    * 关闭网络请求加载弹窗
    * */
    private fun dismissMRequestDialog() {
        mRequestDialog?.dismiss()
    }

    /*
    * 弹出toast
    * */
    protected fun showMToast(msg: String) {
        toast(msg)
    }

    protected fun showMToast(@StringRes msgId: Int) {
        showMToast(getString(msgId))
    }

    /**
     * 字体设置不随系统字体变化
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config: Configuration
        // For example, a system fontScale of 1.3 is replaced by a default Configuration (fontScale
        // 1.0) written into res. Later reads then see 1.0 and skip this block.
        if (res.configuration.fontScale != mDefaultFontScale) {
            config = Configuration()
            config.setToDefaults()
            res.updateConfiguration(config, res.displayMetrics)
            createConfigurationContext(config)
        }
        return res
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != mDefaultFontScale) {
            // Reading resources goes through the getResources override above, which resets the
            // font scale before super handles the change.
            resources
        }
        super.onConfigurationChanged(newConfig)
    }


    /*
    * 跳转权限设置界面
    * */
    fun goPermissionSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }


    /*
    * 隐藏键盘
    * */
    protected fun hideInputMethod(view: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /*
    * 显示键盘
    * */
    protected fun showInputMethod(view: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /*
    *显示键盘
    * */
    protected fun showInputMethod() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    /*
   *隐藏键盘
   * */
    fun hiddenInputMethod() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }


    /*
    * token 过期，处理登录超时
    * */
    fun loginOverTime() {
        // Closes any open loading dialog, clears the stored login and shows the timeout message
        // before launching login through LoginArgs.
        dismissMRequestDialog()
        UserManager.instance.logOut()
        showMToast(R.string.error_login_over_time)
        LoginArgs(true).launch(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        setCenterTitle()
        registerEvent()
    }

    /**
     * Any restore from saved state, such as after the process was killed in the background, ends
     * in a full restart instead of rebuilding this screen.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        //恢复状态时重启应用
        restartApplication()
    }

    @CallSuper
    override fun subscribeUi() {
        mViewModel?.apply {
            showLoadingDialog.observe(this@BaseActivity, Observer {
                if (it) {
                    showMRequestDialog()
                } else {
                    dismissMRequestDialog()
                }
            })
            /*带文字的弹框*/
            showLoadingDialogWithMsg.observe(this@BaseActivity, Observer {
                if (it != null) {
                    if (it.first) {
                        showMRequestDialog(it.second)
                    } else {
                        dismissMRequestDialog()
                    }
                }
            })
            loginOverTime.observe(this@BaseActivity, Observer {
                // MainActivity.isJumpLogin is shared across all activities, so while it is true,
                // further timeout events from any view model start no second login.
                if (it && !MainActivity.isJumpLogin) {
                    MainActivity.isJumpLogin = true
                    this@BaseActivity.loginOverTime()
                }
            })
            //吐司弹窗
            mToastInfo.observe(this@BaseActivity, Observer {
                // The second value may be a string resource id or a ready String; any other type
                // is shown as "error".
                val msg = when (it.second) {
                    is Int -> getString(it.second as Int)
                    is String -> it.second as String
                    else -> "error"
                }
                showMToast(msg)
            })
        }
    }

    /*
    * 重启应用
    * */
    fun restartApplication() {
        // The thread starts at once. After 200 ms it relaunches the app's launch activity with
        // CLEAR_TASK and NEW_TASK, which clears the current task, then kills this process. The new
        // launch therefore starts from fresh state.
        thread(true) {
            Thread.sleep(200)
            val intent = App.instance.applicationContext.packageManager.getLaunchIntentForPackage(packageName)
            intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            Process.killProcess(Process.myPid())
        }
    }


    override fun onDestroy() {
        // The view model is told first, then the dialog is closed so it does not outlive the
        // window, and super runs last.
        mViewModel?.onDestroy()
        dismissMRequestDialog()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
}
