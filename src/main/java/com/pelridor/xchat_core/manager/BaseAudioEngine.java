/*
 * Base for the app's RTC engines. It keeps the current uid, the mute and role flags, speaking-seat
 * positions, a record flag and the current room, and answers the shared IBaseAudioEvent calls with
 * defaults that do nothing. A subclass overrides only what its SDK supports. Everything else
 * returns 0, false or null, so callers of the video-view methods must cope with null.
 */
package com.pelridor.xchat_core.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.pelridor.xchat_core.bean.PkReadyInfo;
import com.pelridor.xchat_core.faceu.surface.RtcDisplayView;
import com.pelridor.xchat_core.faceu.surface.VideoDisplayCanvas;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;

import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

/**
 * Holds audio state shared by engines. Subclasses set these fields, and the getters below only
 * report them. What only one engine has (Agora's canvases, cross-room links, content inspection)
 * does nothing here, for the engine that lacks it.
 */
public abstract class BaseAudioEngine implements IBaseAudioEvent {

    protected long uid;

    protected boolean isRemoteMute;

    protected boolean isAudienceRole;

    protected boolean isMute;

    /**
     * Seat positions are stored as boxed Integers. The list is null until a subclass assigns it.
     */
    protected List<Integer> speakQueueMembersPosition;

    protected boolean needRecord;


    /**
     * There is no getter here; subclasses read and replace this field directly.
     */
    protected RoomInfo mCurrentRoomInfo;

    @Override
    public boolean isAudienceRole() {
        return isAudienceRole;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    @Override
    public boolean isRemoteMute() {
        return isRemoteMute;
    }

    @Override
    public void initRtcEngine() {
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean enable) {
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean enable) {
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean enable) {
        return 0;
    }

    @Override
    public int setMute(int uid, boolean enable) {
        return 0;
    }

    @Override
    public int muteAllRemoteAudioAndVideoStreams(boolean enable) {
        // Mutes audio first, then video, and returns only the video call's result, so a failure
        // code from the audio call is dropped. With the defaults in this class both calls return
        // 0.
        muteAllRemoteAudioStreams(enable);
        return muteAllRemoteVideoStreams(enable);
    }

    @Override
    public boolean unlinkRoom(String channelName, String userName) {
        // False means nothing was unlinked; linkRoom below likewise reports false without linking
        // anything.
        return false;
    }

    @Override
    public boolean linkRoom(PkReadyInfo pkReadyInfo, String accessToken) {
        return false;
    }

    @Override
    public void configEngine(int audioVolumeValue, boolean playBackFlag) {
    }

    @Override
    public void enableContentInspect(boolean enable) {
    }

    @Override
    public int setVideoSource(IVideoSource source) {
        return 0;
    }

    @Override
    public void agoraStartLocalPreview(boolean mirror, VideoCanvas mLocalVideo) {
    }

    @Override
    public VideoDisplayCanvas createVideoDisplayCanvas(int uid, RtcDisplayView displayView) {
        // Null means no canvas. setupLocalVideo and setupRemoteVideo in this class ignore whatever
        // they are given, including null.
        return null;
    }

    @Override
    public void setupLocalVideo(VideoDisplayCanvas viewer) {
    }

    @Override
    public void setupRemoteVideo(VideoDisplayCanvas remote) {
    }

    @Override
    public void setUpRemoteView(VideoCanvas remote) {
    }

    @Override
    public RtcDisplayView addRtcDisplayView(Context context, int tag, boolean isSurfaceView, String highVer,
                                            boolean uiOnTop, ViewGroup parentView,
                                            boolean needAdjust, ViewGroup.LayoutParams lp) {
        // Returns null without adding any view to parentView, so callers get no display view
        // unless a subclass builds one.
        return null;
    }

    @Override
    public void switchCameraFacing() {
    }

    @Override
    public void takeSnapshot() {
    }
}
