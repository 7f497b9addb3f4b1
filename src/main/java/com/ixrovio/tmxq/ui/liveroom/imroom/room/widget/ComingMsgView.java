/*
 * Shows a sliding banner in a room when a member enters. setupView fills in the avatar, the
 * nickname and a background chosen from the noble tier, or otherwise from the experience level.
 * playEnterAnimation then slides the banner across the screen over four seconds on a three-speed
 * curve. setupView should run before playEnterAnimation so the banner is filled in before it
 * becomes visible.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMemberComeInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import app.callback2.AnimationListenerAdapter;
import app.color.RoomStyleHelper;

public class ComingMsgView extends LinearLayout {

    private TextView userNameView;
    private ImageView headView;
    private TextView carMsgView;
    /**
     * Input fraction at which the slow middle drift ends and the fast exit begins.
     * playEnterAnimation also uses it to derive Y3 and S3, so a change here reshapes both.
     */
    float scaleLimit = 0.95f;
    private ImageView vipHeadView;
    private ImageView bgView;

    public ComingMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComingMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // LTR keeps the child order fixed in RTL locales; the slide
        // direction for Arabic is flipped separately in playEnterAnimation.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        inflate(getContext(), R.layout.layout_coming_msg, this);

        userNameView = (TextView) findViewById(R.id.tvUserName);
        headView = (ImageView) findViewById(R.id.iv_head);
        carMsgView = (TextView) findViewById(R.id.tv_msg_car);
        vipHeadView = (ImageView) findViewById(R.id.iv_head_vip);
        bgView = (ImageView) findViewById(R.id.iv_bg);
    }

    // Three linear segments: fast entry, slow drift until scaleLimit, then fast exit
    private float piecewise(float p1, float s1, float p2, float s2, float p3, float s3, float x) {
        // The segments join without jumps when p2 equals s1*p1 and p3 equals p2 + s2*(scaleLimit -
        // p1). With the values from playEnterAnimation: x=0.16 gives 3*0.16 = 0.48, x=0.95 gives
        // 0.48 + 0.79*0.06 = 0.5274, and x=1 gives 0.5274 + 9.452*0.05 = 1.0.
        if (x < p1) return s1 * x;

        if (x < scaleLimit) return p2 + s2 * (x - p1);

        return p3 + s3 * (x - scaleLimit);
    }

    public void playEnterAnimation(AnimationListenerAdapter animationListener) {
        final float X1 = 0.16f;
        final float S1 = 3.0f;
        final float X2 = 0.48f;
        final float S2 = 0.06f;
        // Y3 is where the middle segment ends: 0.48 + (0.95-0.16)*0.06 = 0.5274. S3 = 0.4726/0.05
        // = 9.452, which is the slope that makes the last segment reach exactly 1 at x=1.
        final float Y3 = X2 + (scaleLimit - X1) * S2;
        final float S3 = (1f - Y3) / (1f - scaleLimit);
        // The banner starts one screen width to the right, off screen. It ends shifted left by the
        // banner's own dimen width. For Arabic both ends are negated, so it enters from the left
        // instead.
        float DELTA = ScreenUtil.getDisplayWidth();
        float autoDelta = -getContext().getResources().getDimensionPixelOffset(R.dimen.layout_come_msg_width);
        if (LanguageUtils2.isArabic(getContext())) {
            DELTA = -DELTA;
            autoDelta = -autoDelta;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(DELTA, autoDelta, 0, 0);

        translateAnimation.setDuration(4000);

        Interpolator interpolator = input -> piecewise(X1, S1, X2, S2, Y3, S3, input);
        translateAnimation.setInterpolator(interpolator);

        // The caller's listener receives the start and end callbacks. This method never hides the
        // view, so the listener has to do that.
        translateAnimation.setAnimationListener(animationListener);
        startAnimation(translateAnimation);
    }

    public interface SvgaListener {

    }

    public void setSvgaListener(SvgaListener svgaListener) {
        this.svgaListener = svgaListener;
    }

    private SvgaListener svgaListener;

    public void setupView(IMRoomMemberComeInfo imRoomMessage) {
        if (imRoomMessage == null) {
            return;
        }
        int vipId = imRoomMessage.getVipId();
        int vipDate = imRoomMessage.getVipDate();
        // A positive resource id means the member has a noble background. Zero or less falls
        // through to the experience-level tiers below.
        int enterAnimBgResId = RoomStyleHelper.getNobleEnterAnim(vipId, vipDate);

        int experLevel = imRoomMessage.getExperLevel();
        LogUtil.d("setupView vipId:" + vipId + " vipDate:" + vipDate + " enterAnimBgResId:" + enterAnimBgResId + " experLevel:" + experLevel);
        if (enterAnimBgResId <= 0) {
            // Tiers are checked from the top down. For example, level 55 fails every check above
            // 51 and gets bg60. Level 10 gets bg10, and anything below 10 gets the plain white
            // shape.
            if (experLevel >= 91) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg100;
            } else if (experLevel >= 81) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg90;
            } else if (experLevel >= 71) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg80;
            } else if (experLevel >= 61) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg70;
            } else if (experLevel >= 51) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg60;
            } else if (experLevel >= 41) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg50;
            } else if (experLevel >= 31) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg40;
            } else if (experLevel >= 21) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg30;
            } else if (experLevel >= 11) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg20;
            } else if (experLevel >= 10) {
                enterAnimBgResId = R.drawable.ic_enter_room_anima_bg10;
            } else {
                enterAnimBgResId = R.drawable.shape_left_white66;
            }
            // Only one of the two avatar views is visible at a time. The view that is hidden is
            // INVISIBLE, not GONE, so it still holds its space in the layout. With an empty avatar
            // URL, the shown view keeps whatever image it had before.
            vipHeadView.setVisibility(View.INVISIBLE);
            headView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imRoomMessage.getAvatar())) {
                ImageLoadHelper.loadSizedImageNoCache(getContext(), imRoomMessage.getAvatar(), headView, R.drawable.ic_default_avatar, 100, 100);
            }
        } else {
            vipHeadView.setVisibility(View.VISIBLE);
            headView.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(imRoomMessage.getAvatar())) {
                ImageLoadHelper.loadSizedImageNoCache(getContext(), imRoomMessage.getAvatar(), vipHeadView, R.drawable.ic_default_avatar, 100, 100);
            }
        }
        bgView.setImageResource(enterAnimBgResId);

        String nick = imRoomMessage.getNickName();
        // Names longer than six characters are cut to the first six and put through a format
        // string. For example, an eight-letter name keeps six letters plus whatever the format
        // adds.
        if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
            nick = getContext().getResources().getString(R.string.nick_length_max_six, nick.substring(0, 6));
        }

        userNameView.setText(nick);
        // The car line always shows the no-car text, whatever the message holds.
        carMsgView.setText(getContext().getString(R.string.come_msg_tip_not_car));
    }

}
