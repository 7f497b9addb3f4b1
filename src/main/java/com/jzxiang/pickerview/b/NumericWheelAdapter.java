/*
 * Wheel adapter that lists every integer from minValue to maxValue inclusive. Each item is shown
 * as the number, optionally run through a format string, with a label appended. The view side
 * comes from AbstractWheelAdapter, which calls getItemText for each position.
 */
package com.jzxiang.pickerview.b;

import android.content.Context;
import android.text.TextUtils;

/**
 * Numeric Wheel adapter.
 */

public class NumericWheelAdapter extends AbstractWheelAdapter {
    // Min and max values
    private int minValue;
    private int maxValue;

    // format
    private String format;
    private String label;

    /**
     * Constructor
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String label) {
        // super(context) leaves itemLayoutId at -1 and textViewId at 0, so getView builds a plain
        // TextView, uses it as the text view and styles it through configureTextView.
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.label = label;
    }

    @Override
    public int getItemCount() {
        // Both ends count, so min 1 and max 12 give 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int position) {
        if (position >= 0 && position < getItemCount()) {
            // Position 0 maps to minValue, so with min 1990 position 5 shows 1995.
            int value = minValue + position;
            String itemText = null;

            if (!TextUtils.isEmpty(format)) {
                // The format receives one int argument; for example "%02d" turns 5 into "05", and
                // a label "月" then gives "05月".
                itemText = String.format(format, value);
            } else {
                itemText = Integer.toString(value);
            }

            if (!TextUtils.isEmpty(label)) {
                itemText += label;
            }

            return itemText;
        }
        return null;
    }
}
