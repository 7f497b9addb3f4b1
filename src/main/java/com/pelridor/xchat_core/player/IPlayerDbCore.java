package com.pelridor.xchat_core.player;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;

import java.util.List;

/**
 * The songs the room player knows (downloaded or found on the device), kept on the device.
 */
public interface IPlayerDbCore extends CoreService {

    LocalMusicInfo gueryLocalMusicInfoByLocalUrl(String localUri);

    void insertOrUpdateLocalMusicInfo(LocalMusicInfo localMusicInfo);

    void deleteLocalMusicInfo(LocalMusicInfo localMusicInfo);

    List<LocalMusicInfo> queryAllLocalMusicInfos();

    /** The songs of the play list, in the order they were added. */
    List<LocalMusicInfo> queryPlayerListLocalMusicInfos();
}
