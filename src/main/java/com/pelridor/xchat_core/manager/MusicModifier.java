/*
 * Blocks a fixed set of sound-effect files. A caller sets the name with setAudioName and then asks
 * isValidMusicFile, which returns false when the name contains any listed file name.
 */
package com.pelridor.xchat_core.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐过滤
 */
public class MusicModifier {
    private String audioName;
    private List<String> musics;

    /**
     * Builds the list on first call, then returns the same mutable list.
     */
    List<String> getMusicName() {
        if (musics == null) {
            musics = new ArrayList<>();
            musics.add("whistle.mp3");
            musics.add("hurrah.wav");
            musics.add("crow_fly.mp3");
            musics.add("laughter.mp3");
            musics.add("embarrassed.mp3");
            musics.add("applause.wav");
            musics.add("surprised.mp3");
            musics.add("knock.mp3");
        }
        return musics;
    }

    /**
     * 是否合法文件
     *
     * @return return false 该音乐是被禁止的
     */
    public boolean isValidMusicFile() {
        for (String music : getMusicName()) {
            // This is a case-sensitive substring test, so "/a/applause.wav" is rejected but
            // "applause.mp3" passes. audioName must already be set and non-null.
            if (audioName.contains(music)) {
                return false;
            }
        }
        return true;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }
}
