/*
 * Adds helpers, mostly extensions on Activity or Context, for notification checks, clipboard
 * copying, color and screen-size lookups, AlertDialog building, launching activities and tuning
 * the window's brightness. The functions keep no state of their own and do not call each other, so
 * they can be used in any order. getColor and getScreenSize are top-level and read resources and
 * services through App.instance, so they work outside any Activity. The three createNormalDialog
 * overloads differ in how they treat missing text and listeners.
 */
package cn.lanrorio.xconline.extentions

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import cn.lanrorio.xconline.app.App

/**
 * Activity的扩展方法
 *
 */

/**
 * 是否打开通知权限
 */
fun Activity.checkNotificationPermission(): Boolean {
    return NotificationManagerCompat.from(this).areNotificationsEnabled()
}

/**
 * 复制
 */
fun Activity?.copy(content: String) {
    // A null receiver makes the safe cast yield null, so the copy silently does nothing.
    val clipboard = this?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    // The content is trimmed before it is stored, so leading and trailing whitespace never reaches
    // the clipboard.
    clipboard?.text = content.trim()
}

fun Activity.getMColor(@ColorRes c: Int): Int {
    return ContextCompat.getColor(this, c)
}



fun getColor(colorResId: Int): Int {
    return ContextCompat.getColor(App.instance, colorResId)
}

/**
 * 获取屏幕尺寸
 */
fun getScreenSize(): DisplayMetrics {
    val windowManager =
        App.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    // getMetrics fills the passed DisplayMetrics in place.
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    "屏幕高度:${displayMetrics.heightPixels}    宽度:${displayMetrics.widthPixels}  屏幕密度：${displayMetrics.density}".logI()
    return displayMetrics
}

fun Activity.createNormalDialog(
    title: CharSequence,
    message: CharSequence,
    positiveText: CharSequence = this.getString(android.R.string.ok),
    positiveListener: DialogInterface.OnClickListener,
    negativeText: CharSequence = this.getString(android.R.string.cancel),
    negativeListener: DialogInterface.OnClickListener,
    isCanceledOnTouchOutside: Boolean
): AlertDialog {
    return AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText, positiveListener)
        .setNegativeButton(negativeText, negativeListener)
        .create().apply {
            setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        }
}

const val TOAST_GRAVITY = Gravity.CENTER

/**
 * Activity中Start方法的扩展函数
 */
fun <T> Activity.startActivity(cls: Class<T>) {
    val intent = Intent(this, cls)
    startActivity(intent)
}

fun <T> Activity.startActivityWithBundle(cls: Class<T>, b: Bundle?) {
    val intent = Intent(this, cls)
    if (b != null) intent.putExtras(b)
    startActivity(intent)
}

fun <T> Activity.startActivityForResult(cls: Class<T>, requestCode: Int) {
    val intent = Intent(this, cls)
    startActivityForResult(intent, requestCode)
}

fun <T> Context.startActivityWithBundle(cls: Class<T>, b: Bundle?) {
    val intent = Intent(this, cls)
    if (b != null) intent.putExtras(b)
    startActivity(intent)
}

fun <T> Activity.startActivityFinish(cls: Class<T>) {
    startActivity(Intent(this, cls))
    // finish runs after the launch, so the calling Activity leaves the back stack and Back does
    // not return to it.
    finish()
}

fun <T> Activity.startActivityWithBundleForResult(
    cls: Class<T>,
    b: Bundle?,
    requestCode: Int
) {
    val intent = Intent(this, cls)
    if (b != null) intent.putExtras(b)
    startActivityForResult(intent, requestCode)
}

fun Activity.statueBarHeight(): Int {
    val resources = applicationContext.resources
    // getIdentifier returns 0 when the platform defines no such dimen, hence the positive check
    // before reading its size; in that case 0 is returned.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return (resourceId > 0).thenWithReturn {
        applicationContext.resources.getDimensionPixelSize(resourceId)
    }.elseWithReturn { 0 }
}

@SuppressLint("ResourceType")
fun Context?.createNormalDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positiveText: Int = android.R.string.ok,
    positiveListener: DialogInterface.OnClickListener? = null,
    @StringRes negativeText: Int = android.R.string.cancel,
    negativeListener: DialogInterface.OnClickListener? = null,
    isCanceledOnTouchOutside: Boolean,
    isCancelable: Boolean
): AlertDialog {
    // A null receiver is rejected with NullPointerException rather than returning no dialog.
    if (this == null) throw NullPointerException()
    val builder = AlertDialog.Builder(this)
    // Ids of 0 or less are treated as absent, so no title or message is set.
    if (title > 0) builder.setTitle(title)
    if (message > 0) builder.setMessage(message)
    // A button is added only when both its text id is positive and its listener is non-null, so
    // with the default null listeners the dialog has no buttons.
    if (positiveText > 0 && positiveListener != null) builder.setPositiveButton(positiveText, positiveListener)
    if (negativeText > 0 && negativeListener != null) builder.setNegativeButton(negativeText, negativeListener)
    return builder.create().apply {
        setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        setCancelable(isCancelable)
    }
}

fun Activity?.createNormalDialog(
    title: String,
    message: String,
    positiveText: String,
    positiveListener: DialogInterface.OnClickListener? = null,
    negativeText: String?,
    negativeListener: DialogInterface.OnClickListener? = null,
    isCanceledOnTouchOutside: Boolean,
    isCancelable: Boolean
): Dialog {
    // A null receiver is rejected with NullPointerException.
    if (this == null) throw NullPointerException()
    val builder = AlertDialog.Builder(this)
    if (title.isNotEmpty()) builder.setTitle(title)
    if (message.isNotEmpty()) builder.setMessage(message)
    // The negative button is skipped for null or empty text; the positive button below is always
    // added, even with empty text or a null listener.
    if (!negativeText.isNullOrEmpty()) builder.setNegativeButton(negativeText, negativeListener)
    builder.setPositiveButton(positiveText, positiveListener)
    // Both cancel flags are applied to the created dialog, after the builder has finished.
    return builder.create().apply {
        setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        setCancelable(isCancelable)
    }
}

fun Activity.goAppNoticeSetting() {
    val intent = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
            }
        }
        else -> {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // FLAG_ACTIVITY_NEW_TASK is added only in this pre-O branch.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", packageName, null)
            }
        }
    }
    startActivity(intent)
}
fun Activity.setScreenBrightness(isMax: Boolean, isKeepOn: Boolean=true) {
    // 1.0f forces full brightness; -1.0f drops the override so the window follows the system
    // brightness setting.
    val brightness = if (isMax) 1.0f else -1.0f//修改这里控制屏幕亮度
    val lp: WindowManager.LayoutParams = window.attributes
    lp.screenBrightness = brightness
    // The attributes are written back because changing the fetched LayoutParams alone does not
    // update the window.
    window.attributes = lp
    // The screen is kept on only when brightness is also maxed; any other combination clears the
    // flag, e.g. (true, false) gives full brightness but allows sleep.
    if (isKeepOn && isMax) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//防止休眠变暗
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

}
