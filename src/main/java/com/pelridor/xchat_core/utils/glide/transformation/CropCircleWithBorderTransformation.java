/*
 * Glide bitmap transformation that circle-crops an image and then paints a ring of the configured
 * width and colour onto the same bitmap. Equality, hashCode and the disk cache key all derive from
 * width and colour alone. As a result, two instances with equal settings share Glide's memory and
 * disk cache entries, and changing either value gives a new key.
 */
package com.pelridor.xchat_core.utils.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops an image to a circle and rings it with a border of the given width (px) and colour.
 */
public class CropCircleWithBorderTransformation extends BitmapTransformation {

    /**
     * Feeds both hashCode and the disk cache key, so this transformation's keys differ from those
     * of other transformations with equal numbers.
     */
    private static final String ID = "com.pelridor.xchat_core.utils.glide.transformation.CropCircleWithBorderTransformation";

    private final int borderSize;
    @ColorInt
    private final int borderColor;

    public CropCircleWithBorderTransformation(int borderSize, @ColorInt int borderColor) {
        this.borderSize = borderSize;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The border is drawn in place on this cropped bitmap; no second bitmap is taken from the
        // pool.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A width of 0 or less skips all drawing and returns the plain circle.
        if (borderSize <= 0) {
            return circle;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSize);
        Canvas canvas = new Canvas(circle);
        float center = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        // A stroke straddles its path, so the radius is pulled in by half the width to keep the
        // ring inside the bitmap: a 100 px circle with border 4 gives center 50, radius 48, and
        // the stroke covers 46 to 50.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, center - borderSize / 2f, paint);
        // Detaches the canvas from the bitmap before the bitmap is returned to Glide.
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropCircleWithBorderTransformation)) {
            return false;
        }
        CropCircleWithBorderTransformation other = (CropCircleWithBorderTransformation) o;
        // Compares exactly the two values that hashCode and updateDiskCacheKey use, keeping equal
        // objects on equal keys.
        return other.borderSize == borderSize && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Int arithmetic that may wrap on overflow; equal width and colour still give equal
        // hashes.
        return ID.hashCode() + borderSize * 100 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Appends both ints as 8 bytes (4 each) after the ID bytes, so any change to width or
        // colour changes the digest.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderSize).putInt(borderColor).array());
    }
}
