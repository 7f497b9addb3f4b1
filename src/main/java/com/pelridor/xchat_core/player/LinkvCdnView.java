/*
 * Plays a pulled stream through LinkvPlayer onto a SurfaceView and scales the view so the video
 * keeps its aspect ratio. Each constructor runs init, which configures the SDK, builds one player
 * and wires the surface callbacks and player listeners. Surface callbacks attach or detach the
 * holder as the player's display. Video-size events and surface changes both feed resetSize with
 * the stored video size and a surface size. Callers use start, stop and finally release, which
 * unhooks the callback and drops the listener.
 */
package com.pelridor.xchat_core.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.qualerix.library_utils.log.LogUtil;
import com.lanvitor.player.lvplayer.LinkvConfig;
import com.lanvitor.player.lvplayer.LinkvPlayer;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

public class LinkvCdnView extends SurfaceView {

  private static final String TAG = LinkvCdnView.class.getSimpleName();
  private LinkvPlayer linkvPlayer;
  private OnPlayListener playEventListener;
  private SurfaceHolder.Callback callback;
  /**
   * Last size reported by the player; zero means unknown, and resetSize then does nothing.
   */
  private int videoW, videoH;
  /**
   * URL from the latest start call, read only by log lines.
   */
  private String pullUrl;

  public LinkvCdnView(Context context) {
    super(context);
    init();
  }

  public LinkvCdnView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LinkvCdnView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public interface OnPlayListener {

    void onPlayEvent(int event);
  }

  /**
   * The callback is kept in a field so release can remove exactly this instance.
   */
  private void init() {
    LinkvPlayer.initSDK("", BasicConfig.INSTANCE.getAppContext(), false);
    LinkvPlayer.setPlayConfig(new LinkvConfig());
    linkvPlayer = new LinkvPlayer();
    callback = new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.i("room_log ---> IM", TAG + " ; pullUrl : " + pullUrl
            + " surfaceCreated--" + (linkvPlayer != null));
        if (linkvPlayer != null) {
          linkvPlayer.setDisplay(holder);
        }
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.i("room_log ---> IM",
            TAG + " ; pullUrl : " + pullUrl + " surfaceChanged--" + (linkvPlayer != null) + " "
                + format
                + " " + width + " " + height);
        if (linkvPlayer != null) {
          linkvPlayer.setDisplay(holder);
        }
        // Scaling is recomputed because a new surface size changes the ratio between video and
        // surface.
        resetSize(videoW, videoH, width, height);
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.i("room_log ---> IM",
            TAG + " ; pullUrl : " + pullUrl + " surfaceDestroyed--" + (linkvPlayer != null));
        if (linkvPlayer != null) {
          // Detaching stops the player from drawing to a surface that no longer exists.
          linkvPlayer.setDisplay(null);
        }
      }
    };
    getHolder().addCallback(callback);
    linkvPlayer.setPlayEventListener(event -> dispatchPlayEvent(event));
    linkvPlayer.setOnErrorListener(errorCode -> reportError(errorCode));
    linkvPlayer.setOnQualityListener(playQosInfo -> {
    });
    linkvPlayer.setOnVideoSizeChangedListener((width, height) -> updateVideoSize(width, height));
  }

  private void reportError(int errorCode) {
    LogUtil.i("room_log ---> IM", TAG + " ; pullUrl : " + pullUrl + " onError--errorCode " + errorCode);
  }

  private void dispatchPlayEvent(int eventType) {
    LogUtil.i("room_log ---> IM", TAG + " ; pullUrl : " + pullUrl + " onPlayEvent--eventType " + eventType);
    if (playEventListener != null) {
      playEventListener.onPlayEvent(eventType);
    }
  }

  private void updateVideoSize(int width, int height) {
    videoW = width;
    videoH = height;
    // Before layout, getWidth and getHeight are 0, so resetSize skips until surfaceChanged
    // supplies a real size.
    resetSize(width, height, getWidth(), getHeight());
  }

  /**
   * Scales the view so the video keeps its aspect ratio inside the surface.
   */
  private void resetSize(int mVideoWidth, int mVideoHeight, int mSurfaceWidth, int mSurfaceHeight) {
    // Any zero or negative dimension leaves the current scale untouched.
    if (mVideoWidth > 0 && mVideoHeight > 0 && mSurfaceWidth > 0 && mSurfaceHeight > 0) {
      float videoAspectRatio = ((float) mVideoWidth / (float) mVideoHeight);
      float surfaceAspectRatio = ((float) mSurfaceWidth / (float) mSurfaceHeight);

      // Above 1 means the video is relatively wider than the surface, e.g. 16x9 video on 1080x1920
      // gives 1.778 / 0.5625 = 3.16.
      float scaleX = videoAspectRatio / surfaceAspectRatio;
      // Rounding to two decimals keeps tiny float differences from forcing new scales; e.g. 0.3164
      // becomes 0.32, and 1 / 0.32 = 3.125 then rounds to 3.13.
      scaleX = (float) (Math.round(scaleX * 100)) / 100;
      float scaleY = 1 / scaleX;
      scaleY = (float) (Math.round(scaleY * 100)) / 100;

      // Only one axis is stretched and the other stays 1: a wider video stretches X, a taller one
      // stretches Y.
      if (scaleX >= 1) {
        if (getScaleX() != scaleX || getScaleY() != 1.0f) {
          setScaleX(scaleX);
          setScaleY(1.0f);
        }
      } else {
        if (getScaleY() != scaleY) {
          setScaleY(scaleY);
          setScaleX(1.0f);
        }
      }
    }
  }

  /**
   * 销毁。
   */
  public void release() {
    LogUtil.i("room_log ---> IM", TAG + " ; pullUrl : " + pullUrl + " release---");
    if (callback != null) {
      // Removing the callback first keeps surface events from reaching the player while it is
      // released.
      getHolder().removeCallback(callback);
      callback = null;
    }
    if (linkvPlayer != null) {
      linkvPlayer.release();
    }
    videoW = 0;
    videoH = 0;
    playEventListener = null;
  }

  public void setOnPlayListener(OnPlayListener l) {
    playEventListener = l;
  }

  public void start(String pullUrl) {
    LogUtil.i("room_log ---> IM", TAG + " start--- pullUrl" + pullUrl);
    this.pullUrl = pullUrl;
    // Clearing the old size makes a new stream wait for its own size event before any rescaling.
    videoW = 0;
    videoH = 0;
    if (linkvPlayer != null) {
      linkvPlayer.start(pullUrl);
    }
  }

  public void stop() {
    LogUtil.i("room_log ---> IM", TAG + " --stop---");
    videoW = 0;
    videoH = 0;
    if (linkvPlayer != null) {
      linkvPlayer.stop();
    }
  }
}
