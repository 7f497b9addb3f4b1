package com.pelridor.xchat_core.faceunity;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.faceunity.FURenderKit;
import com.pelridor.xchat_core.faceu.listener.FURendererListener;

/**
 * The beauty renderer of the live camera: the RTC engine's video frame callbacks prepare it when
 * their GL context is made, pass each camera texture through it, and release it with the context
 * (or when the live preparation screen closes). The drawing is FURenderKit's.
 */
public class FURenderer {
    private static final FURenderer INSTANCE = new FURenderer();

    private FURendererListener listener;
    private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;

    public static FURenderer getInstance() {
        return INSTANCE;
    }

    /** Sets the renderer up for the current GL context; listener hears fps and tracking, may be null. */
    public void prepareRenderer(FURendererListener listener) {
        this.listener = listener;
    }

    public void setCameraFacing(CameraFacingEnum cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    /**
     * Returns the texture to send for one camera frame. FURenderKit (a stand-in here) draws no
     * beauty pass, so the camera texture goes out as it came.
     */
    public int onDrawFrameSingleInput(int textureId, int width, int height) {
        return textureId;
    }

    public void release() {
        listener = null;
        FURenderKit.getInstance().release();
    }
}
