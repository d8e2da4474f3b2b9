// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** The title's share of the width in adjust mode. */
    public float getTitleWeight(Context context, int index) { return 1; }

    public final void registerDataSetObserver(DataSetObserver observer) { mObservable.registerObserver(observer); }

    public final void unregisterDataSetObserver(DataSetObserver observer) { mObservable.unregisterObserver(observer); }

    public final void notifyDataSetChanged() { mObservable.notifyChanged(); }

    public final void notifyDataSetInvalidated() { mObservable.notifyInvalidated(); }
}
