/*
 * Builds a scrolling, bordered white list in code. setContent rebuilds every row from the given
 * list, so it can be called again to refresh, and each row's click closes the dialog before
 * passing that row's entry to onSelect. A touch outside also closes it, without calling onSelect.
 */
package cn.lanrorio.xconline.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.NickNameData
import cn.lanrorio.xconline.extentions.dpToPx
import cn.lanrorio.xconline.extentions.getColor

/**
 * The user's nicknames as a drop-down list, the default one in red; a tap closes it and hands the
 * chosen nickname to onSelect.
 */
class MyNickNameDialog(context: Context, private val onSelect: (NickNameData) -> Unit = {}) :
    Dialog(context, R.style.Theme_Light_NoTitle_Dialog) {

    private val mList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        setCanceledOnTouchOutside(true)
        setContentView(ScrollView(context).apply {
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke(1, getColor(R.color.color_E6E6E6))
                cornerRadius = 4.dpToPx().toFloat()
            }
            addView(mList)
        })
    }

    fun setContent(list: List<NickNameData>) {
        // Rows from an earlier call are dropped first, so a second call does not add duplicates.
        mList.removeAllViews()
        list.forEach { nick ->
            mList.addView(TextView(context).apply {
                text = nick.unick
                textSize = 14f
                gravity = Gravity.CENTER
                setPadding(0, 10.dpToPx(), 0, 10.dpToPx())
                // Only an is_default of exactly 1 marks the default; any other value gets the
                // plain color.
                setTextColor(getColor(if (nick.is_default == 1) R.color.color_FF5353 else R.color.color_1A1A1A))
                setOnClickListener {
                    dismiss()
                    onSelect(nick)
                }
            }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }
}
