/*
 * Checks text for null, empty or blank by forwarding to StringUtils3. The negative forms simply
 * invert its isEmpty and isBlank results.
 */
package com.pelridor.erban.libcommon.utils;

/**
 * Null-safe text checks; the checks are StringUtils3's.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return StringUtils3.isEmpty(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !StringUtils3.isEmpty(cs);
    }

    public static boolean isBlank(CharSequence cs) {
        return StringUtils3.isBlank(cs);
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !StringUtils3.isBlank(cs);
    }
}
