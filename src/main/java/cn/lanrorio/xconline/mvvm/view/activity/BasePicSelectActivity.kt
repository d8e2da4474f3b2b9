/*
 * Lets a subclass get a local file path for an image, taken from the gallery or the camera, or for
 * a Word document, and passes it to onGetPhotoImagePath or onGetFilePath. Each action first goes
 * through mPermissionUtil.checkPermissions with its own permission request code.
 * onRequestPermissionsResult maps that code back to the action so it can run again after the
 * permission prompt. The action starts a system intent with a separate activity request code, and
 * onActivityResult turns the returned Uri into a path, or, for the camera, uses the file created
 * beforehand. mImagePath links takePhoto to the camera result, so that file must exist before the
 * camera opens.
 */
package cn.lanrorio.xconline.mvvm.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getRealPathFromURI
import cn.lanrorio.xconline.extentions.logI
import cn.lanrorio.xconline.mvvm.viewmodel.BaseViewModel
import cn.lanrorio.xconline.utils.FileUtils
import cn.lanrorio.xconline.utils.PermissionUtils
import cn.lanrorio.xconline.widget.SelectImageDialog

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 实名认证图片选择基类
 */
abstract class BasePicSelectActivity<V : BaseViewModel> : BaseActivity<V>() {

    /**
     * 权限请求码
     */
    private val mRequestCodeAlbum = 1
    /**
     * The permission request codes are 1 for album, 0 for camera and 2 for file. They must differ,
     * because onRequestPermissionsResult picks the action by this value alone.
     */
    private var mRequestCodeTakePhoto = 0
    private val mRequestFile = 2

    /**
     * These activity request codes go to startActivityForResult, and onActivityResult branches on
     * them. They belong to a separate channel from the permission codes, so mTypeChoosePhoto can
     * equal mRequestCodeAlbum.
     */
    private val mTypeChoosePhoto = 1
    private val mTypeTakePhoto = 2
    private val mTypeFile = 3

    /**
     * The temporary file the camera writes into; takePhoto sets it and the capture result branch
     * reads it.
     */
    private var mImagePath: File? = null
    /**
     * Both stored paths are reset to an empty string when resolution fails.
     */
    private var mRealImagePath = ""// 图片的实际路径
    private var mFilePath: String? = null// 文件的实际路径

    /**
     * Created on first use and shared by all three actions and the permission callback.
     */
    val mPermissionUtil by lazy {
        PermissionUtils()
    }

    override fun providerLayoutId(): Int {
        return R.layout.view_empty
    }


    /**
     * 选择图片(拍照，相册)
     */
    val mSelectImageDialog: SelectImageDialog by lazy {
        // Built once on first access. Each button asks for the permission it needs, and the
        // callback passed to checkPermissions starts the action directly.
        SelectImageDialog.newInstance(object : SelectImageDialog.SelectImageDialogListener {

            override fun onAlbumClick() {
                mPermissionUtil.checkPermissions(this@BasePicSelectActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, mRequestCodeAlbum, {
                    choosePictureByAlbum()
                })
            }

            override fun onTakePictureClick() {
                mPermissionUtil.checkPermissions(this@BasePicSelectActivity, Manifest.permission.CAMERA, mRequestCodeTakePhoto, {
                    takePhoto()
                })
            }

        })
    }

