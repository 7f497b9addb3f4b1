package com.pelridor.erban.libcommon.utils;

import android.content.Context;

import com.pelridor.erban.libcommon.bean.TimeInfo;

import java.util.List;

/**
 * Time formatting under the name most screens use; the work is DateUtils'. Adds the count-down
 * split (getTimeInfo) and the "min:sec" duration format.
 */
public class TimeUtils {

    public static List<String> getRecentDates() {
        return DateUtils.getRecentDates();
    }

    public static String formatDate(long timeMillis, String pattern) {
        return DateUtils.formatDate(timeMillis, pattern);
    }

    public static int getYear(long timeMillis) {
        return DateUtils.getYear(timeMillis);
    }

    public static int getMonth(long timeMillis) {
        return DateUtils.getMonth(timeMillis);
    }

    public static int getDayOfMonth(long timeMillis) {
        return DateUtils.getDayOfMonth(timeMillis);
    }

    public static String formatTemplate(long mis, String template) {
        return DateUtils.formatTemplate(mis, template);
    }

    public static String getFriendlyTime(Context context, long timeStamp, boolean showTime, boolean showDate) {
        return DateUtils.getFriendlyTime(context, timeStamp, showTime, showDate);
    }

    public static String getTimeOfDay(long timeInMillis) {
        return DateUtils.getTimeOfDay(timeInMillis);
    }

    public static String formatDuration(int interval) {
        return DateUtils.formatDuration(interval);
    }

    public static String formatHms(long timeInMillis) {
        return DateUtils.formatHms(timeInMillis);
    }

    /**
     * A duration in milliseconds as text. The template names the parts shown: "min:sec" gives
     * "03:07"; anything else gives hours too, "01:03:07".
     */
    /** A duration in milliseconds as minutes and seconds, "03:07". */
    public static String formatTime(long durationMillis) {
        return formatTime(durationMillis, "min:sec");
    }

    public static String formatTime(long durationMillis, String template) {
        long totalSeconds = durationMillis / 1000;
        long seconds = totalSeconds % 60;
        if ("min:sec".equals(template)) {
            return DateUtils.padTwoDigits((int) (totalSeconds / 60)) + ":" + DateUtils.padTwoDigits((int) seconds);
        }
        return DateUtils.padTwoDigits((int) (totalSeconds / 3600)) + ":"
                + DateUtils.padTwoDigits((int) (totalSeconds / 60 % 60)) + ":" + DateUtils.padTwoDigits((int) seconds);
    }

    /**
     * Splits the time left of a count-down into hours, minutes and seconds, two digits each.
     * The count-down runs to an end time (epoch ms) from startTime, so millisUntilFinished - startTime is left.
     */
    public static TimeInfo getTimeInfo(long startTime, long millisUntilFinished) {
        long totalSeconds = Math.max(0, millisUntilFinished - startTime) / 1000;
        TimeInfo info = new TimeInfo();
        info.setShi(DateUtils.padTwoDigits((int) (totalSeconds / 3600)));
        info.setFen(DateUtils.padTwoDigits((int) (totalSeconds / 60 % 60)));
        info.setMiao(DateUtils.padTwoDigits((int) (totalSeconds % 60)));
        return info;
    }
}
