package com.jzxiang.pickerview.b;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.jzxiang.pickerview.c.PickerConfig;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

    /**
     * When the view is calculated, the getView method will be get the view of the cyclic fill on
     */
    View getView(int position, View convertView, ViewGroup parent);

    /**
     * When the data of this position was scrolled over circular, the empty view will be show.
     */
    View getEmptyView(View convertView, ViewGroup parent);

    /**
     * Get view item count.
     */
    int getItemCount();

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * The configuration can be specified from the {@link PickerConfig}
     */
    PickerConfig getConfig();
}
