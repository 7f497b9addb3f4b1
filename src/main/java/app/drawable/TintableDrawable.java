/*
 * Base drawable that stores alpha, an explicit colour filter and a tint (a colour list plus a
 * PorterDuff mode). Subclasses draw only through drawContent, which draw calls in a coordinate
 * space moved to the top-left of the bounds. The tint is turned into a PorterDuffColorFilter
 * whenever the tint list, tint mode or drawable state changes, and getEffectiveColorFilter gives
 * subclasses the filter to apply.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

abstract class TintableDrawable extends Drawable {

    /**
     * Package-visible so that TiledDrawable can pass it straight to its tile.
     */
    int alpha = 255;
    private PorterDuffColorFilter tintColorFilter;
    private ColorFilter colorFilter;
    /**
     * SRC_IN keeps the alpha of the drawn pixels but replaces their colour with the tint colour.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList;
    private ConstantState constantState = new TintConstantState();

    private boolean updateTintFilter() {
        // The return value tells callers whether to redraw: clearing the filter counts as a change
        // only if a filter was set, while setting one always counts.
        if (tintList == null || tintMode == null) {
            boolean changed = tintColorFilter != null;
            tintColorFilter = null;
            return changed;
        } else {
            // Picks the colour for the current drawable state and falls back to transparent when
            // the list has no match for that state.
            int color = tintList.getColorForState(getState(), Color.TRANSPARENT);
            tintColorFilter = new PorterDuffColorFilter(color, tintMode);
            return true;
        }
    }

    protected ColorFilter getEffectiveColorFilter() {
        // A filter set through setColorFilter takes priority; the tint filter is used only while
        // no explicit filter is set.
        return colorFilter == null ? tintColorFilter : colorFilter;
    }

    protected abstract void drawContent(Canvas canvas, int width, int height);

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // An empty bounds rectangle draws nothing and skips drawContent.
        if (width == 0 || height == 0) {
            return;
        }
        // Saving and restoring to this count undoes both the translation here and any scaling done
        // by drawContent, leaving the caller's canvas as it was.
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        drawContent(canvas, width, height);

        canvas.restoreToCount(count);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public ConstantState getConstantState() {
        return constantState;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        // The framework sends state changes only to stateful drawables, so a tint list with a
        // single colour never triggers onStateChange.
        return tintList != null && tintList.isStateful();
    }

    /**
     * State change callback
     */
    @Override
    protected boolean onStateChange(int[] state) {
        // Returning true asks the framework to redraw with the filter rebuilt for the new state.
        return updateTintFilter();
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTint(int tintColor) {
        setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        // Redraws only when the filter was set or cleared; setting a null list when no filter was
        // set causes no redraw.
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    private class TintConstantState extends ConstantState {

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            // Hands back this same instance rather than a new drawable, so anything made from this
            // state shares all its fields with the original.
            return TintableDrawable.this;
        }
    }
}
