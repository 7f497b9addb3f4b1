package media.player.core;

import android.view.SurfaceHolder;

import com.lanvitor.player.misc.IMediaDataSource;

import java.io.IOException;

/**
 * A media player (the live stream player of the CDN view): its source, surface, play controls
 * and the listeners it tells of preparation, info, errors and the video size.
 */
public interface BasePlayer {

    void setDataSource(String path) throws IOException;

    void setDataSource(IMediaDataSource mediaDataSource);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setAudioStreamType(int streamType);

    void setPlayWithSrt(boolean useSrt, String streamId);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    void resetListeners();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    interface OnPreparedListener {
        void onPrepared(BasePlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(BasePlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(BasePlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(BasePlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(BasePlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(BasePlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(BasePlayer mp, int what, int extra);
    }

    interface OnTimedTextListener {
        void onTimedText(BasePlayer mp, TimedText text);
    }
}
