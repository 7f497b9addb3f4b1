/*
 * Hosts the video tiles of a one-to-one room's mic slots and keeps them in step with
 * RoomDataManager's queue. The owner slot and PK slot 1 each get a FrameLayout container added to
 * this layout, with a VideoOwnerMicroView stored in ownerMicroViews by position. Linked guests
 * come from GuestMicroViewManager: one main guestView in auto-link mode, otherwise one view per
 * uid in guestViews. Callers drive updates through refreshMicro, refreshGuests and
 * onVideoRenderUpdate, and chat room events received while attached trigger targeted refreshes.
 * Detaching disposes the event subscription and calls release, which tears down the slot and guest
 * views.
 */
package com.ixrovio.tmxq.ui.onetoone.micro;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.qualerix.library_utils.log.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.faceu.framework.CameraRenderManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.utils.StringUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.floatView.VideoGuestMicroView;
import com.ixrovio.tmxq.ui.onetoone.other.ProgressListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ixritra.GuestMicroViewManager;

import room.video.VideoOwnerMicroView;

public class VideoMicroView extends BaseMicroView {
    /**
     * Subscription to chat room events, created in onAttachedToWindow and disposed in
     * onDetachedFromWindow.
     */
    private Disposable roomEventDisposable;
    /**
     * Keyed by mic position; refreshCustomRoomOwnerView adds the owner slot and slot 1, slot 1 is
     * removed when no PK member remains, and releaseOwnerView destroys and empties it.
     */
    private final SparseArray<VideoOwnerMicroView> ownerMicroViews = new SparseArray<>();
    /**
     * Keyed by the uid string built as "" + uid, used when auto-link is off; refreshGuests adds
     * entries and releaseGuestViewByUid removes them once the uid is off mic.
     */
    private Map<String, VideoGuestMicroView> guestViews = new HashMap<>();
    /**
     * Single main guest view for auto-link mode, fetched lazily from GuestMicroViewManager and
     * nulled by releaseGuestView so it can be fetched again.
     */
    private VideoGuestMicroView guestView;
    private SVGAImageView svgaView;
    private ImageView ownerImageView;
    private RoundedImageView avatarView;
    /**
     * Makes setUpRemoteView act only once until resetRemoteViewSetUp clears it.
     */
    private boolean remoteViewSetUp;

    private ProgressListener renderModeListener;

