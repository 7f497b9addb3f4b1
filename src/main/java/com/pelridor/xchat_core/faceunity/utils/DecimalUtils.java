package com.pelridor.xchat_core.faceunity.utils;

/**
 * Comparisons of beauty intensities, which arrive as doubles computed from seek-bar steps.
 */
public final class DecimalUtils {

    private static final double EPSILON = 1e-6;

    private DecimalUtils() {
    }

    /** True when a and b differ by less than one millionth. */
    public static boolean doubleEquals(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }
}
