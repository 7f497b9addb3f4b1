/*
 * Lets the user search the server's hot-music list by keyword, remembers past keywords and offers
 * downloads of the results. Keywords are kept in two places: historyKeywords, whose order drives
 * the history list, and the keys of the historyStore JSON object, which is saved in shared
 * preferences under "search_hot_music_history". Every add, remove and clear updates both. A search
 * goes through performSearch to SearchServerMusicPresenter, which answers in showSearchResult, and
 * the same RecyclerView then switches from the history adapter to hotMusicAdapter. Download
 * progress arrives as core events and is matched to rows by looking up the item in hotMusicList.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.SearchMusicListBinding;
import app.decoration.DividerItemDecoration;
import app.music.LocalMusicAdapter;
import app.music.SearchHistoryAdapter;
import app.music.ServerMusicAdapter;
import json.JsonResponse;
import app.stats.UserStatsHelper;
import analytics.EventTracker;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.im.login.IIMLoginClient;
import com.pelridor.xchat_core.music.IMusicDownloaderCore;
import com.pelridor.xchat_core.music.IMusicDownloaderCoreClient;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.audio.presenter.SearchServerMusicPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mvp.binding.CreatePresenter;

import view.MusicSearchView;

/**
 * 服务端搜索音乐
 */
@CreatePresenter(SearchServerMusicPresenter.class)
public class SearchServerMusicActivity extends BaseMvpActivity<MusicSearchView, SearchServerMusicPresenter>
        implements MusicSearchView, View.OnClickListener, LocalMusicAdapter.PlayErrorListener, ServerMusicAdapter.ServerMusicDownloadListener, SwipeRefreshLayout.OnRefreshListener {

    private SearchMusicListBinding binding;
    /**
     * Results of the latest search. Download events find rows with indexOf on this list, so it
     * must be the same object handed to hotMusicAdapter in showSearchResult.
     */
    private List<HotMusicInfo> hotMusicList = new ArrayList<>();
    private ServerMusicAdapter hotMusicAdapter;
    private String bgImageUrl;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Keywords in the order they were added, oldest first and with no duplicates; showHistoryList
     * shows them reversed so the newest is on top.
     */
    private List<String> historyKeywords = new ArrayList<>();

    /**
     * JSON object whose keys are the keywords and whose values are empty strings; its serialized
     * form is what gets persisted. It is null until loadHistoryKeywords runs in onCreate.
     */
    private JsonResponse historyStore;

    /**
     * The extra key "imgBgUrl" must match the one onCreate reads into bgImageUrl.
     */
    public static void start(Context context, String imgBgUrl) {
        Intent intent = new Intent(context, SearchServerMusicActivity.class);
        intent.putExtra("imgBgUrl", imgBgUrl);
        context.startActivity(intent);
    }


    /**
     * Shows or hides the search text, title and refresh layout as a group, and turns
     * pull-to-refresh off whichever value is passed.
     */
    private void setSearchResultsVisible(boolean visible) {
        binding.searchText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.refreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.refreshLayout.setEnabled(false);
    }

    /**
     * Passing true hides the empty layout and shows the refresh layout with pull-to-refresh on;
     * passing false shows the empty layout and hides the list.
     */
    private void setEmptyStateVisible(boolean visible) {
        binding.emptyLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.refreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.refreshLayout.setEnabled(visible);
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Only clearing the box has an effect here: it brings back the history list and hides the
        // empty layout. Typing text never starts a search by itself.
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                showHistoryList();
                binding.emptyLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Drops the keyword from both stores, but rewrites preferences only when the JSON actually
     * held it. If that was the last keyword, showHistoryList then hides the list area.
     */
    private void removeHistoryKeyword(String keywords) {
        if (historyKeywords.contains(keywords)) {
            historyKeywords.remove(keywords);
        }

        if(historyStore.has(keywords)) {
            historyStore.remove(keywords);
            SpUtils.putSharedValue(this, "search_hot_music_history", historyStore.toString());
        }
        showHistoryList();
    }

    /**
     * Rebuilds historyKeywords from the saved JSON in whatever order names() yields; the contains
     * check stops a second call from adding duplicates.
     */
    private void loadHistoryKeywords() {
        String keywordsStr = (String) SpUtils.getSharedValue(this, "search_hot_music_history", "");
        historyStore = JsonResponse.parse(keywordsStr);
        for (String key : historyStore.names()) {
            if(!historyKeywords.contains(key)) {
                historyKeywords.add(key);
            }
        }
        showHistoryList();
    }

    /**
     * Returning "" drops the inserted text and returning null keeps it. The whole inserted chunk
     * is compared, so only a single typed space or newline is rejected; pasting "a b" passes
     * through unchanged.
     */
    private static CharSequence filterSpaceAndNewline(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
            return "";
        }
        return null;
    }

    InputFilter inputFilter = SearchServerMusicActivity::filterSpaceAndNewline;

    /**
     * Empty keywords are ignored. A new keyword goes to the end of the list, so it is shown first.
     * A repeated one keeps its old place: with history [a, b], searching "a" again still displays
     * b then a.
     */
    private void saveHistoryKeyword(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        if (!historyKeywords.contains(keywords)) {
            historyKeywords.add(keywords);
            historyStore.putString(keywords, "");
            SpUtils.putSharedValue(this, "search_hot_music_history", historyStore.toString());
        }
    }

    /**
     * Reverses a copy so that historyKeywords keeps its insertion order. The adapter and its
     * listener are built once and reused, and each call swaps musicList back to this adapter,
     * which replaces any search results on screen.
     */
    private void showHistoryList() {
        if (historyKeywords.size() == 0) {
            setSearchResultsVisible(false);
            return;
        }
        List<String> displayKeywords = new ArrayList<>(historyKeywords);
        Collections.reverse(displayKeywords);
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(this);
            historyAdapter.setListener(new SearchHistoryAdapter.SearchHistoryListener() {
                @Override
                public void onDelete(String keywords) {
                    removeHistoryKeyword(keywords);
                }

                @Override
                public void onItemClick(String keyowrds) {
                    binding.searchInput.setText(keyowrds);
                    binding.searchInput.setSelection(keyowrds.length());
                    performSearch(keyowrds);
                }
            });
        }
        historyAdapter.setSearchList(displayKeywords);
        binding.musicList.setAdapter(historyAdapter);
        setSearchResultsVisible(true);
    }

    /**
     * A non-empty key is saved to history before the request is sent. An empty key, such as from
     * pull-to-refresh on an empty box, only stops the refresh spinner, because no result will
     * arrive to stop it.
     */
    private void performSearch(String searchKey) {
        LogUtil.d("search-key:" + searchKey);
        if (!TextUtils.isEmpty(searchKey)) {
            saveHistoryKeyword(searchKey);
            getMvpPresenter().searchHotMusic(searchKey);
        } else {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Closes the screen when the IM login client reports a kick-out.
     */
    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onKickedOut(StatusCode statusCode) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set first, because every later step, including loadHistoryKeywords, goes
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_music_list);
        binding.setClickHandler(this);

        // setFilters replaces any filters set by the layout, leaving only the space/newline
        // filter.
        binding.searchInput.setFilters(new InputFilter[]{inputFilter});
        binding.searchInput.addTextChangedListener(searchTextWatcher);
        DensityUtils.showKeyboard(this, binding.searchInput);

        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        binding.musicList.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, layoutManager.getOrientation(), 1, R.color.color_1Affffff);
        decoration.setSkipLast(true);
        binding.musicList.addItemDecoration(decoration);

        // Created here, but attached to musicList only when a search result arrives.
        hotMusicAdapter = new ServerMusicAdapter(this);
        hotMusicAdapter.setPlayErrorListener(this);
        hotMusicAdapter.setDownloadListener(this);
        bgImageUrl = getIntent().getStringExtra("imgBgUrl");

        // Loads and shows saved keywords before the user types anything.
        loadHistoryKeywords();

        // Turns refresh back on after showHistoryList turned it off, so pulling down re-runs the
        // search for the current text.
        binding.refreshLayout.setEnabled(true);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.tv_search) {
            // Searches whatever is in the box; with an empty box this only stops the refresh
            // spinner.
            String searchKey = binding.searchInput.getText().toString();
            performSearch(searchKey);
        } else if(id == R.id.tv_clearHistory) {
            //清空历史记录
            historyKeywords.clear();
            // A fresh JSON object is needed so that later saves do not write the cleared keywords
            // back; preferences are overwritten with an empty string.
            historyStore = new JsonResponse();
            SpUtils.putSharedValue(this, "search_hot_music_history", "");
            showHistoryList();
        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Called by the presenter for every outcome. It clears the old results and stops the spinner,
     * then adopts the returned list only on success with at least one item; otherwise hotMusicList
     * stays empty, and a failure also toasts the message. For example, success with 3 songs gives
     * the adapter 3 rows and hides the empty layout, while success with a null list shows the
     * empty layout.
     */
    @Override
    public void showSearchResult(boolean requestSuccess, String message, List<HotMusicInfo> list) {
        // If hotMusicList is still the list from the previous response, this empties that same
        // object before the new list replaces it.
        hotMusicList.clear();
        binding.refreshLayout.setRefreshing(false);
        // Hides the search text and title; setEmptyStateVisible shows the refresh layout again
        // when there are results.
        setSearchResultsVisible(false);
        if (requestSuccess) {
            if (list != null && list.size() > 0) {
                hotMusicList = list;
            }
        } else {
            toast(message);
        }
        // Passes the same object the download callbacks search, so their indexOf positions match
        // the rows.
        hotMusicAdapter.setServerMusicList(hotMusicList);
        binding.musicList.setAdapter(hotMusicAdapter);
        setEmptyStateVisible(hotMusicList.size() > 0 ? true : false);
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause(LocalMusicInfo localMusicInfo) {
        // The event carries no position, so the whole list is redrawn.
        hotMusicAdapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying(LocalMusicInfo localMusicInfo) {
        hotMusicAdapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onBeKickOut(ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        // Closes the screen when the user is removed from the chat room.
        finish();
    }

    @Override
    public void onPlayError(String msg) {
        // Empty messages are not shown.
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadCompleted(HotMusicInfo hotMusicInfo){
        // indexOf relies on HotMusicInfo equality. A result of -1 means the song is not in the
        // current results, for example after a new search, and the event is ignored. Passing a
        // payload to notifyItemChanged lets RecyclerView rebind the row partially instead of
        // fully.
        int position = hotMusicList.indexOf(hotMusicInfo);
        if(-1!=position) {
            hotMusicAdapter.notifyItemChanged(position, 101);
        }
    }

    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadProgressUpdate(LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo, int percent) {
        // Same lookup as above, but the percent itself is sent as the row payload.
        int position = hotMusicList.indexOf(hotMusicInfo);
        if (-1 != position) {
            hotMusicAdapter.notifyItemChanged(position, percent);
        }
    }
    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadError(String msg, LocalMusicInfo localMusicInfo, HotMusicInfo hotMusicInfo) {
        // Sends -1 as the payload; msg is not shown here.
        int position = hotMusicList.indexOf(hotMusicInfo);
        if (-1 != position) {
            hotMusicAdapter.notifyItemChanged(position, -1);
        }
    }

    @Override
    public void onRefresh() {
        // Re-runs the search for the current text in the box.
        String searchKey = binding.searchInput.getText().toString();
        performSearch(searchKey);
    }

    @Override
    public void onDownloadRequest(HotMusicInfo hotMusicInfo) {
        // Queues the song in the downloader core; progress, completion and errors come back
        // through the three download core events above. It also records an analytics event with
        // the user's stat parameters.
        CoreNotifier.getCore(IMusicDownloaderCore.class).addHotMusicToDownQueue(hotMusicInfo);
        EventTracker.getInstance().track(this, "room_hot_music_search_download", UserStatsHelper.getInstance().getStatParams(this));
    }
}
