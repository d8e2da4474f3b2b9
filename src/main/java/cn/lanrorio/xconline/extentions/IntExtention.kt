/*
 * Integer helpers that round to whole minutes, pad to two digits and convert dp, px and sp with
 * the app's display density.
 */
package cn.lanrorio.xconline.extentions

import android.content.Context
import android.widget.TableLayout
import cn.lanrorio.xconline.app.App

/**
 * Int  Int 转化时分
 */
fun Int.toMinute(): Int {
    // Rounds half up, so 89 gives 1 and 90 gives 2.
    return (this / 60) + (if ((this % 60) >= 30) 1 else 0)
}

/**
 * Int  不足两位时补 0
 */
fun Int.toMinuteTime(): String {
    return if (this > 9) {
        "$this"
    } else {
        "0$this"
    }
}

fun Int.dpToPx(): Int {
    val validValue = intArrayOf(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT)
    // The layout constants MATCH_PARENT and WRAP_CONTENT pass through unchanged; other values are
    // scaled and truncated.
    return if (this in validValue) {
        this
    } else {
        val scale = App.instance.resources.displayMetrics.density
        (this * scale).toInt()
    }
}

fun Int.px2dp(): Int {
    val scale = App.instance.resources.displayMetrics.density
    // Adding 0.5 rounds to the nearest dp.
    return (this / scale + 0.5f).toInt()
}

/**
 * sp 转 px
 */
fun Int.sp2px(ctx: Context): Int {
    val scale = ctx.applicationContext.resources.displayMetrics.scaledDensity
    return (this * scale + 0.5f).toInt()
}
