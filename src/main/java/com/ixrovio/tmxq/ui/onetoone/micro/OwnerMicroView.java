/*
 * Renders the video for one mic position into a given container, switching between a local owner
 * surface, a CDN-mode remote view and a link-mode remote view. refreshOwnerView is the entry
 * point: it reads the member at the position, releases the view when the seat is empty, creates
 * the owner surface once for the room owner, and otherwise routes through processAgoraRender or
 * processLinkVRender, which release and rebuild ownerView and bind a remote canvas by account. All
 * delayed work shares one main-thread Handler: a link-mode timeout that retries with forced RTC, a
 * render notice to the listener, and 150 ms mode-switch delays.
 */
package com.ixrovio.tmxq.ui.onetoone.micro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.faceu.surface.RtcDisplayView;
import com.pelridor.xchat_core.faceu.surface.SurfaceSource;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.utils.StringUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.model.RoomEventViewModel;
import com.ixrovio.tmxq.ui.onetoone.other.MicroPlayListener;

/**
 * <p> 队列麦位渲染 </p>
 */
public class OwnerMicroView {
    private final Context context;
    private RtcDisplayView ownerView;
    private ViewGroup container;
    private int micPosition;
    private @Nullable
    MicroPlayListener listener;
    /**
     * Bound to the main looper, so every posted render, timeout and resume runs on the UI thread,
     * and removePendingCallbacks can cancel all of them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Armed only by addRemoteView and cancelled when playback reports status 2; if it fires first,
     * the view is torn down and refreshed with forced RTC.
     */
    private Runnable timeoutTask= () -> handleCdnViewError();
    /**
     * In milliseconds, so the default is 10 s; it is both the link-mode timeout and the delay
     * before the render notice.
     */
    private long renderTimeout = 10000;
    private Runnable renderTask= () -> notifyMicRender();
    // 1: cdn 模式, 0: 连麦模式
    private int cdnState = 1;

    /**
     * 创建视频流视图
     */
    private void createOwnerView(Context context, boolean isForceRTC, boolean isRoomOwner) {
        // The owner gets a local surface from SurfaceSource; every other member gets a remote view
        // keyed by the seat's account.
        if (isRoomOwner) {
            LogUtil.e("renderOwnerSurfaceView","->createRoomOwnerView");
            ownerView = SurfaceSource.renderOwnerSurfaceView(container, true,false);
        } else {
            RoomQueueInfo mRoomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
            if (mRoomQueueInfo != null) {
                ChatRoomMember mChatRoomMember = mRoomQueueInfo.mChatRoomMember;
                // With no member the method returns without creating a view, so callers that
                // released first are left with ownerView null.
                if (mChatRoomMember == null) {
                    return;
                }
                String account = mChatRoomMember.getAccount();
                // The CDN view gets a fixed id and no play listener or timeout. When audio
                // organization is 1, remote streams are unmuted for CDN mode and muted for link
                // mode.
                if (isCdnMode(isForceRTC)) {
                    // cdn 模式
                    if (RtcEngineManager.get().getAudioOrganization() == 1) {
                        LogUtil.d("muteAllRemoteAudioAndVideoStreams false");
                        RtcEngineManager.get().muteAllRemoteAudioAndVideoStreams(false);
                    }
                    ownerView = RtcEngineManager.get().
                            addRtcDisplayView(null, R.id.video_surface_id_room_owner, false,
                                    account, false, container, false, null);
                } else {
                    // 连麦模式
                    if (RtcEngineManager.get().getAudioOrganization() == 1) {
                        LogUtil.d("muteAllRemoteAudioAndVideoStreams true");
                        RtcEngineManager.get().muteAllRemoteAudioAndVideoStreams(true);
                    }
                    addRemoteView(account);
                }
            }
        }
    }

    /**
     * The timeout is posted even if no view was created, so a failed add still leads to a
     * forced-RTC retry after renderTimeout.
     */
    private void addRemoteView(String account){
        ownerView = RtcEngineManager.get().addRtcDisplayView(null, 0, false,
                account, false, container, true, null);
        if (ownerView != null) {
            ownerView.setOnPlayListener(status -> onPlayStateChanged(account,status));
        }
        handler.postDelayed(timeoutTask, renderTimeout);
    }

