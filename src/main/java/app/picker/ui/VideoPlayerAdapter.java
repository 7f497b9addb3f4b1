/*
 * Drives a MediaPlayerView's MediaPlayer and relays prepare, completion and error events to the
 * registered PlayerListener objects. Listeners hear events only after setupListeners has
 * registered callbacks on the player returned by view.d().
 */
package app.picker.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import app.callback.PlayerListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.MediaPlayerView;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayerAdapter implements VideoPlayer<MediaPlayerView> {

    /**
     * Copy-on-write, so listeners can be added or removed during dispatch without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<PlayerListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public View createView(Context context) {
        return new MediaPlayerView(context);
    }

    @Override
    public void addListener(PlayerListener listener) {
        // The contains check keeps each listener registered once, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PlayerListener listener) {
        // Passing null removes every listener instead of just one.
        if (listener != null) {
            listeners.remove(listener);
        } else {
            listeners.clear();
        }
    }


    @Override
    public void release(MediaPlayerView view) {
        view.e();
    }

    @Override
    public boolean isPlaying(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        // Reports false while the view has no MediaPlayer.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void pause(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void setupListeners(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.d();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins as soon as preparation finishes, before listeners hear
                // onPlayerReady.
                mp.start();
                for (int index = 0; index < listeners.size(); index++) {
                    listeners.get(index).onPlayerReady();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is reset before listeners are told playback ended, and view.b() runs
                // last.
                mp.reset();
                for (int index = 0; index < listeners.size(); index++) {
                    listeners.get(index).onPlayerEnd();
                }
                view.b();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                for (int index = 0; index < listeners.size(); index++) {
                    listeners.get(index).onPlayerError();
                }
                // Returning false makes MediaPlayer also call the completion callback, so an error
                // is followed by a reset and onPlayerEnd.
                return false;
            }
        });
    }

    @Override
    public void stop(MediaPlayerView view) {
        view.e();
    }

    @Override
    public void play(MediaPlayerView view) {
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        // Both play and pause do nothing when the view has no MediaPlayer.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void setVideo(MediaPlayerView view, LocalMedia media) {
        String path = media.getAvailablePath();
        MediaPlayer mediaPlayer = view.getMediaPlayer();
        // Z-order is decided by v8.c_2.h for this path, and looping by the F0 flag reached through
        // v8.f_2.
        view.getSurfaceView().setZOrderOnTop(v8.c_2.h(path));
        mediaPlayer.setLooping(v8.f_2.c().d().F0);
        view.f(path);
    }
}
