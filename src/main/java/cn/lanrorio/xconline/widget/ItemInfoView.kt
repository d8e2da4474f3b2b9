package cn.lanrorio.xconline.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.dpToPx
import cn.lanrorio.xconline.extentions.getColor

/**
 * A row whose title comes from its children in the layout, with a value at the right end. A
 * clickable row also shows an arrow after the value.
 */
class ItemInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val mValue = TextView(context).apply {
        textSize = 14f
        setTextColor(getColor(R.color.color_888888))
    }

    private val mArrow = TextView(context).apply {
        text = "›"
        textSize = 20f
        setPadding(6.dpToPx(), 0, 0, 0)
        setTextColor(getColor(R.color.color_AAAAAA))
    }

    init {
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, 0, 16.dpToPx(), 0)
            addView(mValue)
            addView(mArrow)
        }
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_END)
        })
        showArrow(isClickable)
    }

    fun setRightText(text: CharSequence?) {
        mValue.text = text
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        showArrow(clickable)
    }

    private fun showArrow(show: Boolean) {
        // Guards a call made while the superclass is still being built, before mArrow is set.
        (mArrow as View?)?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
