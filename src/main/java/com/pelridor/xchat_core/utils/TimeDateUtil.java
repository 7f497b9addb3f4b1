/*
 * Converts between strings, timestamps and Date objects with SimpleDateFormat in Locale.US, and
 * counts whole calendar years between two dates. A new formatter is built on each call, so the
 * methods share no state.
 */
package com.pelridor.xchat_core.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeDateUtil {

    public static Date dateByTimeStr(String timeStr, String format) throws ParseException {
        // 指定一个模式
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        // 让sdf按照模式来解析字符串
        return sdf.parse(timeStr);
    }

    public static Date dateByTimestamp(long timestamp,String format) throws ParseException {
        Date dateTemp = new Date(timestamp);
        DateFormat dateFormat = new SimpleDateFormat(format,Locale.US);
        // 先格式化，再解析
        return dateFormat.parse(dateFormat.format(dateTemp));
    }

    /**
     * 得到两个时间相隔年数
     * @param frontDate
     * @param behindDate
     */
    public static int getTimeDistanceYaer(Date frontDate, Date behindDate){

            Calendar beginCalendar = Calendar.getInstance();
            beginCalendar.setTime(frontDate);

            int beginYaer = beginCalendar.get(Calendar.YEAR);
            int beginMouth = beginCalendar.get(Calendar.MONTH)+1;
            int beginDay = beginCalendar.get(Calendar.DAY_OF_MONTH);

            Calendar afterCalendar =  Calendar.getInstance();
            afterCalendar.setTime(behindDate);

            int afterYaer = afterCalendar.get(Calendar.YEAR);
            int afterMouth = afterCalendar.get(Calendar.MONTH)+1;
            int afterDay = afterCalendar.get(Calendar.DAY_OF_MONTH);
        Log.d("TimeDateutil", "getTimeDistanceYaer fromYear:" + beginYaer + " toYear:" + afterYaer);
        Log.d("TimeDateutil", "getTimeDistanceYaer fromMonth:" + beginMouth + " toMonth:" + afterMouth);
        Log.d("TimeDateutil", "getTimeDistanceYaer fromDay:" + beginDay + " toDay:" + afterDay);
            int yaer = afterYaer - beginYaer;
        int mouth = afterMouth - beginMouth;
        int day = afterDay - beginDay;
            // Returns 0 when behindDate falls in the same year as frontDate or an earlier one.
            if (yaer <= 0){
                return 0;
            }  else {
                // The count is reduced by one when the anniversary has not yet been reached.
                // Example: May 10, 2020 to May 9, 2023 gives 3 years, 0 months and −1 day, which
                // returns 2.
                if(mouth<0||((mouth==0)&&(day<0))) {
                    return yaer-1;
                }else{
                    return yaer;
                }

            }
    }

}
