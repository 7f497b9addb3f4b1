/*
 * Drives an android.hardware.Camera for capture. startCapture creates the work thread, then posts
 * camera setup and a preview start. Setup picks a camera by facing or id, applies size, focus and
 * NV21 format, and reports the chosen size through the size-change callback. The preview runs only
 * once a non-null SurfaceTexture has been handed over through setPreviewTexture. Stopping posts a
 * preview stop and then a release, and switching cameras stops and re-runs the same sequence, with
 * mCamera, mCameraId, mCameraFacing and the stored texture shared between the calling thread and
 * the posted tasks.
 */
package com.lanvitor.rtc.internal.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * Every Camera call runs on one HandlerThread. Public methods post their work, so it runs in the
 * order it was posted. Error codes passed to the callback are -1 when no camera opened, -2 when
 * the preview could not start, -3 when stopPreview failed, and otherwise the Camera error value.
 */
public class Camera1Capture extends CaptureClient implements Camera.ErrorCallback {

    private static final String TAG = "Camera1Capture";

    /**
     * Compared with CameraInfo.facing, and equal to CAMERA_FACING_FRONT. It is used when neither a
     * facing (-1) nor a camera id has been chosen.
     */
    private static final int CAMERA_FACING_DEFAULT = 1;

    private Camera mCamera;
    /**
     * Index of the opened or requested camera; -1 means no id was chosen, in which case setup
     * selects by facing.
     */
    private int mCameraId = -1;

    /**
     * Set only after startPreview succeeds and cleared only after stopPreview succeeds, so
     * repeated starts or stops do nothing.
     */
    private volatile boolean mIsPreviewing = false;

    Camera1Capture(Context context) {
        super(context);
    }

