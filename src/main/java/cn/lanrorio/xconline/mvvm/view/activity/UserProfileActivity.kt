/*
 * Profile screen with two view models. UserProfileViewModel compresses a picked head image and
 * updates the user. A lazily created NickNameViewModel lists nicknames, sets the default and
 * deletes them. Each successful nickname change calls getMyNickList again, and the list LiveData
 * rebuilds the controller, which reads mIsManager at build time. A nickname is added on another
 * screen, and the list reloads when that screen returns RESULT_OK.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.data.NickNameData
import cn.lanrorio.xconline.epoxymodel.NickNameModel_
import cn.lanrorio.xconline.extentions.hidePhoneDetail
import cn.lanrorio.xconline.extentions.startActivityForResult
import cn.lanrorio.xconline.image.MyAppGlideModule
import cn.lanrorio.xconline.mvvm.viewmodel.NickNameViewModel
import cn.lanrorio.xconline.mvvm.viewmodel.UserProfileViewModel
import com.airbnb.epoxy.TypedEpoxyController
import kotlinx.android.synthetic.main.activity_user_profile.*

/**
 * 个人资料: 头像 (压缩后上传) 和昵称列表 (设为默认, 管理模式下删除, 添加)
 */
class UserProfileActivity : BasePicSelectActivity<UserProfileViewModel>() {

    // Created on first access and scoped to this activity through ViewModelProviders.
    private val mNickViewModel: NickNameViewModel by lazy {
        ViewModelProviders.of(this).get(NickNameViewModel::class.java)
    }

    // Read inside buildModels, so a toggle takes effect only after setData rebuilds the models.
    private var mIsManager = false
    // Local path of the last picked image. It is shown as the avatar only after the server reports
    // that the update succeeded.
    private var mHeadPath = ""

    private val mNickController = object : TypedEpoxyController<List<NickNameData>>() {
        override fun buildModels(data: List<NickNameData>?) {
            // Rows are keyed by nickname id, so they keep their identity when the list is
            // reloaded.
            data?.forEach { nick ->
                NickNameModel_()
                    .id(nick.id)
                    .data(nick)
                    .mIsManager(mIsManager)
                    .setDefaultListener(View.OnClickListener {
                        // Tapping the current default (is_default 1) sends no request.
                        if (nick.is_default != 1) mNickViewModel.setDefaultNickName(nick.id)
                    })
                    .delListener(View.OnClickListener { mNickViewModel.delNickName(nick.id) })
                    .addTo(this)
            }
        }
    }

    override fun initWidget() {
        super.initWidget()
        mNickViewModel.bind2Life(lifecycle)
        rv_nick_user_profile.layoutManager = LinearLayoutManager(this)
        rv_nick_user_profile.adapter = mNickController.adapter
        UserManager.instance.getUser()?.let {
            MyAppGlideModule.loadAvatar(this, it.head_img, head_user_profile)
            uid_user_profile.setRightText(it.uid.toString())
            phone_user_profile.setRightText(it.phone.hidePhoneDetail())
        }
        setOnClickListener(head_layout_user_profile, manager_user_profile, add_nick_user_profile) {
            when (it) {
                head_layout_user_profile -> mSelectImageDialog.show(supportFragmentManager, "select_picture")
                manager_user_profile -> {
                    mIsManager = !mIsManager
                    manager_user_profile.text = getString(if (mIsManager) R.string.finish else R.string.manager)
                    // Rebuilds with the last loaded list, or an empty one if none has arrived yet,
                    // so the delete buttons appear or disappear without a new request.
                    mNickController.setData(mNickViewModel.mNickNameData.value ?: arrayListOf())
                }
                add_nick_user_profile -> startActivityForResult(AddNickNameActivity::class.java, REQUEST_ADD_NICK)
            }
        }
        mNickViewModel.getMyNickList()
    }

    override fun onGetPhotoImagePath(imagePath: String) {
        mHeadPath = imagePath
        mViewModel?.compressHeadImage(imagePath)
    }

    override fun onGetFilePath(FilePath: String) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled add, or any other request code, leaves the list unchanged.
        if (requestCode == REQUEST_ADD_NICK && resultCode == Activity.RESULT_OK) mNickViewModel.getMyNickList()
    }

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.run {
            mHeadImg.observe(this@UserProfileActivity, Observer {
                // A non-empty compressed result is sent straight on as the new head image; null or
                // empty only shows a toast.
                if (it.isNullOrEmpty()) showMToast(R.string.get_image_path_error) else updateUserInfo(head_img = it)
            })
            mUpdateUserInfoResult.observe(this@UserProfileActivity, Observer {
                if (it) {
                    showMToast("修改成功")
                    MyAppGlideModule.loadAvatar(this@UserProfileActivity, mHeadPath, head_user_profile)
                }
            })
        }
        mNickViewModel.run {
            mToastInfo.observe(this@UserProfileActivity, Observer {
                // The toast text is the pair's second value. A string resource id and plain text
                // are both accepted; any other type is ignored.
                when (val msg = it.second) {
                    is Int -> showMToast(msg)
                    is String -> showMToast(msg)
                }
            })
            loginOverTime.observe(this@UserProfileActivity, Observer {
                // The shared MainActivity.isJumpLogin flag is checked and set first, so while it
                // stays true, later expired-login signals do not call loginOverTime again.
                if (it && !MainActivity.isJumpLogin) {
                    MainActivity.isJumpLogin = true
                    this@UserProfileActivity.loginOverTime()
                }
            })
            mNickNameData.observe(this@UserProfileActivity, Observer { mNickController.setData(it) })
            // Set-default and delete report only success, so the list is fetched again to show the
            // change.
            mSetDefaultNickNameResult.observe(this@UserProfileActivity, Observer { if (it) getMyNickList() })
            mDelNickNameResult.observe(this@UserProfileActivity, Observer { if (it) getMyNickList() })
        }
    }

    override fun providerViewModel(): Class<UserProfileViewModel> = UserProfileViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_user_profile

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun providerTitle(): Int = R.string.user_profile

    override fun setHomeAsUpEnabled(): Boolean = true

    companion object {
        private const val REQUEST_ADD_NICK = 102
    }
}
