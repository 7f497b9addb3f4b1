/*
 * Declares the downloader service contract. It covers queueing hot-music tracks for download,
 * reporting whether a URL is still downloading, and managing tracks that sit in the play list
 * while downloading. It also re-syncs already downloaded files into the local library, where the
 * boolean result tells the caller whether to wait for a completion callback.
 */
package com.pelridor.xchat_core.music;

import com.pelridor.erban.libcommon.coremanager.CoreService;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;

import java.util.List;

public interface IMusicDownloaderCore extends CoreService{

    void addHotMusicToDownQueue(HotMusicInfo hotMusicInfo);

    boolean checkHotMusicIsDownloading(String singUrl);

    void deleteAllDownQueueAsWellMusicInfoAsTempFile();

    void deleteHotMusicDownloadingFromPlayList(String uri);

    List<LocalMusicInfo> queryDownloadingMusicListInPlayList();

    boolean updateHotMusicInfoToLocal(List<HotMusicInfo> hotMusicInfoList);

}
