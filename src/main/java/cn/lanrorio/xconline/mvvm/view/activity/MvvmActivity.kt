/*
 * Base activity that runs one fixed setup sequence in onCreate and lets subclasses fill it in by
 * overriding hooks: window flags, layout, intent data, toolbar buttons, action bar, view model,
 * then widgets and observers. Each hook is called at a fixed point, so a hook may rely on anything
 * an earlier hook set up. mViewModel stays null before the view model step, and also whenever
 * providerViewModel returns null.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel

/**
 * Activity 基类: 布局, 标题栏, ViewModel 和界面订阅的固定顺序, 与 MvvmFragment 相同
 */
abstract class MvvmActivity<V : BaseViewModel> : AppCompatActivity() {

    //MVVM修饰的ViewModel
    var mViewModel: V? = null

    /**
     * 提供所需ViewModel的Class
     */
    open fun providerViewModel(): Class<V>? = null

    /**
     * 提供所需LayoutId
     */
    abstract fun providerLayoutId(): Int

    /**
     * 提供标题栏, 为 null 时不设置
     */
    open fun providerToolbar(): Toolbar? = null

    /**
     * 标题, 0 为不显示
     */
    @StringRes
    open fun providerTitle(): Int = 0

    /**
     * 标题栏是否显示返回
     */
    open fun setHomeAsUpEnabled(): Boolean = false

    /**
     * 标题栏上的客服, 分享, 申请记录, 分享与筛选: 返回 true 时显示
     */
    open fun showService(): Boolean = false

    open fun showShare(): Boolean = false

    open fun showMyApply(): Boolean = false

    open fun showShareFilter(): Boolean = false

    /**
     * 是否沉浸式状态栏内部布局占用全屏, 在 setContentView 之前调用
     */
    open fun isSetInnerLayoutFullScreen(): Boolean = false

    /**
     * 获取Bundle数据
     */
    open fun getBundleData() {}

    /**
     * 初始化视图数据
     */
    open fun initWidget() {}

    /**
     * 订阅Ui
     */
    open fun subscribeUi() {}

    /**
     * The order matters. getBundleData runs before the toolbar hooks, so an override such as
     * providerTitle can depend on intent extras it stored. initWidget runs before subscribeUi, so
     * views and adapters exist before observers are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both layout flags the content extends behind the now transparent status bar, and
        // its layout stays stable when system bars change.
        if (isSetInnerLayoutFullScreen()) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        setContentView(providerLayoutId())
        getBundleData()
        // Each toolbar button is only ever made visible here, never hidden, so its default
        // visibility comes from the layout. A layout lacking one of these ids is skipped by the
        // null-safe lookup.
        mapOf(
            R.id.service_top_toolbar to showService(), R.id.share_top_toolbar to showShare(),
            R.id.my_apply_top_toolbar to showMyApply(), R.id.share_filter_top_toolbar to showShareFilter()
        ).forEach { (id, show) -> if (show) findViewById<View>(id)?.visibility = View.VISIBLE }
        providerToolbar()?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(setHomeAsUpEnabled())
            // A title of 0 turns the title text off entirely, so the action bar shows no label at
            // all.
            supportActionBar?.setDisplayShowTitleEnabled(providerTitle() > 0)
            if (providerTitle() > 0) supportActionBar?.setTitle(providerTitle())
            // Navigation clicks always go back, even when setHomeAsUpEnabled is false and no up
            // arrow is shown.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
        // ViewModelProviders scopes the instance to this activity, so an activity recreated after
        // a configuration change receives the same view model.
        mViewModel = providerViewModel()?.let { ViewModelProviders.of(this).get(it) }
        mViewModel?.bind2Life(lifecycle)
        initWidget()
        subscribeUi()
    }

    /**
     * 给点击事件设置同一监听
     */
    fun setOnClickListener(vararg views: View, listener: View.OnClickListener) {
        // Every view shares one listener, which must tell the views apart by the clicked view it
        // receives.
        views.forEach {
            it.setOnClickListener(listener)
        }
    }
}
