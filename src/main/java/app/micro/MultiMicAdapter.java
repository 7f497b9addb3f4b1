/*
 * RecyclerView adapter that draws one seat per microphone position in a multi-seat audio room,
 * reading each seat's occupant and mic state from the RoomDataManager singleton at bind time
 * instead of holding its own list. A full bind sizes the seat views, then fills in the occupant,
 * mute and lock state, headwear, seat image and charm. Seats can also be refreshed partly through
 * string payloads for charm, mic state or everything. Headwear animations are tracked in a
 * position-to-URL map owned by the MultiAudioMicroView, so an animation that is already playing is
 * not reloaded. Clicks go to a RoomEventListener and long presses are posted on EventBus.
 */
package app.micro;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.NicknameInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiAudioMicroView;
import com.ixrovio.tmxq.ui.widget.ShimmerTextView;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.MarqueeTextView;

import java.util.List;

import app.callback2.RoomEventListener;
import app.color.RoomStyleHelper;
import app.config2.ContextUtils;

import crypto.CryptoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The item count comes from micCount, not from queue data, so a position with no queue entry still
 * gets a seat drawn as an empty slot.
 */
public class MultiMicAdapter extends RecyclerView.Adapter<MultiMicAdapter.MicViewHolder> {
    private final Context context;
    /**
     * Defaults to 10 seats; the constructor replaces it only when the current room reports a
     * positive total.
     */
    private int micCount = 10;
    /**
     * When true, every headwear bind clears the animated headwear instead of playing it.
     */
    private boolean forceClear = false;
    private RoomEventListener listener;
    /**
     * Host view that owns the shared headwear URL map and the per-seat animation views, and
     * receives measured seat sizes.
     */
    private final MultiAudioMicroView microView;
    /**
     * Compact mode: hides nicknames, VIP icons and charm, shows the live icon, and uses the
     * smallest seat sizes.
     */
    private boolean gameMode = false;

    /**
     * Reads the room's seat total once here; a later change needs setMicCount.
     */
    public MultiMicAdapter(Context context, MultiAudioMicroView microView) {
        this.context = context;
        this.microView = microView;
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // A null room or a total of zero or less keeps the default of 10.
        if (roomInfo != null && roomInfo.getMicTotalCount() > 0) {
            this.micCount = roomInfo.getMicTotalCount();
        }
    }

