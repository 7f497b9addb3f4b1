package media.player.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The meta data of the media the player opened: its format and streams, from the bundle the
 * native player fills ("format", "duration_us", "bitrate", and "streams": one bundle per stream
 * with "type", "codec_name", "codec_profile", "codec_level", "width", "height", ...).
 */
public class MediaMeta {
    public Bundle mediaMeta;
    public String format;
    public long durationUS;
    public long bitrate;
    public final List<StreamMeta> streams = new ArrayList<>();
    public StreamMeta videoStream;
    public StreamMeta audioStream;

    public static MediaMeta parse(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        MediaMeta meta = new MediaMeta();
        meta.mediaMeta = bundle;
        meta.format = bundle.getString("format", "");
        meta.durationUS = bundle.getLong("duration_us");
        meta.bitrate = bundle.getLong("bitrate");
        ArrayList<Bundle> streams = bundle.getParcelableArrayList("streams");
        if (streams != null) {
            int index = 0;
            for (Bundle streamBundle : streams) {
                StreamMeta stream = new StreamMeta(index++);
                stream.meta = streamBundle;
                stream.type = streamBundle.getString("type", "");
                stream.language = streamBundle.getString("language", "");
                stream.codecName = streamBundle.getString("codec_name", "");
                stream.profile = streamBundle.getString("codec_profile", "");
                stream.level = streamBundle.getString("codec_level", "");
                stream.bitrate = streamBundle.getLong("bitrate");
                stream.width = streamBundle.getInt("width");
                stream.height = streamBundle.getInt("height");
                stream.sampleRate = streamBundle.getInt("sample_rate");
                meta.streams.add(stream);
                if ("video".equalsIgnoreCase(stream.type) && meta.videoStream == null) {
                    meta.videoStream = stream;
                } else if ("audio".equalsIgnoreCase(stream.type) && meta.audioStream == null) {
                    meta.audioStream = stream;
                }
            }
        }
        return meta;
    }

    public static class StreamMeta {
        public final int index;
        public Bundle meta;
        public String type;
        public String language;
        public String codecName;
        public String profile;
        public String level;
        public long bitrate;
        public int width;
        public int height;
        public int sampleRate;

        public StreamMeta(int index) {
            this.index = index;
        }
    }
}
