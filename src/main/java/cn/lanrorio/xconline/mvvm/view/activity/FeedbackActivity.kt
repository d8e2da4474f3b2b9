/*
 * Collects feedback text, a contact and up to three images, then uploads the images one at a time
 * before sending the feedback through FeedbackViewModel. Tapping a slot sets mPicIndex, and the
 * image chosen in the dialog, from the album or the camera, is stored in that slot's path field
 * once onActivityResult runs. Submitting checks the inputs and sets mPicSize to the highest filled
 * slot. uploadPic then sends the path for mCurrentUpIndex, and the mUpImg observer collects each
 * returned id and either uploads the next slot or calls feedback with the ids joined by commas.
 * Success on mFeedResult resets all state through clearData.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getRealPathFromURI
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.mvvm.viewmodel.FeedbackViewModel
import cn.lanrorio.xconline.utils.PermissionUtils
import cn.lanrorio.xconline.widget.SelectImageDialog

import kotlinx.android.synthetic.main.activity_feedback.*

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 功能：反馈
 *
 */
class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    //图片地址
    private var mImagePath: File? = null

    //图片的个数
    var mPicSize = 0

    //拍照请求码
    var mRequestCodeTakePhoto = 0

    //相册请求码
    val mRequestCodeAlbum = 1

    //选中第几个
    private var mPicIndex = 1

    //选择图库
    private val mTypeChoosePhoto = 1

    //拍照
    private val mTypeTakePhoto = 2

    //图片1
    private var mRealImagePath1 = ""

    //图片2
    private var mRealImagePath2 = ""

    //图片3
    private var mRealImagePath3 = ""

    //动态权限申请
    private val mPermissionUtil: PermissionUtils by lazy { PermissionUtils() }

    //选择照片dialog
    private val mSelectImageDialog: SelectImageDialog by lazy {
        // Built lazily once and reused for all three slots; which slot it fills depends only on
        // the mPicIndex value set just before show is called.
        SelectImageDialog.newInstance(object : SelectImageDialog.SelectImageDialogListener {
            override fun onTakePictureClick() {
                // Asks for CAMERA under request code mRequestCodeTakePhoto (0) with takePhoto as
                // the action; onRequestPermissionsResult maps the same code back to takePhoto
                // after the user grants it.
                mPermissionUtil.checkPermissions(
                    this@FeedbackActivity,
                    Manifest.permission.CAMERA,
                    mRequestCodeTakePhoto,
                    { takePhoto() }
                )
            }

            override fun onAlbumClick() {
                // Uses code mRequestCodeAlbum (1), which belongs to a separate namespace from
                // mTypeChoosePhoto and mTypeTakePhoto; those two only key activity results in
                // onActivityResult.
                mPermissionUtil.checkPermissions(
                    this@FeedbackActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    mRequestCodeAlbum,
                    { choosePictureByAlbum() }
                )
            }
        })
    }

    //反馈内容
    var mContent = ""

    //联系方式
    var mContact = ""

    //当前上传图片的index
    var mCurrentUpIndex = 1

    //图片id
    var mImageIds = arrayListOf<String>()

    override fun setHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun providerViewModel(): Class<FeedbackViewModel> {
        return FeedbackViewModel::class.java
    }

    override fun providerTitle(): Int {
        return R.string.feedback
    }

    override fun providerToolbar(): Toolbar? {
        return top_toolbar
    }

    override fun providerLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun subscribeUi() {
        super.subscribeUi()

        mViewModel?.apply {
            // Drives the sequential upload chain. Example: with slots 1 and 2 filled, mPicSize is
            // 2; id "a" arrives at index 1, so the index becomes 2 and slot 2 is uploaded; id "b"
            // arrives at index 2, which equals mPicSize, so feedback receives "a,b".
            mUpImg.observe(this@FeedbackActivity) {
                // A failed upload throws away every id collected so far and resets the index to 1,
                // so the next submit re-uploads from slot 1.
                if (it.isNullOrEmpty()) {
                    mImageIds.clear()
                    mCurrentUpIndex = 1
                    showMToast("上传图片失败")
                } else {
                    mImageIds.add(it)
                    if (mCurrentUpIndex == mPicSize) {
                        feedback(mContent, mContact, mImageIds.joinToString(","))
                    } else {
                        mCurrentUpIndex++
                        uploadPic()
                    }
                }
            }
            // On failure only the upload bookkeeping is reset; the entered text and chosen images
            // stay, so the user can submit again.
            mFeedResult.observe(this@FeedbackActivity) {
                if (it == true) {
                    showMToast("提交成功")
                    clearData()
                } else {
                    mImageIds.clear()
                    mCurrentUpIndex = 1
                }
            }
        }

    }

    /**
     * 从图库中选择图片
     */
    fun choosePictureByAlbum() {
        // The pick result comes back in onActivityResult under request code mTypeChoosePhoto.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        startActivityForResult(intent, mTypeChoosePhoto)
    }

    //清空数据
    private fun clearData() {
        // Runs after a successful submit. mPicSize goes back to 0 so the next submit recomputes
        // it, and slots 2 and 3 are hidden again because setImage revealed them.
        edt_feed_back.setText("")
        edt_contact_feedback.setText("")
        mCurrentUpIndex = 1
        mPicIndex = 1
        mRealImagePath1 = ""
        mRealImagePath2 = ""
        mRealImagePath3 = ""
        mPicSize = 0
        mImagePath = null
        mContent = ""
        mContact = ""
        mImageIds.clear()
        iv_pic_1.setImageDrawable(null)
        iv_pic_3.setImageDrawable(null)
        iv_pic_2.setImageDrawable(null)
        cst_pic_2.visibility = View.INVISIBLE
        cst_pic_3.visibility = View.INVISIBLE
    }

    /**
     * 创建图片文件
     */
    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // createTempFile inserts random characters between prefix and suffix, so two photos taken
        // in the same second still get distinct files.
        val imageFileName: String = "JPEG_" + timeStamp + "_"
        // May be null; with a null directory, createTempFile falls back to the system temp
        // directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return try {
            File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
        } catch (e: IOException) {
            // A null result makes takePhoto skip launching the camera.
            null
        }
    }

    /**
     * 设置图片
     */
    private fun setImage() {
        // Each filled slot reveals the next slot's container and makes it clickable, so slots are
        // offered in the order 1, 2, 3; slot 3 reveals nothing.
        when (mPicIndex) {
            1 -> {
                // decodeFile returns null for an unreadable file, which leaves the slot showing no
                // image.
                iv_pic_1.setImageBitmap(BitmapFactory.decodeFile(mRealImagePath1))
                cst_pic_2.isClickable = true
                cst_pic_2.visibility = View.VISIBLE
            }
            2 -> {
                iv_pic_2.setImageBitmap(BitmapFactory.decodeFile(mRealImagePath2))
                cst_pic_3.isClickable = true
                cst_pic_3.visibility = View.VISIBLE
            }
            3 -> iv_pic_3.setImageBitmap(BitmapFactory.decodeFile(mRealImagePath3))
        }
    }

    /**
     * 设置图片数据
     */
    private fun setImageData(path: String) {
        // Called with "" when the path cannot be resolved, which empties the slot chosen by
        // mPicIndex.
        when (mPicIndex) {
            1 -> {
                mRealImagePath1 = path
            }
            2 -> {
                mRealImagePath2 = path
            }
            3 -> {
                mRealImagePath3 = path
            }
        }
    }

    /**
     * 启用拍照
     */
    fun takePhoto() {
        val intent: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Create the File where the photo should go
        val photoFile: File? = createImageFile()
        // Saved before launch because, with EXTRA_OUTPUT set, the camera writes to this file and
        // onActivityResult reads the path from here.
        mImagePath = photoFile
        // Continue only if the File was successfully created
        photoFile?.also {
            val photoURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    this,
                    "cn.lanrorio.xconline.provider",
                    it
                )
            } else {
                Uri.fromFile(it)
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(intent, mTypeTakePhoto)
        }
    }

    /**
     * 上传图片
     */
    fun uploadPic() {
        // Maps mCurrentUpIndex to its slot's path; any index outside 1..3 yields "".
        val path: String = when (mCurrentUpIndex) {
            1 -> mRealImagePath1
            2 -> mRealImagePath2
            3 -> mRealImagePath3
            else -> {
                ""
            }
        }
        // The result arrives through the mUpImg observer in subscribeUi, which advances
        // mCurrentUpIndex and calls this method again.
        mViewModel?.uploadImg(path, false)
    }

    override fun initWidget() {
        super.initWidget()
        // One listener serves the three image slots and the submit button.
        val onClick = View.OnClickListener {
            when (it) {
                cst_pic_1 -> {
                    mPicIndex = 1
                    mSelectImageDialog.show(supportFragmentManager, "select_picture")
                }
                cst_pic_2 -> {
                    mPicIndex = 2
                    mSelectImageDialog.show(supportFragmentManager, "select_picture")
                }
                cst_pic_3 -> {
                    mPicIndex = 3
                    mSelectImageDialog.show(supportFragmentManager, "select_picture")
                }
                btn_submit_feedback -> {
                    //获取输入内容
                    mContent = edt_feed_back.text.trim().toString()
                    if (mContent.isEmpty()) {
                        showMToast("请输入反馈内容")
                        return@OnClickListener
                    }
                    //获取联系方式
                    mContact = edt_contact_feedback.text.trim().toString()
                    if (mContact.isEmpty()) {
                        showMToast("请输入联系方式")
                        return@OnClickListener
                    }
                    //上传图片
                    when {
                        // Slots are checked from 3 down, so mPicSize becomes the highest filled
                        // slot; if no slot is filled, mPicSize keeps its previous value.
                        mRealImagePath3.isNotEmpty() -> mPicSize = 3
                        mRealImagePath2.isNotEmpty() -> mPicSize = 2
                        mRealImagePath1.isNotEmpty() -> mPicSize = 1
                    }

                    // Requires at least one image, with slot 1 filled, and slot 2 filled whenever
                    // slot 3 is. For example, slots 1 and 3 filled gives mPicSize 3 with slot 2
                    // empty, and that case is rejected.
                    if (mPicSize == 0 || mRealImagePath1.isEmpty() || (mPicSize == 3 && mRealImagePath2.isEmpty())) {
                        showMToast("请选择图片")
                        return@OnClickListener
                    }
                    // Shows the loading dialog, then starts the chain at mCurrentUpIndex, which is
                    // 1 after any reset.
                    mViewModel?.setDialogShow(true)
                    uploadPic()
                }
            }
        }
        setOnClickListener(cst_pic_1, cst_pic_2, cst_pic_3, btn_submit_feedback, listener = onClick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var uri: Uri?
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the slot keeps any image it had before.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                mTypeChoosePhoto -> {
                    //相册选取图片
                    if (data != null) {
                        uri = data.data
                        if (uri != null) {
                            val realPath = getRealPathFromURI(uri)
                            "图片real路径:$realPath".logI("RealNameActivity-相册")
                            // A path that cannot be resolved clears this slot and shows an error,
                            // without changing slot visibility.
                            if (realPath == null || realPath.isEmpty()) {
                                setImageData("")
                                showMToast(R.string.get_image_path_error)
                            } else {
                                //数据设置
                                setImageData(realPath)
                                //控件设置
                                setImage()
                            }
                        }
                    }
                }
                // The camera result Intent is not read; the path comes from mImagePath, which
                // takePhoto saved.
                mTypeTakePhoto -> {
                    if (mImagePath != null) {
                        "图片real路径:${mImagePath!!.absolutePath}".logI("RealNameActivity-拍照")
                        val realPath = mImagePath!!.absolutePath
                        if (realPath.isEmpty()) {
                            setImageData("")
                            showMToast(R.string.get_image_path_error)
                        } else {
                            //数据设置
                            setImageData(realPath)
                            //控件设置
                            setImage()
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When the permission is granted, the action matching the request code runs again;
        // otherwise the trailing lambda calls goPermissionSetting.
        mPermissionUtil.onPermissionResult(
            this,
            permissions,
            results = grantResults,
            onSuccess = {
                when (requestCode) {
                    mRequestCodeTakePhoto -> {
                        takePhoto()
                    }
                    mRequestCodeAlbum -> {
                        choosePictureByAlbum()
                    }
                }
            }
        ) {
            goPermissionSetting()
        }
    }
}
