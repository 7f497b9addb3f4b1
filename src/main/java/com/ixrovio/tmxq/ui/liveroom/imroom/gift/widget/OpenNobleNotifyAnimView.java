/*
 * Shows a banner announcing that a user opened a noble tier. show fills in the avatar, the tier
 * images and the text, then slides the banner in from the left. When the entry animation ends, a
 * delayed handler message triggers playOutAnim, which slides it off to the right, hides it and
 * calls NotifyAnimListener.onHidden. isShowing is true from a successful show until the exit
 * animation ends or release runs. When the notice names a room, tapping the banner asks for a
 * switch to that room. release cancels the pending hide and any running animation, and detaching
 * from the window calls it.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.color.RoomStyleHelper;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

/**
 * 贵族开通跑道动画
 */
public class OpenNobleNotifyAnimView extends RelativeLayout {

    private final String TAG = OpenNobleNotifyAnimView.class.getSimpleName();

    private ImageView levelImage;
    private ImageView headImage;
    private View headBgView;
    private TextView noticeText;
    private NotifyAnimListener animListener;

    //动画的时长
    private final long enterDuration = 1000;
    private final long exitDuration = 1000;
    /**
     * Time in ms between the end of the slide-in and the start of the slide-out. A full cycle is
     * 1000 + 3000 + 1000 = 5000 ms.
     */
    private final long stayDuration = 3000;

    //隐藏通知的消息
    private final int hideMessageId = 1;

    /**
     * Lets callers tell whether a notice cycle is still running.
     */
    private boolean isShowing = false;

    public OpenNobleNotifyAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenNobleNotifyAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The Handler is built during construction on the current thread's looper, so the delayed hide
     * runs on that thread. Returning true marks hideMessageId as consumed, and every other message
     * is reported as not handled.
     */
    private Handler handler = new Handler(msg -> {
        boolean have = false;
        switch (msg.what) {
            case hideMessageId:
                have = true;
                playOutAnim();
                break;
        }
        return have;
    });

