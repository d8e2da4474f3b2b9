// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from the adapter with the adapter's indicator over them. In adjust mode the titles
 * share the width; otherwise they scroll sideways and the row follows the pager.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode, mFollowTouch = true, mSmoothScroll = true, mIndicatorOnTop;
    private float mScrollPivotX = 0.5f;
    private int mLeftPadding, mRightPadding, mCurrentIndex, mScrollState;
    private final List<PositionData> mPositions = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() { init(); }
    };

    public CommonNavigator(Context context) { super(context); }

    public CommonNavigatorAdapter getAdapter() { return mAdapter; }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) return;
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        if (mTitleContainer != null) init();
    }

    private void init() {
        removeAllViews();
        mPositions.clear();
        mScrollView = null;
        mIndicator = null;
        Context ctx = getContext();
        FrameLayout holder = new FrameLayout(ctx);
        if (mAdjustMode) {
            addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(ctx);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(holder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(ctx);
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        holder.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdapter == null) return;
        for (int i = 0, n = mAdapter.getCount(); i < n; i++) {
            IPagerTitleView title = mAdapter.getTitleView(ctx, i);
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(ctx, i))
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = mAdapter.getIndicator(ctx);
        if (mIndicator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (mIndicatorOnTop) holder.addView((View) mIndicator, lp);
            else holder.addView((View) mIndicator, 0, lp);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) return;
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData d = new PositionData();
            d.mLeft = v.getLeft();
            d.mTop = v.getTop();
            d.mRight = v.getRight();
            d.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                d.mContentLeft = m.getContentLeft();
                d.mContentTop = m.getContentTop();
                d.mContentRight = m.getContentRight();
                d.mContentBottom = m.getContentBottom();
            } else {
                d.mContentLeft = d.mLeft;
                d.mContentTop = d.mTop;
                d.mContentRight = d.mRight;
                d.mContentBottom = d.mBottom;
            }
            mPositions.add(d);
        }
        if (mIndicator != null) mIndicator.onPositionDataProvide(mPositions);
        if (mScrollState == 0 && !mPositions.isEmpty()) {
            onPageSelected(Math.min(mCurrentIndex, mPositions.size() - 1));
            onPageScrolled(mCurrentIndex, 0, 0);
        }
    }

    private int scrollFor(int index) {
        PositionData d = mPositions.get(Math.max(0, Math.min(index, mPositions.size() - 1)));
        return (int) (d.horizontalCenter() - getWidth() * mScrollPivotX);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) return;
        int n = mTitleContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            IPagerTitleView t = (IPagerTitleView) mTitleContainer.getChildAt(i);
            // Both calls always pass true as leftToRight, whatever the direction of the swipe. The
            // library's navigator instead works out the direction from how the scroll offset
            // changes.
            if (i == position) t.onLeave(i, n, positionOffset, true);
            else if (i == position + 1) t.onEnter(i, n, positionOffset, true);
        }
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (mScrollView != null && !mPositions.isEmpty() && mFollowTouch) {
            int from = scrollFor(position), to = scrollFor(position + 1);
            mScrollView.scrollTo((int) (from + (to - from) * positionOffset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mTitleContainer == null) return;
        int n = mTitleContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            IPagerTitleView t = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) t.onSelected(i, n);
            else t.onDeselected(i, n);
        }
        if (mIndicator != null) mIndicator.onPageSelected(position);
        if (mScrollView != null && !mPositions.isEmpty() && !mFollowTouch) {
            if (mSmoothScroll) mScrollView.smoothScrollTo(scrollFor(position), 0);
            else mScrollView.scrollTo(scrollFor(position), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() { init(); }

    @Override
    public void onDetachFromMagicIndicator() { }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return mTitleContainer == null ? null : (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    public IPagerIndicator getPagerIndicator() { return mIndicator; }

    public LinearLayout getTitleContainer() { return mTitleContainer; }

    public boolean isAdjustMode() { return mAdjustMode; }

    public void setAdjustMode(boolean adjustMode) { mAdjustMode = adjustMode; }

    public boolean isFollowTouch() { return mFollowTouch; }

    public void setFollowTouch(boolean followTouch) { mFollowTouch = followTouch; }

    public boolean isSmoothScroll() { return mSmoothScroll; }

    public void setSmoothScroll(boolean smoothScroll) { mSmoothScroll = smoothScroll; }

    public boolean isIndicatorOnTop() { return mIndicatorOnTop; }

    public void setIndicatorOnTop(boolean indicatorOnTop) { mIndicatorOnTop = indicatorOnTop; }

    public float getScrollPivotX() { return mScrollPivotX; }

    public void setScrollPivotX(float scrollPivotX) { mScrollPivotX = scrollPivotX; }

    public int getLeftPadding() { return mLeftPadding; }

    public void setLeftPadding(int leftPadding) { mLeftPadding = leftPadding; }

    public int getRightPadding() { return mRightPadding; }

    public void setRightPadding(int rightPadding) { mRightPadding = rightPadding; }
}
