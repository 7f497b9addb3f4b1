/*
 * Shows the blind-date candidate list for the current room in a dialog and lets room staff act on
 * it. Loading starts in initData, which asks the presenter for the participants of the current
 * room and user. The presenter answers through the BlindDateView callbacks below, which fill the
 * adapter, the count text and the bottom button, or dismiss the dialog on an empty result. Room
 * event 87 and a reload both rerun initData, so every refresh goes through the same fetch.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.room.blinddate.ParticipateBlindDateBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppMvpDialogFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.BlindDateSortListAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.BlindDateSortListPresenter;

import java.util.List;

import app.room.view.BlindDateView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mvp.binding.CreatePresenter;

/**
 * @Description: 盲派候选列表
 */

@CreatePresenter(BlindDateSortListPresenter.class)
public class BlindDateSortListDialog
        extends BaseAppMvpDialogFragment<BlindDateView, BlindDateSortListPresenter>
        implements BlindDateView {
    private ConstraintLayout llSortListContent;
    private TextView tvCurrentJoinAuction;
    private RecyclerView rvAuctionSortList;
    private BlindDateSortListAdapter adapter;
    private TextView cancelParticipateView;

    @Override
    protected int getDialogStyle() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bind_date_sort_list;
    }

    /**
     * Needs the adapter and cancelParticipateView from bindViews, so it must run after it; if
     * either were still null, these calls would throw NullPointerException.
     */
    @Override
    protected void initViews(View rootView) {
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        cancelParticipateView.setOnClickListener(this::onParticipateClick);
    }

    @Override
    protected void bindViews(View rootView) {
        llSortListContent = rootView.findViewById(R.id.ll_sort_list_content);
        tvCurrentJoinAuction = rootView.findViewById(R.id.tv_current_join_auction);
        rvAuctionSortList = rootView.findViewById(R.id.rv_auction_sort_list);
        adapter = new BlindDateSortListAdapter();
        rvAuctionSortList.setAdapter(adapter);
        cancelParticipateView = rootView.findViewById(R.id.bltv_cancle_participate);
        // This dialog is the observe owner, so observing ends with it. Only an activity host gets
        // room events; any other host never reloads the list on event 87.
        if (getContext() instanceof AppCompatActivity) {
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe(this, new Function1<IMRoomEvent, Unit>() {
                @Override
                public Unit invoke(IMRoomEvent imRoomEvent) {
                    handleRoomEvent(imRoomEvent);
                    return null;
                }
            });
        }
    }

    /**
     * Only event code 87 matters here and triggers a full reload through onBlindDateRefresh; every
     * other code is ignored.
     */
    private void handleRoomEvent(IMRoomEvent event) {
        if (event.getEvent() == 87) {
            onBlindDateRefresh();
        }
    }

    @Override
    protected void initData() {
        showLoading();
        // With no current room info the room id falls back to 0L; the uid is the logged-in user's.
        getMvpPresenter().loadParticipants(RoomDataManager.get().getCurrentRoomInfo() != null ? RoomDataManager.get().getCurrentRoomInfo().getRoomId() : 0L, CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ParticipateBlindDateBean item;
        // Only the room owner, host or admin can invite from the list; for anyone else a tap on an
        // item child does nothing.
        if (RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isRoomHost()
                || RoomDataManager.get().isRoomAdmin()) {
            // The size check skips a position that no longer exists after the list was replaced,
            // e.g. position 3 when only 3 items remain.
            if (this.adapter != null && !CollectionUtils2.isEmpty(this.adapter.getData())
                    && this.adapter.getData().size() > position) {
                item = this.adapter.getData().get(position);
                getMvpPresenter().inviteParticipantToMic(item,requireActivity());
            }
        }
    }

    private void onParticipateClick(View view) {
        // A tap that the helper flags as a quick repeat, with 500 as its argument, is dropped, so
        // one press sends one request.
        if (DoubleClickUtils.isFastDoubleClickById(500)) {
            return;
        }
        // Admins and owners confirm, and the button then reads the clear text set in
        // showBlindDateList; everyone else calls cancelBlindDate. A host who is neither admin nor
        // owner takes the cancel branch, unlike in the invite check above.
        if (RoomDataManager.get().isRoomAdmin() || RoomDataManager.get().isRoomOwner()) {
            getMvpPresenter().confirmBlindDate(RoomDataManager.get().getCurrentRoomInfo() != null ? RoomDataManager.get().getCurrentRoomInfo().getRoomId() : 0);
        } else {
            getMvpPresenter().cancelBlindDate(RoomDataManager.get().getCurrentRoomInfo() != null ? RoomDataManager.get().getCurrentRoomInfo().getRoomId() : 0);
        }
    }


    @Override
    public void showBlindDateList(List<ParticipateBlindDateBean> blindBeans) {
        // Expects a non-null list, since its size becomes the count text; e.g. 4 beans show "4".
        hideStatus();
        rvAuctionSortList.setVisibility(View.VISIBLE);
        adapter.setNewData(blindBeans);
        tvCurrentJoinAuction.setText(String.valueOf(blindBeans.size()));
        // The button is hidden first and shown again only for admins or owners, so after a list
        // loads a plain member never sees it, whatever showBlindDateEnabled set before.
        cancelParticipateView.setVisibility(View.GONE);
        if (RoomDataManager.get().isRoomAdmin() || RoomDataManager.get().isRoomOwner()) {
            cancelParticipateView.setText(getString(R.string.clear_empty));
            cancelParticipateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBlindDateEnabled(boolean enabled) {
        // The button is hidden only when the feature is off and the user is neither admin nor
        // owner; e.g. enabled false for an admin still shows it.
        if (!enabled && !RoomDataManager.get().isRoomAdmin() && !RoomDataManager.get().isRoomOwner()) {
            cancelParticipateView.setVisibility(View.GONE);
        } else {
            cancelParticipateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBlindDateEmpty() {
        // An empty candidate list closes the dialog instead of showing a blank state.
        dismiss();
    }

    @Override
    public void onBlindDateStart() {
        // Clears the list, shows the blank placeholder and zeroes the count; the button is hidden
        // for everyone, admins included.
        adapter.setNewData(null);
        hideStatus();
        showNoData(R.drawable.ic_default_blank, getString(R.string.no_list_data));
        tvCurrentJoinAuction.setText("0");
        cancelParticipateView.setVisibility(View.GONE);
    }

    @Override
    public void onBlindDateEnd() {
        // Ends in the same cleared state as a start.
        onBlindDateStart();
        cancelParticipateView.setVisibility(View.GONE);
    }

    @Override
    public void onBlindDateRefresh() {
        // Reruns the loading state and the participant fetch.
        initData();
    }

    @Override
    public void onBlindDateReset() {
        // Like onBlindDateStart, but shows the network error state, and the button keeps its
        // current visibility.
        adapter.setNewData(null);
        hideStatus();
        showNetworkErr();
        tvCurrentJoinAuction.setText("0");
    }

    @Override
    public void dismissDialog() {
        MvpViewHelper.dismissDialog(this);
    }

    @Override
    public void finish() {
        MvpViewHelper.finish(this);
    }

    @Override
    public void onReloadData() {
        // After the base reload handling, fetches the participants again.
        super.onReloadData();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Detaches click listeners and empties the content container so the views are not held
        // after the view is gone; the null checks let this run even if bindViews never did.
        super.onDestroyView();
        if (cancelParticipateView != null) {
            cancelParticipateView.setOnClickListener(null);
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
        }
        if (llSortListContent != null) {
            llSortListContent.removeAllViews();
            llSortListContent = null;
        }
    }
}
