/*
 * Runs the app's main screen, a four-page pager with a bottom tab bar whose text colour and icon
 * follow the selected page. Tab clicks, event-bus messages and launch arguments all end in
 * changing the pager's current item, with changeTextColor keeping the tab visuals in step. The
 * requested page index is kept in the companion's showIndex, set from the intent and consumed on
 * the next onResume. On start the view model fetches app info, which may open the update dialog,
 * and a first launch must pass the privacy-protocol dialog.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.adapter.MyFragmentAdapter
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.args.MainArgs
import cn.lanrorio.xconline.extentions.getCurrentTime
import cn.lanrorio.xconline.mvvm.view.fragment.AuctionFragment
import cn.lanrorio.xconline.mvvm.view.fragment.HomeFragment
import cn.lanrorio.xconline.mvvm.view.fragment.MeFragment
import cn.lanrorio.xconline.mvvm.view.fragment.ServiceFragment
import cn.lanrorio.xconline.mvvm.viewmodel.MainViewModel
import cn.lanrorio.xconline.service.UpdateService
import cn.lanrorio.xconline.widget.ProtocolDialog
import cn.lanrorio.xconline.widget.UpdateAppDialog

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页
 */
class MainActivity : ImmersiveActivity<MainViewModel>() {

    /**
     * 上一次按返回的时间
     */
    private var mLastPressTime: Long = 0

    /**
     * 导航栏选中文字颜色
     */
    private var mSelectedColor = -1

    /**
     * 导航栏默认文字颜色
     */
    private var mNormalColor = -1

    /** 首页图片 */
    private var mHomeSelected: Drawable? = null  //选中
    private var mHomeNormal: Drawable? = null  //默认

    /** 竞拍图片 */
    private var mAuctionSelected: Drawable? = null  //选中
    private var mAuctionNormal: Drawable? = null  //默认

    /** 服务图片 */
    private var mServiceSelected: Drawable? = null  //选中
    private var mServiceNormal: Drawable? = null  //默认

    /** 我的图片 */
    private var mMineSelected: Drawable? = null  //选中
    private var mMineNormal: Drawable? = null  //默认

    /**
     * 版本更新
     */
    private val mUpdateAppDialog by lazy { UpdateAppDialog(this) }

    override fun providerViewModel(): Class<MainViewModel> = MainViewModel::class.java

    override fun providerLayoutId() = R.layout.activity_main

    /**
     * 是否沉浸式状态栏内部布局占用全屏
     * @return true->占用,false->不占用
     */
    override fun isSetInnerLayoutFullScreen() = true

    override fun initWidget() {
        super.initWidget()
        // Retains the other pages, so switching tabs does not recreate their fragments.
        vp_content.offscreenPageLimit = 4
        vp_content.currentItem = 0
        vp_content.adapter = mAdapter
        initNavigationResource()
        // Each tab handler updates the tab visuals before the page changes, because
        // changeTextColor compares against the item that is still current.
        setOnClickListener(nav_home, nav_auction, nav_service, nav_me) {
            val index: Int
            val currentItem = vp_content.currentItem
            when (it) {
                nav_home -> {
                    index = FRAGMENT_HOME
                    changeTextColor(index, currentItem)
                }

                nav_auction -> {
                    index = FRAGMENT_AUCTION
                    // The auction, service and me tabs stop here when hasLogin() is false, so the
                    // page and tab visuals stay as they were.
                    if (!hasLogin()) {
                        return@setOnClickListener
                    }
                    changeTextColor(index, currentItem)
                }

                nav_service -> {
                    if (!hasLogin()) {
                        return@setOnClickListener
                    }
                    index = FRAGMENT_SERVICE
                    changeTextColor(index, currentItem)
                }

                nav_me -> {
                    if (!hasLogin()) {
                        return@setOnClickListener
                    }
                    index = FRAGMENT_ME
                    changeTextColor(index, currentItem)
                }

                else -> index = currentItem
            }
            if (currentItem != index) {
                vp_content.currentItem = index
            }
        }
        // 首次启动先同意隐私协议, 同意后初始化第三方; 之后的启动由 App 初始化
        if (!SpHelper.instance.getAgreeProtocol()) ProtocolDialog(this, { finish() }) {
            SpHelper.instance.saveAgreeProtocol(true)
            App.instance.initThirdSDK()
        }.show()
        //启动时获取版本信息
        mViewModel?.getAppInfo()
    }

    override fun getBundleData() {
        val bundle = MainArgs.deserializeFrom(intent)
        // Only stores the index; onResume performs the switch, since the pager is set up in
        // initWidget.
        showIndex = bundle.index
    }

    override fun onResume() {
        super.onResume()
        showIndex?.let {
            // Only 0 to 3 are acted on and cleared; an out-of-range index stays set and is ignored
            // on every resume. Example: showIndex 2 while on page 0 switches to the service page.
            if (showIndex!! >= 0 && showIndex!! <= FRAGMENT_ME) {
                //跳转页面
                goFragment(showIndex!!)
                showIndex = null
            }
        }
    }

    /**
     * 初始化导航的图片资源
     */
    private fun initNavigationResource() {
        // Colours and drawables are loaded once here and reused by changeTextColor; until this
        // runs the colours hold -1 and the drawables null.
        mSelectedColor = resources.getColor(R.color.color_D94646)
        mNormalColor = resources.getColor(R.color.color_424242)

        mHomeSelected = getDrawable(R.drawable.svg_tab_home_selected)
        mHomeNormal = getDrawable(R.drawable.svg_tab_home_nomal)
        mAuctionSelected = getDrawable(R.drawable.svg_tab_auction_selected)
        mAuctionNormal = getDrawable(R.drawable.svg_tab_auction_normal)
        mServiceSelected = getDrawable(R.drawable.svg_tab_service_selected)
        mServiceNormal = getDrawable(R.drawable.svg_tab_service_normal)
        mMineSelected = getDrawable(R.drawable.svg_tab_me_selected)
        mMineNormal = getDrawable(R.drawable.svg_tab_me_normal)
    }