    /**
     * Decides by the member at mic 0, not at this view's position. True when forced, when audio
     * organization is 1 and either the other-three id is empty or mic 0 is taken, or when mic 0
     * holds the current user. Example: organization 2, not forced, mic 0 empty gives false, so
     * link mode.
     */
    private boolean isCdnMode(boolean isForceRTC){
        RoomQueueInfo mRoomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0);
        boolean hasMember = mRoomQueueInfo != null && mRoomQueueInfo.mChatRoomMember != null;
        boolean isUser = hasMember && mRoomQueueInfo.mChatRoomMember.getAccount().equals(String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        LogUtil.d("room_log ---> IM", " isCdn --  " + isForceRTC + " , -- " + isUser);
        return isForceRTC ||
                (
                        RtcEngineManager.get().getAudioOrganization() == 1 && (
                                StringUtils.isEmpty(RoomDataManager.get().getOtherThreeId()) || hasMember
                        )
                )
                ||
                (
                        hasMember && RoomDataManager.get().isUserSelf(mRoomQueueInfo.mChatRoomMember.getAccount())
                )
                ;
    }

    private void notifyMicRender(){
        if(listener != null){
            listener.onMicPositionChanged(micPosition);
        }
    }

    /**
     * Only status 2 is acted on: the timeout is cancelled and the listener gets the account.
     */
    private void onPlayStateChanged(String account,int status) {
        if (status == 2) {
            handler.removeCallbacks(timeoutTask);
            if(listener != null){
                listener.onPlayStarted(account);
            }
        }
    }

    /**
     * parseInt throws NumberFormatException on a non-numeric account. The render notice follows
     * renderTimeout later.
     */
    private void renderCdnView(boolean isForceRTC,String account) {
        releaseOwnerView();
        createOwnerView(context, isForceRTC,false);
        if (ownerView == null) return;
        RtcEngineManager.get().setupRemoteVideo(RtcEngineManager.get().createVideoDisplayCanvas(Integer.parseInt(account), ownerView));
        ownerView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        handler.postDelayed(renderTask, renderTimeout);
    }

    /**
     * Passes isForceRTC false, so createOwnerView still re-evaluates isCdnMode and may pick the
     * CDN view; the timeout is armed only if the link branch runs.
     */
    private void renderLinkView(String account){
        releaseOwnerView();
        createOwnerView(context, false,false);
        if (ownerView == null) return;
        RtcEngineManager.get().setupRemoteVideo(RtcEngineManager.get().createVideoDisplayCanvas(Integer.parseInt(account), ownerView));
        ownerView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }

    /**
     * The retry is forced, so createOwnerView takes the CDN branch, which arms no new timeout and
     * keeps the retry from repeating.
     */
    private void handleCdnViewError() {
        LogUtil.d("room_log ---> IM", "operatorCdnVideoViewError--");
        releaseOwnerView();
        refreshOwnerView(true);
    }

    private void processAgoraRender(boolean isForceRTC, String account){
        LogUtil.d("room_log ---> IM", "processAgoraRender-- >> processAgoraRender : ");
        if (AvRoomDataManager.get().isForceAgoraRtc()) {
            LogUtil.d("room_log ---> IM", "processAgoraRender -- >> isForceAgoraRtc : ");
            // A forced-Agora view that already renders through RTC is kept as is, avoiding a
            // rebuild on every refresh.
            if (ownerView != null && ownerView.isRtcRender()) {
                LogUtil.d("room_log ---> IM", "processAgoraRender -- >> isRtcRender : ");
                return;
            }
            releaseOwnerView();
            LogUtil.d("room_log ---> IM", "processAgoraRender -- >> releaseView and createRoomOwnerView ");
            createOwnerView(context,true, false);
            if (ownerView == null) return;
            RtcEngineManager.get().setupRemoteVideo(RtcEngineManager.get().createVideoDisplayCanvas(Integer.parseInt(account), ownerView));
            ownerView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

            handler.postDelayed(renderTask, renderTimeout);
        } else {
            LogUtil.d("room_log ---> IM", "processAgoraRender -- >> processAgoraRender and processLinkVRender");
            processLinkVRender(isForceRTC,account);
        }
    }

