// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where a title and its content lie, in the navigator's coordinates. */
public class PositionData {
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentTop, mContentRight, mContentBottom;

    public int width() { return mRight - mLeft; }

    public int height() { return mBottom - mTop; }

    public int contentWidth() { return mContentRight - mContentLeft; }

    public int contentHeight() { return mContentBottom - mContentTop; }

    public int horizontalCenter() { return mLeft + width() / 2; }

    public int verticalCenter() { return mTop + height() / 2; }
}
