/*
 * Formats input by inserting spaces into groups of 3, 4 and the rest, so "12345678901" becomes
 * "123 4567 8901". A TextWatcher does all the work. onTextChanged records where the cursor should
 * land and repairs a deletion that removed only a space. afterTextChanged rebuilds the spaced
 * string, writes it back if it changed, restores the cursor and notifies the listener. lastString
 * holds the latest spaced text, which both the deletion check and getContent read.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * 描述：输入框自动间隔
 */
open class SpaceEditText : AppCompatEditText {

    private val separator = ' '
    private val sepRegex = " ".toRegex()
    /**
     * Upper bound for the cursor position restored in afterTextChanged.
     */
    private val maxLength = 13
    private var selectPosition = 0
    private var lastString: String? = null
    private var listener: TextChangeListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    /**
     * Strips every space, then adds one after the 3rd and 7th character unless that character is
     * the last one; for example, "1234567" gives "123 4567" with no trailing space.
     */
    private fun addSpace(s: String): String {
        val src = sepRegex.replace(s, "")
        if (TextUtils.isEmpty(src)) return ""
        val stringBuilder = StringBuilder()
        for (i in 1..src.length) {
            stringBuilder.append(src[i - 1])
            if (isSimplySeparationPosition(i) && i != src.length)
                stringBuilder.append(separator)
        }
        return stringBuilder.toString()
    }

    private fun initView() {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val selectStart = selectionStart
                if (start == 0 && count > 1
                    && selectStart == 0
                ) return
                if (sepRegex.replace(text ?: "", "").isNullOrEmpty()) return
                // A pure deletion: if the digits still match lastString, only a space was removed,
                // so the character before that space is dropped from lastString instead. For
                // example, deleting the space of "123 4567" at start 3 removes index 2, giving "12
                // 4567", which is respaced to "124 567".
                if (before > 0 && count == 0) {
                    selectPosition = start
                    if (lastString.isNullOrEmpty()) return
                    if (sepRegex.replace(text ?: "", "") == sepRegex.replace(lastString!!, "")) {
                        selectPosition = start - 1
                        val stringBuilder = StringBuilder(lastString!!)
                        stringBuilder.deleteCharAt(selectPosition)
                        setText(stringBuilder.toString())
                    }
                } else {
                    // Offsets 3 and 8 are where the spaced text gets its separators, so a
                    // character inserted there pushes the cursor one place further.
                    selectPosition = if (isOriginSeparationPosition(start)) {
                        start + count + 1
                    } else {
                        start + count
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                val text = text?.toString()
                // Clearing resets lastString, so the deletion check never compares against stale
                // text.
                if (text == null || text.isEmpty()) {
                    listener?.textChange("")
                    lastString = null
                    return
                }
                val space = addSpace(text)
                lastString = space
                if (space != text) {
                    setText(space)
                    setSelection(
                        if (selectPosition >= maxLength) {
                            maxLength
                        } else {
                            if (selectPosition > space.length) {
                                space.length
                            } else {
                                selectPosition
                            }
                        }
                    )
                }
                listener?.textChange(space)
            }
        })
    }

    /**
     * Returns the last formatted text without its spaces, or an empty string before any input and
     * after clearing.
     */
    fun getContent(): String {
        return sepRegex.replace(lastString ?: "", "")
    }

    fun setTextChangeListener(listener: TextChangeListener) {
        this.listener = listener
    }

    private fun isOriginSeparationPosition(position: Int): Boolean {
        return (position == 3 || position == 8)
    }

    private fun isSimplySeparationPosition(position: Int): Boolean {
        return (position == 3 || position == 7)
    }

    interface TextChangeListener {
        fun textChange(text: String)
    }
}
