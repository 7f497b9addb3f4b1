/*
 * Binds MicroMatch profiles into gallery cards sized from the screen width. Each card shows
 * nickname, age, gender badge, constellation, voice-note button, report and find-in-room actions.
 * Every click handler calls OnGalleryActionListener only when the bound item's uid equals
 * currentMatch's, so only the card the host marks as current responds. Voice-button state comes
 * from values the host sets through setCurrentUid, setUpdateType and setPlayState; convert reads
 * them, so changes appear only when items are bound again. If the host has not set currentMatch,
 * the first bind takes it from getData() at position.
 */
package com.ixrovio.tmxq.ui.chancemeeting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.utils.StarUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.match.bean.MicroMatch;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.RoundImageView;

import java.util.Date;

import app.config2.ContextUtils;

public class ChanceMeetingGalleryAdapter extends BaseQuickAdapter<MicroMatch, ChanceMeetingGalleryAdapter.GalleryViewHolder> {

    /**
     * Matched by ordinal against updateType: unknow is 0, updatePlayStatus is 1 and
     * updatePauseStatus is 2.
     */
    public enum ItemUpdateType {
        unknow,
        updatePlayStatus,
        updatePauseStatus
    }

    /**
     * The initial −1 matches no ordinal, so the playing item's icon is not set by either branch in
     * convert.
     */
    private int updateType = -1;
    /**
     * Index used only to fill currentMatch on the first bind; it must be valid for getData() at
     * that moment.
     */
    private int position = 0;

    private MicroMatch currentMatch = null;
    private int screenWidth = 0;

    private OnGalleryActionListener listener;
    /**
     * Uid of the item whose voice note the host treats as current; convert compares each item
     * against it.
     */
    private long currentUid;
    private String playingVoiceUrl = "";
    /**
     * Values of 100 or more are treated as finished playback, showing the play icon and replaying
     * on tap.
     */
    private int playProgress = 0;

    private Context context;

