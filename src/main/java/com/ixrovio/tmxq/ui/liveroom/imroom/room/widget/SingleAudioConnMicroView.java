/*
 * Shows the mic queue for a single audio connection as a RecyclerView of seats and keeps it in
 * step with room events received over FlowBus. Events go from handleIMRoomEvent to
 * refreshMicroView, which shows or hides the view and rebinds the adapter. When a queue exists,
 * refreshMicroView waits for the next layout pass, then records each seat's window position in
 * RoomDataManager and clears face animations; otherwise it posts a task that clears faces and
 * hides the view. Both paths share pendingRunnable, and each new post first removes the one still
 * waiting, so only the latest runs. The face, charm and speaking methods find seats by child
 * index, so they depend on child order matching mic position.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import app.callback2.RoomEventListener;
import app.face.AnimFaceFactory;
import app.micro.SingleAudioMicroAdapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmInfo;
import com.pelridor.xchat_core.liveroom.im.model.AudioConnTimeOutTipsQueueScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.ixrovio.tmxq.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * <p>  单人连麦的 麦序View</p>
 */
public class SingleAudioConnMicroView extends AbstractMicroView {

    private final String simpleName = SingleAudioConnMicroView.class.getSimpleName();

    /**
     * 当前post到麦序列表的runnable，新任务前先移除
     */
    Runnable pendingRunnable = null;


    /**
     * Receives every value passed to setVisibility on this view, after the view itself has
     * changed.
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(int visibility);
    }

    /**
     * Cleared in clearListener, after which visibility changes are no longer reported.
     */
    private OnVisibilityChangeListener visibilityListener;

    /**
     * 麦序RecycleView
     */
    RecyclerView micRecyclerView;

    /**
     * Created in initAdapter; until then it is null, which is why setSeatMicOn, updateCharm and
     * setOnMicroItemClickListener check it.
     */
    private SingleAudioMicroAdapter adapter;

    /**
     * Disposed and set to null in onDetachedFromWindow.
     */
    private Disposable disposable;

    /**
     * Set once the FlowBus observer is registered, so a detach and re-attach does not add a second
     * observer.
     */
    private boolean roomEventsObserved;
    /**
     * Sixty dp converted to pixels in initLayout, used as both width and height when a face
     * animation is drawn on a seat.
     */
    private int micSizePx;

