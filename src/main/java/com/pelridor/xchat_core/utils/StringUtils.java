package com.pelridor.xchat_core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text checks and the number formats of the lists (thousands as "k").
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** 999 stays "999"; 1000 and more are shown in thousands with one decimal: 12345 → "12.3k". */
    public static String transformToK(Number number) {
        return transformToK(number, 1);
    }

    /** As transformToK(number), with the given decimals for the thousands: (12345, 0) → "12k". */
    public static String transformToK(Number number, int decimals) {
        if (number == null) {
            return "0";
        }
        BigDecimal value = new BigDecimal(number.toString());
        if (value.abs().compareTo(BigDecimal.valueOf(1000)) < 0) {
            return value.stripTrailingZeros().toPlainString();
        }
        return value.divide(BigDecimal.valueOf(1000), decimals, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "k";
    }

    /** a / b with the given decimals, rounded half up. */
    public static BigDecimal divide(Number a, Number b, int scale) {
        return new BigDecimal(a.toString()).divide(new BigDecimal(b.toString()), scale, RoundingMode.HALF_UP);
    }
}
