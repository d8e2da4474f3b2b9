/*
 * Draws a solid-colour divider after each item of a linear RecyclerView: below items when
 * orientation is RecyclerView.VERTICAL, and to their right otherwise. The decoration keeps the
 * Builder passed to build() and reads its fields on every layout and draw pass, except the colour,
 * which is copied once at construction. getItemOffsets reserves dividerHeight pixels beside each
 * item, and onDraw paints into that same gap, so both must skip the same last item.
 */
package cn.lanrorio.xconline.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import cn.lanrorio.xconline.extentions.dpToPx

class LinearDividerItemDecoration private constructor(private val builder: Builder) :
    RecyclerView.ItemDecoration() {

    /**
     * One drawable is reused for every divider; only its bounds change per child.
     */
    private val mDivider: ColorDrawable

    companion object {
        private var DEFAULT_HEIGHT = 1
    }

    init {
        mDivider = ColorDrawable(Color.GRAY)
        // The colour is read from the builder only here, so changing dividerColor after build()
        // does not affect this instance.
        mDivider.color = builder.dividerColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount
        // When the last divider is hidden, the item at adapter position itemCount - 1 keeps the
        // zero offsets set by super; with 10 items, position 9 returns here.
        if (!builder.isShowLastDivider && itemCount != null && childPosition == itemCount - 1) {
            return
        }
        if (builder.orientation == RecyclerView.VERTICAL) {
            // Indexed assignment calls Rect.set(left, top, right, bottom), so only the bottom gets
            // dividerHeight pixels.
            outRect[0, 0, 0] = builder.dividerHeight
        } else {
            // This is the same call with the value in the right slot, so the space is reserved to
            // the right of the item.
            outRect[0, 0, builder.dividerHeight] = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()
        var left: Int
        var right: Int
        var top: Int
        var bottom: Int
        val childSize = parent.childCount
        // Only attached children are counted; the child at the last adapter position is skipped
        // when isShowLastDivider is false.
        val itemCount = parent.adapter?.itemCount
        for (i in 0 until childSize) {
            val child = parent.getChildAt(i)
            if (!builder.isShowLastDivider && itemCount != null && parent.getChildAdapterPosition(child) == itemCount - 1) {
                continue
            }
            val translationX = child.translationX.toInt()
            val translationY = child.translationY.toInt()
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (builder.orientation == RecyclerView.VERTICAL) {
                // The divider spans the child's width including its layout margins and is inset by
                // the builder margins, while dividerHeight stays in raw pixels; a child with left
                // 0, right 1080, bottom 200, no margins or translation and dividerHeight 1 gives
                // bounds (0, 200, 1080, 201).
                left = child.left - params.leftMargin + translationX + builder.leftMargin.dpToPx()
                top = child.bottom + params.bottomMargin + translationY
                right = child.right + params.rightMargin - builder.rightMargin.dpToPx()
                bottom = top + builder.dividerHeight
            } else {
                // The divider starts just past the child's right margin, is dividerHeight wide,
                // and spans the child's height minus the builder's top and bottom margins.
                left = child.right + params.rightMargin + translationX
                top = child.top - params.topMargin + translationY + builder.topMargin.dpToPx()
                right = left + builder.dividerHeight
                bottom = child.bottom + params.bottomMargin + translationY - builder.bottomMargin.dpToPx()
            }
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(c)
        }
        c.restore()
    }


    /**
     * Every setter returns the same Builder for chaining, and build() hands this very instance to
     * the decoration.
     */
    class Builder {

        /**
         * Margins are passed through dpToPx when drawing.
         */
        var topMargin = 0
        var bottomMargin = 0
        var leftMargin = 0
        var rightMargin = 0
        var dividerHeight: Int = DEFAULT_HEIGHT
        @ColorInt
        var dividerColor: Int = Color.GRAY
        var orientation: Int = RecyclerView.VERTICAL
        /**
         * When false, the item at the last adapter position gets neither an offset nor a divider.
         */
        var isShowLastDivider: Boolean = true

        fun setTopMargin(topMargin: Int): Builder {
            this.topMargin = topMargin
            return this
        }

        fun setBottomMargin(bottomMargin: Int): Builder {
            this.bottomMargin = bottomMargin
            return this
        }

        fun setLeftMargin(leftMargin: Int): Builder {
            this.leftMargin = leftMargin
            return this
        }

        fun setRightMargin(rightMargin: Int): Builder {
            this.rightMargin = rightMargin
            return this
        }

        fun setDividerHeight(dividerHeight: Int): Builder {
            this.dividerHeight = dividerHeight
            return this
        }

        fun setDividerColor(@ColorInt color: Int): Builder {
            this.dividerColor = color
            return this
        }

        fun setOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        fun isShowLastDivider(flag: Boolean): Builder {
            this.isShowLastDivider = flag
            return this
        }

        fun build(): LinearDividerItemDecoration {
            return LinearDividerItemDecoration(this)
        }
    }
}
