/*
 * Works out the lowest and highest allowed value for each column of a date-time picker from a
 * PickerConfig. Each getter takes the values already chosen in the wider columns (year, then
 * month, day and hour) and checks the stored min or max date against them. When the flag is set or
 * that check fails, the getter returns the full calendar range: months 1 to 12, days 1 to the
 * month's length, hours 0 to 23, minutes 0 to 59. Otherwise it returns the matching field of the
 * stored date. Callers should fill columns from year downward, so each call has its prefix.
 */
package com.jzxiang.pickerview.data.b;

import com.jzxiang.pickerview.c.PickerConfig;

import java.util.Calendar;

/**
 * time limis, which using to limit the time range.<br><br>
 */

public class TimeRangeLimits {

    com.jzxiang.pickerview.data.a_2 minDate;
    com.jzxiang.pickerview.data.a_2 maxDate;
    PickerConfig config;
    /**
     * Both flags cache b() from construction time and are never recomputed.
     */
    boolean minUnset;
    boolean maxUnset;

    public TimeRangeLimits(PickerConfig config) {
        this.config = config;
        this.minDate = config.minDate;
        this.maxDate = config.maxDate;
        this.minUnset = minDate.b();
        this.maxUnset = maxDate.b();
    }

    public com.jzxiang.pickerview.data.a_2 getCurrentDate() {
        return config.currentDate;
    }

    public int getMinYear() {
        if (minUnset) {
            return 2015;
        }

        return minDate.a;
    }

    public int getMaxYear() {
        if (maxUnset) {
            // Derived from the lower bound: with the flag set this gives 2015 + 50 = 2065, and
            // with a min year of 2020 it gives 2070.
            return getMinYear() + 50;
        }

        return maxDate.a;
    }

    public int getMinMonth(int year) {
        if (minUnset || !com.jzxiang.pickerview.e.a_2.b(minDate, year)) {
            return 1;
        }

        return minDate.b;
    }

    public int getMaxMonth(int year) {
        if (maxUnset || !com.jzxiang.pickerview.e.a_2.b(maxDate, year)) {
            return 12;
        }

        return maxDate.b;
    }

    public int getMinDay(int year, int month) {
        if (minUnset || !com.jzxiang.pickerview.e.a_2.b(minDate, year, month)) {
            return 1;
        }

        return minDate.c;
    }

    public int getMaxDay(int year, int month) {
        if (maxUnset || !com.jzxiang.pickerview.e.a_2.b(maxDate, year, month)) {
            // Day is set to 1 before the month so that a current date on the 31st does not roll
            // February into March. Month is 1-based here, so it is reduced by 1; year 2024, month
            // 2 returns 29.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month - 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        return maxDate.c;
    }

    public int getMinHour(int year, int month, int day) {
        if (minUnset || !com.jzxiang.pickerview.e.a_2.b(minDate, year, month, day)) {
            return 0;
        }

        return minDate.d;
    }

    public int getMaxHour(int year, int month, int day) {
        if (maxUnset || !com.jzxiang.pickerview.e.a_2.b(maxDate, year, month, day)) {
            return 23;
        }

        return maxDate.d;

    }

    public int getMinMinute(int year, int moth, int day, int hour) {
        if (minUnset || !com.jzxiang.pickerview.e.a_2.b(minDate, year, moth, day, hour)) {
            return 0;
        }

        return minDate.e + 1;
    }

    public int getMaxMinute(int year, int moth, int day, int hour) {
        if (maxUnset || !com.jzxiang.pickerview.e.a_2.b(maxDate, year, moth, day, hour)) {
            return 59;
        }

        return maxDate.e;
    }

    public boolean isValidDateTime(int year, int month, int day, int hour) {
        return com.jzxiang.pickerview.e.a_2.b(minDate, year, month, day, hour);
    }

    public boolean isValidDate(int year, int month, int day) {
        return com.jzxiang.pickerview.e.a_2.b(minDate, year, month, day);
    }

    public boolean isValidMonth(int year, int month) {
        return com.jzxiang.pickerview.e.a_2.b(minDate, year, month);
    }

    public boolean isValidYear(int year) {
        return com.jzxiang.pickerview.e.a_2.b(minDate, year);
    }
}
