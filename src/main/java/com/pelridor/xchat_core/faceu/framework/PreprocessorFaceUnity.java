package com.pelridor.xchat_core.faceu.framework;

import com.pelridor.xchat_core.faceunity.FURenderer;

import io.agora.capture.framework.modules.processors.IPreprocessor;

/**
 * The step each captured camera frame goes through before it is sent: the FaceUnity beauty
 * renderer (FURenderer), prepared with the capture and released with it.
 */
public class PreprocessorFaceUnity implements IPreprocessor {

    private boolean enabled = true;
    private boolean renderEnable;
    private SurfaceViewListener surfaceListener;

    /** The preview surface's listener: told when the capture's surface comes and goes. */
    public void bindSurfaceListener(SurfaceViewListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    /** Whether frames go through the beauty renderer. */
    public void setRenderEnable(boolean renderEnable) {
        this.renderEnable = renderEnable;
    }

    public boolean isRenderEnable() {
        return renderEnable;
    }

    @Override
    public void initPreprocessor() {
        FURenderer.getInstance().prepareRenderer(null);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceCreated();
        }
    }

    @Override
    public void enablePreProcess(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void releasePreprocessor() {
        releaseFURender();
    }

    /** Stops rendering and releases the beauty renderer, telling the surface listener. */
    public void releaseFURender() {
        renderEnable = false;
        FURenderer.getInstance().release();
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed();
        }
    }
}
