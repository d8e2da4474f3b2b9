/*
 * Top-level helpers used across the app: building JSON request bodies for OkHttp, deriving and
 * caching a device id, turning dates and timestamps into text, masking and checking phone numbers
 * and passwords, MD5 and Base64 encoding, and loading formatted resource strings through
 * App.instance. The only shared state is the device id held in AppConfig.mDeId and SpHelper, which
 * getDeviceUUID reads and fills. The date helpers chain: String?.formatDate(format) parses the
 * text to a Long and hands it to Long?.formatDate(format), which Long?.formatDate() calls with a
 * fixed pattern. Several helpers return an empty string for null or empty input instead of
 * throwing.
 */
package cn.lanrorio.xconline.extentions

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Base64
import androidx.annotation.StringRes
import cn.lanrorio.xconline.app.App
import cn.lanrorio.xconline.app.AppConfig
import cn.lanrorio.xconline.app.SpHelper
import cn.lanrorio.xconline.app.UserManager
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import java.util.UUID
import java.util.regex.Pattern

/** 转为 json 请求体, token 为 true 时附加公共参数 */
fun HashMap<String, in Any>.toRequestBody(needToken: Boolean = false): RequestBody {
    // The map is changed in place, so the caller's own map also gains these four keys; nonce is
    // the current time in milliseconds.
    if(needToken){
        put("token", UserManager.instance.appToken)
        put("appversion", "1.2.5")
        put("nonce", System.currentTimeMillis())
        put("client", "Android")
    }
    // Serialised only after the extra keys are added, so they end up in the body.
    val json = Gson().toJson(this)

    return RequestBody.create(MediaType.parse("application/json"), json)
}

/** 获得设备唯一标识, 优先使用缓存 */
fun getDeviceUUID(): String {
    // Lookup order is memory, then SpHelper storage, then generation; each later step writes back
    // to the earlier stores, so the hash is built only while both are empty.
    var deviceId = AppConfig.mDeId
    if (deviceId.isNullOrEmpty()) {
        deviceId = SpHelper.instance.getDeviceId()
        if (deviceId.isNullOrEmpty()) {
            // 根据设备硬件信息生成
            val dev = StringBuilder()
                    .append(Build.BOARD)
                    .append(Build.BRAND)
                    .append(Build.CPU_ABI)
                    .append(Build.MANUFACTURER)
                    .append(Build.MODEL)
                    .append(Build.TAGS)
                    .append(Build.TYPE)
                    .append(Build.USER)
                    .toString()
            // The 32-bit hash fills the high half of the UUID as-is and the low half shifted left
            // by 32, so the same build fields always give the same id.
            val hash = dev.hashCode().toLong()
            deviceId = UUID(hash, hash shl 32).toString()
            SpHelper.instance.saveDeviceId(deviceId)
        }
        AppConfig.mDeId = deviceId
    }
    return deviceId
}

/** 获得 uri 的文件路径 */
fun Activity.getRealPathFromURI(contentURI: Uri): String? {
    // Only the DATA column is asked for; with no cursor, no row or no such column the uri's own
    // path is used, which can be null.
    val cursor = contentResolver.query(contentURI, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
    val result: String? = if (null == cursor) {
        contentURI.path
    } else {
        val hasRow = cursor.moveToFirst()
        val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
        if (hasRow && columnIndex >= 0) {
            cursor.getString(columnIndex)
        } else {
            contentURI.path
        }.apply {
            // Closed after the value is chosen, on both branches.
            cursor.close()
        }
    }

    return result
}

/**获得24格式的日期*/
fun getYMDHMS(): String {
    // Returns the pattern text itself, for passing as the format argument of the formatDate
    // helpers.
    return "yyyy年MM月dd日 HH:mm:ss"
}

fun getYMD(): String {
    return "yyyy年MM月dd日"
}

// 是否包含 emoji
fun String.containEmoji(): Boolean {
    // find succeeds if any single character or surrogate pair anywhere in the string falls in one
    // of these ranges; the whole string need not match.
    val pattern = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\uE000-\uF8FF]"
    return (Pattern.compile(pattern, Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE).matcher(this)).find()
}

// 按原格式解析后转为目标格式
@Throws(ParseException::class)
fun String?.formatDate(srcFormat: String, destFormat: String): String {
    // Unlike the one-argument overload, text that doesn't fit srcFormat throws ParseException to
    // the caller.
    if (this.isNullOrEmpty()) {
        return ""
    }
    val date = SimpleDateFormat(srcFormat, Locale.getDefault()).parse(this)
    return SimpleDateFormat(destFormat, Locale.getDefault()).format(date)
}

// 通用处理日期的方法
fun String?.formatDate(format: String): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    var dateTime = ""
    try {
        // The text must be a numeric timestamp; a failed toLong is swallowed and "" is returned.
        dateTime = this.toLong().formatDate(format)
    } catch (e: Exception) {
    }
    return dateTime
}

//秒数转时分秒00:00:00
fun Long?.second2Time(): String {
    if (this == null || this < 0) {
        return "00:00:00"
    }
    // Example: 3725 gives hour 1, minute 2, s 5, so the result is "01:02:05".
    val hour = this / 3600L
    val hourRest = this % 3600L
    val minute = hourRest / 60L
    val s = this % 60

    var h = "00:"
    var m = "00:"
    var ss = if (s < 10) "0$s" else "$s"
    if (hour > 0) {
        h = if (hour < 10) "0$hour:" else "$hour:"
    }
    if (minute > 0) {
        m = if (minute < 10) "0$minute:" else "$minute:"
    }
    return "$h$m$ss"
}

