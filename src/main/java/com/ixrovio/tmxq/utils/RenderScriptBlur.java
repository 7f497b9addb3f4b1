/*
 * Blurs a Bitmap in place with RenderScript's built-in Gaussian blur. The pixels are copied into
 * an input Allocation, blurred into an output Allocation of the same type, and copied back over
 * the caller's bitmap, which is then returned.
 */
package com.ixrovio.tmxq.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {

    /**
     * 渲染高斯模糊
     *
     * @param context
     * @param bitmap
     * @param radius
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {

        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {

            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            input = Allocation.createFromBitmap(rs,
                    bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());

            // U8_4 means four unsigned bytes per pixel, which matches an ARGB_8888 bitmap.
            blur = ScriptIntrinsicBlur.create(rs,
                    Element.U8_4(rs));
            blur.setInput(input);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25; setRadius throws for a value
            // outside that range.
            blur.setRadius(radius);
            blur.forEach(output);

            // Overwrites the passed bitmap, so the returned object is the caller's own Bitmap, not
            // a copy.
            output.copyTo(bitmap);

        } finally {
            // The context, both allocations and the script are freed here even when creating or
            // blurring throws.
            if (rs != null) {
                rs.destroy();
            }

            if (input != null) {
                input.destroy();
            }

            if (output != null) {
                output.destroy();
            }

            if (blur != null) {
                blur.destroy();
            }
        }

        return bitmap;
    }

}
