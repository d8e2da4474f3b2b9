/*
 * Global application object: it keeps itself in a static instance, sets a Glide view tag id,
 * touches the UserManager singleton and forces the default font scale on its resources.
 * Third-party SDK setup for WeChat, QQ and Umeng analytics, sharing and push goes through
 * initThirdSDK. onCreate runs it only once the stored protocol agreement is true; otherwise it
 * must be called later.
 */
package cn.lanrorio.xconline.app

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.utils.PushHelper

import com.bumptech.glide.request.target.ViewTarget
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.socialize.PlatformConfig

import kotlin.concurrent.thread

class App : Application() {

    companion object {
        /**
         * Assigned in onCreate; since it is lateinit, reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Glide keeps its request in this dedicated tag id, so a view's own setTag calls do not
        // clash with it.
        ViewTarget.setTagId(R.id.tag_glide)
        UserManager.getInstance()
        // 已同意隐私协议时直接初始化第三方, 首次启动由 MainActivity 的协议弹窗初始化
        if (SpHelper.instance.getAgreeProtocol()) initThirdSDK()
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // A system font scale such as 1.3 resets the configuration to defaults, bringing fontScale
        // back to 1 so text size ignores the user's font setting.
        if (resources.configuration.fontScale != 1f) {
            val config = Configuration()
            config.setToDefaults() //设置默认
            resources.updateConfiguration(config, resources.displayMetrics)
            createConfigurationContext(config)
        }
        return resources
    }

    fun getWeChatId(): String {
        return "YOUR_WECHAT_APP_ID"
    }

    fun getWeSecret(): String {
        return "YOUR_WECHAT_APP_SECRET"
    }


    /**
     * 微信
     */
    private fun initWeChat() {
        WXAPIFactory.createWXAPI(
            this,
            getWeChatId(),
            false
        ).registerApp(getWeChatId())
    }

    /**
     * QQ
     */
    private fun initQQ() {
        Tencent.setIsPermissionGranted(true)
    }

    private fun initUM() {
        // Runs on a new background thread, so onCreate or the caller returns before this setup
        // finishes.
        thread {
            UMConfigure.init(
                this,
                "YOUR_UMENG_APP_KEY",
                "xc_online",
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)

            PlatformConfig.setWeixin(getWeChatId(), getWeSecret())
            PlatformConfig.setWXFileProvider("cn.lanrorio.xconline.provider")
            PlatformConfig.setQQZone(
                "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY"
            )
            PlatformConfig.setQQFileProvider("cn.lanrorio.xconline.provider")
        }
    }

    /**
     * 预初始化, 当用户在隐私政策上点击了同意的时候，可以调用预初始化完成初始化工作，
     * 此方法不获取设备信息，不会弹窗询问
     */
    private fun initPreUM() {
        UMConfigure.setLogEnabled(true)
        UMConfigure.preInit(
            this,
            "YOUR_UMENG_APP_KEY",
            "xc_online"
        )
    }

    /**
     * Push pre-initialises in every process, but the full PushHelper.init runs only in the main
     * process, on its own thread.
     */
    private fun initUMPush() {
        UMConfigure.setLogEnabled(true)
        val isMainProcess = UMUtils.isMainProgress(this)
        PushHelper.preInit(this)
        SpHelper.instance.getUMProtocol()
        if (isMainProcess) {
            thread {
                PushHelper.init(instance)
            }
        }
    }

    /**
     * 初始化第三方
     *
     */
    fun initThirdSDK(){
        initWeChat()
        initQQ()
        // The Umeng pre-init comes before initUM's full init; initUM then finishes on its own
        // thread, so its end is not ordered against initUMPush.
        initPreUM()
        initUM()
        initUMPush()

    }

}