fun Long?.formatDate(): String {
    return formatDate("yyyy-MM-dd HH:mm:ss")
}

//时间转换
fun Long?.formatDate(format: String): String {
    if (this == null || this == 0L) {
        return ""
    }
    var result = ""
    //使用try来避免用户传递的格式不正确,用长度判断也不行,因为时间戳有10为的和13位的
    try {
        var date = this
        // Values below 10^12 count as seconds and are scaled to milliseconds, so a 10-digit
        // 1600000000 becomes 1600000000000, while 13-digit values are used as they are.
        if (this < 1000000000000) {
            date *= 1000
        }
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        // SimpleDateFormat takes a Number as milliseconds; a bad pattern throws at construction
        // and leaves "".
        result = sdf.format(date)//单位是毫秒
    } catch (e: Exception) {
    }

    return result
}

fun String?.getValueWithDefault(resId: Int): String {
    // getStringAny with a single Int resolves to the Float overload, so the resource is formatted
    // with 0 as its argument.
    return if (this.isNullOrEmpty()) getStringAny(resId) else this
}

/** 获得可以显示的手机号 */
fun String?.hidePhoneDetail(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    // Only exactly 11 characters are masked: "13812345678" becomes "138****5678".
    if (this.length != 11) {
        return this
    }

    return "${this.substring(0, 3)}****${this.substring(7)}"

}

/** 产生固定长度的字符串 */
fun getRandomString(length: Int): String {
    val str = "abcdefghijklmnopqrstuvwxyz0123456789"
    val random = Random()
    val sb = StringBuffer()
    for (i in 0 until length) {
        // Draws from 36 lowercase letters and digits; a length of 0 or less gives "".
        sb.append(str[random.nextInt(str.length)])
    }
    return sb.toString()
}

/**
 * Empty body: the receiver and tag are ignored, so calls produce no output.
 */
inline fun <reified T> T.logI(tag: String = "xconline") {
    // 不输出日志
}

inline fun <reified T> T.logE(tag: String = "xconline") {
    // 不输出日志
}



/** 设置指定( 起始, 结束) 文字的颜色 */
fun String?.getSpannableColorString(color: Int, start: Int, end: Int): SpannableString {

    val spable = SpannableString(this)
    val span = ForegroundColorSpan(color)
    // start and end must lie inside the text with start not after end, or setSpan throws.
    spable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    return spable
}

fun getStringWithStringDefault(@StringRes strId: Int, args: String = ""): String {
    return App.instance.getString(strId, args)
}

fun getStringAny(@StringRes strId: Int, args: Int): String {
    return App.instance.getString(strId, args)
}

fun getStringAny(@StringRes strId: Int, args: Float = 0F): String {
    return App.instance.getString(strId, args)
}

fun getStringAnyDouble(@StringRes strId: Int, args: Double = 0.0): String {
    return App.instance.getString(strId, args)
}

/** 转换为 Base64 字符串 */
fun ByteArray.transformToBase64(): String? {
    return try {
        // NO_WRAP keeps line breaks out of the output.
        Base64.encodeToString(this, Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }
}

/** 获得 md5 */
fun String?.getMessageDigest(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    return try {
        val mdTemp = MessageDigest.getInstance("MD5")
        mdTemp.update(this.toByteArray())
        val md = mdTemp.digest()
        // Two hex characters per byte, so the 16-byte MD5 digest becomes 32 lowercase hex
        // characters.
        val j = md.size * 2
        val str = CharArray(j)
        var k = 0
        for (byte0 in md) {
            // Unsigned shift and the 0xf mask take the high nibble first, so negative bytes still
            // map to 0-f.
            str[k++] = hexDigits[byte0.toInt() ushr 4 and 0xf]
            str[k++] = hexDigits[byte0.toInt() and 0xf]
        }
        String(str)
    } catch (e: Exception) {
        ""
    }
}

/** 验证手机号 */
fun String?.verifyPhoneNum(): Boolean {
    return if (this.isNullOrEmpty()) {
        false
    } else {
        // Eleven digits, a leading 1 and a second digit from 3 to 9: "13812345678" passes,
        // "12812345678" fails.
        val mobileRegEx = "^1([3456789])\\d{9}$"
        Pattern.compile(mobileRegEx).matcher(this).matches()
    }
}
/** 密码验证的字符串处理 * */
fun String.verifyIsNumOrLetter(): Boolean {
    // The lookaheads reject all-digit and all-letter input, so 8 to 16 ASCII letters or digits
    // must mix both: "abc12345" passes, "abcdefgh" fails.
    val regexStr = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{8,16}\$"
    return Pattern.compile(regexStr).matcher(this).matches()
}
fun String.verifyPassword(): Boolean {//密码中应该包含一个数字，一个大写字母，一个小写字母，长度为8-16 位
    // Any characters are allowed, symbols included, but one digit, one uppercase and one lowercase
    // letter are required: "Abcdefg1" passes.
    val regexStr = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[a-z])(.{8,16})\$"
    return Pattern.compile(regexStr).matcher(this).matches()
}
/** 提取 字符串 中的数字 */
fun String?.getNumber(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    val regEx = "[^\\d]"
    // Deletes every non-digit character: "a1b2-3" becomes "123".
    val result = Pattern.compile(regEx).matcher(this).replaceAll("")
    return result
}
