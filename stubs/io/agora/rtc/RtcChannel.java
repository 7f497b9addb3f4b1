// Stand-in for Agora RTC SDK 3.x: an extra channel of the engine, kept without media.
package io.agora.rtc;

import io.agora.rtc.models.ChannelMediaOptions;

public class RtcChannel {
    private final RtcEngine engine;
    private final String channelId;
    private IRtcChannelEventHandler handler;
    private boolean joined;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean remoteAudioMuted;
    private boolean remoteVideoMuted;

    RtcChannel(RtcEngine engine, String channelId) {
        this.engine = engine;
        this.channelId = channelId;
    }

    public String channelId() {
        return channelId;
    }

    public int setRtcChannelEventHandler(IRtcChannelEventHandler handler) {
        this.handler = handler;
        return Constants.ERR_OK;
    }

    /**
     * A uid of 0 is reported back as 0 here, whereas the SDK assigns one; the callback runs on the
     * main thread.
     */
    public int joinChannel(String token, String optionalInfo, int optionalUid, ChannelMediaOptions options) {
        if (joined) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        joined = true;
        IRtcChannelEventHandler h = handler;
        engine.post(() -> {
            if (h != null) {
                h.onJoinChannelSuccess(this, optionalUid, 0);
            }
        });
        return Constants.ERR_OK;
    }

    public int leaveChannel() {
        if (!joined) {
            return Constants.ERR_OK;
        }
        joined = false;
        IRtcChannelEventHandler h = handler;
        engine.post(() -> {
            if (h != null) {
                h.onLeaveChannel(this, new IRtcEngineEventHandler.RtcStats());
            }
        });
        return Constants.ERR_OK;
    }

    public int destroy() {
        joined = false;
        handler = null;
        engine.removeChannel(channelId);
        return Constants.ERR_OK;
    }

    public int setClientRole(int role) {
        // Posts no onClientRoleChanged, whereas the SDK reports a role change made after joining.
        this.role = role;
        return Constants.ERR_OK;
    }

    public int publish() {
        return Constants.ERR_OK;
    }

    public int unpublish() {
        return Constants.ERR_OK;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        remoteVideoMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return Constants.ERR_OK;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return Constants.ERR_OK;
    }
}
