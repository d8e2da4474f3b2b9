package cn.lanrorio.xconline.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** After each edit: notEmpty gets the text when there is some, empty runs when it was cleared. */
fun TextView.afterTextChanged(notEmpty: (Editable?) -> Unit, empty: () -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) empty() else notEmpty(s)
        }
    })
}

@JvmName("afterTextChangedOf")
fun afterTextChanged(view: TextView, notEmpty: (Editable?) -> Unit, empty: () -> Unit) =
    view.afterTextChanged(notEmpty, empty)
