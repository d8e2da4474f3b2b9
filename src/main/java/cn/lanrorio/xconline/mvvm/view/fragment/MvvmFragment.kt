/*
 * Abstract base fragment that wires a subclass's layout, ViewModel and lifecycle observer into the
 * fragment lifecycle through overridable hooks. onCreate calls getBundleData and onViewCreated
 * calls initWidget. onActivityCreated creates the ViewModel, binds it to this fragment's
 * lifecycle, adds the optional observer and only then calls subscribeUi. onResume calls loadData
 * the first time and refreshData after that. The attached activity is kept from onAttach to
 * onDetach as a fallback host for creating the ViewModel.
 */
package cn.lanrorio.xconline.mvvm.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel

abstract class MvvmFragment<V : BaseViewModel>:Fragment() {

    //MVVM修饰的ViewModel
    var mViewModel: V? = null

    //源Activity
    private var mAttachActivity: FragmentActivity? = null

    //懒加载
    private var isLoadData = false

    /**
     * 提供所需ViewModel的Class
     */
    open fun providerViewModel(): Class<V>? {
        return null
    }

    /**
     * 提供所需Factory
     */
    open fun providerFactory(): ViewModelProvider.NewInstanceFactory? {
        return null
    }

    /**
     * 提供所需LayoutId
     */
    abstract fun providerLayoutId(): Int

    /**
     * 提供所需LifecycleObserver
     */
    open fun providerLifecycleObserver(): LifecycleObserver? {
        return null
    }
    /**
     * 订阅Ui
     */
    open fun subscribeUi() {

    }

    /**
     * 初始化视图数据
     */
    open fun initWidget() {

    }

    /**
     * 加载视图数据
     */
    open fun loadData(){

    }

    /**
     * 刷新视图数据
     */
    open fun refreshData(){

    }

    /**
     * 获取Bundle数据
     */
    open fun getBundleData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBundleData()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(this.providerLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidget()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //创建mViewModel
        initViewModel()
        //绑定生命周期
        mViewModel?.bind2Life(lifecycle)
        //绑定页面生命周期
        providerLifecycleObserver()?.let { lifecycle.addObserver(it) }
        //订阅Ui
        subscribeUi()
    }

    override fun onResume() {
        super.onResume()
        // The flag is a plain field and is not saved to the Bundle, so a recreated fragment
        // instance calls loadData again on its first resume.
        if (isLoadData){
            refreshData()
        }else{
            isLoadData = true
            loadData()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not a FragmentActivity leaves the field null.
        mAttachActivity = if (context is FragmentActivity) context else null
    }

    override fun onDetach() {
        super.onDetach()
        mAttachActivity =null
    }

    /**
     * 获取源Activity
     */
    fun getAttachActivity() = mAttachActivity

    /**
     * mViewModel stays null when no class is provided, when there is no host activity, or when
     * creation throws, because the exception is caught and dropped.
     */
    open fun initViewModel(){
        val viewModelClass: Class<V>? = providerViewModel()
        viewModelClass?.let {
            var model: V? = null
            try {
                if (activity != null) {
                    model = initViewModel(activity as FragmentActivity, viewModelClass)

                } else if (mAttachActivity != null) {
                    model =
                        this.initViewModel(mAttachActivity as FragmentActivity, viewModelClass)

                }
            }catch (e: Exception) {
            }
            mViewModel = model
        }
    }

    /**
     * 有Factory时在Activity范围内创建ViewModel，否则在Fragment范围内创建
     */
    private fun initViewModel(activity:FragmentActivity,cla: Class<V>): V {
        // providerFactory is called twice here, so it should return a usable factory on both
        // calls; without a factory the activity argument is unused.
        return if (providerFactory() != null) {
            ViewModelProviders
                .of(activity, providerFactory())
                .get(cla)
        } else ViewModelProviders
            .of(this)
            .get(cla)
    }

}
