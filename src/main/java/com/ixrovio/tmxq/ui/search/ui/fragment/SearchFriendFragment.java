/*
 * Searches for users by text and shows the matches, with a list of past searches kept on the
 * device. onFindViews binds the views and builds the result adapter, and onSetListener wires
 * clicks onto them, so it must run second. A search from the button, a pull-to-refresh or a
 * history tap goes to the presenter's searchFriends, and the answer returns through
 * showFriendResults to fill the list or show the empty view. History is saved in preferences under
 * "search_friend_history" as JSON keys and is loaded on the first lazy load. It is shown newest
 * first and redrawn whenever the input becomes blank.
 */
package com.ixrovio.tmxq.ui.search.ui.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.internal.FlowLayout;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.utils.PrefsUtil;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.room.bean.SearchRoomPersonInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.ui.search.SearchActivity;
import com.ixrovio.tmxq.ui.search.view.SearchFriendView;
import com.ixrovio.tmxq.ui.search.presenter.SearchFriendPresenter;
import com.ixrovio.tmxq.ui.search.ui.adapter.SearchRoomPersonAdapter;
import com.ixrovio.tmxq.ui.user.other.NewUserInfoActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@CreatePresenter(SearchFriendPresenter.class)
public class SearchFriendFragment extends BaseMvpFragment<SearchFriendView,SearchFriendPresenter> implements SearchFriendView,SwipeRefreshLayout.OnRefreshListener{


