/*
 * Plays a video onto a TextureView's surface and measures itself to the video's aspect ratio. A
 * MediaPlayer is opened only when a URI is set, the surface exists and start was requested. start,
 * setVideoURI and onSurfaceTextureAvailable each try open, so whichever of the three arrives last
 * starts it. The video size listener feeds setFixedSize, which drives onMeasure; release ends
 * playback and clears the start request.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A video background: plays its video on a texture, keeping the video's aspect ratio. start()
 * prepares the video set with setVideoURI and plays it once the surface exists; the prepared
 * and error listeners get the MediaPlayer.
 */
public class FixedTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer player;
    private Uri videoUri;
    private Surface surface;
    private boolean startRequested;
    private int videoWidth;
    private int videoHeight;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;

    public FixedTextureView(Context context) {
        this(context, null);
    }

    public FixedTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        // A new URI drops the current player so open builds a fresh one; without an earlier start
        // the video is only stored.
        if (player != null) {
            player.release();
            player = null;
        }
        if (startRequested) {
            open();
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void start() {
        startRequested = true;
        open();
    }

    private void open() {
        // An existing player blocks a second open, so repeated start calls do not stack players.
        if (videoUri == null || surface == null || player != null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(getContext(), videoUri);
            player.setSurface(surface);
            player.setOnVideoSizeChangedListener((mp, width, height) -> setFixedSize(width, height));
            player.setOnPreparedListener(mp -> {
                // With a prepared listener the caller decides when to start; without one playback
                // begins as soon as preparing ends.
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                } else {
                    mp.start();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> errorListener != null && errorListener.onError(mp, what, extra));
            // prepareAsync returns at once; the prepared or error callback arrives later.
            player.prepareAsync();
        } catch (Exception e) {
            // A failing setDataSource or setSurface ends up here: the error listener hears
            // MEDIA_ERROR_UNKNOWN along with the player. release then also clears the start
            // request, so a later surface does not retry.
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            release();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play() {
        if (player != null) {
            player.start();
        } else {
            start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        startRequested = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setFixedSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Shrinks one side to keep the ratio: a 1920 by 1080 video in a 1080 by 1920 box is
            // wider than the box, so height becomes 1080 * 1080 / 1920 = 607.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (startRequested) {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player goes first because it still renders into the surface. Clearing the start
        // request means a returning surface does not restart the video without another start.
        // Returning true lets the TextureView release the SurfaceTexture.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
