/*
 * Holds the video surface for one user, either a TextureView for RTC rendering or a LinkvCdnView
 * for CDN playback, and forwards common view calls to it. setId and setVisibility go to the
 * TextureView when present, else to the CDN view. release detaches both views from their parents
 * and clears every reference, including the listener.
 */
package com.pelridor.xchat_core.faceu.surface;

import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.player.LinkvCdnView;

public class RtcDisplayView {

    @Nullable
    private LinkvCdnView cdnVideoView;
    @Nullable
    private TextureView renderTextureView;

    private String uid;

    private LinkvCdnView.OnPlayListener onPlayListener;


    @Nullable
    public LinkvCdnView getCdnVideoView() {
        return cdnVideoView;
    }

    public void setCdnVideoView(LinkvCdnView cdnVideoView) {
        this.cdnVideoView = cdnVideoView;
        // Re-applies the stored listener, so one set before the CDN view arrives still reaches it.
        setOnPlayListener(onPlayListener);
    }

    @Nullable
    public TextureView getRenderTextureView() {
        return renderTextureView;
    }

    public void setRenderTextureView(@Nullable TextureView renderTextureView) {
        this.renderTextureView = renderTextureView;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public void setId(@IdRes int id) {
        if (renderTextureView != null) {
            renderTextureView.setId(id);
        } else if (cdnVideoView != null) {
            cdnVideoView.setId(id);
        }
    }

    public void setBackgroundColor(int color) {
        // Only the CDN view gets a background, so with just a TextureView this does nothing.
        if (cdnVideoView != null) {
            cdnVideoView.setBackgroundColor(color);
        }
    }

    public void setVisibility(int visibility) {
        if (renderTextureView != null) {
            renderTextureView.setVisibility(visibility);
        } else if (cdnVideoView != null) {
            cdnVideoView.setVisibility(visibility);
        }
    }


    /**
     * True means RTC rendering is in use, matching the priority setId and setVisibility give the
     * TextureView.
     */
    public boolean isRtcRender() {
        return renderTextureView != null;
    }


    public void release() {
        LogUtil.i("room_log ---> IM", "release--");
        if (renderTextureView != null) {
            LogUtil.i("room_log ---> IM", "release -- surfaceView");
            if (renderTextureView.getParent() != null) {
                ((ViewGroup) renderTextureView.getParent()).removeView(renderTextureView);
            }
            renderTextureView = null;
        }
        if (cdnVideoView != null) {
            LogUtil.i("room_log ---> IM", "release -- cdnVideoView");
            // The player is released before it is removed from its parent, and the field is then
            // nulled so later calls here skip it.
            cdnVideoView.release();
            if (cdnVideoView.getParent() != null) {
                ((ViewGroup) cdnVideoView.getParent()).removeView(cdnVideoView);
            }
            cdnVideoView = null;
        }
        // Dropping the listener means a CDN view attached after release starts without one.
        onPlayListener = null;
    }

    public void setOnPlayListener(LinkvCdnView.OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
        // With no CDN view yet, the listener is only stored until setCdnVideoView applies it.
        if (cdnVideoView != null) {
            cdnVideoView.setOnPlayListener(onPlayListener);
        }
    }
}
