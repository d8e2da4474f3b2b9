/*
 * Builds the settings screen. initWidget attaches one shared click listener to fifteen rows, reads
 * the user's real-name status, and shows the image-cache size and a fixed version label. Most rows
 * open another activity or a WebArgs page. The cache row clears the Glide disk cache, logout
 * clears the user and opens login, and share opens a dialog that builds an UMWeb link share. The
 * update row asks MainViewModel for app info. subscribeUi's observer then saves the ad data and
 * either shows the update dialog, which starts UpdateService, or shows a toast.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.startActivityFinish
import cn.lanrorio.xconline.extentions.toast
import cn.lanrorio.xconline.image.GlideCacheUtil
import cn.lanrorio.xconline.mvvm.viewmodel.MainViewModel
import cn.lanrorio.xconline.service.UpdateService
import cn.lanrorio.xconline.widget.ShareDialog
import cn.lanrorio.xconline.widget.UpdateAppDialog

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity<MainViewModel>() {


    // Real-name status copied from the cached user in initWidget. It is 0 when there is no user or
    // no flag. Only 0 lets the row open RealNameActivity; 1 and 2 pick the verified and verifying
    // labels.
    private var mIsRealName = 0


    // Clears only the disk cache, then writes a fixed 0M label instead of measuring again through
    // getCacheSize.
    private fun cleanCache() {
        mGlideCacheUtil.clearImageDiskCache(App.instance)
        showMToast("清除缓存")
        cache_setting.setRightText("0M")
    }

    // Shows the text GlideCacheUtil formats. It is called at the end of initWidget, so
    // cache_setting must already be inflated.
    private fun getCacheSize() {
        cache_setting.setRightText(mGlideCacheUtil.getCacheSize(App.instance))
    }

    // Created on the first share tap and reused after that. The two WEIXIN callbacks choose the
    // target platform, and the QQ callback does nothing.
    private val mShareDialog: ShareDialog by lazy {
        ShareDialog.newInstance(object : ShareDialog.ShareDialogListener {
            override fun onWXCircleClick() {
                shareWX(SHARE_MEDIA.WEIXIN_CIRCLE)
            }

            override fun onWXFriendsClick() {
                shareWX(SHARE_MEDIA.WEIXIN)
            }

            override fun onQQCircleClick() {
            }

        })
    }

    // Shares a link to WebActivity.appShareUrl with the app name, launcher icon and description,
    // on whichever platform the dialog passed in.
    internal fun shareWX(share_media: SHARE_MEDIA) {
        val shareAction = ShareAction(this@SettingActivity).setPlatform(share_media)
        val web = UMWeb(WebActivity.appShareUrl)
        web.title = getString(R.string.app_name)//标题
        web.setThumb(UMImage(this@SettingActivity, R.mipmap.ic_launcher))  //缩略图
        web.description = getString(R.string.app_share_desc)//描述
        shareAction.withMedia(web).share()
    }

    // Used by both cleanCache and getCacheSize.
    private val mGlideCacheUtil = GlideCacheUtil()

    override fun initWidget() {
        super.initWidget()
        // Compares the clicked view with each row by reference. A view that matches no branch does
        // nothing.
        val onClickListener = View.OnClickListener {
            if (it == person_profile_setting) {
                startActivity(UserProfileActivity::class.java)
            } else if (it == real_name_setting) {
                // With status 1 or 2 the tap is ignored, so a verified or pending user cannot
                // start verification again.
                if (mIsRealName == 0) {
                    startActivity(RealNameActivity::class.java)
                }
            } else if (it == address_manager_setting) {
                startActivity(AddressManagerActivity::class.java)
            } else if (it == account_safe_setting) {
                startActivity(AccountSafetyActivity::class.java)
            } else if (it == message_set_setting) {
                startActivity(MessageWarnActivity::class.java)
            } else if (it == recommendation_manager_setting) {
                startActivity(RecommendationManagerActivity::class.java)
            } else if (it == cache_setting) {
                cleanCache()
            } else if (it == feedback_setting) {
                startActivity(FeedbackActivity::class.java)
            } else if (it == about_us_setting) {
                WebArgs(
                    WebActivity.aboutusUrl,
                    getString(R.string.about_us)
                ).launch(this@SettingActivity)
            } else if (it == contact_us_setting) {
                WebArgs(
                    WebActivity.lxwmUrl,
                    getString(R.string.contact_us)
                ).launch(this@SettingActivity)
            } else if (it == user_protocol_setting) {
                WebArgs(
                    WebActivity.userprotocolUrl,
                    getString(R.string.user_protocol)
                ).launch(this@SettingActivity)
            } else if (it == privacy_setting) {
                WebArgs(
                    WebActivity.individualUrl,
                    getString(R.string.privacy)
                ).launch(this@SettingActivity)
            } else if (it == logout_setting) {
                // Clears the stored user before LoginActivity is started.
                UserManager.instance.logOut()
                startActivityFinish(LoginActivity::class.java)
            } else if (it == check_update_setting) {
                // The result comes back through mAppInfoData and is handled in subscribeUi. If
                // mViewModel is null, the tap does nothing.
                mViewModel?.getAppInfo()
            } else if (it == share_setting) {
                mShareDialog.show(supportFragmentManager, "mShareDialog")
            }
        }
        setOnClickListener(
            person_profile_setting,
            real_name_setting,
            address_manager_setting,
            account_safe_setting,
            message_set_setting,
            recommendation_manager_setting,
            cache_setting,
            feedback_setting,
            about_us_setting,
            contact_us_setting,
            logout_setting,
            check_update_setting,
            user_protocol_setting,
            privacy_setting,
            share_setting,
            listener = onClickListener
        )

        // Example: isreal 2 shows the verifying label and makes the row ignore taps.
        mIsRealName = UserManager.instance.user?.isreal ?: 0

        real_name_setting.setRightText(
            getString(
                when (mIsRealName) {
                    1 -> R.string.verified
                    2 -> R.string.verifying
                    else -> R.string.to_real_name
                }
            )
        )

        getCacheSize()

        // Fixed label whose digits match the threshold in subscribeUi, so the two must be changed
        // together.
        check_update_setting.setRightText("V1.2.5(20240527)")
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.mAppInfoData?.observe(this, Observer {
            // The ad is saved before the version check, so it is stored whether or not an update
            // is offered.
            SpHelper.instance.saveAd(it.index_ad)
            // Offer the update only when the server version is newer than this build
            if (it.version > 20240527) {
                mUpdateAppDialog.apply {
                    // The uplog entries are joined with newlines, so a list of two entries shows
                    // as two lines in the dialog.
                    setContent(it.version_show, it.uplog.joinToString("\n"))
                    setPositionButton {
                        showMToast("正在下载")
                        // The button starts UpdateService and passes upinfo as the FileUrl extra.
                        startService(Intent(this@SettingActivity, UpdateService::class.java).apply {
                            putExtra("FileUrl", it.upinfo)
                        })
                    }
                    show()
                }
            } else toast("已是最新版")
        })
    }

    // One dialog instance is reused, so each later update result replaces its content and button
    // action.
    private val mUpdateAppDialog by lazy { UpdateAppDialog(this) }


    override fun providerLayoutId() = R.layout.activity_setting

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun setHomeAsUpEnabled() = true

    override fun providerViewModel() = MainViewModel::class.java

    override fun providerTitle() = R.string.find_setting
}
