/*
 * Shows one category of gifts for a room or private chat in a four-column grid, and reports picks
 * and collect toggles to a GiftActionListener. lazyLoad fetches the category's list off the UI
 * thread, moves recently used gifts and then one pending gift to the front, and for Celebrity
 * outside private chat puts a placeholder entry with id -999888 at index 0. It then posts a
 * delayed step that swaps between the grid, an empty text and a collect guide. The gifts list is
 * shared by loading, sorting, collecting and the recent-gift logic, and the selected index and
 * type live in static GiftListConfig fields. Recent ids are kept per category in KvStore, saved in
 * onPause and read on the next load.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseLazyNoCoreFragment;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.widget.FixStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.analytics.FirebaseEventTracker;
import app.gift.GiftListAdapter;
import giftconfig.GiftListConfig;
import app.gift.listener.GiftActionListener;
import app.gift.listener.GiftAnimationHelper;
import app.gift.listener.GiftItemListener;
import params.CommonParams;

/**
 * Lazy-loading fragment; its views are bound in initViews and the adapter is built in initiate,
 * and the load and sort paths use that adapter.
 */
public class RoomGiftListFragment extends BaseLazyNoCoreFragment {

    private GiftType giftType;
    /**
     * Working list handed to the adapter; for Celebrity outside private chat, index 0 holds the
     * placeholder rather than a real gift.
     */
    private List<GiftInfo> gifts;
    private GiftListAdapter adapter;
    private TextView emptyView;
    private RecyclerView giftRecyclerView;
    private ConstraintLayout collectGuideLayout;
    /**
     * Gift ids as strings, most recent first and capped at four by addRecentGift; null until it is
     * first read from storage or first added to.
     */
    private LinkedList<String> recentGiftIds;
    /**
     * The grid cell that currently has the selected background, so the highlight can be cleared
     * when another cell is clicked.
     */
    private View selectedView;

    /**
     * 0 is the loaded order, 1 is price high to low and 2 is price low to high; cycleSortMode
     * moves through them in that order.
     */
    private int sortMode = 0;
    private GiftActionListener giftSelectListener;
    private boolean isP2pChat = false;


