package com.ixrovio.tmxq.ui.liveroom.imroom.pool;

import android.widget.ImageView;

/**
 * Same behaviour as ObjectPool, for the image views of flying gifts; a size of zero or less makes
 * the constructor throw.
 */
public final class ImageViewPool extends ObjectPool {

    public ImageViewPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    /**
     * The most recently recycled view, or null when the pool is empty.
     */
    @Override
    public ImageView acquire() {
        return (ImageView) super.acquire();
    }

    /**
     * Keeps the view for reuse; once the pool is full the view is dropped.
     */
    public void recycle(ImageView view) {
        release(view);
    }

    /**
     * Drops every pooled view.
     */
    public void clear() {
        while (acquire() != null) {
            // drain
        }
    }

}
