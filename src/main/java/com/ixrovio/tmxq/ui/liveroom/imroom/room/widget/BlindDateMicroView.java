/*
 * Draws a blind-date room's seat panel: a title bar with room id, online count, lock, rank avatars
 * and star level, the owner's avatar, a host seat, and two grids of four seats each whose adapters
 * draw members held in RoomDataManager. Seat numbers are shared across the file: -1 is the owner,
 * 0 the host, 1 to 4 are male grid items at index position minus 1, and 5 to 8 are female grid
 * items at index position minus 5. After the first layout pass it records each seat's window
 * position in RoomDataManager and adds one overlay ImageView per seat for animated faces. Charm,
 * choice and mute updates first change the shared queue members and then notify the grids, which
 * redraw from that data.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import com.ixrovio.tmxq.ui.liveroom.imroom.callback.IMRoomListenerAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.BindDateFemaleMicroAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.BindDateMaleMicroAdapter;
import app.face.AnimFaceFactory;

import android.content.Context;
import android.graphics.Point;
import android.text.Html;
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
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmInfo;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.blinddate.BlindDateChooseBean;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import app.callback2.RoomEventListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * <p>  相亲模式 8人麦位</p>
 *
 */
public class BlindDateMicroView extends AbstractMicroView {

    private ImageView moreFunctionIcon;
    private TextView roomTitle;

    // 房间ID
    private TextView roomIdText;
    // 在线人数
    private TextView onlinePeopleText;
    private ImageView lockIcon;
    private ImageView wealthRankAvatar;
    private ImageView charmRankAvatar;
    private RelativeLayout rankListLayout;
    private BLTextView announcementText;
    private TextView attentionText;
    private ImageView shareIcon;
    // 标题栏
    private View titleLayout;
    // 房间星级
    private ImageView starLevelIcon;
    // 房主昵称
    private TextView ownerNickText;
    // 房主离线标识
    private ImageView ownerOfflineIcon;
    private MicroWaveView ownerWave;

    private FrameLayout ownerAvatarLayout;
    private ImageView ownerAvatar;
    private ImageView ownerHeadwear;
    private TextView hostNickText;
    private MicroWaveView hostWave;
    private FrameLayout hostMicLayout;
    private ImageView hostMicAvatar;
    private ImageView hostMicState;
    // 男嘉宾麦位
    private RecyclerView maleRecycler;
    private ImageView hostMicMuteIcon;

    private ImageView hostMicHeadwear;

    // 麦位表情尺寸
    private int micSize;
    private int micGap;
    private int micItemWidth;


    /**
     * Exposes the follow button so the caller can bind its click and visibility; setRoomInfo also
     * toggles it.
     */
    public TextView getBltAttention() {
        return attentionText;
    }

    /**
     * Layout inflation and the initLayout call happen in AbstractMicroView, so fields here stay
     * null until initLayout has run.
     */
    public BlindDateMicroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getMicroLayoutId() {
        // The layout must contain every id looked up in initLayout, including the two
        // RecyclerViews whose items carry a view with id waveview.
        return R.layout.view_bind_date_micro;

    }

