/*
 * Two mutable static globals, a string tag and a long timestamp, shared process-wide.
 */
package com.pelridor.erban.libcommon.constant;

public class AppConstants {

    public static String tag = "";
    public static long timestamp = 0;

}