    public SingleAudioConnMicroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Acts only on events 6, 4 and 9, which handleIMRoomEvent logs as leaving the mic, being
     * kicked off and joining. It clears the face on the event's own seat, then sweeps seats 0 to 3
     * and clears any whose queue entry has no member. A running AnimationDrawable is stopped
     * before it is detached, and the ImageView is hidden.
     */
    void clearFaceAnimations(RoomEvent roomEvent) {
        if (roomEvent.getEvent() == 6
                || roomEvent.getEvent() == 4
                || roomEvent.getEvent() == 9) {
            int position = roomEvent.getMicPosition();
            LogUtil.d("clearFaceAnimRes roomEvent:" + roomEvent.getEvent() + " position:" + position);
            // A negative position is skipped, and getChildAt returns null for an index with no
            // child, so seats not laid out are skipped as well.
            if (position >= 0) {
                if (micRecyclerView != null && micRecyclerView.getChildAt(position) != null) {
                    ImageView ivCharmFace = micRecyclerView.getChildAt(position).findViewById(R.id.iv_room_micro_face);
                    if (ivCharmFace != null) {
                        Drawable drawable = ivCharmFace.getDrawable();
                        if (drawable instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                            if (animationDrawable.isRunning()) {
                                animationDrawable.stop();
                            }
                        }
                        ivCharmFace.setImageDrawable(null);
                        ivCharmFace.setVisibility(View.GONE);
                    }
                }
            }

            // The sweep uses map keys 0 to 3. For example, if only key 1 holds a member, the faces
            // on children 0, 2 and 3 are cleared. An empty or null map skips the sweep entirely.
            if (RoomDataManager.get().mMicQueueMemberMap != null && RoomDataManager.get().mMicQueueMemberMap.size() > 0) {
                for (int i = 0; i < 4; i++) {
                    IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().mMicQueueMemberMap.get(i);
                    if (imRoomQueueInfo == null || imRoomQueueInfo.mChatRoomMember == null) {
                        if (micRecyclerView != null && micRecyclerView.getChildAt(i) != null) {
                            LogUtil.d("clearFaceAnimRes roomEvent:" + roomEvent.getEvent() + " index:" + i);
                            ImageView ivCharmFace = micRecyclerView.getChildAt(i).findViewById(R.id.iv_room_micro_face);
                            if (ivCharmFace != null) {
                                Drawable drawable = ivCharmFace.getDrawable();
                                if (drawable instanceof AnimationDrawable) {
                                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                                    if (animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                }
                                ivCharmFace.setImageDrawable(null);
                                ivCharmFace.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    // 初始化数据
    private void initAdapter(Context context) {
        LogUtil.d("initState");
        adapter = new SingleAudioMicroAdapter(context);
        micRecyclerView.setAdapter(adapter);
        // Event 0 matches none of the face-clearing events, so this first refresh only sets
        // visibility, rebinds the adapter and, when a queue exists, records seat positions.
        refreshMicroView(new RoomEvent().setEvent(0));
    }

    private void handleIMRoomEvent(IMRoomEvent auxiIMRoomEvent) {
        // Event 0 is ignored here as well as null, so the initial refresh event never arrives
        // through this path.
        if (auxiIMRoomEvent == null || auxiIMRoomEvent.getEvent() == 0) {
            return;
        }
        switch (auxiIMRoomEvent.getEvent()) {
            case 9:
                LogUtil.d("上麦");
                // Cancels the pending timeout tip for the account that joined; it is skipped when
                // no account is given.
                if (!TextUtils.isEmpty(auxiIMRoomEvent.getAccount())) {
                    AudioConnTimeOutTipsQueueScheduler.getInstance().stopDelayTipsRunnable(auxiIMRoomEvent.getAccount());
                }
                refreshMicroView(auxiIMRoomEvent);
                break;
            case 7:
                LogUtil.d("坑位队列状态更新");
                // A queue state update only rebinds the adapter, without changing visibility or
                // clearing faces.
                setSeatMicOn(auxiIMRoomEvent.getEvent());
                break;
            case 4:
                LogUtil.d("被踢下麦");
                refreshMicroView(auxiIMRoomEvent);
                break;
            case 73:   //魅力值更新通知
                LogUtil.d("坑位魅力值更新通知");
                // showCharm carries out its own null and staleness checks, so the attachment is
                // passed on as it is.
                RoomCharmAttachment roomCharmAttachment1 = auxiIMRoomEvent.getRoomCharmInfo();
                showCharm(roomCharmAttachment1);
                break;
            case 81:
                LogUtil.d("接收到新的连麦申请通知");
                break;
            case 6:
                LogUtil.d("下麦");
                refreshMicroView(auxiIMRoomEvent);
                break;
            case 13:
                // The list is passed without a null check, and showSpeaking iterates it directly.
                showSpeaking(auxiIMRoomEvent.getMicPositionList());
                break;
            case 41:
            case 69:
                LogUtil.d("断线重连,重新进房成功");
                refreshMicroView(auxiIMRoomEvent);
                break;
            default:
                break;
        }
    }

    /** A room event from the IM room is refreshed as the same event in the manager's form. */
    private void refreshMicroView(IMRoomEvent imRoomEvent) {
        refreshMicroView(new RoomEvent().setEvent(imRoomEvent.getEvent())
                .setMicPosition(imRoomEvent.getMicPosition()).setAccount(imRoomEvent.getAccount()));
    }

    private void refreshMicroView(RoomEvent roomEvent) {
        // Every call rebinds the adapter whichever branch runs. Only the branch chosen decides
        // whether the view is shown and how faces are cleared.
        LogUtil.d("refreshAudioConnMicroView");
        if (RoomDataManager.get().checkAudioConnMicQueueExist()) {//有麦序
            this.setVisibility(View.VISIBLE);
            setSeatMicOn(roomEvent.getEvent());
            // A new one-shot listener is added on each call. If several refreshes happen before
            // one layout pass, each listener replaces the previous pending runnable, so only the
            // last event's clearing runs.
            micRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(this, roomEvent));
        } else {
            setSeatMicOn(roomEvent.getEvent());
            // The clear-and-hide step is posted rather than run inline. Any runnable still waiting
            // is removed first, so a later event supersedes an earlier one.
            if (roomEvent.getEvent() == 6 ||
                    roomEvent.getEvent() == 4 ||
                    roomEvent.getEvent() == 9) {
                if (pendingRunnable != null) {
                    micRecyclerView.removeCallbacks(pendingRunnable);
                }
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        clearFaceAnimations(roomEvent);
                        setVisibility(View.GONE);
                    }
                };
                micRecyclerView.post(pendingRunnable);
            } else {
                // Other events hide the view at once, without clearing any faces.
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null, so no owner wave view is supplied through this hook; speaking is shown by
     * showSpeaking on each seat's own wave view.
     */
    @Override
    protected MicroWaveView getRoomOwnerSpeakView() {
        return null;
    }

    @Override
    protected MicroWaveView getMicWaveView(int micPosition) {
        return null;
    }

    @Override
    protected int getMicroLayoutId() {
        return R.layout.view_single_multi_audio_micro;
    }

    @Override
    public void initLayout(Context context) {
        LogUtil.d("init");
        // Computed before super.initLayout, so the size is already set when later setup runs.
        micSizePx = DensityUtils.dip2px(context, 60.0F);
        super.initLayout(context);
        micRecyclerView = findViewById(R.id.rv_room_normal_micro);

        // Turning off change animations makes notifyItemChanged, which is used for charm updates,
        // rebind a seat in place without a cross-fade. The cast assumes the default animator,
        // which is a SimpleItemAnimator.
        if (micRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) micRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Must follow findViewById, because initAdapter attaches the adapter to micRecyclerView
        // and refreshes straight away.
        initAdapter(context);
    }


    /**
     * The event code is only logged. Every call rebinds the whole list.
     */
    @Override
    public void setSeatMicOn(int roomEvent) {
        LogUtil.d("notifyDataSetChanged roomEvent:" + roomEvent);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateCharm(int position, int roomEvent) {
        LogUtil.d("notifyDataSetChanged roomEvent:" + roomEvent + " position:" + position);
        // Negative positions are dropped. No upper bound is checked, so the position is passed to
        // the adapter as it is.
        if (position <= -1) {
            return;
        }
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showSpeaking(List<Integer> micPositionList) {
        for (int i = 0; i < micPositionList.size(); i++) {
            int position = micPositionList.get(i);
            if (position >= 0 && position < 4) {
                if (micRecyclerView != null && micRecyclerView.getChildAt(position) != null) {
                    MicroWaveView microWaveView = micRecyclerView.getChildAt(position).findViewById(R.id.waveview);
                    if (microWaveView != null) {
                        microWaveView.start();
                    }
                }
            }
        }
    }

    @Override
    public void clearListener() {
        super.clearListener();
        visibilityListener = null;
        if (micRecyclerView != null && pendingRunnable != null) {
            micRecyclerView.removeCallbacks(pendingRunnable);
        }
    }


    @Override
    public void showFaces(List<FaceReceiveInfo> giftReceiveInfoList) {
        if (giftReceiveInfoList == null || giftReceiveInfoList.size() <= 0) {
            return;
        }
        for (FaceReceiveInfo faceReceiveInfo : giftReceiveInfoList) {
            int position = RoomDataManager.get().getMicPosition(faceReceiveInfo.getUid());
            if (position <= -1 || micRecyclerView.getChildAt(position) == null) {
                continue;
            }
            ImageView ivCharmFace = micRecyclerView.getChildAt(position).findViewById(R.id.iv_room_micro_face);
            if (null != ivCharmFace && null != getContext()) {
                ivCharmFace.setVisibility(VISIBLE);
                AnimFaceFactory.showFace(faceReceiveInfo, ivCharmFace, getContext(), micSizePx, micSizePx);
            }
        }
    }

    /**
     * 显示坑位魅力值变化
     *
     * @param roomCharmAttachment 魅力信息
     */
    @Override
    public void showCharm(RoomCharmAttachment roomCharmAttachment) {
        if (roomCharmAttachment == null
                || RoomDataManager.get().mMicQueueMemberMap == null
                || roomCharmAttachment.getLatestCharm() == null
                || roomCharmAttachment.getLatestCharm().size() <= 0
                || roomCharmAttachment.getTimestamps() <= RoomDataManager.get().getCharmTimestamps()) {
            return;
        }
        RoomDataManager.get().setCharmTimestamps(roomCharmAttachment.getTimestamps());

        for (int i = 1; i < RoomDataManager.get().mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().mMicQueueMemberMap.valueAt(i);
            if (imRoomQueueInfo != null) {
                if (imRoomQueueInfo.mChatRoomMember != null) {
                    if (StringUtils3.isNotEmpty(imRoomQueueInfo.mChatRoomMember.getAccount())) {
                        RoomCharmInfo roomCharmInfo = roomCharmAttachment.getLatestCharm().get(imRoomQueueInfo.mChatRoomMember.getAccount()
                        );
                        if (roomCharmInfo != null) {
                            if (imRoomQueueInfo.getValue() != roomCharmInfo.getValue()) {
                                // The charm value is narrowed to int when it is stored.
                                imRoomQueueInfo.setValue((int) roomCharmInfo.getValue());
                                if (adapter != null) {
                                    adapter.notifyItemChanged(imRoomQueueInfo.mRoomMicInfo.getPosition() + 1);
                                }
                            }
                        }
                    }
                } else {
                    imRoomQueueInfo.setValue(0);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof AppCompatActivity && !roomEventsObserved) {
            roomEventsObserved = true;
            // Events are observed only when the context is an AppCompatActivity, and the
            // subscription is tied to that activity's lifecycle. It is registered once.
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                @Override
                public Unit invoke(IMRoomEvent event) {
                    // Returning null satisfies the Function1 signature, whose result is Unit.
                    handleIMRoomEvent(event);
                    return null;
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // roomEventsObserved stays true here, so re-attaching does not register the FlowBus
        // observer again.
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow");
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Stores each child's top-left window coordinates under its child index, for example child 2
     * at (300, 850) becomes key 2 mapped to Point(300, 850). The map is created on first use, and
     * keys beyond the current child count are left as they were.
     */
    protected void calculateMicCenterPoints() {
        LogUtil.d("calculateMicCenterPoint");
        if (RoomDataManager.get().mMicPointMap == null) {
            RoomDataManager.get().mMicPointMap = new SparseArray<>();
        }
        int childCount = micRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = micRecyclerView.getChildAt(i);
            int[] gloc = new int[2];
            childView.getLocationInWindow(gloc);
            Point point = new Point(gloc[0], gloc[1]);
            RoomDataManager.get().mMicPointMap.put(i, point);
        }
    }

    /**
     * 设置监听事件
     *
     * @param listener 监听器
     */
    @Override
    public void setOnMicroItemClickListener(RoomEventListener listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Every call notifies the listener, including the calls that refreshMicroView and its posted
     * tasks make.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    /**
     * Runs once after the next layout pass and then unregisters itself, carrying the room event
     * that triggered the refresh.
     */
    private static class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
        private SingleAudioConnMicroView view;
        private RoomEvent event;

        public GlobalLayoutHandler(SingleAudioConnMicroView view, RoomEvent event) {
            this.view = view;
            this.event = event;
        }

        @Override
        public void onGlobalLayout() {
            // Replacing the pending runnable keeps just one task waiting, whether it came from
            // this handler or from the clear-and-hide path.
            if (view.pendingRunnable != null) {
                view.micRecyclerView.removeCallbacks(view.pendingRunnable);
            }
            view.pendingRunnable = new MicPointRunnable(this);
            // Posting delays the work past the layout pass that triggered this call, so the
            // children's positions have settled by the time they are read.
            view.micRecyclerView.post(view.pendingRunnable);
            view.micRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        /**
         * Records seat positions first, then clears faces for the stored event; clearing acts only
         * for events 6, 4 and 9.
         */
        private static class MicPointRunnable implements Runnable {
            private GlobalLayoutHandler handler;

            public MicPointRunnable(GlobalLayoutHandler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.view.calculateMicCenterPoints();
                handler.view.clearFaceAnimations(handler.event);
            }
        }
    }
}
