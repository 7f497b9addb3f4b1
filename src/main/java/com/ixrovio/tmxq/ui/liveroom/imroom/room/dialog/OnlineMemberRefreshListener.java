package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i_2;
import com.scwang.smartrefresh.layout.b.d;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogRoomOnlineMemberAdapter;

/**
 * Holds the dialog manager, adapter, model and views, and hands them to the refresh handler. All
 * fields are final, so each refresh acts on the same objects.
 */
public final class OnlineMemberRefreshListener implements d {
    public final AlertDialogManger dialogManager;
    public final DialogRoomOnlineMemberAdapter adapter;
    public final IMRoomModel roomModel;
    public final SmartRefreshLayout refreshLayout;
    public final TextView textView;
    public final RecyclerView recyclerView;

    public OnlineMemberRefreshListener(AlertDialogManger alertDialogManger, DialogRoomOnlineMemberAdapter dialogRoomOnlineMemberAdapter, IMRoomModel iMRoomModel, SmartRefreshLayout smartRefreshLayout, TextView textView, RecyclerView recyclerView) {
        this.dialogManager = alertDialogManger;
        this.adapter = dialogRoomOnlineMemberAdapter;
        this.roomModel = iMRoomModel;
        this.refreshLayout = smartRefreshLayout;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    /**
     * Forwards every stored reference unchanged, plus the callback argument, to
     * AlertDialogManger.onRefreshOnlineMembers.
     */
    @Override // com.scwang.smartrefresh.layout.b.d
    public final void U1(i_2 iVar) {
        AlertDialogManger.onRefreshOnlineMembers(this.dialogManager, this.adapter, this.roomModel, this.refreshLayout, this.textView, this.recyclerView, iVar);
    }
}
