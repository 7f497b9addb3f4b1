package media.player.core;

/**
 * What the player knows of the media it plays: its decoders and their meta data.
 */
public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoder;
    public String mAudioDecoderImpl;
    public MediaMeta mMeta;
}