    private ImageView clearButton;
    private EditText searchEdit;
    private View emptyView;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView resultList;
    /**
     * Null until loadHistory runs. Its keys are the history entries, kept with the oldest first.
     */
    private JsonWrapper searchHistory;
    private View historyContainer;
    private TextView searchButton;
    private View clearHistoryButton;
    private FlowLayout historyLayout;
    /**
     * The entries as displayed, newest first. History click handlers index into this list.
     */
    private List<String> historyItems = new ArrayList<>();
    private SearchRoomPersonAdapter personAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_search_friend;
    }

    @Override
    public void initiate() {

    }

    @Override
    public void onFindViews() {
        refreshLayout = mView.findViewById(R.id.srl_refresh);
        resultList = mView.findViewById(R.id.rv_searchFriend);
        emptyView = mView.findViewById(R.id.ll_searchEmpty);
        historyLayout = mView.findViewById(R.id.flSearchHistory);
        searchButton = mView.findViewById(R.id.tv_search);
        clearButton = mView.findViewById(R.id.iv_inputDelete);
        historyContainer = mView.findViewById(R.id.ll_search_history);
        clearHistoryButton = mView.findViewById(R.id.tv_searchClearHistory);

        searchEdit = mView.findViewById(R.id.search_edit);
        searchEdit.setFilters(new InputFilter[]{spaceFilter});
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setHint(R.string.search_friend_hint);

        resultList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        personAdapter = new SearchRoomPersonAdapter(getActivity());
        resultList.setAdapter(personAdapter);

        // Pulling down calls onRefresh, which searches again with the host activity's input.
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onSetListener() {
        clearButton.setOnClickListener(this::clearInput);
        searchButton.setOnClickListener(this::onSearchClick);
        clearHistoryButton.setOnClickListener(this::onClearHistoryClick);
        personAdapter.setListener(this::openUserInfo);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * The input of the hosting SearchActivity; any other host fails the cast. The refresh reads
     * this field, while the search button and text watcher read this fragment's own searchEdit.
     */
    private EditText getSearchInput(){
        return ((SearchActivity)requireActivity()).getSearchEdit();
    }

    @Override
    public void loadLazyIfYouWant() {
        // Loads history from preferences only once. Later lazy loads keep the copy in memory.
        if (searchHistory == null) loadHistory();
    }


    @Override
    public void onRefresh() {
        // Passing false means a refresh never adds the text to history.
        search(getSearchInput().getText().toString(), false);
    }

    private void loadHistory() {
        // Without an activity nothing is read, but the view is still redrawn from the current
        // historyItems.
        if (getActivity() != null)
            searchHistory = JsonWrapper.parse((String) PrefsUtil
                    .get(getActivity(), "search_friend_history", ""));
        refreshHistoryView();
    }

    private void clearInput(View view) {
        if (searchEdit != null) searchEdit.setText("");
    }

    private void onSearchClick(View view) {
        if (searchEdit != null)
            search(searchEdit.getText().toString(), false);
    }

    private void onClearHistoryClick(View view) {
        clearHistory();
    }

    private void openUserInfo(SearchRoomPersonInfo searchRoomPersonInfo){
        // A room state of 2 opens NewUserInfoActivity; every other value opens UserInfoActivity.
        if(searchRoomPersonInfo.getRoomState() == 2){
            NewUserInfoActivity.launch(getActivity(),searchRoomPersonInfo.getUid());
        }else{
            UserInfoActivity.start(getActivity(), searchRoomPersonInfo.getUid());
        }
    }

    private void onHistoryItemClick(int index, View view) {
        if (getSearchInput() != null) {
            getSearchInput().setText(historyItems.get(index));
            getSearchInput().setSelection(getSearchInput().getText().length());
            // Passing true saves the tapped entry, which moves it to the newest place before the
            // search runs.
            search(historyItems.get(index), true);
        }
    }

    // Rejects typed spaces and line breaks
    InputFilter spaceFilter = (source, start, end, dest, dstart, dend) -> {
        // The whole inserted text is compared, so only a lone space or newline is dropped.
        // Returning "" discards it, null keeps the input. Pasted text that contains spaces still
        // passes.
        if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
            return "";
        return null;
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable editable) {
            String val = editable.toString();
            // Blank or whitespace-only text hides the empty view, shows history and clears old
            // results. INVISIBLE keeps the clear button's space in the layout.
            if(TextUtils.isEmpty(val) || TextUtils.isEmpty(val.trim())) {
                emptyView.setVisibility(View.GONE);
                clearButton.setVisibility(View.INVISIBLE);
                if (searchHistory == null) loadHistory();
                else refreshHistoryView();

                personAdapter.replaceData(new ArrayList<>());
                personAdapter.notifyDataSetChanged();
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    // History entries are stored as the keys of a JSON object; the latest search is added last
    private void saveHistory(String content) {
        // Empty text is never saved.
        if (TextUtils.isEmpty(content)) return;

        if (searchHistory == null) searchHistory = new JsonWrapper();
        ArrayList<String> keys = new ArrayList<>(Arrays.asList(searchHistory.keyArray()));
        // The oldest keys are dropped from the front so that, with the new search added, at most
        // 10 keys remain.
        while (keys.size() - (keys.contains(content) ? 1 : 0) >= 10) keys.remove(0);
        // Removing an existing copy before re-adding moves it to the end. With keys a to j and
        // content "c", nothing is dropped and "c" goes last; with content "k", "a" is dropped and
        // "k" goes last, leaving 10 keys.
        if (keys.contains(content)) {
            final int index = keys.indexOf(content);
            if (index >= 0) keys.remove(index);
        }
        // Rebuilt from scratch so that the new entry is put after all the kept keys.
        searchHistory = new JsonWrapper();
        if (keys.size() > 0) {
            for (String key : keys)
                searchHistory.put(key, "");
        }
        searchHistory.put(content, "");
        if (getActivity() != null)
            PrefsUtil.put(getActivity(), "search_friend_history", searchHistory.toString());
    }

    public void search(String search, boolean isFromHistory) {
        LogUtil.d("search-content:" + search);
        // A null refresh layout means the views are not bound yet, so nothing runs, not even the
        // history save.
        if (refreshLayout == null) return;
        if (isFromHistory) saveHistory(search);
        refreshLayout.setRefreshing(true);
        // Empty text never reaches the presenter. The spinner stops at once, the list is cleared
        // and the empty view is shown.
        if (StringUtil.isEmpty(search)) {
            refreshLayout.setRefreshing(false);
            personAdapter.replaceData(new ArrayList<>());
            personAdapter.notifyDataSetChanged();

            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The answer comes back through showFriendResults.
            getMvpPresenter().searchFriends(search);
        }
    }

    private void showResults(List<SearchRoomPersonInfo> results) {
        // A null or empty list counts as no result: the adapter gets a new empty list and the
        // empty view shows. History is hidden in both cases.
        boolean success = results != null && results.size() > 0;
        personAdapter.replaceData(!success ? new ArrayList<>() : results);
        personAdapter.notifyDataSetChanged();
        emptyView.setVisibility(!success ? View.VISIBLE : View.GONE);
        historyContainer.setVisibility(View.GONE);
    }

    private void clearHistory() {
        if (getActivity() != null)
            PrefsUtil.put(getActivity(), "search_friend_history", "");
        searchHistory = new JsonWrapper();
        historyItems.clear();
        refreshHistoryView();
    }

    private void refreshHistoryView() {
        // The entry list is only reloaded when history exists and has keys.
        if (searchHistory != null && !TextUtils.isEmpty(searchHistory.toString()) && searchHistory.keyArray() != null) {
            historyItems.clear();
            historyItems.addAll(Arrays.asList(searchHistory.keyArray()));
        }
        // Reversed so that the last-saved entry appears first.
        Collections.reverse(historyItems);
        historyLayout.removeAllViews();

        for (int i = 0; i < historyItems.size(); i++) {
            TextView tv = (TextView) View.inflate(requireContext(), R.layout.tv_flowlayout_menu_search, null);
            tv.setText(historyItems.get(i));
            // A copy of i is captured so that each chip reports its own index.
            int finalI = i;
            tv.setOnClickListener(v -> onHistoryItemClick(finalI, v));
            historyLayout.addView(tv);
        }
        // The history block is hidden when there are no entries.
        historyContainer.setVisibility(historyItems.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public void performClearClick(){
        // Runs clearInput through its listener, so it only works after onSetListener. Emptying the
        // text then makes the watcher show history.
        clearButton.performClick();
    }

    public void setSearchText(String text){
        if(searchEdit != null){
            searchEdit.setText(text);
        }
    }

    @Override
    public void showFriendResults(boolean isOk, String errorMsg, List info) {
        // The spinner stops on success and failure alike.
        refreshLayout.setRefreshing(false);
        if (isOk) {
            showResults(info);
        } else {
            // On failure the current results stay shown, and a toast appears only if a message
            // came back.
            if (!TextUtils.isEmpty(errorMsg))
                toast(errorMsg);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
    }
}
