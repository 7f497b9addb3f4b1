// Stand-in for Agora video-capture module: keeps the capture settings (facing, size, rate, mirror) and the capture state; there is no camera
// under the test host, so starting capture opens nothing and reports the camera as open and closed again on stop.
package io.agora.capture.video.camera;

import android.content.Context;
import android.view.View;
import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    public static final int FACING_FRONT = 0;
    public static final int FACING_BACK = 1;
    private static CameraVideoManager instance;

    private final Context context;
    private final IPreprocessor preprocessor;
    private int facing;
    private int width = 1280;
    private int height = 720;
    private int frameRate = 24;
    private int mirror;
    private View localPreview;
    private boolean capturing;
    private VideoCapture.VideoCaptureStateListener listener;

    private CameraVideoManager(Context context, IPreprocessor preprocessor, int facing) {
        this.context = context;
        this.preprocessor = preprocessor;
        this.facing = facing;
    }

    public static synchronized CameraVideoManager create(Context context, IPreprocessor preprocessor) {
        return create(context, preprocessor, FACING_FRONT, false);
    }

    public static synchronized CameraVideoManager create(Context context, IPreprocessor preprocessor, int facing, boolean dataOnly) {
        instance = new CameraVideoManager(context, preprocessor, facing);
        if (preprocessor != null) {
            preprocessor.initPreprocessor();
        }
        return instance;
    }

    public static synchronized CameraVideoManager getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void setLocalPreviewMirror(int mode) {
        mirror = mode;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        this.listener = listener;
    }

    public void setLocalPreview(View view) {
        localPreview = view;
    }

    public void startCapture() {
        if (capturing) {
            return;
        }
        capturing = true;
        if (listener != null) {
            listener.onCameraOpen();
        }
    }

    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (listener != null) {
            listener.onCameraClosed();
        }
    }

    public boolean isCapturing() {
        return capturing;
    }

    /**
     * Only flips the stored facing between front and back and reopens nothing, whereas the real
     * manager switches the camera it is capturing from; the facing takes effect only through
     * getFacing.
     */
    public void switchCamera() {
        facing = facing == FACING_FRONT ? FACING_BACK : FACING_FRONT;
    }
}
