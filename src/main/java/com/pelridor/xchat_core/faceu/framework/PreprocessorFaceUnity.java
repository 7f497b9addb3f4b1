package com.pelridor.xchat_core.faceu.framework;

import com.pelridor.xchat_core.faceunity.FURenderer;

import io.agora.capture.framework.modules.processors.IPreprocessor;

/**
 * The step each captured camera frame goes through before it is sent: the FaceUnity beauty
 * renderer (FURenderer), prepared with the capture and released with it.
 */
public class PreprocessorFaceUnity implements IPreprocessor {

    private boolean enabled = true;

    @Override
    public void initPreprocessor() {
        FURenderer.getInstance().prepareRenderer(null);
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
        FURenderer.getInstance().release();
    }
}
