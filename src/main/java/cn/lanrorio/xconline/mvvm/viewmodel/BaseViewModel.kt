/*
 * Holds shared screen state as LiveData (toast, loading dialogs, refresh icon, network error,
 * login timeout) for views to observe, and binds an AutoDisposable to a lifecycle through
 * bind2Life. The setters assign value directly, so they must run on the main thread.
 */
package cn.lanrorio.xconline.mvvm.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.lanrorio.xconline.extentions.AutoDisposable

open class BaseViewModel : ViewModel() {
    protected val autoDisposable = AutoDisposable()

    /**
     * First holds the error code, second the message.
     */
    val mToastInfo: MutableLiveData<Pair<Int, Any?>> = MutableLiveData()

    //加载框状态
    val showLoadingDialog: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    //是否显示网络请求加载框
    val showLoadingDialogWithMsg: MutableLiveData<Pair<Boolean, Int>> by lazy {
        MutableLiveData<Pair<Boolean, Int>>()
    }

    val showRefreshIcon: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val netWorkError: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val loginOverTime: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    open fun onDestroy() {}

    fun bind2Life(lifecycle: Lifecycle) {
        autoDisposable.bindTo(lifecycle)
    }

    fun setDialogShow(isShow: Boolean) {
        showLoadingDialog.value = isShow
    }

    /**
     * msg defaults to 0, which is never a valid string resource id.
     */
    fun setDialogShowWithMsg(isShow: Boolean, @StringRes msg: Int = 0) {
        showLoadingDialogWithMsg.value = Pair(isShow, msg)
    }

    fun setRefreshIconVisibility(show: Boolean) {
        showRefreshIcon.value = show
    }

    /**
     * Stores errorCode first and msg second, the reverse of the parameter order; -1 is the default
     * code.
     */
    fun setToast(msg: Any?,  errorCode: Int = -1) {
        mToastInfo.value = Pair(errorCode, msg)
    }
}
