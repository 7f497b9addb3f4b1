/*
 * Supplies the navigator with a page count, one title view per index and one indicator, and tells
 * registered observers when that data changes. getTitleView and getIndicator only forward to
 * createTitleView and createIndicator, whose defaults return null, so a subclass overrides one
 * name of each pair to supply real views.
 */
package com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Supplies the navigator's titles and indicator. Adapters name the two factories getTitleView /
 * getIndicator or createTitleView / createIndicator.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public IPagerTitleView getTitleView(Context context, int index) {
        return createTitleView(context, index);
    }

    public IPagerIndicator getIndicator(Context context) {
        return createIndicator(context);
    }

    public IPagerTitleView createTitleView(Context context, int index) {
        return null;
    }

    public IPagerIndicator createIndicator(Context context) {
        return null;
    }

    /**
     * Share of the width each title gets in adjust mode.
     */
    public float getTitleWeight(Context context, int index) {
        // Every title weighs 1 unless overridden, so in adjust mode the width is shared equally.
        return 1;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /**
     * Calls onChanged on each observer added through registerDataSetObserver.
     */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
