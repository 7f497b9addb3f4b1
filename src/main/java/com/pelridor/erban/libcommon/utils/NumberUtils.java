/*
 * Rounds doubles to one or two decimals and parses strings to int or long, returning 0 for empty
 * or unparsable input.
 */
package com.pelridor.erban.libcommon.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * Ties round away from zero, so 2.45 gives 2.5 and -2.45 gives -2.5.
     */
    public static double roundToOneDecimal(double number) {
        BigDecimal bigDecimal = BigDecimal.valueOf(number);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double roundToTwoDecimals(double number) {
        // valueOf goes through the double's shortest decimal string, so 1.005 becomes 1.01 here,
        // where new BigDecimal(double) would give 1.00.
        BigDecimal bigDecimal = BigDecimal.valueOf(number);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Integer parseIntOrZero(String string) {
        if (!TextUtils.isEmpty(string)) {
            int result = 0;
            try {
                // Non-numeric or out-of-range text, such as "12a" or "3000000000", throws here and
                // yields 0.
                result = Integer.parseInt(string);
            } catch (Exception e) {
                result = 0;
            }
            return result;
        } else {
            return 0;
        }
    }

    public static long parseLongOrZero(String string) {
        if (!TextUtils.isEmpty(string)) {
            long result = 0;
            try {
                result = Long.parseLong(string);
            } catch (Exception e) {
                result = 0L;
            }
            return result;
        } else {
            return 0L;
        }
    }

    public static long parseLong(String string) {
        return parseLongOrZero(string);
    }
}
