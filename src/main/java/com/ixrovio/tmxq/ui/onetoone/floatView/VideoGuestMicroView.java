/*
 * Draggable floating tile for the guest linked to the mic in a one-to-one room. setupView stores
 * the mic queue entry and draws a blurred-avatar placeholder with a tip while no video display
 * exists. In video rooms it then puts a fresh RTC display into guestContainer, taken from the
 * local camera for the current user or from the guest's remote stream otherwise. startFirstFrame
 * and showDownMicState later replace the placeholder with the name-only state, and release tears
 * the display down and forgets the entry and the listener. Which branch runs depends on
 * RoomDataManager flags (room owner, auto-link, self), read on each call.
 */
package com.ixrovio.tmxq.ui.onetoone.floatView;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.support.glide.BlurTransformation;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.faceu.surface.DragView;
import com.pelridor.xchat_core.faceu.surface.IFloatView;
import com.pelridor.xchat_core.faceu.surface.RtcDisplayView;
import com.pelridor.xchat_core.faceu.surface.SurfaceSource;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.micro.RoundRadiusLayout;
import com.ixrovio.tmxq.utils.ImageLoader;

/**
 * 连 麦 的 视 频 小 窗 口 - 悬浮窗的形式
 */
public class VideoGuestMicroView extends DragView implements IFloatView {

    private static final String TAG = "VideoGuestMicroView";
    /**
     * Passed as the clicked view when the tile body is tapped.
     */
    private ConstraintLayout rootLayout;
    private ImageView avatarView;
    private ImageView avatarBgView;
    private View downMicButton;
    private TextView nameView;
    private TextView tipsView;
    private ImageView nameBgView;

    private View.OnClickListener contentClickListener;
    /**
     * Set by setupView and cleared by release; startFirstFrame and showDownMicState do nothing
     * while it or its member is null.
     */
    private IMRoomQueueInfo queueInfo;
    /**
     * Holds the RTC video view; it is emptied before each new display and on release, so a new
     * display does not stack on an old one.
     */
    public RoundRadiusLayout guestContainer;
    private SVGAImageView svgaView;

    /**
     * Video display of the guest on the mic, created for video rooms only.
     */
    private RtcDisplayView rtcDisplayView;

    public VideoGuestMicroView(Context context) {
        this(context, null);
    }

    public VideoGuestMicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGuestMicroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the tile layout into this view itself, so every findViewById below depends on
        // those ids existing in that layout.
        View.inflate(context, R.layout.layout_video_micro_guest, this);
        rootLayout = findViewById(R.id.cl_video_micro_guest);
        avatarView = findViewById(R.id.iv_room_video_micro_guest_avatar);
        avatarBgView = findViewById(R.id.iv_room_video_micro_guest_avatar_bg);
        nameView = findViewById(R.id.tv_room_video_micro_guest_name);
        tipsView = findViewById(R.id.tv_room_video_micro_guest_name_tips);
        downMicButton = findViewById(R.id.btn_room_video_micro_guest_down_mic);
        guestContainer = findViewById(R.id.fl_guest);
        guestContainer.setRadius(22);
        nameBgView = findViewById(R.id.iv_name_bg);

        svgaView = findViewById(R.id.svga_iv);

        // Hidden for the room owner only at construction; the placeholder branches of setupView
        // set it visible again.
        if (RoomDataManager.get().isRoomOwner()) {
            svgaView.setVisibility(View.GONE);
        }
        // The down-mic button shares the content listener, but it passes the button itself rather
        // than rootLayout as the clicked view.
        downMicButton.setOnClickListener((v -> {
            dispatchContentClick(v);
        }));

        // Only logs child changes in the video container.
        guestContainer.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                LogUtil.d(TAG, "onChildViewAdded : ");
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

