package cn.lanrorio.xconline.widget.indicator

import android.content.Context
import android.graphics.Typeface
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.R
import cn.lanrorio.xconline.extentions.getColor
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Tab titles over a red line under the current one. Tapping a title runs onTouchListener and
 * turns viewPager to that page (smoothly when smoothScroll); every change of the current page is
 * passed to onItemClick. In adjust mode the titles share the width, else they scroll; isBold
 * draws the current title bold.
 */
class LinePagerNavigator(
    context: Context,
    titles: List<String>,
    private val viewPager: ViewPager?,
    smoothScroll: Boolean,
    isAdjustMode: Boolean = true,
    private val isBold: Boolean = true,
    onTouchListener: (() -> Unit)? = null,
    private val onItemClick: (Int) -> Unit = {}
) : CommonNavigator(context) {

    private var mSelected = -1

    init {
        this.isAdjustMode = isAdjustMode
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                BoldTitleView(context, isBold).apply {
                    text = titles[index]
                    textSize = 15f
                    normalColor = getColor(R.color.color_1A1A1A)
                    selectedColor = getColor(R.color.color_FF5353)
                    setOnClickListener {
                        onTouchListener?.invoke()
                        if (viewPager != null) viewPager.setCurrentItem(index, smoothScroll)
                        else onPageSelected(index)
                    }
                }

            override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
                mode = LinePagerIndicator.MODE_EXACTLY
                lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                roundRadius = lineHeight / 2
                setColors(getColor(R.color.color_FF5353))
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (position != mSelected) {
            mSelected = position
            onItemClick(position)
        }
    }
}

/** A title drawn bold while selected (a named class: the synthetic-view plugin fails on a nested anonymous view). */
private class BoldTitleView(context: Context, private val isBold: Boolean) : ColorTransitionPagerTitleView(context) {
    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        if (isBold) typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        typeface = Typeface.DEFAULT
    }
}
