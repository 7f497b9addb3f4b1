/*
 * Dialog where a room member sends a priority card for the auction, choosing an amount in steps of
 * two. bindViews finds the views and initViews attaches click handling. initData fills in the
 * count, the cached gold balance, the owner's nick and the member on mic position 0, then asks the
 * presenter to reload the wallet. Send passes the room id, that member's uid and the chosen amount
 * to the presenter, which answers through showWalletInfo and showToast.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.room.view.WalletView;

import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseAppMvpDialogFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.AuctionPriorityChannelPresenter;

import mvp.binding.CreatePresenter;

@CreatePresenter(AuctionPriorityChannelPresenter.class)
public class AuctionPriorityChannelDialog extends BaseAppMvpDialogFragment<WalletView, AuctionPriorityChannelPresenter>
        implements WalletView, View.OnClickListener {
    private LinearLayout containerLayout;
    private TextView ownerNickView;
    private TextView hostNickView;
    private TextView priorityTextView;
    private ImageView addButton;
    private ImageView minusButton;
    private BLTextView priorityNumView;
    private TextView userGoldView;
    private BLTextView sendButton;

    /**
     * Card amount chosen by the user; it starts at 2, changes by 2 per tap, and the minus button
     * never takes it below 2.
     */
    private int priority = 2;
    /**
     * Uid of the member on mic position 0; it stays 0 when that seat is empty, and 0 is then what
     * send passes.
     */
    private long hostUid = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auction_priority_channel;
    }

    @Override
    protected int getDialogStyle() {
        return STYLE_NO_TITLE;
    }

    @Override
    protected void initViews(View view) {
        // Uses fields set in bindViews, so bindViews has to run first or these calls hit null
        // views.
        addButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void bindViews(View view) {
        containerLayout = view.findViewById(R.id.ll_priority_card_container);
        ownerNickView = view.findViewById(R.id.tv_auction_room_owner_nick);
        hostNickView = view.findViewById(R.id.tv_auction_room_host_nick);
        priorityTextView = view.findViewById(R.id.tv_auction_priority_txt);
        addButton = view.findViewById(R.id.iv_auction_priority_add);
        minusButton = view.findViewById(R.id.iv_auction_priority_minus);
        priorityNumView = view.findViewById(R.id.bltv_auction_priority_num);
        userGoldView = view.findViewById(R.id.tv_auction_priority_user_gold);
        sendButton = view.findViewById(R.id.bltv_auction_priority_send);
    }

    @Override
    protected void initData() {
        priorityNumView.setText(String.valueOf(priority));
        //获取我的金币
        WalletInfo walletInfo = CoreNotifier.getCore(IPayCore.class).getCurrentWalletInfo();
        if (walletInfo != null) {
            userGoldView.setText(String.valueOf(walletInfo.getGoldNum()));
        }
        if (RoomDataManager.get().getmOwnerRoomMember() != null) {
            // Nick names go through limitTextWithHint with a limit of 6.
            ownerNickView.setText(StringUtils3.limitTextWithHint(getContext(), RoomDataManager.get().getmOwnerRoomMember().getNick(), 6));
        }
        //获取当前正在拍卖的用户
        IMRoomQueueInfo roomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0);
        // The priority label and host nick are made visible only when mic position 0 has a member.
        if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
            priorityTextView.setVisibility(View.VISIBLE);
            hostNickView.setVisibility(View.VISIBLE);
            hostNickView.setText(StringUtils3.limitTextWithHint(getContext(), roomQueueInfo.mChatRoomMember.getNick(), 6));
            hostUid = roomQueueInfo.mChatRoomMember.getLongAccount();
        }
        getMvpPresenter().loadWalletInfo();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void finish() {
        MvpViewHelper.detach(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bltv_auction_priority_send) {
            // Nothing is sent when there is no current room info.
            if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                getMvpPresenter().sendPriorityCard(RoomDataManager.get().getCurrentRoomInfo().getRoomId(), hostUid, priority);
            }
        } else if (id == R.id.iv_auction_priority_add) {
            // Example: starting from 2, two taps on add give 4 and then 6, and one tap on minus
            // goes back to 4.
            priority += 2;
            priorityNumView.setText(String.valueOf(priority));
        } else if (id == R.id.iv_auction_priority_minus) {
            // At 2 the value stays and a tip is shown, which keeps priority at 2 or more.
            if (priority <= 2) {
                toast(getString(R.string.more_than_2_need_tips));
            } else {
                priority -= 2;
                priorityNumView.setText(String.valueOf(priority));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the container's children and drops the reference once the view is destroyed.
        if (containerLayout != null) {
            containerLayout.removeAllViews();
            containerLayout = null;
        }
    }

    @Override
    public void showWalletInfo(WalletInfo finalWalletInfo) {
        if (finalWalletInfo != null) {
            userGoldView.setText(String.valueOf(finalWalletInfo.getGoldNum()));
        }
    }

    @Override
    public void showToast(String msg) {
        // Any message from the presenter shows a long toast and then closes the dialog.
        ToastUtils2.showLongToastText(msg);
        dismiss();
    }
}
