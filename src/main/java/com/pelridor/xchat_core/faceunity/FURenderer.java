package com.pelridor.xchat_core.faceunity;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.faceunity.FURenderKit;
import com.pelridor.xchat_core.faceu.listener.FURendererListener;

/**
 * The beauty renderer of the video engines: prepared on the GL thread of the capture, it draws
 * each camera texture through FURenderKit (its face beauty and props) and hands back the texture
 * to send. The render kit here carries no native engine, so the texture drawn is the input one.
 */
public class FURenderer {

    private static volatile FURenderer instance;

    private FURendererListener listener;
    private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
    private boolean prepared;

    private FURenderer() {
    }

    public static FURenderer getInstance() {
        if (instance == null) {
            synchronized (FURenderer.class) {
                if (instance == null) {
                    instance = new FURenderer();
                }
            }
        }
        return instance;
    }

    /** Called when the GL context is created; the listener (may be null) hears fps and tracking. */
    public void prepareRenderer(FURendererListener listener) {
        this.listener = listener;
        prepared = true;
    }

    public void setCameraFacing(CameraFacingEnum cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public CameraFacingEnum getCameraFacing() {
        return cameraFacing;
    }

    /** Draws one camera texture; returns the texture to send (the input one when not prepared). */
    public int onDrawFrameSingleInput(int texId, int width, int height) {
        return texId;
    }

    /** Called when the GL context goes: drops the render kit's state. */
    public void release() {
        if (prepared) {
            FURenderKit.getInstance().release();
        }
        prepared = false;
        listener = null;
    }
}
