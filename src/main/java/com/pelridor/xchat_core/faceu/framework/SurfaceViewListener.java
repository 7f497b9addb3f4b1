package com.pelridor.xchat_core.faceu.framework;

/**
 * Told when the local camera preview's surface is created and destroyed (the beauty renderer is
 * set up and released with it).
 */
public interface SurfaceViewListener {

    void onSurfaceCreated();

    void onSurfaceDestroyed();
}
