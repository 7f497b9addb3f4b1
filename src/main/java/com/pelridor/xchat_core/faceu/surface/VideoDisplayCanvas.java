/*
 * Carries the video state for one user: an Agora VideoCanvas, a CDN player view, the user id and
 * two flags. Every setter stores its own value alone, so nothing here keeps the flags in step with
 * the views; callers set each one separately.
 */
package com.pelridor.xchat_core.faceu.surface;

import com.pelridor.xchat_core.player.LinkvCdnView;

import io.agora.rtc.video.VideoCanvas;

public class VideoDisplayCanvas {

    private VideoCanvas agoraVideoCanvas;
    private LinkvCdnView cdnVideoView;

    private String userId;

    /**
     * 是否设置了 cdn 拉流渲染就 非null
     */
    private boolean isCdn;

    /**
     * 是否 setupRemoteVideo 声网设置画面
     */
    private boolean isSetupRemoteVideo;

    public VideoCanvas getAgoraVideoCanvas() {
        return agoraVideoCanvas;
    }

    public void setAgoraVideoCanvas(VideoCanvas agoraVideoCanvas) {
        this.agoraVideoCanvas = agoraVideoCanvas;
    }

    public LinkvCdnView getCdnVideoView() {
        return cdnVideoView;
    }

    public void setCdnVideoView(LinkvCdnView cdnVideoView) {
        this.cdnVideoView = cdnVideoView;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isCdn() {
        return isCdn;
    }

    public void setCdn(boolean cdn) {
        // setCdnVideoView does not change this flag, so it must be set on its own.
        isCdn = cdn;
    }

    public boolean isSetupRemoteVideo() {
        return isSetupRemoteVideo;
    }

    public void setSetupRemoteVideo(boolean setupRemoteVideo) {
        isSetupRemoteVideo = setupRemoteVideo;
    }

    @Override
    public String toString() {
        // Lists every field for logging, using each object's own toString for the two views.
        return "VideoDisplayCanvas{" +
                "agoraVideoCanvas=" + agoraVideoCanvas +
                ", cdnVideoView=" + cdnVideoView +
                ", userId='" + userId + '\'' +
                ", isCdn=" + isCdn +
                ", isSetupRemoteVideo=" + isSetupRemoteVideo +
                '}';
    }
}
