/*
 * Renders each microphone seat of a multi-audio room as one RecyclerView item, reading seat state
 * by position from RoomDataManager rather than from a list held by the adapter. A full bind first
 * resets the recycled holder, then fills one of three seat states, binds charm, and finally
 * resizes the item's views from live mode, SDK level and screen size, unless the room is a game
 * room. Partial binds with string payloads refresh only the charm or the mic state. Headwear
 * animation state is shared with the owning MultiAudioMicroView through its getSvgPreUrl map keyed
 * by seat position. Seat clicks go to the listener's onQueueChanged, and a long press on the
 * nickname posts a NicknameEntry event.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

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

import com.qualerix.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.cipher.CipherUtils;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.NicknameEntry;
import com.ixrovio.tmxq.ui.liveroom.imroom.callback.IMRoomListenerAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiAudioMicroView;
import com.ixrovio.tmxq.ui.me.noble.NobleUtils;
import com.ixrovio.tmxq.utils.CommonUtils;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultiAudioMicroAdapter extends RecyclerView.Adapter<MultiAudioMicroAdapter.MicViewHolder> {

    private final Context context;
    private final MultiAudioMicroView microView;
    private IMRoomListenerAdapter listener;
    /**
     * Number of seats and so the item count; stays 8 unless the constructor finds a positive room
     * total. setMicCount does not notify the RecyclerView itself.
     */
    private int micCount = 8;
    /**
     * Switched by setLiveMode. When true, a full bind hides nick, VIP and charm views and uses the
     * smaller seat sizes.
     */
    private boolean liveMode = false;
    /**
     * Outer seat size in pixels for container, wave, headwear and charm hat. It is shared by every
     * holder and overwritten on each full bind outside game rooms, so the last bind's value
     * persists.
     */
    private int itemSizePx = DensityUtils.dp2pxRounded(XChatApplication.getAppContext(), 56);
    /**
     * Inner size in pixels for avatar, state icon and mute icon, about three quarters of
     * itemSizePx in each size branch.
     */
    private int compactSizePx = DensityUtils.dp2pxRounded(XChatApplication.getAppContext(), 42);

    public MultiAudioMicroAdapter(Context context, MultiAudioMicroView microView) {
        this.context = context;
        this.microView = microView;
        // The room is read once here; with no room or a total of 0 or less, micCount keeps its
        // default of 8.
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null
                && roomInfo.getMicTotalCount() > 0) {
            micCount = roomInfo.getMicTotalCount();
        }
    }

    /**
     * Tries to decrypt the stored headwear address with CipherUtils.key. If decryption throws, the
     * input string is returned unchanged, so the caller always gets a non-exception result.
     */
    private String resolveUrl(String url) {
        String newUrl;
        try {
            newUrl = CipherUtils.decrypt(url, CipherUtils.key);
        } catch (Exception e) {
            e.printStackTrace();
            newUrl = url;
        }
        return newUrl;
    }

    /**
     * The clicked view is not used; only the seat info and its 0-based position are forwarded.
     */
    private void onMicClick(IMRoomQueueInfo info, int position, View v) {
        notifyMicClick(info, position);
    }

    private void notifyMicClick(IMRoomQueueInfo info, int position) {
        // Without a listener the click is dropped silently.
        if (listener == null) {
            return;
        }
        listener.onQueueChanged(info, position);
    }

    /**
     * Charm is shown only when a room exists and both its charmOpen and charmSwitch equal 1. In
     * every other case the text is hidden and the hat is cleared by passing an empty address.
     */
    private void bindCharm(int position, MicViewHolder viewHolder) {
        IMRoomQueueInfo queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (RoomDataManager.get().getCurrentRoomInfo() == null
                || RoomDataManager.get().getCurrentRoomInfo().getCharmOpen() != 1
                || RoomDataManager.get().getCurrentRoomInfo().getCharmSwitch() != 1) {
            bindCharmHat(context, viewHolder, false, "");
            return;
        }
        if (queueInfo != null && queueInfo.mChatRoomMember != null) {
            // The member's hat address may be empty, in which case the charm value is still shown
            // but the hat is hidden.
            bindCharmHat(context, viewHolder, true, queueInfo.mChatRoomMember.getCharmHatUrl());
            viewHolder.charmText.setText(String.valueOf(queueInfo.mChatRoomMember.getCharmValue()));
        } else {
            bindCharmHat(context, viewHolder, false, "");
        }
    }

    /**
     * 显示麦上状态，禁言/静音之类的
     *
     * @param position position
     * @param holder   holder
     */
    private void bindMicState(int position, MicViewHolder holder) {
        // With no queue info the mute and lock views are left as they were. The full bind's idle
        // branch sets them itself.
        IMRoomQueueInfo queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        if (queueInfo == null)
            return;
        // The mute icon shows only when mic info exists and reports muted; missing mic info counts
        // as not muted.
        boolean isMicMute =
                queueInfo.mRoomMicInfo != null && queueInfo.mRoomMicInfo.isMicMute();
        holder.muteIcon.setVisibility(isMicMute ? View.VISIBLE : View.GONE);
        boolean isMicLock =
                queueInfo.mRoomMicInfo != null && queueInfo.mRoomMicInfo.isMicLock();
        // A locked seat is shown through the selected state of the state icon's drawable rather
        // than a separate view.
        holder.micState.setSelected(isMicLock);
    }

    /**
     * Charm text toggles between VISIBLE and INVISIBLE, so it keeps its space, while the hat
     * toggles between VISIBLE and GONE. A text already set to GONE, as live mode does, is not made
     * visible here, so a charm-only refresh leaves it hidden.
     */
    public void bindCharmHat(Context context, MicViewHolder viewHolder, boolean isShowCharm, String url) {
        if (isShowCharm) {
            if (viewHolder.charmText.getVisibility() == View.INVISIBLE) {
                viewHolder.charmText.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewHolder.charmText.getVisibility() == View.VISIBLE) {
                viewHolder.charmText.setVisibility(View.INVISIBLE);
            }
        }

        // Hat visibility follows the address alone: a non-empty address loads and shows it, and an
        // empty one hides it.
        if (StringUtils3.isNotEmpty(url)) {
            if (viewHolder.charmHat.getVisibility() == View.GONE) {
                viewHolder.charmHat.setVisibility(View.VISIBLE);
            }
            GlideImageUtils.loadSlimImage(context, url, viewHolder.charmHat);
        } else {
            if (viewHolder.charmHat.getVisibility() == View.VISIBLE) {
                viewHolder.charmHat.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 绑定头饰动画
     */
    public void bindHeadwearSvga(IMRoomMember member,
                                 int position,
                                 ImageView headwearView,
                                 SVGAImageView headwearSvga) {
        // Handles three cases: no member, an animated headwear, and a static headwear. An empty
        // string in the shared map means nothing is playing at that seat.
        if (member == null) {
            LogUtil.d("checkHeadwearHasSvga position:" + position + ",没人，清理");
            if (headwearSvga != null) {
                headwearSvga.stopAnimation();
                headwearSvga.setVisibility(View.GONE);
            }
            microView.getSvgPreUrl().put(position, "");
            headwearView.setVisibility(View.GONE);
            return;
        }
        // Animated path. The static image view is always cleared and hidden at the end of this
        // branch, whichever sub-case ran.
        if (member.isHasVggPic()) {
            if (TextUtils.isEmpty(member.getHeadwearUrl())) {
                LogUtil.d("checkHeadwearHasSvga position:" + position + ",头饰URL为空，清理");
                GlideImageUtils.clearImage(context, headwearView);
                headwearView.setVisibility(View.GONE);
                clearHeadwear(position, headwearSvga);
            } else if (headwearSvga != null) {
                // The animated address goes through resolveUrl first, while the static branch
                // below uses its address as given.
                String svgaUrl = resolveUrl(member.getHeadwearUrl());
                LogUtil.d("checkHeadwearHasSvga position:" + position + ",currentSvgaUrl:" + svgaUrl);
                headwearSvga.setVisibility(View.VISIBLE);
                //同一地址且正在播放时不重新加载
                if (!TextUtils.isEmpty(microView.getSvgPreUrl().get(position))
                        && microView.getSvgPreUrl().get(position).equals(svgaUrl) && headwearSvga.isAnimating()) {
                    LogUtil.d("头饰动画播放，无需继续播放:" + position);
                } else {
                    SvpExtKt.loadByListValue(headwearSvga, svgaUrl, true);
                    LogUtil.d("头饰动画播放，初次加载:position==" + position);
                    LogUtil.d("头饰动画播放，初次加载:currentSvgaUrl==" + svgaUrl);
                }
                // Records the resolved address so the next bind of this seat can compare against
                // it.
                microView.getSvgPreUrl().put(position, svgaUrl);
            } else {
                LogUtil.d("checkHeadwearHasSvga position:" + position + ",找不到控件，清理");
                // No animation view to use, so the cache is emptied and a later bind with a view
                // will load afresh.
                microView.getSvgPreUrl().put(position, "");
            }
            GlideImageUtils.clearImage(context, headwearView);
            headwearView.setVisibility(View.GONE);
        } else {
            // Static path: any running animation at this seat is stopped and its cache entry
            // emptied before the plain image is shown or cleared.
            LogUtil.d("checkHeadwearHasSvga position:" + position + ",没有头饰，清理");
            if (headwearSvga != null) {
                headwearSvga.stopAnimation();
                headwearSvga.setVisibility(View.GONE);
            }
            microView.getSvgPreUrl().put(position, "");
            String headwearUrl = member.getHeadwearUrl();
            if (TextUtils.isEmpty(headwearUrl)) {
                LogUtil.d("checkHeadwearHasSvga position:" + position
                        + ",静态头饰为空，清理");
                GlideImageUtils.clearImage(context, headwearView);
                headwearView.setVisibility(View.GONE);
            } else {
                LogUtil.d("checkHeadwearHasSvga position:" + position + ",显示静态头饰");
                GlideImageUtils.loadSlimImage(context, headwearUrl, headwearView);
                headwearView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empties the seat's cache entry and hides and stops the animation view if present; a null
     * view only resets the cache.
     */
    public void clearHeadwear(int position, SVGAImageView headwearSvga) {
        microView.getSvgPreUrl().put(position, "");
        if (headwearSvga != null) {
            headwearSvga.setVisibility(View.GONE);
            headwearSvga.stopAnimation();
        }
    }

    public int getMicCount() {
        return micCount;
    }

    public void setMicCount(int micCount) {
        this.micCount = micCount;
    }

    public void setListener(IMRoomListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return getMicCount();
    }

    @Override
    public void onBindViewHolder(@NonNull final MicViewHolder holder, final int position) {
        // Holders are recycled, so charm text, live icon and the nickname long-press are reset
        // first. Without this, an empty seat could keep the previous occupant's listener.
        holder.charmText.setVisibility(View.INVISIBLE);
        if (holder.liveIcon != null) {
            holder.liveIcon.setVisibility(View.GONE);
        }
        holder.nickInfo.setOnLongClickListener(null);
        // Final so the click and long-press lambdas can capture it.
        final IMRoomQueueInfo roomQueueInfo =
                RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        //不管有没有人，先重置，释放显存
        holder.waveView.reset();
        // Three seat states: queue info with a member (occupied), queue info without a member
        // (open seat, state icon shown), and no queue info (idle).
        if (roomQueueInfo != null) {
            bindMicState(position, holder);
            // The VIP icon is visible whenever a medal address is present, but the image is loaded
            // only while the network is connected.
            holder.vipIcon.setVisibility((null == roomQueueInfo.mChatRoomMember || TextUtils
                    .isEmpty(roomQueueInfo.mChatRoomMember.getVipMedal())) ? View.GONE :
                    View.VISIBLE);
            if (roomQueueInfo.mChatRoomMember != null && !TextUtils
                    .isEmpty(roomQueueInfo.mChatRoomMember.getVipMedal())
                    && NetworkUtils.isNetworkConnected(holder.vipIcon.getContext())) {
                GlideImageUtils.loadSlimImage(context, roomQueueInfo.mChatRoomMember.getVipMedal(),
                        holder.vipIcon);
            }
            if (roomQueueInfo.mChatRoomMember != null) {
                //配色
                if (StringUtils3.isNotEmpty(roomQueueInfo.mChatRoomMember.getHalo())) {
                    // The halo string must be in a form Color.parseColor accepts, such as
                    // "#RRGGBB". With no halo, the wave uses 0x55FFFFFF, white at alpha 0x55
                    // (about one third opacity).
                    holder.waveView.setColor(Color.parseColor(roomQueueInfo.mChatRoomMember.getHalo()));
                } else {
                    holder.waveView.setColor(0x55FFFFFF);
                }

                holder.micState.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.nickText.setText(roomQueueInfo.mChatRoomMember.getNick());
                // Nick colour comes from NobleUtils from the VIP id, VIP date and invisibility
                // flag, with white passed as the fallback.
                holder.nickText.setTextColor(
                        NobleUtils.getDisplayNickColor(roomQueueInfo.mChatRoomMember.getVipId(),
                                roomQueueInfo.mChatRoomMember.getVipDate(),
                                roomQueueInfo.mChatRoomMember.isInvisible(),
                                Color.WHITE));
                // The lambda reads the member through the captured queue info when pressed, and
                // returns true so the long press is consumed.
                holder.nickInfo.setOnLongClickListener(view -> {
                    LogUtil.d("onBindViewHolder position:" + position + ",uid:" +
                            roomQueueInfo.mChatRoomMember.getLongAccount());
                    EventBus.getDefault().post(new NicknameEntry(position,
                            roomQueueInfo.mChatRoomMember.getLongAccount(),
                            roomQueueInfo.mChatRoomMember.getNick()));
                    return true;
                });
                // A gender of 1 gets the blue circle; any other value, including unset, gets the
                // red one.
                holder.positionText.setBackgroundResource(
                        roomQueueInfo.mChatRoomMember.getGender() == 1 ? R.drawable.shape_circle_blue :
                                R.drawable.shape_circle_red_f72732);
                GlideImageUtils.loadCircleImage(context,
                        roomQueueInfo.mChatRoomMember.getAvatar(), holder.avatar,
                        R.drawable.ic_default_avatar);
                bindHeadwearSvga(roomQueueInfo.mChatRoomMember, position,
                        holder.headwearView, holder.headwearSvga);
            } else {
                holder.micState.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.GONE);
                holder.headwearView.setVisibility(View.GONE);

                //状态背景
                holder.positionText.setBackgroundResource(R.drawable.shape_circle_whire14);

                // Null text clears the label; the half-transparent white colour is the empty-seat
                // style shared with the idle branch.
                holder.nickText.setText(null);
                holder.nickText.setTextColor(Color.parseColor("#80ffffff"));
                //清空svg头饰
                clearHeadwear(position, holder.headwearSvga);
            }
            // The label is 1-based: seat position 0 shows "1".
            holder.positionText.setText(String.valueOf(position + 1));
        } else {
            //空闲状态麦，
            holder.micState.setVisibility(View.VISIBLE);
            // An idle seat's state icon is selected, the same drawable state bindMicState uses for
            // a locked seat.
            holder.micState.setSelected(true);
            holder.muteIcon.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.GONE);
            holder.headwearView.setVisibility(View.GONE);

            holder.positionText.setText(String.valueOf(position + 1));
            holder.positionText.setBackgroundResource(R.drawable.shape_circle_whire14);
            holder.nickText.setText(null);
            holder.nickText.setTextColor(Color.parseColor("#80ffffff"));

            //清空svg头饰
            clearHeadwear(position, holder.headwearSvga);
        }
        // Charm is bound for every seat after the state branches, so it can override the reset at
        // the top.
        bindCharm(position, holder);

        // The captured queue info may be null for an idle seat, and the listener receives it as
        // is.
        holder.container.setOnClickListener(v -> onMicClick(roomQueueInfo, position, v));

        // These casts assume the container's parent is a LinearLayout and the other views sit in
        // FrameLayouts. Any other layout would throw ClassCastException here, even in game rooms.
        LinearLayout.LayoutParams containerLayoutParams =
                (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        FrameLayout.LayoutParams waveLayoutParams =
                (FrameLayout.LayoutParams) holder.waveView.getLayoutParams();
        FrameLayout.LayoutParams headwearLayoutParams =
                (FrameLayout.LayoutParams) holder.headwearView.getLayoutParams();
        FrameLayout.LayoutParams micStateLayoutParams =
                (FrameLayout.LayoutParams) holder.micState.getLayoutParams();
        FrameLayout.LayoutParams avatarLayoutParams =
                (FrameLayout.LayoutParams) holder.avatar.getLayoutParams();
        FrameLayout.LayoutParams headwearSvgLayoutParams =
                (FrameLayout.LayoutParams) holder.headwearSvga.getLayoutParams();
        FrameLayout.LayoutParams charmHatLayoutParams =
                (FrameLayout.LayoutParams) holder.charmHat.getLayoutParams();
        //禁言框
        FrameLayout.LayoutParams micMuteLayoutParams =
                (FrameLayout.LayoutParams) holder.muteIcon.getLayoutParams();
        // Game rooms skip all live-mode handling and resizing, so their views keep whatever sizes
        // they already have.
        if (!RoomDataManager.get().isInTheGameRoom()) {
            //是直播模式，还是语音派对模式
            if (liveMode) {
                holder.vipIcon.setVisibility(View.GONE);
                holder.nickInfo.setVisibility(View.GONE);
                holder.charmText.setVisibility(View.GONE);
                if (roomQueueInfo != null && roomQueueInfo.getmChatRoomMember() != null) {
                    LogUtil.d("roomQueueInfo.getmChatRoomMember().getUid() ==" + roomQueueInfo.getmChatRoomMember().getUid());
                    LogUtil.d("roomQueueInfo.getmChatRoomMember() joinLives ==" + RoomDataManager.get().joinLives.toString());
                    LogUtil.d("roomQueueInfo.getmChatRoomMember() boolean ==" + RoomDataManager.get().joinLives.contains(roomQueueInfo.getmChatRoomMember().getUid() + ""));
                    //更新连线状态图标
                    if (RoomDataManager.get().joinLives.contains(roomQueueInfo.getmChatRoomMember().getUid() + "")) {
                        if (holder.liveIcon != null) {
                            holder.liveIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (holder.liveIcon != null) {
                            holder.liveIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (holder.liveIcon != null) {
                        holder.liveIcon.setVisibility(View.GONE);
                    }
                }
                //改变大小
                itemSizePx = DensityUtils.dp2px(XChatApplication.getAppContext(), 44);
                compactSizePx = DensityUtils.dp2px(XChatApplication.getAppContext(), 33);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    holder.waveView.setSize(DensityUtils.dp2pxRounded(context, 7));
                } else {
                    holder.waveView.setSize(DensityUtils.dp2pxRounded(context, 15));
                }
            } else {
                holder.nickInfo.setVisibility(View.VISIBLE);
                //条件，大于6.0  小于6.0.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    itemSizePx = DensityUtils.dp2px(XChatApplication.getAppContext(), 56);
                    compactSizePx = DensityUtils.dp2px(XChatApplication.getAppContext(), 42);
                } else {
                    if (CommonUtils.isSmallScreen(context)) {
                        itemSizePx = DensityUtils.dp2px(XChatApplication.getAppContext(), 54);
                        compactSizePx = DensityUtils.dp2px(XChatApplication.getAppContext(), 40);
                    }//而其他机型
                    else {
                        itemSizePx = DensityUtils.dp2px(XChatApplication.getAppContext(), 80);
                        compactSizePx = DensityUtils.dp2px(XChatApplication.getAppContext(), 60);
                    }
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    holder.waveView.setSize(DensityUtils.dp2pxRounded(context, 16));
                } else {
                    if (CommonUtils.isSmallScreen(context)) {
                        holder.waveView.setSize(DensityUtils.dp2pxRounded(context, 20));
                    } else {
                        holder.waveView.setSize(DensityUtils.dp2pxRounded(context, 30));
                    }
                }
            }
            // Outer views take itemSizePx and inner views take compactSizePx. Each changed params
            // object is set back so the view lays out again.
            containerLayoutParams.height = itemSizePx;
            containerLayoutParams.width = itemSizePx;

            waveLayoutParams.height = itemSizePx;
            waveLayoutParams.width = itemSizePx;


            charmHatLayoutParams.height = itemSizePx;
            charmHatLayoutParams.width = itemSizePx;

            headwearLayoutParams.height = itemSizePx;
            headwearLayoutParams.width = itemSizePx;

            headwearSvgLayoutParams.height = itemSizePx;
            headwearSvgLayoutParams.width = itemSizePx;

            //麦上状态图标
            micStateLayoutParams.height = compactSizePx;
            micStateLayoutParams.width = compactSizePx;

            avatarLayoutParams.height = compactSizePx;
            avatarLayoutParams.width = compactSizePx;

            micMuteLayoutParams.height = compactSizePx;
            micMuteLayoutParams.width = compactSizePx;

            holder.container.setLayoutParams(containerLayoutParams);

            holder.waveView.setLayoutParams(waveLayoutParams);

            holder.headwearSvga.setLayoutParams(headwearSvgLayoutParams);

            holder.charmHat.setLayoutParams(charmHatLayoutParams);

            holder.headwearView.setLayoutParams(headwearLayoutParams);
            holder.micState.setLayoutParams(micStateLayoutParams);

            holder.avatar.setLayoutParams(avatarLayoutParams);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull MicViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // An empty payload list means a plain full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Each string payload is handled in order and unknown values are ignored. NOTIFY_ALL
            // runs a full bind, so a mixed list may bind charm or mic state twice.
            for (Object o : payloads) {
                if (o instanceof String) {
                    String s = (String) o;
                    if (s.equals("NOTIFY_CHARM")) {
                        bindCharm(position, holder);
                    } else if (s.equals("MIC_STATE_CHANGE")) {
                        LogUtil.d("只刷新麦位状态");
                        bindMicState(position, holder);
                    } else if (s.equals("NOTIFY_ALL")) {
                        onBindViewHolder(holder, position);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public MicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Up to API 23 (Android 6.0) the small item layout is inflated; the resize code above uses
        // the same SDK split.
        int layoutResId =
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? R.layout.item_rv_multi_audio_micro_small :
                        R.layout.item_rv_multi_audio_micro;
        return new MicViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    /**
     * Changing the mode rebinds every seat so that sizes and hidden views follow at once.
     */
    public void setLiveMode(boolean isVisibleGround) {
        liveMode = isVisibleGround;
        this.notifyDataSetChanged();
    }

    /**
     * Looks each seat view up once per inflated item so binds reuse the references. Every field is
     * final and fixed for the holder's life.
     */
    static class MicViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;
        final View nickInfo;
        final MicroWaveView waveView;
        final ImageView headwearView;
        final SVGAImageView headwearSvga;
        final ImageView avatar;
        final ImageView micState;
        final ImageView muteIcon;
        final ImageView vipIcon;
        final ImageView liveIcon;
        final TextView positionText;
        final TextView nickText;
        final TextView charmText;
        final ImageView charmHat;

        public MicViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_room_micro_container);
            nickInfo = itemView.findViewById(R.id.llNickInfo);
            waveView = itemView.findViewById(R.id.waveview);
            headwearView = itemView.findViewById(R.id.iv_room_micro_headwear);
            headwearSvga = itemView.findViewById(R.id.sivHeadWear);
            avatar = itemView.findViewById(R.id.iv_room_micro_avatar);
            micState = itemView.findViewById(R.id.iv_room_micro_state);
            muteIcon = itemView.findViewById(R.id.iv_room_micro_mute);
            vipIcon = itemView.findViewById(R.id.ivVipIcon);
            liveIcon = itemView.findViewById(R.id.live_icon);
            positionText = itemView.findViewById(R.id.tv_room_micro_position);
            nickText = itemView.findViewById(R.id.tv_room_micro_title);
            charmText = itemView.findViewById(R.id.tv_room_mic_charm);
            charmHat = itemView.findViewById(R.id.iv_room_micro_charm_hat);
        }
    }
}
