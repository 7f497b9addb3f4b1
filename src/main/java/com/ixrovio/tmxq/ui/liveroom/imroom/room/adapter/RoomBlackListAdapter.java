/*
 * Binds each blacklisted room member to a data-bound row showing avatar and nickname, plus who
 * blocked them, when, and for how long when those values are present. The base adapter's convert
 * runs first, then this override fills the views by hand and widens the row to full screen width.
 * Taps on the remove control pass the row's member to the listener given through setListener; with
 * no listener the tap does nothing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.bindadapter.BaseAdapter;
import com.ixrovio.tmxq.base.bindadapter.BindingViewHolder;
import com.ixrovio.tmxq.utils.ImageLoader;

import app.binding.LiveRoomBlackItemBinding;
import screen.ScreenUtils2;

/**
 * <p> 房间黑名单 </p>
 */
public class RoomBlackListAdapter extends BaseAdapter<IMRoomMember> {
    /**
     * Null until setListener is called; the click handler reads it at tap time, so a listener set
     * after rows are bound still receives taps.
     */
    private OnBlackListActionListener listener;

    public interface OnBlackListActionListener {
        void onRemove(IMRoomMember member);
    }

    public RoomBlackListAdapter(int layoutResId, int itemVariableId) {
        super(layoutResId, itemVariableId);
    }

    /**
     * Treats the argument as a fraction of a day and rounds to whole hours: 0.5 becomes 12, 0.25
     * becomes 6, 0.02 becomes 0 because 0.48 rounds down.
     */
    private String formatHours(final double hours) {
        int i = (int) Math.round(hours * 24);
        return i + mContext.getString(R.string.hour);
    }

    @Override
    protected void convert(BindingViewHolder holder, final IMRoomMember member) {
        super.convert(holder, member);
        LiveRoomBlackItemBinding binding = (LiveRoomBlackItemBinding) holder.getBinding();
        ImageLoader.loadSizedImageNoCache(mContext, member.avatar, binding.avatar,
                R.drawable.default_user_head, 100, 100);
        binding.statusText.setText(member.getNick());
        ViewGroup.LayoutParams layoutParams = binding.rootLayout.getLayoutParams();
        // Forces the row to the full screen width on every bind, whatever width the layout
        // declares.
        layoutParams.width = ScreenUtils2.getScreenWidth(mContext);
        binding.rootLayout.setLayoutParams(layoutParams);

        binding.levelText.setOnClickListener(v -> {
            if (listener != null) listener.onRemove(member);
        });

        // 执行人信息
        if (member.getExecutorNick() != null && member.getExecutor() > 0L) {
            binding.timeText.setVisibility(View.VISIBLE);
            binding.timeText.setText(mContext.getString(R.string.executor) + ": " +
                    String.format(mContext.getString(R.string.noble_open_in_room_notify_tips), StringUtils3.ellipsize(member.getExecutorNick(), 5), member.getExecutor() + ""));
        } else {
            binding.timeText.setVisibility(View.GONE);
        }

        // 拉黑时间
        if (member.getBlackDate() > 0L) {
            binding.nameText.setVisibility(View.VISIBLE);
            binding.nameText.setText(mContext.getString(R.string.date) + ": " + DateUtils.formatDate(member.getBlackDate(), "yyyy-M-d HH:mm"));
        } else {
            binding.nameText.setVisibility(View.GONE);
        }

        // 拉黑时长
        if (member.getKickOutDay() > 0) {
            binding.idText.setVisibility(View.VISIBLE);
            if (member.getKickOutDay() >= 1) {
                binding.idText.setText(mContext.getString(R.string.room_live_time) + ": " + (int) member.getKickOutDay() + mContext.getString(R.string.day));
            } else {
                binding.idText.setText(mContext.getString(R.string.room_live_time) + ": " + formatHours(member.getKickOutDay()));
            }
        } else {
            binding.idText.setVisibility(View.GONE);
        }
    }

    public void setListener(OnBlackListActionListener listener) {
        this.listener = listener;
    }
}
