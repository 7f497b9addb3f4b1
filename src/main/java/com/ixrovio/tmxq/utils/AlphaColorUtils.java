/*
 * Builds an ARGB colour whose alpha is rate scaled to 0–255 and whose RGB channels are 255 plus
 * rate times the matching BAD_COLOR entry.
 */
package com.ixrovio.tmxq.utils;

import android.graphics.Color;

public class AlphaColorUtils {

    public static int makeAlphaColor(float rate) {
        // Truncates, so rate 0.5 gives alpha 127; rate is not clamped.
        int alphaInt = (int)(rate * 255);
        return Color.argb(alphaInt,
                (255 + (int)(rate * BAD_COLOR[0])),
                (255 + (int)(rate * BAD_COLOR[1])),
                (255 + (int)(rate * BAD_COLOR[2])));
    }

    private static final float[] BAD_COLOR = new float[]{0, 0, 0};
}
