/*
 * Builds its content in code rather than from a layout: one centered white label on a rounded dark
 * background, so it needs no resource besides its theme.
 */
package cn.lanrorio.xconline.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.dpToPx

/** A short notice that the reminder setting was saved; the caller closes it. */
class ChangeMsgStatusDialog(context: Context) : Dialog(context, R.style.Theme_Light_NoTitle_Dialog) {
    init {
        setContentView(TextView(context).apply {
            text = "设置成功"
            textSize = 15f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            val padding = 16.dpToPx()
            // Horizontal padding is twice the vertical, 32 dp by 16 dp, for a wide, short box.
            setPadding(padding * 2, padding, padding * 2, padding)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#B3000000"))
                cornerRadius = 8.dpToPx().toFloat()
            }
        })
    }
}
