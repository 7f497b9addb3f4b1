// Replacement for WheelPicker (aigestudio, not served): the day wheel of WheelDatePicker.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class WheelDayPicker extends WheelValuePicker {
    public WheelDayPicker(Context context) {
        super(context);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
