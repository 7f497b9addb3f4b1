/*
 * Holds a track's type, which stays unknown until setTrackType, and the stream meta the track was
 * built with.
 */
package com.lanvitor.player.misc;

import media.player.core.MediaMeta;

/**
 * One track of the media (1: video, 2: audio, 3: timed text) with its stream's meta data.
 */
public class IjkTrackInfo {
    public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
    public static final int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;

    private int trackType = MEDIA_TRACK_TYPE_UNKNOWN;
    /**
     * May be null; only getLanguage guards against that.
     */
    private final MediaMeta.StreamMeta streamMeta;

    public IjkTrackInfo(MediaMeta.StreamMeta streamMeta) {
        this.streamMeta = streamMeta;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public int getTrackType() {
        return trackType;
    }

    public String getLanguage() {
        // Without stream meta, the language is reported as the string und instead of failing.
        return streamMeta == null ? "und" : streamMeta.language;
    }

    public MediaMeta.StreamMeta getStreamMeta() {
        return streamMeta;
    }
}
