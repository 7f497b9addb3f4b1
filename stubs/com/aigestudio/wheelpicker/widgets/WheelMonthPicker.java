// Replacement for WheelPicker (aigestudio, not served): the month wheel of WheelDatePicker.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class WheelMonthPicker extends WheelValuePicker {
    public WheelMonthPicker(Context context) {
        super(context);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