    /**
     * Puts the category and chat flag into arguments; onInitArguments reads them back and then
     * clears the bundle.
     */
    public static RoomGiftListFragment newInstance(GiftType giftType, boolean isP2pChat) {
        RoomGiftListFragment fragment = new RoomGiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("giftType", giftType);
        bundle.putBoolean("isP2pChat", isP2pChat);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Advances the sort mode and returns the new one, or returns 0 without changing anything when
     * no gifts are loaded.
     */
    public int cycleSortMode() {
        if (gifts != null && !gifts.isEmpty()) {
            // A new GiftInfo with the placeholder id is passed to remove, which drops an equal
            // entry, so the placeholder is not sorted among priced gifts; it is put back at index
            // 0 below.
            if (giftType == GiftType.Celebrity && !isP2pChat) {
                GiftInfo giftInfo = new GiftInfo();
                giftInfo.setGiftId(-999888);
                gifts.remove(giftInfo);
            }

            // Example with prices 10, 50 and 30: mode 0 gives 50, 30, 10 and sets mode 1; the next
            // call gives 10, 30, 50 and sets mode 2.
            if (sortMode == 0) {
                Collections.sort(gifts, (o1, o2) -> dealsingXuanzhuanB(o1, o2));
                sortMode = 1;
            } else if (sortMode == 1) {
                Collections.sort(gifts, (o1, o2) -> dealsingXuanzhuanS(o1, o2));
                sortMode = 2;
            } else {
                // From mode 2 the list is fetched again rather than unsorted, so recent and
                // pending gifts are moved to the front just as in lazyLoad.
                gifts = CoreNotifier.getCore(IGiftCore.class).getGiftInfosByTypeIMRoom(giftType, giftType == GiftType.Exclusive);
                loadRecentGifts();
                promotePendingGift();
                sortMode = 0;
            }
            if (giftType == GiftType.Celebrity && !isP2pChat) {
                GiftInfo giftInfo = new GiftInfo();
                giftInfo.setGiftId(-999888);
                gifts.add(0, giftInfo);
            }

            adapter.setGifts(gifts);
            return sortMode;
        }
        // An empty or unloaded list leaves sortMode as it was, even though this call returns 0.
        return 0;
    }

    /**
     * Ascending order by gold price; equal prices compare as 0, so the stable Collections.sort
     * keeps their current relative order.
     */
    private static int dealsingXuanzhuanS(GiftInfo o1, GiftInfo o2) {
        if (o1.getGoldPrice() > o2.getGoldPrice()) {
            return 1;
        } else if (o1.getGoldPrice() < o2.getGoldPrice()) {
            return -1;
        }
        return 0;
    }

    /**
     * The same comparison with the signs reversed, for descending order.
     */
    private static int dealsingXuanzhuanB(GiftInfo o1, GiftInfo o2) {
        if (o1.getGoldPrice() > o2.getGoldPrice()) {
            return -1;
        } else if (o1.getGoldPrice() < o2.getGoldPrice()) {
            return 1;
        }
        return 0;
    }

    private void updateSelection() {
        // 始终默认选中第一个实际礼物
        if (giftType == GiftType.Celebrity && !isP2pChat) {
            // Index 0 is the placeholder in this case, so index 1 is the first real gift.
            GiftListConfig.selectedPosition = 1;
        } else {
            GiftListConfig.selectedPosition = 0;
        }
        // These static fields are shared by every gift tab, and lazyLoad only reports a selection
        // when its type matches selectedGiftType.
        GiftListConfig.selectedGiftType = giftType;
        // Only the newly selected row is refreshed; the row that was selected before is not
        // notified here.
        if (adapter != null) {
            adapter.notifyItemChanged(GiftListConfig.selectedPosition);
        }
    }

    /**
     * Fetches and re-displays the list on demand, outside the lazy-load trigger.
     */
    public void reloadGifts() {
        lazyLoad();
    }


    @Override
    protected boolean shouldUseDisposables() {
        return false;
    }

    /**
     * Reorders gifts so that stored recent ids come first, in stored order; ids with no match in
     * the current list are skipped.
     */
    private void loadRecentGifts() {

        // Recent ids are stored under the category's string form, so each gift tab has its own
        // history.
        String stringKey = KvStore.getString(String.valueOf(giftType));
        if (!TextUtils.isEmpty(stringKey)) {
            try {
                LogUtil.e("linkedHashMap  ", stringKey);
                Gson gson = new Gson();
                // Storage is parsed only when nothing is held in memory, so ids added by
                // addRecentGift since the last save take priority over the stored copy.
                if (recentGiftIds == null) {
                    recentGiftIds = gson.fromJson(stringKey, LinkedList.class);
                }
                if (recentGiftIds != null && recentGiftIds.size() > 0) {
                    // Walking from the last id to the first makes the first id end up at index 0:
                    // for ids A, B, C, moving C, then B, then A to the front gives A, B, C.
                    for (int i = recentGiftIds.size() - 1; i >= 0; i--) {
                        moveRecentToFront(recentGiftIds.get(i));
                    }
                }
            } catch (Exception e) {
                // Parse errors are swallowed; debug builds show the message as a toast.
                if (BasicConfig.isDebug) {
                    AnyExtKt.toast("" + e.getMessage());
                }
            }
        }
    }

    private void saveRecentGifts() {
        // A null or empty history leaves the stored value as it is.
        if (recentGiftIds != null && !recentGiftIds.isEmpty()) {
            Gson gson = new Gson();
            String json = gson.toJson(recentGiftIds);
            KvStore.putString(String.valueOf(giftType), json);
            Log.e("linkedHashMap  ", json);
        }
    }

    /**
     * Matches by comparing each gift id, as a string, with giftId, and uses only the first match;
     * null entries are skipped.
     */
    private void moveRecentToFront(String giftId) {
        // 找到最近使用的礼物位置
        int foundIndex = -1;
        for (int i = 0; i < gifts.size(); i++) {
            GiftInfo gift = gifts.get(i);
            if (gift != null && String.valueOf(gift.getGiftId()).equals(giftId)) {
                foundIndex = i;
                break;
            }
        }
        // 如果最近使用的礼物不在当前列表，则不处理
        if (foundIndex == -1) {
            return;
        }

        // 移除最近使用的礼物
        GiftInfo recentGift = gifts.remove(foundIndex);
        // 将最近使用的礼物添加到列表的首位
        gifts.add(0, recentGift);
    }

    /**
     * Posting to emptyView's queue runs updateSelection after the current UI work; before
     * initViews has run, emptyView is null and nothing happens.
     */
    public void updateSelectionDelayed() {
        if (emptyView != null) {
            emptyView.post(() -> updateSelection());
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_gift_list;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        // Without arguments the category falls back to GiftType.Unknow.
        if (getArguments() != null) {
            giftType = (GiftType) getArguments().getSerializable("giftType");
        } else {
            giftType = GiftType.Unknow;
        }
        LogUtil.d("onInitArguments giftType:" + giftType);
        isP2pChat = getArguments().getBoolean("isP2pChat");
        // The bundle is cleared once read, so the values live on only in these fields.
        clearBundle(getArguments());
    }

    @Override
    public void onSetListener() {

    }

    @Override
    protected void lazyLoad() {

        // The list is fetched and reordered on a ThreadManager worker, and the views are only
        // touched in the posted runnables below.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                gifts = CoreNotifier.getCore(IGiftCore.class)
                        .getGiftInfosByTypeIMRoom(giftType, giftType == GiftType.Exclusive);
                if (!CollectionUtils2.isEmpty(gifts)) {
                    // Recent gifts are moved first and the pending gift second, so the pending
                    // gift ends up ahead of them; the placeholder is added last, so it sits ahead
                    // of both.
                    loadRecentGifts();
                    promotePendingGift();
                    if (giftType == GiftType.Celebrity && !isP2pChat) {
                        GiftInfo giftInfo = new GiftInfo();
                        giftInfo.setGiftId(-999888);
                        gifts.add(0, giftInfo);
                    }
                    // After about 100 ms the grid is shown, the empty text and collect guide are
                    // hidden, and the list goes to the adapter.
                    ThreadManager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (giftRecyclerView != null && giftRecyclerView.getVisibility() == View.GONE) {
                                giftRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (null != emptyView && emptyView.getVisibility() == View.VISIBLE) {
                                emptyView.setVisibility(View.GONE);
                            }
                            if (collectGuideLayout != null) {
                                collectGuideLayout.setVisibility(View.GONE);
                            }
                            adapter.setGifts(gifts);

                            // Only the tab whose type matches the shared selected type reports a
                            // pick, so a hidden tab does not change the current selection.
                            if (giftSelectListener != null && giftType == GiftListConfig.selectedGiftType) {
                                if (gifts.size() > GiftListConfig.selectedPosition) {
                                    giftSelectListener.onGiftSelected(gifts.get(GiftListConfig.selectedPosition), giftType, GiftListConfig.selectedPosition);
                                } else if (gifts.size() > 0) {
                                    giftSelectListener.onGiftSelected(gifts.get(0), giftType, 0);
                                }
                            }
                        }
                    }, 100);
                } else {
                    ThreadManager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // An empty Collect tab shows the collect guide; any other empty
                            // category shows the empty text instead.
                            if (giftType == GiftType.Collect) {
                                if (giftRecyclerView != null && giftRecyclerView.getVisibility() == View.VISIBLE) {
                                    giftRecyclerView.setVisibility(View.GONE);
                                }
                                if (collectGuideLayout != null) {
                                    collectGuideLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (giftRecyclerView != null && giftRecyclerView.getVisibility() == View.VISIBLE) {
                                    giftRecyclerView.setVisibility(View.GONE);
                                }
                                if (null != emptyView && emptyView.getVisibility() == View.GONE) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * 确保pending礼物排序在第一位
     */
    private void promotePendingGift() {
        // Runs only while a pending id is set and the list is not empty; contains and remove use
        // GiftInfo equality with the instance found by id.
        if (GiftListConfig.pendingGiftId > 0 && gifts.size() > 0) {
            GiftInfo pendingGift = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(GiftListConfig.pendingGiftId);
            if (pendingGift != null && gifts.contains(pendingGift)) {
                gifts.remove(pendingGift);
                gifts.add(0, pendingGift);
            }
            // The pending id is reset even when that gift is not in this list, so each pending id
            // is used by one load only.
            GiftListConfig.pendingGiftId = 0;
        }
    }

    /**
     * Shared handler: clicks and sends are passed to giftSelectListener with this tab's type, and
     * page changes call onDismiss2. It is set to null in onDestroy.
     */
    private GiftItemListener itemListener = new GiftItemListener() {
        @Override
        public void onGiftItemClick(View view, GiftInfo giftInfo, int position) {
            // Passes this listener along with the clicked view to the animation helper.
            GiftAnimationHelper.showGiftAnimation(this, view, giftInfo, position);
        }

        @Override
        public void onGiftSend(GiftInfo giftInfo, int position) {
            if (null != giftSelectListener) {
                giftSelectListener.onGiftSelected(giftInfo, giftType, position);
            }
        }

        @Override
        public void onPageChanged(int position, int giftId, int collectType) {
            if (null != giftSelectListener) {
                giftSelectListener.onDismiss2();
            }

        }

    };

    /**
     * i is the collect type from the adapter: 1 adds giftId to the collected ids, and any other
     * value removes it. The request sends the current uid and ticket.
     */
    private void collectGift(int position, int giftId, int i) {
        Map<String, String> params = CommonParams.getParams();
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("giftId", giftId + "");
        params.put("type", i + "");
        HttpManager.getInstance().get(UrlConstants.collectGift(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("gift collect failure: ", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                // Failed or null responses change nothing, and transport errors are only logged.
                if (response != null && response.isSuccess()) {
                    AnyExtKt.toast(getString(R.string.success));
                    List<String> collectGiftId = DemoCache.getCollectGiftId();

                    // A null or empty cached list is replaced by a new list, so the add or remove
                    // below always has a list to work on.
                    if (collectGiftId == null || collectGiftId.isEmpty()) {
                        collectGiftId = new ArrayList<>();
                    }
                    if (i == 1) {
                        collectGiftId.add(giftId + "");
                        GiftListConfig.collectedGiftIds.add(giftId + "");
                        //收藏
                        new FirebaseEventTracker().setUserProperty2("click_star_time", "click_star_time");
                    } else {
                        collectGiftId.remove(giftId + "");
                        GiftListConfig.collectedGiftIds.remove(giftId + "");
                    }
                    // Both the DemoCache copy and the shared GiftListConfig set are updated, so
                    // other tabs see the new state.
                    DemoCache.saveCollectGiftId(collectGiftId);

                    // In the Collect tab an uncollected gift is removed from the grid at once, and
                    // the guide appears when the last one is gone; other tabs only redraw that
                    // row.
                    if (giftType == GiftType.Collect && gifts != null && position < gifts.size()) {
                        gifts.remove(position);
                        adapter.setGifts(gifts);
                        if (gifts.isEmpty()) {
                            if (collectGuideLayout != null)
                                collectGuideLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Override
    public void initiate() {

        // Four columns, scrolling vertically.
        giftRecyclerView.setLayoutManager(new FixStaggeredGridLayoutManager(4, RecyclerView.VERTICAL));
        adapter = new GiftListAdapter(getContext(), giftType, isP2pChat);
        adapter.setListener(new GiftItemListener() {

            @Override
            public void onGiftItemClick(View view, GiftInfo giftInfo, int position) {
                // A click is treated as a pick and sent to giftSelectListener through
                // itemListener; the click animation in itemListener is not used on this path.
                itemListener.onGiftSend(giftInfo, position);

                // Only one cell keeps the highlight: the previous cell's background is cleared
                // before the clicked one is marked.
                if (selectedView != null) {
                    selectedView.setBackground(null);
                }
                view.setBackgroundResource(R.drawable.bg_gift_dialog_selected);
                selectedView = view;
            }


            @Override
            public void onGiftSend(GiftInfo giftInfo, int position) {
                itemListener.onGiftSend(giftInfo, position);
            }

            @Override
            public void onPageChanged(int position, int giftId, int collectType) {
                itemListener.onPageChanged(position, giftId, collectType);
                // A page change from the adapter also sends the collect request for that gift.
                collectGift(position, giftId, collectType);
            }
        });
        giftRecyclerView.setAdapter(adapter);


        emptyView.setText(R.string.no_list_data);
    }

    /**
     * The list's empty text tells of the network error in place of the gifts.
     */
    @Override
    public void showNetworkErr() {
        if (emptyView != null) {
            emptyView.setText(R.string.network_err);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews(View rootView) {
        emptyView = rootView.findViewById(R.id.tv_gift_content_empty);
        giftRecyclerView = rootView.findViewById(R.id.rv_gift_list);
        collectGuideLayout = rootView.findViewById(R.id.cl_collect_guide);
    }

    /**
     * Set to null in onDestroyView, so a host that rebuilds the view must set it again.
     */
    public void setGiftListener(GiftActionListener selectListener) {
        giftSelectListener = selectListener;
    }

    /**
     * Updates only the in-memory history; the gift list is reordered on the next load, and the
     * history is written out in onPause.
     */
    public void addRecentGift(GiftInfo giftInfo) {
        if (CollectionUtils2.isEmpty(gifts) || giftInfo == null) {
            return;
        }
        if (recentGiftIds == null) {
            recentGiftIds = new LinkedList<>();
        }
        // 如果最近使用的礼物在当前列表中，则移除最近使用的礼物

        String giftIdStrValue = String.valueOf(giftInfo.getGiftId());

        // Size is read before any removal: for A, B, C, D, adding E drops D and gives E, A, B, C,
        // while adding B gives B, A, C, D.
        int i = recentGiftIds.size();
        if (recentGiftIds.contains(giftIdStrValue)) {
            recentGiftIds.remove(giftIdStrValue);
        } else if (i >= 4) {
            recentGiftIds.remove(i - 1);
        }

        // 将最近使用的礼物添加到列表的首位
        recentGiftIds.add(0, giftIdStrValue);
    }

    public int getSortMode() {
        return sortMode;
    }

    public GiftType getGiftType() {
        return giftType;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each pause writes the current history so that the next load in this category can read
        // it.
        saveRecentGifts();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears every child of the grid's parent as well as the grid itself; later posted updates
        // check the grid field for null.
        if (giftRecyclerView != null) {
            View rlView = giftRecyclerView;
            ViewParent rlParent = rlView.getParent();
            if (rlParent instanceof ViewGroup) {
                ((ViewGroup) rlParent).removeAllViews();
            }
            giftRecyclerView.removeAllViews();
            giftRecyclerView = null;
        }

        // Dropping the listener means delayed load or selection callbacks after this point report
        // nothing.
        if (giftSelectListener != null) {
            giftSelectListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the adapter callbacks set up in initiate can no longer reach itemListener.
        if (itemListener != null) {
            itemListener = null;
        }
    }

    /**
     * Redraws every row without changing the list, for example after the shared selection changes.
     */
    public void refreshAdapter() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Before initiate has created the adapter this returns a new empty list, never null.
     */
    public List<GiftInfo> getDisplayedGifts() {
        if (adapter != null) {
            return adapter.getGifts();
        }
        return new ArrayList<>();
    }
}
