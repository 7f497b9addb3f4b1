/*
 * Runs the room search page inside the hosting search activity, whose edit text it watches and
 * filters. When the query is blank it shows saved history chips, hot tags from resources and a
 * two-column grid of up to ten recommended rooms. Searches go through the presenter with the
 * current uid and ticket, and results come back in onSearchResult as a vertical person list.
 * History keywords are kept as the keys of a JSON object, mirrored to shared preferences. A follow
 * tap stores the target in pendingPerson until a praise-client event reports the outcome.
 */
package com.ixrovio.tmxq.ui.search.ui.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.room.bean.SearchRoomPersonInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment;
import com.ixrovio.tmxq.ui.search.SearchActivity;
import com.ixrovio.tmxq.ui.search.presenter.SearchRoomPresenter;
import com.ixrovio.tmxq.ui.search.ui.adapter.SearchRecommendRoomAdapter;
import com.ixrovio.tmxq.ui.search.ui.adapter.SearchRoomPersonAdapter;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import mvpview.RoomInfoView;
import json.JsonResponse;
import drawable.RoundBackgroundDrawable;
import mvp.binding.CreatePresenter;
import analytics.EventTracker;
import app.stats.UserStatsHelper;
import room.ui.RoomEntryService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@CreatePresenter(SearchRoomPresenter.class)
public class SearchRoomFragment extends BaseMvpFragment<RoomInfoView, SearchRoomPresenter> implements RoomInfoView,
        SearchRecommendRoomAdapter.OnRoomClickListener, SwipeRefreshLayout.OnRefreshListener {

    private final String tag = SearchRoomFragment.class.getSimpleName();
    /**
     * Upper bound on stored history keywords that saveHistory enforces before adding a new one.
     */
    private final int maxHistory = 9;

    private RecyclerView roomList;
    private Flow historyFlow;   //历史搜索
    private Flow hotFlow;   //热门搜索
    private TextView recomRoomTips;

    private ConstraintLayout historyLayout;
    private ConstraintLayout hotLayout;
    private TextView clearHistoryView;

    private LayoutInflater inflater;
    private SearchRoomPersonAdapter personAdapter;
    private SearchRecommendRoomAdapter recommendAdapter;

    private SwipeRefreshLayout refreshLayout;

    private View emptyView;

    /**
     * Filled in initiate and sent with every presenter search; stays empty if no ticket source
     * yields one.
     */
    private String uid = "";
    private String ticket = "";
    /**
     * Recommended room whose follow or unfollow request is in flight; the praise events match on
     * its uid and then clear it.
     */
    private SearchRoomPersonInfo pendingPerson;

    /**
     * Applied to the hosting activity's search box in onSetListener.
     */
    InputFilter spaceFilter = SearchRoomFragment::filterSpaces;
    /**
     * Holds the recommended rooms, not search results; an empty list is the signal to request
     * recommendations again and hides the recommendation tip.
     */
    private List<SearchRoomPersonInfo> personList = new ArrayList<>();
    /**
     * Updated only when a search also saves history, so repeated saved searches for the same key
     * skip rewriting history.
     */
    private String lastQuery = null;
    List<String> historyItems = new ArrayList<>();
    private List<String> tagList = new ArrayList<>();
    /**
     * Saved keywords are the keys of this object and each value is an empty string; null means
     * history has not been read from preferences yet.
     */
    private JsonResponse searchHistory;
    private int pageIndex = 1;

    private RoundBackgroundDrawable roundBackground = null;

    @Override
    public void initiate() {
        // The auth core is preferred; otherwise the cached account gives the uid and the first
        // stored ticket is used, so a ticket list that is null or empty leaves ticket as "".
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "";
            ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        } else {
            uid = DemoCache.readCurrentAccountInfo().getUid() + "";
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null && ticketInfo.getTickets() != null
                    && ticketInfo.getTickets().size() > 0) {
                ticket = ticketInfo.getTickets().get(0).getTicket();
            }
        }
    }

    @Override
    public void onFindViews() {
        roundBackground = new RoundBackgroundDrawable(Color.parseColor("#F6F6F6"),
                DensityUtils.dip2px(getActivity(), 10f), 0, -1);
        roomList = mView.findViewById(R.id.rv_searchRoom);
        historyFlow = mView.findViewById(R.id.flSearchHistory);
        hotFlow = mView.findViewById(R.id.flSearchHot);
        recomRoomTips = mView.findViewById(R.id.tv_recomRoomTips);

        historyLayout = mView.findViewById(R.id.ll_search_history);
        hotLayout = mView.findViewById(R.id.ll_search_hot);
        clearHistoryView = mView.findViewById(R.id.tv_searchClearHistory);
        clearHistoryView.setText(R.string.clear_empty);
        personAdapter = new SearchRoomPersonAdapter(getActivity());
        recommendAdapter = new SearchRecommendRoomAdapter(getActivity());
        inflater = LayoutInflater.from(getActivity());
        emptyView = mView.findViewById(R.id.ll_searchEmpty);

        refreshLayout = mView.findViewById(R.id.srl_refresh);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(this);
        // Both calls go through getSearchEditText, so the fragment must be hosted by
        // SearchActivity; setFilters replaces any filters the box already had.
        getSearchEditText().addTextChangedListener(searchWatcher);
        getSearchEditText().setFilters(new InputFilter[]{spaceFilter});
        clearHistoryView.setOnClickListener(view -> {
            clearHistory();
        });
        personAdapter.setListener(new SearchRoomPersonAdapter.OnPersonActionListener() {
            @Override
            public void onEnterRoom(SearchRoomPersonInfo person) {
                // The room is entered, then the whole search activity is closed.
                RoomEntryService.getInstance().enterRoom(mContext, person.getUid(), person.getType());
                EventTracker.getInstance().onEvent(getActivity(), "search_list_room", UserStatsHelper.getInstance().getStatParams(getActivity()));
                if (getActivity() != null)
                    getActivity().finish();
            }

            @Override
            public void onProfileClick(SearchRoomPersonInfo person) {
                UserInfoActivity.start(getActivity(), person.getUid());
            }
        });
        recommendAdapter.setListener(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_search_room;
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads recommendations only when none are loaded, then repeats the
        // current query without saving it to history; an empty query just stops the spinner inside
        // searchRoom.
        pageIndex = 1;
        if (personList == null || personList.size() == 0)
            getMvpPresenter().loadRecommendRooms();
        searchRoom(getSearchEditText().getText().toString(), false);
    }

    @Override
    public void loadLazyIfYouWant() {
        // A null searchHistory marks the first load, so history and hot tags are built once;
        // recommendations are requested whenever none are held.
        if (searchHistory == null) {
            loadHistory();
            loadTags();
        }
        if (personList == null || personList.size() == 0)
            getMvpPresenter().loadRecommendRooms();
    }

    /**
     * Returning "" drops the inserted text and returning null keeps it; only an insertion that is
     * exactly one space or exactly a newline is rejected, so pasted "a b" still gets through.
     */
    private static CharSequence filterSpaces(CharSequence source,
                                             int start,
                                             int end,
                                             Spanned dest,
                                             int dstart,
                                             int dend) {
        if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
            return "";
        }
        return null;
    }


    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only a blank or whitespace-only query is handled here, by restoring history, hot
            // tags and the recommendation grid; typing text never starts a search from this
            // watcher.
            String content = getSearchEditText().getText().toString();

            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                emptyView.setVisibility(View.GONE);

                // History is read from preferences on first use; later it is only redrawn from the
                // in-memory object.
                if (searchHistory == null)
                    loadHistory();
                else
                    refreshHistoryView();
                hotLayout.setVisibility(View.VISIBLE);
                recomRoomTips.setVisibility(personList.size() > 0 ? View.VISIBLE : View.GONE);
                roomList.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
                roomList.setAdapter(recommendAdapter);
            }

        }
    };

    /**
     * Preferences get an empty string and the in-memory object is replaced by an empty one rather
     * than null, so the blank-query path redraws instead of reloading.
     */
    private void clearHistory() {
        if (getActivity() != null)
            SpUtils.putSharedValue(getActivity(), "search_room_history", "");
        searchHistory = new JsonResponse();
        historyItems.clear();
        refreshHistoryView();
    }

    private EditText getSearchEditText() {
        // requireActivity throws if the fragment is detached, and the cast fails for any host
        // other than SearchActivity.
        return ((SearchActivity) requireActivity()).getSearchEdit();
    }

    /**
     * Setting the text fires the watcher, which does nothing for non-empty text; the search then
     * runs and saves the keyword, moving it to the newest position.
     */
    private void onHistoryItemClick(String content, View view) {
        getSearchEditText().setText(content);
        getSearchEditText().setSelection(getSearchEditText().getText().length());
        searchRoom(content, true);
    }

    private void loadHistory() {
        if (getActivity() != null) {
            String historyJson = (String) SpUtils.getSharedValue(getActivity(), "search_room_history", "");
            searchHistory = JsonResponse.parse(historyJson);
        }
        refreshHistoryView();
    }

    /**
     * A hot tag only fills the search box with the tag's stored text; no search is started here.
     */
    private void onTagClick(TextView textView, View view) {
        String content = (String) textView.getTag();
        getSearchEditText().setText(content);
        getSearchEditText().setSelection(getSearchEditText().getText().length());
        pageIndex = 1;
    }

    /**
     * Chips are rebuilt from the JSON keys, then the list is reversed so the keyword saveHistory
     * appended last is shown first.
     */
    private void refreshHistoryView() {
        //如果有历史记录
        if (searchHistory != null && !TextUtils.isEmpty(searchHistory.toString()) && searchHistory.keyArray() != null) {
            historyItems.clear();
            historyItems.addAll(Arrays.asList(searchHistory.keyArray()));
        }
        Collections.reverse(historyItems);
        // Chips still referenced by the Flow are removed first; without this each redraw would add
        // a second set of views to the layout.
        for (int oldId : historyFlow.getReferencedIds()) {
            View oldView = historyLayout.findViewById(oldId);
            if (oldView != null)
                historyLayout.removeView(oldView);
        }
        int[] idArrays = new int[historyItems.size()];
        for (int i = 0; i < historyItems.size(); i++) {
            TextView textView = (TextView) TextView.inflate(requireContext(), R.layout.tv_flowlayout_menu_search, null);
            // Chip ids are 100, 101 and so on by position, and the Flow finds its chips through
            // these ids; hot tags use the same numbering in their own layout.
            textView.setId(100 + i);
            String content = historyItems.get(i);
            textView.setText(content);
            textView.setOnClickListener(v -> {
                onHistoryItemClick(content, v);
            });
            historyLayout.addView(textView);
            idArrays[i] = textView.getId();
        }
        historyFlow.setReferencedIds(idArrays);
        // The history block is hidden when there is nothing to show, such as after clearHistory.
        historyLayout.setVisibility(historyItems.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadTags() {
        // Tags come from a string array resource; with an empty array nothing is built and the hot
        // block keeps its current visibility.
        tagList = Arrays.asList(getResources().getStringArray(R.array.search_room_tags));
        if (tagList.size() == 0) return;
        hotLayout.setVisibility(View.VISIBLE);
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }

        int[] idArrays = new int[tagList.size()];
        for (int i = 0; i < tagList.size(); i++) {
            TextView textView = (TextView) TextView.inflate(requireContext(), R.layout.tv_flowlayout_menu_search, null);
            textView.setId(100 + i);
            textView.setText(tagList.get(i));
            // The view tag carries the search text that onTagClick puts into the box.
            textView.setTag(tagList.get(i));
            textView.setOnClickListener(v -> {
                onTagClick(textView, v);
            });

            hotLayout.addView(textView);
            idArrays[i] = textView.getId();
        }
        hotFlow.setReferencedIds(idArrays);
    }

    /**
     * Both blank-query blocks are hidden whenever a result arrives. A non-empty result switches to
     * a linear list of people; an empty one shows the empty view and falls back to the
     * recommendation grid, with the tip shown only if recommendations exist.
     */
    private void showPersons(List<SearchRoomPersonInfo> persons) {
        historyLayout.setVisibility(View.GONE);
        hotLayout.setVisibility(View.GONE);
        if (persons != null && persons.size() > 0) {
            personAdapter.replaceData(persons);
            roomList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(),
                    RecyclerView.VERTICAL, false));
            roomList.setAdapter(personAdapter);
            emptyView.setVisibility(View.GONE);
            recomRoomTips.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recomRoomTips.setVisibility(personList.size() > 0 ? View.VISIBLE : View.GONE);
            personAdapter.replaceData(new ArrayList<>());
            roomList.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
            roomList.setAdapter(recommendAdapter);
        }
    }


    /**
     * Nothing happens before onFindViews has set refreshLayout. History is written only when
     * shouldSaveInput is true and the key differs from lastQuery. For example, two saved searches
     * for "abc" in a row write history once but query the presenter both times.
     */
    public void searchRoom(String key, boolean shouldSaveInput) {
        LogUtil.d("searchRoom-content:" + key);
        if (refreshLayout != null) {
            if (StringUtil.isEmpty(key)) {
                refreshLayout.setRefreshing(false);
            } else {
                if (lastQuery == null || !lastQuery.equals(key)) {
                    if (shouldSaveInput) {
                        lastQuery = key;
                        saveHistory(key);
                    }
                }
                refreshLayout.setRefreshing(true);
                getMvpPresenter().searchRoom(key, uid, ticket);
            }
        }
    }

    /**
     * Existing keys are copied, the oldest are trimmed from the front, any earlier copy of the
     * keyword is removed, and the keyword is added last. With nine stored keys and a new keyword,
     * 9 - 0 >= 9 drops one, leaving 8 plus the new one. If the keyword is already among them, 9 -
     * 1 = 8, so nothing is trimmed and the keyword just moves to the end.
     */
    private void saveHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;

        if (searchHistory == null)
            searchHistory = new JsonResponse();

        List<String> list = new ArrayList<>(Arrays.asList(searchHistory.keyArray()));
        // The oldest keys are dropped from the front so that, with the new keyword added, at most
        // maxHistory keys remain.
        while (list.size() - (list.contains(keyword) ? 1 : 0) >= maxHistory)
            list.remove(0);
        if (list.contains(keyword)) {
            int index = list.indexOf(keyword);
            if (index >= 0)
                list.remove(index);
        }
        // A fresh object is built so the re-added keyword lands after all surviving keys instead
        // of keeping its old slot.
        searchHistory = new JsonResponse();
        if (list.size() > 0)
            for (String key : list)
                searchHistory.put(key, "");

        searchHistory.put(keyword, "");

        // The in-memory history is updated even when detached; only the preference write needs an
        // activity.
        if (getActivity() != null)
            SpUtils.putSharedValue(getActivity(), "search_room_history", searchHistory.toString());
    }

    @Override
    public void onSearchResult(boolean success, String message, List<SearchRoomPersonInfo> person) {
        // On failure the current list stays as it is, and a toast appears only when the message is
        // non-empty.
        refreshLayout.setRefreshing(false);
        if (success) {
            showPersons(person);
        } else {
            if (!TextUtils.isEmpty(message))
                toast(message);
        }

    }

    @Override
    public void onRoomRecommendResult(boolean success, String message, List<SearchRoomPersonInfo> personInfoList) {
        LogUtil.d("onRoomRecommend-success:" + success + " message:" + message + " list:" + personInfoList.size());

        // An empty response leaves any earlier recommendations in place; a list of 15 rooms is cut
        // to its first 10.
        if (personInfoList.size() > 0) {
            List<SearchRoomPersonInfo> list = personInfoList.size() > 10?personInfoList.subList(0,10):personInfoList;
            personList.clear();
            // The sublist view is copied into personList, so the held list does not depend on the
            // response list.
            personList.addAll(list);

            recommendAdapter.replaceData(personList);

            emptyView.setVisibility(View.GONE);
            recomRoomTips.setVisibility(View.VISIBLE);
            roomList.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
            roomList.setAdapter(recommendAdapter);
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        getDialogManager().dismissDialog();
        toast(R.string.fan_success);
        // The event is applied only if it matches the pending person; the item's position is
        // looked up in personList, which backs the recommendation grid.
        if (pendingPerson != null && uid == pendingPerson.getUid()) {
            pendingPerson.setFollow(true);
            recommendAdapter.notifyItemChanged(personList.indexOf(pendingPerson));
            pendingPerson = null;
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid) {
        getDialogManager().dismissDialog();
        toast(R.string.fan_cancel_success);
        if (pendingPerson != null && uid == pendingPerson.getUid()) {
            pendingPerson.setFollow(false);
            recommendAdapter.notifyItemChanged(personList.indexOf(pendingPerson));
            pendingPerson = null;
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String message) {
        // The pending person is cleared so a later success event for the same uid is ignored.
        pendingPerson = null;
        getDialogManager().dismissDialog();
        toast(message);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraiseFaith(String message) {
        // The dialog is dismissed and the failure message is shown.
        getDialogManager().dismissDialog();
        toast(message);
    }

    @Override
    public void onRoomEnter(long roomUid, int pos) {
        LogUtil.d("onRoomInfoItemClick-userid:" + roomUid + " type:" + pos);
        // pos is passed in the same argument slot that the person list fills with getType(), and
        // the search activity is then closed.
        RoomEntryService.getInstance().enterRoom(mContext, roomUid, pos);
        EventTracker.getInstance().onEvent(getActivity(), "search_recom_room", UserStatsHelper.getInstance().getStatParams(getActivity()));
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onFollowClick(SearchRoomPersonInfo info) {
        LogUtil.d("onClickToAttention-info:" + info);
        // A progress dialog blocks until a praise event dismisses it. The current follow state
        // decides between cancelling and following, and only a follow is sent to event tracking.
        pendingPerson = info;
        getDialogManager().showProgressDialog(getActivity(), getResources().getString(R.string.network_loading), false);
        if (info.isFollow()) {
            CoreNotifier.getCore(IPraiseCore.class).cancelPraise(info.getUid());
        } else {
            CoreNotifier.getCore(IPraiseCore.class).praise(info.getUid());
            EventTracker.getInstance().onEvent(getActivity(), "search_recom_attention", UserStatsHelper.getInstance().getStatParams(getActivity()));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
    }
}
