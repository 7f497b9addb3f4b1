/*
 * Binds each blind-date participant into a ranked row with a two-digit rank, nickname, user id
 * text, age badge, avatar and experience level image. The invite button appears only for users who
 * were room owner, host or admin when the adapter was built. Its clicks reach the host through the
 * adapter's child click listener.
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

public class BlindDateSortListAdapter extends BaseQuickAdapter<ParticipateBlindDateBean, BaseViewHolder> {
    private boolean canInvite = false;

    public BlindDateSortListAdapter() {
        super(R.layout.item_rv_blind_date_sort_list);

        // The role is checked once, here, so a role change later does not show or hide the invite
        // button until a new adapter is made.
        canInvite = RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isRoomHost() || RoomDataManager.get().isRoomAdmin();
    }

    @Override
    protected void convert(BaseViewHolder helper, ParticipateBlindDateBean item) {
        int adapterPos = helper.getAdapterPosition() + 1;

        helper.setText(R.id.tv_blind_date_sort_nick, item.getNick());
        // Ranks below 10 get a leading zero: position 4 gives "05".
        if (adapterPos > 9) {
            helper.setText(R.id.iv_blind_date_sort_num, adapterPos + "");
        } else {
            helper.setText(R.id.iv_blind_date_sort_num, "0" + adapterPos);
        }

        // In this adapter library, setGone shows the view when its second argument is true, so the
        // invite button is visible only when canInvite is set.
        helper.setGone(R.id.bltv_invite_up_micro, canInvite)
                .setText(R.id.tv_user_id, String.format(mContext.getString(R.string.user_info_erban_id), item.getErbanNo() + ""));

        TextView tv_blind_date_sort_age = helper.getView(R.id.tv_blind_date_sort_age);
        // The age badge is put in selected state only for gender 2, and its text is the age
        // number.
        tv_blind_date_sort_age.setSelected(item.getGender() == 2);
        tv_blind_date_sort_age.setText(String.valueOf(item.getAge()));

        // Loads an 80 by 80 avatar with the default avatar as placeholder.
        ImageLoadHelper.loadSizedImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_blind_date_sort_avatar), R.drawable.ic_default_avatar, 80, 80);

        LevelView levelView = helper.getView(R.id.lv_blind_date_sort_level);
        levelView.setExperLevel(item.getExperLevelPic());

        // Registers the invite button for child clicks, so the host's OnItemChildClickListener
        // gets it along with the row position.
        helper.addOnClickListener(R.id.bltv_invite_up_micro);
    }
}