    @Override
    public void initLayout(Context context) {
        // The superclass runs first so that the inflated layout exists before the findViewById
        // calls below.
        super.initLayout(context);

        // The face overlay is 60dp square for a guest seat; owner and host faces use 7/6 of this,
        // so 70dp.
        micSize = DensityUtils.dp2px(context, 60);
        micGap = DensityUtils.dp2px(context, 10);
        // Width of one seat item, given to both adapters: screen width less 70dp of margins, split
        // four ways. On a 1080px screen at density 3, 70dp is 210px, so each item is (1080 - 210)
        // / 4 = 217px.
        micItemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 70)) / 4;

        moreFunctionIcon = (ImageView) findViewById(R.id.iv_room_more_function);
        roomTitle = (TextView) findViewById(R.id.iv_room_title);

        roomIdText = (TextView) findViewById(R.id.tv_room_id);
        onlinePeopleText = (TextView) findViewById(R.id.tv_room_online_people);
        lockIcon = (ImageView) findViewById(R.id.iv_room_lock);
        wealthRankAvatar = (ImageView) findViewById(R.id.iv_wealth_rank_avatar);
        charmRankAvatar = (ImageView) findViewById(R.id.iv_charm_rank_avatar);
        rankListLayout = (RelativeLayout) findViewById(R.id.rl_room_rank_list);
        announcementText = (BLTextView) findViewById(R.id.bltv_room_announcement);
        attentionText = (TextView) findViewById(R.id.bltv_room_attention);
        shareIcon = (ImageView) findViewById(R.id.iv_room_share);
        // 标题栏
        titleLayout = findViewById(R.id.title_layout);
        // 房间星级
        starLevelIcon = (ImageView) findViewById(R.id.iv_start_level);
        ownerNickText = (TextView) findViewById(R.id.tv_room_owner_nick);
        ownerOfflineIcon = (ImageView) findViewById(R.id.iv_room_owner_offline);
        hostMicMuteIcon = (ImageView) findViewById(R.id.iv_room_host_micro_mute);

        ownerAvatarLayout = (FrameLayout) findViewById(R.id.fl_room_owner_avatar);
        ownerWave = (MicroWaveView) findViewById(R.id.bmwv_multi_room_boss_wave);
        ownerAvatar = (ImageView) findViewById(R.id.iv_room_owner_avatar);
        ownerHeadwear = (ImageView) findViewById(R.id.iv_room_owner_headwear);

        hostNickText = (TextView) findViewById(R.id.tv_room_host_nick);
        hostMicLayout = (FrameLayout) findViewById(R.id.fl_room_host_micro);
        hostWave = (MicroWaveView) findViewById(R.id.mwv_room_host);
        hostMicAvatar = (ImageView) findViewById(R.id.iv_room_host_micro_avatar);
        hostMicState = (ImageView) findViewById(R.id.iv_room_host_micro_state);
        hostMicHeadwear = (ImageView) findViewById(R.id.iv_room_host_micro_headwear);


        // Change animations are turned off on both grids so that notifyItemChanged from charm and
        // mic updates redraws the seat in place instead of cross-fading it.
        maleRecycler = (RecyclerView) findViewById(R.id.rv_blind_date_male_micro);
        if (maleRecycler.getItemAnimator() != null) {
            ((SimpleItemAnimator) maleRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        femaleRecycler = (RecyclerView) findViewById(R.id.rv_blind_date_female_micro);
        if (femaleRecycler.getItemAnimator() != null) {
            ((SimpleItemAnimator) femaleRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Adapters must exist before any update method runs; the ones that null-check them quietly
        // skip the refresh otherwise.
        setupAdapters(context);
        // The star icon is filled 1.5 seconds after setup, presumably so RoomDataManager's
        // additional room info is loaded by then; later changes arrive through the room event
        // handled in onRoomEvent.
        roomTitle.postDelayed(() -> updateStarLevel(), 1500);
    }

    /**
     * Stops the owner wave, creates both seat adapters with the computed item width, and schedules
     * the one-time capture of seat positions.
     */
    private void setupAdapters(Context context) {
        ownerWave.stop();
        maleAdapter = new BindDateMaleMicroAdapter(context, micItemWidth);
        maleRecycler.setAdapter(maleAdapter);
        femaleAdapter = new BindDateFemaleMicroAdapter(context, micItemWidth);
        femaleRecycler.setAdapter(femaleAdapter);

        // Seat coordinates can only be read once the grids have been laid out, so the capture
        // waits for the first global layout and then another half second.
        maleRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除观察者，避免重复回调
                maleRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                maleRecycler.postDelayed(this::refreshMicPoints, 500);

            }

            // calculateMicPoints reads the first four children of each grid, so it expects both
            // grids to have laid out all four items when this runs.
            private void refreshMicPoints() {
                calculateMicPoints();
            }
        });
    }

    /**
     * Assigned in setupAdapters; null until initLayout has run.
     */
    private BindDateMaleMicroAdapter maleAdapter;
    private RecyclerView femaleRecycler;
    private BindDateFemaleMicroAdapter femaleAdapter;


    /**
     * Finds the speaking-wave view for a seat through the grid's current child views, not through
     * the adapter. For seat 6 it returns child 1 of the female grid; it returns null for the owner
     * position, for numbers above 8, and while the grid has too few children laid out.
     */
    @Override
    protected MicroWaveView getMicWaveView(int micPosition) {
        if (micPosition == 0) {
            return hostWave;
        }
        // The child-count check keeps getChildAt from being asked for an index that has not been
        // laid out yet.
        if (micPosition >= 1 && micPosition <= 4 && maleRecycler != null && maleRecycler.getChildCount() > (micPosition - 1)) {
            View child = maleRecycler.getChildAt(micPosition - 1);
            return child.findViewById(R.id.waveview);
        }

        if (micPosition > 4 && micPosition <= 8 && femaleRecycler != null && femaleRecycler.getChildCount() > (micPosition - 5)) {
            View child = femaleRecycler.getChildAt(micPosition - 5);
            return child.findViewById(R.id.waveview);

        }
        return null;
    }

    /**
     * 刷新主持麦和全部嘉宾麦位
     */
    @Override
    public void setSeatMicOn(int micPosition) {
        // The position argument is not used: the host seat and both whole grids are redrawn
        // whatever seat changed.
        refreshHostMic();
        if (maleAdapter != null) {
            maleAdapter.notifyDataSetChanged();
        }
        if (femaleAdapter != null) {
            femaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws only the seat whose charm changed; the adapters and refreshHostMic read the value
     * from RoomDataManager's members, not from the charm argument.
     */
    @Override
    public void updateCharm(int micPosition, int charm) {
        // Both tests together reject every negative position, so the owner (-1) gets no charm
        // redraw here.
        if (micPosition < -1 || micPosition == -1) {
            return;
        }

        if (micPosition == 0) {
            refreshHostMic();
        }else if (micPosition <= 4) {
            if (maleAdapter != null) {
                maleAdapter.notifyItemChanged(micPosition - 1);
            }
        } else if (micPosition <= 8) {
            if (femaleAdapter != null) {
                femaleAdapter.notifyItemChanged(micPosition - 5);
            }
        }
    }

    /**
     * 显示表情的回调
     */
    @Override
    public void showFaces(List<FaceReceiveInfo> msgs) {
        // Each face is drawn over the overlay ImageView that calculateMicPoints created for the
        // sender's seat, so faces only appear once positions have been captured.
        if (msgs != null && msgs.size() > 0) {
            for (FaceReceiveInfo info : msgs) {
                int micPosition = RoomDataManager.get().getMicPosition(info.getUid());
                // Senders not seated get a position below -1 and are skipped, as are positions not
                // below the overlay collection's size; -1 passes, so the owner can show faces.
                if (micPosition < -1 || getFaceImageViews() == null || getFaceImageViews().size() <= micPosition) {
                    continue;
                }
                // 根据麦位position，取到对应当前显示表情的ImageView
                ImageView currentFaceImageView = getFaceImageViews().get(micPosition);
                // Skips seats whose overlay was never created.
                if (currentFaceImageView != null && getContext() != null) {
                    // 展示动画
                    AnimFaceFactory.showFace(info, currentFaceImageView, getContext(), micSize, micSize);
                }
            }
        }
    }

    /**
     * Exposed so the room screen can bind the more-functions menu icon.
     */
    public ImageView getIvMoreFunction() {
        return moreFunctionIcon;
    }

    /**
     * Exposed so the caller can work with the host seat's lock-state icon, which refreshHostMic
     * shows when nobody is on that seat.
     */
    public ImageView getIvHostState() {
        return hostMicState;
    }

    /**
     * Exposed so the caller can work with the host seat container, for example as an anchor for
     * popups.
     */
    public FrameLayout getFlHostMic() {
        return hostMicLayout;
    }

    /**
     * 房主说话波纹的view
     *
     * @return MicroWaveView
     */
    @Override
    protected MicroWaveView getRoomOwnerSpeakView() {
        // The superclass animates this wave when the owner speaks; it is stopped once in
        // setupAdapters.
        return ownerWave;
    }

    /**
     * 展示魅力值
     */
    @Override
    public void showCharm(RoomCharmAttachment charmAttachment) {
        // Two kinds of charm message are handled: sub-type 1 carries new values for some members,
        // sub-type 211 clears the charm of every seat.
        if (charmAttachment != null && RoomDataManager.get().mMicQueueMemberMap != null) {
            if (charmAttachment.getSecond() == 1) {
                // Only messages newer than the last applied timestamp are used, so late or
                // duplicate pushes cannot overwrite fresher values; the stored timestamp is
                // updated before applying.
                if (charmAttachment.getLatestCharm() != null && charmAttachment.getLatestCharm().size() > 0
                        && charmAttachment.getTimestamps() > RoomDataManager.get().getCharmTimestamps()) {
                    RoomDataManager.get().setCharmTimestamps(charmAttachment.getTimestamps());
                    // Seats are visited by number from 1 up to one less than the queue map's size,
                    // so the host seat 0 and the owner are never updated here; a map of 10 entries
                    // visits positions 1 to 9.
                    for (int i = 1; i < RoomDataManager.get().mMicQueueMemberMap.size(); i++) {
                        IMRoomQueueInfo member = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i);
                        if (member != null && member.mChatRoomMember != null && StringUtils3.isNotEmpty(member.mChatRoomMember.getAccount())) {
                            // The latest-charm map is keyed by account, so seated members absent
                            // from this message keep their old charm.
                            RoomCharmInfo mNewDayCharm = charmAttachment.getLatestCharm().get(member.mChatRoomMember.getAccount());//最新的数据
                            if (mNewDayCharm != null) {
                                // The charm value is cast to int, dropping any fraction.
                                member.mChatRoomMember.setCharmValue((int) mNewDayCharm.getValue());
                                member.mChatRoomMember.setCharmHatUrl(mNewDayCharm.getHatUrl());
                                // The redraw uses the position held by the member's own mic info,
                                // not the loop index, and touches only that one grid item.
                                int micPosition = member.mRoomMicInfo.getPosition();
                                if (micPosition >= 1 && micPosition <= 4) {
                                    maleAdapter.notifyItemChanged(micPosition - 1);
                                } else if (micPosition >= 5 && micPosition <= 8) {
                                    femaleAdapter.notifyItemChanged(micPosition - 5);
                                }
                            }
                        }
                    }
                }
            } else if (charmAttachment.getSecond() == 211) {
                // The reset walks the same seat range as above, zeroing charm and clearing the hat
                // for each seated member, then redraws both grids in full.
                for (int i = 1; i < RoomDataManager.get().mMicQueueMemberMap.size(); i++) {
                    IMRoomQueueInfo member = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i);
                    if (member != null) {
                        if(member.mChatRoomMember != null) {
                            member.mChatRoomMember.setCharmValue(0);
                            member.mChatRoomMember.setCharmHatUrl("");
                        }
                    }
                }
                if (maleAdapter != null) {
                    maleAdapter.notifyDataSetChanged();
                }
                if (femaleAdapter != null) {
                    femaleAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called on every attach, but observeRoomEvents registers only once per view instance.
        observeRoomEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The room event observer is bound to the activity and registered once, on the first
        // attach; it is not removed here.
        disposables.dispose();
    }

    /**
     * 计算麦位展示用的点坐标信息
     */
    protected void calculateMicPoints() {
        // Keys are -2 for the online-count text, -1 owner, 0 host and 1 to 8 for guest seats;
        // values are top-left corners in window coordinates.
        SparseArray<Point> micPointMap = new SparseArray<>();
        if (onlinePeopleText != null) {
            int[] location = new int[2];
            onlinePeopleText.getLocationInWindow(location);
            Point onlineNumPoint = new Point(location[0], location[1]);
            micPointMap.put(-2, onlineNumPoint);
        }
        if (ownerAvatarLayout != null) {
            int[] location = new int[2];
            ownerAvatarLayout.getLocationInWindow(location);
            Point bossPoint = new Point(location[0], location[1]);
            micPointMap.put(-1, bossPoint);
            // The owner overlay is 7/6 of micSize, 70dp against 60dp for guests.
            addFaceView(-1, location, micSize * 7 / 6, false);
        }
        if (hostMicLayout != null) {
            int[] location = new int[2];
            hostMicLayout.getLocationInWindow(location);
            Point hostMicroPoint = new Point(location[0], location[1]);
            int hostMicPosition = 0;
            micPointMap.put(hostMicPosition, hostMicroPoint);

            addFaceView(hostMicPosition, location, micSize * 7 / 6, false);
        }
        // Loop index 0 to 3 reads male children 0 to 3 and index 4 to 7 reads female children 0 to
        // 3; each is stored under index plus 1, so female child 0 becomes seat 5.
        for (int i = 0; i < 8; i++) {
            View itemView;
            if (i <= 3) {
                itemView = maleRecycler.getChildAt(i);
            } else {
                itemView = femaleRecycler.getChildAt(i - 4);
            }
            int[] location = new int[2];
            itemView.getLocationInWindow(location);
            // The Point is built before addFaceView, because addFaceView shifts location[1] in
            // place; the stored point keeps the unshifted window y.
            Point microItemPoint = new Point(location[0], location[1]);
            micPointMap.put(i + 1, microItemPoint);

            // Only female seats get the micGap shift in their overlay's left margin.
            addFaceView(i + 1, location, micSize, i > 3);
        }

        // The whole map is replaced, so entries from an earlier capture do not survive.
        RoomDataManager.get().mMicPointMap = micPointMap;
    }

    /**
     * 重置麦上成员的选择状态
     */
    public void resetMicStatus() {
        // Clears the choice status and target position of every member from seat 1 up to one less
        // than the queue map's size, then redraws both grids in full; the host seat 0 is not
        // touched.
        for (int i = 1; i < RoomDataManager.get().mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo member = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i);
            if (member != null) {
                if (member.mChatRoomMember != null) {
                    member.mChatRoomMember.setStatus(0);
                    member.mChatRoomMember.setTargetPosition(0);
                }
            }
        }
        if (maleAdapter != null) {
            maleAdapter.notifyDataSetChanged();
        }
        if (femaleAdapter != null) {
            femaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置麦位的点击监听
     */
    @Override
    public void setOnMicroItemClickListener(RoomEventListener eventListener) {
        // The seat adapters report a click as a queue change; it reaches the room as a seat click.
        IMRoomListenerAdapter seatClick = new IMRoomListenerAdapter() {
            @Override
            public void onQueueChanged(IMRoomQueueInfo data, int type) {
                eventListener.onQueueInfoChanged(data, type);
            }
        };
        // If called before initLayout has created the adapters, no listener is attached and later
        // clicks on seats go nowhere.
        if (maleAdapter != null) {
            maleAdapter.setListener(seatClick);
        }
        if (femaleAdapter != null) {
            femaleAdapter.setListener(seatClick);
        }
    }

    /**
     * The click setters below replace the view's previous click listener, and do nothing when the
     * view has not been found yet.
     */
    public void setOnOwnerMicroItemClickListener(View.OnClickListener listener) {
        if (ownerAvatarLayout != null) {
            ownerAvatarLayout.setOnClickListener(listener);
        }
    }

    public void setOnRankMoreClickListener(View.OnClickListener listener) {
        if (rankListLayout != null) {
            rankListLayout.setOnClickListener(listener);
        }
    }

    public void setOnRoomHostMicroClickListener(View.OnClickListener listener) {
        if (hostMicLayout != null) {
            hostMicLayout.setOnClickListener(listener);
        }
    }

    public void setOnRoomShareClickListener(View.OnClickListener listener) {
        if (shareIcon != null) {
            shareIcon.setOnClickListener(listener);
        }
    }

    public void setOnRoomStarsClickListener(View.OnClickListener listener) {
        if (starLevelIcon != null) {
            starLevelIcon.setOnClickListener(listener);
        }
    }

    public void setOnRoomTopicClickListener(View.OnClickListener listener) {
        if (announcementText != null) {
            announcementText.setOnClickListener(listener);
        }
    }

    public void setOnlinePeopleClickListener(View.OnClickListener listener) {
        if (onlinePeopleText != null) {
            onlinePeopleText.setOnClickListener(listener);
        }
    }

    /**
     * 填充房主信息
     */
    public void setRoomOwnerInfo(IMRoomMember member) {
        if (member != null) {
            ownerOfflineIcon.setVisibility(member.isIs_online() ? View.GONE : View.VISIBLE);
            // The nickname is cut to six characters with a hint appended by StringUtils3 when
            // longer.
            ownerNickText.setText(StringUtils3.limitTextWithHint(getContext(), member.getNick(), 6));
            // The room id shown is the member's erbanNo, formatted through the room_id string
            // resource.
            roomIdText.setText(getContext().getString(R.string.room_id, String.valueOf(member.getErbanNo())));

            ImageLoadHelper.loadImageSafely(getContext(), member.getAvatar(), ownerAvatar, R.drawable.ic_default_avatar);
            ownerHeadwear.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadUrl(getContext(), member.getHeadwearUrl(), ownerHeadwear);
        } else {
            ownerOfflineIcon.setVisibility(View.VISIBLE);
            ownerAvatar.setImageResource(R.drawable.ic_default_avatar);

            ownerHeadwear.setVisibility(View.GONE);
        }
    }

    /**
     * 填充财富榜和魅力榜头像
     */
    public void setCoupleAvatars(String man, String woman) {
        if (getContext() == null) {
            return;
        }
        // An empty URL leaves that image unchanged instead of clearing it.
        if (StringUtils3.isNotEmpty(man) && wealthRankAvatar != null) {
            ImageLoadHelper.loadImageSafely(getContext(), man, wealthRankAvatar, R.drawable.ic_default_avatar);
        }
        if (StringUtils3.isNotEmpty(woman) && charmRankAvatar != null) {
            ImageLoadHelper.loadImageSafely(getContext(), woman, charmRankAvatar, R.drawable.ic_default_avatar);
        }
    }

    /**
     * 更新麦位
     */
    public void updateMicStatus(int roomPk, List<BlindDateChooseBean> blindDates) {
        if (roomPk == 0) {
            resetMicStatus();
            return;
        }
        // An empty or null list changes nothing and triggers no redraw.
        if (CollectionUtils2.isEmpty(blindDates)) {
            return;
        }

        for (int i = 0; i < blindDates.size(); i++) {
            BlindDateChooseBean beans = blindDates.get(i);
            if (beans != null) {
                // Members are found by account, so results for users no longer seated are dropped.
                IMRoomQueueInfo member = RoomDataManager.get().getRoomQueueMemberInfoByAccount(beans.getUid());
                if (member != null && member.getmChatRoomMember() != null) {
                    member.mChatRoomMember.setStatus(beans.getStatus());
                    member.mChatRoomMember.setTargetPosition(beans.getTargetPosition());
                }
            }
        }

        // Both grids are redrawn once after all members are updated, not per entry.
        maleAdapter.notifyDataSetChanged();
        femaleAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新主持麦
     */
    public void refreshHostMic() {
        IMRoomQueueInfo hostInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0);
        if (hostInfo != null) {
            // The mute icon and the lock state need mic info; without it the seat shows as unmuted
            // and unlocked.
            hostMicMuteIcon.setVisibility(hostInfo.mRoomMicInfo != null && hostInfo.mRoomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
            hostMicState.setSelected(hostInfo.mRoomMicInfo != null && hostInfo.mRoomMicInfo.isMicLock());
            if (hostInfo.mChatRoomMember != null) {
                // With a member seated, the lock-state icon is hidden in favour of the avatar and
                // headwear.
                hostMicState.setVisibility(View.GONE);
                hostMicAvatar.setVisibility(View.VISIBLE);
                hostMicHeadwear.setVisibility(View.VISIBLE);
                hostNickText.setText(StringUtils3.limitTextWithHint(getContext(), hostInfo.mChatRoomMember.getNick(), 6));

                ImageLoadHelper.loadUrl(getContext(), hostInfo.mChatRoomMember.getHeadwearUrl(), hostMicHeadwear);
                ImageLoadHelper.loadImageSafely(getContext(), hostInfo.mChatRoomMember.getAvatar(), hostMicAvatar, R.drawable.ic_default_avatar);
            } else {
                hostMicState.setVisibility(View.VISIBLE);
                hostMicAvatar.setVisibility(View.GONE);
                hostMicHeadwear.setVisibility(View.GONE);
                hostNickText.setText(hostNickText.getContext().getString(R.string.room_fooprint_list_empty));
            }
        } else {
            // With no queue entry at all the seat is drawn locked, with the state icon selected
            // and placeholder text.
            hostMicState.setVisibility(View.VISIBLE);
            hostMicState.setSelected(true);
            hostMicMuteIcon.setVisibility(View.GONE);
            hostMicAvatar.setVisibility(View.GONE);
            hostMicHeadwear.setVisibility(View.GONE);
            hostNickText.setText("暂无");
        }
    }

    /**
     * 设置频道中在线人数
     */
    public void setOnlineCount(int onlineCount) {
        if (getContext() == null) {
            return;
        }
        // 在线人数
        String tips = getContext().getString(R.string.online_number_text, String.valueOf(onlineCount));
        // The string resource is parsed as HTML, so it can style the number with markup.
        onlinePeopleText.setText(Html.fromHtml(tips));
    }

    /**
     * 刷新房主的信息
     */
    public void refreshRoomOwner() {
        // The owner sits at queue position -1; when that entry has a member the owner is shown
        // online, otherwise the default owner profile from RoomDataManager is shown as offline.
        IMRoomQueueInfo bossInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
        if (getContext() != null && bossInfo != null) {
            if (bossInfo.mChatRoomMember != null) {
                bossInfo.mChatRoomMember.setIs_online(true);
                setRoomOwnerInfo(bossInfo.mChatRoomMember);
            } else {
                IMRoomMember roomOwnerMember = RoomDataManager.get().getRoomOwnerDefaultMemberInfo();
                if (roomOwnerMember != null) {
                    roomOwnerMember.setIs_online(false);
                    setRoomOwnerInfo(roomOwnerMember);
                } else {
                    setRoomOwnerInfo(null);
                }
            }
        } else {
            // Also reached when the owner has no queue entry or the context is gone, giving the
            // offline placeholder state.
            setRoomOwnerInfo(null);
        }

    }

    /**
     * 填充房间的基础信息
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        if (roomInfo != null && getContext() != null) {
            roomTitle.setText(roomInfo.getTitle());
            // The lock icon shows whenever the room has a non-empty password.
            lockIcon.setVisibility(StringUtils3.isAllNotEmpty(roomInfo.getRoomPwd()) ? View.VISIBLE : View.GONE);
            // The follow button is only ever switched on here for viewers who are not the room
            // owner; this branch never hides it again, so hiding it is left to the caller or a
            // null room.
            if (!RoomDataManager.get().isUserSelf(roomInfo.getUid()) && attentionText.getVisibility() == View.GONE) {
                attentionText.setVisibility(View.VISIBLE);
            }
        } else {
            if (attentionText.getVisibility() == View.VISIBLE) {
                attentionText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Disposed in onDetachedFromWindow.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Guards against registering the room event observer more than once for this view.
     */
    private boolean roomEventsObserved;

    /**
     * Only an AppCompatActivity context can serve as the owner passed to observe, so other hosts
     * get no room events.
     */
    private void observeRoomEvents() {
        if (getContext() instanceof AppCompatActivity && !roomEventsObserved) {
            roomEventsObserved = true;
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe((AppCompatActivity) getContext(), (IMRoomEvent event) -> {
                onRoomEvent(event);
                return null;
            });
        }
    }

    /**
     * 收到房间事件时刷新
     *
     * @param event IMRoomEvent
     */
    private void onRoomEvent(IMRoomEvent event) {
        // Only event code 54 is handled, and it reloads the star icon; all other room events are
        // ignored.
        if (event.getEvent() == 54) {
            // 更新房间星级
            updateStarLevel();
        }
    }

    /**
     * Creates the face overlay for a seat the first time its position is captured; later calls for
     * the same seat keep the existing view and its margins.
     */
    private void addFaceView(int pos, int[] location, int size, boolean isFemale) {
        if (getFaceImageViews().get(pos) == null && getContext() != null) {
            // 初始化显示表情的view
            RelativeLayout.LayoutParams faceParams = new RelativeLayout.LayoutParams(size, size);
            // Female seats are shifted right by micGap.
            faceParams.leftMargin = isFemale ? location[0] + micGap : location[0];
            // The window y is shifted up by the status bar height less 22dp, since overlay margins
            // are relative to this view rather than the window. With a 72px status bar and 22dp =
            // 66px, a y of 300 becomes 294. This overwrites the caller's array.
            location[1] -= DensityUtils.getStatusBarHeight(getContext()) - DensityUtils.dp2px(getContext(), 22f);
            faceParams.topMargin = location[1];
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(faceParams);
            getFaceImageViews().put(pos, imageView);
            this.addView(imageView);
        }
    }

    /**
     * Maps star levels 0 to 5 to their drawables; any other level passes 0, which leaves the icon
     * with no image. Nothing happens while the additional room info is still null.
     */
    private void updateStarLevel() {
        RoomAdditional additional = RoomDataManager.get().getAdditional();
        if (additional != null) {
            int levelRes = 0;
            switch (additional.getStarLv()) {
                case 0:
                    levelRes = R.drawable.room_start_level0;
                    break;
                case 1:
                    levelRes = R.drawable.room_start_level1;
                    break;
                case 2:
                    levelRes = R.drawable.room_start_level2;
                    break;
                case 3:
                    levelRes = R.drawable.room_start_level3;
                    break;
                case 4:
                    levelRes = R.drawable.room_start_level4;
                    break;
                case 5:
                    levelRes = R.drawable.room_start_level5;
                    break;
            }
            starLevelIcon.setImageResource(levelRes);
        }
    }

}
