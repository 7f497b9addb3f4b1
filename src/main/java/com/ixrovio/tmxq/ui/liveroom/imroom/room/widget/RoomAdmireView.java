/*
 * Badge whose taps either ask the presenter to send a like (admireRoomOwner) or toggle a countdown
 * display, depending on RoomDataManager's additional data. Taps come through a DraggableViewHelper
 * whose listener calls onQuickClick. Each attach reloads the like count, subscribes to the shared
 * RoomAdmireTimeCounter for ticks and expiry, and binds the helper to this view; detach removes
 * the counter listener and unbinds the helper in release. The view also slides sideways on
 * "KEY_MAGIC_BALL_SHOW" bus values, and reacts to event 52 on the "RoomEvent" bus.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DraggableViewHelper;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.liveroom.im.model.RoomAdmireTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.RoomAdmirePresenter;
import com.ixrovio.tmxq.utils.DragHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.room.view.RoomLoadingView;

import app.stats.UserStatsHelper;

import analytics.EventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mvp.binding.CreatePresenter;

@CreatePresenter(RoomAdmirePresenter.class)
public class RoomAdmireView extends AbstractMvpRelativeLayout<RoomLoadingView, RoomAdmirePresenter<RoomLoadingView>> implements RoomLoadingView, RoomAdmireTimeCounter.OnAdmireTimeUpdateListener {

    private final String TAG = RoomAdmireView.class.getSimpleName();

    private TextView tipsText, timeText;
    private BLTextView admireCountText;
    private ImageView admireIcon;

    /**
     * Created once in initViews with dragging turned off. It is bound to this view on each attach
     * and unbound in release.
     */
    private DraggableViewHelper magicBall;
    /**
     * Kept in a field so onAttachedToWindow can tell when release has cleared it and a new
     * listener must be installed.
     */
    private DraggableViewHelper.ClickListener magicBallListener;

    // 是否显示点赞倒计时，默认显示
    private boolean showAdmireTime = true;

    /**
     * Built lazily by formatTime and then reused.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Last detonating state seen in event 52. Starting at -2 means the first event with any other
     * state counts as a change.
     */
    private int detonatingState = -2;

    /**
     * Stops a re-attach from registering a second RoomEvent observer.
     */
    private boolean roomEventObserved;

    public RoomAdmireView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomAdmireView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewLayoutId() {
        // Returns 0 because the layout is inflated by hand in initContext.
        return 0;
    }

    /**
     * Inflates the layout into this view, binds its children, enables dragging through DragHelper
     * and subscribes to the magic-ball flag. The subscription casts the context to
     * FragmentActivity, so this view requires one.
     */
    @Override
    public void initContext(Context context) {
        setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        inflate(getContext(), R.layout.layout_single_audio_room_admire, this);
        tipsText = findViewById(R.id.tvAdmireTips);
        admireCountText = findViewById(R.id.bltvAdmireNum);
        timeText = findViewById(R.id.tvAdmireTime);
        admireIcon = findViewById(R.id.ivAdmire);

        DragHelper dragHelper = new DragHelper(this);
        dragHelper.makeDraggable();

        LiveEventBus.get("KEY_MAGIC_BALL_SHOW", Boolean.class)
                .observe((FragmentActivity) getContext(), this::onMagicBallShowChanged);
    }

    /**
     * The null check keeps the helper and its listener from being rebuilt if this runs again.
     */
    @Override
    protected void initViews() {
        LogUtil.d("initListener");
        if (magicBall == null) {
            magicBall = new DraggableViewHelper(getContext());
            magicBall.setDraggable(false);
            magicBallListener = () -> onQuickClick();
            magicBall.setListener(magicBallListener);
        }
    }

    @Override
    protected void initData() {
        LogUtil.d("initViewState");
    }

    /**
     * Returns before tracking if the additional data is null. With a like count above zero, it
     * asks the presenter to send a like. At zero or below, it toggles the countdown between
     * VISIBLE and INVISIBLE and mirrors that in imRoomAdmireTimeCounterShow; a GONE countdown is
     * left as is. Room types 4 and 5 then each log their own click event.
     */
    private void onQuickClick() {
        LogUtil.d("onQuickClick");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        RoomAdditional additional = RoomDataManager.get().getAdditional();
        if (additional == null) {
            return;
        }
        if (additional.getAdmireCount() > 0) {
            LogUtil.d("onQuickClick-->admireRoomOwner");
            // 点赞
            getMvpPresenter().admireRoomOwner();
        } else {
            // 点赞的倒计时显示切换
            if (timeText.getVisibility() == View.VISIBLE) {
                this.timeText.setVisibility(View.INVISIBLE);
                RoomDataManager.get().imRoomAdmireTimeCounterShow = false;
                LogUtil.d("onQuickClick-->倒计时中，切换倒计时的显示状态-->不可见");
            } else if (timeText.getVisibility() == View.INVISIBLE) {
                this.timeText.setVisibility(View.VISIBLE);
                RoomDataManager.get().imRoomAdmireTimeCounterShow = true;
                LogUtil.d("onQuickClick-->倒计时中，切换倒计时的显示状态-->可见");
            }
        }
        if (roomInfo != null && roomInfo.getType() == 4) {
            EventTracker.getInstance().onEvent(getContext(), "room_admire_click", UserStatsHelper.getInstance().getStatParams(getContext()));
        }
        if (roomInfo != null && roomInfo.getType() == 5) {
            EventTracker.getInstance().onEvent(getContext(), "room_mulit_admire_click", UserStatsHelper.getInstance().getStatParams(getContext()));
        }
    }

    /**
     * On true, slides the view over 500 ms by one and a half times 64dp: leftward for Arabic,
     * rightward otherwise. For example, at density 2, 64dp is 128px and the shift is 192px. On
     * false it slides back to 0, but only while visible, so a hidden view keeps its offset.
     */
    private void onMagicBallShowChanged(Boolean isShow) {
        Log.e("BusMutableLiveData", "  1  ");
        if (isShow) {
            int magicBallWidth = DensityUtils.dip2px(getContext(), 64.0F);
            float magicBallTrX = (LanguageUtils2.isArabic(getContext()) ? -magicBallWidth : magicBallWidth) * 1.5f;
            animate().translationX(magicBallTrX).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500).start();
        } else {
            if (getVisibility() == View.VISIBLE) {
                animate().translationX(0).setDuration(500).start();
            }
        }
    }

    /**
     * Handles only event 52, and only when its detonating state differs from the stored one. The
     * new state is stored before onLoadingStart runs, so repeats of the same state are ignored.
     */
    private void handleRoomEvent(IMRoomEvent roomEvent) {
        if (roomEvent != null) {
            if (roomEvent.getEvent() != 0) {
                switch (roomEvent.getEvent()) {
                    case 52: {
                        LogUtil.d("onReceiveRoomEvent-人气礼物引爆通知，刷新点赞控件的显示状态");
                        if (detonatingState != roomEvent.getDetonatingState()) {
                            detonatingState = roomEvent.getDetonatingState();
                            onLoadingStart();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Logs the current additional data read from RoomDataManager.
     */
    @Override
    public void onLoadingStart() {
        LogUtil.d("updateRoomAdmireStatus additional:" + RoomDataManager.get().getAdditional());
        RoomDataManager.get().getAdditional();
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
     * Every attach reloads the like count and adds this view as a countdown listener; detach
     * removes it again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("onAttachedToWindow");
        getMvpPresenter().loadRoomAdmireCount();
        // 增加倒计时回调
        RoomAdmireTimeCounter.getInstance().addListener(this);
        // The helper needs the parent, so it gets this view here, again after each detach's
        // release.
        if (magicBall != null) {
            if (magicBallListener == null) {
                magicBallListener = () -> onQuickClick();
                magicBall.setListener(magicBallListener);
            }
            magicBall.setView(this);
        }
        // Registered once and tied to the activity as lifecycle owner. Unlike the counter
        // listener, it is not removed on detach.
        if (!roomEventObserved && getContext() instanceof AppCompatActivity) {
            roomEventObserved = true;
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent")
                    .observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                @Override
                public Unit invoke(IMRoomEvent roomEvent) {
                    dispatchRoomEvent(RoomAdmireView.this, roomEvent);
                    return null;
                }
            });
        }
    }

    static void dispatchRoomEvent(RoomAdmireView self, IMRoomEvent roomEvent) {
        self.handleRoomEvent(roomEvent);
    }


    /**
     * Treats the input as seconds and formats it as minutes and seconds in GMT, so no zone offset
     * shifts it. For example, 125 becomes 02:05. Only mm:ss is shown, so 3725 prints 02:05 as
     * well.
     */
    private String formatTime(long time) {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        }
        Date date = new Date(time * 1000);
        return timeFormat.format(date);
    }

    /**
     * Counter tick: puts the formatted time into an HTML string resource read through the app
     * context, then renders it with Html.fromHtml.
     */
    @Override
    public void onAdmireTimeUpdated(long time) {
        timeText.setText(Html.fromHtml(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.room_admire_time_tips, formatTime(time))));
    }

    /**
     * When the countdown ends, the like count is fetched again.
     */
    @Override
    public void onAdmireTimeOver() {
        getMvpPresenter().loadRoomAdmireCount();
    }

    /**
     * Stops counter callbacks and unbinds the helper; the next attach restores both.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        RoomAdmireTimeCounter.getInstance().removeListener(this);
        release();
    }

    @Override
    public void toast(int resId) {
        MvpViewHelper.showMessage(this, resId);
    }

    /**
     * Cancels any running view Animation, unbinds the helper from this view and clears its
     * listener, then drops this view's own click and touch listeners. Nulling magicBallListener is
     * what makes onAttachedToWindow install a fresh one.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void release() {
        removeAdmireAnim();
        if (magicBall != null) {
            magicBall.setView(null);
            magicBall.setListener(null);
        }
        if (magicBallListener != null) {
            magicBallListener = null;
        }
        setOnClickListener(null);
        setOnTouchListener(null);
    }

    /**
     * Cancels only an Animation set on the view, and only while it has not ended.
     */
    private void removeAdmireAnim() {
        LogUtil.d("removeRoomAdmireViewAnim");
        Animation amin = getAnimation();
        if (amin != null && !amin.hasEnded()) {
            amin.cancel();
        }
    }

    @Override
    public void toast(String msg) {
        MvpViewHelper.showToast(this, msg);
    }

}
