/*
 * Adds a fixed title and button text to ConfirmDialog. setPermissionType picks the message from
 * the permission name and redraws it, and setPositiveButton replaces what confirm runs.
 */
package cn.lanrorio.xconline.widget

import android.Manifest
import android.content.Context

/** Says why a permission is wanted before the system asks for it. */
class DialogPermissionHint(context: Context) : ConfirmDialog(context) {
    init {
        mTitle = "权限申请"
        mEnsureText = "去授权"
    }

    fun setPermissionType(permission: String) {
        mContent = when (permission) {
            Manifest.permission.CAMERA -> "需要相机权限，用于拍摄照片并上传"
            // Read and write storage share one message; any other permission gets a generic one.
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE ->
                "需要存储权限，用于选择相册图片、文件及保存图片"
            else -> "该功能需要您授予相应权限"
        }
        refresh()
    }

    fun setPositiveButton(action: () -> Unit) {
        mOnEnsure = action
    }
}
