package com.jzxiang.pickerview.d;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Handle the date selection callback, when the TimePickerDialog exists in the project, and the date values is selected, this callback will work.
 * At this point to get the values you can do relevant logical processing.<br><br>
 * 处理日期选择的回调,TimePickerDialog存在于项目中,当日期值被选择时,会有这个项目回调,在这个回调中可以做
 * 一些日期处理或其他操作
 */
public interface OnTimeSetListener {
    /**
     * Invoke when select the value
     */
    void onTimeSet(TimePickerDialog timePickerView, long millseconds);

}
