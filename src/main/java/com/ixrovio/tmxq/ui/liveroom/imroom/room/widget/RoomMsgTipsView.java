/*
 * Displays a list of quick message tips in a room, sends a tip when the user taps it, and keeps
 * whether the panel may show in a flag shared on RoomDataManager. initContext binds the list and
 * close button, creates the adapter and hides the view. initViews uses closeView and the adapter,
 * so it needs initContext to have run before it. getRoomMsgTipsList asks the presenter to load
 * tips, which arrive through showOnlineUsers, and both showOnlineStatus and the close button write
 * the shared flag. Every visibility change is reported to an optional listener, and both listeners
 * are dropped when the view leaves the window.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpLinearLayout;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomMsgTipsListAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.RoomMsgTipsPresenter;
import app.room.view.OnlineStatusView;
import mvp.binding.CreatePresenter;

import java.util.List;

@CreatePresenter(RoomMsgTipsPresenter.class)
public class RoomMsgTipsView extends AbstractMvpLinearLayout<OnlineStatusView, RoomMsgTipsPresenter<OnlineStatusView>> implements OnlineStatusView, View.OnClickListener {

    private final String TAG = RoomMsgTipsView.class.getSimpleName();
    private RecyclerView tipsList;
    private ImageView closeView;
    private RoomMsgTipsListAdapter adapter;

    public RoomMsgTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMsgTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.layout_room_msg_tips;
    }

    @Override
    protected void initViews() {
        closeView.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter1, View view, int position) {
                // A tap first asks the presenter to send, then passes the tapped text to the click
                // listener if one is set and the item exists.
                getMvpPresenter().sendRoomMsgTips();
                if (clickListener != null && adapter1.getItem(position) != null) {
                    clickListener.onMsgTipClick((String) adapter1.getItem(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showOnlineUsers(List<String> users) {
        // Tips are shown only when the list is non-empty, the shared flag allows it and the
        // adapter exists. Otherwise visibility and data stay as they were, so an empty list does
        // not hide the view.
        if (!CollectionUtils2.isEmpty(users) && RoomDataManager.get().singleAudioRoomMsgTipsViewShow && adapter != null) {
            setVisibility(View.VISIBLE);
            adapter.replaceData(users);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        // Listeners are cleared on detach, so they must be set again if the view is attached once
        // more.
        clearListeners();
    }

    @Override
    public void initContext(Context context) {
        tipsList = findViewById(R.id.rvMsgTips);
        closeView = findViewById(R.id.ivCloseMsgTips);
        // The view starts hidden and becomes visible only through showOnlineUsers or
        // showOnlineStatus. Going through the overridden setVisibility, this also notifies the
        // visibility listener if one is already set.
        setVisibility(View.GONE);

        // An existing adapter is kept, so a repeated initContext keeps its data.
        if (adapter == null) {
            adapter = new RoomMsgTipsListAdapter();
        }
        tipsList.setAdapter(adapter);
    }

    public void getRoomMsgTipsList() {
        getMvpPresenter().loadRoomMsgTips();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivCloseMsgTips) {
            //隐藏
            setVisibility(View.GONE);
            // Clearing the shared flag keeps later tip lists hidden until showOnlineStatus(true)
            // sets it again.
            RoomDataManager.get().singleAudioRoomMsgTipsViewShow = false;
        }
    }

    @Override
    public void showOnlineStatus(boolean isOnLine) {
        setVisibility(isOnLine ? VISIBLE : GONE);
        // Going offline both hides the view and clears the shared flag, so tip lists that arrive
        // later stay hidden too.
        RoomDataManager.get().singleAudioRoomMsgTipsViewShow = isOnLine;
    }

    private VisibilityChangeListener visibilityListener;

    public void setOnRoomMsgTipsViewVisibilityChangeListener(VisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    public interface VisibilityChangeListener {
        void onVisibilityChanged(int visibility);
    }

    public interface RoomMsgTipsClickListener {
        void onMsgTipClick(String message);
    }

    private RoomMsgTipsClickListener clickListener;

    private void clearListeners() {
        clickListener = null;
        visibilityListener = null;
    }

    public void setOnRoomMsgTipsClickListener(RoomMsgTipsClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Every visibility change, including the initial GONE, is passed on to the listener when one
     * is set.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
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
    public void toast(int msgId) {
        MvpViewHelper.toast(this, msgId);
    }

    @Override
    public void toast(String text) {
        MvpViewHelper.toast(this, text);
    }
}
