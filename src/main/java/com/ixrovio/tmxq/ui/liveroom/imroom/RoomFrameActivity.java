/*
 * Runs one live room screen. It reads the room uid, room type and optional game id from the
 * launching intent, builds the detail fragments for that type, and asks RoomFramePresenter to
 * enter the room, unless RoomDataManager still holds that same room from a minimized visit. Pager
 * types use a one- or two-page ViewPager, while types 9 and 10 put a single video fragment into
 * its own frame. After entry, flow-bus room events, two local broadcasts and video call callbacks
 * drive toasts, room switches, the game overlay and closing. Shared state lives in the
 * RoomDataManager and AvRoomDataManager singletons, which are filled on entry and cleared on
 * finish unless the room was minimized.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom;

import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.flow.FlowContext;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.pelridor.erban.libcommon.analytics.EventHub;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.gift.RoomComboGiftDataManager;
import com.pelridor.xchat_core.home.VideoCallInfo;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.animate.AnimateHelper;
import com.ixrovio.tmxq.ui.liveroom.dialog.LiveFaceCheckWaringDialog;
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.PKHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.BaseRoomDetailFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.InputPwdDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.AuctionRoomFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.BlindDateRoomFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.GameRoomFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.LiveRoomFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.MultiRoomPemitFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.SingleAudioRoomFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.RoomFramePresenter;
import app.room.view.RoomControlView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MyFooprintRoomListView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ReturnRoomListView;
import com.ixrovio.tmxq.ui.liveroom.imroom.viewmodel.CommonViewModel;
import com.ixrovio.tmxq.ui.liveroom.roomtips.RoomEventHelper;
import com.ixrovio.tmxq.ui.liveroom.roomtips.RoomGlobalLayoutHelper;
import com.ixrovio.tmxq.ui.liveroom.soundeffect.CopyMusicToSD;
import com.ixrovio.tmxq.ui.onetoone.LivePrepareFragment;
import com.ixrovio.tmxq.ui.onetoone.LiveRoomOwnerFinishFragment;
import com.ixrovio.tmxq.ui.onetoone.RoomEventListener;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomDetailFragment;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomMasterDetailFragment;
import com.ixrovio.tmxq.ui.onetoone.VideoRoomSlaveDetailFragment;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallBusinessHandler;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper;
import com.ixrovio.tmxq.ui.onetoone.other.RoomHelper;
import com.ixrovio.tmxq.ui.ranklist.FragmentListPagerAdapter;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Acts as the RoomControlView that RoomFramePresenter reports back to, through the password
 * dialog, refusal message, refresh, open and close calls. It is also the RoomEventListener that
 * LivePrepareFragment notifies once preparation ends, which starts the deferred init.
 */
