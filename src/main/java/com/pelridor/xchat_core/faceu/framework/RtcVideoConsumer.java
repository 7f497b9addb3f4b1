package com.pelridor.xchat_core.faceu.framework;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * The beauty camera as the RTC engine's video source: the engine hands it the consumer the
 * processed frames go to, and starting the source runs the callback (which starts the capture).
 */
public class RtcVideoConsumer implements IVideoSource {

    /** Run when the engine starts the source. */
    public interface OnStartListener {
        void onStart();
    }

    /** What the source sends: texture frames (the beauty renderer's output) of the camera. */
    public static final int BUFFER_TYPE_TEXTURE = 3;
    public static final int CAPTURE_TYPE_CAMERA = 1;
    public static final int CONTENT_HINT_NONE = 0;

    private final OnStartListener onStartListener;
    private volatile IVideoFrameConsumer consumer;

    public RtcVideoConsumer() {
        this(null);
    }

    public RtcVideoConsumer(OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
    }

    /** The consumer the engine gave, or null before it initialised the source (or after dispose). */
    public IVideoFrameConsumer getConsumer() {
        return consumer;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        if (onStartListener != null) {
            onStartListener.onStart();
        }
        return true;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDispose() {
        consumer = null;
    }

    @Override
    public int getBufferType() {
        return BUFFER_TYPE_TEXTURE;
    }

    @Override
    public int getCaptureType() {
        return CAPTURE_TYPE_CAMERA;
    }

    @Override
    public int getContentHint() {
        return CONTENT_HINT_NONE;
    }
}
