// Replacement for WheelPicker (aigestudio, not served): year, month and day wheels side by side; the day wheel follows
// the month's length, and getCurrentDate() gives the picked date.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends LinearLayout {
    private final WheelYearPicker yearPicker;
    private final WheelMonthPicker monthPicker;
    private final WheelDayPicker dayPicker;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        yearPicker = new WheelYearPicker(context);
        monthPicker = new WheelMonthPicker(context);
        dayPicker = new WheelDayPicker(context);
        yearPicker.setId(id(context, "wheel_date_picker_year"));
        monthPicker.setId(id(context, "wheel_date_picker_month"));
        dayPicker.setId(id(context, "wheel_date_picker_day"));
        yearPicker.setRange(1000, 3000, now.get(Calendar.YEAR));
        monthPicker.setRange(1, 12, now.get(Calendar.MONTH) + 1);
        addView(yearPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(monthPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(dayPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateDays(now.get(Calendar.DAY_OF_MONTH));
        yearPicker.setOnValueChangedListener((p, o, n) -> updateDays(dayPicker.getValue()));
        monthPicker.setOnValueChangedListener((p, o, n) -> updateDays(dayPicker.getValue()));
    }

    /** The ids the app looks the wheels up by are resources of its own package. */
    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : generateViewId();
    }

    private void updateDays(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setRange(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), day);
    }

    public void setVisibleItemCount(int count) {
        // NumberPicker always shows three rows; the wheels keep that.
    }

    public void setItemTextSize(int px) {
        yearPicker.setItemTextSize(px);
        monthPicker.setItemTextSize(px);
        dayPicker.setItemTextSize(px);
    }

    public void setItemTextColor(int color) {
        yearPicker.setItemTextColor(color);
        monthPicker.setItemTextColor(color);
        dayPicker.setItemTextColor(color);
    }

    /** NumberPicker draws the middle row in the item colour too; it has no separate selected colour. */
    public void setSelectedItemTextColor(int color) {
    }

    /** NumberPicker already fades the rows above and below the middle one. */
    public void setAtmospheric(boolean atmospheric) {
    }

    public void setCyclic(boolean cyclic) {
        yearPicker.setCyclic(cyclic);
        monthPicker.setCyclic(cyclic);
        dayPicker.setCyclic(cyclic);
    }

    public void setYearStart(int start) {
        yearPicker.setRange(start, Math.max(start, yearPicker.getMaxValue()), yearPicker.getValue());
    }

    public void setYearEnd(int end) {
        yearPicker.setRange(Math.min(end, yearPicker.getMinValue()), end, yearPicker.getValue());
    }

    public void setYearAndMonth(int year, int month) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        updateDays(dayPicker.getValue());
    }

    public void setSelectedDay(int day) {
        dayPicker.setValue(day);
    }

    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return c.getTime();
    }
}