@CreatePresenter(RoomFramePresenter.class)
public class RoomFrameActivity extends BaseMvpActivity<RoomControlView, RoomFramePresenter>
        implements RoomControlView, RoomEventListener {
    /**
     * Main page for types 4 to 7; for type 5 it is pager index 1, after the permit page.
     * onBackPressed asks it first whether it consumes the back press, and onNewIntent forwards
     * repeat intents to it.
     */
    public BaseRoomDetailFragment roomDetailFragment;
    /**
     * Set only for type 5, where it is pager index 0; the other pager types set it to null so
     * onNewIntent's type 5 checks see no stale page.
     */
    private MultiRoomPemitFragment multiRoomPermitFragment;
    /**
     * Shared host for the game fragment, the preparation fragment and the owner finish fragment;
     * each replace into it discards what was shown before.
     */
    private FrameLayout gameContainer;
    /**
     * Shown only for types 9 and 10, where it replaces the pager entirely.
     */
    private FrameLayout videoFrame;

    /**
     * Set only for types 9 and 10; onBackPressed offers the back press to it before the pager
     * fragment.
     */
    private VideoRoomDetailFragment videoDetailFragment;

    /**
     * Created by showGameRoom for type 5 only, so the game id broadcast handler must null-check it
     * for every other room type.
     */
    public GameRoomFragment gameRoomFragment;

    private LivePrepareFragment livePrepareFragment;

    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Rebuilt on every initRoomFragments call, so the adapter never holds pages left over from the
     * previous room type.
     */
    private List<Fragment> fragments;
    /**
     * Kept so onDestroy can detach exactly the listener added in initViews.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Dot for pager page 0; levelIndicator is the dot for page 1.
     */
    private ImageView mainRoomIndicator;
    private ImageView levelIndicator;

    private ReturnRoomListView returnRoomListView;
    private MyFooprintRoomListView footprintRoomListView;

    private RoomEventHelper roomEventHelper;

    /**
     * Read from the "ROOM_VIEW_TYPE" extra with default 1; onCreate uses it to choose between
     * showing the preparation screen first and calling init at once.
     */
    private long roomViewType;

    /**
     * Non-null while a warning is open, which keeps checkFaceWarning from stacking a second one.
     * It is reset to null only when the user does not end the call.
     */
    private LiveFaceCheckWaringDialog faceCheckWarningDialog;

    /**
     * Every touch reaches these before normal dispatch; they can watch it but cannot consume it.
     */
    private ArrayList<TouchEventListener> touchListeners = new ArrayList<>();
    private ImageView roomBgImage;

    /**
     * Protected so subclasses see the room that is currently entered; onNewIntent overwrites it
     * when switching rooms.
     */
    protected long roomUid;
    private int roomType;
    private InputPwdDialog pwdDialog;

    /**
     * Holds -1 when no game runs. The broadcast handler compares it against 0 to tell game start,
     * game end and game change apart.
     */
    private long gameId;

    /**
     * Posted five seconds after init on the background view and removed in releaseResources, so it
     * cannot clear the cache after this screen has closed.
     */
    private Runnable clearRoomInfoTask = () -> RoomDataManager.get().setCacheRoomInfo(null);
    /**
     * Starts true. Event 68 clears it while auto-link is on, so releaseResources leaves the
     * auto-link flag alone during a room switch.
     */
    private boolean autoLink = true;

    /**
     * The extra keys must match what onCreate and onNewIntent read. No game id is sent here, so
     * onCreate falls back to -1.
     */
    public static void start(Context context, long roomUid, int roomType) {
        Intent intent = new Intent(context, RoomFrameActivity.class);
        intent.putExtra("ROOM_UID", roomUid);
        intent.putExtra("ROOM_TYPE", roomType);
        context.startActivity(intent);
    }

    /**
     * Same as start plus "game_id". That extra is read only in onCreate, so a reused instance that
     * receives it through onNewIntent ignores the game id.
     */
    public static void startWithGame(Context context, long roomUid, int roomType, long gameId) {
        Intent intent = new Intent(context, RoomFrameActivity.class);
        intent.putExtra("ROOM_UID", roomUid);
        intent.putExtra("ROOM_TYPE", roomType);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    /**
     * Looks at up to 10 running tasks and compares the top activity of the first one with this
     * class name. An empty or null list gives false, so event 68 then finishes this screen.
     */
    public boolean isTopActivity2() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
        if (list != null && list.size() > 0) {
            ComponentName temp = list.get(0).topActivity;
            return getClass().getName().equals(temp.getClassName());
        }
        return false;

    }

    /**
     * Needs initViews to have run first, because it uses roomBgImage and the pager that
     * initRoomFragments fills. It runs from onCreate, or later from the preparation callback, and
     * it registers the receivers each time it runs.
     */
    private void init() {
        AnimateHelper.getInstance().attachActivity(this);
        RoomGlobalLayoutHelper.getInstance().attach(this);

        CopyMusicToSD.saveLocalMusic(this);

        // Published before the fresh-or-resume check and before enterRoom, so the presenter and
        // the fragments read this room from RoomDataManager.
        RoomDataManager.get().setRoomUid(roomUid);
        RoomDataManager.get().setRoomType(roomType);
        RoomDataManager.get().setTempGameId(gameId);

        roomBgImage = findViewById(R.id.iv_room_bg);

        // Bound to this activity's lifecycle, so events stop reaching onRoomEvent once the
        // activity is destroyed.
        FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe(this, (IMRoomEvent roomEvent) -> {
            onRoomEvent(roomEvent);
            return Unit.INSTANCE;
        });

        setRoomBackground(roomType);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // Any mismatch counts as a fresh entry. Example: a minimized room with uid 100 and type 5
        // reopened as uid 100, type 5 takes the else branch and skips enterRoom; reopened as uid
        // 100, type 4 it releases and re-enters.
        if (roomInfo == null || roomInfo.getUid() != roomUid || roomInfo.getType() != roomType) {
            LiveEventBus.get("ACTION_ROOM_FRAME_ACTIVITY_DESTROY").post("");
            // The previous room's data is released before the new fragments and enterRoom, so
            // nothing from the old room leaks into the new one.
            releaseRoomData();
            initRoomFragments(roomType);
            getMvpPresenter().enterRoom(roomUid, roomType, null);
        } else {
            // 从最小化状态回到同一个房间
            initRoomFragments(roomType);
            RoomGlobalLayoutHelper.getInstance().refreshTips();
            // Delayed by one second so that listeners attached by the freshly built fragments are
            // likely in place when the minimize notice arrives.
            LiveEventBus.get("ACTION_ENTER_LIVE_ROOM_FROM_MINIMIZE").postDelay("", 1000L);
        }
        observeUserOffline();
        registerExitRoomReceiver();
        registerChangeRoomTypeReceiver();
        initCommonViewModel();
        // Not attached: RoomGlobalLayoutHelper, attached above, already observes the music, task
        // and photo events, and a second observer would handle each of them twice.
        roomEventHelper = RoomEventHelper.getInstance();
        //释放掉一些资源
        roomBgImage.postDelayed(clearRoomInfoTask, 5000);
        // Branch
        new BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                .logEvent(this);
        clearBundle(getIntent());
    }

    /**
     * Only type 9 and 10 rooms set videoDetailFragment, so for any other type this does nothing.
     */
    private void endVideoCall() {
        if (videoDetailFragment != null && videoDetailFragment instanceof VideoRoomDetailFragment) {
            videoDetailFragment.endCall();
        }
    }

    /**
     * Called from finish() after super.finish(). The whole body sits in one try block, so a
     * failure in any step is logged and the steps after it are skipped, but finish still returns
     * normally.
     */
    private void releaseResources() {
        try {
            if (roomBgImage != null) {
                roomBgImage.removeCallbacks(clearRoomInfoTask);
            }
            // Only LiveRoomFragment and GameRoomFragment expose removeAllRun, so the other detail
            // fragment types need no such call.
            if (roomDetailFragment != null && roomDetailFragment instanceof LiveRoomFragment) {
                ((LiveRoomFragment) roomDetailFragment).removeAllRun();
            }
            if (gameRoomFragment != null) {
                gameRoomFragment.removeAllRun();
            }

            CoreEventBus.getCore(IGiftCore.class).removeAllmsg();

            LogUtil.d("RoomFrameActivity cycle finish");
            RoomDataManager.get().setGameId(-1);
            RoomDataManager.get().setTempGameId(-1);
            // onBackPressed sets minimize before finishing. In that case the cached room, PK and
            // status data survive, and only the room id is saved, so init can later resume the
            // same room without entering it again.
            if (!RoomDataManager.get().isMinimize()) {
                RoomDataManager.get().setCacheRoomInfo(null);
                RoomDataManager.get().setHousePKRemainTime(0);
                RoomDataManager.get().setPkInfoAttachment(null);
                RoomDataManager.get().clearRoomStatusCache();
            } else {
                if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                    RoomDataManager.get().getRoomInfoStatusCache().setSavedRoomId(RoomDataManager.get().getCurrentRoomInfo().getRoomId());
                }
            }
            RoomComboGiftDataManager.get().setComboGiftEventListener(null);
            RoomGlobalLayoutHelper.getInstance().detach();
            AnimateHelper.getInstance().onDestroy(this);
            PKHelper.getInstance().onDestroy(this);
            AvRoomDataManager.get().setShowMatchNext(false);
            RoomHelper.getInstance().reset();
            // Example: event 68 arriving during an auto-link call sets autoLink false, so the flag
            // stays true here and endCall receives true. Otherwise the flag is cleared and endCall
            // receives false.
            if (autoLink) {
                AvRoomDataManager.get().setAutoLink(false);
            }
            VideoCallManager.Companion.getInstance().endCall(AvRoomDataManager.get().isAutoLink());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("RoomFrameActivity finish Error:" + e.getMessage());
        }
    }

    private void initCommonViewModel() {
        CommonViewModel.Companion.getInstance().loadExperienceLevel();
    }

    /**
     * Shows the warning only to the room owner, only when room info exists and no face was seen,
     * and only if no warning is already open.
     */
    private void checkFaceWarning(boolean faceInLive) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (AvRoomDataManager.get().isRoomOwner() && roomInfo != null && !faceInLive && faceCheckWarningDialog == null) {
            faceCheckWarningDialog = LiveFaceCheckWaringDialog.Companion.show(this, this::onFaceCheckResult);
        }
    }

    /**
     * True ends the video call. False drops the dialog reference so that the next failed face
     * check can show a new warning.
     */
    private Unit onFaceCheckResult(Boolean isEnd) {
        if (isEnd) {
            endVideoCall();
        } else {
            faceCheckWarningDialog = null;
        }
        return null;
    }

    /**
     * Replaces any listener set on the VideoCallManager singleton, so the most recently created
     * room screen receives the call events.
     */
    private void observeVideoCall() {
        VideoCallManager.Companion.getInstance().setCallEventListener(new VideoCallBusinessHandler.CallEventListener() {
            @Override
            public void onEnd(VideoCallInfo callInfo) {
                RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
                boolean isRoomOwner = AvRoomDataManager.get().isRoomOwner();

                // Auto-link is cleared before leaving the room, so releaseResources later passes
                // false to endCall.
                AvRoomDataManager.get().setAutoLink(false);

                BaseRoomServiceScheduler.exitRoom(null);
                // Non-owners, or any case without room info, simply close. Owners get the
                // one-to-one finish screen instead, with the room id, uid, avatar and call start
                // time passed in the roomUid, uid, name and duration slots.
                if (!isRoomOwner || roomInfo == null) {
                    finish();
                } else {
                    showRoomOwnerFinishWithCallback(roomInfo.getRoomId(), roomInfo.getUid(), roomInfo.getAvatar(),
                            VideoCallManager.Companion.getInstance().getCallStartTime(), true);
                }
            }

            @Override
            public void onFaceCheck(boolean faceInLive) {
                // Auto-link calls use the counting path in handleVideoCallFaceNotify; other calls
                // show the warning dialog.
                if (AvRoomDataManager.get().isAutoLink()) {
                    handleVideoCallFaceNotify(faceInLive);
                } else {
                    checkFaceWarning(faceInLive);
                }
            }

            @Override
            public void onSwitchRoom() {
                LogUtil.d("handleVideoCall switchRoom");
                // Enters the current user's own uid as a type 10 room while this room is still
                // open.
                RoomEntryScheduler.getInstance().enterRoomWhileInRoom(RoomFrameActivity.this,
                        CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), 10);
            }
        });
    }

    /**
     * Counts missed face checks on the shared RoomInfo. With captureCount 0 the count becomes 1,
     * then 2, and the third miss reports call state 4005 and ends the call. A detected face turns
     * content inspection off and posts event 274. Non-owners, or a missing room info, are ignored.
     */
    private void handleVideoCallFaceNotify(boolean faceInLive) {
        LogUtil.d("handleVideoCallFaceNotify faceInLive==" + faceInLive);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        LogUtil.d("handleVideoCallFaceNotify getCaptureCount==" + (roomInfo != null ? roomInfo.getCaptureCount() : null));
        LogUtil.d("handleVideoCallFaceNotify isRoomOwner==" + RoomDataManager.get().isRoomOwner());
        LogUtil.d("handleVideoCallFaceNotify roomInfo != null==" + (roomInfo != null));
        if (RoomDataManager.get().isRoomOwner() && roomInfo != null) {
            if (!faceInLive) {
                if (roomInfo.getCaptureCount() < 2) {
                    roomInfo.setCaptureCount(roomInfo.getCaptureCount() + 1);
                } else {
                    LogUtil.d("handleVideoCallFaceNotify callDetailSubmit");
                    VideoCallManager.Companion.getInstance().updateCallState(4005);
                    endVideoCall();
                    LogUtil.d("handleVideoCallFaceNotify endVideoCall");
                }
            } else {
                RtcEngineManager.get().enableContentInspect(false);

                postRoomEvent274();
                LogUtil.d("handleVideoCallFaceNotify enableContentInspect false");
            }
        }
    }

    /**
     * Auto-link is turned on exactly when the target room is type 10, before entry begins.
     */
    private void switchRoom(IMRoomEvent roomEvent) {
        AvRoomDataManager.get().setAutoLink(roomEvent.getRoomType() == 10);
        RoomEntryScheduler.getInstance().enterRoomFromService(RoomFrameActivity.this, roomEvent.getRoomUid(), roomEvent.getRoomType());
    }

    private void observeUserOffline() {
        // Bound to this activity's lifecycle; every offline notice re-enters the current room
        // without a password.
        LiveEventBus.get("ACTION_ON_USER_OFF_LINE").observe(this, data -> onUserOffline(data));
    }

    private void onUserOffline(Object data) {
        getMvpPresenter().enterRoom(roomUid, roomType, null);
    }

    /**
     * Sent on the same "RoomEvent" channel that init observes; onRoomEvent here has no case for
     * 274, so any handling of it happens in other subscribers of that channel.
     */
    private void postRoomEvent274() {
        FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(274));
    }


    /**
     * Runs before the intent extras are read. The indicator starts hidden on page 0 until
     * initRoomFragments decides whether it applies.
     */
    private void initViews() {
        LogUtil.d("RoomFrameActivity cycle initFragments");
        videoFrame = findViewById(R.id.video_frame);
        gameContainer = findViewById(R.id.game_container);
        mainRoomIndicator = findViewById(R.id.ivMainRoom);
        levelIndicator = findViewById(R.id.ivRoomLevel);
        indicatorView = findViewById(R.id.llRoomIndic);
        returnRoomListView = findViewById(R.id.rrlvReturnRoomList);
        returnRoomListView.setVisibility(View.GONE);
        footprintRoomListView = findViewById(R.id.mfrlvFooprintRoomList);
        footprintRoomListView.setVisibility(View.GONE);
        viewPager = findViewById(R.id.vpContent);
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setIndicatorVisible(false);
        updateIndicator(0);
    }

    /**
     * Position 0 highlights the main dot and position 1 the level dot; any other position leaves
     * both dots normal.
     */
    private void updateIndicator(int position) {
        mainRoomIndicator.setImageResource(position == 0 ? R.drawable.bg_room_point_selected : R.drawable.bg_room_point_normal);
        levelIndicator.setImageResource(1 == position ? R.drawable.bg_room_point_selected : R.drawable.bg_room_point_normal);
    }

    private View indicatorView;

    private void setIndicatorVisible(boolean visible) {
        indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Types 4, 5 and the new auction type share one image and type 7 has its own. Any other type
     * leaves the current image unchanged.
     */
    protected void setRoomBackground(int roomType) {
        if (roomType == 4) {
            roomBgImage.setImageResource(R.drawable.room_jianbian);
        } else if (roomType == 5 || roomType == RoomInfo.ROOMTYPE_NEW_AUCTION) {
            roomBgImage.setImageResource(R.drawable.room_jianbian);
        } else if (roomType == 7) {
            //不同背景
            roomBgImage.setImageResource(R.drawable.bg_blind_date_room);
        }
    }

    /**
     * Each pager type gets a fresh adapter over the new list. Type 5 opens on page 1, so the
     * detail page shows first and the permit page is one swipe back. Types 9 and 10 add a video
     * fragment instead and leave the pager hidden. For any other type only the list is reset and
     * the indicator is hidden.
     */
    public void initRoomFragments(int type) {
        fragments = new ArrayList<>();

        if (type == 4) { //单人
            viewPager.setVisibility(View.VISIBLE);
            videoFrame.setVisibility(View.GONE);

            roomDetailFragment = new SingleAudioRoomFragment();

            fragments.add(roomDetailFragment);
            multiRoomPermitFragment = null;
            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(1);

            EventHub.getDelegate().logEvent("Living_room", "Living_room");
        } else if (type == 5) { //多人
            viewPager.setVisibility(View.VISIBLE);
            videoFrame.setVisibility(View.GONE);

            // Creates the game fragment before the pager pages, so the game id broadcast has a
            // fragment to switch while its container stays hidden.
            showGameRoom();

            multiRoomPermitFragment = new MultiRoomPemitFragment();
            fragments.add(multiRoomPermitFragment);
            roomDetailFragment = new LiveRoomFragment();
            fragments.add(roomDetailFragment);
            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(1);
            viewPager.setOffscreenPageLimit(2);

            EventHub.getDelegate().logEvent("MultiAudio_room", "MultiAudio_room");
        } else if (type == 6) { //竞拍房
            viewPager.setVisibility(View.VISIBLE);
            videoFrame.setVisibility(View.GONE);

            roomDetailFragment = new AuctionRoomFragment();
            fragments.add(roomDetailFragment);
            multiRoomPermitFragment = null;
            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(1);

            EventHub.getDelegate().logEvent("auction_room", "auction_room");
        } else if (type == 7) { //相亲房
            viewPager.setVisibility(View.VISIBLE);
            videoFrame.setVisibility(View.GONE);

            roomDetailFragment = new BlindDateRoomFragment();
            fragments.add(roomDetailFragment);
            multiRoomPermitFragment = null;
            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(1);

            EventHub.getDelegate().logEvent("Date_room", "Date_room");
        }else if (type == 10
                || type == 9) { //1v1视频
            viewPager.setVisibility(View.GONE);
            videoFrame.setVisibility(View.VISIBLE);

            // The owner gets the master fragment. Others get the slave fragment with the cached
            // avatar of the room uid, or "" when no user info is cached.
            if(AvRoomDataManager.get().isRoomOwnerByMySelf(roomUid)){
                videoDetailFragment = VideoRoomMasterDetailFragment.newInstance(roomUid, type);
            }else {
                String avatar ="";
                if(CoreEventBus.getCore(IUserCore.class).getCacheUserInfoByUid(roomUid)!=null){
                    avatar = CoreEventBus.getCore(IUserCore.class).getCacheUserInfoByUid(roomUid).getAvatar();
                }
                videoDetailFragment =  VideoRoomSlaveDetailFragment.newInstance(roomUid,type,avatar);
            }
            // commitAllowingStateLoss lets this run even after instance state was saved, for
            // example from onNewIntent, at the cost of the transaction not being restored.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_frame,videoDetailFragment)
                    .commitAllowingStateLoss();
        }
        boolean needShowIndicator = false;
        if (type == 5) {
            needShowIndicator = true;
        }
        setIndicatorVisible(needShowIndicator);
    }

    @Override
    public void onRoomEvent(String event, String reason, int nextRoomType, boolean hasNext, int roomType) {
        getSupportFragmentManager().beginTransaction().remove(livePrepareFragment).commitAllowingStateLoss();
        livePrepareFragment.setLiveRoomCallback(null);
        livePrepareFragment = null;
        this.roomType = nextRoomType;
        init();
    }

    /**
     * Replaces whatever game_container holds. The fragment reports back through
     * onRoomEvent(String, ...), which starts the deferred init.
     */
    private void showLivePrepare() {
        livePrepareFragment = LivePrepareFragment.newInstance();

        livePrepareFragment.setLiveRoomCallback(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.game_container, livePrepareFragment).commitAllowingStateLoss();

    }

    @Override
    public void showControlEnabled(boolean isViewInited) {
        if (pwdDialog == null || pwdDialog.getDialog() == null || !pwdDialog.getDialog().isShowing()) {
            pwdDialog = InputPwdDialog.newInstance(getString(R.string.input_pwd), getString(R.string.ok),
                    getString(R.string.cancel), isViewInited);
            try {
                pwdDialog.show(getSupportFragmentManager(), "pwdDialog");
            } catch (Exception e) {
                finish();
            }
            pwdDialog.setListener(new InputPwdDialog.PwdListener() {

                @Override
                public void onConfirm(String pwd) {
                    LogUtil.d("onBtnConfirm->enterRoom roomUid:" + roomUid + ",roomType:" + roomType + ",pwd:" + pwd);
                    getMvpPresenter().enterRoom(roomUid, roomType, pwd);

                }

                @Override
                public void onCancel() {
                    pwdDialog.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    public void dismissDialog() {
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
    }

    @Override
    public void onControlRefresh() {
        finish();
    }

    /**
     * The room refused entry with a message the user must read; the room closes on OK.
     */
    @Override
    public void showControlMessage(String message) {
        getDialogManager().showSimpleDialogCancelable(message, false, this::finish);
    }

    /**
     * Local broadcasts are only delivered within this app's process. Both receivers are
     * unregistered in onDestroy.
     */
    private void registerExitRoomReceiver() {
        IntentFilter intentFilter = new IntentFilter("exitRoom");
        LocalBroadcastManager.getInstance(this).registerReceiver(exitRoomReceiver, intentFilter);
    }

    private void registerChangeRoomTypeReceiver() {
        IntentFilter intentFilter = new IntentFilter("change_room_type");
        LocalBroadcastManager.getInstance(this).registerReceiver(changeRoomTypeReceiver, intentFilter);
    }

    /**
     * Drops null events and event 0; event 13 is handled without logging it. Events with no case
     * below are logged and otherwise ignored.
     */
    protected void onRoomEvent(IMRoomEvent roomEvent) {
        if (roomEvent == null) return;
        if (roomEvent.getEvent() == 0) return;
        int event = roomEvent.getEvent();

        if (event != 13) {
            LogUtil.d("onRoomEventReceive-event:" + event);
        }
        switch (event) {

            case 23:
                toast(getString(R.string.network_error));
                break;
            case 68:
                // A type 10 room ignores requests to enter another room.
                if (roomType == RoomInfo.ROOMTYPE_VIDEO_CHAT) {
                    return;
                }
                LogUtil.d("exitRoom ROOM_ENTER_OTHER_ROOM");
                if (AvRoomDataManager.get().isAutoLink()) {
                    autoLink = false;
                }
                // The screen stays open only when it is the top activity and the target is a video
                // room. In every other case it finishes at once, and finish runs releaseResources
                // before the delayed switch.
                if (!(isTopActivity2() && RoomInfo.isVideoRoom(roomEvent.getRoomType()))) {
                    finish();
                }
                BaseRoomServiceScheduler.exitRoom(null);
                long delayTime = 0;
                // Example: with current uid 100, moving to a video room owned by uid 200 waits 300
                // ms before switching, while the user's own video room or any non-video room
                // switches with no delay.
                if (RoomInfo.isVideoRoom(roomEvent.getRoomType()) && CoreEventBus.getCore(IAuthCore.class).getCurrentUid() != roomEvent.getRoomUid()) {
                    delayTime = 300;
                }
                LogUtil.d("switch room time===" + delayTime);
                // The Handler is bound to the calling thread's looper and not to this activity's
                // lifecycle, so the switch still runs after finish.
                new Handler().postDelayed(() -> {
                    switchRoom(roomEvent);
                }, delayTime);
                LogUtil.d("onRoomEventReceive-ROOM_ENTER_OTHER_ROOM:切换房间并退出原来房间");

                break;
            case 2:
                // The reason is toasted only when non-empty, but the room closes either way.
                if (!StringUtils2.isEmpty(roomEvent.getReasonMsg())) {
                    toast(roomEvent.getReasonMsg());
                }
                finish();
                break;
            case 38:
            case 39:
                toast(getString(R.string.str_network_not_capable));
                break;
            case 104:
                LogUtil.d("exitRoom RTC_FAIL_EXIT");
                // Leaves the room service before closing the screen.
                BaseRoomServiceScheduler.exitRoom(null);
                LogUtil.d("RTC_FAIL_EXIT:退出房间");
                finish();
                break;

            case 1:
                dismissDialog();
                break;

            case 69:
                getMvpPresenter().onRoomReconnect();
                break;
        }
    }

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent ev);
    }

    /**
     * Duplicates are allowed, and a listener added twice gets each event twice. Owners must call
     * removeTouchListener, because nothing here clears the list.
     */
    public void addTouchListener(TouchEventListener touchListener) {
        touchListeners.add(touchListener);
    }

    public void updateRoomBackground(RoomInfo currentRoomInfo) {
        updateRoomBackground(currentRoomInfo, true);
    }

    /**
     * "0" stands for the built-in background of the room type, which is why init state and
     * onDestroy both reset it to "0".
     */
    private String lastBackPic = "0";

    /**
     * Skips reloading when the picture is unchanged. Example: with last "0", backPic "p1" loads p1
     * and stores it; "p1" again does nothing; "0" restores the type default; an empty value
     * restores the default and stores "0". Null room info changes nothing.
     */
    public void updateRoomBackground(RoomInfo currentRoomInfo, boolean animate) {
        if (currentRoomInfo == null) {
            return;
        }
        if (!StringUtils2.isEmpty(currentRoomInfo.getBackPic())) {
            if (!currentRoomInfo.getBackPic().equals(lastBackPic)) {
                if ("0".equals(currentRoomInfo.getBackPic())) {
                    setRoomBackground(currentRoomInfo.getType());
                } else {
                    GlideImageUtils.loadArgbImage(this, currentRoomInfo.getBackPic(), roomBgImage, animate);
                }
                lastBackPic = currentRoomInfo.getBackPic();
            }
        } else {
            setRoomBackground(currentRoomInfo.getType());
            lastBackPic = "0";
        }
    }

    public void showFootprintList() {
        // Refreshes only when the list goes from hidden to visible, so repeated calls while it is
        // shown do not reload it.
        if (footprintRoomListView != null && footprintRoomListView.getVisibility() != View.VISIBLE) {
            footprintRoomListView.setVisibility(View.VISIBLE);
            footprintRoomListView.refreshFooprintRoomList();
        }
    }

    /**
     * All three finish variants swap game_container to the finish fragment, hide the pager and
     * clear auto-link. The video frame is left as it is.
     */
    public void showRoomOwnerFinish(long roomUid, long uid, String name, long duration) {
        gameContainer.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.game_container, LiveRoomOwnerFinishFragment.createBasic(roomUid, uid, duration, name)).commitAllowingStateLoss();
        AvRoomDataManager.get().setAutoLink(false);
    }

    /**
     * Same as showRoomOwnerFinish, but built through createOneToOne, which also takes the callback
     * flag.
     */
    public void showRoomOwnerFinishWithCallback(long roomUid, long uid, String name, long duration, boolean callback) {
        gameContainer.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.game_container, LiveRoomOwnerFinishFragment.createOneToOne(roomUid, uid, duration, name, callback)).commitAllowingStateLoss();
        AvRoomDataManager.get().setAutoLink(false);
    }

    /**
     * Like showRoomOwnerFinish, and the finish screen also shows the title in a dialog once its
     * summary has loaded.
     */
    public void exitWithIncomeAndTitle(long roomUid, long uid, String name, long duration, String title) {
        gameContainer.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.game_container, LiveRoomOwnerFinishFragment.createWithMessage(roomUid, uid, duration, name, title)).commitAllowingStateLoss();
        AvRoomDataManager.get().setAutoLink(false);
    }

    /**
     * Removes one occurrence of the listener, following ArrayList.remove(Object).
     */
    public void removeTouchListener(TouchEventListener touchListener) {
        touchListeners.remove(touchListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchEventListener listener : touchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onControlOpen() {

    }

    /**
     * Any in-process "exitRoom" broadcast closes this screen through finish, which also runs
     * releaseResources.
     */
    private final BroadcastReceiver exitRoomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("exitRoom".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Ignores an id equal to the one in RoomDataManager, then stores it. Example: stored -1,
     * incoming 7 opens game 7; stored 7, incoming -1 hides the game and restores the pager; stored
     * 7, incoming 9 switches games. The last branch also takes non-positive pairs such as -1 and
     * 0.
     */
    private final BroadcastReceiver changeRoomTypeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("change_room_type".equals(intent.getAction())) {
                long gameIdIntent = intent.getLongExtra("game_id", -1);

                if (gameIdIntent == RoomDataManager.get().getGameId())
                    return;

                RoomDataManager.get().setGameId(gameIdIntent);

                if (gameId <= 0 && gameIdIntent > 0) {
                    gameId = gameIdIntent;
                    gameContainer.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);

                    if (gameRoomFragment != null) {
                        gameRoomFragment.switchGame(gameId);
                    }
                    // Sent only when a game starts from no game; a plain game change posts
                    // nothing.
                    LiveEventBus.get("ACTION_ROOM_MAI_COUNT_CHANGE").post("");
                } else if (gameId > 0 && gameIdIntent <= 0) {
                    gameId = gameIdIntent;
                    gameContainer.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);

                    if (gameRoomFragment != null) {
                        gameRoomFragment.destroyGame();
                    }
                    // After the pager is shown again, the mic center points are recalculated for
                    // the restored layout.
                    if (roomDetailFragment instanceof LiveRoomFragment) {
                        ((LiveRoomFragment) roomDetailFragment).reCalculateMicCenterPoint();
                    }
                } else {
                    gameId = gameIdIntent;
                    gameContainer.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);

                    if (gameRoomFragment != null) {
                        gameRoomFragment.switchGame(gameIdIntent);
                    }
                }
            }
        }
    };

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        releaseResources();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    public void onBackPressed() {

        if(AvRoomDataManager.get().isInSettlement()){
            finish();
            return;
        }

        if(videoDetailFragment!=null){
            if(videoDetailFragment.onBack()){
                return;
            }
        }

        if (roomDetailFragment != null) {
            boolean isIntercept = roomDetailFragment.onBack();
            LogUtil.d("onBackPressed-isIntercept:" + isIntercept + " roomType:" + roomType);
            if (isIntercept) {
                return;
            }
            if (roomType == 5) {
                LogUtil.d("onBackPressed-timeInner:" + (System.currentTimeMillis() - enterTime));
                RoomDataManager.get().setMinimize(true);
                finish();
                return;
            }
            RoomDataManager.get().setMinimize(true);
        }
        super.onBackPressed();
    }

    private long enterTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.d("RoomFrameActivity cycle onCreate");
        if (AvRoomDataManager.get().isAutoLink()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);

        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        initViews();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomUid = getIntent().getLongExtra("ROOM_UID", 0);
        roomType = getIntent().getIntExtra("ROOM_TYPE", 0);
        gameId = getIntent().getLongExtra("game_id", -1);
        // The extra is read as an int with default 1 and widened to long, then cast back for
        // isTypeOne.
        roomViewType = getIntent().getIntExtra("ROOM_VIEW_TYPE", 1);
        RtcEngineManager.get().initRtcEngine();

        if (!RoomEnterHelper.isTypeOne((int) roomViewType)) {
            showLivePrepare();
        } else {
            init();
        }

        observeVideoCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lastBackPic = "0";
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeAllViews();
        }
        if (exitRoomReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitRoomReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(changeRoomTypeReceiver);
        }
    }

    @CoreClientMethod(coreClientClass = IAuthClient.class)
    public void onLogout() {
        getMvpPresenter().releaseRoomData();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d("RoomFrameActivity cycle onNewIntent");
        super.onNewIntent(intent);
        long newUid = intent.getLongExtra("ROOM_UID", 0);
        int newRoomType = intent.getIntExtra("ROOM_TYPE", 0);
        // Only a type 10 target adds the secure flag; nothing in this method removes it.
        if (newRoomType == 10) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (newUid == roomUid && newRoomType == roomType) {
            if (roomType == 5) {
                if (roomDetailFragment == null || roomDetailFragment.isDestroyView()
                        || multiRoomPermitFragment == null || multiRoomPermitFragment.isDestroyView()) {
                    initRoomFragments(roomType);
                } else {
                    roomDetailFragment.onNewIntent(intent);
                    multiRoomPermitFragment.onNewIntent(intent);
                }
            } else {
                if (roomDetailFragment != null) {
                    roomDetailFragment.onNewIntent(intent);
                }
            }
        } else {
            releaseRoomData();

            if (roomDetailFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(roomDetailFragment).commitAllowingStateLoss();
                roomDetailFragment = null;
            }
            if (multiRoomPermitFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(multiRoomPermitFragment).commitAllowingStateLoss();
                multiRoomPermitFragment = null;
            }

            if (videoDetailFragment != null){
                getSupportFragmentManager().beginTransaction()
                        .remove(videoDetailFragment).commitAllowingStateLoss();
                videoDetailFragment = null;
            }

            // Reset together with the room lists, so the next room starts without the previous
            // room's visible state.
            enterTime = 0;
            returnRoomListView.setVisibility(View.GONE);
            footprintRoomListView.setVisibility(View.GONE);

            roomUid = newUid;
            roomType = newRoomType;

            initRoomFragments(roomType);
            RtcEngineManager.get().initRtcEngine();
            getMvpPresenter().enterRoom(roomUid, roomType, null);
        }
    }

    @Override
    public void onControlClose() {
        getDialogManager().dismissDialog();
        if (RoomGlobalLayoutHelper.getInstance().getNewComerTip() != null) {
            RoomGlobalLayoutHelper.getInstance().getNewComerTip()
                    .hide();
        }
    }

    /**
     * Does nothing without current room info. Home party rooms leave the NIM chat room, release
     * AvRoomDataManager and publish event 20 on the IMNetEaseManager observable; all other types
     * release RoomDataManager and send event 20 on the "RoomEvent" flow channel.
     */
    public void releaseRoomData() {
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            if (RoomDataManager.get().getCurrentRoomInfo().getType() == RoomInfo.ROOMTYPE_HOME_PARTY) {
                NIMClient.getService(ChatRoomService.class).exitChatRoom(String.valueOf(RoomDataManager.get().getCurrentRoomInfo().getRoomId()));
                LogUtil.d("AvDataRelease clearRoomHistory");
                AvRoomDataManager.get().release();
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20));
            } else {
                RoomDataManager.get().release();
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(20));
            }
        }
    }

    /**
     * Passes the room uid as a string under "ROOM_UID". The container stays hidden until a game id
     * broadcast with a positive id shows it.
     */
    public void showGameRoom() {

        gameRoomFragment = new GameRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ROOM_UID", String.valueOf(roomUid));
        gameRoomFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.game_container, gameRoomFragment)
                .commitAllowingStateLoss();

        gameContainer.setVisibility(View.GONE);

    }
}