    public ChanceMeetingGalleryAdapter(Context context) {
        super(R.layout.item_chance_meeting);
        this.context = context;
        // Measured once, so card sizes do not follow later changes in screen width.
        screenWidth = DensityUtils.getScreenWidth(context);
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCurrentMatch(MicroMatch currentMatch) {
        this.currentMatch = currentMatch;
    }

    public void setListener(OnGalleryActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(GalleryViewHolder helper, MicroMatch item) {
        if (currentMatch == null) {
            currentMatch = getData().get(position);
        }

        String nick = item.getNick();
        // Nicknames longer than 8 characters are cut to their first 8 and formatted through the
        // nick_length_max_six string; shorter ones are shown as they are, and empty ones become
        // "".
        if (StringUtils3.isNotEmpty(nick)) {
            if (nick.length() > 8) {
                nick = nick.substring(0, 8);
                helper.nickView.setText(context.getResources().getString(R.string.nick_length_max_six, nick));
            } else {
                helper.nickView.setText(nick);
            }
        } else {
            helper.nickView.setText("");
        }
        // Age and constellation below are both derived from the birth value in milliseconds via
        // StarUtils.
        int age = StarUtils.getAge(new Date(item.getBirth()));
        helper.ageView.setText(String.valueOf(age));
        helper.reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && currentMatch.getUid() == item.getUid()) {
                    listener.onReport(item);
                }
            }
        });
        //语音逻辑
        helper.playStatusIcon.setVisibility((TextUtils.isEmpty(item.getUserVoice())
                || item.getVoiceDura() <= 0) ? View.GONE : View.VISIBLE);
        // Captured at bind time. The default tap asks to play only when this item is not the
        // current one, sending !isCurrentPlayItem; for the current item, the branches below may
        // replace this handler.
        boolean isCurrentPlayItem = currentUid == item.getUid();
        helper.playStatusIcon.setOnClickListener(TextUtils.isEmpty(item.getUserVoice())
                ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && currentMatch.getUid() == item.getUid()) {
                    listener.onPlayVoice(item, !isCurrentPlayItem);
                }
            }
        });
        if (currentUid == item.getUid()) {
            // While playing, progress below 100 shows the pause icon and a tap sends false. At 100
            // or more it shows the play icon and a tap sends true to replay.
            if (updateType == ItemUpdateType.updatePlayStatus.ordinal()) {
                helper.playStatusIcon.setImageDrawable(context.getResources().getDrawable(
                        playProgress >= 100
                                ? R.mipmap.icon_chance_meeting_audio_play
                                : R.mipmap.icon_chance_meeting_audio_pause
                ));
                helper.playStatusIcon.setOnClickListener(TextUtils.isEmpty(item.getUserVoice())
                        ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && currentMatch.getUid() == item.getUid()) {
                            //播放完成后再次点击则重新播放
                            boolean isPlayAgain = playProgress >= 100;
                            listener.onPlayVoice(item, isPlayAgain);
                        }
                    }
                });

            } else if (updateType == ItemUpdateType.updatePauseStatus.ordinal()) {
                // Paused: the play icon is shown and a tap always sends true.
                helper.playStatusIcon.setImageDrawable(context.getResources().getDrawable(
                        R.mipmap.icon_chance_meeting_audio_play
                ));
                helper.playStatusIcon.setOnClickListener(TextUtils.isEmpty(item.getUserVoice())
                        ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && currentMatch.getUid() == item.getUid()) {
                            listener.onPlayVoice(item, true);
                        }
                    }
                });
            }
        } else {
            // Every non-current item shows the play icon.
            helper.playStatusIcon.setImageDrawable(context.getResources().getDrawable(
                    R.mipmap.icon_chance_meeting_audio_play
            ));
        }

        // Gender 1 selects the male icon and background; any other value selects the female ones.
        helper.sexIcon.setImageDrawable(helper.sexIcon.getContext().getResources().getDrawable(
                (item.getGender() == 1 ? R.mipmap.icon_sex_man
                        : R.mipmap.icon_sex_woman)));
        helper.sexLayout.setBackground(helper.sexLayout.getContext().getResources().getDrawable(
                (item.getGender() == 1 ? R.drawable.bg_chance_meeting_card_info_male
                        : R.drawable.bg_chance_meeting_card_info_woman)));

        String constellation = StarUtils.getConstellation(new Date(item.getBirth()));
        // A null constellation hides the label instead of leaving stale text from a recycled view.
        if (constellation == null) {
            helper.constellationView.setVisibility(View.GONE);
        } else {
            helper.constellationView.setText(constellation);
            helper.constellationView.setVisibility(View.VISIBLE);
        }

        helper.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && currentMatch.getUid() == item.getUid()) {
                    listener.onCardClick(item);
                }
            }
        });

        ViewGroup.LayoutParams cardLayoutParams = helper.cardLayout.getLayoutParams();
        // The card is 3/4 of the screen width at a 282:400 aspect ratio, in integer math. On a
        // 1080 px screen: width 810, height 810 × 400 / 282 = 1148.
        cardLayoutParams.width = screenWidth * 3 / 4;
        cardLayoutParams.height = cardLayoutParams.width * 400 / 282;
        helper.cardLayout.setLayoutParams(cardLayoutParams);

        ViewGroup.LayoutParams ivParams = helper.avatarView.getLayoutParams();
        // The image is square at the card's width, so it fills the top of the card.
        ivParams.width = cardLayoutParams.width;
        ivParams.height = cardLayoutParams.width;
        helper.avatarView.setLayoutParams(ivParams);
        // Image loads are skipped when the context is no longer usable.
        if (ContextUtils.isContextUsable(context)) {
            // The background image is used only when backgroundStatus is 1 and a URL exists;
            // otherwise the avatar is used. Both are requested at the view's pixel size.
            if (item.getBackgroundStatus() == 1 && !TextUtils.isEmpty(item.getBackground())) {
                Glide.with(context).load(ImageLoadHelper.appendResizeParams(ivParams.width, ivParams.height, item.getBackground()))
                        .dontAnimate()
                        .into(helper.avatarView);
            } else {
                Glide.with(context).load(ImageLoadHelper.appendResizeParams(ivParams.width, ivParams.height, item.getAvatar()))
                        .dontAnimate()
                        .into(helper.avatarView);
            }
        }

        helper.voiceView.setText(item.getTimbre());
        helper.voiceView.setVisibility(TextUtils.isEmpty(item.getTimbre()) ? View.GONE : View.VISIBLE);

        // Visible only when the user is in a room (inRoomUid > 0); the listener is set either way.
        helper.findTaView.setVisibility(item.getInRoomUid() > 0 ? View.VISIBLE : View.GONE);
        helper.findTaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && currentMatch.getUid() == item.getUid()) {
                    listener.onFindInRoom(item.getInRoomUid(), item.getInRoomType());
                }
            }
        });

    }

    /**
     * Takes effect only on the next bind of the current item, since convert reads playProgress.
     */
    public void setPlayState(String url, int playProgress) {
        this.playProgress = playProgress;
        this.playingVoiceUrl = url;
    }

    /**
     * Looks up each card's child views once, when the holder is created.
     */
    static class GalleryViewHolder extends BaseViewHolder {
        public TextView findTaView;
        public TextView voiceView;
        public TextView reportView;
        public RoundImageView avatarView;
        public TextView nickView;
        public View sexLayout;
        public ImageView sexIcon;
        public ImageView playStatusIcon;
        public TextView ageView;
        public TextView constellationView;
        public View cardLayout;

        public GalleryViewHolder(View view) {
            super(view);

            findTaView = view.findViewById(R.id.tvFindTA);
            voiceView = view.findViewById(R.id.tvVoice);
            reportView = view.findViewById(R.id.tv_report);
            avatarView = view.findViewById(R.id.rivMeetingHead);
            nickView = view.findViewById(R.id.tv_nick);
            sexLayout = view.findViewById(R.id.ll_sex);
            sexIcon = view.findViewById(R.id.iv_sex);
            playStatusIcon = view.findViewById(R.id.iv_playStatus);
            ageView = view.findViewById(R.id.tv_age);
            constellationView = view.findViewById(R.id.tv_const);
            cardLayout = view.findViewById(R.id.ll_chanceMeeting);
        }
    }

    /**
     * In onPlayVoice, isPlay is true when the adapter asks to start or replay. It is false when
     * the tapped card is the current one and is not finished or paused.
     */
    public interface OnGalleryActionListener {

        void onCardClick(MicroMatch match);

        void onFindInRoom(long uid, int roomType);

        void onReport(MicroMatch match);
        void onPlayVoice(MicroMatch match, boolean isPlay);
    }
}
