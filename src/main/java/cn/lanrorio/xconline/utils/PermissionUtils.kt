/*
 * Runs a two-step runtime permission flow for a single permission. checkPermissions, for an
 * Activity or a Fragment, calls onGranted at once if the permission is already held. Otherwise it
 * shows a DialogPermissionHint whose positive button starts the system request. The caller passes
 * the system result to onPermissionResult, which uses SpHelper to remember permissions denied
 * without a rationale, so a repeat of such a denial leads to onShowReason.
 */
package cn.lanrorio.xconline.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.widget.DialogPermissionHint

class PermissionUtils {
    fun checkPermissions(
        activity: Activity,
        permission: String,
        requestCode: Int,
        onGranted: () -> Unit,
        onCancel: (() -> Unit)? = null
    ) {

        // This list holds at most the one permission passed in.
        val requestPermissions: ArrayList<String> = arrayListOf()
        if (ContextCompat.checkSelfPermission(
                activity,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions.add(permission)
        }
        if (requestPermissions.isEmpty()) {
            onGranted.invoke()
        } else {
            DialogPermissionHint(activity)
                .apply {
                    setPermissionType(permission)
                    // The hint dialog is dismissed before the system prompt opens. The result
                    // comes back to the activity's onRequestPermissionsResult with the given
                    // requestCode.
                    setPositiveButton {
                        dismiss()
                        ActivityCompat.requestPermissions(
                            activity,
                            requestPermissions.toTypedArray(),
                            requestCode
                        )
                    }
                }
                .show()
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun onPermissionResult(
        activity: Activity?,
        permissions: Array<out String>,
        results: IntArray,
        onSuccess: () -> Unit,
        onFailure: ((ArrayList<String>) -> Unit)? = null,
        onShowReason: (() -> Unit)? = null
    ) {

        val failedPermissions: ArrayList<String> = arrayListOf()
        var showReason = false

        // The results and permissions arrays are paired by index.
        results.forEachIndexed { index, result ->
            if (result == PackageManager.PERMISSION_DENIED) {
                val failedPermission = permissions[index]
                failedPermissions.add(failedPermission)
                // This branch is also taken when activity is null. The first denial without a
                // rationale is only recorded in SpHelper, and a later one sets showReason. Denials
                // that can still show a rationale only reach onFailure.
                if (activity?.shouldShowRequestPermissionRationale(failedPermission) != true) {
                    // 被永久拒绝了，不再弹出系统权限框
                    if (SpHelper.instance.getPermission(failedPermission)) {
                        showReason = true
                    } else {
                        SpHelper.instance.savePermission(failedPermission)
                    }
                }
            }
        }
        // showReason takes priority. If any permission hit the repeat case, only onShowReason
        // runs, even when other permissions failed too. For example, if A and B are both denied
        // and A was already recorded, onFailure is skipped.
        if (showReason) {
            onShowReason?.invoke()
        } else if (failedPermissions.isEmpty()) {
            onSuccess.invoke()
        } else {
            onFailure?.invoke(failedPermissions)
        }
    }

    /**
     * 检测fragment 权限
     */
    fun checkPermissions(
        fragment: Fragment,
        permission: String,
        requestCode: Int,
        onGranted: () -> Unit,
        onCancel: (() -> Unit)? = null
    ) {
        // If the fragment has no activity, nothing happens and no callback runs.
        fragment.activity?.let {
            val requestPermissions: ArrayList<String> = arrayListOf()
            if (ContextCompat.checkSelfPermission(
                    it,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions.add(permission)
            }
            if (requestPermissions.isEmpty()) {
                onGranted.invoke()
            } else {
                DialogPermissionHint(it)
                    .apply {
                        setPermissionType(permission)
                        setPositiveButton {
                            dismiss()
                            // The result goes to the fragment's own onRequestPermissionsResult,
                            // not the activity's.
                            fragment.requestPermissions(
                                requestPermissions.toTypedArray(),
                                requestCode
                            )
                        }
                    }
                    .show()
            }
        }

    }

}
