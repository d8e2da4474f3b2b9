/*
 * Collects a consignment-sale application (contact name, phone, description, up to nine images and
 * one attached file), uploads the attachments through EntrustServiceViewModel and then submits it.
 * mImageList holds local image paths plus an "empty" marker for the add cell, and mFileList holds
 * one entry that is either a picked path or "empty". Each list feeds its own Epoxy grid controller
 * through setData. On submit, images upload one at a time: uploadPic starts each upload, and the
 * mUpImg observer advances mCurrentUpIndex and collects the returned ids in mImageIds. After the
 * last image the file uploads through mUpFile, and only then apply sends everything; any upload
 * failure resets that progress and restores the add cell.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.app.UserManager
import cn.lanrorio.xconline.args.WebArgs
import cn.lanrorio.xconline.data.CommonProblem
import cn.lanrorio.xconline.epoxymodel.EntrustSellModel_
import cn.lanrorio.xconline.epoxymodel.EntrustSellWorldModel_
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.extentions.startActivity
import cn.lanrorio.xconline.extentions.verifyPhoneNum
import cn.lanrorio.xconline.mvvm.view.fragment.CommonProblemListFragment
import cn.lanrorio.xconline.mvvm.viewmodel.EntrustServiceViewModel
import cn.lanrorio.xconline.utils.FileUtils
import cn.lanrorio.xconline.utils.SoftKeyboardHelper
import cn.lanrorio.xconline.widget.EntrustSellApplySuccessDialog
import com.airbnb.epoxy.TypedEpoxyController
import kotlinx.android.synthetic.main.activity_entrust_sell.*
import java.io.File

class EntrustSellActivity : BasePicSelectActivity<EntrustServiceViewModel>() {

    /**
     * Read from the launching intent in initWidget; while it is null no problem list is embedded.
     */
    private var mCommonProblem: CommonProblem? = null

    /**
     * Must run after mCommonProblem is read from the intent, otherwise the let block is skipped
     * and nothing is added.
     */
    private fun addProblemFragment() {
        mCommonProblem?.let {
            val fragment = CommonProblemListFragment.newInstance(0, it)
            supportFragmentManager.beginTransaction()
                .apply {
                    add(R.id.fl_entrust_problem, fragment)
                }.commit()
        }
    }

    override fun initWidget() {
        super.initWidget()
        mCommonProblem = intent?.getSerializableExtra("common_problem") as? CommonProblem
        // One listener serves four views and tells them apart by comparing the clicked view's
        // identity.
        val listener = View.OnClickListener {
            if (it == online_service_entrust_ell) {
                WebArgs(
                    WebActivity.appServiceOnline,
                    getString(R.string.online_customer)
                ).launch(this)
            } else if (it == down_world_model) {
                // Request code 1000 is matched again in onRequestPermissionsResult, so a grant
                // given through the system dialog still triggers downLoadFile.
                mPermissionUtil.checkPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    1000,
                    {
                        downLoadFile()
                    }
                )
            } else if (it == my_apply_top_toolbar) {
                startActivity(EntrustApplyRecordActivity::class.java)
            } else if (it == apply_btn) {
                // Each failed check shows a toast and return@OnClickListener ends only this click,
                // leaving the form as typed.
                hiddenInputMethod()
                mName = edt_name_entrust_sell_activity.text.trim().toString()
                if (mName.isEmpty()) {
                    showMToast("请输入联系人")
                    return@OnClickListener
                }
                mPhone = phone_name_entrust_sell_activity.text.trim().toString()
                if (mPhone.isEmpty()) {
                    showMToast("请输入联系方式")
                    return@OnClickListener
                }
                // The phone must also pass verifyPhoneNum, while the description may be left
                // empty.
                if (!mPhone.verifyPhoneNum()) {
                    showMToast("请输入正确的联系方式")
                    return@OnClickListener
                }
                mContent = edt_content_entrust_sell_activity.text.trim().toString()
                // Any entry other than the add cell is a real image. The cell is removed so it is
                // never uploaded as a path.
                if (mImageList.any { it != "empty" }) {
                    // drop the trailing "empty" placeholder before uploading
                    if (mImageList[mImageList.size - 1] == "empty") {
                        mImageList.removeAt(mImageList.size - 1)
                    }
                    mViewModel?.let {
                        it.setDialogShow(true)
                    }
                    // Starts the upload chain at mCurrentUpIndex; the mUpImg observer in
                    // subscribeUi uploads the rest and then continues to the file or to apply.
                    uploadPic()
                } else if (!mFileList[0].equals("empty")) {
                        mViewModel?.let {
                            it.upFile(mFileList[0])
                        }
                } else {
                    // Nothing to upload, so the form is submitted with the current mImageIds and
                    // mFileUrl.
                    apply()
                }
            }
        }
        setOnClickListener(my_apply_top_toolbar, online_service_entrust_ell, down_world_model, apply_btn,
            listener = listener
        )
        // The controllers must exist before the setData calls below, otherwise the ?. calls would
        // silently do nothing.
        initImageController()
        initFileController()
        mImageList.add("empty")
        mImageControllerFilter?.setData(mImageList)
        mFileList.add("empty")
        mFileControllerFilter?.setData(mFileList)
        addProblemFragment()
        hiddenInputMethod()
        // Prefills name and phone from the logged-in user when there is one; the fields stay
        // editable.
        val userInfo = UserManager.instance.user
        userInfo?.let {
            "userInfo:$it".logI("entrustSell")
            edt_name_entrust_sell_activity.setText(it.nick)
            phone_name_entrust_sell_activity.setText(it.phone)
        }
        // Hides the bottom bar while the soft keyboard is up so it does not sit above the
        // keyboard, and shows it again when the keyboard closes.
        SoftKeyboardHelper(this).setKeyboardListener(root_view_entrust_sell, object : SoftKeyboardHelper.SoftKeyboardListener {
            override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
                cst_bottom_entrust_ell.visibility = View.GONE
            }

            override fun onSoftKeyboardHide(hideKeyboardStatusHeight: Int) {
                cst_bottom_entrust_ell.visibility = View.VISIBLE

            }
        })

    }

    override fun showMyApply(): Boolean {
        return true
    }

    //图片list
    private var mImageList:ArrayList<String> =  ArrayList()

    //文件list
    private var mFileList:ArrayList<String> =  ArrayList()

    /**
     * mName, mPhone and mContent are snapshots taken at submit time; apply sends these, not the
     * live field text.
     */
    private var mName = ""

    private var mPhone = ""

    private var mContent = ""

    private var mImageControllerFilter: TypedEpoxyController<MutableList<String>>? = null

    private var mFileControllerFilter: TypedEpoxyController<MutableList<String>>? = null

    /**
     * Only one file is kept: a new pick replaces the current entry, including "empty", so no add
     * cell shows until it is deleted.
     */
    override fun onGetFilePath(filePath: String) {
        mFileList.clear()
        mFileList.add(filePath)
        mFileControllerFilter?.setData(mFileList)
    }

    /**
     * Below nine entries the path goes in before the trailing add cell, e.g. ["a","empty"] becomes
     * ["a","b","empty"]. At nine entries (eight images plus the add cell) the cell is dropped and
     * the image appended, leaving nine images and no add cell.
     */
    override fun onGetPhotoImagePath(imagePath: String) {
        if (!mImageList.size.equals(9)) {
            mImageList.add(mImageList.size - 1, imagePath)
        } else {
            mImageList.removeAt(mImageList.size - 1)
            mImageList.add(imagePath)
        }
        mImageControllerFilter?.setData(mImageList)
    }

    /**
     * Built once on first use; its callback scrolls back to the top and clears the form for a new
     * application.
     */
    private val mEntrustSellApplySuccessDialog: EntrustSellApplySuccessDialog by lazy {
        EntrustSellApplySuccessDialog(this, {
            nest_entrust_sell_activity.scrollTo(0, 0)
            clearData()
        })
    }

    private fun initImageController() {
        mImageControllerFilter =
            object : TypedEpoxyController<MutableList<String>>() {
                override fun buildModels(list: MutableList<String>?) {
                    // Model ids are list indexes, so they shift after a deletion; tapping any cell
                    // opens the picture selection dialog.
                    list?.forEachIndexed { index, s ->
                        EntrustSellModel_()
                            .id(index)
                            .imagePath(s)
                            .delListener { v, model, _, _ ->
                                mImageList.remove(s)
                                // remove(s) drops the first equal path. A full grid of nine images
                                // has no "empty", so after a deletion the add cell is appended
                                // again.
                                if (!mImageList.size.equals(9) && !mImageList.contains("empty")) {
                                    mImageList.add("empty")
                                }
                                mImageControllerFilter?.setData(mImageList)
                            }.listener { _, _, _, position ->
                                mSelectImageDialog.show(this@EntrustSellActivity.supportFragmentManager, "select_picture")
                            }.addTo(this)
                    }
                }
            }
        val entrustSellRv = findViewById<RecyclerView>(R.id.rv_entrust_sell)
        entrustSellRv.adapter = mImageControllerFilter?.adapter
        entrustSellRv.layoutManager = GridLayoutManager(this, 3)
    }

    private fun initFileController() {
        mFileControllerFilter = object : TypedEpoxyController<MutableList<String>>() {
            override fun buildModels(list: MutableList<String>?) {
                list?.forEachIndexed { index, s ->
                    EntrustSellWorldModel_()
                        .id(index)
                        .filePath(s)
                        .delListener { v, model, _, _ ->
                            mFileList.remove(s)
                            // Putting "empty" back keeps exactly one entry, which the submit path
                            // and the mUpImg observer rely on when reading index 0.
                            mFileList.add("empty")
                            mFileControllerFilter?.setData(mFileList)
                        }.listener { _, model, _, position ->
                            if (mFileList.size == 1) {
                                // mFileList always has one entry, so tapping any cell calls
                                // getFileUri.
                                getFileUri()
                            }
                        }.addTo(this)
                }
            }
        }
        val entrustSellWordRv = findViewById<RecyclerView>(R.id.rv_world_entrust_sell)
        entrustSellWordRv.adapter = mFileControllerFilter?.adapter
        entrustSellWordRv.layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * Name and phone are kept. The description, images, upload progress, image ids, file entry and
     * mFileUrl are reset, so the next application starts clean.
     */
    private fun clearData() {
        edt_content_entrust_sell_activity.setText("")
        mImageList.clear()
        mImageList.add("empty")
        mImageControllerFilter?.setData(mImageList)
        mCurrentUpIndex = 0
        mImageIds.clear()
        mFileList.clear()
        mFileList.add("empty")
        mFileControllerFilter?.setData(mImageList)
        mFileUrl = ""
    }

    /**
     * Values returned by mUpImg, in upload order; apply joins them with commas.
     */
    private var mImageIds: ArrayList<String> = ArrayList()

    /**
     * Used after a failed upload: the submit path removed the trailing "empty" before uploading,
     * so it is put back for a retry when there is room.
     */
    private fun restoreImageAddCell() {
        if (mImageList.size < 9 && !mImageList.contains("empty")) {
            mImageList.add("empty")
            mImageControllerFilter?.setData(mImageList)
        }
    }

    /**
     * Index in mImageList of the image now uploading.
     */
    private var mCurrentUpIndex = 0

    private fun uploadPic() {
        // The list holds no "empty" here, because the submit path removed it before starting.
        val path = mImageList[mCurrentUpIndex]
        mViewModel?.uploadImg(path, false)
    }

    private var mFileUrl = ""

    /**
     * Copies the bundled template document out of assets and opens it in another app; an empty
     * path means the copy failed.
     */
    private fun downLoadFile() {
        var path = FileUtils.copyFilesFassets(this, "新藏在线-委托清单模版.doc")
        "文件real路径:$path".logI("RealNameActivity-文件")
        if (path.isNotEmpty()) {
            try {
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.action = Intent.ACTION_VIEW
                val uri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    uri = FileProvider.getUriForFile(this, "cn.lanrorio.xconline.fileprovider", File(path))
                } else {
                    uri = Uri.fromFile(File(path))
                }
                intent.setDataAndType(uri, "*/*")
                startActivity(intent)
            } catch (e: Exception) {
                "错误:${e.message}".logI("EntrustSellActivity:")
                showMToast("${e.message}   该附件不能打开，请下载相关软件")
            }
        } else {
            showMToast("下载失败")
        }
    }

    private fun apply() {
        mViewModel?.let {
            // For ids "a1" and "b2" this gives "a1,b2"; with no images it is an empty string.
            val images = mImageIds.joinToString(",")
            it.applySell(mName, mPhone, mContent, images, mFileUrl)
        }
    }

    override fun providerViewModel(): Class<EntrustServiceViewModel> =
        EntrustServiceViewModel::class.java

    override fun providerLayoutId(): Int = R.layout.activity_entrust_sell

    override fun providerTitle(): Int = R.string.entrust_sell

    override fun providerToolbar(): Toolbar? = top_toolbar

    override fun setHomeAsUpEnabled(): Boolean = true

    override fun subscribeUi() {
        super.subscribeUi()
        mViewModel?.let {
            it.mUpImg.observe(this, Observer { imgPath ->
                if (null != imgPath && imgPath.isNotEmpty()) {
                    mImageIds.add(imgPath)
                    // With three images the indexes are 0 to 2; after the third upload succeeds,
                    // mCurrentUpIndex is 2 == size - 1, so the chain moves to the file or to
                    // apply.
                    if (mCurrentUpIndex == mImageList.size - 1) {
                        val filePath = mFileList[0]
                        if (!filePath.equals("empty")) {
                            mViewModel?.upFile(filePath)
                        } else {
                            apply()
                        }
                    } else {
                        mCurrentUpIndex++
                        uploadPic()
                    }
                } else {
                    // A null or empty result counts as failure; progress is reset so the next
                    // submit uploads from the first image again.
                    mImageIds.clear()
                    mCurrentUpIndex = 0
                    restoreImageAddCell()
                    showMToast("上传图片失败")
                }
            })
            it.mUpFile.observe(this, Observer { filePath ->
                if (null != filePath && filePath.isNotEmpty()) {
                    // The file is always the last upload, so a success goes straight to apply.
                    mFileUrl = filePath
                    apply()
                } else {
                    mFileUrl = ""
                    mImageIds.clear()
                    mCurrentUpIndex = 0
                    restoreImageAddCell()
                    showMToast("上传文件失败")
                }
            })
            it.mApplyResult.observe(this, Observer { result ->
                if (result == true) {
                    mEntrustSellApplySuccessDialog.show()
                }
            })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a grant, the action for the request code runs (1000 opens the template); on a denial
        // the user is sent to the permission settings.
        mPermissionUtil.onPermissionResult(
            this,
            permissions,
            grantResults,
            {
                when (requestCode) {
                    1000 -> downLoadFile()
                }
            }
        ) {
            goPermissionSetting()
        }
    }
}
