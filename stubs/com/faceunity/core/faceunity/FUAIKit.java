// Stand-in for FaceUnity Nama core: the face tracker. No frames are tracked without the native renderer, so no face is found.
package com.faceunity.core.faceunity;

public class FUAIKit {
    private static final FUAIKit INSTANCE = new FUAIKit();

    public static FUAIKit getInstance() {
        return INSTANCE;
    }

    public float faceProcessorGetConfidenceScore(int faceId) {
        return 0f;
    }

    public int isTracking() {
        return 0;
    }
}
