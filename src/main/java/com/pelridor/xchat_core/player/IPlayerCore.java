package com.pelridor.xchat_core.player;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;

import java.util.List;

/**
 * The room's music player: plays songs of its play list into the room's voice (audio mixing),
 * finds the songs on the device and keeps the play list. State: 0 stopped, 1 playing, 2 paused.
 * play and playNext answer 0 on success, -1 for a missing file, -3 for an empty play list.
 */
public interface IPlayerCore extends CoreService {
    int STATE_STOP = 0;
    int STATE_PLAY = 1;
    int STATE_PAUSE = 2;

    int getState();

    int play(LocalMusicInfo localMusicInfo);

    int playNext();

    void pause();

    void stop();

    LocalMusicInfo getCurrLocalMusicInfo();

    long getCurrLocalMusicLocalId();

    void clearCurrLocalMusicInifo();

    int getCurrentVolume();

    void seekVolume(int volume);

    int getCurrentRecordingVolume();

    void seekRecordingVolume(int volume);

    void setAudioMixCurrPosition(int position);

    void saveAudioMixCurrPosition(long position);

    List<LocalMusicInfo> getPlayerListMusicInfos();

    List<LocalMusicInfo> requestPlayerListLocalMusicInfos();

    void addMusicToPlayerList(LocalMusicInfo localMusicInfo);

    void addMusicToPlayerListAndUpdateDb(LocalMusicInfo localMusicInfo);

    void deleteMusicFromPlayerList(LocalMusicInfo localMusicInfo);

    void deleteMusicFromPlayerListAndUpdateDb(LocalMusicInfo localMusicInfo);

    void replaceMusicInPlayerList(LocalMusicInfo oldMusicInfo, LocalMusicInfo newMusicInfo);

    void updateLocalMusicInfo(LocalMusicInfo localMusicInfo);

    List<LocalMusicInfo> requestLocalMusicInfos();

    void refreshLocalMusic();

    boolean isScaning();

    void stopScanLocalMusic();
}
