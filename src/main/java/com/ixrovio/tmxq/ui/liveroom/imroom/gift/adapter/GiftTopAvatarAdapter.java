/*
 * Shows mic members as avatar tiles for choosing gift recipients, each with a position label and a
 * check mark, and lets a tap toggle that member's selection. selectedCount is a running tally that
 * clicks and setNewData keep in step with the items' select flags, and after each tap the listener
 * is told whether every item is now selected. selectAll changes only that tally and leaves the
 * item flags untouched, while isAllSelected ignores the tally and recounts the flags.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import app.color.RoomStyleHelper;

public class GiftTopAvatarAdapter extends BaseQuickAdapter<MicMemberInfo, BaseViewHolder> {

    private SelectListener selectListener;
    /**
     * Must equal the number of items whose select flag is true; if it drifts, the all-selected
     * check after a tap reports the wrong answer.
     */
    private int selectedCount = 0;

    private int defaultPosition = -1;

    public GiftTopAvatarAdapter() {
        super(R.layout.item_rv_gift_top_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicMemberInfo item) {
        RoomInfo currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();

        String displayUrl;
        // The room owner, matched by uid, always shows the real avatar; everyone else goes through
        // the room style helper with their vip and invisible data. Both are requested at 60 by 60.
        if (currentRoomInfo != null && currentRoomInfo.getUid() == item.getUid()) {
            //如果当前为房主，默认显示房主真实头像
            displayUrl = ImageLoadHelper.appendResizeParams(60, 60,item.getAvatar());
        } else {
            displayUrl = ImageLoadHelper.appendResizeParams(60, 60,RoomStyleHelper.getDisplayAvatar(item.getVipId(),item.isInvisible(),item.getVipDate(),item.getAvatar()));
        }

        ImageView ivAvatar = helper.getView(R.id.civ_user_avatar);
        ImageLoadHelper.loadDefaultAvatar(mContext, displayUrl, ivAvatar);

        TextView tvMicPosition = helper.getView(R.id.tv_mic_position);
        // Position -2 hides the label entirely.
        if (item.getMicPosition() == -2) {
            //不显示麦位
            tvMicPosition.setVisibility(View.GONE);
        } else {
            tvMicPosition.setVisibility(View.VISIBLE);
            boolean isOpenSingleMic = false;
            // Rooms of type 7 and new-auction rooms number seats from zero with a host seat; every
            // other room shows the position plus one.
            if (currentRoomInfo != null && (currentRoomInfo.getType() == 7
                    || currentRoomInfo.getType() == RoomInfo.ROOMTYPE_NEW_AUCTION)) {
                isOpenSingleMic = true;
            }

            // Worked cases: in an ordinary room position 0 shows "1" and position 3 shows "4"; in
            // a type 7 room position 0 shows the host label and position 3 shows "3".
            if (item.getMicPosition() == RoomDataManager.MIC_POSITION_BY_OWNER) {
                tvMicPosition.setText(R.string.homeowner);
            } else if (item.getMicPosition() == 0) {
                //如果位置为0的，根据房间类型来判断，仅当是该类房间的时候才显示（主持）
                if (isOpenSingleMic) {
                    tvMicPosition.setText(tvMicPosition.getContext().getString(R.string.host));
                } else {
                    //其他情况，直接显示数值
                    tvMicPosition.setText(String.valueOf(item.getMicPosition() + 1));
                }
            } else {
                if (isOpenSingleMic) {
                    //该类房间直接显示麦位值
                    tvMicPosition.setText(String.valueOf(item.getMicPosition()));

                } else {
                    tvMicPosition.setText(String.valueOf(item.getMicPosition() + 1));
                }
            }
        }

        // With the library's setGone, true makes the check mark visible and false hides it, so it
        // appears only on selected tiles.
        helper.setGone(R.id.iv_check_status, item.isSelect());
        helper.getView(R.id.rl_gift_avatar_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the counter are changed together so the tally stays equal to the
                // flags.
                if (item.isSelect()) {
                    item.setSelect(false);
                    selectedCount--;
                } else {
                    item.setSelect(true);
                    selectedCount++;
                }
                // Example with three items: two selected, tapping the third gives 3 == 3 and
                // reports true; tapping any one again gives 2 and reports false.
                if (selectedCount == getItemCount()) {
                    if (selectListener != null) {
                        selectListener.onAllSelectedChanged(true);
                    }
                } else {
                    if (selectListener != null) {
                        selectListener.onAllSelectedChanged(false);
                    }
                }
                // A full refresh redraws every check mark and rebinds the click listeners.
                notifyDataSetChanged();
            }
        });
    }

    public boolean isAllSelected() {
        // Counts the flags afresh instead of trusting selectedCount, so it stays correct even
        // after selectAll.
        int sc = 0;
        for (MicMemberInfo micMemberInfo : getData()) {
            if (micMemberInfo.isSelect()) {
                sc++;
            }
        }
        return sc==getItemCount();
    }

    public void selectAll(boolean isSelected) {
        // Only the counter is set; the caller has to set each item's flag to match, or later taps
        // will count from a wrong base.
        if (isSelected) {
            selectedCount = getItemCount();
        } else {
            selectedCount = 0;
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void setNewData(List<MicMemberInfo> data) {
        super.setNewData(data);
        // After new data replaces the old, the tally is rebuilt from the incoming flags; for
        // example, four items with two already selected start at 2.
        selectedCount = 0;
        for (MicMemberInfo micMemberInfo : getData()) {
            if (micMemberInfo.isSelect()){
                selectedCount++;
            }
        }
    }

    public interface SelectListener {
        void onAllSelectedChanged(boolean allSelected);
    }
}
