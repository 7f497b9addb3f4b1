package com.pelridor.erban.libcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.R;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

import app.config2.ContextUtils;

public class StringUtils3 {

    private static final Pattern whitespacePattern =
            Pattern.compile("(?: |\\u00A0|\\s|[\\s&&[^ ]])\\s*");

    /**
     * Cuts the text to the given length and appends "..." when it is longer.
     */
    public static String ellipsize(String phoneNumber, int digits) {
        if (phoneNumber.length() > digits)
            return phoneNumber.substring(0, digits).concat("...");
        else
            return phoneNumber;
    }

    /**
     * 获取字符长度（一个汉字长度为2）
     *
     * @param value 指定的字符
     * @return 字符的长度（中文字符计2个）
     */
    public static int getStrLength(String value) {
        LogUtil.d("StringUtils","getStrLength value:"+value);
        int valueLength = 0;
        // The range runs from Greek capital alpha to the fullwidth yen sign, so Greek, Cyrillic
        // and fullwidth punctuation also count as 2. Counting is per UTF-16 unit: "ab中" is 4, and
        // a surrogate pair counts 4. A null value throws.
        String chinese = "[\u0391-\uFFE5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        LogUtil.d("StringUtils","getStrLength valueLength:"+valueLength);
        return valueLength;
    }

    /**
     * A null or short text is returned unchanged. Longer text is cut to limitLength and wrapped in
     * the str_limit_length format.
     */
    public static String limitTextWithHint(Context context, String text, int limitLength) {
        if (!TextUtils.isEmpty(text) && text.length() > limitLength) {
            return context.getResources().getString(R.string.str_limit_length, text.substring(0, limitLength));
        }
        return text;
    }


    /**
     * An unusable context, or a null or empty text, gives "".
     */
    public static String limitTextForSession(Context context, String text, int limitLength) {
        if (!ContextUtils.isContextUsable(context)) return "";
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > limitLength) {
                return context.getResources().getString(R.string.str_limit_length, text.substring(0, limitLength));
            } else {
                return text;
            }
        }
        return "";
    }


    /**
     * scaled equals count divided by the unit, split into its integer part plus the remainder
     * fraction. setScale(1, 4) rounds half up: 1250 gives 1.25, which becomes "1.3K". Negative
     * counts fall through to the plain rounding branch.
     */
    public static String formatCountCompact(double count) {
        try {
            if (count >= 1000000000.0D) {
                double scaled = (int) (count / 1000000000.0D) + count % 1000000000.0D / 1000000000.0D;
                return String.valueOf((new BigDecimal(scaled)).setScale(1, 4).floatValue()) + "B";
            } else if (count >= 1000000.0D) {
                double scaled = (int) (count / 1000000.0D) + count % 1000000.0D / 1000000.0D;
                return String.valueOf((new BigDecimal(scaled)).setScale(1, 4).floatValue()) + "M";
            } else if (count >= 1000.0D) {
                double scaled = (int) (count / 1000.0D) + count % 1000.0D / 1000.0D;
                return String.valueOf((new BigDecimal(scaled)).setScale(1, 4).floatValue()) + "K";
            } else {
                return String.valueOf(Math.round(count));
            }
        } catch (Exception e) {
            return String.valueOf(Math.round(count));
        }
    }

    /**
     * Checks if any one of the CharSequences is null or empty ("").
     *
     * @param css the CharSequences to check, may be null or empty
     * @return {@code true} if the array is null or empty, or any of the CharSequences is null or empty
     */
    public static boolean isAnyEmpty(CharSequence... css) {
        if (css == null || css.length == 0) {
            return true;
        }

        for (final CharSequence cs : css) {
            if (isEmpty(cs)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if a CharSequence is empty (""), null or whitespace only.
     *
     * <p>
     * Whitespace is defined by {@link Character#isWhitespace(char)}.
     * </p>
     *
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is null, empty or whitespace only
     */
    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a {@code CharSequence} is empty ({@code ""}) or {@code null}.
     *
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param cs the {@code CharSequence} to check
     * @return {@code true} if the {@code CharSequence} is empty or {@code null}
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }


    /**
     * Checks that the array is not empty and none of the CharSequences is null or empty ("").
     *
     * @param cs the CharSequences to check, may be null
     * @return {@code true} if no CharSequence is null or empty
     */
    public static boolean isAllNotEmpty(final CharSequence... cs) {
        return !isAnyEmpty(cs);
    }

    /**
     * Checks if a CharSequence is not empty (""), not null and not whitespace only.
     *
     * <p>
     * Whitespace is defined by {@link Character#isWhitespace(char)}.
     * </p>
     *
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank("")        = false
     * StringUtils.isNotBlank(" ")       = false
     * StringUtils.isNotBlank("bob")     = true
     * StringUtils.isNotBlank("  bob  ") = true
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is not empty and not null and not whitespace only
     */
    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }


    /**
     * Checks if a {@code CharSequence} is not empty ("") and not null.
     *
     * <pre>
     * StringUtils.isNotEmpty(null)      = false
     * StringUtils.isNotEmpty("")        = false
     * StringUtils.isNotEmpty(" ")       = true
     * StringUtils.isNotEmpty("bob")     = true
     * StringUtils.isNotEmpty("  bob  ") = true
     * </pre>
     *
     * @param cs the {@code CharSequence} to check
     * @return {@code true} if the {@code CharSequence} is not empty and not null
     */
    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }


    /**
     * 将字节数组转换为字符串
     */
    public static String bytesToString(byte[] by, Charset charset) {
        // A null charset falls back to the platform default; null bytes throw.
        if (charset == null) {
            charset = Charset.defaultCharset();
        }
        return new String(by, charset);
    }

    public static String formatCount(double count) {
        return formatCountWithScale(count, 1);
    }

    /**
     * setScale(scale, 0) rounds away from zero. With scale 1, 1201 gives "1.3K" and 1000 gives
     * "1.0K". Below 1000 the value is truncated, so 999.9 gives "999".
     */
    public static String formatCountWithScale(double count, int scale) {
        if (count >= 1000000000.0D) {
            return (new BigDecimal(count / 1000000000.0D)).setScale(scale, 0) + "B";
        } else if (count >= 1000000.0D) {
            return (new BigDecimal(count / 1000000.0D)).setScale(scale, 0) + "M";
        } else if (count >= 1000.0D) {
            return (new BigDecimal(count / 1000.0D)).setScale(scale, 0) + "K";
        } else {
            return count < 1000.0D ? String.valueOf((int) count) : "" + (new BigDecimal(count)).setScale(scale, 0);
        }
    }

    public static String limitLength(Context context, String text, int limitLength) {
        return limitTextWithHint(context, text, limitLength);
    }
}
