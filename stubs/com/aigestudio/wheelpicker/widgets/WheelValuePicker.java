// Replacement for WheelPicker (aigestudio, not served): one wheel of numbers (a NumberPicker) with the wheel's look setters.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * aigestudio's wheels are custom-drawn Views; this wheel is a NumberPicker, with NumberPicker's
 * own look.
 */
public class WheelValuePicker extends NumberPicker {
    public WheelValuePicker(Context context) {
        this(context, null);
    }

    public WheelValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItemTextSize(int px) {
        setTextSize(px);
    }

    public void setItemTextColor(int color) {
        setTextColor(color);
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    void setRange(int min, int max, int value) {
        if (max < getMinValue()) {
            setMinValue(min);
            setMaxValue(max);
        } else {
            setMaxValue(max);
            setMinValue(min);
        }
        setValue(Math.max(min, Math.min(max, value)));
    }
}
