/*
 * Binds one comment row per PlayerInfo in the voice-circle detail list. It covers gender and age
 * badge, pretty ID, mic status, flag, distance, follow button, medals, avatar, time,
 * reply-formatted text and a like button. The viewer's position is read once when the adapter is
 * built and used for every row's distance. Follow clicks are broadcast through FlowContext. Like
 * clicks go to the single OnLikeListener registered with setOnLikeListener.
 */
package com.ixrovio.tmxq.ui.home.dynamic.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerix.androidx.international.utils.RtlUtils;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.dynamic.PlayerInfo;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.utils.RxLocationTool;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

/**
 * 语音圈-评论列表适配器
 *
 */

public class VoiceGroupDetailAdapter extends BaseQuickAdapter<PlayerInfo, BaseViewHolder> {

    /**
     * Copied from RxLocationTool only in the constructor, so later location updates are not seen
     * by this adapter. A value of 0 is treated as "no location".
     */
    private double latitude = 0, longitude = 0;
    private OnLikeListener likeListener;

    public VoiceGroupDetailAdapter() {
        super(R.layout.item_voice_group_comment_item);
        latitude = RxLocationTool.mLatitude;
        longitude = RxLocationTool.mLongitude;
    }

    /**
     * Builds a pill background with 22dp corners: blue when isFemale is false, pink when it is
     * true.
     */
    private Drawable createBackground(Boolean isFemale) {
        if (!isFemale) {
            return new DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dpToPx(mContext, 22))
                    .setSolidColor(Color.parseColor("#2FD2F9"))
                    .build();
        } else {
            return new DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dpToPx(mContext, 22))
                    .setSolidColor(Color.parseColor("#FD7BB3"))
                    .build();
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PlayerInfo playerInfo) {
        ImageView ivHead = baseViewHolder.getView(R.id.iv_user_head);
        ImageView ivCountry = baseViewHolder.getView(R.id.iv_country);
        RelativeLayout rlOnline = baseViewHolder.getView(R.id.dlv_online);
        ImageView iv_living = baseViewHolder.getView(R.id.iv_living);
        // The running-room GIF is loaded on every bind, whether or not rlOnline is shown.
        Glide.with(mContext).asGif().load(R.drawable.anim_room_running_white).into(iv_living);
        VipIdView tvPrettyId = baseViewHolder.getView(R.id.tvPrettyId);
        ImageView iv_follow = baseViewHolder.getView(R.id.iv_follow);
        ImageView ivMedal1 = baseViewHolder.getView(R.id.sv_medal1);
        ImageView ivMedal2 = baseViewHolder.getView(R.id.sv_medal2);
        ImageView ivMedal3 = baseViewHolder.getView(R.id.sv_medal3);
        if (playerInfo.getHasPrettyErbanNo()) {
            tvPrettyId.setVisibility(View.VISIBLE);
            DisplayUtils.bindVipIdWithHidden(tvPrettyId, null, playerInfo.getErbanNo(), playerInfo.getUserChargeLv(),
                    playerInfo.getPrettyType(), true, R.dimen.dp_size_12, playerInfo.isHideID());
        } else {
            tvPrettyId.setVisibility(View.GONE);
        }
        ImageView imvSex = baseViewHolder.getView(R.id.imvSex);
        TextView tvAge = baseViewHolder.getView(R.id.tvAge);
        // Only gender 1 gets the male icon and blue badge; every other value, 0 included, gets the
        // female styling.
        if (playerInfo.getGender() == 1) {
            imvSex.setImageResource(R.drawable.icon_male);
            baseViewHolder.getView(R.id.ll_sex_age).setBackground(createBackground(false));
        } else {
            imvSex.setImageResource(R.drawable.icon_female_white);
            baseViewHolder.getView(R.id.ll_sex_age).setBackground(createBackground(true));
        }
        tvAge.setText(String.valueOf(playerInfo.getAge()));
        if (playerInfo.isOnMic()) {
            rlOnline.setVisibility(View.VISIBLE);
        } else {
            rlOnline.setVisibility(View.GONE);
        }

        //显示国旗
        if (TextUtils.isEmpty(playerInfo.getCircularIcon())) {
            ivCountry.setVisibility(View.GONE);
        } else {
            ivCountry.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadImageSafely(mContext, playerInfo.getCircularIcon(), ivCountry, 0);
        }

        LinearLayout ll_location = baseViewHolder.getView(R.id.ll_location);
        TextView tvLocation = baseViewHolder.getView(R.id.tvLocation);

        // 展示当前距离用户位置
        if (latitude != 0 && longitude != 0 && playerInfo.getLongitude() != 0 && playerInfo.getLatitude() != 0) {
            ll_location.setVisibility(View.VISIBLE);
            double dValue = RxLocationTool.calculateDistance(latitude, longitude, playerInfo.getLatitude(), playerInfo.getLongitude());
            if (dValue >= 0.1) {
                tvLocation.setText(String.format("%.1f", dValue) + "km");
            } else {
                tvLocation.setText("<100m");
            }
        } else {
            // 未获取到位置信息
            ll_location.setVisibility(View.GONE);
        }
        // The follow button shows only for other users whose isFans flag is false; the current
        // user's own comments never show it.
        if (playerInfo.getUid() != CoreManager.getCore(IAuthCore.class).getCurrentUid()
                && !playerInfo.isFans()) {
            iv_follow.setVisibility(View.VISIBLE);
        } else {
            iv_follow.setVisibility(View.GONE);
        }

        LinearLayout llContainer = baseViewHolder.getView(R.id.back);
        // getLayoutPosition is read when clicked, not when bound, so the sent position tracks the
        // row's current place in the list.
        iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlowContext.send("KEY_COMMON_FOLLOW", baseViewHolder.getLayoutPosition());
                LogUtil.d("iv_follow onclick");
            }
        });

        // Unlike medals 2 and 3, an empty string also hides medal 1.
        if (!TextUtils.isEmpty(playerInfo.getVipMedal())) {
            ImageLoadHelper.loadUrl(mContext, playerInfo.getVipMedal(), ivMedal1);
            ivMedal1.setVisibility(View.VISIBLE);
        } else {
            ivMedal1.setVisibility(View.GONE);
        }
        // Medals 2 and 3 are loaded and shown only when a picture is present, and hidden
        // otherwise.
        if (null != playerInfo.getUserChargeLvPic()){
            ImageLoadHelper.loadUrl(mContext,playerInfo.getUserChargeLvPic(),ivMedal2);
            ivMedal2.setVisibility(View.VISIBLE);
        } else {
            ivMedal2.setVisibility(View.GONE);
        }

        if (playerInfo.getUserCharmLvPic() != null) {
            ImageLoadHelper.loadUrl(mContext, playerInfo.getUserCharmLvPic(), ivMedal3);
            ivMedal3.setVisibility(View.VISIBLE);
        } else {
            ivMedal3.setVisibility(View.GONE);
        }

        ImageLoadHelper.loadImageSafely(mContext, playerInfo.getAvatar(), ivHead, R.drawable.nim_avatar_default);
        // The listener captures this bind's playerInfo; rebinding the view installs a new listener
        // for the new item.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上麦则跳房间
                if (playerInfo.isOnMic()) {
                    RoomEnterHelper.enterRoomSimple(mContext, playerInfo.getRoomUid(), playerInfo.getRoomType());
                } else {
                    //进入个人信息页面
                    UserInfoActivity.Companion.start(mContext, playerInfo.getUid());
                }
            }
        });
        baseViewHolder.setText(R.id.nick_name_text_view, playerInfo.getNick());
        baseViewHolder.setText(R.id.tv_time, TimeUtils.getFriendlyTime(mContext, playerInfo.getCreateDate(), true, false));
        TextView tvContent = baseViewHolder.getView(R.id.tv_content);
        try {
            // Type 2 is rendered as a reply: a prefix naming the replied-to nick, tinted with
            // appColor, followed by the comment text. In both branches the tinted range ends at
            // the length of a separately formatted voice_detail_replay_title string, not of the
            // built prefix.
            if (playerInfo.getType() == 2) {
                if (RtlUtils.isRtl(mContext)) {
                    // RTL order is nick, space, reply title, ": ". The content is appended before
                    // setSpan, so the span end is checked against the full text.
                    SpannableStringBuilder spb =
                            new SpannableStringBuilder(playerInfo.getPlayerNick() + " " + mContext.getResources().getString(R.string.voice_detail_comment_replay_title) + ": ");
                    ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.appColor));
                    String sp_tag = mContext.getString(R.string.voice_detail_replay_title, ": " + playerInfo.getPlayerNick());
                    spb.append(playerInfo.getContext());
                    spb.setSpan(span, 0, sp_tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(spb);
                } else {
                    // LTR order is reply title, nick, ": ". setSpan runs before the content is
                    // appended, so its end must fit the prefix alone. Example: a 10-character
                    // formatted title gives an end of 10 + 2 - 1 = 11.
                    SpannableStringBuilder spb =
                            new SpannableStringBuilder(mContext.getResources().getString(R.string.voice_detail_comment_replay_title) + playerInfo.getPlayerNick() + ": ");
                    spb.setSpan(
                            new ForegroundColorSpan(mContext.getResources().getColor(R.color.appColor)),
                            0,
                            mContext.getString(R.string.voice_detail_replay_title, playerInfo.getPlayerNick()).length() + ": ".length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spb.append(playerInfo.getContext());
                    tvContent.setText(spb);
                }
            } else {
                tvContent.setText(playerInfo.getContext());
            }
        } catch (Exception e) {
            // Any failure here is only reported to Bugly, and tvContent keeps whatever text the
            // recycled view already held.
            CrashReport.postCatchedException(new Throwable("VoiceGroupDetailAdapter convert catch failed: "
                    + e.getLocalizedMessage()));
        }

        RadioButton rbLike = baseViewHolder.getView(R.id.rb_like);
        // The item id is narrowed to int by the cast in onLikeClick before it reaches the
        // listener.
        rbLike.setOnClickListener(v-> onLikeClick(playerInfo,v));
        // setChecked does not fire the OnClickListener, so restoring the liked state on bind sends
        // no like event.
        rbLike.setChecked(playerInfo.isLike());

        // Counts above 999 are capped in the label: 1000 shows "999+" and 999 shows "999".
        if (playerInfo.getLikeNum() > 999) {
            rbLike.setText("999+");
        } else {
            rbLike.setText(String.valueOf(playerInfo.getLikeNum()));
        }
    }

    private void onLikeClick(PlayerInfo data,View view){
        // Without a registered listener the click does nothing beyond the RadioButton's own
        // checked toggle.
        if(null!=likeListener)likeListener.onLike((int) data.getId());
    }

    /**
     * Holds one listener at a time; a new call replaces the previous one and null turns like
     * clicks off.
     */
    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public interface OnLikeListener {
        void onLike(int id);
    }

}
