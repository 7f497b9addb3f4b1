// Replacement for TimePickerDialog (jzxiang, not served): bottom dialog with year/month/day/hour/minute wheels
// (NumberPickers, as the Type asks); the sure button hands the picked time to the OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerDialog extends DialogFragment {
    private Builder config = new Builder();
    private final Calendar calendar = Calendar.getInstance();
    private final List<NumberPicker> pickers = new ArrayList<>();

    public static class Builder {
        Type type = Type.ALL;
        String yearText = "", monthText = "", dayText = "", hourText = "", minuteText = "";
        String sureString = "OK", cancelString = "Cancel", titleString = "";
        /**
         * The two text colours are kept but no wheel here uses them, while the library colours its
         * wheel items with them.
         */
        int themeColor = 0xffe60012, textNormalColor = 0xff999999, textSelectedColor = 0xff404040;
        long currentMillseconds = System.currentTimeMillis();
        long minMillseconds, maxMillseconds;
        boolean cyclic = true;
        OnDateSetListener callback;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setYearText(String text) {
            yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            minuteText = text;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            maxMillseconds = millseconds;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setSureStringId(String text) {
            sureString = text;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancelString = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            titleString = text;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            textNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            textSelectedColor = color;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            callback = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    private View createView() {
        calendar.setTimeInMillis(config.currentMillseconds);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(requireContext());
        bar.setBackgroundColor(config.themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(config.cancelString);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = button(config.titleString);
        title.setGravity(Gravity.CENTER);
        TextView sure = button(config.sureString);
        sure.setOnClickListener(v -> {
            readPickers();
            if (config.callback != null) {
                config.callback.onDateSet(this, calendar.getTimeInMillis());
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setGravity(Gravity.CENTER);
        pickers.clear();
        Type type = config.type;
        int year = calendar.get(Calendar.YEAR);
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH || type == Type.YEAR) {
            // Here the year wheel spans 100 years back to 50 years ahead of the start time, and
            // the min and max times bound no wheel. The library limits its wheels to that range;
            // here the picked time is only clamped after sure is pressed, in readPickers.
            addPicker(wheels, Calendar.YEAR, year - 100, year + 50, config.yearText);
        }
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH || type == Type.MONTH_DAY_HOUR_MIN) {
            addPicker(wheels, Calendar.MONTH, 1, 12, config.monthText);
        }
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY_HOUR_MIN) {
            // The day wheel always runs to 31 whatever month is shown, where the library's day
            // wheel follows the chosen month. readPickers clamps the day instead, so 31 with
            // February 2023 becomes 28.
            addPicker(wheels, Calendar.DAY_OF_MONTH, 1, 31, config.dayText);
        }
        if (type == Type.ALL || type == Type.MONTH_DAY_HOUR_MIN || type == Type.HOURS_MINS) {
            addPicker(wheels, Calendar.HOUR_OF_DAY, 0, 23, config.hourText);
            addPicker(wheels, Calendar.MINUTE, 0, 59, config.minuteText);
        }
        root.addView(wheels);
        return root;
    }

    private TextView button(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void addPicker(LinearLayout parent, int field, int min, int max, String unit) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(config.cyclic);
        int value = calendar.get(field) + (field == Calendar.MONTH ? 1 : 0);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setTag(field);
        if (unit != null && !unit.isEmpty()) {
            picker.setFormatter(v -> v + unit);
        }
        pickers.add(picker);
        parent.addView(picker);
    }

    /** Copies the wheels into the calendar; a day past the month's end is clamped to its last day. */
    private void readPickers() {
        Integer day = null;
        for (NumberPicker picker : pickers) {
            int field = (Integer) picker.getTag();
            if (field == Calendar.DAY_OF_MONTH) {
                day = picker.getValue();
                continue;
            }
            calendar.set(field, field == Calendar.MONTH ? picker.getValue() - 1 : picker.getValue());
        }
        if (day != null) {
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (config.minMillseconds > 0 && calendar.getTimeInMillis() < config.minMillseconds) {
            calendar.setTimeInMillis(config.minMillseconds);
        }
        if (config.maxMillseconds > 0 && calendar.getTimeInMillis() > config.maxMillseconds) {
            calendar.setTimeInMillis(config.maxMillseconds);
        }
    }
}
