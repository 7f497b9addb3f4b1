/*
 * Keeps one video render view inside a container for one mic position, and rebuilds it as the
 * seat's occupant or mode changes. refreshRoomOwnerView is the entry point. If the seat holds the
 * current user, it shows the local owner surface. Otherwise it renders the remote user, either
 * through a CDN-style display view or a direct link view, depending on isCdnMode and the engine's
 * audio organization. All delayed work goes through one main-looper handler: the mode-switch
 * delay, the fallback that re-renders with forced RTC after renderDelay, and the listener
 * notification. displayView and renderState are shared by every path, and destroy releases the
 * view, clears the handler and empties the container.
 */
package room.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.faceu.surface.RtcDisplayView;
import com.pelridor.xchat_core.faceu.surface.SurfaceSource;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.utils.StringUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.model.RoomEventViewModel;
import com.ixrovio.tmxq.ui.onetoone.other.ProgressListener;

public class VideoOwnerMicroView {

    private final Context context;
    private ViewGroup container;
    /**
     * Posted tasks touch views, so the handler is bound to the main looper to run them on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RtcDisplayView displayView;
    private int micPosition;

    /**
     * Posted only by renderRemoteView; if nothing cancels it within renderDelay, it tears the view
     * down and refreshes with isForceRtc true.
     */
    private Runnable cdnErrorTask = this::onCdnViewError;
    /**
     * Posted after a CDN or Agora render so that, renderDelay later, the listener receives this
     * view's mic position.
     */
    private Runnable renderTask = this::notifyMicPosition;
    private ProgressListener listener;
    /**
     * Delay in milliseconds, 10000 by default, shared by both the fallback task and the notify
     * task; setRenderDelay changes it.
     */
    private long renderDelay = 10000;

    /**
     * Set to 1 after a CDN-mode render is chosen and to 0 after a link render; it starts at 1, so
     * the first link render counts as a switch.
     */
    private int renderState;

    public VideoOwnerMicroView(Context context, ViewGroup container, int micPosition) {
        this.renderState = 1;
        this.context = context;
        this.container = container;
        this.micPosition = micPosition;
    }

    /**
     * When the seat at micPosition is empty or has no member, this returns without touching
     * displayView, which after a release stays null; callers check for that.
     */
    private void createRenderView(Context context, boolean isCdn, boolean isOwner) {
        if (isOwner) {
            LogUtil.e("renderOwnerSurfaceView", "->createRoomOwnerView");
            displayView = SurfaceSource.renderOwnerSurfaceView(container, true, false);
        } else {
            IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
            if (imRoomQueueInfo == null) return;
            IMRoomMember member = imRoomQueueInfo.mChatRoomMember;
            if (member == null) return;
            String uid = member.getAccount();

            // Audio organization 1 has remote streams unmuted for CDN mode and muted for link mode
            // before the view is built.
            if (isCdnMode(isCdn)) {
                if (RtcEngineManager.get().getAudioOrganization() == 1) {
                    LogUtil.d("muteAllRemoteAudioAndVideoStreams false");
                    RtcEngineManager.get().muteAllRemoteAudioAndVideoStreams(false);
                }
                displayView = RtcEngineManager.get().addRtcDisplayView(null, R.id.video_surface_id_room_owner,
                        false, uid, false, container, false, null);
            } else {
                if (RtcEngineManager.get().getAudioOrganization() == 1) {
                    LogUtil.d("muteAllRemoteAudioAndVideoStreams true");
                    RtcEngineManager.get().muteAllRemoteAudioAndVideoStreams(true);
                }
                renderRemoteView(uid);
            }
        }
    }

    /**
     * Link-mode remote views arm the fallback; only cancelPendingRender, which clears every
     * handler task, stops it.
     */
    private void renderRemoteView(String uid) {
        displayView = RtcEngineManager.get().addRtcDisplayView(null, 0, false, uid, false, container, true, null);
        handler.postDelayed(cdnErrorTask, renderDelay);
    }


    /**
     * && binds tighter than ||, so this is: isCdn, or (organization 1 and (no other-three id or
     * seat 0 occupied)), or (seat 0 occupied by the user per isUserSelf). Example: isCdn false,
     * organization 2, seat 0 held by someone else gives false. isCurrentUser is only logged.
     */
    private boolean isCdnMode(boolean isCdn) {
        IMRoomQueueInfo imUnitRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0);

