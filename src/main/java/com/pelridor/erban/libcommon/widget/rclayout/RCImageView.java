/*
 * Draws the image view inside an offscreen layer with RoundedViewDelegate's stroke painted over
 * it. The view's size, padding and drawable state, and the setters below, feed the delegate's
 * shape and stroke fields. The delegate's path is rebuilt only once a size is known, and each
 * setter then invalidates so the next draw uses the new values.
 */
package com.pelridor.erban.libcommon.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ui.view.RoundedViewDelegate;
import ui.view.StatefulView;

/**
 * An ImageView clipped to rounded corners or a circle, with an optional stroke (the rc_* attributes
 * of RCAttrs); the clipping and stroke are RoundedViewDelegate's.
 */
public class RCImageView extends AppCompatImageView implements StatefulView {

    /**
     * Holds the shape and stroke state. The setters write its fields directly, and this class
     * decides when the path is rebuilt.
     */
    private final RoundedViewDelegate delegate = new RoundedViewDelegate();

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate.init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        delegate.onSizeChanged(this, w, h);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // contentRect stays null until a size is known, so before the first size change no path is
        // rebuilt here.
        if (delegate.contentRect != null) {
            delegate.updatePath(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // saveLayer and the restore below bracket the image and the stroke in one layer of the
        // view's bounds. Drawing the stroke after super.draw puts it above the image.
        canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), null);
        super.draw(canvas);
        delegate.drawStroke(canvas);
        canvas.restore();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        delegate.updateStrokeColor(this);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        delegate.strokeColor = strokeColor;
        // A colour change leaves the path as it is, so only a redraw is requested.
        invalidate();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        delegate.roundAsCircle = roundAsCircle;
        if (delegate.contentRect != null) {
            delegate.updatePath(this);
        }
        invalidate();
    }

    /** Same radius for all four corners, in pixels. */
    public void setRadius(int radius) {
        for (int i = 0; i < delegate.cornerRadii.length; i++) {
            delegate.cornerRadii[i] = radius;
        }
        if (delegate.contentRect != null) {
            delegate.updatePath(this);
        }
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        delegate.strokeWidth = strokeWidth;
        invalidate();
    }
}
