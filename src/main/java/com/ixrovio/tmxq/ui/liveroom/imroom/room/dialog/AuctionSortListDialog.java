/*
 * Dialog that lists who has entered the room auction. It lets the user join, leave or open the
 * priority card dialog, and lets an owner or admin invite a listed user to the mic. initData
 * records the signed-in uid, shows loading and asks the presenter for the room's participants. The
 * presenter then drives the view through showParticipants, showEmpty, showAuctionStatus,
 * setButtonEnabled and setRunning. The join button's selected state, set by setRunning, decides
 * whether a tap cancels the user's own entry or goes to the SortListCallback set by the caller.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppMvpDialogFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.AuctionSortListAdapter;

import java.util.List;

import mvp.binding.CreatePresenter;

@CreatePresenter(AuctionSortListPresenter.class)
public class AuctionSortListDialog extends BaseAppMvpDialogFragment<AuctionDialogView, AuctionSortListPresenter> implements AuctionDialogView {

    private LinearLayout containerLayout;
    private RelativeLayout priorityCardLayout;
    private TextView currentJoinView;
    private RecyclerView sortListView;
    private TextView emptyView;
    private BLTextView joinButton;

    private AuctionSortListAdapter sortListAdapter;

    /**
     * Participant row whose uid equals currentUid, used by the cancel path. showParticipants sets
     * it and never clears it, so an earlier match stays when a later list has none.
     */
    private ParticipateAuctionBean selectedAuction;

    /**
     * Signed-in uid captured in initData and used to find the user's own row; it is -1 until then.
     */
    private long currentUid = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auction_sort_list;
    }

    @Override
    protected int getDialogStyle() {
        return STYLE_NO_TITLE;
    }

    @Override
    protected void initViews(View view) {
        priorityCardLayout.setOnClickListener(this::openPriorityChannel);
        sortListAdapter.setOnItemClickListener(this::onAuctionItemClick);
        joinButton.setOnClickListener(this::onJoinClick);
    }

    @Override
    protected void bindViews(View view) {
        containerLayout = view.findViewById(R.id.ll_sort_list_content);
        priorityCardLayout = view.findViewById(R.id.rl_priority_card);
        currentJoinView = view.findViewById(R.id.tv_current_join_auction);
        sortListView = view.findViewById(R.id.rv_auction_sort_list);
        emptyView = view.findViewById(R.id.tv_auction_sort_list_empty);
        // The adapter is created here and initViews sets its click listener, so bindViews has to
        // run before initViews.
        sortListAdapter = new AuctionSortListAdapter();
        sortListView.setAdapter(sortListAdapter);
        joinButton = view.findViewById(R.id.bltv_participate_auction);
    }

    @Override
    protected void initData() {
        currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        showLoading();
        // Room id 0 is requested when there is no current room info.
        getMvpPresenter().loadParticipants(RoomDataManager.get().getCurrentRoomInfo() != null ?
                RoomDataManager.get().getCurrentRoomInfo().getRoomId() : 0);
    }

    @Override
    public void dismissDialog() {
        MvpViewHelper.attach(this);
    }

    @Override
    public void finish() {
        MvpViewHelper.detach(this);
    }

    @Override
    public void showError(String msg) {
        AuctionDialogViewHelper.showMessage(this, msg);
    }

    @Override
    public void showAuctionStatus(int status) {
        currentJoinView.setText(String.valueOf(status));
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        priorityCardLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRunning(boolean running) {
        // The owner never sees the join button. For others, running selects the button and labels
        // it cancel; otherwise it reads join in.
        if (RoomDataManager.get().isRoomOwner()) {
            joinButton.setVisibility(View.GONE);
        } else {
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setSelected(running);
            joinButton.setText(running ? R.string.cancel : R.string.join_in);
        }
    }

    @Override
    public void showParticipants(List<ParticipateAuctionBean> participants) {
        hideStatus();
        if (CollectionUtils2.isEmpty(participants)) {
            emptyView.setVisibility(View.VISIBLE);
            sortListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            sortListView.setVisibility(View.VISIBLE);
            if (sortListAdapter != null) {
                sortListAdapter.setNewData(participants);
            }

            // Scans the whole list, so with duplicate uids the last matching row is kept.
            for (int i = 0; i < participants.size(); i++) {
                if (participants.get(i).getUid() == currentUid) {
                    selectedAuction = participants.get(i);
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        hideStatus();
        showNetworkErr();
    }

    @Override
    public void onAuctionEnd() {
        // An ended auction reloads the list from the start, as onReloadData does.
        initData();
    }

    @Override
    public void refreshParticipants() {
        // When isOwnerOnMic is true, takes the signed-in user off the mic position found for their
        // uid.
        if (RoomDataManager.get().isOwnerOnMic()) {
            //下麦,竞拍结束
            IMRoomMessageManager.get().downMicroPhoneBySdk(RoomDataManager.get()
                    .getMicPosition(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()), null);
        }
    }

    SortListCallback sortListCallback;


    private void openPriorityChannel(View view) {
        // Opens the priority card dialog on the same fragment manager and closes this list.
        new AuctionPriorityChannelDialog().show(getFragmentManager(), null);
        dismiss();
    }

    private void onJoinClick(View view) {
        // Selected means the user is in the auction: cancel uses the stored row's room id, day and
        // project, and does nothing if no own row was found. Otherwise the callback handles
        // joining, and the dialog closes only when a callback is set.
        if (joinButton.isSelected()) {
            if (selectedAuction != null) {
                getMvpPresenter().cancelAuction(selectedAuction.getRoomId(), selectedAuction.getDay(), selectedAuction.getProject());
            }
        } else if (sortListCallback != null) {
            sortListCallback.onConfirm();
            dismiss();
        }
    }

    private void onAuctionItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only owners and admins react to taps. While the stored auction has a uid above 0, they
        // get a tip instead of an invite.
        if (RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isRoomAdmin()) {
            if (RoomDataManager.get().getAuction() != null && RoomDataManager.get().getAuction().getUid() > 0) {
                toast(getString(R.string.bid_going_on));
            } else {
                // Checks the position against the adapter's data, then invites the tapped row's
                // uid through the presenter and closes the dialog.
                if (sortListAdapter != null && !CollectionUtils2.isEmpty(sortListAdapter.getData()) && sortListAdapter.getData().size() > position) {
                    getMvpPresenter().inviteMicroPhone(1,
                            sortListAdapter.getData().get(position).getUid(), true);
                    dismiss();
                }
            }
        }
    }

    public void setSortListCallback(SortListCallback sortListCallback) {
        this.sortListCallback = sortListCallback;
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the container children, the item listener, the caller's callback and the
        // dialog's show, cancel and dismiss listeners once the view is gone.
        if (containerLayout != null) {
            containerLayout.removeAllViews();
            containerLayout = null;
        }

        if (sortListAdapter != null) {
            sortListAdapter.setOnItemClickListener(null);
        }
        if (sortListCallback != null) {
            sortListCallback = null;
        }
        if (getDialog() != null) {
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
        }
    }

    /**
     * Caller hook that runs when a user not yet in the auction taps join; it is set through
     * setSortListCallback and cleared in onDestroyView.
     */
    public interface SortListCallback {
        void onConfirm();
    }
}