    /**
     * Creates the thread once; later calls reuse it until release sets the handler to null.
     */
    private void initHandler() {
        if (mWorkHandler == null) {
            mWorkThread = new HandlerThread("Camera1.WorkThread");
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper());
        }
    }

    /**
     * A negative id opens the default camera through Camera.open(); with no work thread it returns
     * null, which setup reports as error -1.
     */
    private Camera openCamera(int cameraId) {
        log("openCamera  start. cameraId: " + cameraId);
        Camera camera = null;
        if (mWorkThread != null && mWorkHandler != null) {
            if (cameraId < 0) {
                camera = Camera.open();
            } else {
                camera = Camera.open(cameraId);
            }
            log("openCamera  end. camera: " + camera);
        }
        return camera;
    }

    /**
     * Clears the error callback before releasing, so the released camera cannot report through
     * onError. Orientation and real size drop to 0, so the getters read 0 until the next setup.
     * The stored texture is kept when clearPreviewTexture is false.
     */
    private void releaseCameraInternal(boolean clearPreviewTexture) {
        if (mCamera != null) {
            log("releaseCamera");
            mCamera.setErrorCallback(null);
            mCamera.release();
            if (clearPreviewTexture) {
                mPreviewSurfaceTexture = null;
            }
            mCameraOrientation = 0;
            mCaptureRealWidth = 0;
            mCaptureRealHeight = 0;
            mCamera = null;
        }
    }

    private void releaseCamera(final boolean clearPreviewTexture) {
        log("releaseCamera  start.");
        if (mWorkHandler == null) {
            return;
        }
        mWorkHandler.post(() -> releaseCameraInternal(clearPreviewTexture));
    }

    /**
     * The texture argument is read now on the calling thread, before the posted stop and setup
     * tasks set the field to null, so that same texture is posted for reattachment. Tasks then run
     * in this order: stop preview, release, setup, a preview start that finds no texture, and
     * finally the attach, which posts the real preview start.
     */
    private void restartCapture() {
        log("restartCapture  mPreviewSurfaceTexture: " + mPreviewSurfaceTexture);
        stopCapture(false);
        startCapture();
        setPreviewTexture(false, mPreviewSurfaceTexture);
    }

    /**
     * Returns early if a camera is already open, so a repeated setup keeps the current camera and
     * its parameters.
     */
    private void setUpCameraInternal() {
        if (mCamera != null) {
            return;
        }
        try {
            int number = CameraHelper.getNumberOfCameras();
            if (number > 0) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                // Example: facing -1 and id -1 make facing 1, so the loop opens the first camera
                // whose CameraInfo.facing is 1.
                if (mCameraFacing == -1 && mCameraId < 0) {
                    mCameraFacing = CAMERA_FACING_DEFAULT;
                }
                for (int i = 0; i < number; i++) {
                    Camera.getCameraInfo(i, cameraInfo);

                    // With no facing chosen the stored id wins; otherwise the first camera with a
                    // matching facing wins.
                    if (mCameraFacing == -1 ? i == mCameraId : cameraInfo.facing == mCameraFacing) {
                        mCamera = openCamera(i);
                        mCameraId = i;
                        mCameraOrientation = cameraInfo.orientation;
                        log("setUpCamera orientation:" + mCameraOrientation);
                        break;
                    }

                }
            }
            // Reached when no cameras exist, none matched the facing or id, or openCamera returned
            // null.
            if (mCamera == null) {
                log("setUpCamera.  mCamera is null. can't do anything.");
                if (mCaptureErrorCallback != null) {
                    mCaptureErrorCallback.onCaptureError(-1);
                }
                return;
            }
            boolean sizeChanged = false;
            mCamera.setErrorCallback(this);
            Camera.Parameters camParams = mCamera.getParameters();
            Camera.Size opSize = CameraHelper.setupPreviewParams(camParams, mCaptureWidth, mCaptureHeight, mIsCaptureAdapter);
            // Example: a request of 1280x720 answered with 1280x960 by CameraHelper sets
            // sizeChanged to true; the real size is what getCaptureWidth and getCaptureHeight
            // return.
            if (mCaptureWidth != opSize.width || mCaptureHeight != opSize.height) {
                sizeChanged = true;
            }
            mCaptureRealWidth = opSize.width;
            mCaptureRealHeight = opSize.height;
            log("setUpCamera  optimalSize.width: " + opSize.width
                    + ", optimalSize.height: " + opSize.height
                    + ", mCaptureRealWidth: " + mCaptureRealWidth
                    + ", mCaptureRealHeight: " + mCaptureRealHeight
                    + ", mCameraOrientation: " + mCameraOrientation);
            // Continuous-picture focus is set only if the device lists it; otherwise the camera's
            // default focus mode stays.
            List<String> focusModes = camParams.getSupportedFocusModes();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                camParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camParams.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(camParams);
            // Called synchronously with null on the work thread: this sets the stored texture to
            // null and starts no preview, so a texture must be supplied afterwards through
            // setPreviewTexture for the preview to start.
            setPreviewTexture(true, null);
            if (mOnCaptureSizeChangeCallback != null) {
                mOnCaptureSizeChangeCallback.onSizeChange(sizeChanged, mCaptureRealWidth, mCaptureRealHeight, mCameraOrientation);
            }
            log("setUpCamera.  end");
        } catch (Exception e) {
            e.printStackTrace();
            releaseCameraInternal(false);
            if (mCaptureErrorCallback != null) {
                mCaptureErrorCallback.onCaptureError(-1);
            }
        }
    }

    private void setUpCamera() {
        log("setUpCamera.  start");
        if (mWorkHandler == null) {
            return;
        }
        mWorkHandler.post(this::setUpCameraInternal);
    }

    private void setPreviewTextureOnWorkThread(SurfaceTexture surfaceTexture) {
        setPreviewTexture(surfaceTexture);
    }

    /**
     * Whatever the camera keeps, the stored field always takes the passed value, null included. A
     * non-null texture also posts a preview start, which does nothing if the preview is already
     * running. Without a camera the call does nothing at all.
     */
    private void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (mCamera != null) {
            try {
                // Do not clear an already attached texture on the camera
                boolean needSet = true;
                if (mPreviewSurfaceTexture != null && surfaceTexture == null) {
                    needSet = false;
                }
                log("Camera.setPreviewTexture"
                        + "  surfaceTexture: " + surfaceTexture
                        + ", mPreviewSurfaceTexture: " + mPreviewSurfaceTexture
                        + ", needSet: " + needSet);
                if (needSet) {
                    mCamera.setPreviewTexture(surfaceTexture);
                }
                mPreviewSurfaceTexture = surfaceTexture;
                if (surfaceTexture != null) {
                    startCameraPreview();
                }
            } catch (IOException e) {
                log("Camera.setPreviewTexture error!!!  e: " + e.toString());
                if (mCaptureErrorCallback != null) {
                    mCaptureErrorCallback.onCaptureError(-2);
                }
            }
        }
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    @Override
    public boolean setPreviewTexture(boolean sync, SurfaceTexture surfaceTexture) {
        log("setPreviewTexture: "
                + "sync: " + sync
                + ", surfaceTexture: " + surfaceTexture
                + ", StackTrace:\n" + Log.getStackTraceString(new Exception()));
        if (mWorkHandler == null) {
            return false;
        }
        if (sync) {
            setPreviewTexture(surfaceTexture);
        } else {
            mWorkHandler.post(() -> setPreviewTextureOnWorkThread(surfaceTexture));
        }
        return surfaceTexture == null;
    }

    @Override
    public void startCapture() {
        log("startCapture.");
        initHandler();
        setUpCamera();
        startCameraPreview();
    }

    private void startCameraPreviewInternal() {
        try {
            log("startCameraPreview"
                    + " mCamera: " + mCamera
                    + ", mPreviewSurfaceTexture: " + mPreviewSurfaceTexture
                    + ", mIsPreviewing: " + mIsPreviewing);
            // Needs both a camera and a texture; otherwise it returns silently without reporting
            // an error.
            if (mCamera != null && mPreviewSurfaceTexture != null) {
                if (!mIsPreviewing) {
                    log("startCameraPreview  Camera.startPreview  start.");
                    mCamera.startPreview();
                    mIsPreviewing = true;
                    log("startCameraPreview  Camera.startPreview  success.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("startCameraPreview  mCamera.startPreview error!  e: " + e.getMessage());
            if (mCaptureErrorCallback != null) {
                mCaptureErrorCallback.onCaptureError(-2);
            }
        }
    }

    private void startCameraPreview() {
        if (mWorkHandler == null) {
            return;
        }
        mWorkHandler.post(this::startCameraPreviewInternal);
    }

    @Override
    public void stopCameraPreview() {
        if (mWorkHandler == null) {
            return;
        }
        mWorkHandler.post(this::stopCameraPreviewInternal);
    }

    private void stopCameraPreviewInternal() {
        log("stopCameraPreview"
                + "  mCamera: " + mCamera
                + ", mIsPreviewing: " + mIsPreviewing
        );
        if (mCamera != null) {
            try {
                if (mIsPreviewing) {
                    // Drops the stored texture reference before stopping. An exception from
                    // stopPreview leaves mIsPreviewing true and reports -3.
                    setPreviewTexture(true, null);
                    log("stopCameraPreview  mCamera.stopPreview  start.");
                    mCamera.stopPreview();
                    log("stopCameraPreview  mCamera.stopPreview  success.");
                    mIsPreviewing = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                log("stopCameraPreview  mCamera.stopPreview error!  e: " + e.getMessage());
                if (mCaptureErrorCallback != null) {
                    mCaptureErrorCallback.onCaptureError(-3);
                }
            }
        }
    }

    @Override
    public void stopCapture() {
        log("stopCapture.");
        stopCapture(true);
    }

    /**
     * Both steps are posted, so the preview stops before the camera is released; restartCapture
     * passes false.
     */
    private void stopCapture(boolean clearPreviewTexture) {
        stopCameraPreview();
        releaseCamera(clearPreviewTexture);
    }

    @Override
    public void setCaptureResolution(int width, int height) {
        log("setCaptureResolution  width: " + width + ", height: " + height);
        // Only stored here; it takes effect at the next setup, for example after restartCapture or
        // a fresh startCapture.
        mCaptureWidth = width;
        mCaptureHeight = height;
    }

    @Override
    public void switchCameraWithId(int cameraId, boolean restartCapture) {
        log("switchCameraWithId  cameraId: " + cameraId);
        // Ids at or above the camera count, negative ids and the current id are ignored. The
        // facing is reset to -1 so setup selects by this id; with restartCapture false the change
        // waits until the camera is set up again.
        if (Camera.getNumberOfCameras() <= cameraId) {
            return;
        }
        if (cameraId < 0) {
            return;
        }
        if (mCameraId == cameraId) {
            return;
        }
        mCameraId = cameraId;
        mCameraFacing = -1;
        if (restartCapture) {
            restartCapture();
        }
    }

    @Override
    public void switchCameraWithFacing(int cameraFacing, boolean restartCapture) {
        log("switchCameraWithFacing  cameraFacing: " + cameraFacing + ", restartCapture: " + restartCapture);
        // Only front or back facing is accepted, and the id is reset to -1 so setup opens the
        // first camera with this facing.
        if (cameraFacing != Camera.CameraInfo.CAMERA_FACING_FRONT && cameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK) {
            return;
        }
        if (cameraFacing == mCameraFacing) {
            return;
        }
        mCameraFacing = cameraFacing;
        mCameraId = -1;
        if (restartCapture) {
            restartCapture();
        }
    }

    @Override
    public boolean isWorking() {
        // True from a successful open until the posted release runs, not only while the preview is
        // running.
        return mCamera != null;
    }

    @Override
    public void release() {
        if (mWorkHandler != null) {
            // Drops every pending task first, so queued setups or texture changes never run; the
            // stop and release are then posted afresh.
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        stopCapture();
        if (mWorkHandler != null) {
            // The quit is posted after the stop, so the thread ends once the camera is released.
            mWorkHandler.post(mWorkThread::quit);
            mWorkHandler = null;
            mWorkThread = null;
        }
        mCaptureErrorCallback = null;
    }

    @Override
    public int getCameraOrientation() {
        return mCameraOrientation;
    }

    @Override
    public void onError(int error, Camera camera) {
        log("Camera  onError  error: " + error + ", camera: " + camera);
        // Errors from a camera other than the current one are ignored, as are errors arriving
        // after mCamera has been cleared.
        if (camera != mCamera || mCamera == null) {
            return;
        }
        if (mCaptureErrorCallback != null) {
            mCaptureErrorCallback.onCaptureError(error);
        }
    }

    @Override
    public int getCaptureWidth() {
        return mCaptureRealWidth;
    }

    @Override
    public int getCaptureHeight() {
        return mCaptureRealHeight;
    }

    /**
     * Returns -1 when there are no cameras or cameraId lies outside 0..count-1; for example, id 3
     * with two cameras never matches in the loop and yields -1. It does not use the work thread.
     */
    public static int getCameraFacingByCameraId(int cameraId) {
        int cameraFacing = -1;
        int number = CameraHelper.getNumberOfCameras();
        if (number > 0) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < number; i++) {
                if (i == cameraId) {
                    Camera.getCameraInfo(i, cameraInfo);
                    cameraFacing = cameraInfo.facing;
                    break;
                }
            }
        }
        return cameraFacing;
    }
}
