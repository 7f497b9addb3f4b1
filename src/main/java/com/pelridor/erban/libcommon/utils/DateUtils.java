/*
 * Static helpers that turn epoch-millisecond timestamps and second or millisecond durations into
 * strings and calendar fields. The Calendar-based methods read the device's default time zone
 * through Calendar.getInstance. formatElapsed, formatTimeOfDayMillis and formatHms instead work by
 * plain division and subtraction. padTwoDigits is the shared zero-padding helper used by
 * formatDuration and formatHms. Each call builds its own Calendar or SimpleDateFormat, so calls
 * share no state.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;

import com.pelridor.erban.libcommon.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 功能：日期处理工具
 */

public class DateUtils {

    /**
     * @return 从三天前到今天的日期，格式为yyMMdd
     */
    public static List<String> getRecentDates() {
        final List<String> result = new ArrayList<>();
        final DateFormat formatter = new SimpleDateFormat("yyMMdd");

        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date();

        // i runs 3, 2, 1, 0, so four strings come back oldest first and today is the last entry.
        for (int i = 3; i > -1; i--) {
            // The calendar is reset to now on every pass, so subtracting i days never accumulates.
            // A lenient Calendar rolls a DATE below 1 into the previous month: the 2nd of March
            // minus 3 gives the 27th of February in a non-leap year.
            calendar.setTime(currentDate);
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - i);
            String dateString = formatter.format(calendar.getTime());

            result.add(dateString);
        }
        return result;
    }

    public static String formatDate(long timeMillis, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(timeMillis);
        return dateFormat.format(date);
    }

    public static int getDayOfMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Substitutes the keywords year, mon, day, hour, min and sec in the template with local date
     * parts; a null or empty template yields null.
     */
    public static String formatTemplate(long mis, String template) {
        if (template == null || template.length() == 0) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mis);

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) becomes 1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        String result = null;
        try {
            // Replacements run in a fixed order on the growing result, and each keyword is used as
            // a regex of plain letters, so it matches literally. Text already substituted is
            // digits, so later keywords cannot match inside it. Year is not padded; the other
            // parts get a leading zero below 10, so 9:05 gives hour "09" and min "05". If a
            // replacement throws, the result built so far is returned.
            result = template.replaceAll("year", String.valueOf(year));

            result = result.replaceAll("mon", (month < 10 ? "0" : "") + month);

            result = result.replaceAll("day", (day < 10 ? "0" : "") + day);

            result = result.replaceAll("hour", (hour < 10 ? "0" : "") + hour);

            result = result.replaceAll("min", (minute < 10 ? "0" : "") + minute);

            result = result.replaceAll("sec", (second < 10 ? "0" : "") + second);
        } catch (Exception e) {

        }

        return result;
    }

    public static int getMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 友好的时间提示
     *
     * @param currentTimeStamp time stamp to describe
     * @param showTime         true if show hours / minutes ago
     * @param showDate         not used
     * @return String
     */
    public static String getFriendlyTime(Context context, long currentTimeStamp, boolean showTime,
                                         boolean showDate) {
        // A null context yields null before any resource is read.
        if (context == null) {
            return null;
        }
        String today = context.getString(R.string.str_today);
        String rightNow = context.getString(R.string.str_right_now);
        String yesterday = context.getString(R.string.str_yesterday);
        String dayBeforeYesterday = context.getString(R.string.str_day_before_yesterday);
        String shortFormat = context.getString(R.string.str_short_date_format);
        String longFormat = context.getString(R.string.str_date_format);
        String hourTip = context.getString(R.string.str_hours_ago_format);
        String minuteTip = context.getString(R.string.str_minutes_ago_format);
        String postTimeDesc;
        Calendar now = Calendar.getInstance();
        Calendar pubTime = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        pubTime.setTimeInMillis(currentTimeStamp);

        // Whole seconds elapsed between the stamp and now, truncated to int.
        int timeDiff = (int) ((now.getTimeInMillis() - pubTime.getTimeInMillis()) / 1000);

        // A stamp equal to or later than the current time reads as "right now".
        if (timeDiff <= 0) {
            return rightNow;
        }

        // hour is whole elapsed hours rounded down, e.g. 5399 seconds gives 1.
        int hour = timeDiff / 60 / 60;
        int day;

        // day is the difference of DAY_OF_YEAR values, so it counts calendar-date changes, not
        // 24-hour periods. It is only used in branches that also require sameYear.
        day = now.get(Calendar.DAY_OF_YEAR) - pubTime.get(Calendar.DAY_OF_YEAR);

        boolean sameYear = pubTime.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        // sameDay means at most 24 elapsed hours, not the same calendar date. A stamp from 23:00
        // yesterday, seen at 08:00 today, lands here and shows 9 hours ago.
        boolean sameDay = hour <= 24;

        StringBuilder sb = new StringBuilder();
        // In this window text is produced only when showTime is set; otherwise the result is an
        // empty string. Under one hour it switches to minutes, and under one minute it still
        // reports 1 minute.
        if (sameDay & sameYear) {
            if (showTime) {
                if (hour > 0) {

                    sb.append(String.format(hourTip, hour));
                } else {
                    int min = timeDiff / 60;
                    if (min > 0) {
                        sb.append(String.format(minuteTip, min));
                    } else {
                        sb.append(String.format(minuteTip, min + 1));
                    }
                }
            }
        } else if (sameYear && day > 0 && day <= 2) {
            // Reached only after more than 24 hours, so day is 1 or 2 here. For example, with now
            // at 20:00 and a stamp 30 hours earlier at 14:00 yesterday, day is 1 and the yesterday
            // label is used. Each label gets a trailing space.
            sb.append(day == 1 ? yesterday : dayBeforeYesterday);
            sb.append(" ");
        } else if (sameYear) {
            // Older stamps in the same year use the short resource format, given month and day as
            // integers.
            sb.append(String.format(shortFormat, pubTime.get(Calendar.MONTH) + 1,
                    pubTime.get(Calendar.DAY_OF_MONTH)));
            sb.append(" ");
        } else {
            // A different calendar year always takes the long format with year, month and day.
            // This holds even for a stamp only minutes old that falls before midnight on the
            // year's last day.
            sb.append(String.format(longFormat, pubTime.get(Calendar.YEAR),
                    pubTime.get(Calendar.MONTH) + 1, pubTime.get(Calendar.DAY_OF_MONTH)));
            sb.append(" ");
        }

        postTimeDesc = sb.toString();

        return postTimeDesc;
    }

    public static int getYear(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @return 按设备设定的时区的时间格式，如：CST
     */
    public static String getTimeZoneName() {
        // false requests the standard-time name even while daylight saving is in effect.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String formatDateTime(long mis) {
        // Gives a four-digit year and two-digit month, day, hour, minute and second, separated by
        // dashes, a space and colons.
        return formatDateTimeWith(mis, "%04d-%02d-%02d %02d:%02d:%02d");
    }

    public static String formatDateTimeWith(long mis, String format) {
        if (format == null || format.length() == 0) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mis);

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        String result = null;
        try {
            // The format always receives six ints, in the order year, month, day, hour, minute,
            // second. A specifier that does not fit an int makes String.format throw
            // IllegalFormatException, and null is returned.
            result = String.format(format, year, month, day, hour, minute, second);
        } catch (IllegalFormatException e) {
        }
        return result;
    }

    /**
     * 按设备设定的时区的时间格式
     *
     * @param timeInMillis 时间，ms
     * @return 格式HH:mm:ss
     */
    public static String getTimeOfDay(long timeInMillis) {
        // 24-hour clock in the device's default zone.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(timeInMillis));
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        // Compares year, month and date in the default zone, so two stamps a few minutes apart
        // across midnight differ.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE);
    }

    public static String formatDuration(int interval) {
        int hour, min, sec;
        hour = min = sec = 0;

        String minStr;
        String secStr;
        String hourStr = null;

        // Zero or negative seconds show 00:00.
        if (interval <= 0) {
            return "00:00";
        }

        int minInterval = (interval / 60);
        // Under an hour it returns mm:ss, e.g. 125 seconds gives 02:05.
        if (minInterval < 60) {
            min = minInterval;
            sec = interval % 60;
            minStr = padTwoDigits(min);
            secStr = padTwoDigits(sec);

            return minStr + ":" + secStr;
        } else {
            hour = minInterval / 60;
            // Anything of 100 hours or more is capped, e.g. 360000 seconds gives 99:59:59; 99
            // hours still formats normally.
            if (hour > 99) {
                return "99:59:59";
            }

            min = minInterval % 60;
            // Equivalent to interval % 60: 3725 seconds gives hour 1, min 2, sec 5, so the result
            // is 01:02:05.
            sec = interval - hour * 3600 - min * 60;
            hourStr = padTwoDigits(hour);
            minStr = padTwoDigits(min);
            secStr = padTwoDigits(sec);

            return hourStr + ":" + minStr + ":" + secStr;
        }
    }

    /**
     * @param elapsedTime 持续时间（ms）
     * @return 持续时间，格式为HHmmss（如果时间大于1天，格式为DDHHmmss）
     */
    public static String formatElapsed(long elapsedTime) {
        // Splits the milliseconds by successive division and subtraction. The day prefix appears
        // only when a full day has passed, so the width varies: 3725000 ms gives 010205 and
        // 90061000 ms gives 01010101. A negative input yields 000000, since every negative part
        // prints as 00.
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = elapsedTime / daysInMilli;
        elapsedTime = elapsedTime - (elapsedDays * daysInMilli);

        long elapsedHours = elapsedTime / hoursInMilli;
        elapsedTime = elapsedTime - (elapsedHours * hoursInMilli);

        long elapsedMinutes = elapsedTime / minutesInMilli;
        elapsedTime = elapsedTime - (elapsedMinutes * minutesInMilli);

        long elapsedSeconds = elapsedTime / secondsInMilli;

        StringBuilder res = new StringBuilder();
        if (elapsedDays > 0) {
            res.append(elapsedDays >= 10 ? elapsedDays : "0" + elapsedDays);
        }
        res.append(elapsedHours >= 10 ? elapsedHours : elapsedHours > 0 ? "0" + elapsedHours : "00");
        res.append(elapsedMinutes >= 10 ? elapsedMinutes : elapsedMinutes > 0 ? "0" + elapsedMinutes : "00");
        res.append(elapsedSeconds >= 10 ? elapsedSeconds : elapsedSeconds > 0 ? "0" + elapsedSeconds : "00");

        return res.toString();
    }

    /**
     * @param millis 1970年以来的毫秒数
     * @return 当天时间形式为hh:mm:ss
     */
    public static String formatTimeOfDayMillis(long millis) {
        // Discards whole days, leaving the UTC time of day for a positive epoch value; no time
        // zone is applied. For example, 90061000 gives 01:01:01, and a negative input prints 00 in
        // every field.
        millis -= (millis / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;

        long elapsedHours = millis / hoursInMilli;
        millis = millis - (elapsedHours * hoursInMilli);

        long elapsedMinutes = millis / minutesInMilli;
        millis = millis - (elapsedMinutes * minutesInMilli);

        long elapsedSeconds = millis / secondsInMilli;

        StringBuilder res = new StringBuilder();
        res.append(elapsedHours >= 10 ? elapsedHours : elapsedHours > 0 ? "0" + elapsedHours : "00");
        res.append(":");
        res.append(elapsedMinutes >= 10 ? elapsedMinutes : elapsedMinutes > 0 ? "0" + elapsedMinutes : "00");
        res.append(":");
        res.append(elapsedSeconds >= 10 ? elapsedSeconds : elapsedSeconds > 0 ? "0" + elapsedSeconds : "00");

        return res.toString();
    }

    public static String formatHourMinute(long millis) {
        // 24-hour hours and minutes in the device's default zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
        return dateFormatter.format(new Date(millis));
    }

    /**
     * 格式化成 hh:mm:ss 的形式
     *
     * @param timeInMillis 时间，ms
     * @return hh:mm:ss
     */
    public static String formatHms(long timeInMillis) {
        // Hours are not wrapped at 24, so 90061000 ms gives 25:01:01. Hours of 100 or more print
        // three digits, because padTwoDigits only pads 0 to 9.
        long timeInSeconds = timeInMillis / 1000;
        int h = (int) (timeInSeconds / 60 / 60);
        int m = (int) ((timeInMillis - h * 60 * 60 * 1000) / 1000 / 60);
        int s = (int) (timeInSeconds % 60);
        return String.format("%s:%s:%s", padTwoDigits(h), padTwoDigits(m), padTwoDigits(s));
    }


    public static String formatYearMonthDay(long stamp) {
        // Month and day are unpadded. DateFormat.format(Object) accepts the boxed long as a Number
        // of epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");
        return sdf.format(stamp);
    }

    public static String padTwoDigits(int num) {
        // Only 0 to 9 gain a leading zero: 7 gives 07, while 12 and -3 come back unchanged.
        return (num >= 0 && num < 10) ? "0" + num : num + "";
    }
}
