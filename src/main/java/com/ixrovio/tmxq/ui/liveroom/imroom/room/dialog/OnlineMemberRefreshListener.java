/*
 * Adapts the refresh layout's pull-to-refresh callback to the online-member dialog. The adapter,
 * room model, refresh layout, text view and recycler view are captured once at construction. Each
 * refresh then hands all of them to AlertDialogManger.onRefreshOnlineMembers, which does the
 * reloading, so this class holds no logic or state of its own.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogRoomOnlineMemberAdapter;

public final class OnlineMemberRefreshListener implements OnRefreshListener {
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
     * Forwards every stored reference unchanged to the dialog manager's
     * onRefreshOnlineMembers.
     */
    @Override // OnRefreshListener
    public final void onRefresh(RefreshLayout iVar) {
        // The RefreshLayout passed in is ignored. The layout captured at construction is forwarded
        // instead, so this listener should be registered on that same layout.
        this.dialogManager.onRefreshOnlineMembers(this.adapter, this.roomModel, this.refreshLayout, this.textView, this.recyclerView);
    }
}
