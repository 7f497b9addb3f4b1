/*
 * Drives the header and seat area of a multi-seat voice room. It shows the owner's avatar and
 * headwear, the title, lock, online count, top avatars, clock and hourly rank banner, and hosts a
 * RecyclerView of seats fed by MultiMicAdapter. After layout, calculateMicCenterPoint records each
 * bound seat's window position into RoomDataManager.mMicPointMap, and showCpEffect and
 * refreshSvgaPositions use that map to place pair-effect animations in four row containers. Layout
 * changes (seat count, expand or collapse, scrolling, mode switch) are followed by a delayed
 * recalculation through the shared centerPointRunnable. FlowBus and LiveEventBus observers tied to
 * the hosting activity feed events in, and onDetachedFromWindow tears down timers and animations.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import app.micro.MultiMicAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.room.queue.FaceReceiveWrapper;
import app.face.AnimFaceFactory;
import app.callback2.RoomEventListener;
import app.config2.ContextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.util.ScreenUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.bean.RankTopperBean;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.im.custom.bean.OnMicCPAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmInfo;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.user.bean.MedalBean;
import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.PKHelper;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.ranklist.RankListAdapter;
import com.ixrovio.tmxq.ui.room.adapter.TopRankBannerAdapter;
import com.ixrovio.tmxq.ui.roommode.BaseModeMicView;
import com.ixrovio.tmxq.ui.roommode.birthday.BirthdayMicView10;
import com.ixrovio.tmxq.ui.roommode.birthday.BirthdayMicView15;
import com.ixrovio.tmxq.ui.roommode.cp.CPdatingMicView10;
import com.ixrovio.tmxq.ui.roommode.cp.CPdatingMicView15;
import com.ixrovio.tmxq.ui.roommode.cp.CPweddMicView10;
import com.ixrovio.tmxq.ui.roommode.cp.CPweddMicView15;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;
import com.ixrovio.tmxq.widget.MarqueeTextView;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Extends AbstractMicroView, which supplies initLayout, the face-view map returned by
 * getFaceImageViews and the hooks overridden below. Most public entry points return early unless
 * RoomDataManager reports classic mode, so seat tracking only happens there.
 */
public class MultiAudioMicroView extends AbstractMicroView {

    /**
     * Seat width in pixels, set to 80dp in initLayout. It is also the width and height passed to
     * every face animation, and the size of a fallback face view in the default placement branch.
     */
    protected int micWidth;
    protected TextView onlinePeopleText;
    private ImageView ownerOfflineIcon;
    protected FrameLayout ownerAvatarLayout;
    protected FrameLayout ownerAvatarClickLayout;
    protected ImageView ownerAvatarIcon;
    protected TextView contributeValueText;
    /**
     * Disposed in onDetachedFromWindow. A disposed CompositeDisposable disposes anything added to
     * it later at once, so nothing should be added after detach.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    protected SVGAImageView ownerHeadWearView;
    /**
     * Static, so the 888 ms window in isFastClick is shared by every instance of this view and by
     * every caller of that method.
     */
    private static long lastClickTime;
    public TextView setBeautyText;
    protected RecyclerView micRecyclerView;
    protected MultiMicAdapter micAdapter;
    /**
     * Set on the first setRoomOwnerInfo call that has a member, so the owner's headwear is loaded
     * at most once per instance even though owner info is refreshed after every center
     * recalculation.
     */
    private boolean headwearLoaded = false;
    /**
     * Guards registerFlowBus so that a second attach to the window does not add a second set of
     * observers to the same activity.
     */
    private boolean flowBusRegistered = false;
    protected RelativeLayout roomRankListLayout;
    private ImageView musicIcon;
    private ImageView musicButtonIcon;
    private TextView attentionText;
    private MicroWaveView bossWaveView;
    private ImageView flagIcon;
    private RankMedalLayout medalLayout;
    private VipIdView prettyIdView;
    private ImageView roomLevelIcon;
    private TextView roomTitleText;
    private ImageView roomShareIcon;
    private TextView roomIdText;
    private RelativeLayout cpLine1Layout;
    private RelativeLayout cpLine2Layout;
    private RelativeLayout cpLine3Layout;
    private RelativeLayout cpLine4Layout;
    protected ImageView startLevelIcon;
    private TextView currentTimeText;
    private ImageView firstAvatarIcon;
    private ImageView secondAvatarIcon;
    private ImageView thirdAvatarIcon;
    private ImageView secondCircleIcon;
    private ImageView thirdCircleIcon;
    private ImageView collapseIcon;
    private ImageView mainLiveIcon;
    private Banner hourRankBanner;
    private MarqueeTextView exclusiveText;
    private ImageView announcementIcon;
    private ImageView faceIcon;
    private ImageView lastTopAvatarIcon;
    private Group lastTopGroup;
    private ImageView lastTopCollapseIcon;
    private ConstraintLayout expandLayout;
    private ImageView roomLockIcon;
    private ConstraintLayout lastTopLayout;
    private TextView lastTopNickText;
    private ImageView lastTopTagIcon;
    private ImageView moreFunctionIcon;
    private LinearLayout modeLayout;
    private BaseModeMicView modeMicView;
    private LinearLayout cpEffectLayout;
    private Date currentDate = new Date();
    /**
     * Cached by toggleMicExpand from the adapter count and the measured grid height. Reset to 0
     * whenever the grid goes back to wrap height, so they are measured again next time.
     */
    private int micRowCount = 0;
    private int micRowHeight = 0;
    /**
     * True while the seat grid is clipped to two rows by toggleMicExpand. While it is true, an
     * idle scroll triggers a recalculation of seat centers.
     */
    private boolean micExpanded = false;
    private boolean lastTopExpanded = false;
    /**
     * Filled only by setMicSize. Each pair-effect view is micHalfWidth * 2 wide and micHeight
     * tall, so both stay 0 until setMicSize is called.
     */
    private int micHeight = 0;
    private int micHalfWidth = 0;
    /**
     * Subtracted from the right margin of right-to-left face views in addFaceImageView. It is 86dp
     * after initLayout and becomes 75dp once calculateMicCenterPoint sees 10, 15 or 20 seats.
     */
    private int micOffsetY;
    /**
     * Centering gap beside a seat in its column, (screen width / columns - micWidth) / 2. Example:
     * 1080 px wide with a 240 px seat gives (270 - 240) / 2 = 15 px for four columns, and (216 -
     * 240) / 2 = -12 px for five.
     */
    protected int horizontalMargin;
    private View.OnClickListener hourBannerClickListener;
    /**
     * Redraws the clock every 6 s from initLayout onward and is cancelled in onDetachedFromWindow.
     */
    private Timer refreshTimer;
    private TopRankBannerAdapter bannerAdapter;
    private int screenWidth;
    /**
     * Pair-effect animations keyed by the left seat of each pair. The key also decides which row
     * container holds the view.
     */
    protected Map<Integer, SVGAImageView> svgaMicViews = new ArrayMap<>(); 
    /**
     * A single reused instance, so stopRunnables can cancel every pending post with one
     * removeCallbacks. Posts are not merged, so several queued posts each run a full
     * recalculation.
     */
    private Runnable centerPointRunnable = this::onCenterPointUpdate; 
    private Runnable starLevelRunnable = this::onStarLevelUpdate;

    public MultiAudioMicroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only event code 54 is handled; it reloads the star-level icon from RoomAdditional. Every
     * other event arriving on the RoomEvent channel is ignored here.
     */
    private void handleRoomEvent(IMRoomEvent roomEvent) {
        switch (roomEvent.getEvent()){
            case 54:
                updateStarLevel();
                LogUtil.d("changeMicCount===>ROOM_STAR_LV_UPDATE");
                break;
        }
    }

    /**
     * Moves pair-effect views that are already shown to the seat positions just stored in
     * mMicPointMap, using the same geometry as showCpEffect. Entries whose view or point is
     * missing are left as they are. Example in right-to-left layout: 1080 - 300 - 120 = 660 px
     * right margin for a seat at x 300 with micHalfWidth 120.
     */
    private void refreshSvgaPositions(){
        for(Integer key: svgaMicViews.keySet()){
            SVGAImageView mic = svgaMicViews.get(key);
            if(mic==null){
                continue;
            }
            // Effect keys and point keys share seat indices, so each effect follows the seat it
            // was created for.
            Point point = RoomDataManager.get().mMicPointMap.get(key);
            if(point==null){
                continue;
            }
            // The views are created with RelativeLayout params in showCpEffect and placed in
            // RelativeLayout rows, which is what makes this cast hold.
            RelativeLayout.LayoutParams partams = (RelativeLayout.LayoutParams) mic.getLayoutParams();
            partams.width = micHalfWidth*2;
            partams.height = micHeight;
            boolean isRtl = ScreenUtils.Companion.isRtl(getContext());
            if(isRtl){
                partams.rightMargin = screenWidth - point.x - micHalfWidth;
            }else{
                partams.leftMargin = point.x;
            }
            // The params object is changed in place, so requestLayout is what makes the new size
            // and margin take effect.
            mic.requestLayout();
        }
    }
    
    /**
     * Detaches every tracked face view from this layout and empties the map, so
     * calculateMicCenterPoint can rebuild it from fresh positions. An empty or null map returns at
     * once.
     */
    private void removeFaceImageViews() {
        if (null == getFaceImageViews() || getFaceImageViews().size() == 0) {
            return;
        }
        
        int size = getFaceImageViews().size();
        for (int i = 0; i < size; i++) {
            removeView((View) getFaceImageViews().valueAt(i));
        }
        getFaceImageViews().clear();
    }