    private static void jumpToRoom(GiftReceiveInfo data, View v) {
        // No switch happens when the current room's uid and type both match the notice. Otherwise
        // switchOtherRoom is broadcast to IAVRoomCoreClient listeners with the room uid, type and
        // name.
        if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null
                && BaseRoomServiceScheduler.getCurrentRoomInfo().getUid() == data.getRoomUid()
                && data.getRoomType() == BaseRoomServiceScheduler.getCurrentRoomInfo().getType()) {
            LogUtil.d("openNobleNotifyAnim 当前房间不做跳转");
        } else {
            CoreNotifier.notifyClients(IAVRoomCoreClient.class,
                    "switchOtherRoom", data.getRoomUid(), data.getRoomType()
                    , data.getRoomName());
        }
    }

    private void playOutAnim() {
        LogUtil.d("playOutAnim");
        // Moves from 0 to 5 times the view's own width on the x axis with no vertical change,
        // carrying it off to the right.
        Animation contentAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 5, Animation
                .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        contentAni.setDuration(exitDuration);
        contentAni.setRepeatCount(0);
        contentAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ends the cycle: clears isShowing, removes the banner from layout and tells the
                // listener it may show the next notice.
                LogUtil.d("playOutAnim-->onAnimationEnd");
                isShowing = false;
                setVisibility(View.GONE);
                if (animListener != null) {
                    animListener.onHidden();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.startAnimation(contentAni);
    }

    public void initView(Context context) {
        LogUtil.d("initView");
        View.inflate(context, R.layout.view_open_noble_notify_anim, this);
        levelImage = (ImageView) findViewById(R.id.ivOpenNobleNotifyLevel);
        headImage = (ImageView) findViewById(R.id.ivNobleHead);
        headBgView = findViewById(R.id.vNobleHead);
        noticeText = (TextView) findViewById(R.id.tvNobleNotify);
    }

    public boolean isShowing() {
        return isShowing;
    }

    @SuppressLint("StringFormatMatches")
    public void show(GiftReceiveInfo d) {
        LogUtil.d("openNobleNotifyAnim-giftReceiveInfo:" + d);
        // With no context or data, nothing is shown and isShowing is reset.
        if (getContext() == null || d == null) {
            isShowing = false;
            return;
        }
        isShowing=true;
        setVisibility(VISIBLE);
        int resNoble = RoomStyleHelper.getNobleNotifyHeader(d.getVipId());
        // A resource id of 0 or less means no header exists for this tier. The background is
        // cleared so a previous notice's header does not stay.
        if (resNoble > 0) {
            headBgView.setBackgroundDrawable(getContext().getResources().getDrawable(resNoble));
        } else {
            headBgView.setBackgroundDrawable(null);
        }
        int openNobleBgRes = RoomStyleHelper.getNobleOpenNotifyBg(d.getVipId());
        if (openNobleBgRes > 0) {
            levelImage.setImageDrawable(getContext().getResources().getDrawable(openNobleBgRes));
        } else {
            levelImage.setImageDrawable(null);
        }
        // Requests the avatar resized to 50 dp square, with a default avatar as the fallback.
        int size = DensityUtils.dip2px(getContext(), 50);
        ImageLoadHelper.loadImageSafely(getContext(), ImageLoadHelper.appendResizeParams(size, size, d.getAvatar())
                , headImage, R.drawable.ic_default_avatar);

        String resNoticeRes;
        // The in-room text and tap-to-jump are used only when the user number is a positive number
        // and a room name exists.
        if (!StringUtils3.isEmpty(d.getUserNo())
                && Long.parseLong(d.getUserNo()) > 0
                && !TextUtils.isEmpty(d.getRoomName())) {
            String roomNameNick = d.getRoomName();
            // Names longer than 5 characters are cut to their first 5 and wrapped in
            // nick_length_max_six. For example, "ABCDEFG" becomes the formatted "ABCDE".
            if (!TextUtils.isEmpty(roomNameNick) && roomNameNick.length() > 5) {
                roomNameNick = getContext().getResources().getString(R.string.nick_length_max_six, roomNameNick.substring(0, 5));
            }
            resNoticeRes = getContext().getResources().getString(R.string.noble_open_in_room_notify_tips,
                    roomNameNick, String.valueOf(d.getUserNo()));
            String nick = d.getNick();
            if (!TextUtils.isEmpty(nick) && nick.length() > 5) {
                nick = getContext().getResources().getString(R.string.nick_length_max_six, nick.substring(0, 5));
            }

            //页面可点击
            setOnClickListener(v -> {
                jumpToRoom(d, v);
            });
            int resId = R.string.noble_open_in_room_notify;
            // Tiers 6 and 7 have their own strings. Every other vipId uses the default text.
            if (6 == d.getVipId()) {
                resId = R.string.noble_open_in_room_notify_6;
            }
            if (7 == d.getVipId()) {
                resId = R.string.noble_open_in_room_notify_7;
            }
            noticeText.setText(getContext().getResources().getString(resId,
                    nick, resNoticeRes, d.getVipName())
            );
        } else {
            // No room to jump to, so any earlier click listener is removed.
            setOnClickListener(null);
            int resId = R.string.noble_open_out_room_notify;
            if (6 == d.getVipId()) {
                resId = R.string.noble_open_out_room_notify_6;
            }
            if (7 == d.getVipId()) {
                resId = R.string.noble_open_out_room_notify_7;
            }
            // Only this out-of-room text is parsed as HTML. The in-room text is set as plain text.
            noticeText.setText(Html.fromHtml(getContext().getResources().getString(resId,
                    d.getNick(), d.getVipName()))
            );
        }

        // Starts one full width to the left of its place and slides to its resting position.
        Animation contentAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        contentAni.setDuration(enterDuration);
        contentAni.setRepeatCount(0);
        contentAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.d("openNobleNotifyAnim-->onAnimationEnd");
                if (handler != null) {
                    // The hide is scheduled only after the slide-in finishes, so the banner stays
                    // fully visible for stayDuration.
                    handler.sendEmptyMessageDelayed(hideMessageId, stayDuration);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.startAnimation(contentAni);

    }

    public void release() {
        LogUtil.d("release");
        // Drops the listener, pending hide messages and the running animation. Visibility is left
        // as it is.
        animListener = null;
        if (handler != null) {
            handler.removeMessages(hideMessageId);
            handler.removeCallbacksAndMessages(null);
        }
        clearAnimation();
        isShowing = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("onDetachedFromWindow-->release");
        release();
    }

    public void setOpenNobleNotifyAnimListener(NotifyAnimListener l) {
        animListener = l;
    }

    /**
     * Receives onHidden once the slide-out has finished and the banner is gone.
     */
    public interface NotifyAnimListener {
        void onHidden();
    }
}
