/*
 * Implements the bottom action bar of a live room. It inflates one fixed layout, routes each
 * button's click through a single onClick that dispatches by view id to a BottomViewListener, and
 * provides show*Layout methods that decide which buttons are visible for each role: default, free
 * mic, owner and seat. State is shared between calls: the listener may be null and every branch
 * checks it, inputMsgEnabled gates the message buttons, and the mic button starts disabled with
 * the closed icon until setMicBtnEnable and setMicBtnOpen change it. Subclasses supply
 * setSpeakerMode.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.xchat_core.Constants;
import com.ixrovio.tmxq.R;

import roomwidget.BottomViewListener;

/**
 * 直播间底部布局
 */
public abstract class AbstractBottomView extends ConstraintLayout implements View.OnClickListener {
    private final String TAG = AbstractBottomView.class.getSimpleName();
    public ImageView moreBtn;
    private ImageView micBtn;
    public ImageView sendMsgBtn;
    private ImageView faceBtn;

    // 礼物按钮
    public ImageView giftBtn;
    private ImageView shareBtn;
    public BottomViewListener listener;
    private ImageView remoteMuteBtn;
    private RelativeLayout msgLayout;
    private ImageView msgMark;
    private ImageView micInListBtn;
    public DrawableTextView inputTips;
    protected TextView recvCountView;
    private ImageView fansMicBtn;
    protected View anchorRecvView;
    protected ImageView anchorMicBtn;

    private ImageView gameBtn;
    /**
     * False at construction, so message clicks are ignored until setInputMsgBtnEnable(true) is
     * called.
     */
    private boolean inputMsgEnabled = false;

