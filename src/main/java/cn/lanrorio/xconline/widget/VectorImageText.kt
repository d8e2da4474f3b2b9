package cn.lanrorio.xconline.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text with its icon above it, as in the bottom tabs and the shortcut grids. */
class VectorImageText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Shows the text in color and drawable as the icon above it. */
    fun setTextColorAndImage(color: Int, drawable: Drawable?) {
        setTextColor(color)
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }
}
