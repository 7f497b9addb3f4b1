// Stand-in for NetEase NIM UIKit: time formatting.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.text.format.DateUtils;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String getDateTimeString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    public static String getDateTimeFormatString(long milliseconds) {
        return getDateTimeString(milliseconds, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateFormatString(long milliseconds) {
        return getDateTimeString(milliseconds, "yyyy-MM-dd");
    }

    public static String getDateFormatStringWithHour(long milliseconds) {
        return getDateTimeString(milliseconds, "yyyy-MM-dd HH:mm");
    }

    /** How long ago a time was, in words ("5 minutes ago"), or its date when it is over a week old. */
    public static String getTimeExp(Context context, long milliseconds) {
        long now = System.currentTimeMillis();
        if (now - milliseconds >= DateUtils.WEEK_IN_MILLIS || milliseconds > now) {
            return getDateFormatString(milliseconds);
        }
        return DateUtils.getRelativeTimeSpanString(milliseconds, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** The time shown beside a message or conversation: the hour today, the date before. */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Calendar now = Calendar.getInstance();
        boolean sameDay = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        if (sameDay) {
            return getDateTimeString(milliseconds, "HH:mm");
        }
        return getDateTimeString(milliseconds, abbreviate ? "MM-dd" : "yyyy-MM-dd HH:mm");
    }
}
