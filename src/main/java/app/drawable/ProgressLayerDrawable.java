/*
 * Builds a three-layer star rating drawable from a StarDrawableConfig: layer 0 is the background,
 * layer 1 the secondary progress and layer 2 the progress, and each layer is given its standard
 * Android id. getLayer finds the TiledDrawable under a layer by that id, unwrapping the
 * ClipDrawable around the two progress layers. applyConfig then gives all three layers the same
 * star count and any tints the config sets. setTileCount and getAspectRatio use the same lookup
 * later.
 */
package app.drawable;

import android.annotation.SuppressLint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import per.wsj.library.StarDrawableConfig;

public class ProgressLayerDrawable extends LayerDrawable {

    public ProgressLayerDrawable(StarDrawableConfig config) {
        // config.getLayers() must give at least three layers in this order, because ids are assigned by
        // index.
        super(config.getLayers());

        // do not change layer id, it is assumed these values.
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);

        // This must come after the setId calls, because applyConfig reaches each layer through
        // getLayer, which finds layers only by these ids.
        applyConfig(config);
    }

    @SuppressLint("NewApi")
    private TiledDrawable getLayer(int layerId) {
        // The background layer holds a TiledDrawable directly, while both progress layers hold one
        // inside a ClipDrawable, which draws only part of it according to its level.
        Drawable drawable = findDrawableByLayerId(layerId);
        switch (layerId) {
            case android.R.id.background:
                return (TiledDrawable) drawable;
            case android.R.id.secondaryProgress:
            case android.R.id.progress:
                return (TiledDrawable) ((ClipDrawable) drawable).getDrawable();
        }
        // Only the three ids set in the constructor are handled; any other id ends up here.
        throw new RuntimeException();
    }

    private void applyConfig(StarDrawableConfig config) {
        TiledDrawable background = getLayer(android.R.id.background);
        TiledDrawable secondaryProgress = getLayer(android.R.id.secondaryProgress);
        TiledDrawable progress = getLayer(android.R.id.progress);

        // All three layers get the same count, so each star in the background lines up under its
        // partly clipped progress star.
        background.setTileCount(config.getStarCount());
        secondaryProgress.setTileCount(config.getStarCount());
        progress.setTileCount(config.getStarCount());

        // A tint that is null in the config is skipped, so that layer keeps the tint it already
        // had.
        if (config.getBackgroundTint() != null) {
            background.setTintList(config.getBackgroundTint());
        }
        if (config.getSecondaryTint() != null) {
            secondaryProgress.setTintList(config.getSecondaryTint());
        }
        if (config.getProgressTint() != null) {
            progress.setTintList(config.getProgressTint());
        }
    }

    public float getAspectRatio() {
        Drawable progressTile = getLayer(android.R.id.progress).getTileDrawable();
        // Width over height of one progress tile, measured before any scaling; for example a 24 by
        // 12 tile gives 2.0.
        return (float) progressTile.getIntrinsicWidth() / progressTile.getIntrinsicHeight();
    }

    /**
     * Sets the same count on all three layers, as applyConfig does, so the stars stay aligned when
     * the count changes.
     */
    public void setTileCount(int count) {
        TiledDrawable background = getLayer(android.R.id.background);
        background.setTileCount(count);

        TiledDrawable progress = getLayer(android.R.id.secondaryProgress);
        progress.setTileCount(count);

        progress = getLayer(android.R.id.progress);
        progress.setTileCount(count);
    }
}
