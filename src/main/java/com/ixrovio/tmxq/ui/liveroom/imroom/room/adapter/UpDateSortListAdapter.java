/*
 * Binds a ranked list of blind-date participants. Each row shows rank, nick, age, avatar and
 * level, plus an invite-to-mic button that is reported as a child click. Whether the viewer
 * manages the room is read once when the adapter is built.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.blinddate.ParticipateBlindDateBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.LevelView;

public class UpDateSortListAdapter extends BaseQuickAdapter<ParticipateBlindDateBean, BaseViewHolder> {

    private boolean isRoomManager = false;

    public UpDateSortListAdapter() {
        super(R.layout.item_rv_blind_date_sort_list);
        // Owner, host or admin all count as a manager; a role change later has no effect on this
        // adapter.
        isRoomManager = RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isRoomHost() || RoomDataManager.get().isRoomAdmin();
    }

    @Override
    protected void convert(BaseViewHolder helper, ParticipateBlindDateBean item) {
        // The rank is one-based and zero-padded to two digits, so position 2 shows "03" and
        // position 11 shows "12".
        int rank = helper.getAdapterPosition() + 1;
        // setGone shows the view when its flag is true, so only managers see the invite button.
        helper.setText(R.id.tv_blind_date_sort_nick, item.getNick())
                .setText(R.id.iv_blind_date_sort_num, rank > 9 ? rank + "" : "0" + rank)
                .setGone(R.id.bltv_invite_up_micro, isRoomManager);

        TextView tvAge = helper.getView(R.id.tv_blind_date_sort_age);
        // The selected state marks gender 2 and changes the age badge's look.
        tvAge.setSelected(item.getGender() == 2);
        tvAge.setText(String.valueOf(item.getAge()));

        ImageLoadHelper.loadImageSafely(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_blind_date_sort_avatar), R.drawable.ic_default_avatar);
        LevelView levelView = helper.getView(R.id.lv_blind_date_sort_level);
        levelView.setExperLevel(item.getExperLevelPic());

        helper.addOnClickListener(R.id.bltv_invite_up_micro);
    }
}
