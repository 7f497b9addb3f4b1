/*
 * Shows a drawable through an image matrix built from two parts: baseMatrix fits and centres the
 * picture in the view, and zoomMatrix holds the user's pinch and drag on top of it. resetZoom
 * rebuilds the fit and clears the zoom whenever the drawable or the view size changes. The scale
 * listener and the one-finger move in onTouchEvent change only zoom and zoomMatrix. Every change
 * ends in applyMatrix, which combines the two parts into drawMatrix.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for the full-size photo dialogs: the picture starts fitted to the view, two fingers
 * zoom it between 1x and {@link #MAX_SCALE}, and one finger moves a zoomed picture around.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total pinch scale on top of the fit, kept between 1 and MAX_SCALE; above 1 it allows panning
     * and makes the view consume touches.
     */
    private float zoom = 1f;
    /**
     * Pointer position from the previous event, so each move translates by the distance covered
     * since then.
     */
    private float lastX;
    private float lastY;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the running scale and reduces the factor to the part still allowed, e.g.
                // zoom 3 and factor 2 give target 4 and factor 4/3, so the picture lands exactly
                // on 4x.
                float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
                factor = target / zoom;
                zoom = target;
                if (zoom <= 1f) {
                    // At 1x the zoom matrix is cleared, which also drops any pan, so the fitted
                    // picture comes back centred.
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /** Back to the fitted picture. */
    public void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        // Fitting needs a laid-out view and a drawable with a real size; otherwise the fit stays
        // identity until the next drawable or size change.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER keeps the aspect ratio, e.g. a 2000x1000 picture in a 1000x1000 view is
            // scaled by 0.5 to 1000x500 and moved down by 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Taps still reach click listeners when nothing was zoomed.
        return zoom > 1f || scaleDetector.isInProgress() || super.onTouchEvent(event);
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // Post-concatenating applies the zoom after the fit, so its focus points and drag
        // distances are in view pixels.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
