package com.ixrovio.tmxq.ui.liveroom.imroom.pool;

/**
 * Same behaviour as ObjectPool; a size of zero or less makes the constructor throw.
 */
public final class ImageViewPool extends ObjectPool {

    public ImageViewPool(int maxPoolSize) {
        super(maxPoolSize);
    }

}