    public VideoMicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the room owner builds the guest view at construction; other users get it when
        // refreshMicro is called with -2 or 0.
        if (RoomDataManager.get().isRoomOwner()) {
            refreshGuestView();
        }
    }

    /**
     * Chooses a slot container's layout. The owner slot fills the screen unless slot 1 holds a
     * member; then the owner slot and slot 1 each take half the width, at start and end, below the
     * status bar plus 80dp. Half-width tiles are 1.5 times as tall as wide: on a 1080px screen
     * width is 540 and height ceil(810.0) = 810, while on 1081px width truncates to 540 but height
     * is ceil(810.75) = 811. The owner branch also sets or clears the PK background.
     */
    private RelativeLayout.LayoutParams buildMicroParams(int micPosition) {
        RelativeLayout.LayoutParams params;
        if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER) {
            // 若房间是pk状态（PK 麦位有人），主播占左半屏
            IMRoomQueueInfo pkInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1);
            if (pkInfo == null || pkInfo.mChatRoomMember == null) {
                params = fullScreenParams();
                LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView -- buildMicroParams micPosition : "
                        + "MIC_POSITION_BY_OWNER"
                        + " -- width : "
                        + params.width
                        + " ; height : "
                        + params.height);
                // Clears a PK background left from an earlier call, since slot 1 is now empty.
                setBackgroundResource(0);
            } else {
                setBackgroundResource(R.mipmap.ic_room_pk_background);
                LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView -- buildMicroParams micPosition : MIC_POSITION_BY_OWNER");
                int height = (int) Math.ceil(DensityUtils.getScreenWidth(getContext()) / 2f * 1.5);
                LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView -- buildMicroParams micPosition : MIC_POSITION_BY_OWNER ; height : " + height);
                int width = DensityUtils.getScreenWidth(getContext()) / 2;
                LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView -- buildMicroParams micPosition : MIC_POSITION_BY_OWNER ; width : " + width);
                params = new RelativeLayout.LayoutParams(width, height);
                int statusHeight = DensityUtils.getStatusBarHeight(getContext());
                params.setMargins(0, statusHeight + DensityUtils.dp2px(getContext(), 80f), 0, 0);
                params.addRule(ALIGN_PARENT_START);
            }
        } else if (micPosition == 1) { //已经处于麦上状态（PK中） , 为嘉宾设置界面， 对手设置的麦位视频显示的地方
            LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView -- buildMicroParams micPosition : " + "MIC_POSITION_BY_VIDEO_GUEST_PK");
            int height = (int) Math.ceil(DensityUtils.getScreenWidth(getContext()) / 2f * 1.5);
            LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView -- buildMicroParams micPosition : " + "MIC_POSITION_BY_VIDEO_GUEST_PK" + " ; height : " + height);
            int width = DensityUtils.getScreenWidth(getContext()) / 2;
            LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView -- buildMicroParams micPosition : " + "MIC_POSITION_BY_VIDEO_GUEST_PK" + " ; width : " + width);
            params = new RelativeLayout.LayoutParams(width, height);
            int statusHeight = DensityUtils.getStatusBarHeight(getContext());
            params.setMargins(0, statusHeight + DensityUtils.dp2px(getContext(), 80f), 0, 0);
            params.addRule(ALIGN_PARENT_END);
        } else {
            params = fullScreenParams();
            LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView final -- buildMicroParams micPosition : "
                    + "MIC_POSITION_BY_OWNER"
                    + " -- width : "
                    + params.width
                    + " ; height : "
                    + params.height);
        }
        return params;
    }

    /**
     * Match-parent size plus all four parent-edge rules, so the container covers the whole layout.
     */
    private RelativeLayout.LayoutParams fullScreenParams() {
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_START);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_BOTTOM);
        return params;
    }

    private void hideViews() {
        // The SVGA animation is stopped before hiding so it does not keep running while gone.
        svgaView.stopAnimation();
        svgaView.setVisibility(GONE);
        ownerImageView.setVisibility(GONE);
        avatarView.setVisibility(GONE);
    }

    /**
     * Declared to throw Exception so it can serve as the body of the RxJava Consumer in
     * onAttachedToWindow. A remote-add event refreshes only the sender's slot; the -2 check keeps
     * an unresolved account out of refreshMicro, where -2 means a full refresh.
     */
    private void onRoomEvent(RoomEvent event) throws Exception {
        if (null == event) return;
        // 151：切换为 PK 背景；152：RTC_LINK_ADD_REMOTE_REMEDY
        if (event.getEvent() == 151) {
            setBackgroundResource(R.mipmap.ic_room_pk_background);
        } else if (event.getEvent() == 152) {
            LogUtil.i("room_log ---> IM", "VideoMicroView RTC_LINK_ADD_REMOTE_REMEDY");
            int micPosition = parseRemoteMicPosition(event);
            if (micPosition == -2) return;
            refreshMicro(micPosition);
        }
    }

    /**
     * Non-owner handler for the main guest view: both actions target mic position 0, and the
     * down-mic button sends an empty IMRoomMember.
     */
    private void onGuestClick(View view) {
        if (view.getId() == R.id.btn_room_video_micro_guest_down_mic) {
            if (listener != null) {
                listener.onMemberChanged(0, new IMRoomMember());
            }
        } else if (view.getId() == R.id.cl_video_micro_guest) {
            if (listener != null) {
                listener.onQueueChanged(0);
            }
        }
    }

    /**
     * The mic position is looked up from the member's uid at click time, so a guest who changed
     * slots is addressed at the current one; entries without a member ignore clicks.
     */
    private void onGuestItemClick(final IMRoomQueueInfo imRoomQueueInfo, View view) {
        if (view.getId() == R.id.btn_room_video_micro_guest_down_mic) {
            //下麦
            if (listener != null && imRoomQueueInfo.getmChatRoomMember() != null) {
                int mPos = RoomDataManager.get().getMicPosition(imRoomQueueInfo.getmChatRoomMember().getUid());
                listener.onMemberChanged(mPos, new IMRoomMember());
            }
        } else if (view.getId() == R.id.cl_video_micro_guest) {
            if (listener != null && imRoomQueueInfo.getmChatRoomMember() != null) {
                int mPos = RoomDataManager.get().getMicPosition(imRoomQueueInfo.getmChatRoomMember().getUid());
                listener.onQueueChanged(mPos);
            }
        }
    }

    /**
     * Owner-side handler for the main guest view: only content clicks are forwarded, as a queue
     * change for position 0.
     */
    private void onGuestViewClick(View view) {
        if (view.getId() == R.id.cl_video_micro_guest) {
            if (listener != null) {
                listener.onQueueChanged(0);
            }
        }


    }

    /**
     * Maps an event's account to the mic position it holds in the room queue. Returns -2 when the
     * account is empty or unknown, or when its queue entry lacks mic info or a member.
     */
    private int parseRemoteMicPosition(RoomEvent roomEvent) {
        String account = roomEvent.getAccount();
        if (StringUtils.isEmpty(account)) {
            LogUtil.i("room_log ---> IM", "VideoMicroView RTC_LINK_ADD_REMOTE_REMEDY -- parseAddRemoteRemedy -- account : " + account);
            return -2;
        }
        IMRoomQueueInfo info = RoomDataManager.get().getRoomQueueMemberInfoByAccount(account);
        if (info != null) {
            RoomMicInfo mRoomMicInfo = info.mRoomMicInfo;
            if (mRoomMicInfo != null && info.mChatRoomMember != null) {
                LogUtil.i("room_log ---> IM", "VideoMicroView RTC_LINK_ADD_REMOTE_REMEDY -- parseAddRemoteRemedy -- roomMicInfo micPos : " + mRoomMicInfo.getPosition());
                return mRoomMicInfo.getPosition();
            }
        }
        LogUtil.i("room_log ---> IM", "VideoMicroView RTC_LINK_ADD_REMOTE_REMEDY -- parseAddRemoteRemedy -- roomQueueInfo : " + info);
        return -2;
    }

    /**
     * 刷新麦的静音状态.
     */
    private void refreshOwnerMicroState(int micPosition) {
        // The owner slot returns here, so only other slots such as PK slot 1 get their remote
        // audio muted or unmuted.
        if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER) {
            LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerMicroState -- micPosition : " + micPosition);
            return;
        }
        IMRoomQueueInfo info = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (info == null || info.mChatRoomMember == null || info.mRoomMicInfo == null) {
            LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerMicroState -- queueInfo error, detail : " + info);
            return;
        }

        // A slot whose view was never created is skipped, so refreshCustomRoomOwnerView must have
        // built that position first.
        VideoOwnerMicroView ownerMicroView = ownerMicroViews.get(micPosition);
        if (ownerMicroView == null) {
            LogUtil.d("room_log ---> IM", "refreshCustomRoomOwnerMicroState -- ownerMicroView == null");
            return;
        }
        // The member's account is parsed as the RTC uid, so a non-numeric account throws
        // NumberFormatException out of this method.
        RoomMicInfo roomMicInfo = info.mRoomMicInfo;
        IMRoomMember member = info.mChatRoomMember;
        // 判断闭麦
        RtcEngineManager.get().muteRemoteAudioStream(Integer.parseInt(member.getAccount()), roomMicInfo.isMicMute());
    }

    /**
     * video 嘉宾麦位.
     */
    private void refreshGuestView() {
        // In auto-link mode the slot-0 queue entry, or the manager's guest entry when slot 0 is
        // empty, is shown in the main guest view. The owner goes through setUpRemoteView, which
        // acts once, while others fetch the view lazily and rerun setupView on each call. Without
        // auto-link the main view is released, and per-uid views whose uid is no longer on mic are
        // dropped.
        LogUtil.d("room_log ---> IM", "refreshGuestView--");
        //刷新嘉宾状态
        if (RoomDataManager.get().isAutoLink()) {
            IMRoomQueueInfo info = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0);
            if (info == null) {
                info = RoomDataManager.get().getGuestRoomQueueInfo();
            }
            if (RoomDataManager.get().isRoomOwner()) {
                setUpRemoteView(info);
            } else {
                if (guestView == null) {
                    guestView = GuestMicroViewManager.getInstance().show(getContext()).getMainView();
                    // When the manager yields no main view, guestView stays null and the next call
                    // tries again.
                    if (guestView == null) {
                        return;
                    }
                    guestView.setOnMicroContentClickListener(this::onGuestClick);
                }
                if (info != null && info.mChatRoomMember != null) {
                    guestView.setupView(info);
                }
                LogUtil.d("room_log ---> IM", "->" + this + "  " + guestView);
            }
        } else {
            if (guestView != null) {
                releaseGuestView();
                GuestMicroViewManager.getInstance().removeMainViewLater();
            }

            // 遍历副本，释放时会从 guestViews 中移除
            for (String uid : new ArrayList<>(guestViews.keySet())) {
                // 清除已下麦的view
                if (!RoomDataManager.get().isOnMic(uid)) {
                    releaseGuestViewByUid(uid);
                    GuestMicroViewManager.getInstance().removeGuestViewLater(uid);
                }
            }
        }
    }

    /**
     * guest 设置进入麦位房间
     *
     * @param info
     */
    private void setUpRemoteView(IMRoomQueueInfo info) {
        // The flag is set before the view is fetched, so if the manager returns no view, later
        // calls still return early until resetRemoteViewSetUp.
        if (remoteViewSetUp) return;
        remoteViewSetUp = true;
        if (guestView == null) {
            guestView = GuestMicroViewManager.getInstance().show(getContext()).getMainView();
            if (guestView == null) {
                return;
            }
            guestView.setOnMicroContentClickListener(this::onGuestViewClick);
        }
        if (info != null && info.mChatRoomMember != null) {
            guestView.setupView(info);
        }
    }

    /**
     * guest 释放view
     */
    private void releaseGuestView() {
        LogUtil.d("room_log ---> IM", "releaseGuestView--");
        // Releases the view, detaches it from its parent and asks the manager to remove its main
        // view later; nulling guestView lets refreshGuestView fetch a fresh one.
        if (guestView != null) {
            guestView.release();
            ViewGroup parent = (ViewGroup) guestView.getParent();
            if (parent != null) {
                parent.removeView(guestView);
            }
            GuestMicroViewManager.getInstance().removeMainViewLater();
            guestView = null;
        }
    }

    /**
     * guest list 释放view
     *
     * @param uid
     */
    private void releaseGuestViewByUid(String uid) {
        // Does nothing for a uid without a view. It removes the entry from guestViews, so callers
        // that loop over the keys iterate a copy.
        VideoGuestMicroView guestMicroView = guestViews.get(uid);
        if (guestMicroView != null) {
            guestMicroView.release();
            ViewGroup parent = (ViewGroup) guestMicroView.getParent();
            if (parent != null) {
                parent.removeView(guestMicroView);
            }
            guestViews.remove(uid);
            GuestMicroViewManager.getInstance().removeGuestViewLater(uid);
            guestView = null;
        }
    }

    /**
     * guest list 释放view
     */
    private void releaseGuestsView() {
        LogUtil.d("room_log ---> IM", "releaseGuestsView--");
        // Loops over the live key set without removing from it and clears the map only after the
        // loop, avoiding a ConcurrentModificationException; the manager removal runs even for a
        // null entry.
        for (String uid : guestViews.keySet()) {
            VideoGuestMicroView guestMicroView = guestViews.get(uid);
            if (guestMicroView != null) {
                guestMicroView.release();
                ViewGroup parent = (ViewGroup) guestMicroView.getParent();
                if (parent != null) {
                    parent.removeView(guestMicroView);
                }

            }
            GuestMicroViewManager.getInstance().removeGuestViewLater(uid);
        }
        guestViews.clear();
    }

    /**
     * 释放微视频所有的视频麦位视图
     */
    private void releaseOwnerView() {
        LogUtil.d("room_log ---> IM", "releaseOwnerView--");
        VideoOwnerMicroView ownerMicroView;
        // Destroys each stored owner view by index, then empties the map so later refreshes
        // rebuild them.
        for (int i = 0; i < ownerMicroViews.size(); i++) {
            ownerMicroView = ownerMicroViews.valueAt(i);
            if (ownerMicroView != null) {
                ownerMicroView.destroy();
            }
        }
        ownerMicroViews.clear();
    }

    /**
     * Only the view stored at key -1 is touched; it runs after slot 1 is torn down, telling the
     * owner's view to resumeAfterDelay.
     */
    private void releaseCustomOwnerView() {
        VideoOwnerMicroView ownerMicroView = ownerMicroViews.get(-1);
        if (ownerMicroView == null) {
            return;
        }
        ownerMicroView.resumeAfterDelay();
    }

    /**
     * 视频切换前后摄像头
     */
    public void switchCamera2() {
        CameraRenderManager.getInstance().switchCamera();
    }


    /**
     * 根据来人信息刷新嘉宾列表
     */
    @Override
    public void refreshGuests() {
        if (RoomDataManager.get().isAutoLink()) return; //自动上麦时，不刷新列表 主播+嘉宾，房主+嘉宾
        // Walks the mic queue by index and creates a view for each member that qualifies and isn't
        // shown yet. A member qualifies when there is no PK start, no real PK and
        // isNoOnPkMicroType holds. Any entry that doesn't qualify triggers a prune of views whose
        // uid is off mic.
        SparseArray<IMRoomQueueInfo> queueMemberMap = RoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; i < queueMemberMap.size(); i++) {
            IMRoomQueueInfo info = queueMemberMap.get(i);
            if (info == null) {
                continue;
            }
            //非自动上麦
            if (!RoomDataManager.get().isAutoLink() && info.mChatRoomMember != null && !RoomDataManager.get().isStaredPkState() && !RoomDataManager.get().isInRealPk()
                    && info.isNoOnPkMicroType()) {
                if (!guestViews.containsKey("" + info.getmChatRoomMember().getUid())) {
                    VideoGuestMicroView item = GuestMicroViewManager.getInstance()
                            .showGuestView(getContext(), "" + info.getmChatRoomMember().getUid())
                            .getGuestView("" + info.getmChatRoomMember().getUid());
                    // A missing view ends the whole refresh, leaving later queue entries for the
                    // next call.
                    if (item == null) {
                        return;
                    }
                    // The lambda captures this queue entry, but onGuestItemClick still resolves
                    // the current position by uid on each click.
                    item.setOnMicroContentClickListener(view -> onGuestItemClick(info, view));
                    item.setupView(info);
                    guestViews.put("" + info.getmChatRoomMember().getUid(), item);
                    LogUtil.i("room_log ---> IM",
                            "link mic -> uid: " + info.getmChatRoomMember().getUid());

                }
            } else {
                // 遍历副本，释放时会从 guestViews 中移除
                for (String uid : new ArrayList<>(guestViews.keySet())) {
                    // 清除已下麦的view
                    if (!RoomDataManager.get().isOnMic(uid)) {
                        releaseGuestViewByUid(uid);
                        GuestMicroViewManager.getInstance().removeGuestViewLater(uid);
                    }
                }
            }
        }
    }

    /**
     * 刷新麦位视图
     * -1：主播麦位，1：PK 嘉宾麦位，0：连麦嘉宾麦位
     */
    @Override
    public void refreshMicro(int micPosition) {
        // -2 rebuilds everything for a fresh room entry: owner slot, PK slot 1, then guests. Slot
        // 0 refreshes guest views, while the owner slot and slot 1 only refresh audio mute state,
        // a no-op for the owner slot. Any other position is ignored.
        LogUtil.i("room_log ---> IM", "refreshMicroView--" + micPosition);
        if (micPosition == -2) {  //正常进入房间
            refreshCustomRoomOwnerView(-1);
            refreshCustomRoomOwnerView(1);
            refreshGuestView();
        } else if (micPosition == 0 || micPosition == RoomDataManager.MIC_POSITION_BY_OWNER || micPosition == 1) {
            if (micPosition == 0) {
                refreshGuestView();
            } else {
                refreshOwnerMicroState(micPosition);
            }
        }
    }

    @Override
    public void release() {
        // Drops the listener first, then destroys owner views, the main guest view and the per-uid
        // guest views before removing the child containers.
        super.release();
        releaseOwnerView();
        releaseGuestView();
        releaseGuestsView();
        removeAllViews();
        renderModeListener = null;
    }

    /**
     * Calls resumeCapture on every owner view and, in auto-link mode, starts local capture on the
     * main guest view.
     */
    public void pauseViews() {
        VideoOwnerMicroView ownerMicroView;
        for (int i = 0; i < ownerMicroViews.size(); i++) {
            ownerMicroView = ownerMicroViews.valueAt(i);
            if (ownerMicroView != null) {
                ownerMicroView.resumeCapture();
            }
        }
        if (RoomDataManager.get().isAutoLink() && guestView != null) {
            guestView.startLocalCapture();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new subscription is made on each attach, and onDetachedFromWindow disposes it, so
        // attach and detach stay paired.
        roomEventDisposable = IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .subscribe(event -> {
                    onRoomEvent(event);
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the disposable lets the next attach start clean, and release empties all views,
        // so a reattached instance begins with no slots.
        if (roomEventDisposable != null && !roomEventDisposable.isDisposed()) {
            roomEventDisposable.dispose();
            roomEventDisposable = null;
        }
        release();
    }

    /**
     * 刷新主播视频位置
     */
    public void refreshCustomRoomOwnerView(int micPosition) {
        // On the first call for a position, a view is created only if the queue has a member and
        // mic info there. A new FrameLayout is added with buildMicroParams, wrapped by a
        // VideoOwnerMicroView and stored by position. Later calls re-lay out the existing
        // container instead.
        LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView--");
        //主播
        VideoOwnerMicroView ownerMicroView = ownerMicroViews.get(micPosition);
        if (ownerMicroView == null) { //获取麦位
            IMRoomQueueInfo info = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
            if (info == null || info.mRoomMicInfo == null || info.mChatRoomMember == null) {
                LogUtil.i("room_log ---> IM", "refreshCustomRoomOwnerView -- micPosition : " + micPosition + " ; queue is invalid : " + info);
                return;
            }
            //拿到需要刷新的麦位container
            FrameLayout container = new FrameLayout(getContext());
            //设置麦位layout
            addView(container, buildMicroParams(micPosition));
            //创建麦位view
            ownerMicroView = new VideoOwnerMicroView(getContext(), container, micPosition);
            ownerMicroView.setListener(renderModeListener);
            // The owner viewing PK slot 1 waits 30000 ms; every other case waits 10000 ms.
            ownerMicroView.setRenderDelay(RoomDataManager.get().isRoomOwner() && micPosition == 1 ? 30 * 1000L : 10 * 1000L);
            ownerMicroViews.put(micPosition, ownerMicroView);
            LogUtil.i("room_log ---> IM", "MIC_POSITION_BY_OWNER -- refreshCustomRoomOwnerView put");
            //这里如果说是PK状态也需要刷新
            ownerMicroView.refreshRoomOwnerView(micPosition == 1 && RoomDataManager.get().isOwnerOnMic());
        } else {
            // Rerunning buildMicroParams switches the owner tile between full screen and half
            // width as slot 1 gains or loses a member.
            if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER) {
                if (ownerMicroView.getContainer() == null) {
                    LogUtil.i("room_log ---> IM", "MIC_POSITION_BY_OWNER microView == null : " + (ownerMicroView == null));
                    LogUtil.i("room_log ---> IM", "MIC_POSITION_BY_OWNER microView.getViewGroup() == null : " + (ownerMicroView.getContainer() == null));
                    return;
                }
                RelativeLayout.LayoutParams ilp = buildMicroParams(micPosition);
                LogUtil.i("room_log ---> IM", "microView.getViewGroup() -- setLayoutParams width : " + ilp.width + " ; height : " + ilp.height);
                ownerMicroView.getContainer().setLayoutParams(ilp);
                ownerMicroView.refreshRoomOwnerView(false);
            }
            if (micPosition == 1) {//主播已经处于麦上状态（PK中） , 为嘉宾设置界面， 对手设置的麦位视频显示的地方
                if (ownerMicroView.getContainer() == null) {
                    LogUtil.i("room_log ---> IM", "MIC_POSITION_BY_VIDEO_GUEST_PK microView == null : " + (ownerMicroView == null));
                    LogUtil.i("room_log ---> IM", "MIC_POSITION_BY_VIDEO_GUEST_PK microView.getViewGroup() == null : " + (ownerMicroView.getContainer() == null));
                    return;
                }
                // While a PK member remains, slot 1 is re-laid out and its mute state refreshed.
                // Otherwise its view is destroyed and removed so the next call with 1 builds it
                // anew, and the owner's own view is resumed.
                if (RoomDataManager.get().hasMemberInPk()) {
                    ownerMicroView.getContainer().setLayoutParams(buildMicroParams(micPosition));
                    ownerMicroView.refreshRoomOwnerView(RoomDataManager.get().isOwnerOnMic());
                    refreshOwnerMicroState(micPosition);
                } else {
                    ownerMicroView.destroy();
                    ownerMicroViews.remove(1);
                    if (RoomDataManager.get().isRoomOwner()) {
                        releaseCustomOwnerView();
                    }
                }
            }
        }
    }

    /**
     * setListener runs only when a VideoOwnerMicroView is created, so this reaches only views
     * created after the call.
     */
    public void setOnVideoSwitchRenderModeListener(ProgressListener listener) {
        this.renderModeListener = listener;
    }


    /**
     * 重置 {@link #remoteViewSetUp} 的值
     */
    public void resetRemoteViewSetUp() {
        remoteViewSetUp = false;
    }

    /**
     * Missing bundle keys default to uid 0 and to 1 for frame type and render resource. The owner
     * slot and slot 1 react only when frame type and render resource are both 2, calling
     * onExitRoom. Other cases start the first frame on the main guest view in auto-link mode or on
     * the uid's entry in guestViews. The room owner in auto-link mode hides the SVGA, image and
     * avatar views instead.
     */
    public void onVideoRenderUpdate(@NonNull Bundle bundle) {
        long uid = bundle.getLong("KEY_UID", 0);
        int frameType = bundle.getInt("KEY_FRAME_TYPE", 1);
        int renderResource = bundle.getInt("KEY_RENDER_RESOURCE", 1);
        final int micPosition = RoomDataManager.get().getMicPosition(uid);
        LogUtil.d("micPosition===" + micPosition);
        // Integer.MIN_VALUE from getMicPosition stops here unless auto-link is on, where the
        // update may still go to the main guest view.
        if (Integer.MIN_VALUE == micPosition && !RoomDataManager.get().isAutoLink()) {
            return;
        }
        if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER || micPosition == 1) {
            if (frameType == 2 && renderResource == 2) {
                if (ownerMicroViews.get(micPosition) != null) {
                    ownerMicroViews.get(micPosition).onExitRoom();
                }
            }
        } else {
            if ((micPosition == 0 || RoomDataManager.get().isAutoLink())) {
                if (RoomDataManager.get().isRoomOwner() && RoomDataManager.get().isAutoLink()) {
                    hideViews();
                } else {

                    if (RoomDataManager.get().isAutoLink()) {
                        if (guestView != null)
                            guestView.startFirstFrame();
                    } else {
                        if (guestViews.containsKey("" + uid)) {
                            VideoGuestMicroView item = guestViews.get("" + uid);
                            if (item != null)
                                item.startFirstFrame();
                        }
                    }
                }
            } else if (!guestViews.isEmpty() && guestViews.containsKey("" + uid)) {
                // Positions other than 0 without auto-link still start the first frame when the
                // uid has a per-uid view.
                VideoGuestMicroView item = guestViews.get("" + uid);
                if (item != null)
                    item.startFirstFrame();
            }
        }
    }

}
