/*
 * Shows how long the room owner has been live as an HH:mm:ss clock, driven by the shared
 * RoomOwnerLiveTimeCounter. initContext inflates the layout and sets the starting visibility from
 * the queue entry at mic position -1 and from the room's play state. The view registers with the
 * counter while attached to a window. Each tick writes the formatted time and makes the view
 * visible.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomOwnerLiveTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.ixrovio.tmxq.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RoomOwnerLiveTimeView extends AbstractMvpRelativeLayout implements RoomOwnerLiveTimeCounter.OnOwnerLiveTimeUpdateListener, MvpView {

    private final String TAG = RoomOwnerLiveTimeView.class.getSimpleName();

    private TextView timeText;
    private SimpleDateFormat timeFormat;

    public RoomOwnerLiveTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomOwnerLiveTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initContext(Context context) {
        View view = View.inflate(getContext(), R.layout.layout_room_owner_live_time, this);
        timeText = view.findViewById(R.id.tvOwnerLiveTime);

        // Starts false, so any exception while reading the queue leaves the clock hidden.
        boolean isAdminOnline = false;
        try {
            IMRoomQueueInfo queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
            // The entry counts as online only when it exists and carries a chat room member.
            isAdminOnline = queueInfo != null && queueInfo.mChatRoomMember != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
        LogUtil.d("initialView-isRoomAdminOnLine:" + isAdminOnline);
        if (roomAdditional != null) {
            LogUtil.d("initialView-mPlayState:" + roomAdditional.getPlayState());
        }
        // The view is visible only when that entry is online, additional info exists, play state
        // is 1 and play time is positive. For example, play state 1 with play time 0 stays GONE.
        setVisibility(isAdminOnline && roomAdditional != null
                && 1 == roomAdditional.getPlayState()
                && roomAdditional.getPlayTime() > 0 ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attach and detach, so the counter holds this view only while it is
        // in a window.
        RoomOwnerLiveTimeCounter.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RoomOwnerLiveTimeCounter.getInstance().removeListener(this);
    }

    @Override
    public void onOwnerLiveTimeUpdated(long second) {
        // A tick shows a hidden view, so the clock appears as soon as the counter reports time,
        // even if initContext hid it.
        if (getVisibility() == GONE){
            setVisibility(VISIBLE);
        }
        timeText.setText(formatTime(second));
    }

    private String formatTime(long second) {
        // The formatter is created on the first tick and reused for later ones.
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // The GMT+0 zone makes the output elapsed time rather than a local clock: 3725 seconds
            // formats as 01:02:05.
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        }
        // Date takes milliseconds, so the seconds are multiplied by 1000.
        Date date = new Date(second * 1000);
        String result = timeFormat.format(date);
        LogUtil.d("parseTimeValue mseconds:" + second + "=" + result);
        return result;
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