    /**
     * Does nothing when no animation has been loaded into the owner headwear view, that is, when
     * it has no drawable.
     */
    private void toggleOwnerHeadWearAnimation(boolean isPause) {
        if (null == ownerHeadWearView || null == ownerHeadWearView.getDrawable()) {
            return;
        }
        if (isPause) {
            ownerHeadWearView.pauseAnimation();
            LogUtil.d("setClear sivOwnerHeadWear.stopAnimation");
        } else {
            ownerHeadWearView.startAnimation();
            LogUtil.d("setClear sivOwnerHeadWear.startAnimation");
        }
    }
    
    /**
     * Drops the tag, stops and clears the loaded animation, sets its video item to null and hides
     * the view. Used when the owner has no headwear URL.
     */
    private void clearOwnerHeadWear() {
        if (null != ownerHeadWearView) {
            ownerHeadWearView.setTag(null);
            ownerHeadWearView.clear();
            ownerHeadWearView.setVisibility(View.GONE);
            ownerHeadWearView.stopAnimation();
            ownerHeadWearView.clearAnimation();
            ownerHeadWearView.setVideoItem(null);
        }
    }

    /**
     * Installs the adapter and waits for the grid's first global layout before scheduling a
     * seat-center calculation. The listener removes itself, so it fires only once.
     */
    private void setupRecyclerView(Context context) {
        bossWaveView.stop();
        micAdapter = getAdapter();
        micRecyclerView.setAdapter(micAdapter);
        micRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.d("calculateMicCenterPoint======> onGlobalLayout");
                // Posting with a 500 ms delay, instead of computing here, gives the seat items
                // time to be laid out at their final window positions.
                micRecyclerView.postDelayed(centerPointRunnable, 500);
                micRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Returns the pair level between the seated user uid and a neighbour currentUid from
     * RoomDataManager's on-seat pair list. Returns -1 when the list is null or empty, uid is
     * absent, uid has no partners, or currentUid is not among them. The first match wins.
     */
    private int getCpLevel(long uid, long currentUid){
        List<ActivityRoomSingerInfo.CPOnMic> onMicList = RoomDataManager.get().getCpOnMicList();
        if(onMicList==null || onMicList.isEmpty()){
            return -1;
        }
        for (ActivityRoomSingerInfo.CPOnMic cpOnMic : onMicList) {
            if(cpOnMic.getUid()==uid){
                // An empty partner list ends the search at once instead of moving on to later
                // entries for the same uid.
                if(cpOnMic.getMyCpList().isEmpty()){
                    return -1;
                }
                for (ActivityRoomSingerInfo.CPList cpList : cpOnMic.getMyCpList()) {
                    if(cpList.getUid()==currentUid){
                        return cpList.getLevel();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns true within 888 ms of the last accepted call. Only a false result updates
     * lastClickTime, so repeated fast calls do not extend the window. Example: calls at 0, 500 and
     * 900 ms return false, true, false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 888) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The view argument is not read; the page opens with the room-level URL from UrlConstants.
     */
    private static void openRoomLevelPage(Context context, View view) {
        CommonWebViewActivity.start(context, UrlConstants.getRoomLevelAboutUrl(), false);
    }

    /**
     * Switches the seat grid between showing two rows and its full wrap-content height. Row height
     * is the measured height divided by rows of five: for example, 15 seats in a 900 px grid gives
     * 3 rows of 300 px, so the clipped height is 600 px.
     */
    private void toggleMicExpand(View view) {
        if (micRowCount == 0) {
            // Measured only on the first collapse after a reset, so the full-height measurement is
            // taken before the grid is clipped.
            micRowCount = micAdapter.getItemCount() / 5;
        }
        if (micRowHeight == 0) {
            micRowHeight = micRecyclerView.getMeasuredHeight() / micRowCount;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) micRecyclerView.getLayoutParams();
        if (!micExpanded) {
            // Clipping hides the pair-effect rows, because their positions were taken from the
            // unclipped grid.
            layoutParams.height = micRowHeight * 2;
            collapseIcon.setImageResource(R.mipmap.icon_expand);
            micExpanded = true;
            cpEffectLayout.setVisibility(GONE);
        } else {
            // Expanding clears the cached metrics so the next collapse measures the grid again.
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            collapseIcon.setImageResource(R.mipmap.icon_collapse);
            micExpanded = false;
            micRowCount = 0;
            micRowHeight = 0;
            cpEffectLayout.setVisibility(VISIBLE);
        }
        micRecyclerView.setLayoutParams(layoutParams);
        // The layout changed, so the PK overlay is asked to readjust, and seat centers are
        // recalculated 1 s later, once the new height has been laid out.
        PKHelper.getInstance().scheduleAdjust();
        micRecyclerView.postDelayed(centerPointRunnable, 1000);
    }

    /**
     * Flips the last-top card between a compact 24dp avatar and an expanded 42dp avatar with its
     * detail layout. The avatar params are changed in place and picked up by the layout pass that
     * the visibility change requests.
     */
    private void toggleLastTop(View view) {
        if (lastTopExpanded) {
            lastTopExpanded = false;
            lastTopCollapseIcon.setImageResource(R.mipmap.ic_last_top_expand);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lastTopAvatarIcon.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(getContext(), 24);
            layoutParams.height = DensityUtils.dp2px(getContext(), 24);
            expandLayout.setVisibility(GONE);
            lastTopTagIcon.setImageResource(R.drawable.bg_last_top_tag);
        } else {
            lastTopExpanded = true;
            lastTopCollapseIcon.setImageResource(R.mipmap.ic_last_top_collapse);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lastTopAvatarIcon.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(getContext(), 42);
            layoutParams.height = DensityUtils.dp2px(getContext(), 42);
            expandLayout.setVisibility(VISIBLE);
            lastTopTagIcon.setImageResource(R.drawable.bg_last_top_tag_expand);
        }
    }

    /**
     * Handler for the online-count event. It updates the counter and then reloads the top avatars
     * from RoomAdditional.
     */
    private void onOnlineInfoUpdate(Integer integer) {
        setOnlineCount(integer);
        updateTopLvAvatars();
    }

    private void onCenterPointUpdate() {
        calculateMicCenterPoint();
    }

    private void onStarLevelUpdate() {
        updateStarLevel();
    }

    /**
     * Every banner page forwards to the listener set by setOnHourBannerClickListener, passing a
     * null view and ignoring item and position, so that listener must be set before the banner is
     * clicked.
     */
    private void onBannerClick(Object item, int position) {
        hourBannerClickListener.onClick(null);
    }

    /**
     * Opens the profile dialog for the card's sender uid captured when showSinger bound the click.
     */
    private void showSenderInfo(ActivityRoomSingerInfo.Sender sender, View view) {
        new UserInfoDialog(getContext(), sender.getUid()).show();
    }

    /**
     * Subscribes once, on the first attach to an AppCompatActivity, to four FlowBus channels tied
     * to that activity's lifecycle. Any other context gets no observers, and the flag stays false
     * so a later attach can retry. The star level is refreshed on every call.
     */
    private void registerFlowBus() {
        if (!flowBusRegistered && getContext() instanceof AppCompatActivity) {
            flowBusRegistered = true;
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {

                @Override
                public Unit invoke(IMRoomEvent imRoomEvent) {
                    handleRoomEvent(imRoomEvent);
                    return null;
                }
            });

            FlowBus.getInstance().<FaceReceiveWrapper>with("SHOWFACE").observe((AppCompatActivity) getContext(), new Function1<FaceReceiveWrapper, Unit>() {
                @Override
                public Unit invoke(FaceReceiveWrapper faceReceiveWrapper) {
                    // -1 is the room owner's seat
                    if (faceReceiveWrapper.getFirstCount() == -1 && getFaceImageViews() != null){
                        // When no face view is mapped for the owner yet, the layout's faceIcon is
                        // registered under -1 before the face is played on it.
                        ImageView ivFace = getFaceImageViews().get(-1);
                        if (ownerAvatarIcon != null && null == ivFace) {
                            getFaceImageViews().put(-1, faceIcon);
                            ivFace = getFaceImageViews().get(-1);
                        }
                        AnimFaceFactory.showFace(faceReceiveWrapper.getFaceInfo(), ivFace, getContext(), micWidth, micWidth);
                    }
                    return null;
                }
            });

            // Hourly top images replace the banner's data without forcing the banner visible,
            // because isTime is false.
            FlowBus.getInstance().<List<String>>with("HOURLY_RANK_TOP").observe((AppCompatActivity) getContext(), new Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> strings) {
                    showSvgs(strings,false);
                    return null;
                }
            });

            // Checks the newly seated user's right and left neighbours within the same row of
            // five. For each neighbour listed in the notification with a level of 0 or more, an
            // effect is shown keyed by the left seat of the pair.
            FlowBus.getInstance().<OnMicCPAttachment>with("KEY_CP_ON_MIC_NOTIFY").observe((AppCompatActivity) getContext(), new Function1<OnMicCPAttachment, Unit>() {
                @Override
                public Unit invoke(OnMicCPAttachment attachment) {
                    int micIndex = RoomDataManager.get().getMicPosition(attachment.getUid());
                    // Skips the right neighbour at the end of a row. For example, seat 4 gives (4
                    // + 1) % 5 == 0, so seat 5, which starts the next row, is not paired with it.
                    if((micIndex+1)%5!=0){
                        IMRoomQueueInfo nextQueueInfo = RoomDataManager.get().mMicQueueMemberMap.get(micIndex + 1);
                        if(nextQueueInfo!=null && nextQueueInfo.mChatRoomMember!=null){
                            List<ActivityRoomSingerInfo.CPList> cpLists = attachment.getCpList();
                            if(!cpLists.isEmpty()){
                                for (ActivityRoomSingerInfo.CPList cpList : cpLists) {
                                    if(cpList.getUid()==nextQueueInfo.mChatRoomMember.getUid() && cpList.getLevel()>=0){
                                        showCpEffect(micIndex,cpList.getLevel());
                                    }
                                }
                            }
                        }
                    }
                    // Skips the left neighbour at the start of a row. For example, seat 7 checks
                    // seat 6 and shows the effect under key 6, since effects are stored under the
                    // left seat.
                    if(micIndex%5!=0){
                        IMRoomQueueInfo queueInfo = RoomDataManager.get().mMicQueueMemberMap.get(micIndex - 1);
                        if(queueInfo!=null && queueInfo.mChatRoomMember!=null){
                            List<ActivityRoomSingerInfo.CPList> cpLists = attachment.getCpList();
                            if(!cpLists.isEmpty()){
                                for (ActivityRoomSingerInfo.CPList cpList : cpLists) {
                                    if(cpList.getUid()==queueInfo.mChatRoomMember.getUid() && cpList.getLevel()>=0){
                                        showCpEffect(micIndex-1,cpList.getLevel());
                                    }
                                }
                            }
                        }
                    }
                    return null;
                }
            });
        }
        updateStarLevel(); 
    }

    /**
     * Removes every pair-effect view from its row container, stops and clears its animation, then
     * empties the map. Called on detach.
     */
    private void clearSvgaViews(){
        for(Integer key:svgaMicViews.keySet()){
            if(key==null ||  !svgaMicViews.containsKey(key))
                continue;
            SVGAImageView svgaImageView = svgaMicViews.get(key);
            if(svgaImageView!=null){
                // Keys map to rows of five without the last seat, because a row's last seat never
                // starts a pair: 0-3 in row 1, 5-8 in row 2, 10-13 in row 3, 15-18 in row 4.
                if(key >= 0 && key <= 3){
                    cpLine1Layout.removeView(svgaImageView);
                }
                else if(key >= 5 && key <= 8){
                    cpLine2Layout.removeView(svgaImageView);
                }
                else if(key >= 10 && key <= 13){
                    cpLine3Layout.removeView(svgaImageView);
                }
                else if(key >= 15 && key <= 18){
                    cpLine4Layout.removeView(svgaImageView);
                }
                svgaImageView.stopAnimation();
                svgaImageView.clearAnimation();
                svgaImageView.clear();
            }
        }
        svgaMicViews.clear();
    }

    /**
     * Sizing for the list layout used outside the grid. The list wraps its width at a fixed 300dp
     * height with a 10dp end margin and an 8dp top margin, and this view wraps both dimensions.
     */
    private void resetMicLayoutParams(){
        ConstraintLayout.LayoutParams recycleViewParams = (ConstraintLayout.LayoutParams) micRecyclerView.getLayoutParams();
        recycleViewParams.width = LayoutParams.WRAP_CONTENT;
        recycleViewParams.height = DensityUtils.dp2px(getContext(),300);
        recycleViewParams.setMarginEnd(DensityUtils.dp2px( micRecyclerView.getContext(),10 ));
        recycleViewParams.topMargin = DensityUtils.dp2px(getContext(), 8);
        micRecyclerView.setLayoutParams(recycleViewParams);
        micRecyclerView.requestLayout();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
    }

    /**
     * Maps star level 0-5 to its drawable. Any other level leaves icon at 0, and
     * setImageResource(0) clears the image. Nothing changes while RoomAdditional is null.
     */
    private void updateStarLevel() {
        RoomAdditional info = RoomDataManager.get().getAdditional();
        if (null != info) {
            int icon = 0;
            switch (info.getStarLv()) {
                case 0:
                    icon = R.drawable.room_start_level0;
                    break;
                case 1:
                    icon = R.drawable.room_start_level1;
                    break;
                case 2:
                    icon = R.drawable.room_start_level2;
                    break;
                case 3:
                    icon = R.drawable.room_start_level3;
                    break;
                case 4:
                    icon = R.drawable.room_start_level4;
                    break;
                case 5:
                    icon = R.drawable.room_start_level5;
                    break;
                default:
                    break;
            }
            startLevelIcon.setImageResource(icon);
        }
    }

    /**
     * Grid sizing for game mode. isFastClick runs first and so updates the shared click time even
     * when the other conditions fail. Within 888 ms of the last accepted call, the method returns
     * early if the adapter already has the room's seat count. More than eight seats, or isFix,
     * lets this view wrap its content; otherwise its height comes from the grid's current height.
     */
    private void setParamsHeightWRAP(boolean isFix) {
        if(isFastClick() && RoomDataManager.get().getCurrentRoomInfo()!=null && (RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount() == micAdapter.getMicCount())){
            return;
        }
        LogUtil.d("setParamsHeightWRAP");

        // The grid is reset to full width and wrap height unless it is clipped to two rows with an
        // unchanged seat count, which keeps the collapsed state across calls.
        if(!micExpanded || micAdapter.getMicCount()!=RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount()){
            ConstraintLayout.LayoutParams recycleViewParams = (ConstraintLayout.LayoutParams) micRecyclerView.getLayoutParams();
            recycleViewParams.width = LayoutParams.MATCH_PARENT;
            recycleViewParams.height = LayoutParams.WRAP_CONTENT;
            recycleViewParams.setMarginEnd(DensityUtils.dp2px( micRecyclerView.getContext(),0 ));
            recycleViewParams.topMargin = DensityUtils.dp2px(getContext(), 20);
            micRecyclerView.setLayoutParams(recycleViewParams);
           
            collapseIcon.setImageResource(R.mipmap.icon_collapse);
            micExpanded = false;
            micRowCount = 0;
            micRowHeight = 0;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        if ((RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount() > 8) || isFix ) {
            layoutParams.height =  LayoutParams.WRAP_CONTENT;
        }else {
             // Example at 3x density: a 600 px grid gives 600 - 84 = 516 px on a small screen and
             // 684 px otherwise. getHeight is the last laid-out height, so it is 0 before the
             // first layout.
             if (DisplayUtils.isSmallScreen(getContext())) {
                 layoutParams.height = micRecyclerView.getHeight() - DensityUtils.dp2px(getContext(), 28);
             }else {
                 layoutParams.height = micRecyclerView.getHeight()  + DensityUtils.dp2px(getContext(), 28);
             }
        }
        setLayoutParams(layoutParams);

        LogUtil.d("changeMicCount======> setParamsHeightWRAP");
        // updateMicCount also resets the row cache and posts the center recalculation.
        updateMicCount();
        
    }



    public void hideSetBeautyText(){
        setBeautyText.setVisibility(GONE);
    }

    public void hideLiveIcon(){
        mainLiveIcon.setVisibility(GONE);
    }

    public void showSetBeautyText(){
        setBeautyText.setVisibility(VISIBLE);
    }

    public void showLiveIcon(){
        mainLiveIcon.setVisibility(VISIBLE);
    }

    /**
     * Used by the clock timer. It formats month/day and 24-hour time in the default locale and
     * time zone.
     */
    private  SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
    /**
     * Adds an animated pair effect under key position at most once: an existing key, a missing map
     * or a missing point makes it a no-op. The view takes its size from setMicSize and the seat's
     * stored x, mirrored in right-to-left layouts. Level 2 plays the level-2 asset, 3 or more the
     * level-3 asset, anything lower the level-1 asset.
     */
    public void showCpEffect(int position ,int cpLevel){
        if(svgaMicViews.containsKey(position) || RoomDataManager.get().mMicPointMap==null){
            return;
        }
        Point point = RoomDataManager.get().mMicPointMap.get(position);
        if(point==null){
            return;
        }
        SVGAImageView svgaImageView = new SVGAImageView(getContext());
        svgaImageView.setClearsAfterDetached(true);
        svgaImageView.setClearsAfterStop(true);
        // The WRAP_CONTENT values are replaced straight away by the fixed seat size below.
        RelativeLayout.LayoutParams partams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        partams.width = micHalfWidth*2;
        partams.height = micHeight;
        boolean isRtl = ScreenUtils.Companion.isRtl(getContext());
        if(isRtl){
            partams.rightMargin = screenWidth - point.x - micHalfWidth;
        }else{
            partams.leftMargin = point.x;
        }
        svgaImageView.setLayoutParams(partams);
        // A position that ends a row (4, 9, 14, 19) or is above 18 matches no branch, so the view
        // is loaded and stored in the map without being added to a container.
        if(position >= 0 && position <= 3){
            cpLine1Layout.addView(svgaImageView);
        }
        else if(position >= 5 && position <= 8){
            cpLine2Layout.addView(svgaImageView);
        }
        else if(position >= 10 && position <= 13){
            cpLine3Layout.addView(svgaImageView);
        }
        else if(position >= 15 && position <= 18){
            cpLine4Layout.addView(svgaImageView);
        }
        if(cpLevel==2){
            svgaImageView.load("cplv2_mic.svga");
        }else if(cpLevel>=3){
            svgaImageView.load("cplv3_mic.svga");
        }else{
            svgaImageView.load("cplv1_mic.svga");
        }
        // Storing the view makes later calls for this position no-ops until removeSvgaView or
        // clearSvgaViews drops the key.
        svgaMicViews.put(position,svgaImageView);
    }

    /**
     * Creates and adds a face view for position only if none is mapped yet, placed from the window
     * location in param. param[1] is changed in place, so the caller's array holds the adjusted
     * value afterwards. calculateMicCenterPoint passes isShowNow true only for the owner's avatar.
     */
    protected void addFaceImageView(int position, int[] param, int width,boolean isShowNow) {
        ImageView ivFace = getFaceImageViews().get(position);
        if (null == ivFace && null != getContext()) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
            // Direction here comes from LanguageUtils2.isArabic, while showCpEffect uses
            // ScreenUtils.isRtl.
            boolean isRtl = LanguageUtils2.isArabic(getContext());
            if (isRtl) {
                if (isShowNow) {
                    lp.rightMargin = horizontalMargin; 
                } else {
                    // Example: 1080 - 300 - 258 = 522 px right margin for a seat at x 300 with
                    // micOffsetY at 86dp and 3x density.
                    lp.rightMargin = screenWidth - param[0] - micOffsetY;
                }
            } else {
                lp.leftMargin = param[0] + horizontalMargin;
            }
            int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
            // The vertical location is reduced by the status bar height minus 22dp. For example, a
            // 72 px bar at 3x gives 72 - 66 = 6 px off the top.
            int height = statusBarHeight - DensityUtils.dp2px(getContext(), 22);

            param[1] = (param[1] - height);
            if (isShowNow) {
                lp.topMargin = horizontalMargin + param[1];
            }else {
                lp.topMargin = param[1]; 
            }

            ivFace = new ImageView(getContext());
            ivFace.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivFace.setLayoutParams(lp);
            getFaceImageViews().put(position, ivFace);
            addView(ivFace);
            
        }
    }

    /**
     * Rebuilds the seat position map and the face views from current window locations. Key -2 is
     * the rank-list entry, -1 the owner's avatar, and 0 to n-1 each seat whose view holder is
     * bound at or after the first visible position. The finished map replaces
     * RoomDataManager.mMicPointMap, then owner info is refreshed and pair effects move to the new
     * points.
     */
    public void calculateMicCenterPoint() {
        int childCount = micAdapter.getItemCount();
        LogUtil.d("childCount==" + childCount);


        // Grids of 10, 15 or 20 seats use five columns, so the margins are recomputed for
        // fifth-width columns. Other counts keep the values from initLayout.
        if (childCount == 10 || childCount == 15 || childCount == 20) {
            micOffsetY = DensityUtils.dp2px(getContext(), 75);
            horizontalMargin = (DensityUtils.getScreenWidth(getContext()) / 5 - micWidth) / 2;
        }
        
        // Outside classic mode only the margins above may change, and the point map is left to
        // setModeView.
        if(!RoomDataManager.get().isClassicMode()){
            return;
        }
        
        if (childCount == 0) {
            getFaceImageViews().clear();
            LogUtil.d("calculateMicCenterPoint======> calculateMicCenterPoint");
            // Retries every second until the adapter has items, each time through another post of
            // the same runnable.
            micRecyclerView.postDelayed(centerPointRunnable, 1000);
            return;
        }
        // Old face views are removed first so none is left at a stale position; the map is filled
        // again below.
        removeFaceImageViews();

        SparseArray<Point> points = new SparseArray<>();
  
        // key -2: rank list entry
        if (roomRankListLayout != null) {
            int[] param = new int[2];
            roomRankListLayout.getLocationInWindow(param);
          
            points.put(-2, new Point(param[0] , param[1]));
        }

        // key -1: room owner
        if (ownerAvatarIcon != null) {
            int[] param = new int[2];
            ownerAvatarIcon.getLocationInWindow(param);
          
            points.put(-1, new Point(param[0] , param[1]));


            // The layout's own face view is used for the owner when present; otherwise a 50dp view
            // is added at the avatar's location.
            if (faceIcon != null) {
                getFaceImageViews().put(-1, faceIcon);
            } else {
                addFaceImageView(-1, param, DensityUtils.dp2px(getContext(), 50),true);
            }
        }

        // Stays -1 for any other layout manager, so no seat is skipped by the check below.
        int firstVisibleItemPosition = -1;

        if (micRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            firstVisibleItemPosition = ((GridLayoutManager) micRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (micRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) micRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }


        for (int i = 0; i < childCount; i++) {

            if (i < firstVisibleItemPosition) {
                continue;
            }

            
            // Only seats with a bound view holder have a real window position. Off-screen seats
            // get no entry until a later recalculation.
            if (micRecyclerView.findViewHolderForAdapterPosition(i) != null) {
                View childView = micRecyclerView.findViewHolderForAdapterPosition(i).itemView;
                
                int[] param = new int[2];
                childView.getLocationInWindow(param);
          
                points.put(i, new Point(param[0], param[1]));

                // During video live the face anchor is shifted left by fixed pixel amounts, 121 in
                // Arabic layouts and 15 otherwise, and a 42dp face view is used.
                if (RoomDataManager.get().isVideoLiveing()) {
                    int paramFace[] = new int[2];
                    if (LanguageUtils2.isArabic(getContext())) {
                        paramFace[0] = param[0] - 121;
                    } else {
                        paramFace[0] = param[0] - 15;
                    }
                    paramFace[1] = param[1];
                    if (childView.findViewById(R.id.iv_face) != null) {
                        getFaceImageViews().put(i, (ImageView) childView.findViewById(R.id.iv_face));
                       
                    } else {
                        addFaceImageView(i, paramFace, DensityUtils.dp2px(getContext(), 42),false);
                        
                    }
                } else if (DisplayUtils.isSmallScreen(getContext())){
                    int[] paramFace = new int[2];
                    paramFace[0] = param[0] + 46;
                    paramFace[1] = param[1];

                    Point p = new Point(paramFace[0] - 20, paramFace[1] - 25);
                    if (LanguageUtils2.isArabic(getContext())) {
                        paramFace[0] = param[0] - 46;
                        p = new Point(paramFace[0] + 60, paramFace[1] - 20);
                    }
                    points.put(i, p);

                    if (childView.findViewById(R.id.iv_face) != null) {
                        getFaceImageViews().put(i, (ImageView) childView.findViewById(R.id.iv_face));
                    } else {
                        addFaceImageView(i, paramFace, DensityUtils.dp2px(getContext(), 56),false);
                       
                    }
                }else {
                    // A face view inside the seat item is preferred; a free-standing one is added
                    // only when the item has none.
                    if (childView.findViewById(R.id.iv_face) != null) {
                        getFaceImageViews().put(i, (ImageView) childView.findViewById(R.id.iv_face));
                      
                    } else {
                        addFaceImageView(i, param, micWidth,false);
                        
                    }
                }
            }
        }
        
        // The map is replaced as a whole, so points from earlier passes for seats not bound now
        // are dropped.
        RoomDataManager.get().mMicPointMap = points;
        refreshRoomOwner();
        
        refreshSvgaPositions();
    
    }

    /**
     * Brings the adapter's seat count in line with the current room info and sets how the collapse
     * toggle and pair-effect rows look. Cached row metrics are always reset and seat centers
     * recalculated after 2 s, which gives a rebound grid time to lay out.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateMicCount() {

        if(!RoomDataManager.get().isClassicMode()){
            return;
        }
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        int micTotalCount = micAdapter.getMicCount();
        if (roomInfo != null && roomInfo.getMicTotalCount() != micTotalCount) {
            // Only a changed count triggers the full rebind and the reset to five columns.
            micAdapter.setMicCount(roomInfo.getMicTotalCount());

            RecyclerView.LayoutManager layoutManager = micRecyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanCount(5);
            }
            micAdapter.notifyDataSetChanged();
            
            LogUtil.d("getMicTotalCount======>" + roomInfo.getMicTotalCount());
            
            PKHelper.getInstance().scheduleAdjust();
           
        }
        // When the adapter is not in game mode, the collapse toggle shows only above ten seats.
        // Rows 3 and 4 follow the count: 10 hides both, 15 shows row 3, 20 shows both. Any other
        // count leaves them as they were.
        if(!micAdapter.isGameMode() && roomInfo!=null){

            collapseIcon.setVisibility(roomInfo.getMicTotalCount() > 10 ? VISIBLE : View.GONE);
            switch (roomInfo.getMicTotalCount()) {
                case 10:
                    cpLine3Layout.setVisibility(GONE);
                    cpLine4Layout.setVisibility(GONE);
                    break;
                case 15:
                    cpLine3Layout.setVisibility(VISIBLE);
                    cpLine4Layout.setVisibility(GONE);
                    break;
                case 20:
                    cpLine3Layout.setVisibility(VISIBLE);
                    cpLine4Layout.setVisibility(VISIBLE);
                    break;
            }
        }else{
            collapseIcon.setVisibility(GONE);
        }
        micRowCount = 0;
        micRowHeight = 0;
        LogUtil.d("calculateMicCenterPoint======> changeMicCount");
        micRecyclerView.postDelayed(centerPointRunnable, 2000);
    }

    /**
     * With isGame true, the seats become a five-column grid, the pair-effect rows are shown and
     * grid sizing runs through setParamsHeightWRAP(isGamePK). Otherwise they become a vertical
     * list sized by resetMicLayoutParams, and the centers are recalculated at once. The adapter's
     * game-mode flag is set to the opposite of isGame.
     */
    public void switchMicLayout(boolean  isGame,MessageView mPublicMsgView ,boolean isGamePK) {

        if(!RoomDataManager.get().isClassicMode()){
            return;
        }
        if (isGame) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            micRecyclerView.setLayoutManager(gridLayoutManager);
            micAdapter.setGameMode(false);
            cpEffectLayout.setVisibility(VISIBLE);
            setParamsHeightWRAP(isGamePK);
        }else{
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            micRecyclerView.setLayoutManager(lm);
            cpEffectLayout.setVisibility(GONE);
            resetMicLayoutParams();
            micAdapter.setGameMode(true);
            calculateMicCenterPoint();
        }
    }


    //mode_view下布局
    public void setModeView(RoomInfo info) {
        // For room modes 2, 3 and 8, a mode-specific seat view is placed in modeLayout: the
        // 10-seat variant for exactly ten seats, the 15-seat variant otherwise. The layout's tag
        // records which view is showing, so a repeat call with the same mode and count keeps the
        // existing view. Modes 0, 9 and 10 empty modeLayout unless a real PK is running; other
        // modes leave it untouched.
        if(modeLayout!=null){
            int roomMode = RoomDataManager.get().getRoomMode();
            switch (roomMode){

                case 2:
                    if(info.getMicTotalCount()==10){
                        if(modeLayout.getTag()!=null) {
                            if(!modeLayout.getTag().equals("CPdatingMicView10")){
                                modeLayout.removeAllViews();
                                modeMicView = new CPdatingMicView10(getContext());
                                modeLayout.addView(((CPdatingMicView10) modeMicView));
                            }
                        }else {
                            modeMicView = new CPdatingMicView10(getContext());
                            modeLayout.addView(((CPdatingMicView10) modeMicView));
                        }
                        modeLayout.setTag("CPdatingMicView10");
                    }else{
                        if(modeLayout.getTag()!=null) {
                            if(!modeLayout.getTag().equals("CPdatingMicView15")){
                                modeLayout.removeAllViews();
                                modeMicView = new CPdatingMicView15(getContext());
                                modeLayout.addView(((CPdatingMicView15) modeMicView));
                            }
                        }else {
                            modeMicView = new CPdatingMicView15(getContext());
                            modeLayout.addView(((CPdatingMicView15) modeMicView));
                        }
                        modeLayout.setTag("CPdatingMicView15");
                    }
                    break;
                case 3:
                    if(info.getMicTotalCount()==10){
                        if(modeLayout.getTag()!=null) {
                            if(!modeLayout.getTag().equals("CPweddMicView10")){
                                modeLayout.removeAllViews();
                                modeMicView = new CPweddMicView10(getContext());
                                modeLayout.addView(((CPweddMicView10) modeMicView));
                            }else{
                                LogUtil.d("No exec");
                            }
                        }else {
                            modeMicView = new CPweddMicView10(getContext());
                            modeLayout.addView(((CPweddMicView10) modeMicView));
                        }
                        modeLayout.setTag("CPweddMicView10");
                    }else{
                        if(modeLayout.getTag()!=null) {
                            if(!modeLayout.getTag().equals("CPweddMicView15")){
                                modeLayout.removeAllViews();
                                modeMicView = new CPweddMicView15(getContext());
                                modeLayout.addView(((CPweddMicView15) modeMicView));
                            }
                        }else {
                            modeMicView = new CPweddMicView15(getContext());
                            modeLayout.addView(((CPweddMicView15) modeMicView));
                        }
                        modeLayout.setTag("CPweddMicView15");
                    }
                    break;
                case 8:
                    if(info.getMicTotalCount()==10){
                        if(modeLayout.getTag()!=null) {
                            if(!modeLayout.getTag().equals("BirthdayMicView10")){
                                modeLayout.removeAllViews();
                                modeMicView = new BirthdayMicView10(getContext());
                                modeLayout.addView(((BirthdayMicView10) modeMicView));
                            }
                        }else {
                            modeMicView = new BirthdayMicView10(getContext());
                            modeLayout.addView(((BirthdayMicView10) modeMicView));
                        }
                        modeLayout.setTag("BirthdayMicView10");
                    }else{
                        if(modeLayout.getTag()!=null) {
                            if(!modeLayout.getTag().equals("BirthdayMicView15")){
                                modeLayout.removeAllViews();
                                modeMicView = new BirthdayMicView15(getContext());
                                modeLayout.addView(((BirthdayMicView15) modeMicView));
                            }
                        }else {
                            modeMicView = new BirthdayMicView15(getContext());
                            modeLayout.addView(((BirthdayMicView15) modeMicView));
                        }
                        modeLayout.setTag("BirthdayMicView15");
                    }
                    break;
                case 0:
                case 9:
                case 10:
                    // The tag is set only when the views are removed, so during a real PK the
                    // previous mode view and its tag stay.
                    if(!RoomDataManager.get().isInRealPk()){
                        modeLayout.removeAllViews();
                        modeLayout.setTag("ROOMMODE_CLASSIC");
                    }
                    break;

            }
        }

        // The params object is changed without setLayoutParams, so the new height takes effect at
        // this view's next layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        // In non-classic modes only the owner's avatar position is stored, under key -1, either
        // merged into the existing map or as a new one, and the collapse toggle is hidden.
        if (null != ownerAvatarIcon && !RoomDataManager.get().isClassicMode()) {
            int[] param = new int[2];
            ownerAvatarIcon.getLocationInWindow(param);
           
            Point point = new Point(param[0] , param[1]);
           
            if (RoomDataManager.get().mMicPointMap != null) {
                RoomDataManager.get().mMicPointMap.put(-1, point);
            } else {
                SparseArray<Point> points = new SparseArray<>();
                points.put(-1, point);
                RoomDataManager.get().mMicPointMap = points;
            }
            collapseIcon.setVisibility(View.GONE);
        }
    }

    public void setMusicVisible(boolean isShow) {
        if (null != musicIcon) {
            musicIcon.setVisibility(isShow ? VISIBLE : View.GONE);
        }
        if (null != musicButtonIcon) {
            musicButtonIcon.setVisibility(isShow ? VISIBLE : View.GONE);
        }
    }

    /**
     * Stops headwear animations on the owner and on the seat items currently laid out; items
     * without a view are skipped, and a seat list never laid out (no layout manager) has none.
     */
    public void clearSvgaHeadWears() {
        clearOwnerHeadWear();
        RecyclerView.LayoutManager seats = micRecyclerView == null ? null : micRecyclerView.getLayoutManager();
        if (seats != null) {
            for (int i = 0; i < micAdapter.getItemCount(); i++) {
                if (seats.findViewByPosition(i) != null) {
                    View view = seats.findViewByPosition(i);
                    SVGAImageView svgaImageView = view.findViewById(R.id.sivHeadWear);
                    if (svgaImageView != null && svgaImageView.getDrawable() != null) {
                        svgaImageView.stopAnimation();
                        svgaImageView.clearAnimation();
                        svgaImageView.clear();
                        LogUtil.d("麦位clearSvg  getSvgImageViews.clear()");
                    }
                }
            }
        }
    }

    /**
     * Applies a charm update to seated members in RoomDataManager.mMicQueueMemberMap. When
     * getSecond() is 1, updated members get their new value and hat URL and only their seats are
     * rebound. When it is 211, every seated member is reset to 0 with an empty hat and all seats
     * are rebound. Any other value does nothing.
     */
    public void applyCharmAttachment(RoomCharmAttachment roomCharmAttachment) {
        if(!RoomDataManager.get().isClassicMode()){
            return;
        }
        if (roomCharmAttachment == null ||  RoomDataManager.get().mMicQueueMemberMap == null) {
            return;
        }
        if (roomCharmAttachment.getSecond() == 1) {

            if (roomCharmAttachment.getLatestCharm() == null || roomCharmAttachment.getLatestCharm().size() <= 0 ) {
                return;
            }

            // Example: with 1000 stored, an update stamped 999 or 1000 is ignored and one stamped
            // 1001 is applied and stored. The stamp is saved before the loop, so a later duplicate
            // is dropped.
            if (roomCharmAttachment.getTimestamps() <= RoomDataManager.get().getCharmTimestamps()) {
                return;
            }

            RoomDataManager.get().setCharmTimestamps(roomCharmAttachment.getTimestamps());

            // Iteration is by storage index starting at 1, so the entry stored at index 0 is not
            // updated by this loop.
            for (int i = 1; i < RoomDataManager.get().mMicQueueMemberMap.size(); i++) {
                IMRoomQueueInfo roomQueueInfo = RoomDataManager.get().mMicQueueMemberMap.valueAt(i);
                if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null &&  StringUtils3.isNotEmpty(roomQueueInfo.mChatRoomMember.getAccount()) ) {
                    RoomCharmInfo charmInfo = roomCharmAttachment.getLatestCharm().get(roomQueueInfo.mChatRoomMember.getAccount());
                    if (charmInfo != null) {
                        // The charm value is cast to int before it is stored on the member.
                        roomQueueInfo.mChatRoomMember.setCharmValue((int) charmInfo.getValue());
                        roomQueueInfo.mChatRoomMember.setCharmHatUrl(charmInfo.getHatUrl());
                        if (micAdapter != null) {
                            // Rebinds only this member's seat, by its mic position, with the
                            // NOTIFY_CHARM payload rather than a full rebind.
                            micAdapter.notifyItemChanged(roomQueueInfo.mRoomMicInfo.getPosition(),"NOTIFY_CHARM");
                        }
                    }
                }
            }
        } else if (roomCharmAttachment.getSecond() == 211) {
            // The reset loop also starts at index 1, matching the update branch above.
            for (int i = 1; i < RoomDataManager.get().mMicQueueMemberMap.size(); i++) {
                IMRoomQueueInfo roomQueueInfo = RoomDataManager.get().mMicQueueMemberMap.valueAt(i);
                if (roomQueueInfo != null ) {
                    if (roomQueueInfo.mChatRoomMember != null) {
                        roomQueueInfo.mChatRoomMember.setCharmValue(0);
                        roomQueueInfo.mChatRoomMember.setCharmHatUrl("");
                    }
                }
            }
            if (micAdapter != null) {
                micAdapter.notifyItemRangeChanged(0, micAdapter.getItemCount(),"NOTIFY_ALL");
            }
        }
        
    }

    /**
     * Returns a seat's wave view only while its item is laid out. Positions at or beyond the item
     * count, or whose view has been recycled, give null.
     */
    @Override
    protected MicroWaveView getMicWaveView(int position) {
        if (micRecyclerView != null && micAdapter.getItemCount() > position) {
            View childView = micRecyclerView.getLayoutManager().findViewByPosition(position);
            if (childView == null) {
                return null;
            }
            return childView.findViewById(R.id.waveview);
        } else {
            return null;
        }
    }
    
    /**
     * Sets the seat metrics first, then runs the superclass step and looks up the views. It then
     * wires click handlers, a scroll listener, the online-count observer and the adapter,
     * schedules the star level and starts the clock timer.
     */
    @Override
    public void initLayout(Context context) {
        screenWidth = DensityUtils.getScreenWidth(context);
        micWidth = DensityUtils.dp2px(context, 80);
        micOffsetY = DensityUtils.dp2px(getContext(), 86);
        horizontalMargin = (DensityUtils.getScreenWidth(context) / 4 - micWidth) / 2;
        super.initLayout(context);
        startLevelIcon = findViewById(R.id.iv_start_level);
        musicIcon = findViewById(R.id.iv_music);
        musicButtonIcon = findViewById(R.id.rl_music);
        modeLayout = findViewById(R.id.mode_view);
        moreFunctionIcon = findViewById(R.id.iv_room_more_function);
        roomTitleText = findViewById(R.id.iv_room_title);
        roomIdText = findViewById(R.id.tv_room_id);
        prettyIdView = findViewById(R.id.tvPrettyId);
        onlinePeopleText = findViewById(R.id.tv_room_online_people);
        roomLockIcon = findViewById(R.id.iv_room_lock);
        firstAvatarIcon = findViewById(R.id.iv_first_avatar);
        secondAvatarIcon = findViewById(R.id.iv_second_avatar);
        thirdAvatarIcon = findViewById(R.id.iv_third_avatar);
        secondCircleIcon = findViewById(R.id.iv_second_circle);
        thirdCircleIcon = findViewById(R.id.iv_third_circle);
        roomRankListLayout = findViewById(R.id.rl_room_rank_list);
        hourRankBanner = findViewById(R.id.banner_hour_rank);
        cpEffectLayout = findViewById(R.id.ll_cp_effect);
        cpLine1Layout = findViewById(R.id.rl_cp_line1);
        cpLine2Layout = findViewById(R.id.rl_cp_line2);
        cpLine3Layout = findViewById(R.id.rl_cp_line3);
        cpLine4Layout = findViewById(R.id.rl_cp_line4);
        roomLevelIcon = findViewById(R.id.ivRoomLevel);
        roomLevelIcon.setOnClickListener((view) -> {
            openRoomLevelPage(context, view);
        });
        collapseIcon = findViewById(R.id.iv_collapse);
        collapseIcon.setOnClickListener((view) -> {
            toggleMicExpand(view);
        });
        announcementIcon = findViewById(R.id.iv_announcement);
        attentionText = findViewById(R.id.bltv_room_attention);
        lastTopLayout = findViewById(R.id.cl_last_top);
        expandLayout = findViewById(R.id.cl_expand);
        lastTopGroup = findViewById(R.id.group_last_top);
        lastTopAvatarIcon = findViewById(R.id.iv_last_top_avatar);
        lastTopNickText = findViewById(R.id.tv_last_top_nick);
        exclusiveText = findViewById(R.id.tv_exclusive);
        medalLayout = findViewById(R.id.medal_icon);
        lastTopTagIcon = findViewById(R.id.iv_last_top);
        flagIcon = findViewById(R.id.iv_flag);
        lastTopCollapseIcon = findViewById(R.id.iv_last_top_collapse);
        lastTopCollapseIcon.setOnClickListener((view) -> {
            toggleLastTop(view);
        });
        roomShareIcon = findViewById(R.id.iv_room_share);
        contributeValueText = findViewById(R.id.tv_contribute_value);
        ownerOfflineIcon = findViewById(R.id.iv_room_owner_offline);
        ownerAvatarLayout = findViewById(R.id.fl_room_owner_avatar);
        bossWaveView = findViewById(R.id.bmwv_multi_room_boss_wave);
        ownerAvatarIcon = findViewById(R.id.iv_room_owner_avatar);
        faceIcon = findViewById(R.id.iv_face);
        ownerHeadWearView = findViewById(R.id.sivOwnerHeadWear);
        setBeautyText =  findViewById(R.id.tv_setbeauty);
        ownerAvatarClickLayout = findViewById(R.id.fl_room_owner_avatar_onclick);
        currentTimeText = findViewById(R.id.tv_current_time);
        micRecyclerView = findViewById(R.id.rv_room_normal_micro);
        micRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the grid is clipped to two rows, scrolling moves seats on screen, so an
                // idle scroll state schedules a center recalculation 1 s later.
                if(newState==RecyclerView.SCROLL_STATE_IDLE && micExpanded){
                    micRecyclerView.postDelayed(centerPointRunnable, 1000);
                }
            }
        });

        // Change animations are switched off and then the animator is removed entirely, so payload
        // rebinds update items in place.
        if (micRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) micRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        micRecyclerView.setItemAnimator(null);
        // The context is cast to LifecycleOwner, so this view must be hosted by a lifecycle-aware
        // context; the observer lasts as long as that owner.
        LiveEventBus.get("KEY_UPDATE_ROOM_ONLINE_INFO", Integer.class).observe((LifecycleOwner) getContext(), integer -> onOnlineInfoUpdate(integer));
        setupRecyclerView(context);
        // The star level is loaded 1.5 s after init, in addition to the refresh done by
        // registerFlowBus on attach.
        startLevelIcon.postDelayed(starLevelRunnable, 1500);
        mainLiveIcon = findViewById(R.id.main_live_icon);

        // The short time-zone name is read once, so the clock suffix keeps the zone name current
        // at init.
        final String timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

        refreshTimer = new Timer();
        // The timer thread only schedules: each tick hands the text update to ThreadManager.post.
        // The first tick runs at once and then one every 6 s.
        refreshTimer.schedule(new TimerTask() {
            private void updateTime(String timeZoneName) {
                if (currentTimeText != null) {
                    currentDate = new Date();
                    currentTimeText.setText(sdf.format(currentDate) + " " + timeZoneName);
                    // When a tick finds the local clock at 02:30 and the banner visible, the
                    // banner is hidden. With 6 s ticks, the check runs several times during that
                    // minute.
                    if (hourRankBanner != null && hourRankBanner.getVisibility() == VISIBLE &&
                            currentDate.getHours() == 2 &&
                            currentDate.getMinutes() == 30) {
                        hourRankBanner.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void run() {
                ThreadManager.post(() -> updateTime(timeZoneName));
            }
        }, 0, 6000);
    }

    @Override
    protected int getMicroLayoutId() {
        return R.layout.view_multi_audio_micro;
    }

    /**
     * micType 7 rebinds all seats with the MIC_STATE_CHANGE payload; any other value uses
     * NOTIFY_ALL. Does nothing outside classic mode or before the adapter exists.
     */
    @Override
    public void setSeatMicOn(int micType) {
        if (!RoomDataManager.get().isClassicMode()) {
            return;
        }
        if(micAdapter!=null){
            if(micType==7){
                micAdapter.notifyItemRangeChanged(0,micAdapter.getItemCount(), "MIC_STATE_CHANGE");
            }else{
                micAdapter.notifyItemRangeChanged(0,micAdapter.getItemCount(), "NOTIFY_ALL");
            }
        }
    }

    /**
     * Rebinds only the seat at position with the NOTIFY_ALL payload, in classic mode and once the
     * adapter exists.
     */
    @Override
    public void updateCharm(int position, int charmValue) {

        if (!RoomDataManager.get().isClassicMode()) {
            return;
        }
        if (micAdapter != null)
            micAdapter.notifyItemChanged(position,"NOTIFY_ALL");
    }

    /**
     * Counterpart of showCpEffect for one key. It detaches the view from its row container, stops
     * and clears it, and drops the key so a new effect can be shown there. Unknown positions are
     * ignored.
     */
    public void removeSvgaView(int position){
        if(svgaMicViews.containsKey(position)){
            SVGAImageView svgaImageView  = svgaMicViews.get(position);
            if(svgaImageView!=null){
                if(position >= 0 && position <= 3){
                    cpLine1Layout.removeView(svgaImageView);
                }
                else if(position >= 5 && position <= 8){
                    cpLine2Layout.removeView(svgaImageView);
                }
                else if(position >= 10 && position <= 13){
                    cpLine3Layout.removeView(svgaImageView);
                }
                else if(position >= 15 && position <= 18){
                    cpLine4Layout.removeView(svgaImageView);
                }
                svgaImageView.stopAnimation();
                svgaImageView.clearAnimation();
                svgaImageView.clear();
            }
            svgaMicViews.remove(position);
        }
    }
    
    /**
     * Nothing is shown in game rooms. Outside classic mode each face is sent under SHOWFACE, the
     * key the observer in registerFlowBus plays for the owner's seat -1. In classic mode it plays
     * on the face view that calculateMicCenterPoint mapped for the sender's seat, if any.
     */
    @Override
    public void showFaces(List<FaceReceiveInfo> list) {
        if (RoomDataManager.get().isInTheGameRoom()){
            return;
        }
        if (null != list && list.size() > 0) {
            for (FaceReceiveInfo info : list) {
                
                int position = RoomDataManager.get().getMicPosition(info.getUid());

                if(!RoomDataManager.get().isClassicMode()){
                    
                    FlowContext.send("SHOWFACE", new FaceReceiveWrapper(info, position, micWidth));
                }else if (position >= -1 && null != getFaceImageViews()) {
                    ImageView faceIcon = getFaceImageViews().get(position);
                    if (null != faceIcon && null != getContext()) {

                        AnimFaceFactory.showFace(info, faceIcon, getContext(), micWidth, micWidth);
                    }
                }
            }
        }
    }

    /**
     * Cancels every pending post of the two shared runnables. The clock timer keeps running.
     */
    public void stopRunnables() {
        if (micRecyclerView != null) {
            micRecyclerView.removeCallbacks(centerPointRunnable);
        }
        if (startLevelIcon != null) {
            startLevelIcon.removeCallbacks(starLevelRunnable);
        }
    }
    
    /**
     * Creates a new adapter on each call; setupRecyclerView keeps the instance it installs in
     * micAdapter.
     */
    public MultiMicAdapter getAdapter() {
        return new MultiMicAdapter(getContext(), this);
    }

    public TextView getBltAttention() {
        return attentionText;
    }

    public ImageView getIvMoreFunction() {
        return moreFunctionIcon;
    }

    @Override
    protected MicroWaveView getRoomOwnerSpeakView() {
        return bossWaveView;
    }

    /**
     * isTime true also forces the banner visible. The adapter is created on the first call and
     * given new data afterwards. Each call restarts the banner at page 0 and sets the click
     * listener again.
     */
    @Override
    public void showSvgs(List<String> svgUrls,boolean isTime){
        if(isTime){
            hourRankBanner.setVisibility(VISIBLE);
        }
        if(bannerAdapter==null){
            bannerAdapter = new TopRankBannerAdapter(svgUrls);
            hourRankBanner.setAdapter(bannerAdapter);
        }else{
            bannerAdapter.setDatas(svgUrls);
        }
        hourRankBanner.setStartPosition(0);
        hourRankBanner.setOnBannerListener(this::onBannerClick);
    }

    /**
     * Rebinds every seat whatever roomEvent is; does nothing before the adapter exists.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void refreshMicros(int roomEvent) {
        if (micAdapter != null) {
            micAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Positions outside the adapter range, including the owner's -1, are ignored.
     */
    @Override
    public void refreshMicro(int micPosition, int roomEvent) {
        if (micAdapter != null && micPosition >= 0 && micPosition < micAdapter.getItemCount()) {
            micAdapter.notifyItemChanged(micPosition);
        }
    }

    /**
     * with is stored as half the seat width, so pair-effect views come out 2 * with wide and
     * height tall.
     */
    public void setMicSize(int with, int height){
        micHalfWidth = with;
        micHeight = height;
    }

    /**
     * Shows or hides the last-top card for sender, then scans every pair of neighbouring seats for
     * pair effects. getWearList is iterated directly, so it must not be null when sender is set.
     */
    @Override
    public void showSinger(ActivityRoomSingerInfo.Sender sender) {
        if(sender!=null){
            lastTopGroup.setVisibility(VISIBLE);
            lastTopNickText.setText(sender.getNick());
            ImageLoadHelper.loadThumbnail(getContext(), sender.getAvatar(), lastTopAvatarIcon, DensityUtils.dp2px(getContext(), 40));
            lastTopAvatarIcon.setOnClickListener((view) -> {
                showSenderInfo(sender, view);
            });
            
            if(!TextUtils.isEmpty(sender.getExclusiveTitle())){
                exclusiveText.setText(sender.getExclusiveTitle());
                exclusiveText.setVisibility(VISIBLE);
            }else{
                exclusiveText.setVisibility(GONE);
            }

            ImageLoadHelper.loadUrl(getContext(),sender.getCountryIcon(),flagIcon);

            List<String> medalAliases = new ArrayList<>();
            for (MedalBean medal : sender.getWearList()) {
                medalAliases.add(medal.getAlias());
            }
            if(medalAliases.isEmpty()){
                medalLayout.setVisibility(GONE);
            }else{
                medalLayout.setVisibility(VISIBLE);
                medalLayout.setMedalListWithSize(medalAliases, DensityUtils.dp2px(getContext(), 12));
            }
            // The flag is written before the posted runnable runs, so the card location is sent
            // only while KEY_LAST_TOP_GUIDE is unset, even if this method runs again before
            // layout.
            if (!KvStore.getBoolean( "KEY_LAST_TOP_GUIDE",false)) {
                lastTopLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] param = new int[2];
                        lastTopLayout.getLocationInWindow(param);

                        FlowContext.send("KEY_LAST_TOP_LOCATION", new RankTopperBean(param[0] , param[1], lastTopLayout.getMeasuredWidth(), lastTopLayout.getMeasuredHeight()));
                    }
                });
                KvStore.putBoolean("KEY_LAST_TOP_GUIDE",true);
            }
        }else{
            lastTopGroup.setVisibility(GONE);
        }
        // Pairs each seat i with seat i + 1 in the same row of five; seats that end a row are
        // skipped. Example: seats 2 and 3 held by partners at level 1 show a level-1 effect under
        // key 2. showCpEffect ignores keys it already has.
        for(int i=0;i < RoomDataManager.get().mMicQueueMemberMap.size()-1 ;i++){
            IMRoomQueueInfo queueInfo1 = RoomDataManager.get().mMicQueueMemberMap.get(i);
            if(queueInfo1==null || queueInfo1.mChatRoomMember==null){
                continue;
            }
            if((i+1)%5==0){
                continue;
            }
            IMRoomQueueInfo queueInfo2 = RoomDataManager.get().mMicQueueMemberMap.get(i+1);
            if(queueInfo2==null || queueInfo2.mChatRoomMember==null){
                continue;
            }
            int level = getCpLevel(queueInfo1.mChatRoomMember.getUid(), queueInfo2.mChatRoomMember.getUid());
            if(level>=0){
                showCpEffect(i,level);
            }
        }
    }

    /**
     * Adds a game-room check on top of the classic-mode check that applyCharmAttachment repeats
     * itself.
     */
    @Override
    public void showCharm(RoomCharmAttachment roomCharmAttachment) {
        if(!RoomDataManager.get().isClassicMode()){
            return;
        }
        if (RoomDataManager.get().isInTheGameRoom()){
            return;
        }
        applyCharmAttachment(roomCharmAttachment);
    }

    /**
     * Each empty slot falls back to the placeholder image. The second and third slots also hide
     * along with their ring, while the first always stays visible. Slots two and three load only
     * while the context is usable.
     */
    public void setTopLvAvatars(String topLvAvatar1, String topLvAvatar2, String topLvAvatar3) {
        if (getContext() != null) {
            if (StringUtils3.isNotEmpty(topLvAvatar1)) {
                ImageLoadHelper.loadSizedImage(getContext(), topLvAvatar1, firstAvatarIcon, R.drawable.ic_default_avatar, 100, 100);
            } else {
                ImageLoadHelper.clearImage(getContext(), firstAvatarIcon);
                firstAvatarIcon.setImageResource(R.drawable.icon_room_up_micro);
            }
            if (StringUtils3.isNotEmpty(topLvAvatar2) && ContextUtils.isContextUsable(getContext())) {
                ImageLoadHelper.loadSizedImage(getContext(), topLvAvatar2, secondAvatarIcon, R.drawable.ic_default_avatar, 100, 100);
                secondAvatarIcon.setVisibility(View.VISIBLE);
                secondCircleIcon.setVisibility(View.VISIBLE);
            } else {
                ImageLoadHelper.clearImage(getContext(), secondAvatarIcon);
                secondAvatarIcon.setImageResource(R.drawable.icon_room_up_micro);
                secondAvatarIcon.setVisibility(View.GONE);
                secondCircleIcon.setVisibility(View.GONE);
            }
            if (StringUtils3.isNotEmpty(topLvAvatar3) && ContextUtils.isContextUsable(getContext())) {
                ImageLoadHelper.loadSizedImage(getContext(), topLvAvatar3, thirdAvatarIcon, R.drawable.ic_default_avatar, 100, 100);
                thirdAvatarIcon.setVisibility(View.VISIBLE);
                thirdCircleIcon.setVisibility(View.VISIBLE);
            } else {
                ImageLoadHelper.clearImage(getContext(), thirdAvatarIcon);
                thirdAvatarIcon.setImageResource(R.drawable.icon_room_up_micro);
                thirdAvatarIcon.setVisibility(View.GONE);
                thirdCircleIcon.setVisibility(View.GONE);
            }
        }
        
    }

    /**
     * Zero, negative or missing gold shows 0; positive values use the compact format.
     */
    public void updateDayGold() {
        RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
        if (null != roomAdditional && roomAdditional.getDayGold() > 0) {
            contributeValueText.setText(StringUtils3.formatCountCompact(roomAdditional.getDayGold()));
        } else {
            contributeValueText.setText("0");
        }
    }

    public void setOnlineCount(int onlineCount) {
        if (getContext() != null) {
            onlinePeopleText.setText(String.valueOf(onlineCount));
        }
    }

    /**
     * Picks the owner to show in this order: the member on seat -1, marked online; the queue entry
     * found by the room uid, marked online; the cached default owner, marked offline; and finally
     * null. If seat -1 has no queue entry at all, the fallbacks are skipped and null is shown.
     */
    public void refreshRoomOwner() {
        IMRoomQueueInfo roomMemberInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
        if (getContext() != null && null != roomMemberInfo) {
            if (roomMemberInfo.mChatRoomMember != null) {
                LogUtil.d("更新房主信息从IM获取:" + roomMemberInfo.mChatRoomMember.hasPrettyErbanNo);
                roomMemberInfo.mChatRoomMember.setIs_online(true);
                setRoomOwnerInfo(roomMemberInfo.mChatRoomMember);
            } else {
                IMRoomQueueInfo roomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByAccount(RoomDataManager.get().getRoomUid());
                if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                    roomQueueInfo.mChatRoomMember.setIs_online(true);
                    setRoomOwnerInfo(roomQueueInfo.mChatRoomMember);
                    return;
                }

                IMRoomMember member = RoomDataManager.get().getRoomOwnerDefaultMemberInfo();
                
                if (member != null) {
                    
                    member.setIs_online(false);
                    setRoomOwnerInfo(member);
                    LogUtil.d("更新房主信息从本地缓存获取:" + member.hasPrettyErbanNo);
                } else {
                    setRoomOwnerInfo(null);
                }
            }
        } else {
            setRoomOwnerInfo(null);
        }
    }

    /**
     * Missing entries become empty strings. For example, a two-item list gives its two URLs and an
     * empty third, which hides the third slot.
     */
    public void updateTopLvAvatars() {
        RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
        if (null != roomAdditional && !CollectionUtils2.isEmpty(roomAdditional.getTopLvAvatar())) {
            List<String> topLvAvatar = roomAdditional.getTopLvAvatar();
            setTopLvAvatars(topLvAvatar.size() >= 1 ? topLvAvatar.get(0) : "",
                    topLvAvatar.size() >= 2 ? topLvAvatar.get(1) : "",
                    topLvAvatar.size() >= 3 ? topLvAvatar.get(2) : "");
        } else {
            setTopLvAvatars("", "", "");
        }
    }

    /**
     * Observers are registered on attach; the flag in registerFlowBus keeps repeated attaches from
     * adding duplicates.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerFlowBus();
    }

    /**
     * Teardown cannot be undone: the disposable container and the cancelled timer are not
     * recreated, so after a reattach the clock no longer updates.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.dispose();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        clearSvgaHeadWears();
        clearSvgaViews();
    }

    /**
     * The title is rewritten only when it is non-empty and differs from the trimmed current text.
     * The follow button is shown for non-owners but never hidden here for the owner; a null room
     * hides it. Daily gold is refreshed in every case.
     */
    public void updateRoomInfo(RoomInfo roomInfo) {
        setMusicVisible(RoomDataManager.get().isRoomOwner());

        if (roomInfo != null && getContext() != null) {
            String currentTitle = roomTitleText.getText().toString().trim();
            if (!TextUtils.isEmpty(roomInfo.getTitle()) && !currentTitle.equals(roomInfo.getTitle())) {
                roomTitleText.setText(roomInfo.getTitle());
            }
            // The lock shows only when the room password is non-empty.
            roomLockIcon.setVisibility(StringUtils3.isAllNotEmpty(roomInfo.getRoomPwd()) ? VISIBLE : View.GONE);
            boolean currentIsOwnner = RoomDataManager.get().isUserSelf(roomInfo.getUid()); //是否房主
            if (!currentIsOwnner && attentionText.getVisibility() == View.GONE) {
                attentionText.setVisibility(VISIBLE);
            }
        } else {
            if (attentionText.getVisibility() == VISIBLE) {
                attentionText.setVisibility(GONE);
            }
        }

        updateDayGold();
    }

    /**
     * Seats are shown only in classic mode; otherwise seat headwear is stopped and the grid is
     * hidden.
     */
    public void updateVisibilityByMode() {
        if (micRecyclerView != null) {
            if(RoomDataManager.get().isClassicMode()){
                micRecyclerView.setVisibility(VISIBLE);
            }else{
                clearSvgaHeadWears();
                micRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isClear true pauses the owner headwear and stops laid-out seat headwear without clearing its
     * frames; false starts them again. The adapter receives the flag first, and here only seat
     * views that are laid out and have a loaded drawable are changed.
     */
    public void setClear(boolean isClear) {

        if (null != micAdapter) {
            micAdapter.setForceClear(isClear);
        }

        if (ownerHeadWearView != null) {
            toggleOwnerHeadWearAnimation(isClear);
        }
        

        if (null != micRecyclerView && null != micAdapter && micRecyclerView.getLayoutManager() != null) {

            for (int i = 0; i < micAdapter.getItemCount(); i++) {

                View view = micRecyclerView.getLayoutManager().findViewByPosition(i);
                if (view != null) {
                    SVGAImageView svgaImageView = (SVGAImageView) view.findViewById(R.id.sivHeadWear);
                    if (svgaImageView != null) {
                        if (null != svgaImageView.getDrawable()) {
                            if (!isClear) {
                                svgaImageView.startAnimation();
                                LogUtil.d("setClear svgaImageView.startAnimation");
                            } else {
                                svgaImageView.stopAnimation(false);
                                LogUtil.d("setClear svgaImageView.stopAnimation");
                            }
                        }

                    }
                }
            }
        }
    }

    public void setOnHourBannerClickListener(View.OnClickListener listener) {
        hourBannerClickListener = listener;
    }

    @Override
    public void setOnMicroItemClickListener(RoomEventListener listener) {
        
        if (micAdapter != null) {
            micAdapter.setListener(listener);
        }
    }

    public void setOnOwnerMicroItemClickListener(View.OnClickListener listener) {
        if (ownerAvatarLayout != null) {
            ownerAvatarLayout.setOnClickListener(listener);
        }
        if (ownerAvatarClickLayout != null) {
            ownerAvatarClickLayout.setOnClickListener(listener);
        }
        
    }



    public void setOnRankMoreClickListener(View.OnClickListener listener) {
        if (contributeValueText != null) {
            contributeValueText.setOnClickListener(listener);
        }
    }

    public void setOnRoomMusicClickListener(View.OnClickListener listener) {
        if (musicIcon != null) {
            musicIcon.setOnClickListener(listener);
        }
    }

    public void setOnRoomShareClickListener(View.OnClickListener listener) {
        if (roomShareIcon != null) {
            roomShareIcon.setOnClickListener(listener);
        }
    }

    /**
     * The same listener also goes to the room id text and the pretty id view, but only when the
     * star icon exists.
     */
    public void setOnRoomStarsClickListener(View.OnClickListener listener) {
        if (startLevelIcon != null) {
            startLevelIcon.setOnClickListener(listener);
            roomIdText.setOnClickListener(listener);
            prettyIdView.setOnClickListener(listener);
        }
    }

    public void setOnRoomTopicClickListener(View.OnClickListener listener) {
        if (announcementIcon != null) {
            announcementIcon.setOnClickListener(listener);
        }
    }

    /**
     * The online count and the rank-list entry share one listener.
     */
    public void setOnlinePeopleClickListener(View.OnClickListener listener) {
        if (onlinePeopleText != null) {
            onlinePeopleText.setOnClickListener(listener);
        }

        if (roomRankListLayout != null) {
            roomRankListLayout.setOnClickListener(listener);
        }
    }

    /**
     * The icon is made visible before the image loads.
     */
    public void setRoomLevel(String levelIcon) {
        roomLevelIcon.setVisibility(VISIBLE);
        ImageLoadHelper.loadUrl(getContext(), levelIcon, roomLevelIcon);
    }
    
    /**
     * With a member: shows the offline badge when not online, colours the speaking wave from the
     * halo, loads the room cover instead of the avatar when one is set, and applies headwear on
     * the first such call only. With null: shows the offline badge and default avatar, and the
     * adapter clears the owner headwear.
     */
    public void setRoomOwnerInfo(IMRoomMember roomMember) {
        if (null != roomMember) {
            ownerOfflineIcon.setVisibility(roomMember.isIs_online() ? View.GONE : VISIBLE);
            if (StringUtils3.isNotEmpty(roomMember.getHalo())) {
                // Color.parseColor throws IllegalArgumentException for an unparseable string, so a
                // non-empty halo must be a colour string such as #RRGGBB.
                bossWaveView.setColor(Color.parseColor(roomMember.getHalo()));
            } else {
                // 0x55FFFFFF is white at alpha 0x55, about one third opacity.
                bossWaveView.setColor(0x55FFFFFF);
            }
            String avatarLayout = roomMember.getAvatar();
            if (null != RoomDataManager.get().getCover() && !RoomDataManager.get().getCover().isEmpty()) {
                avatarLayout = RoomDataManager.get().getCover();
            }
            if (ContextUtils.isContextUsable(getContext())) {
                ImageLoadHelper.loadSizedImageNoCache(getContext(), avatarLayout, ownerAvatarIcon, R.drawable.ic_default_avatar, 80, 80);
            }

            if (!headwearLoaded) {
                headwearLoaded = true;
                if (!TextUtils.isEmpty(roomMember.getHeadwearUrl())) {
                    if (null != ownerHeadWearView) {
                        // Animated headwear goes through RankListAdapter.decrypt and the SVGA
                        // loader at 52dp with the custom-fill options; static headwear loads as a
                        // 56dp thumbnail.
                        if(roomMember.isHasVggPic()){
                            ownerHeadWearView.setVisibility(View.VISIBLE);
                            String headwearUrl = RankListAdapter.decrypt(roomMember.getHeadwearUrl());
                            SvpExtKt.loadValue(headwearUrl,ownerHeadWearView, DensityUtils.dp2px(ownerHeadWearView.getContext(), 52),DensityUtils.dp2px(ownerHeadWearView.getContext(), 52),roomMember.isCustomHeadwear(),roomMember.getHeadwearFillText(),-1);
                            LogUtil.d("房主头饰动画播放");
                            // The resolved URL is attached to crash reports under the key
                            // OwnerMic.
                            CrashReport.putUserData(getContext(),"OwnerMic",headwearUrl );
                        }else {
                            ImageLoadHelper.loadResizedThumb(getContext(), roomMember.getHeadwearUrl(), ownerHeadWearView, DensityUtils.dp2px(getContext(), 56), DensityUtils.dp2px(getContext(), 56));
                            ownerHeadWearView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    clearOwnerHeadWear();
                }
            }

            LogUtil.d("财富等级：" + roomMember.getExperLevel());

            // Hands the member's id, level and pretty-number data to DisplayUtils to fill the two
            // id views.
            DisplayUtils.bindVipIdOrRoomId(prettyIdView, roomIdText, roomMember.getErbanNo(), roomMember.getExperLevel(),roomMember.getPrettySource(),
                    roomMember.hasPrettyErbanNo, R.dimen.dp_size_12);
        } else {
            ownerOfflineIcon.setVisibility(View.VISIBLE);

            ownerAvatarIcon.setImageResource(R.drawable.ic_default_avatar);

            // micAdapter is used without a check here, so it must already exist when the owner is
            // cleared.
            micAdapter.clearHeadwearSvga(-1, ownerHeadWearView);
            LogUtil.d("房主头饰无，清理头饰");
        }
    }

}
