// Replacement for AndRatingBar (not served): what the star progress drawable is built from: its three layers
// (background, secondary progress, progress), the star count and the layer tints.
package per.wsj.library;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class StarDrawableConfig {
    private final Drawable[] layers;
    private final int starCount;
    private ColorStateList backgroundTint;
    private ColorStateList secondaryTint;
    private ColorStateList progressTint;

    public StarDrawableConfig(Drawable[] layers, int starCount) {
        this.layers = layers;
        this.starCount = starCount;
    }

    public Drawable[] getLayers() {
        return layers;
    }

    public int getStarCount() {
        return starCount;
    }

    public ColorStateList getBackgroundTint() {
        return backgroundTint;
    }

    public ColorStateList getSecondaryTint() {
        return secondaryTint;
    }

    public ColorStateList getProgressTint() {
        return progressTint;
    }

    public StarDrawableConfig setTints(ColorStateList background, ColorStateList secondary, ColorStateList progress) {
        this.backgroundTint = background;
        this.secondaryTint = secondary;
        this.progressTint = progress;
        return this;
    }
}
