/*
 * Lays out an auction room: a header, an owner seat, a list of seats and a horizontal list of bid
 * positions. initLayout computes pixel sizes and binds the child views. After the first global
 * layout it records where each seat sits on screen and creates one face-animation overlay per
 * seat. Callers push data in through updateRoomInfo, updateRoomOwner, setOnlineCount and
 * updateAuctionButton. Speaking lists, face lists and the "RoomEvent" bus then drive the voice
 * waves, the face animations and the star icon. The listener setters null-check their targets, so
 * they take effect only after initLayout has bound the views.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import app.micro.AuctionMicroAdapter;
import app.micro.AuctionPositionAdapter;
import app.callback2.RoomEventListener;
import app.face.AnimFaceFactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmAttachment;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 拍卖房麦序布局
 */
public class AuctionRoomMicroView extends AbstractMicroView {

    // 标题
    private TextView titleText, roomIdText, onlinePeopleText;

    private ImageView moreFunctionImage;

    // 房间锁、财富榜和魅力榜头像
    private ImageView lockImage, wealthRankAvatar, charmRankAvatar;
    // 排行榜父布局
    private RelativeLayout rankListLayout;

    // 宣讲 关注 分享 按钮父布局
    private View titleLayout;
    private BLTextView topicButton;
    private TextView attentionText;
    private ImageView shareImage;
    // 房间星级
    private ImageView startLevelImage;

    private ImageView ownerAvatarImage, ownerOfflineImage, ownerHeadwearImage;
    private FrameLayout ownerAvatarLayout;
    private MicroWaveView ownerSpeakWave;

    private AuctionMicroAdapter micAdapter;
    private RecyclerView micRecycler;

    private AuctionPositionAdapter auctionAdapter;
    private RecyclerView auctionPositionRecycler;
    // 主持人的麦大小，其他麦大小
    private int ownerMicSize, micSize, screenWidth;
    // 竞拍的文字
    private TextView auctionOperateText;
    /**
     * Disposed in onDetachedFromWindow; a disposed CompositeDisposable disposes at once anything
     * added to it afterwards.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set on the first registration and never reset, so attaching the view again does not add a
     * second bus observer.
     */
    private boolean roomEventsObserved;

