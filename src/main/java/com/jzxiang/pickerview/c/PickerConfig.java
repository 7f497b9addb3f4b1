/*
 * Holds a picker's settings as plain public fields with no logic. AbstractWheelAdapter reads
 * textColor and textSize when styling its default text views. TimeRangeLimits reads minDate,
 * maxDate and currentDate.
 */
package com.jzxiang.pickerview.c;

import com.jzxiang.pickerview.d.OnTimeSetListener;
import com.jzxiang.pickerview.data.Type;

/**
 * Picker configuration.
 */
public class PickerConfig {

    /**
     * The picker type, which decides the displayed columns.
     */
    public Type type = a_2.a;

    public OnTimeSetListener callback;

    public int backgroundColor = 0xffe60012;

    public String yearText = a_2.b;

    public String monthText = a_2.c;

    public String dayText = a_2.d;

    public int textColor = 0xff999999;

    public int selectedTextColor = 0xff404040;

    /**
     * Passed to TextView.setTextSize(float), which reads it in scaled pixels.
     */
    public int textSize = 12;

    public boolean cyclic = true;

    public String hourText = a_2.e;

    public String minuteText = a_2.f;

    public String secondText = a_2.g;

    public String meridiemText = a_2.h;

    public String millisecondText = a_2.i;

    /**
     * TimeRangeLimits copies this reference and the result of its b() call when it is built, so
     * replacing it later does not reach a limits object that already exists.
     */
    public com.jzxiang.pickerview.data.a_2 minDate = new com.jzxiang.pickerview.data.a_2(0L);

    public com.jzxiang.pickerview.data.a_2 maxDate = new com.jzxiang.pickerview.data.a_2(0L);

    /**
     * Set to the clock time when this config object is created, not when the picker is shown.
     */
    public com.jzxiang.pickerview.data.a_2 currentDate = new com.jzxiang.pickerview.data.a_2(System.currentTimeMillis());
}
