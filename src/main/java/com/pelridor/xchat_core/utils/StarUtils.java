/*
 * Date helpers that give age in whole years relative to the current clock, a zodiac sign name from
 * month and day, and a millisecond duration formatted as hours and minutes in Chinese text. The
 * sign lookup relies on constellationEdgeDay and constellationArr being parallel arrays indexed by
 * the 0-based Calendar month.
 */
package com.pelridor.xchat_core.utils;

import java.util.Calendar;
import java.util.Date;

public class StarUtils {

    // 十二星座分界线
    public final static int constellationEdgeDay[] = {20, 19, 21, 21, 21, 22, 23,
            23, 23, 23, 22, 22};

    // 十二星座
    public final static String[] constellationArr = {"Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius", "Magic Capricorn"};

    //根据用户出生日期计算年龄
    public static int getAge(Date birthDay) {
        Calendar calendar = Calendar.getInstance();
        // A birth date later than now yields 0.
        if (calendar.getTime().before(birthDay)) {
            return 0;
        }
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DATE);
        calendar.setTime(birthDay);

        int birthdayYear = calendar.get(Calendar.YEAR);
        int birthdayMonth = calendar.get(Calendar.MONTH);
        int birthdayDay = calendar.get(Calendar.DATE);
        int age = nowYear - birthdayYear;
        // One year is subtracted when this year's birthday has not yet arrived. Example: born June
        // 15, 2000 and today June 14, 2024 gives 24 − 1 = 23.
        if (nowMonth <= birthdayMonth) {
            if (nowMonth == birthdayMonth) {
                if (nowDay < birthdayDay) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }


    /**
     * 根据月日计算星座
     *
     * @param birthDay
     * @return
     */
    public static String getConstellation(Date birthDay) {
        if (null == birthDay) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthDay);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // constellationEdgeDay[i] is the first day of constellationArr[i] within month i, so
        // earlier days belong to the previous sign. Example: March 25 gives month 2, and 25 ≥ 21
        // returns Aries.
        if (day < constellationEdgeDay[month]) {
            month = month - 1;
        }
        if (month >= 0) {
            return constellationArr[month];
        }
        // default to return 魔羯

        return constellationArr[11];
    }

    /**
     * 输入毫秒值转换成 xx小时xx分
     *
     * @param millisecond
     * @return
     */
    public static String getElapseTimeForShowNOS(int millisecond) {

        StringBuilder sb = new StringBuilder();

        // Milliseconds are truncated to whole seconds, and anything under one second, including
        // negatives, becomes 1. Because seconds are never shown, durations under 60 s return an
        // empty string.
        int msTime = millisecond / 1000;
        if (msTime < 1) {
            msTime = 1;
        }
        // 小时计算
        int hour = msTime / (3600);
        if (hour != 0) {
            sb.append(hour).append("小时");
        }
        // Removes the whole hours so that only the leftover seconds feed the minute count.
        // Example: 3725000 ms is 3725 s, which gives 1 hour, then 125 s, which gives 2 minutes,
        // producing "1小时2分".
        msTime -= hour * 3600;

        // 分钟计算
        int minute = msTime / 60;
        if (minute != 0) {
            sb.append(minute).append("分");
        }
        // 不采用秒
        return sb.toString();
    }
}
