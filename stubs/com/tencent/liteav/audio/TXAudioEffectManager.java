// Stand-in for Tencent TRTC (LiteAV): plays background music and effects into the stream. Without native audio it keeps each track's
// state and clock, tells its observer of start, and of completion when a track is stopped.
package com.tencent.liteav.audio;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {
    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    private static final class Track {
        AudioMusicParam param;
        long startedAt;
        long position;
        boolean paused;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Track> tracks = new HashMap<>();
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private int musicVolume = 100;
    private int voiceCaptureVolume = 100;

    public boolean startPlayMusic(AudioMusicParam param) {
        if (param == null || param.path == null) {
            return false;
        }
        Track t = new Track();
        t.param = param;
        t.position = param.startTimeMS;
        t.startedAt = SystemClock.uptimeMillis();
        tracks.put(param.id, t);
        main.post(() -> {
            TXMusicPlayObserver o = observers.get(param.id);
            if (o != null) {
                o.onStart(param.id, 0);
            }
        });
        return true;
    }

    public void stopPlayMusic(int id) {
        if (tracks.remove(id) != null) {
            main.post(() -> {
                TXMusicPlayObserver o = observers.get(id);
                if (o != null) {
                    o.onComplete(id, 0);
                }
            });
        }
    }

    public void pausePlayMusic(int id) {
        Track t = tracks.get(id);
        if (t != null && !t.paused) {
            t.position = getMusicCurrentPosInMS(id);
            t.paused = true;
        }
    }

    public void resumePlayMusic(int id) {
        Track t = tracks.get(id);
        if (t != null && t.paused) {
            t.startedAt = SystemClock.uptimeMillis();
            t.paused = false;
        }
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) {
            observers.remove(id);
        } else {
            observers.put(id, observer);
        }
    }

    public void seekMusicToPosInMS(int id, int pts) {
        Track t = tracks.get(id);
        if (t != null) {
            t.position = pts;
            t.startedAt = SystemClock.uptimeMillis();
        }
    }

    public long getMusicCurrentPosInMS(int id) {
        Track t = tracks.get(id);
        if (t == null) {
            return 0;
        }
        return t.paused ? t.position : t.position + SystemClock.uptimeMillis() - t.startedAt;
    }

    public long getMusicDurationInMS(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void setAllMusicVolume(int volume) {
        musicVolume = volume;
    }

    public void setMusicPlayoutVolume(int id, int volume) {
    }

    public void setMusicPublishVolume(int id, int volume) {
    }

    public void setVoiceCaptureVolume(int volume) {
        voiceCaptureVolume = volume;
    }

    public void enableVoiceEarMonitor(boolean enable) {
    }
}