    /**
     * 更换Tab导航图标
     * @param willSelectedIndex 即将显示的页面
     * @param currentIndex 当前选定的页面
     */
    private fun changeTextColor(willSelectedIndex: Int, currentIndex: Int) {
        // Styles the incoming tab as selected and the outgoing one as normal. Example: 0 to 2
        // gives nav_service the selected colour and icon and resets nav_home. Equal indices change
        // nothing.
        if (willSelectedIndex != currentIndex) {
            when (willSelectedIndex) {
                FRAGMENT_HOME -> nav_home.setTextColorAndImage(mSelectedColor, mHomeSelected)
                FRAGMENT_AUCTION -> nav_auction.setTextColorAndImage(mSelectedColor, mAuctionSelected)
                FRAGMENT_SERVICE -> nav_service.setTextColorAndImage(mSelectedColor, mServiceSelected)
                FRAGMENT_ME -> nav_me.setTextColorAndImage(mSelectedColor, mMineSelected)
            }
            when (currentIndex) {
                FRAGMENT_HOME -> nav_home.setTextColorAndImage(mNormalColor, mHomeNormal)
                FRAGMENT_AUCTION -> nav_auction.setTextColorAndImage(mNormalColor, mAuctionNormal)
                FRAGMENT_SERVICE -> nav_service.setTextColorAndImage(mNormalColor, mServiceNormal)
                FRAGMENT_ME -> nav_me.setTextColorAndImage(mNormalColor, mMineNormal)
            }
        }
    }

    /**
     * 跳转到指定frame
     */
    private fun goFragment(index: Int) {
        // Unlike a tab click, this path has no login check.
        val currentItem = vp_content.currentItem
        if (currentItem in FRAGMENT_HOME..FRAGMENT_ME && currentItem != index) {
            //更换导航图片
            changeTextColor(index, currentItem)
            vp_content.currentItem = index
        }
    }

    /**
     * Pager 加载适配器
     */
    private val mAdapter by lazy {
        // Insertion order defines page positions, so it must match FRAGMENT_HOME through
        // FRAGMENT_ME.
        MyFragmentAdapter(supportFragmentManager).apply {
            addFragment(HomeFragment(), getString(R.string.nav_home))
            addFragment(AuctionFragment(), getString(R.string.nav_auction))
            addFragment(ServiceFragment(), getString(R.string.nav_service))
            addFragment(MeFragment(), getString(R.string.nav_me))
        }
    }

    override fun subscribeUi() {
        super.subscribeUi()
        val viewModel = mViewModel ?: return
        //注册切换页面消息
        LiveEventBus.get(MAIN_INDEX, Int::class.java).observe(this) { status ->
            when (status) {
                FRAGMENT_HOME -> nav_home.performClick()
                FRAGMENT_AUCTION -> nav_auction.performClick()
                FRAGMENT_SERVICE -> nav_service.performClick()
                FRAGMENT_ME -> nav_me.performClick()
            }
        }
        viewModel.mAppInfoData.observe(this) { info ->
            SpHelper.instance.saveAd(info.index_ad)
            // The dialog opens only when the reported version is above this fixed threshold.
            if (info.version > 20240527) {
                mUpdateAppDialog.run {
                    // Update-log entries are shown one per line.
                    setContent(info.version_show, info.uplog.joinToString("\n"))
                    setPositionButton {
                        showMToast("正在下载")
                        //开启服务下载更新
                        val intent = Intent(this@MainActivity, UpdateService::class.java)
                        // UpdateService reads the download address from the "FileUrl" extra.
                        intent.putExtra("FileUrl", info.upinfo)
                        startService(intent)
                    }
                    show()
                }
            }
        }
    }

    /**
     * 退出
     */
    override fun onBackPressed() {
        val time = getCurrentTime()
        // A second press less than 2 getCurrentTime units after the first posts true on the exit
        // event named by default_event_exit; otherwise the time is recorded and a hint shown.
        if (mLastPressTime != 0L && time - mLastPressTime < 2) {
            LiveEventBus.get(getString(R.string.default_event_exit), Boolean::class.java).post(true)
        } else {
            mLastPressTime = time
            showMToast(R.string.press_2_exit)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Overwrites any pending index so the next onResume switches to the page the new intent
        // asks for.
        val bundle = MainArgs.deserializeFrom(intent)
        showIndex = bundle.index
    }

    companion object {
        const val MAIN_INDEX = "main_index"

        /**
         * 首页
         */
        const val FRAGMENT_HOME = 0

        /**
         * 竞拍
         */
        const val FRAGMENT_AUCTION = 1

        /**
         * 服务
         */
        const val FRAGMENT_SERVICE = 2

        /**
         * 个人中心
         */
        const val FRAGMENT_ME = 3

        /**
         * 需要跳转页面
         */
        var isJumpLogin: Boolean = false

        /**
         * 显示页面
         */
        var showIndex: Int? = null

        /**
         * 跳转到 MainActivity
         */
        fun goMainActivity(context: Context) {
            // Arguments are sent through MainArgs, which getBundleData and onNewIntent read back
            // into showIndex.
            MainArgs().launch(context)
        }
    }
}