    /**
     * There is only one view type. Devices at API 23 (Marshmallow) or lower get the smaller item
     * layout, matching the smaller sizes chosen in onBindViewHolder.
     */
    @Override
    @NonNull
    public MicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutResId = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) ?
                R.layout.item_rv_multi_audio_micro_small :
                R.layout.item_rv_multi_audio_micro;
        View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new MicViewHolder(itemView);
    }

    /**
     * Passes the headwear URL through CryptoUtils.UrlSuffix. If that throws, the stack trace is
     * printed and the unchanged URL is returned, so the caller always gets a usable string.
     */
    private String resolveUrl(String url) {
        try {
            return CryptoUtils.UrlSuffix(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Full bind of one seat. Holders are recycled, so every view whose state depends on the
     * occupant is set explicitly on each path: occupied, empty queue entry, or no queue entry at
     * all.
     */
    @Override
    public void onBindViewHolder(@NonNull MicViewHolder holder, final int position) {
        // Resets views that earlier binds may have shown. bindCharmHat later shows charm again
        // only when charm is enabled and the seat is occupied.
        holder.charmText.setVisibility(View.INVISIBLE);
        // liveIconView is null-checked everywhere because findViewById returns null when the
        // inflated layout has no view with that id.
        if (holder.liveIconView != null) {
            holder.liveIconView.setVisibility(View.GONE);
        }
        // Drops a long-click listener left from an earlier occupant; a new one is attached only
        // when someone is seated.
        holder.nickInfo.setOnLongClickListener(null);
        // Looked up by adapter position, so adapter position and mic position must match.
        IMRoomQueueInfo roomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);

        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        FrameLayout.LayoutParams waveViewParams = (FrameLayout.LayoutParams) holder.waveView.getLayoutParams();
        FrameLayout.LayoutParams headwearParams = (FrameLayout.LayoutParams) holder.headwearView.getLayoutParams();
        FrameLayout.LayoutParams stateParams = (FrameLayout.LayoutParams) holder.stateView.getLayoutParams();
        FrameLayout.LayoutParams avatarParams = (FrameLayout.LayoutParams) holder.avatarView.getLayoutParams();
        FrameLayout.LayoutParams svgaParams = (FrameLayout.LayoutParams) holder.svgaHeadwear.getLayoutParams();
        FrameLayout.LayoutParams charmParams = (FrameLayout.LayoutParams) holder.charmHatView.getLayoutParams();
        FrameLayout.LayoutParams faceParams = (FrameLayout.LayoutParams) holder.faceView.getLayoutParams();
        FrameLayout.LayoutParams muteParams = (FrameLayout.LayoutParams) holder.muteView.getLayoutParams();
        FrameLayout.LayoutParams chairParams = (FrameLayout.LayoutParams) holder.chairView.getLayoutParams();
        LinearLayout.LayoutParams exclusiveParams = (LinearLayout.LayoutParams) holder.exclusiveText.getLayoutParams();
        // In a game room all resizing is skipped and the sizes from the XML layout are kept.
        if (!RoomDataManager.get().isInTheGameRoom()) {
            // containerSize2 sizes the outer seat frame and its overlays; containerSize1 sizes the
            // inner avatar, state and mute views. These dp values are overwritten in both branches
            // below.
            int containerSize1 = DensityUtils.dpToPx(context, 56);
            int containerSize2 = DensityUtils.dpToPx(context, 39);

            // Game mode uses a 44dp frame with a 30dp avatar, and a wave ring of 7dp on older
            // devices or 15dp otherwise.
            if (gameMode) {
                holder.vipIconView.setVisibility(View.GONE);
                holder.nickInfo.setVisibility(View.GONE);
                holder.charmText.setVisibility(View.GONE);
                if (roomQueueInfo != null && roomQueueInfo.getmChatRoomMember() != null) {
                    // joinLives holds uids as strings, so the numeric uid is turned into a string
                    // by concatenating it with an empty string.
                    if (RoomDataManager.get().joinLives.contains("" + roomQueueInfo.getmChatRoomMember().getUid())) {
                        if (holder.liveIconView != null) {
                            holder.liveIconView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (holder.liveIconView != null) {
                            holder.liveIconView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (holder.liveIconView != null) {
                        holder.liveIconView.setVisibility(View.GONE);
                    }
                }
                containerSize2 = DensityUtils.dpToLayoutPx(context, 44);
                containerSize1 = DensityUtils.dpToLayoutPx(context, 30);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    holder.waveView.setSize(DensityUtils.dpToPx(context, 7));
                } else {
                    holder.waveView.setSize(DensityUtils.dpToPx(context, 15));
                }
            } else {

                holder.nickInfo.setVisibility(View.VISIBLE);
                // Only devices above API 23 with a seat count other than 20 get the larger sizes:
                // 54/35dp on small screens, otherwise 72/44dp. Every other case falls back to
                // 56/36dp.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && micCount != 20) {
                    if (DisplayUtils.isSmallScreen(context)) {
                        containerSize2 = DensityUtils.dpToLayoutPx(context, 54);
                        containerSize1 = DensityUtils.dpToLayoutPx(context, 35);
                        holder.waveView.setSize(DensityUtils.dpToPx(context, 20));
                    } else {
                        containerSize2 = DensityUtils.dpToLayoutPx(context, 72);
                        containerSize1 = DensityUtils.dpToLayoutPx(context, 44);
                        holder.waveView.setSize(DensityUtils.dpToPx(context, 26));
                    }
                } else {
                    containerSize2 = DensityUtils.dpToLayoutPx(context, 56);
                    containerSize1 = DensityUtils.dpToLayoutPx(context, 36);
                    holder.waveView.setSize(DensityUtils.dpToPx(context, 16));
                }
                // A copy held in a local variable so the Runnable can capture it.
                int cSize = containerSize2;
                // Posted so it runs after layout, when itemView.getWidth() returns the measured
                // width instead of 0; the host then gets both the item width and the frame size.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        microView.setMicSize(holder.itemView.getWidth(), cSize);
                    }
                });

            }
            // The frame, wave, charm hat, headwear, animation, face and chair views all share the
            // outer size, and the avatar, state and mute views share the inner size, so the
            // overlays stay centered on the avatar.
            containerParams.height = containerSize2;
            containerParams.width = containerSize2;
            waveViewParams.height = containerSize2;
            waveViewParams.width = containerSize2;
            charmParams.height = containerSize2;
            charmParams.width = containerSize2;
            headwearParams.height = containerSize2;
            headwearParams.width = containerSize2;
            svgaParams.height = containerSize2;
            svgaParams.width = containerSize2;

            stateParams.height = containerSize1;
            stateParams.width = containerSize1;

            // The exclusive-title strip is one fifth as tall as the frame, using integer division:
            // a 180px frame gives a 36px strip.
            exclusiveParams.height = containerSize2 / 5;
            exclusiveParams.width = containerSize2;

            avatarParams.height = containerSize1;
            avatarParams.width = containerSize1;
            faceParams.height = containerSize2;
            faceParams.width = containerSize2;
            muteParams.height = containerSize1;
            muteParams.width = containerSize1;
            chairParams.height = containerSize2;
            chairParams.width = containerSize2;

            holder.container.setLayoutParams(containerParams);
            holder.waveView.setLayoutParams(waveViewParams);
            holder.svgaHeadwear.setLayoutParams(svgaParams);
            holder.charmHatView.setLayoutParams(charmParams);
            holder.headwearView.setLayoutParams(headwearParams);
            holder.exclusiveText.setLayoutParams(exclusiveParams);
            holder.stateView.setLayoutParams(stateParams);
            holder.avatarView.setLayoutParams(avatarParams);
            holder.faceView.setLayoutParams(faceParams);
        }
        // The selector is applied again on every bind; its selected state stands for the lock flag
        // set in bindMicState, or is forced on for seats with no queue entry.
        holder.stateView.setBackgroundResource(RoomStyleHelper.getMicStateSelector());
        // Clears any wave animation left on a recycled holder before the new occupant is bound.
        holder.waveView.reset();
        // A queue entry exists here, but the seat may still be empty when mChatRoomMember is null.
        if (roomQueueInfo != null) {
            bindMicState(position, holder);
            // vip
            holder.vipIconView.setVisibility(roomQueueInfo.mChatRoomMember != null && !TextUtils.isEmpty(roomQueueInfo.mChatRoomMember.getVipMedal()) ? View.VISIBLE : View.GONE);
            // The medal is only loaded when the view's context is still usable, so a load is not
            // started for a context that is no longer usable.
            if (roomQueueInfo.mChatRoomMember != null && !TextUtils.isEmpty(roomQueueInfo.mChatRoomMember.getVipMedal())) {
                if (ContextUtils.isContextUsable(holder.vipIconView.getContext()))
                    ImageLoadHelper.loadThumbnail(context, roomQueueInfo.mChatRoomMember.getVipMedal(), holder.vipIconView, DensityUtils.dpToPx(context, 100));
            }

            // The halo string is a colour, and the wave takes its colour from it. Without a halo,
            // the default semi-transparent white 0x55FFFFFF is used.
            if (roomQueueInfo.mChatRoomMember != null) {
                if (StringUtils.isNotEmpty(roomQueueInfo.mChatRoomMember.getHalo())) {
                    holder.waveView.setColor(Color.parseColor(roomQueueInfo.mChatRoomMember.getHalo()));
                } else {
                    holder.waveView.setColor(0x55FFFFFF);
                }
                holder.stateView.setVisibility(View.GONE);
                holder.avatarView.setVisibility(View.VISIBLE);

                holder.titleText.setText(roomQueueInfo.mChatRoomMember.getNick());
                // VIP level 6 or higher puts the nickname into static mode; lower levels switch it
                // back, because the holder may keep the previous occupant's mode.
                if (roomQueueInfo.mChatRoomMember.getVipId() >= 6) {
                    holder.titleText.setStaticMode(true);
                } else {
                    holder.titleText.setStaticMode(false);
                }
                holder.titleText.setTextColor(
                        RoomStyleHelper.getNickColor(
                                roomQueueInfo.mChatRoomMember.getVipId()
                                , roomQueueInfo.mChatRoomMember.getVipDate()
                                , roomQueueInfo.mChatRoomMember.isInvisible()
                                , 0xFFFFFFFF
                        )
                );

                // The lambda keeps the queue entry from this bind; a long press before the next
                // rebind reports that snapshot.
                holder.nickInfo.setOnLongClickListener(view -> onMemberLongClick(roomQueueInfo, position, view));

                // Gender 1 gets the blue position badge; every other value gets the red one.
                holder.positionText.setBackgroundResource(
                        roomQueueInfo.mChatRoomMember.getGender() == 1 ? R.drawable.shape_circle_blue : R.drawable.shape_circle_red_f72732
                );

                // Loaded without cache at 80x80, with the default avatar shown while loading or on
                // failure.
                ImageLoadHelper.loadSizedImageNoCache(context, roomQueueInfo.mChatRoomMember.getAvatar(),
                        holder.avatarView, R.drawable.ic_default_avatar, 80, 80);

                bindHeadwear(roomQueueInfo.mChatRoomMember, position, holder.headwearView, holder.svgaHeadwear);

                //座驾底座
                if (StringUtils.isNotEmpty(roomQueueInfo.mChatRoomMember.getSeatUrl())) {
                    // Seat image order: the member's own seat URL first. Next comes the king-seat
                    // icon, only at position 7 (badge "8") in room mode 0, in king-seat mode, and
                    // only when no office room is present. Then the backup seat icon when mic
                    // style is above 1 in room mode 0. Otherwise the seat image is hidden. The two
                    // empty-seat paths below repeat the last three cases.
                    holder.chairView.setVisibility(View.VISIBLE);
                    ImageLoadHelper.loadSizedImage(context, roomQueueInfo.mChatRoomMember.getSeatUrl(), holder.chairView, 0,
                            DensityUtils.dpToPx(context, 60), DensityUtils.dpToPx(context, 60));
                } else if (position == 7 && RoomDataManager.get().getRoomMode() == 0 && !RoomDataManager.get().isContainsOfficeRoom() && RoomDataManager.get().isKingSeatMode()) {
                    holder.chairView.setVisibility(View.VISIBLE);
                    holder.chairView.setImageResource(R.drawable.icon_king_mic_seat);
                } else if (RoomDataManager.get().getMicStyle() > 1 && RoomDataManager.get().getRoomMode() == 0) {
                    holder.chairView.setVisibility(View.VISIBLE);
                    holder.chairView.setImageResource(RoomStyleHelper.getBackupSeatIcon());
                } else {
                    holder.chairView.setVisibility(View.GONE);
                }

                // An exclusive title is not shown in game mode, even when the member has one.
                if (roomQueueInfo.mChatRoomMember.getExclusiveTitle() != null && !roomQueueInfo.mChatRoomMember.getExclusiveTitle().isEmpty() && !gameMode) {
                    holder.exclusiveText.setText(roomQueueInfo.mChatRoomMember.getExclusiveTitle());
                    holder.exclusiveText.setVisibility(View.VISIBLE);
                } else {
                    holder.exclusiveText.setVisibility(View.GONE);
                }

                // Seats form rows of five. The last seat of a row (position 4, 9, 14 and so on,
                // where (position+1)%5 is 0) skips this check, so it never looks at the first seat
                // of the next row.
                if ((position + 1) % 5 != 0){
                    // 同一行的下一个麦位没人时，移除当前麦位的动画
                    IMRoomQueueInfo queueInfoNext = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position + 1);
                    // Position 2 with nobody at position 3 loses its animation view in the host,
                    // because position 3 is empty.
                    if (queueInfoNext == null || queueInfoNext.mChatRoomMember == null){
                        microView.removeSvgaView(position);
                    }
                }
            } else {
                // A queue entry with no member is an empty seat. Member-specific views are hidden,
                // the badge falls back to the neutral circle, and the headwear animation is
                // stopped and its URL entry reset.
                holder.stateView.setVisibility(View.VISIBLE);
                holder.avatarView.setVisibility(View.GONE);
                holder.headwearView.setVisibility(View.GONE);
                holder.exclusiveText.setVisibility(View.GONE);
                holder.positionText.setBackgroundResource(R.drawable.shape_circle_whire14);
                holder.titleText.setText(null);
                holder.titleText.setTextColor(Color.parseColor("#80ffffff"));
                if (position == 7 && RoomDataManager.get().getRoomMode() == 0 && !RoomDataManager.get().isContainsOfficeRoom() && RoomDataManager.get().isKingSeatMode()) {
                    holder.chairView.setVisibility(View.VISIBLE);
                    holder.chairView.setImageResource(R.drawable.icon_king_mic_seat);
                } else if (RoomDataManager.get().getMicStyle() > 1 && RoomDataManager.get().getRoomMode() == 0) {
                    holder.chairView.setVisibility(View.VISIBLE);
                    holder.chairView.setImageResource(RoomStyleHelper.getBackupSeatIcon());
                } else {
                    holder.chairView.setVisibility(View.GONE);
                }
                clearHeadwearSvga(position, holder.svgaHeadwear);
                microView.removeSvgaView(position);
            }
            // Badges are numbered from 1, so position 0 shows "1".
            holder.positionText.setText(String.valueOf(position + 1));
        } else {
            // No queue entry at all: drawn like an empty seat, but forced into the selected state
            // and with mute and VIP hidden directly, since bindMicState is not called on this
            // path.
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setSelected(true);
            holder.muteView.setVisibility(View.GONE);
            holder.vipIconView.setVisibility(View.GONE);
            holder.exclusiveText.setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.GONE);
            holder.headwearView.setVisibility(View.GONE);
            holder.positionText.setText(String.valueOf(position + 1));
            holder.positionText.setBackgroundResource(R.drawable.shape_circle_whire14);
            holder.titleText.setText(null);
            holder.titleText.setTextColor(Color.parseColor("#80ffffff"));
            if (position == 7 && RoomDataManager.get().getRoomMode() == 0 && !RoomDataManager.get().isContainsOfficeRoom() && RoomDataManager.get().isKingSeatMode()) {
                holder.chairView.setVisibility(View.VISIBLE);
                holder.chairView.setImageResource(R.drawable.icon_king_mic_seat);
            } else if (RoomDataManager.get().getMicStyle() > 1 && RoomDataManager.get().getRoomMode() == 0) {
                holder.chairView.setVisibility(View.VISIBLE);
                holder.chairView.setImageResource(RoomStyleHelper.getBackupSeatIcon());
            } else {
                holder.chairView.setVisibility(View.GONE);
            }
            clearHeadwearSvga(position, holder.svgaHeadwear);
            microView.removeSvgaView(position);
        }
        // Runs on every path; bindCharm reads the queue again itself, so its decision does not
        // depend on the branches above.
        bindCharm(position, holder);
        // Every seat, empty or not, forwards clicks with the queue entry as it was at bind time,
        // which may be null.
        holder.container.setOnClickListener(view -> onMemberClick(roomQueueInfo, position, view));
    }

    /**
     * Posts the seat position, account and nick as a NicknameInfo event when someone is seated. It
     * always returns true, so the long press is consumed and no click follows it.
     */
    private static boolean onMemberLongClick(IMRoomQueueInfo roomQueueInfo, int position, View view) {
        if (roomQueueInfo.mChatRoomMember != null) {
            EventBus.getDefault().post(new NicknameInfo(position, roomQueueInfo.mChatRoomMember.getLongAccount(), roomQueueInfo.mChatRoomMember.getNick()));
        }
        return true;
    }

    /**
     * The clicked view is not used; only the queue entry and position are passed on.
     */
    private void onMemberClick(IMRoomQueueInfo roomQueueInfo, int position, View view) {
        dispatchMicClick(roomQueueInfo, position);
    }

    /**
     * Clicks before setListener is called are dropped without effect.
     */
    private void dispatchMicClick(IMRoomQueueInfo info, int position) {
        if (listener == null) return;
        listener.onQueueInfoChanged(info, position);
    }

    /**
     * Charm is shown only if the room info exists, charmOpen and charmSwitch are both 1, and the
     * seat has a member. In that case the hat URL and charm value are applied; every other case
     * hides the charm with an empty URL.
     */
    private void bindCharm(int position, MicViewHolder holder) {
        IMRoomQueueInfo roomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            if (RoomDataManager.get().getCurrentRoomInfo().getCharmOpen() == 1) {
                if (RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() == 1) {
                    if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                        bindCharmHat(context, holder, true, roomQueueInfo.mChatRoomMember.getCharmHatUrl());
                        holder.charmText.setText(String.valueOf(roomQueueInfo.mChatRoomMember.getCharmValue()));
                    } else {
                        bindCharmHat(context, holder, false, "");
                    }
                } else {
                    bindCharmHat(context, holder, false, "");
                }
            } else {
                bindCharmHat(context, holder, false, "");
            }
        } else {
            bindCharmHat(context, holder, false, "");
        }
    }

    /**
     * Used both by the full bind and by the "MIC_STATE_CHANGE" payload, so mute and lock can be
     * refreshed without rebinding the occupant.
     */
    private void bindMicState(int position, MicViewHolder holder) {
        IMRoomQueueInfo roomQueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (roomQueueInfo == null) {
            return;
        }
        // With no mic info, the seat is treated as unmuted and unlocked.
        holder.muteView.setVisibility(roomQueueInfo.mRoomMicInfo != null
                && roomQueueInfo.mRoomMicInfo.isMicMute() ? View.VISIBLE : View.GONE);
        holder.stateView.setSelected(roomQueueInfo.mRoomMicInfo != null
                && roomQueueInfo.mRoomMicInfo.isMicLock());
    }

    /**
     * Only changes visibility when it differs from the target, so a charm text set to GONE earlier
     * by game mode stays GONE when hidden again.
     */
    public void bindCharmHat(Context context, MicViewHolder holder, boolean show, String url) {
        //魅力值麦位背景
        if (show) {
            if (holder.charmText.getVisibility() == View.GONE || holder.charmText.getVisibility() == View.INVISIBLE) {
                holder.charmText.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.charmText.getVisibility() == View.VISIBLE || holder.charmText.getVisibility() == View.INVISIBLE) {
                // When hiding, the charm text is GONE if the exclusive title is visible and
                // INVISIBLE otherwise, so in the second case it still takes up its space in the
                // layout.
                if (holder.exclusiveText.getVisibility() == View.VISIBLE) {
                    holder.charmText.setVisibility(View.GONE);
                } else {
                    holder.charmText.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The hat image depends only on the URL, independent of show. An empty string, as passed
        // by bindCharm, hides it.
        if (StringUtils.isNotEmpty(url)) {
            if (holder.charmHatView.getVisibility() == View.GONE) {
                holder.charmHatView.setVisibility(View.VISIBLE);
            }
            ImageLoadHelper.loadResizedThumb(context, url, holder.charmHatView, DensityUtils.dpToPx(context, 60), DensityUtils.dpToPx(context, 60));
        } else {
            if (holder.charmHatView.getVisibility() == View.VISIBLE) {
                holder.charmHatView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses between animated and static headwear for one seat. microView.getSvgPreUrl() records,
     * per position, the URL last sent to the animation view, and an empty string means nothing is
     * loaded.
     */
    public void bindHeadwear(IMRoomMember imRoomMember, int position, ImageView headwearView, SVGAImageView svgaImageView) {
        // While force-clear is on, only the animation is cleared; the static headwear view is left
        // as it is.
        if (forceClear) {
            clearHeadwearSvga(position, svgaImageView);
            LogUtil.d("clearSvgaImage position:" + position + ",主动清理");
        } else {
            // Resetting the recorded URL to empty makes the next occupant's animation load fresh,
            // even if it uses the same URL.
            if (imRoomMember == null) {
                LogUtil.d("checkHeadwearHasSvga position:" + position + ",没人，清理");
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation();
                    svgaImageView.setVisibility(View.GONE);
                }
                microView.getSvgPreUrl().put(position, "");

                headwearView.setVisibility(View.GONE);
                return;
            }
            //头饰动画播放
            if (imRoomMember.isHasVggPic()) {
                // A member marked as having an animation but with no headwear URL gets both the
                // static and the animated headwear cleared.
                if (TextUtils.isEmpty(imRoomMember.getHeadwearUrl())) {//需要播放动画，但头饰url确是空，这种数据是脏数据，清理
                    LogUtil.d("checkHeadwearHasSvga position:" + position + ",头饰URL为空，清理");
                    ImageLoadHelper.clearImage(context, headwearView);
                    headwearView.setVisibility(View.GONE);
                    clearHeadwearSvga(position, svgaImageView);
                } else if (svgaImageView != null) {
                    // The URL is resolved before comparing, so the recorded URL and the current
                    // one have both gone through resolveUrl.
                    String currentUrl = resolveUrl(imRoomMember.getHeadwearUrl());  //svg最新请求地址
                    LogUtil.d("checkHeadwearHasSvga position:" + position + ",currentSvgaUrl:" + currentUrl);
                    svgaImageView.setVisibility(View.VISIBLE);
                    // Reloading is skipped only when all three hold: a URL is recorded, it equals
                    // the current one, and the view is still animating. A stopped animation with
                    // the same URL is loaded again.
                    if (!TextUtils.isEmpty(microView.getSvgPreUrl().get(position))
                            && microView.getSvgPreUrl().get(position).equals(currentUrl)
                            && svgaImageView.isAnimating()) {
                        LogUtil.d("头饰动画播放，无需继续播放:" + position);
                    } else {
                        // Loaded at 30dp by 30dp, with the member's custom-headwear flag and fill
                        // text passed through.
                        SvpExtKt.loadValue(currentUrl, svgaImageView, DensityUtils.dpToPx(svgaImageView.getContext(), 30)
                                , DensityUtils.dpToPx(svgaImageView.getContext(), 30)
                                , imRoomMember.isCustomHeadwear(), imRoomMember.getHeadwearFillText(), -1);
                        // Recorded only after loading starts, so the next bind with the same URL
                        // can skip the reload.
                        microView.getSvgPreUrl().put(position, currentUrl);
                    }
                }
                // In the animated case the static headwear view is always emptied and hidden, so
                // the two headwear views never show together.
                ImageLoadHelper.clearImage(context, headwearView);
                headwearView.setVisibility(View.GONE);
            } else {
                // Without an animation flag, any animation is stopped and its recorded URL reset
                // before the static image, if any, is shown.
                LogUtil.d("checkHeadwearHasSvga position:" + position + ",没有头饰，清理");
                //清理头饰动画
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation();
                    svgaImageView.setVisibility(View.GONE);
                }
                microView.getSvgPreUrl().put(position, "");

                //显示静态头饰
                String url = imRoomMember.getHeadwearUrl();
                if (TextUtils.isEmpty(url)) {
                    LogUtil.d("checkHeadwearHasSvga position:" + position + ",静态头饰为空，清理");
                    ImageLoadHelper.clearImage(context, headwearView);
                    headwearView.setVisibility(View.GONE);
                } else {
                    LogUtil.d("checkHeadwearHasSvga position:" + position + ",显示静态头饰");
                    ImageLoadHelper.loadUrl(context, url, headwearView);
                    headwearView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Resets the recorded URL first, so the next bind always reloads. The view is then hidden,
     * stopped and its video item dropped, which releases what it held for the earlier occupant.
     */
    public void clearHeadwearSvga(int position, SVGAImageView svgaImageView) {
        microView.getSvgPreUrl().put(position, "");

        if (svgaImageView != null) {
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.clear();
            svgaImageView.stopAnimation();
            svgaImageView.clearAnimation();
            svgaImageView.setVideoItem(null);
        }
    }

    /**
     * Returns micCount, which can differ from the number of queue entries; positions with no entry
     * are bound as empty seats.
     */
    @Override
    public int getItemCount() {
        return getMicCount();
    }

    /**
     * Caches the views of one seat. liveIconView may be null, and the code guards it with null
     * checks.
     */
    static class MicViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;
        final View nickInfo;
        final MicroWaveView waveView;
        final ShapeableImageView avatarView;
        final TextView positionText;
        final ShimmerTextView titleText;
        final ImageView stateView;
        final ImageView vipIconView;
        final ImageView faceView;
        final TextView charmText;
        final ImageView muteView;
        final MarqueeTextView exclusiveText;
        final ImageView chairView;
        final ImageView headwearView;
        final SVGAImageView svgaHeadwear;
        final ImageView charmHatView;
        final ImageView liveIconView;

        public MicViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_room_micro_container);
            nickInfo = itemView.findViewById(R.id.llNickInfo);
            waveView = itemView.findViewById(R.id.waveview);
            headwearView = itemView.findViewById(R.id.iv_room_micro_headwear);
            svgaHeadwear = itemView.findViewById(R.id.sivHeadWear);
            avatarView = itemView.findViewById(R.id.iv_room_micro_avatar);
            stateView = itemView.findViewById(R.id.iv_room_micro_state);
            muteView = itemView.findViewById(R.id.iv_room_micro_mute);
            vipIconView = itemView.findViewById(R.id.ivVipIcon);
            liveIconView = itemView.findViewById(R.id.live_icon);
            positionText = itemView.findViewById(R.id.tv_room_micro_position);
            titleText = itemView.findViewById(R.id.tv_room_micro_title);
            charmText = itemView.findViewById(R.id.tv_room_mic_charm);
            charmHatView = itemView.findViewById(R.id.iv_room_micro_charm_hat);
            faceView = itemView.findViewById(R.id.iv_face);
            chairView = itemView.findViewById(R.id.iv_chair);
            exclusiveText = itemView.findViewById(R.id.tv_exclusive);
        }
    }

    /**
     * Triggers a full rebind, so bindHeadwear applies the new flag to every seat at once.
     */
    public void setForceClear(boolean forceClear) {
        this.forceClear = forceClear;
        notifyDataSetChanged();
    }

    public int getMicCount() {
        return micCount;
    }

    /**
     * Only stores the value; unlike setGameMode it does not notify, so the shown item count
     * changes at the next refresh.
     */
    public void setMicCount(int micCount) {
        this.micCount = micCount;
    }

    /**
     * Replaces any earlier listener; passing null turns off seat-click handling.
     */
    public void setListener(RoomEventListener listener) {
        this.listener = listener;
    }

    public boolean isGameMode() {
        return gameMode;
    }

    /**
     * Triggers a full rebind, because the sizing, nickname and exclusive-title rules all depend on
     * this flag.
     */
    public void setGameMode(boolean gameMode) {
        this.gameMode = gameMode;
        notifyDataSetChanged();
    }

    /**
     * With no payload, the seat gets a full bind. Otherwise each String payload is handled in
     * order and other payload types are ignored; "NOTIFY_ALL" rebinds the whole seat.
     */
    @Override
    public void onBindViewHolder(@NonNull MicViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    String tag = (String) payload;
                    // Refreshes only the charm text and hat; size, occupant and headwear stay as
                    // last bound.
                    if (tag.equals("NOTIFY_CHARM")) {
                        bindCharm(position, holder);
                    } else if (tag.equals("MIC_STATE_CHANGE")) {
                        LogUtil.d("只刷新麦位状态");
                        bindMicState(position, holder);
                    } else if (tag.equals("NOTIFY_ALL")) {
                        onBindViewHolder(holder, position);
                    }
                }
            }
        }
    }
}
