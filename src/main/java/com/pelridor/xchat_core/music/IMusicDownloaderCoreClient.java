/*
 * Declares the callbacks the music downloader reports to its clients. Each string constant spells
 * the exact name of one callback method, and the implementation passes that constant to
 * notifyClients. The constant and the method name therefore have to stay identical for a callback
 * to be reached.
 */
package com.pelridor.xchat_core.music;

import com.pelridor.erban.libcommon.coremanager.CoreClient2;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;

public interface IMusicDownloaderCoreClient extends CoreClient2 {

    String METHOD_ON_MUSIC_DOWNLOAD_PROGRESS_UPDATE = "onHotMusicDownloadProgressUpdate";

    String METHOD_ON_MUSIC_DOWNLOAD_ERROR = "onHotMusicDownloadError";

    String METHOD_ON_MUSIC_DOWNLOAD_COMPLETED = "onHotMusicDownloadCompleted";

    String METHOD_ON_MUSIC_DOWNLOAD_COMPLE_INFO_UPDATED = "onHotMusicDownloadCompleInfoUpdated";

    String METHOD_ON_HOT_UPDATE_LOCAL_COMPLEED = "onHotMusicInfoUpdateToLocalCompleted";

    /**
     * progress is a whole-number percentage that the implementation computes from bytes received
     * over the total.
     */
    void onHotMusicDownloadProgressUpdate(LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo, int progress);
    void onHotMusicDownloadError(String serErrString, LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo);

    void onHotMusicDownloadCompleted(HotMusicInfo hotMusicInfo);

    void onHotMusicDownloadCompleInfoUpdated(LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo);

    /**
     * Fired once every entry counted by the latest updateHotMusicInfoToLocal call has been
     * handled.
     */
    void onHotMusicInfoUpdateToLocalCompleted();


}
