/*
 * Room badge for the convene feature, driven by RoomDataManager's conveneState, conveneCount and
 * conveneUserCount. With state 0, a click lets only the owner with a positive count open
 * CallUpDialog for the current room. With state 1, a click opens the user list screen.
 * refreshCallUpTips redraws the text: in state 1 it highlights the user count inside a string
 * resource; otherwise it shows a fixed tip and sets visibility from ownership and the room's
 * showCallUp. The observer added on first attach calls it on event 85, but only while the view is
 * attached.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomCallUpUserListActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.CallUpDialog;

import app.config2.ContextUtils;

import app.stats.UserStatsHelper;

import analytics.EventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RoomCallUpView extends AbstractMvpRelativeLayout implements MvpView {

    private final String TAG = RoomCallUpView.class.getSimpleName();

    private TextView tipsText;

    /**
     * release disposes and clears this when it is set.
     */
    private io.reactivex.disposables.Disposable disposable;

    /**
     * Stops a re-attach from registering a second RoomEvent observer.
     */
    private boolean roomEventObserved;

    /**
     * Set on attach and cleared on detach. The bus observer checks it, so events arriving while
     * detached are dropped.
     */
    private boolean attached;

    public RoomCallUpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomCallUpView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.layout_room_call_up;
    }

    @Override
    public void initContext(Context context) {
        tipsText = findViewById(R.id.tvCallUpTips);

    }

    /**
     * Installs the click handler; release clears it again on detach.
     */
    @Override
    protected void initViews() {
        LogUtil.d("initListener");
        setOnClickListener(this::onCallUpClick);
    }

    @Override
    protected void initData() {
        LogUtil.d("initViewState");
    }

    /**
     * Returns silently when there is no room info or context. In state 0, a non-owner is ignored
     * and an owner with no count left gets a long toast. Otherwise the dialog opens for the
     * current room id and a click event is tracked. State 1 opens the user list with no owner
     * check; any other state does nothing.
     */
    private void onCallUpClick(View view) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            LogUtil.d("房间信息为空");
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        if (RoomDataManager.get().conveneState == 0) {
            if (!RoomDataManager.get().isRoomOwner()) {
                LogUtil.d("onRoomCallUpViewClick-非房主不可发起召集令");
                return;
            }

            if (RoomDataManager.get().conveneCount <= 0) {
                ToastUtils2.showLongToastText(getContext().getResources().getString(R.string.room_call_up_tips_3));
                return;
            }

            // 邀请
            new CallUpDialog(getContext(),
                    RoomDataManager.get().getCurrentRoomInfo().getRoomId()).show();

            EventTracker.getInstance().onEvent(getContext(), "room_call_up_click", UserStatsHelper.getInstance().getStatParams(getContext()));
        } else if (RoomDataManager.get().conveneState == 1) {
            RoomCallUpUserListActivity.start(getContext());
        }
    }

    public void setOnRoomCallUpViewClickListener(CallUpClickListener mCallUpClickListener) {
    }

    private void handleRoomEvent(IMRoomEvent roomEvent) {
        if (roomEvent != null) {
            if (roomEvent.getEvent() != 0) {
                switch (roomEvent.getEvent()) {
                    case 85: {
                        LogUtil.d("onReceiveRoomEvent-召集令进房人数更新通知，切换界面显示状态");
                        refreshCallUpTips();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Does nothing once ContextUtils reports the context as unusable.
     */
    public void refreshCallUpTips() {
        if (!ContextUtils.isContextUsable(getContext())) {
            return;
        }
        if (RoomDataManager.get().conveneState == 1) {
            String data = String.valueOf(RoomDataManager.get().conveneUserCount);
            String tempHtmlStr = getContext().getResources().getString(R.string.room_call_up_tips_2, data);
            // The resource holds HTML, so offsets are taken from the rendered plain text, while
            // the spannable wraps a second rendering of the same string.
            String text = Html.fromHtml(tempHtmlStr).toString();
            int indexStar = text.indexOf(data);
            SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(getContext().getResources().getString(R.string.room_call_up_tips_2, data)));
            // Three spans: white before the count, yellow over it, white after it. For example, if
            // the count 12 first appears at index 7, the span from 7 to 9 is yellow. If the digits
            // also occur earlier in the text, that first match is the one highlighted.
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, indexStar, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF04C")), indexStar, data.length() + indexStar, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), indexStar + data.length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsText.setText(spannable);
        } else {
            // Any state other than 1 shows the fixed tip in white. The view is shown only to the
            // owner of a current room whose showCallUp is true. State 1 leaves visibility as it
            // was.
            tipsText.setText(getContext().getResources().getString(R.string.room_call_up_tips_1));
            tipsText.setTextColor(Color.WHITE);
            setVisibility(RoomDataManager.get().isRoomOwner() && RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().showCallUp() ? VISIBLE : GONE);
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

    /**
     * Clears the click listener and disposes the subscription, if one is held.
     */
    public void release() {
        LogUtil.d("release");
        setOnClickListener(null);
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("onAttachedToWindow");
        // Set before the registration check so every re-attach accepts events again, while the
        // observer itself is added only once.
        attached = true;
        if (!roomEventObserved && getContext() instanceof AppCompatActivity) {
            roomEventObserved = true;
            // Events are received only when the context is an AppCompatActivity. The observer is
            // registered once, its lifetime follows that activity, and it acts only while attached.
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent")
                    .observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                @Override
                public Unit invoke(IMRoomEvent roomEvent) {
                    if (attached) {
                        dispatchRoomEvent(RoomCallUpView.this, roomEvent);
                    }
                    return null;
                }
            });
        }
    }

    static void dispatchRoomEvent(RoomCallUpView self, IMRoomEvent roomEvent) {
        self.handleRoomEvent(roomEvent);
    }

    /**
     * Marks the view detached first so later bus events are ignored, then runs release.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        attached = false;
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

    public interface CallUpClickListener {
    }

}
