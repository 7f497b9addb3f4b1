/*
 * Keeps at most one MediaPlayer at a time. Each play() releases the previous player and builds a
 * new one that prepares asynchronously. Every callback compares its player with the current field
 * and ignores a replaced one, so a late callback cannot start or release the new player. While
 * playing, positionTask reposts itself on the main-looper handler. release() is the one teardown
 * path, used by stop, completion, errors and the next play().
 */
package com.pelridor.erban.libcommon.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import media.callback.MediaPlayerListener;

/**
 * Plays one audio file or URL (voice intros, recordings) with a MediaPlayer and reports to its
 * listener on the main thread: prepared, the position every 500 ms while playing, completion,
 * interruption by stop() and errors.
 */
public class AudioPlayer {

    /**
     * Milliseconds between onPlaying reports.
     */
    private static final long POSITION_INTERVAL = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private MediaPlayerListener listener;
    private MediaPlayer mediaPlayer;

    /**
     * Stops rescheduling itself once the player has been released or is no longer playing.
     */
    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onPlaying(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public AudioPlayer(Context context) {
        this(context, null, null);
    }

    public AudioPlayer(Context context, String dataSource, MediaPlayerListener listener) {
        this.context = context.getApplicationContext();
        this.dataSource = dataSource;
        this.listener = listener;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setOnPlayListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Starts playing the data source from the beginning, stopping what played before. */
    public void play() {
        // Releasing first ends any earlier player and its position updates; with a null data
        // source the error is reported and no player is left.
        release();
        if (dataSource == null) {
            if (listener != null) {
                listener.onError("no data source");
            }
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnPreparedListener(mp -> {
            // A player replaced by a later play() is ignored here, so it is never started.
            if (mp != mediaPlayer) {
                return;
            }
            mp.start();
            if (listener != null) {
                listener.onPrepared();
            }
            // Position updates begin only after start(), so the first report follows onPrepared.
            handler.post(positionTask);
        });
        player.setOnCompletionListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            // Releasing before onCompletion lets the listener see isPlaying() as false and call
            // play() again from the callback.
            release();
            if (listener != null) {
                listener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                release();
                if (listener != null) {
                    listener.onError("MediaPlayer error " + what + "/" + extra);
                }
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (Exception e) {
            release();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    public void start() {
        play();
    }

    /** Stops playing; a listener is told it was interrupted. */
    public void stop() {
        // A listener hears onInterrupt only when a player existed, so a second stop() in a row
        // reports nothing.
        if (mediaPlayer != null) {
            release();
            if (listener != null) {
                listener.onInterrupt();
            }
        }
    }

    private void release() {
        handler.removeCallbacks(positionTask);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            // The field is cleared before the player is stopped, so its later callbacks fail the
            // identity check.
            mediaPlayer = null;
            try {
                // stop() throws IllegalStateException in some states, such as while still
                // preparing; it is ignored so that release() still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }
}
