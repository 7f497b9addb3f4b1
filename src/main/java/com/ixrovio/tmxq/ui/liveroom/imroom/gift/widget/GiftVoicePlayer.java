/*
 * Plays one gift sound at a time through a single, lazily created MediaPlayer, either from a local
 * file or from a URL that is first matched against a pre-downloaded copy in the app's music
 * download folder. The playing flag and currPlayingUrl record the current source: a request for
 * that source while it plays is ignored, and a different one stops and resets the player first.
 * Playback starts once asynchronous preparation finishes. onDetachedFromWindow and release discard
 * the player, resetAndStop keeps it for reuse, and errors in the play methods are caught and
 * printed.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.utils.MusicFileUtil;

import java.io.File;

public class GiftVoicePlayer {

    private boolean attached = false;//上下文是否在房间

    private boolean playing = false;
    private String currPlayingUrl = null;

    private MediaPlayer mediaPlayer = null;
    private String lastFileUrl;

    /**
     * Completion callback for players created by playLocalVoice; it resets the shared field rather
     * than the passed player and clears the playing state.
     */
    private void resetOnCompletion(MediaPlayer mp) {
        mediaPlayer.reset();

        playing = false;
        currPlayingUrl = null;
    }

    /**
     * 绑定窗口
     */
    public void onAttachedToWindow() {
        attached = true;
        LogUtil.d("onAttachedToWindow isAttached:" + attached);
    }

    /**
     * 释放窗口
     */
    public void onDetachedFromWindow() {
        attached = false;
        LogUtil.d("onAttachedToWindow isAttached:" + attached);
        release();
    }

    /**
     * 播放本地的礼物语音
     *
     * @param context
     * @param fileCacheLocalPath
     */
    public void playLocalVoice(Context context, File fileCacheLocalPath) {
        try {
            LogUtil.d("playGiftVoice----voiceUrl:" + fileCacheLocalPath.getAbsolutePath());
            LogUtil.d("playGiftVoice currPlayingUrl:" + currPlayingUrl);
            // A repeat request for the path already playing returns so the sound is not restarted;
            // a different path stops and resets the player so a new data source can be set.
            if (mediaPlayer != null && playing) {

                if (!TextUtils.isEmpty(currPlayingUrl)) {
                    if (currPlayingUrl.equals(fileCacheLocalPath.getAbsolutePath())) {
                        return;
                    }
                    mediaPlayer.stop();
                    mediaPlayer.reset();

                    playing = false;
                    currPlayingUrl = null;
                }
            }

            // Settings are applied only at creation, so looping and the completion listener stay
            // as chosen by whichever play method created the player.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mediaPlayer.setOnCompletionListener(mp -> resetOnCompletion(mp));
            }
            if (fileCacheLocalPath.exists()) {
                mediaPlayer.setDataSource(context, Uri.fromFile(fileCacheLocalPath));
            }

            // playing becomes true as soon as preparation is requested; the prepared listener then
            // calls start.
            playing = true;
            currPlayingUrl = fileCacheLocalPath.getAbsolutePath();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void playVoice(Context context, String voiceUrl) {
        try {
            LogUtil.d("playGiftVoice----voiceUrl:" + voiceUrl);
            LogUtil.d("playGiftVoice currPlayingUrl:" + currPlayingUrl);
            if (mediaPlayer != null && playing) {

                if (!TextUtils.isEmpty(currPlayingUrl)) {
                    if (voiceUrl.equals(currPlayingUrl)) {
                        return;
                    }
                    mediaPlayer.stop();
                    mediaPlayer.reset();

                    playing = false;
                    currPlayingUrl = null;
                }
            }

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            }

            // Takes the text after the last separator as the cache file name, for example
            // a/b/rose.mp3 gives rose.mp3; with no separator, lastIndexOf returns -1 and the whole
            // string is used.
            String preDownFileName = voiceUrl.substring(voiceUrl.lastIndexOf(File.separator) + 1);

            String preDownFilePath = MusicFileUtil.getMusicDownloadDirByApp() + preDownFileName;
            File preDownFileCache = new File(preDownFilePath);
            if (preDownFileCache.exists()) {
                LogUtil.d("playGiftVoice 播放本地音效文件,preDownFilePath:" + preDownFilePath);
                mediaPlayer.setDataSource(context, Uri.fromFile(preDownFileCache));
            } else {
                LogUtil.d("playGiftVoice 播放远程音效文件");
                mediaPlayer.setDataSource(context, Uri.parse(voiceUrl));
            }
            // currPlayingUrl stores the requested URL even when the local copy is played, so the
            // duplicate check compares URLs.
            playing = true;
            currPlayingUrl = voiceUrl;

            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer = null;
        }

        playing = false;
        currPlayingUrl = null;
        LogUtil.d("release isPlaying:" + playing + ",currPlayingUrl:" + currPlayingUrl);
    }

    /**
     * Unlike release, this keeps the MediaPlayer object so later play calls reuse it after the
     * reset.
     */
    public void resetAndStop() {
        if (mediaPlayer != null) {
            LogUtil.d("resetAndStop isPlaying:" + mediaPlayer.isPlaying());
            mediaPlayer.stop();
            mediaPlayer.reset();
        }

        playing = false;
        currPlayingUrl = null;
        LogUtil.d("resetAndStop isPlaying:" + playing + ",currPlayingUrl:" + currPlayingUrl);
    }

}
