/*
 * Shows the room's player-list songs in a list, filters them by song name or first artist name,
 * and deletes a song after a long press and a confirmation. lazyLoad fills localMusicList from the
 * registered IPlayerCore, or from a new PlayerCoreImpl when none is registered, and shows it. A
 * search copies that list, matches on the single-thread executor and posts the matches to the
 * main-thread handler, which fills filteredMusicList and sets isSearching. The core event
 * callbacks change both lists and notify the adapter only for the one isSearching selects.
 * onFindViews creates the adapter and views that onSetListener and every callback use, so it has
 * to run first.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.music.IMusicDownloaderCore;
import com.pelridor.xchat_core.music.IMusicDownloaderCoreClient;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.player.PlayerCoreImpl;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.decoration.DividerItemDecoration;

import app.music.LocalMusicAdapter;

/**
 * 房间 播放列表 歌曲列表
 */
public class MusicPlayListFragment extends BaseLazyFragment {

    private final String TAG = MusicPlayListFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private LocalMusicAdapter adapter;

    private EditText searchEdit;
    private View musicListLayout;
    private View emptySearchView;
    /**
     * A single worker thread, so searches run one at a time, in the order they were started. It is
     * shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private TextView totalText;

    private ImageView searchIcon;

    /**
     * Player-list songs. lazyLoad replaces this reference with the list the player core returns,
     * so the adapter keeps the list set in onFindViews until updateList hands it the new one. The
     * callbacks below synchronize on whichever instance is current.
     */
    private List<LocalMusicInfo> localMusicList = new ArrayList<>();

    /**
     * Holds the matches of the last search. It is refilled on the main thread from the matches
     * the search worker sends in the result message.
     */
    private List<LocalMusicInfo> filteredMusicList = new ArrayList<>();

    // Shows the search result once the background search has finished
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Any delivered result switches the display to the matches, even an empty match list,
            // which updateList then shows as the empty-search view.
            isSearching = true;
            filteredMusicList.clear();
            filteredMusicList.addAll((List<LocalMusicInfo>) msg.obj);
            updateList(filteredMusicList);
            // Returning false lets the Handler also run its own handleMessage, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    /**
     * Chooses the list the adapter shows and the callbacks index into: filteredMusicList when
     * true, localMusicList when false. The search-result handler sets it; lazyLoad clears it.
     */
    private boolean isSearching = false;

