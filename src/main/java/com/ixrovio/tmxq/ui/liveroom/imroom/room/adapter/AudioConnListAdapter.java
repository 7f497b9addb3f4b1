/*
 * Renders the room's audio connection requests as numbered rows whose controls depend on the
 * request's apply status, on whether the adapter is in manager mode, and on whether the row is the
 * current user's. The host screen sets managerMode, currentUid and the listener through setters,
 * and row clicks are forwarded to OnConnActionListener with the request's uid. Connected rows seen
 * by their own user or by the room owner start the shared AudioConnTimeCounter on their time view.
 * Waiting, finished and unbindable rows stop it.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.AudioConnTimeCounter;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnReqInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import app.config2.ContextUtils;

public class AudioConnListAdapter extends BaseQuickAdapter<AudioConnReqInfo, BaseViewHolder> {

    private final String TAG = AudioConnListAdapter.class.getSimpleName();

    private boolean managerMode = false;
    private OnConnActionListener listener;
    /**
     * Stays 0 until setCurrentUid is called. It is compared with each row's uid to colour the
     * user's own waiting request and to show their own connection time.
     */
    private long currentUid = 0;
    /**
     * 头像尺寸
     */
    private int avatarSize = DensityUtils.dp2px(mContext, 30);

    public AudioConnListAdapter() {
        super(R.layout.item_rv_audio_conn_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AudioConnReqInfo reqInfo) {
        TextView tvReqIndex = helper.getView(R.id.tvReqIndex);
        // The number comes from indexOf, which returns the first equal element, so two equal
        // requests show the same number. It is padded to two digits: index 6 gives "07", and index
        // 9 gives "10".
        int index = getData().indexOf(reqInfo) + 1;
        tvReqIndex.setText(index >= 10 ? String.valueOf(index) : "0" + index);
        ImageView ivReqAvatar = helper.getView(R.id.ivReqAvatar);
        final TextView tvConnStatus = helper.getView(R.id.tvConnStatus);
        // Every view is reset on each bind because rows are recycled; the status branches below
        // only switch on what they need.
        tvConnStatus.setVisibility(View.GONE);
        tvConnStatus.setText(null);
        String txtGray = "#999999";
        tvConnStatus.setTextColor(Color.parseColor(txtGray));
        TextView tvReqNick = helper.getView(R.id.tvReqNick);
        TextView tvReqReason = helper.getView(R.id.tvReqReason);
        RelativeLayout.LayoutParams rLlp = (RelativeLayout.LayoutParams) tvReqReason.getLayoutParams();
        TextView tvConnTime = helper.getView(R.id.tvConnTime);
        tvConnTime.setTag(null);
        tvConnTime.setText(null);
        tvConnTime.setVisibility(View.GONE);
        final TextView btConnAudio = helper.getView(R.id.tvConnAudio);
        btConnAudio.setVisibility(View.GONE);
        btConnAudio.setOnClickListener(null);
        TextView tvDownAudio = helper.getView(R.id.tvDownAudio);
        tvDownAudio.setVisibility(View.GONE);
        tvDownAudio.setOnClickListener(null);
        final ImageView ivConningAnim = helper.getView(R.id.ivConningAnim);
        ivConningAnim.setVisibility(View.GONE);
        // If the context can no longer be used, no image is loaded and no status is shown: the
        // avatar is cleared and any running timer for the row is stopped.
        if (ContextUtils.isContextUsable(mContext)) {
            // The reason text has a 10dp bottom margin by default, cut to 4dp when the time line
            // is shown under it.
            rLlp.bottomMargin = DensityUtils.dp2px(mContext, 10);
            Glide.with(mContext)
                    .load(ImageLoadHelper.appendResizeParams(avatarSize, avatarSize, reqInfo.getAvatar()))
                    .dontAnimate()
                    .error(R.drawable.bg_default_cover_round_placehold_15)
                    .transforms(new CircleCrop())
                    .into(ivReqAvatar);
            if (reqInfo.getApplyStatus() == AudioConnReqInfo.ApplyStatus.Conning) {
                //通话中
                if (managerMode) {
                    // In manager mode a connected row shows the down button; its click goes
                    // through onConnClick, which reports the uid with onAccept.
                    tvDownAudio.setVisibility(View.VISIBLE);
                    tvDownAudio.setOnClickListener(v -> onConnClick(reqInfo, v));
                } else {
                    tvConnStatus.setVisibility(View.VISIBLE);
                    tvConnStatus.setText(mContext.getResources().getString(R.string.audio_connect_status_conning));
                    tvConnStatus.setTextColor(Color.parseColor("#FF9563"));
                }
                // The connection time shows only for the connected user themself or for the room
                // owner, whatever the manager mode.
                if (reqInfo.getUid() == currentUid || RoomDataManager.get().isRoomOwner()) {
                    //显示连麦时长
                    tvConnTime.setVisibility(View.VISIBLE);
                    rLlp.bottomMargin = DensityUtils.dp2px(mContext, 4);
                    // The counter is handed both the request and this row's view, so it can write
                    // elapsed time into the view while the row is bound.
                    AudioConnTimeCounter.getInstance().start(reqInfo, tvConnTime);
                }
            } else if (reqInfo.getApplyStatus() == AudioConnReqInfo.ApplyStatus.Reqing) {
                //申请中
                if (managerMode) {
                    //主播和管理员模式
                    btConnAudio.setVisibility(View.VISIBLE);
                    // Reports the uid with onInvite, then at once shows the connecting GIF and
                    // hides the button locally, without waiting for the list data to change.
                    btConnAudio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //接受连麦
                            if (listener != null) {
                                listener.onInvite(reqInfo.getUid());
                            }
                            ivConningAnim.setVisibility(View.VISIBLE);
                            if (ContextUtils.isContextUsable(mContext)){
                                Glide.with(mContext).asGif().load(R.drawable.anim_audio_conning).into(ivConningAnim);
                            }
                            btConnAudio.setVisibility(View.GONE);
                        }
                    });
                } else {
                    tvConnStatus.setVisibility(View.VISIBLE);
                    tvConnStatus.setText(mContext.getResources().getString(R.string.audio_connect_status_waiting));
                    // The current user's own waiting request is shown in green, others in gray.
                    tvConnStatus.setTextColor(Color.parseColor(reqInfo.getUid() == currentUid ? "#1CC9A4" : txtGray));
                }
                // Stopped here so a recycled row that was timing a call does not keep writing into
                // this view.
                AudioConnTimeCounter.getInstance().stop(reqInfo, tvConnTime);
            } else if (reqInfo.getApplyStatus() == AudioConnReqInfo.ApplyStatus.Over) {
                //连麦结束
                tvConnStatus.setVisibility(View.VISIBLE);
                tvConnStatus.setText(mContext.getResources().getString(R.string.audio_connect_status_over));
                tvConnStatus.setTextColor(Color.parseColor("#999999"));
                // A finished request always shows gray status text, in manager mode too, and has
                // no action buttons.
                AudioConnTimeCounter.getInstance().stop(reqInfo, tvConnTime);
            }
        } else {
            tvConnStatus.setText(null);
            ivReqAvatar.setImageDrawable(null);
            AudioConnTimeCounter.getInstance().stop(reqInfo, tvConnTime);
        }
        tvReqNick.setText(reqInfo.getNick());
        tvReqReason.setText(reqInfo.getApplyContent());
        tvReqReason.setLayoutParams(rLlp);
        // Tapping the whole row goes through onRecordClick, which reports the uid with onRefuse.
        helper.getView(R.id.rlConnRecord).setOnClickListener(v -> onRecordClick(reqInfo, v));
    }

    /**
     * Does nothing when no listener is set; the clicked view is not used.
     */
    private void onConnClick(AudioConnReqInfo reqInfo, View view) {
        if (listener != null) {
            listener.onAccept(reqInfo.getUid());
        }
    }

    private void onRecordClick(AudioConnReqInfo reqInfo, View view) {
        if (listener != null) {
            listener.onRefuse(reqInfo.getUid());
        }
    }

    /**
     * Only read during binding, so rows already on screen change only after they are rebound.
     */
    public void setManagerMode(boolean mode) {
        managerMode = mode;
    }

    public void setListener(OnConnActionListener listener) {
        this.listener = listener;
    }

    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid;
    }

    /**
     * Each callback receives the uid of the request in the row that triggered it.
     */
    public interface OnConnActionListener {

        void onAccept(long uid);

        void onRefuse(long uid);

        void onInvite(long uid);
    }
}
