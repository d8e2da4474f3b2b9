/*
 * A ViewPager and a rounded label fill this frame, and one Runnable on the main-thread handler
 * moves the pager one page forward and reposts itself. mAutoPlay records that play was asked for,
 * apart from whether a tick is queued: touch and detach drop only the queued tick, while release
 * and re-attach queue it again when the flag is set. The label follows onPageSelected, so swipes,
 * taps and auto turns all update it.
 */
package cn.lanrorio.xconline.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.lanrorio.xconline.extentions.dpToPx

/**
 * A banner of pages built by setViews, with an "index/count" label; with more than one page it
 * turns every 3 s until stopAutoPlay, pausing while touched.
 */
class BannerPagerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mPager = ViewPager(context)
    private val mIndex = TextView(context).apply {
        textSize = 12f
        setTextColor(Color.WHITE)
        setPadding(8.dpToPx(), 2.dpToPx(), 8.dpToPx(), 2.dpToPx())
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#66000000"))
            cornerRadius = 10.dpToPx().toFloat()
        }
    }
    private val mHandler = Handler(Looper.getMainLooper())
    private var mCount = 0
    private var mAutoPlay = false
    private var mListener: OnBannerItemClickListener? = null

    private val mNext = object : Runnable {
        override fun run() {
            // Wraps after the last page: with 3 pages, item 2 becomes (2+1)%3 = 0. The guard also
            // keeps a count of 0 from dividing by zero.
            if (mCount > 1) mPager.currentItem = (mPager.currentItem + 1) % mCount
            mHandler.postDelayed(this, INTERVAL)
        }
    }

    init {
        addView(mPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mIndex, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM).apply {
            setMargins(0, 0, 12.dpToPx(), 12.dpToPx())
        })
        mPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndex(position)
        })
    }

    /** Fills the banner with count pages, page i built by createView(i), and starts auto-play. */
    fun setViews(count: Int, createView: (Int) -> View) {
        mCount = count
        mPager.adapter = object : PagerAdapter() {
            override fun getCount() = count

            override fun isViewFromObject(view: View, obj: Any) = view == obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = createView(position)
                // position is captured per page, and mListener is read at click time, so a
                // listener set after setViews still gets each page's own index.
                view.setOnClickListener { mListener?.onItemClick(position) }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        mIndex.visibility = if (count > 1) View.VISIBLE else View.GONE
        // Fills the label for the first page here rather than waiting for a page change.
        showIndex(0)
        startAutoPlay()
    }

    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener) {
        mListener = listener
    }

    fun startAutoPlay() {
        // Removing first keeps a repeated call from queuing a second tick chain, which would turn
        // pages twice as fast.
        stopAutoPlay()
        mAutoPlay = true
        if (mCount > 1) mHandler.postDelayed(mNext, INTERVAL)
    }

    fun stopAutoPlay() {
        mAutoPlay = false
        mHandler.removeCallbacks(mNext)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (mAutoPlay) {
            when (ev.actionMasked) {
                // A finger held on the banner stops the turning; lifting it restarts the full 3 s
                // wait.
                MotionEvent.ACTION_DOWN -> mHandler.removeCallbacks(mNext)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mHandler.removeCallbacks(mNext)
                    if (mCount > 1) mHandler.postDelayed(mNext, INTERVAL)
                }
            }
        }
        // The event still reaches the pager, so swipes and clicks work while play is paused.
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-queues the tick dropped at detach; mAutoPlay stays true there, so this can tell that
        // play was wanted.
        if (mAutoPlay) startAutoPlay()
    }

    override fun onDetachedFromWindow() {
        // Stops the handler from holding a queued tick, and with it this view, after the view
        // leaves the window.
        mHandler.removeCallbacks(mNext)
        super.onDetachedFromWindow()
    }

    private fun showIndex(position: Int) {
        mIndex.text = "${position + 1}/$mCount"
    }

    interface OnBannerItemClickListener {
        fun onItemClick(position: Int)
    }

    companion object {
        private const val INTERVAL = 3000L
    }
}