        boolean isHasDYUnit1 = imUnitRoomQueueInfo != null && imUnitRoomQueueInfo.mChatRoomMember != null;

        boolean isCurrentUser = isHasDYUnit1 && imUnitRoomQueueInfo.mChatRoomMember.getAccount()
                .equals(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        LogUtil.d("room_log ---> IM", " isCdn -- " + " " + isCdn + " , -- " + isCurrentUser);
        //1、如果是直接使用cdn，则返回true
        return isCdn
                || RtcEngineManager.get().getAudioOrganization() == 1
                && (StringUtils.isEmpty(RoomDataManager.get().getOtherThreeId()) || isHasDYUnit1)
                || isHasDYUnit1
                && RoomDataManager.get().isUserSelf(imUnitRoomQueueInfo.mChatRoomMember.getAccount());
    }

    private void notifyMicPosition() {
        if (listener != null) {
            listener.onProgress(micPosition);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if uid is not a decimal int. The canvas is
     * only set up when createRenderView actually produced a view.
     */
    private void renderCdnVideo(boolean isCdn, String uid) {
        releaseOwnerView();
        createRenderView(context, isCdn, false);
        if (displayView == null) return;
        RtcEngineManager.get().setupRemoteVideo(
                RtcEngineManager.get().createVideoDisplayCanvas(Integer.parseInt(uid), displayView));
        displayView.setBackgroundColor(ContextCompat.getColor(context, com.hbb20.R.color.transparent));
        handler.postDelayed(renderTask, renderDelay);
    }

    /**
     * Passing isCdn false does not force link mode: createRenderView re-evaluates isCdnMode, whose
     * other conditions can still pick the CDN branch. No notify task is posted here.
     */
    private void renderLinkVideo(String uid) {
        releaseOwnerView();
        createRenderView(context, false, false);
        if (displayView == null) return;
        RtcEngineManager.get().setupRemoteVideo(
                RtcEngineManager.get().createVideoDisplayCanvas(Integer.parseInt(uid), displayView));
        displayView.setBackgroundColor(ContextCompat.getColor(context, com.hbb20.R.color.transparent));
    }

    /**
     * Refreshing with isForceRtc true makes isCdnMode true on every non-self path, so the rebuilt
     * view takes the CDN branch and does not re-arm this fallback.
     */
    private void onCdnViewError() {
        LogUtil.d("room_log ---> IM", "operatorCdnVideoViewError--");
        releaseOwnerView();
        refreshRoomOwnerView(true);
    }

    /**
     * On Agora, an existing view that already renders via RTC is kept. Otherwise the view is
     * rebuilt with isCdn forced to true, whatever the argument says. Other engines fall through to
     * processLinkRender with the original flag.
     */
    private void processAgoraRender(boolean isCdn, String userId) {
        LogUtil.d("room_log ---> IM", "processAgoraRender-- >> processAgoraRender : ");
        if (RtcEngineManager.get().isAgora()) {
            LogUtil.d("room_log ---> IM", "processAgoraRender -- >> isForceAgoraRtc : ");
            if (displayView != null && displayView.isRtcRender()) {
                LogUtil.d("room_log ---> IM", "processAgoraRender -- >> isRtcRender : ");
                return;
            }
            releaseOwnerView();
            LogUtil.d("room_log ---> IM", "processAgoraRender -- >> releaseView and createRoomOwnerView ");
            createRenderView(context, true, false);
            if (displayView == null) return;
            RtcEngineManager.get().setupRemoteVideo(RtcEngineManager.get()
                    .createVideoDisplayCanvas(Integer.parseInt(userId), displayView));
            displayView.setBackgroundColor(ContextCompat.getColor(context, com.hbb20.R.color.transparent));
            handler.postDelayed(renderTask, renderDelay);
        } else {
            LogUtil.d("room_log ---> IM", "processAgoraRender -- >> processAgoraRender and processLinkVRender");
            processLinkRender(isCdn, userId);
        }
    }

    /**
     * A mode change flips renderState, calls onComplete and delays the render by 150 ms; staying
     * in the same mode posts with 0 ms. Example: initial state 1 and isCdnMode false gives state
     * 0, onComplete, then renderLinkVideo after 150 ms. Even the 0 ms post runs on a later
     * main-loop turn.
     */
    private void processLinkRender(boolean isCdn, String userId) {
        if (isCdnMode(isCdn)) {
            long delayMills;
            if (renderState == 0) {
                renderState = 1;
                delayMills = 150;
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                delayMills = 0;
            }
            handler.postDelayed(() -> {
                renderCdnVideo(isCdn, userId);
            }, delayMills);
        } else {
            long delayMills;
            if (renderState == 1) {
                renderState = 0;
                delayMills = 150;
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                delayMills = 0;
            }
            handler.postDelayed(() -> {
                renderLinkVideo(userId);
            }, delayMills);

        }
    }

    /**
     * Nulling displayView lets refreshRoomOwnerView and processAgoraRender treat the view as
     * absent and build a new one.
     */
    private void releaseOwnerView() {
        LogUtil.d("room_log ---> IM", "releaseOwnerView--");
        if (displayView != null) {
            displayView.release();
            displayView = null;
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Only for a non-owner with a room and the reset flag set. The flag is cleared first so the
     * rebuild happens once per request. The canvas is bound to the room's uid, narrowed from long
     * to int. Capture restarts in every case.
     */
    public void resumeCapture() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (!RoomDataManager.get().isRoomOwner() && roomInfo != null &&
                RoomDataManager.get().isNeedResetRendView()) {
            RoomDataManager.get().setNeedResetRendView(false);
            releaseOwnerView();
            createRenderView(context, true, false);
            RtcEngineManager.get().setupRemoteVideo(
                    RtcEngineManager.get().createVideoDisplayCanvas((int) roomInfo.getUid(), displayView));
        }
        SurfaceSource.startCapture();
        LogUtil.d("VideoOwnerMicroView", "startCapture");
    }

    /**
     * An empty seat just releases the view. For the current user, a view is created only when none
     * exists, so repeated refreshes keep the current surface. Remote users are routed by audio
     * organization.
     */
    public void refreshRoomOwnerView(boolean isForceRtc) {
        LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerView-- >> isForceRTC : " + isForceRtc);
        IMRoomQueueInfo imRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (imRoomQueueInfo == null || imRoomQueueInfo.mChatRoomMember == null) {
            LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerView-- >> releaseView : ");
            releaseOwnerView();
            return;
        }
        String uid = imRoomQueueInfo.mChatRoomMember.getAccount();
        if (RoomDataManager.get().isUserSelf(uid)) {
            if (displayView == null) {
                LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerView-- >> createRoomOwnerView : ");
                createRenderView(context, isForceRtc, true);
            } else {
                LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerView-- >> RoomOwnerView");
            }
        } else {
            if (RtcEngineManager.get().getAudioOrganization() == 1) {
                processAgoraRender(isForceRtc, uid);
            } else {
                processLinkRender(isForceRtc, uid);
            }
        }
    }

    /**
     * Clearing the handler also drops the lambdas posted by processLinkRender, which no field
     * references. After this call the container is null.
     */
    public void destroy() {
        releaseOwnerView();
        cancelPendingRender();
        if (cdnErrorTask != null) {
            cdnErrorTask = null;
        }
        if (renderTask != null) {
            renderTask = null;
        }
        if (listener != null) {
            listener = null;
        }
        if(container!=null){
            container.removeAllViews();
            container=null;
        }
    }

    /**
     * Removes every queued callback and message on this handler, including the fallback, the
     * notify task, pending mode-switch renders and a delayed resumeCapture.
     */
    public void cancelPendingRender() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs resumeCapture one second later on the main thread; cancelPendingRender or destroy
     * before then prevents it.
     */
    public void resumeAfterDelay() {
        handler.postDelayed(this::resumeCapture, 1000);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setRenderDelay(long renderDelay) {
        this.renderDelay = renderDelay;
    }

    /**
     * Pending work is cancelled before the room event is raised, so no queued render or fallback
     * runs afterwards unless something posts again.
     */
    public void onExitRoom() {
        cancelPendingRender();
        RoomEventViewModel roomEventViewModel = new RoomEventViewModel();
        roomEventViewModel.enterRoomEventHandle(1);

    }
}
