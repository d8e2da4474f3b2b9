/*
 * Ties a view model's LiveData signals to UI reactions: a lazily created loading dialog, toasts,
 * and a forced logout when the login has timed out. subscribeUi registers these observers on
 * mViewModel when it is non-null, so subclasses that override it must call super. Visibility,
 * tracked in onResume and onPause, gates the dialog and brackets MobclickAgent page statistics.
 * hasLogin sends logged-out users to LoginActivity.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.LoginArgs
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.toast
import cn.lanrorio.xconline.mvvm.view.activity.LoginActivity
import cn.lanrorio.xconline.mvvm.view.activity.MainActivity
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import cn.lanrorio.xconline.widget.LoadingDialog
import com.umeng.analytics.MobclickAgent

abstract class BaseFragment<V : BaseViewModel> : MvvmFragment<V>(){

    /**
     * Set true in onResume and false in onPause; while false, showMRequestDialog does nothing.
     */
    var isVisibleToUser=false//当前界面展示给用户

    private var mRequestDialog:LoadingDialog?=null

    //用于埋点
    open fun setPageName():Int{
        return -1
    }

    /**
     * One dialog instance is created on first use and reused afterwards; a textRes of 0 (the
     * default) shows it without text.
     */
    fun showMRequestDialog(textRes:Int=0){
        if(!isVisibleToUser) return
        if(mRequestDialog==null){
            mRequestDialog=LoadingDialog(context!!)
            mRequestDialog!!.setCancelable(true)
        }
        if(textRes>0){
            mRequestDialog!!.showWithText(textRes)
        }else{
            mRequestDialog!!.show()
        }
    }

    /**
     * Dismisses any dialog and toasts before logging out, then launches login with
     * LoginArgs(true).
     */
    fun handleLoginOverTime(){
        dismissMRequestDialog()
        showMToast(R.string.error_login_over_time)
        UserManager.getInstance().logOut()
        LoginArgs(true).launch(activity!!)
    }

    /**
     * Returns true only when a dialog existed, was showing and has now been dismissed.
     */
    fun dismissMRequestDialog():Boolean{
        if(mRequestDialog!=null&&mRequestDialog!!.isShowing){
            mRequestDialog!!.dismiss()
            return true
        }
        return false
    }

    fun showMToast(msg:String){
        toast(msg)
    }

    protected fun showMToast(@StringRes msgRes:Int){
        showMToast(getString(msgRes))
    }

    /**
     * 订阅各种消息
     */
    @CallSuper
    override fun subscribeUi() {
        mViewModel?.let {viewModel->
            viewModel.showLoadingDialog.observe(this, Observer {
                if(it){
                    showMRequestDialog()
                }else{
                    dismissMRequestDialog()
                }
            })

            viewModel.showLoadingDialogWithMsg.observe(this, Observer {
                if(it!=null){
                    if(it.first){
                        showMRequestDialog(it.second)
                    }else{
                        dismissMRequestDialog()
                    }
                }
            })

            viewModel.loginOverTime.observe(this, Observer{
                // MainActivity.isJumpLogin is shared across screens, so only the first observer
                // that sees a timeout handles it; nothing here resets the flag.
                if(it&&!MainActivity.isJumpLogin){
                    MainActivity.isJumpLogin=true
                    handleLoginOverTime()
                }
            })

            viewModel.mToastInfo.observe(this, Observer {
                // The pair's second value may be a string resource id or a literal String; any
                // other type shows "error".
                val msg = when(it.second){
                    is Int -> getString(it.second as Int)
                    is String -> it.second as String
                    else -> "error"
                }
                showMToast(msg)
            })

        }
    }

    override fun onPause() {
        ("Fragment onPause="+this::class.java.simpleName).logI()
        isVisibleToUser=false
        //友盟统计、页面结束
        if (setPageName() > 0) {
            MobclickAgent.onPageEnd(getString(setPageName()))
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ("Fragment onResume="+this::class.java.simpleName).logI()
        isVisibleToUser=true
        //友盟统计、页面开始
        if (setPageName() > 0) {
            MobclickAgent.onPageStart(getString(setPageName()))
        }
    }

    override fun onDestroy() {
        // Dismissed before destruction so the dialog does not outlive the fragment.
        dismissMRequestDialog()
        super.onDestroy()
    }

    //未登录时跳转到注册登录界面(true为登录成功跳转到main界面，false为登录成功返回原先界面)
    fun hasLogin(isToMain:Boolean=true):Boolean{
        var has=true
        if(!UserManager.getInstance().isLogIn){
            has=false
            // Set before the launch so LoginActivity reads it; the method returns false when
            // logged out, even if no activity is attached to start it.
            LoginActivity.LOGIN_SUCCESS_TO_MAIN=isToMain
            (getAttachActivity()?:return false).startActivity(LoginActivity::class.java)
        }
        return has
    }

    /**
     * 给点击事件设置同一监听
     */
    fun setOnClickListener(vararg views: View, listener: View.OnClickListener) {
        views.forEach {
            it.setOnClickListener(listener)
        }
    }

}