    /**
     * cdnState records the last mode rendered. Example: cdnState 0 and isCdnMode true gives a 150
     * ms delay, cdnState becomes 1 and the listener is told; a later refresh in the same mode
     * posts with delay 0. Even at 0 the render runs after the current message.
     */
    private void processLinkVRender(boolean isForceRTC, String account) {
        int delayMillis = 0;

        if (isCdnMode(isForceRTC)) {
            if(cdnState == 0){
                delayMillis = 150;
                cdnState = 1;
                if(listener != null){
                    listener.onCdnModeChanged();
                }
            }
            handler.postDelayed(() -> renderCdnView(isForceRTC, account),delayMillis);
        } else {
            if(cdnState == 1){
                delayMillis = 150;
                cdnState = 0;
                if(listener != null){
                    listener.onCdnModeChanged();
                }
            }
            handler.postDelayed(()-> renderLinkView(account),delayMillis);
        }
    }

    public OwnerMicroView(Context context, ViewGroup container, int micPosition) {
        this.context = context;
        this.container = container;
        this.micPosition = micPosition;
    }

    /**
     * Clearing the reference makes later null checks create a fresh view.
     */
    private void releaseOwnerView() {
        LogUtil.d("room_log ---> IM", "releaseOwnerView--");
        if (ownerView != null) {
            ownerView.release();
            ownerView = null;
        }
    }

    /**
     * Returns null after destroy.
     */
    public @Nullable ViewGroup getContainer(){
        return container;
    }

    /**
     * Only a non-owner with current room info and the reset flag set rebuilds the view. The flag
     * is cleared first so the reset happens once, and the canvas is bound to the room's uid cast
     * to int, not the seat's account. Capture starts in every case.
     */
    public void resumeRendering(){
        RoomInfo mRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (!AvRoomDataManager.get().isRoomOwner() && mRoomInfo != null && AvRoomDataManager.get().isNeedResetRendView()) {
            AvRoomDataManager.get().setNeedResetRendView(false);
            releaseOwnerView();
            createOwnerView(context,true, false);
            if (ownerView != null) {
                RtcEngineManager.get().setupRemoteVideo(RtcEngineManager.get()
                        .createVideoDisplayCanvas((int)mRoomInfo.getUid(), ownerView));
            }
        }
        SurfaceSource.startCapture();
        LogUtil.d("VideoOwnerMicroView","startCapture");
    }

    public void refreshOwnerView(boolean isForceRTC) {
        LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerView-- >> isForceRTC : " + isForceRTC);
        RoomQueueInfo mRoomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (mRoomQueueInfo != null && mRoomQueueInfo.mChatRoomMember != null) {
            String account = mRoomQueueInfo.mChatRoomMember.getAccount();

            // The owner surface is built only when none exists; an existing one is kept.
            if (AvRoomDataManager.get().isOwner(account)) {
                if (ownerView == null) {
                    LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerView-- >> createRoomOwnerView : ");
                    createOwnerView(context,isForceRTC,true);
                } else {
                    LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerView-- >> RoomOwnerView");
                }
            } else {
                // Audio organization 1 first checks the forced-Agora path, which can skip the
                // rebuild.
                if (RtcEngineManager.get().getAudioOrganization() == 1) {
                    processAgoraRender(isForceRTC, account);
                } else {
                    processLinkVRender(isForceRTC, account);
                }
            }
        } else {
            LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerView-- >> releaseView : ");
            releaseOwnerView();
        }
    }

    /**
     * Pending callbacks are cleared before the tasks, listener and container are dropped, so no
     * queued render or timeout runs against the emptied container.
     */
    public void destroy(){
        releaseOwnerView();
        removePendingCallbacks();

        if(timeoutTask != null){
            timeoutTask = null;
        }

        if(renderTask != null){
            renderTask = null;
        }

        if(listener != null){
            listener = null;
        }

        if(container != null){
            container.removeAllViews();
            container = null;
        }
    }

    /**
     * Passing null removes every callback and message on this handler, including the render
     * lambdas and any delayedResume post.
     */
    public void removePendingCallbacks() {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Waits 1000 ms, one second, before resumeRendering runs.
     */
    public void delayedResume() {
        handler.postDelayed(this::resumeRendering,1000);
    }


    public void setListener(@Nullable MicroPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Only posts made after this call use the new value.
     */
    public void setRenderTimeout(long renderTimeout) {
        this.renderTimeout = renderTimeout;
    }

    /**
     * Cancels queued work before reporting event 1 to a new RoomEventViewModel.
     */
    public void leaveRoom(){
        removePendingCallbacks();
        new RoomEventViewModel().enterRoomEventHandle(1);
    }
}
