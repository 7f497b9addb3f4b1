package app.picker.ui;

import android.content.Context;
import android.view.View;

import app.callback.PlayerListener;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * playing controller.
 *
 * @param <T> player view type (e.g. MediaPlayerView)
 */
public interface VideoPlayer<T> {

    /**
     * create player view
     */
    View createView(Context context);

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    /**
     * T is the view type returned by createView, and every control call takes that same view.
     */
    void release(T player);

    /**
     * check the player if it is being played?
     */
    boolean isPlaying(T player);

    void pause(T player);

    /**
     * player start
     */
    void play(T player);


    void setupListeners(T player);

    void stop(T player);

    /**
     * 设置要播放的视频
     */
    void setVideo(T player, LocalMedia media);
}
