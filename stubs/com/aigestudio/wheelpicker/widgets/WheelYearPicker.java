// Replacement for WheelPicker (aigestudio, not served): the year wheel of WheelDatePicker.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class WheelYearPicker extends WheelValuePicker {
    public WheelYearPicker(Context context) {
        super(context);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
