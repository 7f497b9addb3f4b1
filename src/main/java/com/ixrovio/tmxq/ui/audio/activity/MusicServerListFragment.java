/*
 * Shows the server's hot-song list, queues downloads and opens the hot-music search screen.
 * loadLazyIfYouWant or a swipe refresh asks MusicServerListPresenter for the list, and
 * showHotMusic receives it. An empty result is shown at once. Otherwise
 * IMusicDownloaderCore.updateHotMusicInfoToLocal decides whether the view waits for
 * onHotMusicInfoUpdateToLocalCompleted or updates now and adds already-downloaded files to the
 * player list. Download and player events from the cores redraw single rows, found by position in
 * hotMusicList, or all rows.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.file.FileUtils;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.music.IMusicDownloaderCore;
import com.pelridor.xchat_core.music.IMusicDownloaderCoreClient;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.utils.MusicFileUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.ui.audio.presenter.MusicServerListPresenter;

import java.util.ArrayList;
import java.util.List;

import mvp.binding.CreatePresenter;

import view.HotMusicView;

import app.music.LocalMusicAdapter;
import app.music.ServerMusicAdapter;

import app.decoration.DividerItemDecoration;

import app.stats.UserStatsHelper;

import analytics.EventTracker;

@CreatePresenter(MusicServerListPresenter.class)
public class MusicServerListFragment extends BaseMvpFragment<HotMusicView, MusicServerListPresenter>
        implements HotMusicView, View.OnClickListener, ServerMusicAdapter.ServerMusicDownloadListener,
        LocalMusicAdapter.PlayErrorListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private View emptyView;
    private SwipeRefreshLayout refreshLayout;
    private ServerMusicAdapter adapter;

    /**
     * showHotMusic replaces this reference with the presenter's list, which may be null. Each
     * reader here checks for null first.
     */
    private List<HotMusicInfo> hotMusicList = new ArrayList<>();

    @Override
    public void loadLazyIfYouWant() {
        // A first load shows a progress dialog, which showHotMusic or
        // onHotMusicInfoUpdateToLocalCompleted closes. When data is already held, it is only
        // redrawn.
        if (hotMusicList == null || hotMusicList.size() == 0) {
            getDialogManager().showProgressDialog(getActivity(), getResources().getString(R.string.network_loading));
            getMvpPresenter().loadHotMusicList(null);
        } else {
            updateViews();
        }
    }

    @Override
    public void onFindViews() {
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rv_musicList);
        emptyView = mView.findViewById(R.id.ll_searchEmpty);

        // The adapter starts with the list held at this point. updateViews later hands it the
        // loaded list.
        adapter = new ServerMusicAdapter(getActivity());
        adapter.setServerMusicList(hotMusicList);
        adapter.setDownloadListener(this);
        adapter.setPlayErrorListener(this);
        LinearLayoutManager musicListLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(musicListLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), musicListLayoutManager.getOrientation(), 1, R.color.color_1Affffff);
        itemDecoration.setSkipLast(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        // Taps on the search row reach onClick.
        mView.findViewById(R.id.ll_searchHotMusic).setOnClickListener(this);
        mView.findViewById(R.id.tv_search).setVisibility(View.VISIBLE);
    }

    /**
     * Finds the row by the HotMusicInfo's index in hotMusicList; the index is -1 when the song is
     * absent or the list is null. The download percent goes to the adapter as the change payload.
     */
    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadProgressUpdate(LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo, int percent) {
        int position = hotMusicList == null ? -1 : hotMusicList.indexOf(hotMusicInfo);
        if (-1 != position) {
            try {
                adapter.notifyItemChanged(position, percent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /*---加载数据*/
    @Override
    public void showHotMusic(boolean isSuccess, String msg, List<HotMusicInfo> hotMusicInfoList) {
        // Stops the refresh spinner whatever the outcome. A failure shows its message if there is
        // one, then still goes on with whatever list came back.
        LogUtil.d("onGetHotMusicInfoList-isSuccess:" + isSuccess + " msg:" + msg + " list:" + hotMusicInfoList);
        mIsLoaded = isSuccess;
        refreshLayout.setRefreshing(false);
        if (!isSuccess) {
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            }
        }
        // The held list is replaced even on failure, possibly with null or an empty list.
        hotMusicList = hotMusicInfoList;
        boolean isEmpty = CollectionUtils2.isEmpty(hotMusicInfoList);
        if (isEmpty) {
            getDialogManager().dismissIfActive();
            updateViews();
        } else if (!CoreNotifier.getCore(IMusicDownloaderCore.class).updateHotMusicInfoToLocal(hotMusicInfoList)) {
            getDialogManager().dismissIfActive();
            updateViews();
            addDownloadedToPlayList(hotMusicInfoList);
        }
    }


    /**
     * Redraws the failed song's row, if it is in hotMusicList, with the fixed payload -1 instead
     * of a percent.
     */
    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadError(String errorMsg, LocalMusicInfo localMusicInfo,
                                        HotMusicInfo hotMusicInfo) {
        int position = hotMusicList == null ? -1 : hotMusicList.indexOf(hotMusicInfo);
        if (-1 != position) {
            try {
                adapter.notifyItemChanged(position, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the server-music search screen and records a tracking event.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_searchHotMusic) {
            SearchServerMusicActivity.start(getContext(), null);
            EventTracker.getInstance().onEvent(getContext(), "room_hot_music_search", UserStatsHelper.getInstance().getStatParams(getContext()));
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_server_music_library;
    }

    @Override
    public void onSetListener() {
        adapter.setPlayErrorListener(this);
        adapter.setDownloadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(true);
    }

    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadCompleted(HotMusicInfo hotMusicInfo) {
        int position = hotMusicList == null ? -1 : hotMusicList.indexOf(hotMusicInfo);
        if (-1 != position) {
            try {
                adapter.notifyItemChanged(position, 101);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initiate() {

    }

    /**
     * Queues the song with the downloader core and records a tracking event. Progress, completion
     * and errors come back through the core event methods here.
     */
    @Override
    public void onDownloadRequest(HotMusicInfo hotMusicInfo) {
        CoreNotifier.getCore(IMusicDownloaderCore.class).addHotMusicToDownQueue(hotMusicInfo);
        EventTracker.getInstance().onEvent(getContext(), "room_hot_music_download", UserStatsHelper.getInstance().getStatParams(getContext()));
    }

    /**
     * Empty messages are dropped without a toast.
     */
    @Override
    public void onPlayError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            toast(errorMsg);
        }
    }

    /**
     * Play-state changes can affect any row, so all rows are rebound.
     */
    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying(LocalMusicInfo currentMusicInfo) {
        adapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause(LocalMusicInfo currentMusicInfo) {
        adapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStop() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Completes the wait that showHotMusic starts when updateHotMusicInfoToLocal returns true.
     */
    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicInfoUpdateToLocalCompleted() {
        getDialogManager().dismissIfActive();
        // The dialog closes even when there is no list. The view is redrawn only when there are
        // songs to show.
        if (null != hotMusicList && hotMusicList.size() > 0) {
            updateViews();
        }
    }

    /**
     * A pull to refresh reloads without the progress dialog. showHotMusic stops the spinner.
     */
    @Override
    public void onRefresh() {
        getMvpPresenter().loadHotMusicList(null);
    }

    /**
     * Finds hot songs whose download file already exists and adds each one to the player list
     * through IPlayerCore.
     */
    private void addDownloadedToPlayList(List<HotMusicInfo> hotMusicInfoList) {
        for (HotMusicInfo hotMusicInfo : hotMusicInfoList) {
            boolean ret = FileUtils.exists(MusicFileUtil.getMusicDownloadFilePath(hotMusicInfo.getSingName(), hotMusicInfo.getId()));
            if (ret) {
                LocalMusicInfo localMusicInfo = toLocalMusicInfo(hotMusicInfo);
                CoreNotifier.getCore(IPlayerCore.class).addMusicToPlayerList(toLocalMusicInfo(hotMusicInfo));
                // Checks the list the player core returns for an entry with the same localId,
                // which is the hot song's id, and appends the new entry to that returned list when
                // none matches. For example, song id 42 is looked up as localId 42.
                List<LocalMusicInfo> localMusicInfoList = CoreNotifier.getCore(IPlayerCore.class).requestPlayerListLocalMusicInfos();
                boolean isInList = false;
                for (LocalMusicInfo localMusicInfoTemp : localMusicInfoList) {
                    if (localMusicInfoTemp.getLocalId() == localMusicInfo.getLocalId()) {
                        isInList = true;
                        break;
                    }
                }
                if (!isInList) {
                    localMusicInfoList.add(localMusicInfo);
                }
            }
        }
    }

    /**
     * Refresh is enabled only when there are songs. An empty or null list shows the empty view and
     * hides the RecyclerView.
     */
    private void updateViews() {
        boolean isEmpty = hotMusicList == null || hotMusicList.size() == 0;
        refreshLayout.setEnabled(!isEmpty);
        if (!isEmpty) {
            // With an empty list the adapter keeps its previous data, but the RecyclerView is
            // hidden.
            adapter.setServerMusicList(hotMusicList);
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a player-list entry from a hot song. The local URI is the download file path, and the
     * id becomes both localId and the string songId. For example, id 42 gives songId "42". The
     * singer becomes a one-element artist list, and the entry is marked as in the player list.
     */
    private LocalMusicInfo toLocalMusicInfo(HotMusicInfo hotMusicInfo) {
        LocalMusicInfo localMusicInfo = new LocalMusicInfo();
        String songPath = MusicFileUtil.getMusicDownloadFilePath(hotMusicInfo.getSingName(), hotMusicInfo.getId());
        localMusicInfo.setLocalUri(songPath);
        localMusicInfo.setSongId("" + hotMusicInfo.getId());
        localMusicInfo.setRemoteUri(hotMusicInfo.getSingUrl());
        List<String> artistNames = new ArrayList<>();
        artistNames.add(hotMusicInfo.getSingerName());
        localMusicInfo.setArtistName(artistNames);
        localMusicInfo.setLocalId(hotMusicInfo.getId());
        localMusicInfo.setInPlayerList(true);
        localMusicInfo.setSongName(hotMusicInfo.getSingName());
        return localMusicInfo;
    }
}
