/*
 * Drives one camera through the Android camera2 API and streams its preview into a SurfaceTexture
 * supplied by the caller. All camera work is posted to a single HandlerThread handler, so the
 * posted steps run one at a time in the order they were queued. startCapture queues camera
 * selection and opening, and onOpened then queues session creation. setPreviewTexture queues
 * storing the texture and another session attempt, and whichever of the device or the texture
 * arrives second finds both present and builds the session. stopCapture queues stopping the
 * repeating request before closing the device, and the capture size and orientation fields stay
 * valid only while a device is open.
 */
package com.lanvitor.rtc.internal.capture;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.lanvitor.rtc.LVConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Capture extends CaptureClient {
    private static final String TAG = "Camera2Capture";

    /**
     * 0 equals CameraCharacteristics.LENS_FACING_FRONT, so an unset facing or an unavailable
     * external facing selects a front camera.
     */
    private static final int CAMERA_FACING_DEFAULT = 0;

    private String mCameraId;

    private CameraCharacteristics mCharacteristics;

    private Range<Integer>[] mFpsRanges;

    /**
     * camera device
     */
    private CameraDevice mCameraDevice;

    /**
     * camera session
     */
    private CameraCaptureSession mCaptureSession;

    /**
     * Passed to setRepeatingRequest for every preview frame; neither method reads the results, so
     * per-frame metadata is dropped.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureProgressed(@Nullable CameraCaptureSession session, @Nullable CaptureRequest request, @Nullable CaptureResult partialResult) {

        }

        @Override
        public void onCaptureCompleted(@Nullable CameraCaptureSession session, @Nullable CaptureRequest request, @Nullable TotalCaptureResult result) {

        }
    };

    /**
     * Package-private, so instances are only created from within this package.
     */
    Camera2Capture(Context context) {
        super(context);
    }

    /**
     * camera session
     */
    private void createCameraPreviewSession() {
        log("createCameraPreviewSession start.");
        if (mWorkHandler == null) return;
        mWorkHandler.post(this::runCreatePreviewSession);
    }

    /**
     * Runs on the work thread, and both onOpened and setPreviewTexture reach it, so it returns
     * early until both the device and the texture exist. The mCaptureSession guard then makes the
     * later of two calls a no-op.
     */
    private void runCreatePreviewSession() {
        if (mCameraDevice == null || mPreviewSurfaceTexture == null) {
            log("createCameraPreviewSession  " +
                    "mCameraDevice: " + mCameraDevice + ", mPreviewSurfaceTexture: " + mPreviewSurfaceTexture);
            return;
        }
        if (mCaptureSession != null) {
            // session already created
            log("createCameraPreviewSession mCaptureSession is already created.");
            return;
        }

        try {
            final CaptureRequest.Builder previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            //帧率
            Range<Integer> fpsRange = getAdjustFpsRange(mFpsRanges);
            log("createCameraPreviewSession  fpsRange: " + fpsRange.toString());
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);

            // The Surface wraps the caller's texture and is released in onClosed, so it lives as
            // long as the session that uses it.
            final Surface surface = new Surface(mPreviewSurfaceTexture);
            //将request的输出设置为有效surface
            previewRequestBuilder.addTarget(surface);
            List<Surface> surfaces = Collections.singletonList(surface);
            //创建session
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@Nullable CameraCaptureSession session) {
                    log("createCameraPreviewSession  onConfigured.");
                    //如果相机已释放，直接返回
                    if (mCameraDevice == null) {
                        return;
                    }
                    // This is the only place mCaptureSession is set, so isWorking turns true only
                    // after configuration succeeds.
                    mCaptureSession = session;
                    try {
                        // 显示预览
                        CaptureRequest previewRequest = previewRequestBuilder.build();

                        mCaptureSession.setRepeatingRequest(previewRequest, mCaptureCallback, mWorkHandler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@Nullable CameraCaptureSession session) {
                    log("createCameraPreviewSession  onConfigureFailed.");
                }

                @Override
                public void onSurfacePrepared(@Nullable CameraCaptureSession session, @Nullable Surface surface) {
                    log("createCameraPreviewSession  onSurfacePrepared.");
                }

                @Override
                public void onClosed(@Nullable CameraCaptureSession session) {
                    // Ties the Surface's lifetime to the session, which the camera framework
                    // closes when the device closes or a new session replaces it.
                    surface.release();
                }
            }, mWorkHandler);

            log("createCameraPreviewSession end.");
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the derived values together with the device, so after a stop the getters report 0
     * until a camera is chosen again; it does nothing when no device is held.
     */
    private void releaseCameraDevice() {
        if (null != mCameraDevice) {
            mCameraDevice.close();
            mCameraDevice = null;
            mFpsRanges = null;
            mCameraOrientation = 0;
            mCaptureRealWidth = 0;
            mCaptureRealHeight = 0;
            log("releaseCamera  end.");
        }
    }

    /**
     * Returns false without storing anything when startCapture has not yet created the handler or
     * the texture is null. The texture assignment is posted before the session attempt, and the
     * handler runs them in order, so the attempt sees the new texture.
     */
    @Override
    public boolean setPreviewTexture(boolean needStop, SurfaceTexture surfaceTexture) {
        // 设置显示目标，然后创建会话
        log("setPreviewTexture  surfaceTexture: " + surfaceTexture);
        if (mWorkHandler != null && null != surfaceTexture) {
            mWorkHandler.post(() -> setPreviewSurfaceTexture(surfaceTexture));
            createCameraPreviewSession();
            return true;
        } else {
            return false;
        }
    }

    private void setPreviewSurfaceTexture(SurfaceTexture surfaceTexture) {
        mPreviewSurfaceTexture = surfaceTexture;
    }

    @Override
    public int getCaptureWidth() {
        return mCaptureRealWidth;
    }

    @Override
    public int getCaptureHeight() {
        return mCaptureRealHeight;
    }

    @Override
    public int getCameraOrientation() {
        return mCameraOrientation;
    }

    @SuppressWarnings("ConstantConditions")
    private void selectAndOpenCamera() {
        // Skips selection while a device or session is held, so a repeated startCapture does not
        // open a second camera.
        if (mCameraDevice != null || mCaptureSession != null) {
            log("setUpCamera Camera is working. mCameraDevice: " + mCameraDevice + ", mCaptureSession: " + mCaptureSession);
            return;
        }

        CameraManager cm = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        if (cm == null) {
            return;
        }

        try {
            for (String id : cm.getCameraIdList()) {
                // -1 marks an unset facing; it is replaced with the default on the first id
                // checked.
                if (mCameraFacing == -1) {
                    mCameraFacing = CAMERA_FACING_DEFAULT;
                }
                mCharacteristics = cm.getCameraCharacteristics(id);
                Integer facing = mCharacteristics.get(CameraCharacteristics.LENS_FACING);
                // Takes the first id whose lens faces mCameraFacing. For example, with facing 1
                // (back), front cameras are skipped.
                if (facing == null || facing != mCameraFacing) {
                    continue;
                }

                StreamConfigurationMap streamMap = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (streamMap == null) {
                    // A matching camera with no stream map or no YUV_420_888 output ends the whole
                    // search rather than moving on to the next id.
                    return;
                }

                int format = ImageFormat.YUV_420_888;

                if (!streamMap.isOutputSupportedFor(format)) {
                    return;
                }

                mFpsRanges = mCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

                // Set before openCamera, which opens the camera by this id.
                mCameraId = id;

                // 选取最合适的预览尺寸
                Size largestSuitSize = CameraPreviewHelper.getOptimalCamera2Size(
                        streamMap.getOutputSizes(SurfaceTexture.class), mCaptureWidth, mCaptureHeight);
                // This is true when either dimension differs. For example, a request of 1280x720
                // with 1280x960 chosen gives true.
                final boolean needUpdate = mCaptureWidth != largestSuitSize.getWidth()
                        || mCaptureHeight != largestSuitSize.getHeight();
                // The real size can differ from the requested mCaptureWidth x mCaptureHeight;
                // needUpdate above records whether it does.
                mCaptureRealWidth = largestSuitSize.getWidth();
                mCaptureRealHeight = largestSuitSize.getHeight();

                // 方向
                Integer sensorOrientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                // SENSOR_ORIENTATION is in degrees; 0 is used when the camera does not report it.
                mCameraOrientation = sensorOrientation == null ? 0 : sensorOrientation;

                // 参数
                log("setUpCamera  mCameraId: " + mCameraId + ",mCameraFacing: " + mCameraFacing
                        + ", mCaptureRealWidth: " + mCaptureRealWidth + ", mCaptureRealHeight: " + mCaptureRealHeight
                        + ", cameraOrientation: " + mCameraOrientation
                        + ", mFpsRanges: " + ((mFpsRanges != null && mFpsRanges.length > 0) ? Arrays.toString(mFpsRanges) : "null"));

                // 回调
                if (mOnCaptureSizeChangeCallback != null) {
                    // Fires before the camera opens, so listeners learn the real size and
                    // orientation before any frame arrives.
                    mOnCaptureSizeChangeCallback.onSizeChange(
                            needUpdate, mCaptureRealWidth, mCaptureRealHeight, mCameraOrientation);
                }

                // 开启摄像头
                if (openCamera(cm)) return;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            log("setUpCamera CameraAccessException: " + e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
            log("setUpCamera NullPointerException: " + e.getMessage());
        }
    }

    /**
     * Does nothing before initHandler has run, so it relies on startCapture calling initHandler
     * first.
     */
    private void setUpCamera() {
        if (mWorkHandler == null) return;
        mWorkHandler.post(this::selectAndOpenCamera);
    }

    /**
     * 选取下限不低于15fps、上限不超过30fps的最大帧率范围，找不到时取第一个。
     */
    private Range<Integer> getAdjustFpsRange(Range<Integer>[] fpsRanges) {
        // Returns null for a null or empty array. Otherwise it keeps the first range with both
        // ends within 15..30, then moves to any later range within 15..30 whose upper end is at
        // least the current one, so ties go to the later range. For example, [7,15], [15,15],
        // [15,30], [30,30] gives [30,30]. If nothing qualifies, the first entry is returned.
        if (fpsRanges == null || fpsRanges.length == 0) return null;
        Range<Integer> targetRange = null;
        for (Range<Integer> range : fpsRanges) {
            Integer lower = range.getLower();
            Integer upper = range.getUpper();
            if (
                    (targetRange == null && lower >= 15 && upper >= 15 && upper <= 30)
                            ||
                            (targetRange != null && lower <= 30 && upper <= 30 && upper >= targetRange.getUpper() && lower >= 15)
            ) {
                targetRange = range;
            }
        }
        return null != targetRange ? targetRange : fpsRanges[0];
    }

    /**
     * Opening is asynchronous: true only means the request was accepted, and the device arrives
     * later in Camera2StateCallback on the work handler.
     */
    private boolean openCamera(CameraManager manager) {
        log("openCamera start. manager: " + manager);
        // 1. check 2. open
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mCaptureErrorCallback != null) {
                mCaptureErrorCallback.onCaptureError(-2);
            }
            return false;
        }
        try {
            manager.openCamera(mCameraId, new Camera2StateCallback(), mWorkHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            log("openCamera error!!! e:" + e.getMessage());
            return false;
        }
        return true;
    }

    private void releaseCamera() {
        log("releaseCamera start.");
        if (mWorkHandler != null) {
            mWorkHandler.post(this::releaseCameraDevice);
        }
    }

    @Override
    public void startCapture() {
        log("startCapture  start.");
        startCapture(true);
    }

    /**
     * true clears the stored texture, so a fresh start waits for a new setPreviewTexture;
     * restartCapture passes false to keep the current texture.
     */
    private void startCapture(boolean needCleanListener) {
        if (needCleanListener) {
            mPreviewSurfaceTexture = null;
        }
        initHandler();
        setUpCamera();
    }

    @Override
    public void stopCapture() {
        log("stopCapture start.");
        // Both steps are posted, so the repeating request stops before the device is closed.
        stopCameraPreview();
        releaseCamera();
    }

    @Override
    public void stopCameraPreview() {
        log("stopCameraPreview  start.");
        if (mWorkHandler != null) {
            mWorkHandler.post(this::stopPreviewSession);
        }
    }

    /**
     * Stops frame delivery and drops the reference, so a later runCreatePreviewSession gets past
     * its guard. If stopRepeating throws, the reference stays set.
     */
    private void stopPreviewSession() {
        try {
            if (mCaptureSession != null) {
                mCaptureSession.stopRepeating();
                mCaptureSession = null;
            }
            log("stopCameraPreview  end.");
        } catch (CameraAccessException e) {
            e.printStackTrace();
            log("stopCameraPreview  error!!  e: " + e.getMessage());
        }
    }

    @Override
    public void release() {
        log("release start.");
        if (mWorkHandler != null) {
            // Clears any queued open or session step first, so only the stop and release posted by
            // stopCapture run afterwards.
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        stopCapture();
        mCaptureErrorCallback = null;
    }

    @Override
    public boolean isWorking() {
        return mCameraDevice != null
                && mCaptureSession != null;
    }

    @Override
    public void switchCameraWithFacing(int facing, boolean needRestart) {
        log("switchCameraWithFacing  cameraFacing: " + facing + ", restartCapture: " + needRestart);
        // Values other than FRONT, BACK and EXTERNAL are ignored without changing the facing.
        if (!(facing == LVConstants.LVRTCCameraPosition.FRONT.value()
                || facing == LVConstants.LVRTCCameraPosition.BACK.value()
                || facing == LVConstants.LVRTCCameraPosition.EXTERNAL.value())) {
            return;
        }
        int switchTarget = CAMERA_FACING_DEFAULT;
        if (facing == LVConstants.LVRTCCameraPosition.FRONT.value()) {
            switchTarget = CameraCharacteristics.LENS_FACING_FRONT;
        } else if (facing == LVConstants.LVRTCCameraPosition.BACK.value()) {
            switchTarget = CameraCharacteristics.LENS_FACING_BACK;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            switchTarget = CameraCharacteristics.LENS_FACING_EXTERNAL;
        }

        // Asking for the facing already in use changes nothing, even when needRestart is true.
        if (switchTarget == mCameraFacing) {
            return;
        }
        mCameraFacing = switchTarget;
        mCameraId = "";
        // Without a restart, the new facing takes effect on the next startCapture.
        if (needRestart) {
            restartCapture();
        }
    }

    @Override
    public void switchCameraWithId(int id, boolean needRestart) {
        // Only logs the id; the camera in use is not changed.
        log("switchCameraWithId  cameraId: " + id);
    }

    /**
     * Every step is posted in order: session stop, device release, camera selection, then texture
     * and session attempt. That session attempt runs before the new device is open and returns
     * early, so onOpened builds the session.
     */
    private void restartCapture() {
        log("restartCapture start.");
        stopCapture();
        startCapture(false);
        setPreviewTexture(false, mPreviewSurfaceTexture);
    }

    private void initHandler() {
        // The thread and handler are created once and reused across stop and restart cycles.
        if (mWorkHandler == null) {
            mWorkThread = new HandlerThread("Camera2.WorkThread");
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper());
        }
    }

    @Override
    String getLogTag() {
        return TAG;
    }

    /**
     * Runs on the work handler passed to openCamera, so its field updates are ordered with every
     * other posted step.
     */
    private class Camera2StateCallback extends CameraDevice.StateCallback {
        @Override
        public void onOpened(@Nullable CameraDevice camera) {
            log("Camera2StateCallback  onOpened.");
            mCameraDevice = camera;
            // Posts session creation, which proceeds only if a texture has already been stored.
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(@Nullable CameraDevice camera) {
            log("Camera2StateCallback  onDisconnected.");
            // releaseCameraDevice below closes mCameraDevice as well and resets the size,
            // orientation and fps fields.
            if (camera != null) camera.close();
            mCaptureSession = null;
            releaseCameraDevice();
        }

        @Override
        public void onError(@Nullable CameraDevice camera, int error) {
            log("Camera2StateCallback  onError  error: " + error);
            if (camera != null) camera.close();
            mCaptureSession = null;
            // Same cleanup as onDisconnected, then the camera2 error code is forwarded to the
            // error callback.
            releaseCameraDevice();
            if (mCaptureErrorCallback != null) {
                mCaptureErrorCallback.onCaptureError(error);
            }
        }
    }
}
