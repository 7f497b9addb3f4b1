/*
 * Parses text into numbers leniently, with empty, null or unparsable text giving 0, and formats
 * numbers for display. The display formats truncate toward zero rather than round, so shown values
 * never exceed the real ones. Decimals always use a "." separator whatever the device locale.
 */
package com.pelridor.erban.libcommon.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Lenient number parsing (bad input gives 0) and the number formats shown in lists and ranks.
 */
public class NumberFormatUtils {

    public static long toLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            // "12" parses here directly. "12.9" and "1e3" fail as longs and go to the double
            // branch.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                // The cast truncates toward zero: "12.9" gives 12, "-3.7" gives -3, and "1e3"
                // gives 1000. A value beyond the long range clamps to Long.MAX_VALUE or
                // Long.MIN_VALUE.
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static long parseLong(String value) {
        return toLong(value);
    }

    public static long stringToLong(String value) {
        return toLong(value);
    }

    /**
     * Returns a boxed value that is never null; bad input still gives 0.
     */
    public static Long toNumber(String value) {
        return toLong(value);
    }

    public static double parseNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    private static DecimalFormat pattern(String p) {
        // US symbols keep "." as the decimal mark, so a German device still shows "1.2", not
        // "1,2". A new DecimalFormat is made per call, so no instance is shared between threads.
        DecimalFormat format = new DecimalFormat(p, DecimalFormatSymbols.getInstance(Locale.US));
        // DOWN truncates, so 1.99 gives "1.9".
        format.setRoundingMode(RoundingMode.DOWN);
        return format;
    }

    /** At most one decimal, trailing zero dropped: 1.25 gives "1.2", 3.0 gives "3". */
    public static String format(double value) {
        return pattern("#.#").format(value);
    }

    public static String format(long value) {
        return String.valueOf(value);
    }

    /** At most two decimals, trailing zeros dropped. */
    public static String formatFloat(double value) {
        // Going through String.valueOf keeps 0.29 as 0.29 rather than its binary expansion
        // 0.2899…. Then 2.999 gives "2.99", 5.0 gives "5", and 100.0 gives "100", because
        // toPlainString avoids "1E+2". NaN or infinite input makes the BigDecimal constructor
        // throw.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    /** Counts of 10,000 and more in thousands: 1234 gives "1234", 12345 gives "12.3K". */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Truncation applies here too: 19999 is 19.999, which shows as "19.9K". Negative counts
        // are always below 10000 and print as they are.
        return format(count / 1000.0) + "K";
    }

    public static String formatCount(double count) {
        // The fraction is dropped before formatting.
        return formatCount((long) count);
    }

    /** Compact count: 999 gives "999", 1234 gives "1.2K", 1234567 gives "1.2M", 1.2e9 gives "1.2B". */
    public static String formatCountCompact(long count) {
        // Because format truncates, 999999 shows as "999.9K", not "1M". Likewise 1500000 gives
        // "1.5M".
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            return format(count / 1000.0) + "K";
        } else if (count < 1000000000) {
            return format(count / 1000000.0) + "M";
        }
        return format(count / 1000000000.0) + "B";
    }

    public static String formatCountCompact(double count) {
        return formatCountCompact((long) count);
    }
}
