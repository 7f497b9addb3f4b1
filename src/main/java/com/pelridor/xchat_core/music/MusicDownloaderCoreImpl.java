/*
 * Downloads hot-music tracks to local files and keeps the player's play list and music database in
 * step with them. addHotMusicToDownQueue builds a provisional LocalMusicInfo and records it, the
 * hot-music entry and the request in three maps keyed by the track URL. It then adds the track to
 * the play list and queues the request on an HTTP dispatcher. The request callbacks clear the maps
 * and either remove the track again on error or start a media-scanner pass on success.
 * updateHotMusicInfoToLocal re-scans downloaded files whose folder listing or database row does
 * not match. Scan results are posted to MusicDownloadHandler, which updates the player and
 * database and counts finished re-syncs to fire the completion callback.
 */
package com.pelridor.xchat_core.music;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.http.DownloadProgress;
import com.pelridor.erban.libcommon.http_image.http.HttpDispatcher;
import com.pelridor.erban.libcommon.http_image.http.HttpDispatcherBase;
import com.pelridor.erban.libcommon.http_image.http.ImageRequest;
import com.pelridor.erban.libcommon.http_image.http.RequestError;
import com.pelridor.erban.libcommon.http_image.http.ResponseListener;
import com.pelridor.erban.libcommon.utils.file.FileUtils;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerDbCore;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.utils.MusicFileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicDownloaderCoreImpl extends BaseCoreManager implements IMusicDownloaderCore {
    /**
     * Message codes understood by MusicDownloadHandler: the scanned record of a finished download,
     * the completion notice for that download, and one finished re-sync entry.
     */
    private static final int Msg_What_Local_Music_Info_Add = 0;
    private static final int Msg_What_Hot_Music_Downloaded_Scaned = 1;
    private static final int Msg_What_Hot_Music_Update_To_Local = 2;

    private final String TAG = MusicDownloaderCoreImpl.class.getSimpleName();

    /**
     * Entries are also removed when the request fails. checkHotMusicIsDownloading and the
     * play-list queries read these two maps.
     */
    private Map<String/*url*/, HotMusicInfo> downloadHotMusicInfoQueue = new HashMap<>(); //下载队列，下载完成后移除
    private Map<String/*url*/, LocalMusicInfo> downloadLocalMusicInfoQueue = new HashMap<>(); //下载队列，下载完成后移除
    /**
     * Pending requests keyed by remote URI, so the error path can cancel the request it removes.
     */
    private Map<String, ImageRequest> downloadRequestMap = new HashMap<>();
    private HttpDispatcherBase.RequestFilter allRequestFilter = new AcceptAllRequestFilter();
    private HttpDispatcherBase mCommonProcessor;
    private MusicDownloadHandler musicDownloadHandler = new MusicDownloadHandler(this);
    /**
     * These two counters drive the re-sync completion callback. The first is set from the number
     * of entries queued for scanning, and the handler increments the second once per handled scan.
     * Both reset to zero when they meet.
     */
    private int lastHotMusicInfoNeedUpdateCount = 0; //本次需要更新的总数
    private int hasUpdateCount = 0; //已经更新了多少首了。
    private ExecutorService downloadExService;
    private ExecutorService updateExService;

    public MusicDownloaderCoreImpl() {

        // The dispatcher is started right away so requests added later by addHotMusicToDownQueue
        // are taken up.
        mCommonProcessor = new HttpDispatcher(8, "Music_Down_Queue");
        mCommonProcessor.start();
        // Post-download scans and re-sync scans run on separate cached pools, which create threads
        // as needed.
        downloadExService = Executors.newCachedThreadPool();
        updateExService = Executors.newCachedThreadPool();

    }


    //更新热门歌曲列表以及本地歌曲列表
    @Override
    public boolean updateHotMusicInfoToLocal(List<HotMusicInfo> hotMusicInfoList) {

        // Becomes true as soon as one entry needs syncing and is the return value. It tells the
        // caller whether onHotMusicInfoUpdateToLocalCompleted will follow.
        boolean needWaitHotMusicInfoUpdateToLocal = false;
        LogUtil.d("updateHotMusicInfoToLocal-needWaitHotMusicInfoUpdateToLocal1:" + needWaitHotMusicInfoUpdateToLocal);
        // Resetting here means a call made while an earlier re-sync is still running restarts the
        // count from zero.
        lastHotMusicInfoNeedUpdateCount = 0;
        hasUpdateCount = 0;
        List<HotMusicInfo> needUpdateList = new ArrayList<>();
        for(HotMusicInfo hotMusicInfo : hotMusicInfoList) {
            if(!FileUtils.isFileExists(MusicFileUtil.getMusicDownloadFilePath(hotMusicInfo.getSingName(), hotMusicInfo.getId())))  continue; //无文件可能是未下载或被删除，所以不用检查是否要更新
            //如果本地已经有文件，则需要去检测歌曲文件列表中是否有该歌曲（文件删除或移植时需要更新）
            boolean needUpdate = checkIfNeedUpdateHotMusicInfoToLocal(hotMusicInfo);
            if(needUpdate) {
                if(!needWaitHotMusicInfoUpdateToLocal) {
                    needWaitHotMusicInfoUpdateToLocal = true;
                }
                needUpdateList.add(hotMusicInfo);
            }
        }
        // The total is fixed before any scan is queued, because each handled scan compares its
        // running count against it. Example: three tracks needing an update give a total of 3, and
        // the third update message fires the callback. An empty list leaves the total at 0, queues
        // nothing and returns false.
        lastHotMusicInfoNeedUpdateCount += needUpdateList.size();
        LogUtil.d("updateHotMusicInfoToLocal-needWaitHotMusicInfoUpdateToLocal2:" + needWaitHotMusicInfoUpdateToLocal);
        LogUtil.d("updateHotMusicInfoToLocal-lastHotMusicInfoNeedUpdateCount:" + lastHotMusicInfoNeedUpdateCount);
        for(HotMusicInfo hotMusicInfo : needUpdateList) {
            String localFilePath = MusicFileUtil.getMusicDownloadFilePath(hotMusicInfo.getSingName(), hotMusicInfo.getId());
            LocalMusicInfo localMusicInfo = CoreNotifier.getCore(IPlayerDbCore.class)
                    .gueryLocalMusicInfoByLocalUrl(localFilePath);
            // With no database row for the file, a minimal record is built from the hot-music
            // data. An existing row keeps its other fields, and both cases get the song id and
            // remote URI set below.
            if(localMusicInfo == null) {
                localMusicInfo = new LocalMusicInfo();
                localMusicInfo.setLocalUri(MusicFileUtil.getMusicDownloadFilePath(hotMusicInfo.getSingName(), hotMusicInfo.getId()));
                List<String> artList = new ArrayList<>();
                artList.add(hotMusicInfo.getSingerName());
                localMusicInfo.setArtistName(artList);
                localMusicInfo.setSongName(hotMusicInfo.getSingName());

            }
            localMusicInfo.setSongId(""+hotMusicInfo.getId());
            // The false flag sends the scan down the re-sync branch, which posts exactly one
            // update message whether or not the scan finds a uri.
            localMusicInfo.setRemoteUri(hotMusicInfo.getSingUrl());
            //加入检测队列
            updateExService.execute(new ScanMusicMediaInfoRunnable(localMusicInfo, hotMusicInfo, false));
        }
        return needWaitHotMusicInfoUpdateToLocal;
    }

    //检测是否需要将热门歌曲中的歌曲放入本地歌曲列表（文件删除或移植时需要更新）
    private boolean checkIfNeedUpdateHotMusicInfoToLocal(HotMusicInfo hotMusicInfo) {
        // Returns true when the folder listing is null or empty, or when no listed file has
        // exactly this path. It also returns true when the file is listed but has no database row.
        // It returns false only for a listed file that has a row.
        String localFilePath = MusicFileUtil.getMusicDownloadFilePath(hotMusicInfo.getSingName(), hotMusicInfo.getId());
        LocalMusicInfo localMusicInfo = CoreNotifier.getCore(IPlayerDbCore.class)
                .gueryLocalMusicInfoByLocalUrl(localFilePath);
        File[] fileList = MusicFileUtil.getLocalMusicFile();

        if (fileList != null && fileList.length != 0) {
            for (File songFile : fileList) {//遍历本地歌曲
                LogUtil.d("LocalMusicInfo", "  " + songFile.getAbsolutePath() + " \n" + localFilePath);
                if (songFile.getAbsolutePath().equals(localFilePath)) {//与本地歌曲路径对比
                    return localMusicInfo == null;
                }
            }
            return true;
        }
        return true;
    }


    /**
     * 将下载请求加入下载队列
     * @param hotMusicInfo
     */
    @Override
    public void addHotMusicToDownQueue(HotMusicInfo hotMusicInfo) {
        LogUtil.d("addHotMusicToDownQueue-hotMusicInfo.id:"+hotMusicInfo.getId());
        MusicFileUtil.createMusicDownloadDir(); //创建下载目录
        // The local id comes from the hot-music id for now, until a successful scan swaps this
        // record for one read from the media store.
        LocalMusicInfo localMusicInfo = new LocalMusicInfo();
        localMusicInfo.setLocalUri(MusicFileUtil.getMusicDownloadFilePath(hotMusicInfo.getSingName(), hotMusicInfo.getId()));
        localMusicInfo.setSongId("" + hotMusicInfo.getId());
        localMusicInfo.setLocalId(hotMusicInfo.getId());
        localMusicInfo.setRemoteUri(hotMusicInfo.getSingUrl());
        List<String> artList = new ArrayList<>();
        artList.add(hotMusicInfo.getSingerName());
        localMusicInfo.setArtistName(artList);
        localMusicInfo.setInPlayerList(true); //一旦添加下载，则加到播放列表中
        localMusicInfo.setSongName(hotMusicInfo.getSingName());
        //下载完成后再存入数据库，这里只做响应
        downloadLocalMusicInfoQueue.put(hotMusicInfo.getSingUrl(), localMusicInfo);
        // Both queues are keyed by the track URL, which is also the remote URI, so queueing the
        // same URL again overwrites the earlier entries.
        downloadHotMusicInfoQueue.put(hotMusicInfo.getSingUrl(), hotMusicInfo);

        // The success listener runs the post-download work before telling clients the download
        // completed. Clients hear METHOD_ON_MUSIC_DOWNLOAD_COMPLETED here and again from the
        // handler after a scan that finds a uri.
        ImageRequest request = new ImageRequest(localMusicInfo.getRemoteUri(), localMusicInfo.getLocalUri(), new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.d("onResponse-remoteUrl:"+localMusicInfo.getRemoteUri()+" response:"+response);
                onMusicDownloadRespone(response, localMusicInfo, hotMusicInfo);
                notifyClients(IMusicDownloaderCoreClient.class, IMusicDownloaderCoreClient.METHOD_ON_MUSIC_DOWNLOAD_COMPLETED,
                        hotMusicInfo);
            }

        }, error -> {
            // A null error returns at once, so the maps and the play-list entry stay as they were.
            if(error == null)  return;
            error.printStackTrace();
            LogUtil.d("onErrorResponse-remoteUrl:"+localMusicInfo.getRemoteUri()+" error:"+error.getErrorStr());
            onMusicDownloadError(error, localMusicInfo, hotMusicInfo);
        }, progress -> {
            LogUtil.d("onProgress-remoteUrl:"+localMusicInfo.getRemoteUri()+" progress:"+progress.getProgress()+" total:"+progress.getTotal());
            onMusicDownloadProgress(localMusicInfo, hotMusicInfo, progress);
        }, true);
        request.getHeaders().putAll(params.CommonParams.buildHeaders(getContext()));
        downloadRequestMap.put(localMusicInfo.getRemoteUri(), request);
        request.setTag(hotMusicInfo.getSingUrl()); //按tag取消请求
        //将音乐加入播放列表
        CoreNotifier.getCore(IPlayerCore.class).addMusicToPlayerList(localMusicInfo);
        // The track joins the play list before the request is queued, so it shows there while
        // downloading. It leaves the list only on error or through
        // deleteHotMusicDownloadingFromPlayList.
        mCommonProcessor.add(request);
    }


    /**
     * Clearing the maps first makes checkHotMusicIsDownloading return false once the file is
     * written. The media scan then replaces the provisional record with the scanned one.
     */
    private void onMusicDownloadRespone(String response, LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo) {
        downloadRequestMap.remove(localMusicInfo.getRemoteUri());
        downloadLocalMusicInfoQueue.remove(hotMusicInfo.getSingUrl());
        downloadHotMusicInfoQueue.remove(hotMusicInfo.getSingUrl());
        //mediastore扫描，更新localid等歌曲信息
        //如果下载失败，则不需scan
        downloadExService.execute(new ScanMusicMediaInfoRunnable(localMusicInfo, hotMusicInfo, true));

    }

    /**
     * Clears all three maps and drops the track from the play list. It cancels the removed request
     * if there was one, and clients are told only when an error object exists.
     */
    private void onMusicDownloadError(RequestError error, LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo) {
        ImageRequest imageRequest = downloadRequestMap.remove(localMusicInfo.getRemoteUri());
        downloadLocalMusicInfoQueue.remove(hotMusicInfo.getSingUrl());
        downloadHotMusicInfoQueue.remove(hotMusicInfo.getSingUrl());
        //下载失败则从播放列表移除
        CoreNotifier.getCore(IPlayerCore.class).deleteMusicFromPlayerList(localMusicInfo);
        if(imageRequest != null) {
            imageRequest.cancel();
        }
        if(error != null) {
            notifyClients(IMusicDownloaderCoreClient.class, IMusicDownloaderCoreClient.METHOD_ON_MUSIC_DOWNLOAD_ERROR,
                    error.getErrorStr(), localMusicInfo, hotMusicInfo);
        }
    }

    private void onMusicDownloadProgress(LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo, DownloadProgress progress) {
        LogUtil.d("cpb_download", "  "+progress.getProgress()+"  "+progress.getTotal());
        notifyClients(IMusicDownloaderCoreClient.class, IMusicDownloaderCoreClient.METHOD_ON_MUSIC_DOWNLOAD_PROGRESS_UPDATE,
                localMusicInfo, hotMusicInfo, (int) (progress.getProgress() * 100L / progress.getTotal()));
    }

    @Override
    public boolean checkHotMusicIsDownloading(String singUrl) {
        // True only while the URL is queued, that is from addHotMusicToDownQueue until the success
        // or error callback.
        return downloadHotMusicInfoQueue.get(singUrl) != null;
    }

    @Override
    public void deleteAllDownQueueAsWellMusicInfoAsTempFile() {

    }

    //将下载中的某个歌曲从播放列表移除
    @Override
    public void deleteHotMusicDownloadingFromPlayList(String singUrl) {
        // Acts only on a track that is still downloading, and the download itself is not
        // cancelled. Clearing the flag hides the record from queryDownloadingMusicListInPlayList,
        // and the scanned record later inherits the cleared flag.
        LocalMusicInfo localMusicInfo = downloadLocalMusicInfoQueue.get(singUrl);

        if(localMusicInfo != null) {
            //下载队列中存在
            CoreNotifier.getCore(IPlayerCore.class).deleteMusicFromPlayerList(localMusicInfo);
            localMusicInfo.setInPlayerList(false);
        }
    }



    @Override
    public List<LocalMusicInfo> queryDownloadingMusicListInPlayList() {
        // Returns a new list of queued records whose play-list flag is still set. Its order
        // follows the HashMap and is not defined.
        List<LocalMusicInfo> localMusicInfoList = new ArrayList<>();
        Collection<LocalMusicInfo> localMusicInfoList0 = downloadLocalMusicInfoQueue.values();
        for(LocalMusicInfo tmp : localMusicInfoList0) {
            if(tmp.isInPlayerList()) {
                localMusicInfoList.add(tmp);
            }
        }
        return localMusicInfoList;
    }


    //handler
    private class MusicDownloadHandler extends Handler {
        /**
         * The core is held weakly, and messages are dropped once it is gone.
         */
        private WeakReference<MusicDownloaderCoreImpl> mWeakReference;

        MusicDownloadHandler(MusicDownloaderCoreImpl musicDownloaderCore) {
            mWeakReference = new WeakReference<>(musicDownloaderCore);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MusicDownloaderCoreImpl musicDownloaderCore = mWeakReference.get();
            if(musicDownloaderCore == null)  return;
            switch (msg.what) {
                // Download scan result: the provisional record in the play list is swapped for the
                // scanned one, which is then saved to the database.
                case Msg_What_Local_Music_Info_Add:
                    LocalMusicInfo localMusicInfo = (LocalMusicInfo) msg.obj;
                    LocalMusicInfo oldMusicInfo = (LocalMusicInfo) msg.getData().getSerializable("oldMusicInfo");
                    //用扫描得到的新musicinfo替换播放列表中的旧歌曲信息
                    CoreNotifier.getCore(IPlayerCore.class).replaceMusicInPlayerList(oldMusicInfo, localMusicInfo);
                    CoreNotifier.getCore(IPlayerDbCore.class).insertOrUpdateLocalMusicInfo(localMusicInfo);
                    notifyClients(IMusicDownloaderCoreClient.class, IMusicDownloaderCoreClient.METHOD_ON_MUSIC_DOWNLOAD_COMPLE_INFO_UPDATED,
                            localMusicInfo);
                    break;
                case Msg_What_Hot_Music_Downloaded_Scaned:
                    HotMusicInfo hotMusicInfo = (HotMusicInfo) msg.obj;
                    notifyClients(IMusicDownloaderCoreClient.class, IMusicDownloaderCoreClient.METHOD_ON_MUSIC_DOWNLOAD_COMPLETED,
                            hotMusicInfo);
                    break;
                // Counts one re-sync entry whether or not the scan found a uri; an empty message
                // carries no record, so only the counter moves. Example: with a total of 2, the
                // second message notifies clients and resets both counters.
                case Msg_What_Hot_Music_Update_To_Local:
                    LocalMusicInfo localMusicInfo0 = (LocalMusicInfo) msg.getData().getSerializable("localMusicInfo");
                    if(localMusicInfo0 != null) {
                        CoreNotifier.getCore(IPlayerCore.class).updateLocalMusicInfo(localMusicInfo0);
                    }
                    hasUpdateCount += 1;
                    if(hasUpdateCount == lastHotMusicInfoNeedUpdateCount) {
                        notifyClients(IMusicDownloaderCoreClient.class, IMusicDownloaderCoreClient.METHOD_ON_HOT_UPDATE_LOCAL_COMPLEED);
                        lastHotMusicInfoNeedUpdateCount = 0;
                        hasUpdateCount = 0;
                    }
                    break;
            }
        }
    }


    //扫描线程
    private class ScanMusicMediaInfoRunnable implements Runnable {

        private LocalMusicInfo localMusicInfo;

        private HotMusicInfo hotMusicInfo;
        /**
         * True for a finished download and false for a re-sync of an existing file. It decides
         * which messages the scan produces.
         */
        private boolean downloadOrUpdate;

        public ScanMusicMediaInfoRunnable(LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo, boolean downloadOrUpdate) {
            this.localMusicInfo = localMusicInfo;
            this.hotMusicInfo = hotMusicInfo;
            this.downloadOrUpdate = downloadOrUpdate;
        }
        @Override
        public void run() {
            LogUtil.d("ScanMusicMediaInfoRunnable-run path:"+localMusicInfo.getLocalUri());
            // The scan callback arrives off this thread, so results go through
            // musicDownloadHandler. A null uri sends no message after a download.
            MediaScannerConnection.scanFile(getContext(), new String[] { localMusicInfo.getLocalUri() },
                    MusicFileUtil.mimeTypes, (path1, uri) -> {
                        LogUtil.d("ScanMusicMediaInfoRunnable-onScanCompleted downloadOrUpdate:"+downloadOrUpdate+",uri:"+uri);
                        if(uri != null) {
                            Message message = Message.obtain();
                            LocalMusicInfo localMusicInfo0 = MusicFileUtil.getLocalSongFromUri(getContext(), uri);
                            // After a download, a fresh media-store record receives the remote
                            // URI, song id, name, artists and play-list flag from the provisional
                            // one. Two messages follow in order: the record swap, then the
                            // completion notice.
                            if(downloadOrUpdate) {
                                localMusicInfo0.setRemoteUri(localMusicInfo.getRemoteUri());
                                localMusicInfo0.setSongId(localMusicInfo.getSongId());
                                localMusicInfo0.setSongName(hotMusicInfo.getSingName());
                                localMusicInfo0.setArtistName(localMusicInfo.getArtistNames());
                                localMusicInfo0.setInPlayerList(localMusicInfo.isInPlayerList());
                                message.what = Msg_What_Local_Music_Info_Add;
                                message.obj = localMusicInfo0;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("oldMusicInfo", localMusicInfo);
                                message.setData(bundle);
                                musicDownloadHandler.sendMessage(message);
                                Message message1 = Message.obtain();
                                message1.what = Msg_What_Hot_Music_Downloaded_Scaned;
                                message1.obj = hotMusicInfo;
                                musicDownloadHandler.sendMessage(message1);
                            } else {
                                // On re-sync the existing record is kept, and only local id,
                                // duration and year are copied from the scanned one.
                                localMusicInfo.setLocalId(localMusicInfo0.getLocalId());
                                localMusicInfo.setDuration(localMusicInfo0.getDuration());
                                localMusicInfo.setYear(localMusicInfo0.getYear());
                                message.what = Msg_What_Hot_Music_Update_To_Local;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("localMusicInfo", localMusicInfo);
                                message.setData(bundle);
                                musicDownloadHandler.sendMessage(message);
                            }
                        } else if(!downloadOrUpdate) {
                            // A re-sync scan with no uri still sends an update message, so the
                            // handler's count can reach its total.
                            musicDownloadHandler.sendEmptyMessage(Msg_What_Hot_Music_Update_To_Local);
                        }
                    });
        }
    }
}
