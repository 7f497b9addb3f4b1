/*
 * Draws the room owner's seat in a single-audio room and keeps it current: the avatar, headwear,
 * room title, ID, star level, online count and a speaking wave. Its content comes from
 * RoomDataManager and the current RoomInfo, and refreshOwnerInfo and refreshOwnerMicState run on
 * the setSeatMicOn and updateCharm callbacks. After the first layout, computeMicPoints saves the
 * seat's window position in RoomDataManager's shared point map and adds the owner's face ImageView
 * under key -1, which showFaces and clearListener then use. On the first attach the view observes
 * the RoomEvent channel for speaking and star-level events.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

import app.config2.ContextUtils;
import app.face.AnimFaceFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 房主坑位自定义布局
 */
public class SingleAudioOwneMicrorView extends AbstractMicroView {

    private final String TAG = SingleAudioOwneMicrorView.class.getSimpleName();
    /**
     * Set on the first attach and never cleared, because onDetachedFromWindow does not reset it.
     */
    private boolean roomEventsObserved;
    private ImageView stateIcon;//麦序状态如：空，锁，闭麦等的图标
    private ImageView roomTipsIcon;
    private ImageView avatarImage;//用户头像图片
    private ImageView headwearImage;//用户头饰
    private TextView erbanIdText;//用户erbanNo
    private MicroWaveView speakWave;//用户语音说话动画效果
    private View micContainer;//头像
    private TextView onlineNumText;//在线人数的文本控件
    private TextView nickText;
    private ImageView starLevelIcon;//房间星级
    private View titleLayout;
    private OwnerMicroListener ownerListener;
    /**
     * Pixel sizes set in computeMicPoints from 80dp and 66dp. They stay 0 until that method has
     * run.
     */
    private int avatarWidth, avatarHeight;
    private int faceWidth, faceHeight;

    public SingleAudioOwneMicrorView(Context context, AttributeSet attr) {
        super(context, attr, 0);
    }

    @Override
    protected int getMicroLayoutId() {
        return R.layout.layout_single_audio_room_owner_view;
    }

    /**
     * Returns no wave view for any position; the owner's wave is the speakWave field, which
     * showSpeaking starts directly.
     */
    @Override
    protected MicroWaveView getMicWaveView(int pos) {
        return null;
    }

    @Override
    protected MicroWaveView getRoomOwnerSpeakView() {
        return null;
    }