    @Override
    protected void lazyLoad() {
        // Only the first load, or a load after the list has become empty, asks the player core.
        // Later calls reuse the list already held, so inserts and deletes made through the
        // callbacks are kept.
        if (localMusicList.isEmpty()) {
            if (CoreNotifier.getCore(IPlayerCore.class) == null) {
                PlayerCoreImpl playerCore = new PlayerCoreImpl();
                localMusicList = playerCore.getPlayerListMusicInfos();
            } else {
                localMusicList = CoreNotifier.getCore(IPlayerCore.class).getPlayerListMusicInfos();
            }
        }
        // Clearing the flag makes the callbacks index localMusicList again. The text in the search
        // box is left unchanged.
        isSearching = false;
        updateList(localMusicList);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a search that is still running and discards any that are queued.
        executor.shutdownNow();
        if (null != handler) {
            // Drops a result message that is already queued, so handleMessage never updates views
            // after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public void onFindViews() {
        totalText = (TextView) mView.findViewById(R.id.tv_total);
        musicListLayout = mView.findViewById(R.id.ll_musicList);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rv_musicList);
        emptySearchView = mView.findViewById(R.id.ll_searchEmpty);

        searchEdit = mView.findViewById(R.id.et_search);
        searchIcon=mView.findViewById(R.id.iv_sear);
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.clearFocus();


        // The adapter starts with localMusicList as it is at this point, usually still empty.
        // lazyLoad later gives it the loaded list through updateList.
        adapter = new LocalMusicAdapter(getActivity());
        adapter.setLocalMusicList(localMusicList);
        LinearLayoutManager musicListLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        musicListLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(musicListLayoutManager);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), musicListLayoutManager.getOrientation(), 1, R.color.color_1Affffff);
        itemDecoration.setSkipLast(true);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Redraws the row of the song being downloaded, finding its position in whichever list is
     * shown by LocalMusicInfo equality.
     */
    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadProgressUpdate(LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo, int percent) {
        LogUtil.d("onHotMusicDownloadProgressUpdate-localMusicInfo.songId:" + localMusicInfo.getSongId());
        String queryStr = searchEdit.getText().toString();
        // A query made only of spaces returns early. An empty query, or one with text, goes on.
        if (!TextUtils.isEmpty(queryStr) && TextUtils.isEmpty(queryStr.trim())) {
            return;
        }

        int position = -1;
        if (isSearching) {
            position = filteredMusicList.indexOf(localMusicInfo);
        } else {
            position = localMusicList.indexOf(localMusicInfo);
        }

        // A position past the adapter's last row is ignored. For example, with getItemCount 5,
        // position 5 returns here.
        if (-1 == position || adapter.getItemCount() - 1 < position) {
            return;
        }
        if (adapter.getItemCount() - 1 >= position) {
            try {
                // percent reaches the adapter as the change payload. Exceptions from the notify
                // call are printed and swallowed.
                adapter.notifyItemChanged(position, percent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadCompleted(HotMusicInfo hotMusicInfo) {
        // A completed download can change any row, so every row is rebound.
        adapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadError(String errorMsg, LocalMusicInfo localMusicInfo,
                                        HotMusicInfo hotMusicInfo) {
        // A failed download removes the song from both lists. Its position is looked up only in
        // localMusicList, and the adapter bound check applies only while that list is shown. For
        // example, with isSearching true, a song at index 7 of localMusicList is still removed
        // even though the adapter shows 3 filtered rows.
        synchronized (localMusicList) {
            int position = localMusicList.indexOf(localMusicInfo);
            if (-1 == position || !isSearching && adapter.getItemCount() - 1 < position) {

                return;
            }
            localMusicList.remove(localMusicInfo);
            if (!isSearching) {
                adapter.notifyDataSetChanged();
            }
            filteredMusicList.remove(localMusicInfo);
            if (isSearching) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void confirmDelete(LocalMusicInfo info) {
        getDialogManager().showConfirmDefault(getString(R.string.music_list_play_delete_tips)
                , true, new CommonDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // A positive localId is treated as a stored player-list entry and deleted
                        // from the database, through a new PlayerCoreImpl without a registered
                        // IPlayerCore, as in lazyLoad. Otherwise the entry is removed from the
                        // downloading hot songs by its remote URI.
                        if (info.getLocalId() > 0) {
                            IPlayerCore playerCore = CoreNotifier.getCore(IPlayerCore.class);
                            (null == playerCore ? new PlayerCoreImpl() : playerCore).deleteMusicFromPlayerListAndUpdateDb(info);
                        } else {
                            CoreNotifier.getCore(IMusicDownloaderCore.class).deleteHotMusicDownloadingFromPlayList(info.getRemoteUri());
                        }
                        // The song is removed from both lists whichever one is shown, so clearing
                        // or repeating a search does not bring it back.
                        localMusicList.remove(info);
                        filteredMusicList.remove(info);
                        updateList(isSearching ? filteredMusicList : localMusicList);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only closes the dialog. Neither list changes.
                        getDialogManager().dismissIfActive();
                    }
                });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_music_library;
    }

    @Override
    public void onSetListener() {
        // Play errors from the adapter become a toast.
        adapter.setPlayErrorListener(new LocalMusicAdapter.PlayErrorListener() {
            @Override
            public void onPlayError(String errorMsg) {
                toast(errorMsg);
            }
        });
        // A long press on a row opens the delete confirmation.
        adapter.setMusicActionListener(new LocalMusicAdapter.MusicActionListener() {
            @Override
            public void onMusicLongClick(LocalMusicInfo musicInfo) {
                confirmDelete(musicInfo);
            }
        });

        // Tapping the icon and the keyboard's search action share one rule: blank or
        // whitespace-only text reloads the full list, and any other text starts a search.
        searchIcon.setOnClickListener(this::onSearchClick);

        searchEdit.setOnEditorActionListener(this::onEditorAction);

    }

    /**
     * Replaces the old entry with the new one at the same index in each list, and notifies only
     * the row of the shown list.
     */
    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onPlayerListMusicUpdate(LocalMusicInfo musicInfo, LocalMusicInfo newMusicInfo) {
        synchronized (localMusicList) {
            try {
                int position = localMusicList.indexOf(musicInfo);
                // The song must be in localMusicList. The adapter bound applies only while that
                // list is shown.
                if (-1 == position || !isSearching && adapter.getItemCount() - 1 < position) {

                    return;
                }
                localMusicList.set(position, newMusicInfo);
                if (!isSearching) {
                    adapter.notifyItemChanged(position);
                }

                // This part runs only if the song was found in localMusicList. A song missing from
                // there leaves filteredMusicList unchanged.
                int positionTemp = filteredMusicList.indexOf(musicInfo);
                // This bound uses the adapter count even while localMusicList is shown. For
                // example, filtered index 4 against 3 shown local rows returns without updating
                // the filtered entry.
                if (-1 == positionTemp || adapter.getItemCount() - 1 < positionTemp) {

                    return;
                }
                filteredMusicList.set(positionTemp, newMusicInfo);
                if (isSearching) {
                    adapter.notifyItemChanged(positionTemp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts a newly inserted player-list song at the top of each list that should hold it.
     */
    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onPlayerListInsert(LocalMusicInfo musicInfo) {

        synchronized (localMusicList) {
            // indexOf relies on LocalMusicInfo equality, so a song already listed is not added
            // twice.
            if (-1 == localMusicList.indexOf(musicInfo)) {
                localMusicList.add(0, musicInfo);
                if (!isSearching) {
                    updateViewsOnInsert();
                }
            }

            List<String> artistNameList = musicInfo.getArtistNames();
            String queryStr = searchEdit.getText().toString();
            if (-1 == filteredMusicList.indexOf(musicInfo)) {
                // The song joins the matches only when the search box holds text and the song has
                // at least one artist name. The test is the same case-insensitive substring test
                // searchMusic uses. For example, the query "lo" matches the song name "Hello".
                if (!TextUtils.isEmpty(queryStr) && null != artistNameList && artistNameList.size() > 0) {
                    if (musicInfo.getSongName().toLowerCase().contains(queryStr.toLowerCase()) ||
                            artistNameList.get(0).toLowerCase().contains(queryStr.toLowerCase())) {
                        filteredMusicList.add(0, musicInfo);
                        if (isSearching) {
                            updateViewsOnInsert();
                        }
                    }
                }
            }
        }
    }

    /**
     * A play-state change can affect any row, so all rows are rebound.
     */
    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause(LocalMusicInfo currentMusicInfo) {
        adapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying(LocalMusicInfo currentMusicInfo) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Used after a song was added at index 0 of the shown list. It announces that one row, shows
     * the list instead of the empty view, and sets the total to the shown list's size.
     */
    private void updateViewsOnInsert() {
        adapter.notifyItemInserted(0);
        musicListLayout.setVisibility(View.VISIBLE);
        emptySearchView.setVisibility(View.GONE);
        List<LocalMusicInfo> _tempList = isSearching ? filteredMusicList : localMusicList;
        String total = String.valueOf(_tempList.size());
        // getActivity is null once the fragment is detached. The total text is then left as it
        // was.
        if (null != getActivity()) {
            totalText.setText(Html.fromHtml(getActivity().getResources().getString(R.string.music_library_my_total, total)));
        }
    }

    /**
     * Makes list the adapter's data and rebinds every row. A null or empty list hides the list,
     * shows the empty-search view and sets the total to "0".
     */
    private void updateList(List<LocalMusicInfo> list) {
        adapter.setLocalMusicList(list);
        adapter.notifyDataSetChanged();
        boolean isEmpty = null == list || list.isEmpty();
        musicListLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptySearchView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        String total = isEmpty ? "0" : String.valueOf(list.size());
        if (null != getActivity()) {
            // The count is formatted into a string resource that is parsed as HTML before it is
            // displayed.
            totalText.setText(Html.fromHtml(getActivity().getResources().getString(R.string.music_library_my_total, total)));
        }
    }

    @Override
    public void initiate() {

    }



    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != getLocalMusicList() && getLocalMusicList().size() > 0) {
                String queryStr = s.toString();
            }
        }
    };

    /**
     * Copies localMusicList on the calling thread, so the worker iterates a snapshot that later
     * inserts and deletes cannot change.
     */
    private void searchMusic(final String queryStr) {
        final List<LocalMusicInfo> songs = new ArrayList<>(getLocalMusicList());
        final List<LocalMusicInfo> found = new ArrayList<>();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // An empty snapshot posts nothing, so the list already shown stays on screen and
                // isSearching keeps its value.
                if (CollectionUtils2.isEmpty(songs)) {
                    return;
                }
                for (LocalMusicInfo info : songs) {
                    List<String> artistNameList = info.getArtistNames();
                    // Songs with no artist names never match, even when their song name contains
                    // the query.
                    if (null != artistNameList && artistNameList.size() > 0) {
                        // Case-insensitive substring test on the song name or the first artist
                        // name. For example, "AB" matches the song name "Cabin", because "ab"
                        // occurs in "cabin".
                        if (info.getSongName().toLowerCase().contains(queryStr.toLowerCase()) ||
                                artistNameList.get(0).toLowerCase().contains(queryStr.toLowerCase())) {
                            found.add(info);
                        }
                    }
                }
                // The matches go in the message's obj; its what value is not read. onDestroy nulls
                // the handler, and a search still running then is dropped.
                Handler resultHandler = getHandler();
                if (null != resultHandler) {
                    resultHandler.obtainMessage(0, found).sendToTarget();
                }
            }
        };
        // Runs after any earlier search still queued on the single worker.
        executor.execute(runnable);

    }

    private List<LocalMusicInfo> getLocalMusicList() {
        return localMusicList;
    }

    private List<LocalMusicInfo> getFilteredMusicList() {
        return filteredMusicList;
    }

    /**
     * Read from the worker thread to find out whether onDestroy has already cleared the handler.
     */
    private Handler getHandler() {
        return handler;
    }
    /**
     * Blank or whitespace-only text goes back to the full list through lazyLoad. Any other text,
     * untrimmed, is searched.
     */
    private void onSearchClick(View v){

        if (TextUtils.isEmpty(searchEdit.getText().toString()) || TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            lazyLoad();
        }else {
            searchMusic(searchEdit.getText().toString());
        }
    }
    /**
     * Only IME_ACTION_SEARCH is consumed and returns true. Other actions return false, so their
     * default handling still happens.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(searchEdit.getText().toString()) || TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                lazyLoad();
            }else {
                searchMusic(searchEdit.getText().toString());
            }
            return true;
        }
        return false;
    }

}
