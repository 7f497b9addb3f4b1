/*
 * Shows the users taking part in the current room's auction and lets the user pick one, which
 * sends a microphone invite through the presenter and closes the screen. onCreate builds the list,
 * shows a loading state and asks the presenter, created through @CreatePresenter, to load
 * participants for the current room. The results come back through showParticipants or showEmpty.
 * Most of the other view callbacks are passed straight to AuctionDialogViewHelper, so this screen
 * reacts to auction state the same way as the helper does elsewhere.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_ui.widget.AppToolBar;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.AuctionInviteListAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionDialogView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionDialogViewHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionSortListPresenter;

import java.util.List;

import mvp.binding.CreatePresenter;

@CreatePresenter(AuctionSortListPresenter.class)
public class AuctionInviteListActivity extends BaseMvpActivity<AuctionDialogView, AuctionSortListPresenter>
        implements AuctionDialogView {

    private RecyclerView recyclerView;

    private AuctionInviteListAdapter inviteAdapter;


    /**
     * Needs no extras, because the room and auction state are read from RoomDataManager.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AuctionInviteListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void showAuctionStatus(int status) {
        AuctionDialogViewHelper.showAuctionStatus(this, status);
    }

    @Override
    public void setButtonEnabled(boolean isEnable) {
        AuctionDialogViewHelper.setButtonEnabled(this, isEnable);
    }

    /**
     * The loading status is hidden first; a null or empty list shows the no-bidders message and
     * keeps whatever rows the adapter already had. The adapter is null only before onCreate has
     * run.
     */
    @Override
    public void showParticipants(List<ParticipateAuctionBean> participants) {
        hideStatus();
        if (CollectionUtils2.isEmpty(participants)) {
            showNoData(getString(R.string.no_user_join_bidding));
        } else {
            if (this.inviteAdapter != null) {
                this.inviteAdapter.setNewData(participants);
            }
        }
    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    @Override
    public void onAuctionEnd() {
        AuctionDialogViewHelper.onAuctionEnd(this);
    }

    @Override
    public void setRunning(boolean isHid) {
        AuctionDialogViewHelper.setRunning(this, isHid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_invite_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_auction_invite_list);
        AppToolBar appToolBar = findViewById(R.id.atb_title);
        appToolBar.setOnLeftImgBtnClickListener(v -> finish());

        inviteAdapter = new AuctionInviteListAdapter();
        recyclerView.setAdapter(inviteAdapter);
        inviteAdapter.setOnItemClickListener((adapter, view, position) -> onInviteItemClick(adapter, view, position));
        showLoading();
        // Sends room id 0 when there is no current room, and leaves it to the presenter to handle
        // that id.
        getMvpPresenter().loadParticipants(RoomDataManager.get().getCurrentRoomInfo() != null
                ? RoomDataManager.get().getCurrentRoomInfo().getRoomId() : 0);
    }

    /**
     * An empty result from the presenter is shown with the network-error view rather than the
     * no-data message.
     */
    @Override
    public void showEmpty() {
        hideStatus();
        showNetworkErr();
    }

    @Override
    public void refreshParticipants() {
        AuctionDialogViewHelper.refreshParticipants(this);
    }


    /**
     * Blocks a new invite while RoomDataManager holds an auction whose uid is above 0. The size
     * check keeps a stale position from indexing past the current data. The screen closes as soon
     * as the invite request is issued, without waiting for its result.
     */
    private void onInviteItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (RoomDataManager.get().getAuction() != null && RoomDataManager.get().getAuction().getUid() > 0) {
            toast(getString(R.string.bid_going_on));
        } else {
            if (inviteAdapter != null && !CollectionUtils2.isEmpty(inviteAdapter.getData())
                    && inviteAdapter.getData().size() > position) {
                getMvpPresenter().inviteMicroPhone(1, inviteAdapter.getData().get(position).getUid(), true);
                finish();
            }
        }
    }
}