    @Override
    public void initLayout(Context context) {
        super.initLayout(context);
        micContainer = findViewById(R.id.flMicro);
        erbanIdText = findViewById(R.id.tvErbanId);
        onlineNumText = findViewById(R.id.tvOnlineNum);
        roomTipsIcon = findViewById(R.id.ivRoomTips);
        nickText = findViewById(R.id.tvNick);
        headwearImage = findViewById(R.id.civHeadwear);
        avatarImage = findViewById(R.id.civAvatar);
        stateIcon = findViewById(R.id.tvState);
        speakWave = findViewById(R.id.wvSpeakState);
        titleLayout = findViewById(R.id.title_layout);
        starLevelIcon = findViewById(R.id.iv_start_level);
        // Tapping the avatar sends the owner's queue entry, at position -1, to itemClickListener.
        // Nothing happens when RoomDataManager has no entry for that position.
        findViewById(R.id.rlAvatar).setOnClickListener(view -> {
            IMRoomQueueInfo roomQueueMemberInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
            if(roomQueueMemberInfo == null){
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onQueueInfoChanged(roomQueueMemberInfo, -1);
            }
        });
        roomTipsIcon.setOnClickListener(view -> {
            if (ownerListener != null) ownerListener.onRoomTipsClick();
        });
        // Runs once, because the listener removes itself. computeMicPoints is then delayed 1000
        // ms, so window positions are read after the first layout pass and not during it.
        micContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private void onLayoutReady(){
                computeMicPoints();
            }

            @Override
            public void onGlobalLayout() {
                micContainer.postDelayed(() -> onLayoutReady(), 1000);
                micContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        onlineNumText.setOnClickListener(v -> {
            if (ownerListener != null) ownerListener.onOnlineNumClick();
        });
        // The star icon is first filled 1500 ms after layout setup, and later updates come from
        // event 54.
        nickText.postDelayed(() -> updateStarLevel(), 1500);
    }

    @Override
    public void setSeatMicOn(int roomEvent) {
        LogUtil.d("notifyDataSetChanged-roomEvent:" + roomEvent);
        // Every event except 11 and 12 refreshes both the owner details and the seat state.
        if (roomEvent != 11 && roomEvent != 12) {
            refreshOwnerInfo();
            refreshOwnerMicState();
        }
    }

    @Override
    public void updateCharm(int pos, int roomEvent) {
        LogUtil.d("notifyItemChanged-roomEvent:" + roomEvent + " position:" + pos);
        // Only a change at the owner's position causes a refresh; changes at other seats are
        // ignored here.
        if (pos == RoomDataManager.MIC_POSITION_BY_OWNER) {
            refreshOwnerInfo();
            refreshOwnerMicState();
        }
    }

    @Override
    public void showSpeaking(List<Integer> micUids) {
        // Each entry equal to -1, the owner position used throughout this view, starts the wave.
        // Other positions are ignored, and this method never stops the wave.
        for (int index = 0; index < micUids.size(); index++) {
            int uid = micUids.get(index);
            if (uid == -1) {
                if (speakWave != null){
                    speakWave.start();
                }
            }
        }
    }

    @Override
    public void clearListener() {
        super.clearListener();
        for (int i = -1; i < getFaceImageViews().size() - 1; i++) {
            ImageView imageView = getFaceImageViews().get(i);
            if(imageView != null) {
                imageView.setImageDrawable(null);
                imageView.clearAnimation();
            }
        }
        ownerListener = null;
    }

    @Override
    public void showFaces(List<FaceReceiveInfo> infos) {
        // A face is shown only when its sender's mic position is the owner's. It plays in the
        // ImageView stored under -1, at faceWidth by faceHeight, and that view exists only after
        // computeMicPoints has run.
        if(infos != null && infos.size() > 0) {
            for (FaceReceiveInfo info : infos) {
                if (RoomDataManager.get().getMicPosition(info.getUid()) == RoomDataManager.MIC_POSITION_BY_OWNER) {
                    if (getFaceImageViews() != null) {
                        ImageView imageView = getFaceImageViews().get(-1);
                        if (imageView != null && getContext() != null) {
                            AnimFaceFactory.showFace(info, imageView, getContext(), faceWidth, faceHeight);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both observers are registered once, on the first attach.
        if (roomEventsObserved) {
            return;
        }
        roomEventsObserved = true;
        // Observing needs an AppCompatActivity context; with any other context neither observer is
        // added, while roomEventsObserved is already true.
        if (getContext() instanceof AppCompatActivity) {
            FlowBus.getInstance()
                    .<IMRoomEvent>with("RoomEvent")
                    .observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                        @Override
                        public Unit invoke(IMRoomEvent it) {
                            onMicPositionEvent(it);
                            return null;
                        }
                    });
        }
        // A second, separate observer on the same channel handles star-level events.
        observeStarLevelEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 计算坑位上各个点
     */
    protected void computeMicPoints() {
        // Converted to pixels with the current density, e.g. 80dp at density 3 gives 240 px.
        avatarWidth = DensityUtils.dp2px(getContext(), 80f);
        avatarHeight = DensityUtils.dp2px(getContext(), 80f);
        faceWidth = DensityUtils.dp2px(getContext(), 66f);
        faceHeight = DensityUtils.dp2px(getContext(), 66f);
        int[] location = new int[2];
        micContainer.getLocationInWindow(location);//坑位麦的位置
        int[] location2 = new int[2];
        nickText.getLocationInWindow(location2);//昵称的位置
        // x centers an avatar-sized box horizontally on the seat in window coordinates. For
        // example, a seat left of 100 px, a width of 300 px and an avatarWidth of 240 px give 100
        // + 150 - 120 = 130.
        int x = location[0] + micContainer.getWidth() / 2 - avatarWidth / 2;
        int y;
        // When the seat's top is at or below the nickname's top, y centers the box at seven
        // eighths of the seat's height; otherwise it centers the box on the nickname.
        if(location[1] >= location2[1]){
            y = location[1] + micContainer.getHeight() * 7/8 - avatarHeight / 2;
        }else {
            y = location2[1] + nickText.getHeight() / 2 - avatarHeight / 2;
        }
        // The face view is created only once. Its margins are the seat's center minus this view's
        // window origin, which makes them relative to this layout and not to the window.
        if(getFaceImageViews().get(-1) == null) {//初始化房主麦位置的表情的位置
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(faceWidth, faceHeight);
            micContainer.getLocationInWindow(location);
            int[] location1 = new int[2];
            this.getLocationInWindow(location1);
            layoutParams.leftMargin = location[0] - location1[0] + micContainer.getWidth() / 2 - faceWidth / 2;
            layoutParams.topMargin = location[1] - location1[1] + micContainer.getHeight() / 2 - faceHeight / 2;
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            getFaceImageViews().put(-1, imageView);
            addView(imageView);
        }
        Point point = new Point(x, y);
        // The map is shared through RoomDataManager and is created here if no one has made it yet.
        if(RoomDataManager.get().mMicPointMap == null) {
            RoomDataManager.get().mMicPointMap = new SparseArray<Point>();
        }
        // Key -1 holds the owner's point and key -2 the online count's top-left corner, both in
        // window coordinates.
        RoomDataManager.get().mMicPointMap.put(-1, point);
        if(onlineNumText != null){
            onlineNumText.getLocationInWindow(location);
            Point point1 = new Point(location[0], location[1]);
            RoomDataManager.get().mMicPointMap.put(-2, point1);
        }
    }

    private void onMicPositionEvent(IMRoomEvent roomEvent) {
        // 麦位说话状态事件
        if (roomEvent != null && roomEvent.getEvent() != 0 && roomEvent.getEvent() == 13) {
            // Only event 13 reaches this point, and its mic position list goes to showSpeaking.
            List<Integer> list = roomEvent.getMicPositionList();
            showSpeaking(list);
        }
    }

    private void onStarLevelEvent(IMRoomEvent roomEvent) {
        // 房间星级变化事件
        if (roomEvent.getEvent() == 54) {
            updateStarLevel();
        }
    }

    private void observeStarLevelEvents() {
        if (getContext() instanceof AppCompatActivity) {
            FlowBus.getInstance()
                    .<IMRoomEvent>with("RoomEvent")
                    .observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                        @Override
                        public Unit invoke(IMRoomEvent it) {
                            onStarLevelEvent(it);
                            return null;
                        }
                    });
        }
    }

    //设置房间星级点击事件
    public void setOnRoomStarsClickListener(View.OnClickListener listener) {
        if (starLevelIcon != null) {
            starLevelIcon.setOnClickListener(listener);
        }
    }

    private void updateStarLevel() {
        RoomAdditional info = RoomDataManager.get().getAdditional();
        // The icon keeps its current image while RoomDataManager has no additional info.
        if (info == null) return;
        int star = info.getStarLv();
        int res = 0;
        // Star levels 0 to 5 map to their own drawables. Any other level leaves res at 0, and that
        // 0 is what setImageResource receives.
        switch (star) {
            case 0:
                res = R.drawable.room_start_level0;
                break;
            case 1:
                res = R.drawable.room_start_level1;
                break;
            case 2:
                res = R.drawable.room_start_level2;
                break;
            case 3:
                res = R.drawable.room_start_level3;
                break;
            case 4:
                res = R.drawable.room_start_level4;
                break;
            case 5:
                res = R.drawable.room_start_level5;
                break;
        }

        starLevelIcon.setImageResource(res);

    }

    public void refreshOwnerMicState() {//刷新房主麦状态
        try {
            IMRoomQueueInfo queueInfo = RoomDataManager.get().
                    getRoomQueueMemberInfoByMicPosition(-1);
            // A member on position -1 shows the wave and hides the state icon, and an empty seat
            // does the reverse. If there is no queue entry at all, reading mChatRoomMember throws,
            // and the catch applies the empty-seat look.
            if (queueInfo.mChatRoomMember != null) {
                stateIcon.setVisibility(View.GONE);
                speakWave.setVisibility(View.VISIBLE);
            } else {
                stateIcon.setVisibility(View.VISIBLE);
                speakWave.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            stateIcon.setVisibility(View.VISIBLE);
            speakWave.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新房主信息
     */
    private void refreshOwnerInfo() {
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        if (roomInfo != null) {// 刷新房主信息
            // Titles longer than five characters are cut to their first five and formatted through
            // nick_length_max_six; for example "Evening Talk" is passed in as "Eveni".
            if (!TextUtils.isEmpty(roomInfo.getTitle()) && roomInfo.getTitle().length() > 5) {
                nickText.setText(getContext().getResources().getString(R.string.nick_length_max_six, roomInfo.getTitle().substring(0, 5)));
            } else {
                nickText.setText(roomInfo.getTitle());
            }
        }
        IMRoomMember roomMember = RoomDataManager.get().getRoomOwnerDefaultMemberInfo();
        if (roomMember == null) {
            return;
        }
        // The halo string must be a color that Color.parseColor accepts, such as "#FF00AA". When
        // it is empty, white at alpha 0x55 is used.
        if (StringUtils3.isNotEmpty(roomMember.getHalo())) {
            speakWave.setColor(Color.parseColor(roomMember.getHalo()));
        } else {
            speakWave.setColor(0x55FFFFFF);
        }
        // These member fields are only applied when RoomDataManager returns an owner member;
        // otherwise the method returns above and leaves them as they were.
        erbanIdText.setText(getContext().getResources().getString(R.string.room_id, String.valueOf(roomMember.getErbanNo())));
        ImageLoader.loadImageSafely(getContext(), roomMember.getAvatar(), avatarImage, R.drawable.ic_default_avatar);
        // Headwear is only updated while the context is usable; otherwise the headwear view keeps
        // its previous image and visibility.
        if (ContextUtils.isContextUsable(getContext())) {//加载头饰
            if (!TextUtils.isEmpty(roomMember.getHeadwearUrl())) {
                ImageLoader.loadUrl(getContext(), roomMember.getHeadwearUrl(), headwearImage);
                headwearImage.setVisibility(View.VISIBLE);
            } else {
                headwearImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 点击坑位麦头部Title的事件监听器
     */
    public interface OwnerMicroListener {
        void onRoomTipsClick();

        void onOnlineNumClick();
    }

    /**
     * 设置房主麦头部Title图标点击事件
     *
     * @param listener 点击事件
     */
    public void setOnSingleOwnerMicroViewClickListener(OwnerMicroListener listener) {
        ownerListener = listener;
    }

    /**
     * 设置房间在线人数
     *
     * @param num 在线人数
     */
    public void setOnlineNum(int num) {
        if (onlineNumText != null) {
            // The formatted string goes through Html.fromHtml, so markup in online_number_text is
            // rendered and not shown as text.
            onlineNumText.setText(Html.fromHtml(onlineNumText.getContext().getResources()
                    .getString(R.string.online_number_text, String.valueOf(num))));
        }
    }
}
