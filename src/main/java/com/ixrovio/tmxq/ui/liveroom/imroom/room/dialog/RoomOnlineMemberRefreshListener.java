package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogRoomOnlineMemberAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds the gift dialog, the member adapter and model, and the member list views, so one callback
 * can pass them all to GiftDialog.loadRoomMembers.
 */
public final class RoomOnlineMemberRefreshListener implements OnRefreshListener {

    public final GiftDialog presenter;

    public final DialogRoomOnlineMemberAdapter memberAdapter;

    public final IMRoomModel imRoomModel;

    public final SmartRefreshLayout refreshLayout;

    public final TextView countView;

    public final RecyclerView recyclerView;

    public RoomOnlineMemberRefreshListener(GiftDialog giftDialog, DialogRoomOnlineMemberAdapter dialogRoomOnlineMemberAdapter, IMRoomModel iMRoomModel, SmartRefreshLayout smartRefreshLayout, TextView textView, RecyclerView recyclerView2) {
        this.presenter = giftDialog;
        this.memberAdapter = dialogRoomOnlineMemberAdapter;
        this.imRoomModel = iMRoomModel;
        this.refreshLayout = smartRefreshLayout;
        this.countView = textView;
        this.recyclerView = recyclerView2;
    }

    /**
     * Reloads the member list from the first row with the stored fields.
     */
    @Override // OnRefreshListener
    public final void onRefresh(RefreshLayout refreshLayout2) {
        this.presenter.loadRoomMembers(0, this.memberAdapter, this.imRoomModel, this.refreshLayout, this.countView, this.recyclerView);
    }
}
