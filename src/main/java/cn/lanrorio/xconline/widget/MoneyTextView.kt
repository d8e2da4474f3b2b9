package cn.lanrorio.xconline.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows an amount with a "¥" in front; the sign and the decimals are drawn smaller, e.g. "12.50"
 * shows "¥12.50". Text that already starts with "¥" is shown as given.
 */
class MoneyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text.isNullOrEmpty() || text.startsWith("¥")) {
            super.setText(text, type)
            return
        }
        val money = SpannableString("¥$text")
        money.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dot = money.indexOf('.')
        if (dot > 0) money.setSpan(RelativeSizeSpan(0.7f), dot, money.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        super.setText(money, BufferType.SPANNABLE)
    }
}