    /**
     * 从相册获取照片
     */
    private fun choosePictureByAlbum() {
        // From Android 10 (Q) the openable content picker is used and its Uri is resolved by
        // FileUtils.uriToFileApiQ. Older versions pick from the MediaStore image table and resolve
        // with getRealPathFromURI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent().apply {
                action = Intent.ACTION_GET_CONTENT
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
                startActivityForResult(this, mTypeChoosePhoto)
            }
        } else {
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, mTypeChoosePhoto)
        }
    }


    /**
     * 拍照
     */
    private fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        mImagePath = createImageFile()
        // If the temporary file could not be created, no intent is launched.
        mImagePath?.apply {
            // From Android 7 (N) a file Uri cannot be passed to another app, so FileProvider
            // supplies a content Uri. The authority string must match the provider declared for
            // this app.
            val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this@BasePicSelectActivity, "cn.lanrorio.xconline.provider", this)
            } else {
                Uri.fromFile(mImagePath)
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            startActivityForResult(intent, mTypeTakePhoto)
        }
    }

    /**
     * 创建文件，供拍照使用
     * @return File
     */
    private fun createImageFile(): File? {
        // The name prefix carries a yyyyMMdd_HHmmss timestamp, and createTempFile adds a random
        // suffix, so two shots in the same second still get distinct files.
        val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val timeStamp = format.format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var imageFile: File? = null
        try {
            // The file goes in the app-specific external Pictures folder. An IOException leaves
            // imageFile null, and the return in finally hands that null to takePhoto.
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
        } catch (exception: IOException) {
        } finally {
            return imageFile
        }
    }


    /**
     * 获取文件路径
     */
    fun getFileUri() {
        mPermissionUtil.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, mRequestFile, {
            Intent().apply {
                action = Intent.ACTION_GET_CONTENT
                type = "*/*"
                // 只展示doc的所有文件，如果加上对这种形式文件的mimetype，就表示只展示这种类型，像.txt/.mp4等等
                val mimetypes = arrayOf("application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(this, mTypeFile)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the stored paths keep their previous values.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                mTypeChoosePhoto -> {
                    data?.apply {
                        // A null returned Uri ends this branch silently, with no toast.
                        this.data?.let {
                            val realPath: String? = run {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    FileUtils.uriToFileApiQ(this@BasePicSelectActivity, it)
                                } else {
                                    this@BasePicSelectActivity.getRealPathFromURI(it)
                                }
                            }
                            "图片real路径:$realPath".logI("RealNameActivity-相册")
                            // A null or empty path clears mRealImagePath and shows an error
                            // instead of calling the subclass.
                            if (realPath.isNullOrEmpty()) {
                                mRealImagePath = ""
                                showMToast(R.string.get_image_path_error)
                            } else {
                                mRealImagePath = realPath
                                onGetPhotoImagePath(mRealImagePath)
                            }
                        }

                    }
                }
                mTypeTakePhoto -> {
                    // The camera result carries no Uri to read. The photo is in the file handed
                    // over through EXTRA_OUTPUT, so its absolute path is used.
                    mImagePath?.apply {
                        "图片real路径:$absolutePath".logI("RealNameActivity-拍照")
                        val realPath = absolutePath
                        if (realPath.isNullOrEmpty()) {
                            mRealImagePath = ""
                            showMToast(R.string.get_image_path_error)
                        } else {
                            mRealImagePath = realPath
                            onGetPhotoImagePath(mRealImagePath)

                        }
                    }
                }
                mTypeFile -> {
                    data?.apply {
                        this.data?.let { result ->
                            val filePath: String = run {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    FileUtils.uriToFileApiQ(this@BasePicSelectActivity, result)
                                } else {
                                    FileUtils.getFileAbsolutePath(this@BasePicSelectActivity, result)
                                }
                            }
                            "文件real路径:$filePath".logI("RealNameActivity-文件")
                            // An empty path shows the file error toast and onGetFilePath is not
                            // called.
                            if (filePath.isEmpty()) {
                                mFilePath = ""
                                showMToast(R.string.get_file_path_error)
                            } else {
                                mFilePath = filePath
                                // mFilePath was just set to a non-empty value, so the !! cannot
                                // throw here.
                                onGetFilePath(mFilePath!!)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 权限回调
     * @param requestCode Int
     * @param permissions Array<out String>
     * @param grantResults IntArray
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The first lambda runs the action whose request code came back. The trailing lambda calls
        // goPermissionSetting.
        mPermissionUtil.onPermissionResult(this, permissions, grantResults, {
            when (requestCode) {
                mRequestCodeTakePhoto -> {
                    takePhoto()
                }
                mRequestCodeAlbum -> {
                    choosePictureByAlbum()
                }
                mRequestFile -> {
                    getFileUri()
                }
            }
        }) {
            goPermissionSetting()
        }
    }

    /**
     * 文件路径回调
     * @param FilePath String
     */
    abstract fun onGetFilePath(FilePath: String)

    /**
     * 照片路径回调
     * @param imagePath String 照片路径
     */
    abstract fun onGetPhotoImagePath(imagePath: String)

}