    public AuctionRoomMicroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSeatMicOn(int micPosition) {
        if (micAdapter != null) {
            micAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateCharm(int micPosition, int deltaCharmValue) {
        if (micAdapter != null) {
            micAdapter.notifyItemChanged(micPosition);
        }
    }

    @Override
    public void showCharm(RoomCharmAttachment roomCharmAttachment) {

    }

    @Override
    public void showSpeaking(List<Integer> list) {
        // The owner index starts the owner wave, and indices 0 to 7 start the wave of the seat at
        // that index; any other value is ignored.
        for (int i = 0; i < list.size(); i++) {

            Integer index = list.get(i);
            if (index == RoomDataManager.MIC_POSITION_BY_OWNER) {// 房主
                if (ownerSpeakWave != null) {
                    ownerSpeakWave.start();
                }
            } else if (index >= 0 && index < 8) {
                if (micRecycler != null) {
                    MicroWaveView speakView = getMicWaveView(index);
                    if (speakView != null) {
                        speakView.start();
                    }
                }
            }
        }
    }

    @Override
    public void showFaces(List<FaceReceiveInfo> faceReceiveInfoList) {
        // A null or empty list does nothing.
        if (faceReceiveInfoList == null || faceReceiveInfoList.size() <= 0) {
            return;
        }
        for (FaceReceiveInfo f : faceReceiveInfoList) {
            int micPosition = RoomDataManager.get().getMicPosition(f.getUid());
            // The owner position -1 passes this check; overlays are looked up under the same
            // position keys that addFaceImageView stored them with.
            if (micPosition >= -1
                    && getFaceImageViews() != null
                    && getFaceImageViews().size() > micPosition) {
                ImageView imageView = getFaceImageViews().get(micPosition);
                if (imageView != null && getContext() != null) {
                    // Every face animation, the owner's included, is drawn at micSize by micSize.
                    AnimFaceFactory.showFace(f, imageView, getContext(), micSize, micSize);
                }
            }
        }
    }

    /**
     * Creates at most one overlay per position. It changes mLocation[1] in the caller's array, so
     * any Point must be built from the array before this call.
     */
    private void addFaceImageView(int micPosition, int[] mLocation) {
        if (getFaceImageViews().get(micPosition) != null || getContext() == null) {// 存在就不创建
            return;
        }
        // Shifts the window y up by the status bar and down by 26dp. With a 72px status bar and
        // 26dp = 78px at density 3, the top moves down by 6px.
        mLocation[1] -= DensityUtils.getStatusBarHeight(getContext()) - DensityUtils.dip2px(getContext(), 26);
        ImageView faceImageView;
        RelativeLayout.LayoutParams faceImageViewParams;
        if (micPosition == RoomDataManager.MIC_POSITION_BY_OWNER) {
            // Owner overlay is 5/6 of micSize, for example 210px gives a 175px square, indented by
            // 210/14 = 15px.
            faceImageViewParams =
                    new RelativeLayout.LayoutParams(micSize * 5 / 6, micSize * 5 / 6);
            faceImageViewParams.leftMargin = mLocation[0] + micSize / 14;
            faceImageViewParams.topMargin = mLocation[1];
        } else if (micPosition == 1) {
            // Seat 1 takes an owner-sized square centred on the screen: a 1080px screen and a
            // 300px ownerMicSize give a left margin of 390.
            faceImageViewParams = new RelativeLayout.LayoutParams(ownerMicSize, ownerMicSize);
            int owenplacesp = (screenWidth - ownerMicSize) / 2;
            faceImageViewParams.leftMargin = owenplacesp;
            faceImageViewParams.topMargin = mLocation[1];
        } else {
            faceImageViewParams =
                    new RelativeLayout.LayoutParams(micSize * 6 / 7, micSize * 6 / 7);
            faceImageViewParams.leftMargin = mLocation[0] + micSize / 14;
            faceImageViewParams.topMargin = mLocation[1];
        }
        faceImageView = new ImageView(getContext());
        faceImageView.setLayoutParams(faceImageViewParams);
        getFaceImageViews().put(micPosition, faceImageView);
        addView(faceImageView);
    }

    @Override
    protected int getMicroLayoutId() {
        return R.layout.view_auction_micro;
    }

    @Override
    protected MicroWaveView getMicWaveView(int position) {
        // Indexes the currently attached children, not adapter positions, and returns null when
        // there are fewer children than position.
        if (micRecycler != null && micRecycler.getChildCount() > position) {
            return micRecycler.getChildAt(position).findViewById(R.id.waveview);
        } else {
            return null;
        }
    }

    @Override
    public void initLayout(Context mContext) {
        // Pixel sizes used later for overlay sizes and for the seat point offsets in
        // updateMicPositions.
        micSize = DensityUtils.dip2px(mContext, 70f);
        ownerMicSize = DensityUtils.dip2px(mContext, 100f);
        //屏幕的宽度
        screenWidth = DensityUtils.getScreenWidth(getContext());
        super.initLayout(mContext);

        moreFunctionImage = findViewById(R.id.iv_room_more_function);
        titleText = findViewById(R.id.iv_room_title);
        roomIdText = findViewById(R.id.tv_room_id);
        onlinePeopleText = findViewById(R.id.tv_room_online_people);
        lockImage = findViewById(R.id.iv_room_lock);

        wealthRankAvatar = findViewById(R.id.iv_wealth_rank_avatar);
        charmRankAvatar = findViewById(R.id.iv_charm_rank_avatar);
        rankListLayout = findViewById(R.id.rl_room_rank_list);

        topicButton = findViewById(R.id.bltv_room_announcement);
        attentionText = findViewById(R.id.bltv_room_attention);
        shareImage = findViewById(R.id.iv_room_share);
        titleLayout = findViewById(R.id.title_layout);
        startLevelImage = findViewById(R.id.iv_start_level);

        ownerOfflineImage = findViewById(R.id.iv_room_owner_offline);
        ownerAvatarLayout = findViewById(R.id.fl_room_owner_avatar);
        ownerSpeakWave = findViewById(R.id.bmwv_multi_room_boss_wave);
        ownerAvatarImage = findViewById(R.id.iv_room_owner_avatar);
        ownerHeadwearImage = findViewById(R.id.iv_room_owner_headwear);

        //麦序列表
        micRecycler = findViewById(R.id.rv_room_normal_micro);
        // Turns off change cross-fades so the per-row notifyItemChanged calls from updateCharm
        // redraw without flicker; the cast assumes a SimpleItemAnimator.
        if (micRecycler.getItemAnimator() != null) {
            ((SimpleItemAnimator) micRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        auctionOperateText = findViewById(R.id.tv_auction_operate);
        //竞拍信息
        auctionPositionRecycler = findViewById(R.id.rv_room_auction_position);
        auctionPositionRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        auctionAdapter = new AuctionPositionAdapter(mContext);
        auctionPositionRecycler.setAdapter(auctionAdapter);

        initMicViews(mContext);

        // The first star refresh waits 1.5 s; after that, event 54 on the room bus refreshes it.
        titleText.postDelayed(() -> updateStarLevel(), 1500);
    }

    /**
     * 初始化麦位
     *
     * @param mContext
     */
    private void initMicViews(Context mContext) {

        ownerSpeakWave.stop();

        micAdapter = new AuctionMicroAdapter(mContext);
        micRecycler.setAdapter(micAdapter);

        // Seat positions need laid-out children, so this waits for the first global layout,
        // removes itself so it runs once, then measures 500 ms later.
        micRecycler.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    private void runUpadte() {
                        updateMicPositions();
                    }

                    @Override
                    public void onGlobalLayout() {

                        micRecycler.postDelayed(() -> runUpadte(), 500);
                        micRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Rebuilds the seat point map: key -2 for the online count text, -1 for the owner avatar, 0 to
     * n-1 for attached seat children. It replaces RoomDataManager's mMicPointMap, and repeated
     * calls add no extra overlays.
     */
    public void updateMicPositions() {

        SparseArray<Point> specialMicPoint = new SparseArray<>();
        if (onlinePeopleText != null) {
            int[] mLocation = new int[2];
            onlinePeopleText.getLocationInWindow(mLocation);
            Point roomOnLineCount = new Point(mLocation[0], mLocation[1]);
            specialMicPoint.put(-2, roomOnLineCount);
        }
        if (ownerAvatarLayout != null) {
            int[] mLocation = new int[2];
            ownerAvatarLayout.getLocationInWindow(mLocation);
            //房主麦的位置
            Point ownerPoint = new Point(mLocation[0], mLocation[1]);
            specialMicPoint.put(-1, ownerPoint);
            addFaceImageView(-1, mLocation);
        }

        for (int i = 0; i < micRecycler.getChildCount(); i++) {
            View mMicView = micRecycler.getChildAt(i);
            int[] mLocation = new int[2];
            mMicView.getLocationInWindow(mLocation);
            //麦的位置
            Point microPoint = new Point(i == 0 ? mLocation[0] : screenWidth / 2 - micSize / 2,
                    i == 0 ? mLocation[1] : (mLocation[1] + (micSize / 4)));
            specialMicPoint.put(i, microPoint);
            // Runs after the Point is built, because addFaceImageView rewrites mLocation[1].
            addFaceImageView(i, mLocation);
        }


        // Replaces the whole map, so points from an earlier layout are not kept.
        RoomDataManager.get().mMicPointMap = specialMicPoint;
    }

    /**
     * 更新房间星级显示
     */
    private void updateStarLevel() {
        // A null additional leaves the icon as it is.
        RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
        if (null != roomAdditional) {
            int star = roomAdditional.getStarLv();
            int resId = 0;
            switch (star) {
                case 5:
                    resId = R.drawable.room_start_level5;
                    break;
                case 4:
                    resId = R.drawable.room_start_level4;
                    break;
                case 3:
                    resId = R.drawable.room_start_level3;
                    break;
                case 2:
                    resId = R.drawable.room_start_level2;
                    break;
                case 1:
                    resId = R.drawable.room_start_level1;
                    break;
                case 0:
                    resId = R.drawable.room_start_level0;
                    break;
            }
            // A level outside 0 to 5 leaves resId at 0, which clears the image.
            startLevelImage.setImageResource(resId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        observeRoomEvents();
    }

    private void observeRoomEvents() {
        // Registers only when the context is an AppCompatActivity, whose lifecycle the observer is
        // bound to, and only once per view.
        if (getContext() instanceof AppCompatActivity && !roomEventsObserved) {
            roomEventsObserved = true;
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent")
                    .observe(((AppCompatActivity) getContext()), (Function1<IMRoomEvent, Unit>) imRoomEvent -> {
                        onRoomEvent(imRoomEvent);
                        // Satisfies the Kotlin Function1 return type; the value is unused.
                        return null;
                    });
        }
    }

    private void onRoomEvent(IMRoomEvent event) {

        // Only event code 54 is handled here, and it refreshes the star icon; all other events are
        // ignored.
        if (event.getEvent() == 54) {
            updateStarLevel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.dispose();
    }

    /*---------------------------------获取View的方法区start----------------------------------------*/

    public ImageView getIvMoreFunction() {
        return moreFunctionImage;
    }

    public TextView getBltAttention() {
        return attentionText;
    }

    /**
     * @return 获取竞拍界面的适配器
     */
    public AuctionPositionAdapter getRoomAuctionAdapter() {
        return auctionAdapter;
    }

    /**
     * @param wealthAvatarUrl 富豪头像
     * @param charmAvatarUrl  魅力头像
     */
    public void loadOwnerAvatars(String wealthAvatarUrl, String charmAvatarUrl) {
        // Despite its name, loads the wealth-rank and charm-rank avatars; an empty URL leaves the
        // current image in place.
        if (getContext() == null) {
            return;
        }
        if (StringUtils3.isNotEmpty(wealthAvatarUrl) && wealthRankAvatar != null) {
            ImageLoader.loadImageSafely(getContext(), wealthAvatarUrl, wealthRankAvatar, R.drawable.ic_default_avatar);
        }
        if (StringUtils3.isNotEmpty(charmAvatarUrl) && charmRankAvatar != null) {
            ImageLoader.loadImageSafely(getContext(), charmAvatarUrl, charmRankAvatar, R.drawable.ic_default_avatar);
        }
    }

    @Override
    protected MicroWaveView getRoomOwnerSpeakView() {
        return ownerSpeakWave;
    }

    /*---------------------------------获取View的方法区end-------------------------------------------*/
    /*---------------------------------设置事件的方法区start--------------------------------------------*/

    @Override
    public void setOnMicroItemClickListener(RoomEventListener listener) {
        // The listener is passed on only if initLayout has already created the adapter; an earlier
        // call is lost.
        if (micAdapter != null) {
            micAdapter.setListener(listener);
        }
    }

    public void setOnOwnerMicroItemClickListener(OnClickListener clickListener) {
        if (ownerAvatarLayout != null) {
            ownerAvatarLayout.setOnClickListener(clickListener);
        }
    }

    public void setOnRankMoreClickListener(View.OnClickListener listener) {
        if (rankListLayout != null) {
            rankListLayout.setOnClickListener(listener);
        }
    }

    ////添加拍卖竞拍的点击事件
    public void setOnRoomAuctionBtnClickListener(View.OnClickListener listener) {
        if (auctionOperateText != null) {
            auctionOperateText.setOnClickListener(listener);
        }
    }

    public void setOnRoomShareClickListener(View.OnClickListener listener) {
        if (shareImage != null) {
            shareImage.setOnClickListener(listener);
        }
    }

    public void setOnRoomStarsClickListener(View.OnClickListener listener) {
        if (startLevelImage != null) {
            startLevelImage.setOnClickListener(listener);
        }
    }

    public void setOnRoomTopicClickListener(View.OnClickListener listener) {
        if (topicButton != null) {
            topicButton.setOnClickListener(listener);
        }
    }

    /**
     * @param listener 在线人数点击
     */
    public void setOnlinePeopleClickListener(View.OnClickListener listener) {
        if (null != onlinePeopleText) {
            onlinePeopleText.setOnClickListener(listener);
        }
    }
    /*---------------------------------设置事件的方法区end------------------------------------------*/

    public void setRoomOwnerInfo(IMRoomMember owner) {
        if (owner != null) {
            // The offline badge shows unless the member is online.
            ownerOfflineImage.setVisibility(owner.isIs_online() ? View.GONE : View.VISIBLE);
            if (StringUtils3.isNotEmpty(owner.getHalo())) {
                // Color.parseColor throws IllegalArgumentException on a malformed halo string. An
                // empty halo falls back to semi-transparent white.
                ownerSpeakWave.setColor(Color.parseColor(owner.getHalo()));
            } else {
                ownerSpeakWave.setColor(0x55FFFFFF);
            }
            roomIdText.setText(getContext().getString(R.string.room_id,
                    String.valueOf(owner.getErbanNo())));
            ImageLoader.loadImageSafely(getContext(), owner.getAvatar(), ownerAvatarImage, R.drawable.ic_default_avatar);
            ownerHeadwearImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(getContext(), owner.getHeadwearUrl(), ownerHeadwearImage);
        } else {
            // With no owner, shows the offline badge and default avatar and hides the headwear;
            // the room id text is left unchanged.
            ownerOfflineImage.setVisibility(View.VISIBLE);
            ownerAvatarImage.setImageResource(R.drawable.ic_default_avatar);
            ownerHeadwearImage.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新竞拍界面
     */
    public void refreshAuctionAdapter() {
        if (auctionAdapter != null) {
            auctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新竞拍按钮
     */
    @SuppressLint("SetTextI18n")
    public void updateAuctionButton() {
        //控制竞拍按钮的显示
        if (RoomDataManager.get().isRoomOwner()
                || (RoomDataManager.get().mSelfRoomMember != null &&
                RoomDataManager.get().mSelfRoomMember.isManager())) {
            //房主和管理员可以进行开始竞拍
            if (auctionOperateText.getVisibility() == View.GONE) {
                // Owner or manager: the button is always shown and toggles between end and start
                // by whether the auction has a positive uid.
                auctionOperateText.setVisibility(View.VISIBLE);
            }
            if (RoomDataManager.get().getAuction() != null
                    && RoomDataManager.get().getAuction().getUid() > 0) {
                auctionOperateText.setText(R.string.end_of_bidding);
            } else {
                auctionOperateText.setText(R.string.start_bidding);
            }
        } else if (RoomDataManager.get().getAuction() != null
                && RoomDataManager.get().getAuction().getUid() > 0) {
            //开始竞拍后可以加入竞拍
            if (!RoomDataManager.get().isUserSelf(RoomDataManager.get().getAuction().getUid())) {
                // Another user during an auction is offered join. The auctioned user falls through
                // with visibility and text left unchanged.
                if (auctionOperateText.getVisibility() == View.GONE) {
                    auctionOperateText.setVisibility(View.VISIBLE);
                }
                auctionOperateText.setText(R.string.join_bidding);
            }
        } else {
            // Hidden when there is no auction, or its uid is not positive, for users who are
            // neither owner nor manager.
            auctionOperateText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置在线人数
     *
     * @param onlineCount 在线人数
     */
    public void setOnlineCount(int onlineCount) {
        if (getContext() != null) {
            // The count is formatted into an HTML string resource and shown as styled text.
            Spanned text = Html.fromHtml(getContext().getString(R.string.online_number_text, String.valueOf(onlineCount)));
            onlinePeopleText.setText(text);
        }
    }


    public void updateRoomOwner() {
        // Position -1 is the owner's queue slot. A present member is marked online, the default
        // owner info is marked offline, and with neither the owner is cleared. These flags are set
        // on the objects RoomDataManager returned.
        IMRoomQueueInfo ownerQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
        if (getContext() != null && ownerQueueInfo != null) {
            if (ownerQueueInfo.mChatRoomMember != null) {
                ownerQueueInfo.mChatRoomMember.setIs_online(true);
                setRoomOwnerInfo(ownerQueueInfo.mChatRoomMember);
            } else {
                IMRoomMember owner = RoomDataManager.get().getRoomOwnerDefaultMemberInfo();
                if (null != owner) {
                    owner.setIs_online(false);
                    setRoomOwnerInfo(owner);
                } else {
                    setRoomOwnerInfo(null);
                }
            }
        } else {
            setRoomOwnerInfo(null);
        }
    }

    public void updateRoomInfo(RoomInfo info) {
        if (info != null && getContext() != null) {
            titleText.setText(info.getTitle());
            // The lock icon shows when the room password is non-empty.
            lockImage.setVisibility(StringUtils3.isAllNotEmpty(info.getRoomPwd()) ? View.VISIBLE : View.GONE);
            // The attention button is shown for rooms owned by someone else; it is hidden only
            // when info or context is missing.
            if (!RoomDataManager.get().isUserSelf(info.getUid())
                    && attentionText.getVisibility() == View.GONE) {
                attentionText.setVisibility(View.VISIBLE);
            }
        } else {
            if (attentionText.getVisibility() == View.VISIBLE) {
                attentionText.setVisibility(View.GONE);
            }
        }

        // Runs in every case, so the auction button follows the latest role and auction state.
        updateAuctionButton();
    }
}