    public AbstractBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews runs inside this constructor, so every view field is set once construction
        // finishes; because initViews is public, an override would run before the subclass's own
        // field initialisers.
        initViews();
    }

    public void onAttach() {

    }

    public void hideGameBtn() {
        gameBtn.setVisibility(View.GONE);
    }

    public void initViews() {
        // Inflating with this as the root attaches the layout to this view; each findViewById
        // below relies on that layout containing the id, and a missing id would throw when its
        // listener is set.
        inflate(getContext(), R.layout.layout_bottom_view, this);
        moreBtn = findViewById(R.id.icon_more_opera);
        micBtn = findViewById(R.id.icon_room_open_mic);
        sendMsgBtn = findViewById(R.id.iv_sendMsg);
        faceBtn = findViewById(R.id.icon_room_face);
        giftBtn = findViewById(R.id.icon_room_send_gift);
        gameBtn = findViewById(R.id.iv_room_game);
        shareBtn = findViewById(R.id.icon_room_share);
        remoteMuteBtn = findViewById(R.id.icon_room_open_remote_mic);
        micInListBtn = findViewById(R.id.icon_room_mic_in_list);
        msgLayout = findViewById(R.id.rl_room_msg);
        msgMark = findViewById(R.id.iv_room_msg_mark);
        inputTips = findViewById(R.id.dtvInputTips);
        fansMicBtn = findViewById(R.id.icon_fans_mic_connect);
        anchorRecvView = findViewById(R.id.rl_anchor_mic_recv);
        anchorMicBtn = findViewById(R.id.iv_anchor_mic_connect);
        recvCountView = findViewById(R.id.bltvRecvCount);

        // All clickable buttons share this view as their listener; msgLayout, msgMark,
        // recvCountView and anchorMicBtn get no listener here.
        fansMicBtn.setOnClickListener(this);
        anchorRecvView.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        micBtn.setOnClickListener(this);
        gameBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        giftBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        remoteMuteBtn.setOnClickListener(this);
        micInListBtn.setOnClickListener(this);
        inputTips.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        // This removes the listener set on micBtn just above, so mic clicks do nothing until
        // setMicBtnEnable(true) is called; the icon starts in the closed state.
        setMicBtnEnable(false);
        setMicBtnOpen(false);

        // The global audit-mode flag decides the game button's starting visibility; hideGameBtn
        // can hide it later.
        if (Constants.isAndroidAuditMode) {
            gameBtn.setVisibility(GONE);
        } else {
            gameBtn.setVisibility(VISIBLE);
        }
    }

    /***
     * 设置消息提醒可见性
     *
     * @param visible
     */
    public void setMsgMarkVisible(boolean visible) {
        if (null != msgMark) {
            msgMark.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /***
     * 默认状态布局
     */
    public void showDefaultLayout() {
        // No layout method touches giftBtn or gameBtn, and this one also leaves micInListBtn
        // alone, so views not set here keep whatever visibility they had before.
        sendMsgBtn.setVisibility(VISIBLE);
        inputTips.setVisibility(GONE);
        remoteMuteBtn.setVisibility(VISIBLE);
        shareBtn.setVisibility(GONE);
        faceBtn.setVisibility(VISIBLE);
        micBtn.setVisibility(VISIBLE);
        msgLayout.setVisibility(VISIBLE);
        moreBtn.setVisibility(GONE);
        fansMicBtn.setVisibility(GONE);
        anchorRecvView.setVisibility(GONE);
        recvCountView.setVisibility(GONE);
    }

    /***
     * 自由麦
     */
    public void showFreeMicLayout() {
        // Same as the default layout, except that the face and mic buttons are hidden.
        sendMsgBtn.setVisibility(VISIBLE);
        inputTips.setVisibility(GONE);
        remoteMuteBtn.setVisibility(VISIBLE);
        shareBtn.setVisibility(GONE);
        faceBtn.setVisibility(GONE);
        micBtn.setVisibility(GONE);
        msgLayout.setVisibility(VISIBLE);
        moreBtn.setVisibility(GONE);
        fansMicBtn.setVisibility(GONE);
        anchorRecvView.setVisibility(GONE);
        recvCountView.setVisibility(GONE);
    }

    /***
     * 房主
     */
    public void showOwnerLayout() {
        // The owner sees the input-tips field instead of the send button, plus the more and
        // fans-mic buttons; msgLayout is left as it was.
        sendMsgBtn.setVisibility(GONE);
        inputTips.setVisibility(VISIBLE);
        micBtn.setVisibility(GONE);
        remoteMuteBtn.setVisibility(VISIBLE);
        faceBtn.setVisibility(GONE);
        micInListBtn.setVisibility(GONE);
        shareBtn.setVisibility(GONE);
        moreBtn.setVisibility(VISIBLE);
        fansMicBtn.setVisibility(VISIBLE);
        anchorRecvView.setVisibility(GONE);
        recvCountView.setVisibility(GONE);
    }

    /**
     * showGuide only controls the share button; this is the only layout that shows anchorRecvView.
     */
    public void showSeatLayout(boolean showGuide) {
        sendMsgBtn.setVisibility(VISIBLE);
        inputTips.setVisibility(GONE);
        micBtn.setVisibility(VISIBLE);
        remoteMuteBtn.setVisibility(VISIBLE);
        faceBtn.setVisibility(VISIBLE);
        micInListBtn.setVisibility(GONE);
        shareBtn.setVisibility(showGuide ? VISIBLE : GONE);
        moreBtn.setVisibility(VISIBLE);
        fansMicBtn.setVisibility(GONE);
        anchorRecvView.setVisibility(VISIBLE);
        recvCountView.setVisibility(GONE);
    }

    public abstract void setSpeakerMode(boolean isSpeakerMode);
    // -----------------------------------
    // button click
    // -----------------------------------

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The send button and the input tips share one branch, and both need inputMsgEnabled as
        // well as a listener; every other branch needs only a listener.
        switch (v.getId()) {

            case R.id.iv_sendMsg:
            case R.id.dtvInputTips:
                if (null != listener && inputMsgEnabled) {
                    // Always passes 0, null and false, so the listener cannot tell which of the
                    // two views was tapped.
                    listener.onSendMsgBtnClick(0, null, false);
                }
                break;
            case R.id.icon_room_open_mic:
                if (null != listener) {
                    listener.onOpenMicBtnClick();
                }
                break;
            case R.id.icon_room_face:
                if (null != listener) {
                    listener.onSendFaceBtnClick();
                }
                break;
            case R.id.icon_room_send_gift: // 发送礼物
                if (null != listener) {
                    listener.onSendGiftBtnClick();
                }
                break;
            case R.id.icon_room_share: // 分享
                if (null != listener) {
                    listener.onShareBtnClick();
                }
                break;
            case R.id.icon_room_open_remote_mic://主播远程麦
                if (null != listener) {
                    listener.onRemoteMuteBtnClick();
                }
                break;
            case R.id.icon_room_mic_in_list://上麦人员列表
                if (null != listener) {
                    listener.onBuShowMicInList();
                }
                break;
            case R.id.icon_more_opera: // 更多操作
                if (null != listener) {
                    listener.onRoomMoreOperaClick();
                }
                break;
            case R.id.icon_fans_mic_connect://粉丝连麦
                // Only the two connection buttons are debounced; a tap that DoubleClickUtils
                // reports as a fast repeat for the same id returns without calling the listener.
                if (DoubleClickUtils.isFastDoubleClickById(R.id.icon_fans_mic_connect)) {
                    return;
                }
                if (null != listener) {
                    listener.onFansReqAudioConnClick();
                }
                break;
            case R.id.rl_anchor_mic_recv://主播连麦消息
                if (DoubleClickUtils.isFastDoubleClickById(R.id.rl_anchor_mic_recv)) {
                    return;
                }
                if (null != listener) {
                    listener.onAnchorAudioConnRecvClick();
                }
                break;
            case R.id.iv_room_game:
                if (listener != null) {
                    listener.onRoomGameClick();
                }
                break;
        }
    }

    public void setBottomViewListener(BottomViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置输入框设置enable
     */
    public void setInputMsgBtnEnable(boolean enable) {
        LogUtil.d("setInputMsgBtnEnable-enable:" + enable);
        inputMsgEnabled = enable;
        // The icon shows whether input is enabled, but the button itself stays clickable; the flag
        // in onClick is what blocks the action.
        sendMsgBtn.setImageResource(enable ? R.mipmap.ic_room_msg : R.drawable.icon_room_send_msg_unusuable);
    }

    public void setMicBtnEnable(boolean enable) {
        // Enabling sets both clickable and the listener, because the constructor removed the
        // listener as well as clickability.
        if (enable) {
            micBtn.setClickable(true);
            micBtn.setOnClickListener(this);
        } else {
            micBtn.setClickable(false);
            micBtn.setOnClickListener(null);
        }
    }

    public void setMicBtnOpen(boolean open) {
        if (open) {
            micBtn.setImageResource(R.drawable.icon_room_open_mic);
        } else {
            micBtn.setImageResource(R.drawable.icon_room_close_mic);
        }
    }

    public void setRemoteMuteOpen(boolean open) {
        if (open) {
            remoteMuteBtn.setImageResource(R.drawable.icon_remote_mute_open);
        } else {
            remoteMuteBtn.setImageResource(R.drawable.icon_remote_mute_close);
        }
    }

    public void setShareBtnEnable(boolean enable) {
        // A later show*Layout call sets the share button's visibility again and overrides this.
        shareBtn.setVisibility(enable ? VISIBLE : GONE);
    }
}
