/*
 * Shows a fixed row of three tabs, each with a name, a bracketed count and an underline, all
 * inflated from one layout into this view. Callers fill the texts with setTabData, choose whether
 * underlines show with setHidLine, then call setTabListener, which wires the clicks and marks the
 * starting tab. Every selection goes through setTabColor, which reads the shared hid flag at that
 * moment, so the flag must be set before the selection it should affect.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.data.TabData
import cn.lanrorio.xconline.extentions.getColor

class NumberTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * When true, a selection only recolors the tab name and leaves every underline invisible.
     */
    private var hid = false

    init {
        inflate(context, R.layout.view_tab_layout, this)
    }

    /**
     * Resets all three tabs to the unselected look first, then highlights only the one at index;
     * an index outside 0 to 2 leaves no tab marked.
     */
    private fun setTabColor(index: Int) {
        findViewById<View>(R.id.tab_line_one).visibility = View.INVISIBLE
        findViewById<View>(R.id.tab_line_two).visibility = View.INVISIBLE
        findViewById<View>(R.id.tab_line_three).visibility = View.INVISIBLE

        val noSelectColor = getColor(R.color.color_1A1A1A)
        findViewById<TextView>(R.id.tab_name_one).setTextColor(noSelectColor)
        findViewById<TextView>(R.id.tab_name_two).setTextColor(noSelectColor)
        findViewById<TextView>(R.id.tab_name_three).setTextColor(noSelectColor)

        when (index) {
            0 -> {
                if (!hid) {
                    findViewById<View>(R.id.tab_line_one).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tab_name_one).setTextColor(getColor(R.color.color_FF5353))
            }
            1 -> {
                if (!hid) {
                    findViewById<View>(R.id.tab_line_two).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tab_name_two).setTextColor(getColor(R.color.color_FF5353))
            }
            2 -> {
                if (!hid) {
                    findViewById<View>(R.id.tab_line_three).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tab_name_three).setTextColor(getColor(R.color.color_FF5353))
            }
        }
    }

    fun setHidLine(hid: Boolean) {
        this.hid = hid
    }

    /**
     * Only the first three entries are used. An empty name keeps the tab's current text, while a
     * value such as "12" shows as "(12)" and an empty value clears the count.
     */
    fun setTabData(numberList: List<TabData>) {
        numberList.forEachIndexed { index, tabData ->
            when (index) {
                0 -> if (tabData.name.isNotEmpty()) findViewById<TextView>(R.id.tab_name_one).text =
                    tabData.name
                1 -> if (tabData.name.isNotEmpty()) findViewById<TextView>(R.id.tab_name_two).text =
                    tabData.name
                2 -> if (tabData.name.isNotEmpty()) findViewById<TextView>(R.id.tab_name_three).text =
                    tabData.name
            }
            when (index) {
                0 -> findViewById<TextView>(R.id.tab_number_one).text =
                    if (tabData.value.isNotEmpty()) "(${tabData.value})" else ""
                1 -> findViewById<TextView>(R.id.tab_number_two).text =
                    if (tabData.value.isNotEmpty()) "(${tabData.value})" else ""
                2 -> findViewById<TextView>(R.id.tab_number_three).text =
                    if (tabData.value.isNotEmpty()) "(${tabData.value})" else ""
            }
        }
    }

    /**
     * Each click recolors its tab before passing that tab's position to action; the final call
     * marks index as selected without calling action.
     */
    fun setTabListener(index: Int = 0, action: (index: Int) -> Unit) {
        findViewById<ConstraintLayout>(R.id.tab_one_tab_layout).setOnClickListener {
            setTabColor(0)
            action(0)
        }
        findViewById<ConstraintLayout>(R.id.tab_two_tab_layout).setOnClickListener {
            setTabColor(1)
            action(1)
        }
        findViewById<ConstraintLayout>(R.id.tab_three_tab_layout).setOnClickListener {
            setTabColor(2)
            action(2)
        }
        setTabColor(index)
    }
}
