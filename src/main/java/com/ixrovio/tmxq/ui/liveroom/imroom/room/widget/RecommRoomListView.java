/*
 * Shows recommended rooms as an overlay when the seat at mic position -1 is empty, and lets the
 * user switch to one of them. Room events from the "RoomEvent" bus go through dispatchRoomEvent to
 * handleRoomEvent. For a few event codes, that handler calls refreshRecommRoomList.
 * refreshRecommRoomList checks owner status, a shared request flag on RoomDataManager and that
 * seat before asking the presenter to load. The presenter answers through showAudioRoomList, which
 * fills the adapter and makes the overlay visible. Picking an item posts a new event on the same
 * bus with the chosen room's uid and type, then hides the overlay; the close button also hides it.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.SingleRecommRoomAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.RecommRoomListPresenter;

import java.util.ArrayList;
import java.util.List;

import app.room.view.AudioRoomListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mvp.binding.CreatePresenter;

@CreatePresenter(RecommRoomListPresenter.class)
public class RecommRoomListView extends AbstractMvpRelativeLayout<AudioRoomListView, RecommRoomListPresenter<AudioRoomListView>> implements AudioRoomListView {

    private final String TAG = RecommRoomListView.class.getSimpleName();
    /**
     * Set on the first attach that registers the bus observer, so a later re-attach does not add a
     * second observer.
     */
    private boolean roomEventsObserved;

    private RecyclerView roomList;
    private View closeView;

    private SingleRecommRoomAdapter recommAdapter;

    /**
     * release removes this callback from the view's message queue when it is non-null.
     */
    private Runnable pendingRefresh;

    public RecommRoomListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommRoomListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.view_single_room_recomm_room_list;
    }

    /**
     * Binds the child views and installs an adapter over an empty list. initViews dereferences
     * recommAdapter and closeView, so it relies on this method having run first.
     */
    @Override
    public void initContext(Context context) {
        //这里的背景色代表阴影部分
        setBackgroundColor(Color.parseColor("#80000000"));
        //立即初始化控件
        roomList = (RecyclerView) findViewById(R.id.rvFriendList);
        closeView = findViewById(R.id.flClose);
        recommAdapter = new SingleRecommRoomAdapter(new ArrayList<>());
        roomList.setAdapter(recommAdapter);
    }

    /**
     * Setting any click listener makes the whole overlay clickable, so taps on its background are
     * consumed instead of reaching views underneath.
     */
    @Override
    protected void initViews() {
        //占位
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        recommAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check drops positions that no longer exist. For example, with 3
                // items, position 3 is ignored and the overlay stays visible.
                List<SingleAudioRoomEnitity> data = adapter.getData();
                if (data != null && data.size() > position) {
                    SingleAudioRoomEnitity enitity = data.get(position);
                    if (enitity != null) {
                        IMRoomEvent event = new IMRoomEvent();
                        // Posted on the same channel this view observes. handleRoomEvent has no
                        // case for 68, so this view does not react to its own post.
                        event.setEvent(68);
                        event.setRoomUid(enitity.getUid());
                        event.setRoomType(enitity.getType());
                        FlowContext.send("RoomEvent", event);
                    }
                    // Hides the overlay whenever the position is in range, even if the item there
                    // is null and no event was sent.
                    setVisibility(GONE);
                }
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

    }

    @Override
    protected void initData() {
        LogUtil.d("initViewState");
    }

    /**
     * Applies three gates in order. The room owner never sees the list and the overlay is hidden.
     * If a request is already pending per the shared flag, the call returns. Otherwise the load is
     * requested only when the owner seat has no member.
     */
    public void refreshRecommRoomList() {
        if (RoomDataManager.get().isRoomOwner()) {
            LogUtil.d("refreshRecommRoomList 房主，忽略");
            setVisibility(GONE);
            return;
        }
        // 防止重复请求
        if (RoomDataManager.get().hasRequestRecommRoomList) {
            LogUtil.d("refreshRecommRoomList 已经将请求线程塞进队列，等等吧");
            return;
        }
        LogUtil.d("refreshRecommRoomList hasRequestRecommRoomList:" + RoomDataManager.get().hasRequestRecommRoomList);
        // 房主麦位（-1）没有成员，视为房主离线
        if (RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1).mChatRoomMember == null) {
            LogUtil.d("refreshRecommRoomList-->run 房主离线，请求推荐房间列表");
            // The flag lives on the RoomDataManager singleton, not on this view, and is set before
            // the presenter call. An event arriving during the load therefore returns early. This
            // class only ever sets it.
            RoomDataManager.get().hasRequestRecommRoomList = true;
            getMvpPresenter().loadRecommRoomList();
        } else {
            LogUtil.d("refreshRecommRoomList-->run 房主未离线，忽略该次请求");
        }
    }

    /**
     * Called from onDetachedFromWindow. It only removes the pending callback, if there is one.
     */
    public void release() {
        LogUtil.d("release");
        if (pendingRefresh != null) {
            removeCallbacks(pendingRefresh);
        }
    }

    /**
     * Presenter callback: replaces the adapter's list and shows the overlay. Visibility is set
     * regardless of list size, so an empty result still shows it.
     */
    @Override
    public void showAudioRoomList(List<SingleAudioRoomEnitity> dataList) {
        LogUtil.d("refreshRecommRoomList");
        recommAdapter.setNewData(dataList);
        setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("onAttachedToWindow");
        // Room events are received only when the context is an AppCompatActivity. The observer is
        // tied to that activity as lifecycle owner, and it is registered once, on the first attach.
        if (!roomEventsObserved && getContext() instanceof AppCompatActivity) {
            roomEventsObserved = true;
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent")
                    .observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                @Override
                public Unit invoke(IMRoomEvent roomEvent) {
                    // The anonymous observer reaches the private handler through the static helper
                    // below.
                    dispatchRoomEvent(RecommRoomListView.this, roomEvent);
                    return null;
                }
            });
        }
    }

    static void dispatchRoomEvent(RecommRoomListView self, IMRoomEvent roomEvent) {
        self.handleRoomEvent(roomEvent);
    }

    /**
     * Drops null events and event 0. Codes 69 and 6 always call refreshRecommRoomList. Code 35
     * calls it only when the event's account is non-empty and RoomDataManager reports that account
     * as the owner. The refresh gates still apply: a non-owner getting event 6 while the owner
     * seat is occupied only logs.
     */
    private void handleRoomEvent(IMRoomEvent roomEvent) {
        if (roomEvent != null) {
            if (roomEvent.getEvent() != 0) {
                switch (roomEvent.getEvent()) {
                    case 69: {
                        LogUtil.d("onReceiveRoomEvent-socket进房成功，延迟刷新推荐房间列表，显示弹框");
                        refreshRecommRoomList();
                        break;
                    }
                    case 6: {
                        LogUtil.d("onReceiveRoomEvent-有人下麦");
                        refreshRecommRoomList();
                        break;
                    }
                    case 35: {
                        if (!StringUtils3.isEmpty(roomEvent.getAccount())) {
                            if (RoomDataManager.get().isRoomOwner(roomEvent.getAccount())) {
                                LogUtil.d("onReceiveRoomEvent-房主退出房间");
                                refreshRecommRoomList();
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Delegates to MvpViewHelper with this view, as finish and both toast overloads below do.
     */
    @Override
    public void dismissDialog() {
        MvpViewHelper.dismissDialog(this);
    }

    @Override
    public void finish() {
        MvpViewHelper.finish(this);
    }

    /**
     * Detaching only runs release. The bus observer is not removed here, and roomEventsObserved
     * stays true, so re-attaching does not register it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        release();
    }

    @Override
    public void toast(int resId) {
        MvpViewHelper.showMessage(this, resId);
    }

    @Override
    public void toast(String msg) {
        MvpViewHelper.showToast(this, msg);
    }

}