                LogUtil.d(TAG, "onChildViewRemoved : ");
            }
        });
    }

    /**
     * Places tiles at the top end of the parent and stacks them downward. The top margin is the
     * video_micro_guest_view_margin_bottom dimension times position, so position 0 sits at the top
     * and position 2 sits two steps lower, with a 10dp right margin.
     */
    @Override
    public FrameLayout.LayoutParams getParams(int position) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.setMargins(params.leftMargin, getResources().getDimensionPixelOffset(R.dimen.video_micro_guest_view_margin_bottom) * position, DensityUtils.dp2px(getContext(), 10.0f), params.bottomMargin);
        return params;
    }

    /**
     * 启动本地视频采集
     */
    public void startLocalCapture(){
        // Capture is driven through the static SurfaceSource, whether or not this tile holds a
        // display.
        SurfaceSource.startCapture();
        LogUtil.d(TAG, "startCapture");
        LogUtil.e("renderOwnerSurfaceView", "->onResume");
    }

    /**
     * Releases the display before removing the container views, and nulls it so the next setupView
     * rebuilds the placeholder and a new display. Afterwards, a delayed showDownMicState posted by
     * startFirstFrame finds no queue entry and does nothing.
     */
    public void release() {
        LogUtil.d(TAG, "release--");
        if (rtcDisplayView != null) {
            rtcDisplayView.release();
            rtcDisplayView = null;
        }
        contentClickListener = null;
        queueInfo = null;
        guestContainer.removeAllViews();
    }

    /**
     * Switches the tile to its first-frame look. With auto-link it waits 1500 ms and then calls
     * showDownMicState. Otherwise it updates at once: video-mic entries hide the avatar views and
     * switch to the video backgrounds, other entries load a 30dp avatar thumbnail, and both show
     * the nick and hide the tip.
     */
    public void startFirstFrame() {
        LogUtil.d(TAG, "startFirstFrame--" + "roomQueueInfo" + (queueInfo == null));
        if (queueInfo == null) {
            return;
        }
        if (queueInfo.mChatRoomMember == null) {
            return;
        }
        if (RoomDataManager.get().isAutoLink()) {
            // The queue entry is read again when the delay ends, so a release in between turns the
            // posted call into a no-op.
            avatarView.postDelayed(()-> showDownMicState(), 1500);
        } else {
            if (queueInfo != null) {
                IMRoomMember imRoomMember = queueInfo.mChatRoomMember;
                if (imRoomMember != null) {
                    if (queueInfo.isVideoMicroType()) {
                        avatarView.setVisibility(View.GONE);
                        avatarBgView.setVisibility(View.GONE);
                        svgaView.setVisibility(View.GONE);
                        rootLayout.setBackgroundResource(R.mipmap.bg_video_micro_guest);
                        nameBgView.setBackgroundResource(R.mipmap.bg_video_micro_guest_name);
                        downMicButton.setBackgroundResource(R.mipmap.bg_video_micro_guest_down_mic);
                    } else {
                        ImageLoader.loadThumbnail(getContext(), imRoomMember.getAvatar(), avatarView, DensityUtils.dip2px(getContext(), 30.0f));
                    }
                    nameBgView.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.GONE);
                    nameView.setText(imRoomMember.getNick());
                    nameView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * DragView's tap hook; it reports rootLayout, unlike the down-mic button, which reports
     * itself.
     */
    @Override
    protected void onContentClick() {
        if (contentClickListener != null) {
            contentClickListener.onClick(rootLayout);
        }
    }

    /**
     * Null is allowed and turns both click paths into no-ops.
     */
    public void setOnMicroContentClickListener(@Nullable View.OnClickListener clickListener) {
        this.contentClickListener = clickListener;
    }

    /**
     * Needs a non-null queue entry whose mChatRoomMember is non-null, since both are dereferenced
     * without checks. The placeholder is drawn only while no display exists, that is, on the first
     * call or after release; a repeat call with a live display skips straight to rebuilding the
     * video.
     */
    public void setupView(IMRoomQueueInfo roomQueueInfo) {
        LogUtil.d(TAG, "setupView--" + (rtcDisplayView == null));
        this.queueInfo = roomQueueInfo;
        IMRoomMember imRoomMember = queueInfo.mChatRoomMember;
        if (RoomDataManager.get().isAutoLink()) {
            if (rtcDisplayView == null) {
                tipsView.setVisibility(View.VISIBLE);
                nameBgView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                avatarBgView.setVisibility(View.VISIBLE);
                svgaView.setVisibility(View.VISIBLE);
                // Glide runs only with a context that is usable from the main thread; otherwise
                // the blurred background is not loaded.
                if (isContextUsable(getContext())) {
                    Glide.with(getContext())
                            .load(imRoomMember.getAvatar())
                            .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                            .dontAnimate()
                            .transform(new BlurTransformation(getContext(), 12))
                            .into(avatarBgView);
                }

                // 判断是否自己
                if (RoomDataManager.get().isUserSelf(imRoomMember.getAccount())) {
                    // For the current user only the waiting tip is set, which keeps the blurred
                    // placeholder and shows no nick.
                    tipsView.setText(R.string.coming_soon_link_to_micro_with_broadcast);
                } else {
                    ImageLoader.loadThumbnail(getContext(), imRoomMember.getAvatar(), avatarView, DensityUtils.dip2px(getContext(), 30.0f));
                    nameView.setText(imRoomMember.getNick());
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tipsView.getLayoutParams();
                    layoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), 5.0f));
                    layoutParams.setMarginStart(DensityUtils.dp2px(getContext(), 5.0f));
                    tipsView.setText(R.string.link_to_micro_with_broadcast);
                }
            }
        } else {
            if (rtcDisplayView == null) {
                tipsView.setVisibility(View.VISIBLE);
                nameBgView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                avatarBgView.setVisibility(View.VISIBLE);
                svgaView.setVisibility(View.VISIBLE);
                // Without auto-link, the placeholder also uses the connecting icon and the
                // video-guest backgrounds.
                avatarView.setImageResource(R.mipmap.icon_connecting);
                rootLayout.setBackgroundResource(R.mipmap.bg_video_micro_guest);
                nameBgView.setBackgroundResource(R.mipmap.bg_video_micro_guest_name);
                downMicButton.setBackgroundResource(R.mipmap.bg_video_micro_guest_down_mic);
                if (isContextUsable(getContext())) {
                    Glide.with(getContext())
                            .load(imRoomMember.getAvatar())
                            .placeholder(R.drawable.bg_default_cover_round_placehold_5)
                            .dontAnimate()
                            .transform(new BlurTransformation(getContext(), 12))
                            .into(avatarBgView);
                }
                String account = imRoomMember.getAccount();
                // Only the room owner and the guest themself get the down-mic button.
                if (RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isUserSelf(account)) {
                    downMicButton.setVisibility(View.VISIBLE);
                } else {
                    downMicButton.setVisibility(View.GONE);
                }
                // 判断是否自己
                if (RoomDataManager.get().isUserSelf(imRoomMember.getAccount())) {
                    tipsView.setText(R.string.coming_soon_link_to_micro_with_broadcast);
                } else {
                    ImageLoader.loadThumbnail(getContext(), imRoomMember.getAvatar(), avatarView, DensityUtils.dip2px(getContext(), 30.0f));
                    nameView.setText(imRoomMember.getNick());
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tipsView.getLayoutParams();
                    layoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), 5.0f));
                    layoutParams.setMarginStart(DensityUtils.dp2px(getContext(), 5.0f));
                    tipsView.setText(R.string.link_to_micro_with_broadcast);
                    nameView.setVisibility(View.VISIBLE);
                }
            }
        }

        String account = imRoomMember.getAccount();

        // Video is rendered into the tile only in a video room, and only when auto-link is on or
        // the entry is a video-mic seat; other cases fall to the remote-only branch below.
        RoomInfo mCurrentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        //判断是否是视频小窗口麦上用户
        if (mCurrentRoomInfo != null && mCurrentRoomInfo.isVideoRoom() && (RoomDataManager.get().isAutoLink() || queueInfo.isVideoMicroType())) {
            //视频房
            if (rtcDisplayView != null) {
                // Any previous display and any container children are dropped first, so the new
                // surface is the only one.
                rtcDisplayView.release();
                rtcDisplayView = null;
            }
            if (guestContainer.getChildCount() != 0) {
                guestContainer.removeAllViews();
            }
            if (RoomDataManager.get().isUserSelf(account)) {
                //设置自己
                rtcDisplayView = SurfaceSource.renderOwnerSurfaceView(guestContainer, false, true);
                // The current user's own preview comes from the local surface, with
                // switchCamera(true) applied after it.
                RtcEngineManager.get().switchCamera(true);
            } else {
                IMRoomQueueInfo mRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0);
                LogUtil.d(TAG, " refreshCustomRoomOwnerView -- " + (mRoomQueueInfo != null && mRoomQueueInfo.mChatRoomMember != null
                        && mRoomQueueInfo.mChatRoomMember.getAccount().equals(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()))));
                // The last flag to addRtcDisplayView is false when audio organization is 1, the
                // viewer owns the room, the viewer holds mic position 0, or auto-link is on; only
                // a plain viewer without auto-link gets true.
                if (RtcEngineManager.get().getAudioOrganization() == 1 || RoomDataManager.get().isRoomOwner()) {
                    rtcDisplayView = RtcEngineManager.get().addRtcDisplayView(null, 0, false, account, true, guestContainer, false, null);
                } else {
                    if (mRoomQueueInfo != null && mRoomQueueInfo.mChatRoomMember != null
                            && mRoomQueueInfo.mChatRoomMember.getAccount().equals(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()))) {
                        this.rtcDisplayView = RtcEngineManager.get().addRtcDisplayView(null, 0, false, account, true, guestContainer, false, null);
                    } else {
                        if (RoomDataManager.get().isAutoLink()) {
                            this.rtcDisplayView = RtcEngineManager.get().addRtcDisplayView(null, 0, false, account, true, guestContainer, false, null);

                        } else {
                            this.rtcDisplayView = RtcEngineManager.get().addRtcDisplayView(null, 0, false, account, true, guestContainer, true, null);
                        }
                    }
                }

                //设置远端视频渲染
                RtcEngineManager.get().setupRemoteVideo(RtcEngineManager.get().createVideoDisplayCanvas(Integer.parseInt(account), rtcDisplayView));
            }
            // Reached on both paths, so the call above must have returned a non-null display; its
            // background is set to transparent.
            rtcDisplayView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else if (!RoomDataManager.get().isUserSelf(account)) {
            IMRoomQueueInfo mRoomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0);
            LogUtil.d(TAG, " refreshCustomRoomOwnerView -- " + (mRoomQueueInfo != null && mRoomQueueInfo.mChatRoomMember != null
                    && mRoomQueueInfo.mChatRoomMember.getAccount().equals(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()))));
            if (RtcEngineManager.get().getAudioOrganization() == 1 || RoomDataManager.get().isRoomOwner()) {
                RtcEngineManager.get().setupRemoteVideo(RtcEngineManager.get().createVideoDisplayCanvas(Integer.parseInt(account), null));

            } else {
                if (mRoomQueueInfo != null && mRoomQueueInfo.mChatRoomMember != null
                        && mRoomQueueInfo.mChatRoomMember.getAccount().equals(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()))) {
                    //设置远端视频渲染
                    RtcEngineManager.get().setupRemoteVideo(RtcEngineManager.get().createVideoDisplayCanvas(Integer.parseInt(account), null));
                }
            }

        }

        //第一帧渲染
        if (RoomDataManager.get().isUserSelf(account)) {
            // The current user's tile moves to its first-frame look at once. Another user's tile
            // changes here only under auto-link; otherwise it keeps the placeholder until
            // startFirstFrame is called.
            startFirstFrame();
        } else if (RoomDataManager.get().isAutoLink()) {
            showDownMicState();
        }
    }

    /**
     * Name-only state: hides the avatar, blur and SVGA views and the tip, uses the square down-mic
     * background and shows the nick. Unlike startFirstFrame, it does not change nameView's
     * visibility.
     */
    private void showDownMicState() {
        if (queueInfo == null) {
            return;
        }
        IMRoomMember imRoomMember = queueInfo.mChatRoomMember;
        if (imRoomMember == null) {
            return;
        }
        avatarView.setVisibility(View.GONE);
        avatarBgView.setVisibility(View.GONE);
        svgaView.setVisibility(View.GONE);
        downMicButton.setBackgroundResource(R.mipmap.bg_video_micro_guest_down_mic_square);
        nameBgView.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.GONE);
        nameView.setText(imRoomMember.getNick());
    }

    /**
     * Returns false for a null context, for a call off the main thread, or for an application
     * context. An activity counts as usable while it is not destroyed. Other wrappers are
     * unwrapped recursively to their base context, and any other context counts as usable. For
     * example, a theme wrapper around a destroyed activity recurses once and returns false.
     */
    public static boolean isContextUsable(Context context) {
        boolean isUsable;
        if (context == null || Looper.myLooper() != Looper.getMainLooper() || context instanceof Application) {
            isUsable = false;
        } else if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            isUsable = !fragmentActivity.isDestroyed();
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            isUsable = !activity.isDestroyed();
        } else {
            if (context instanceof ContextWrapper) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                isUsable = isContextUsable(contextWrapper.getBaseContext());
            } else {
                isUsable = true;
            }
        }
        LogUtil.d("checkContextUsable-usable:" + isUsable);
        return isUsable;
    }

    /**
     * Used by the down-mic button; does nothing when no listener is set.
     */
    private void dispatchContentClick(View view) {
        if (contentClickListener != null) {
            contentClickListener.onClick(view);
        }
    }

}
