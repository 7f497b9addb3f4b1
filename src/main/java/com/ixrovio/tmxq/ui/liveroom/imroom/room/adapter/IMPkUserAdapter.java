/*
 * Draws the current room's mic seats for choosing PK users. Each seat shows its member's avatar
 * and nickname, with a select marker when the queue entry is flagged as selected. A seat with no
 * member shows an empty placeholder.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

public class IMPkUserAdapter extends BaseQuickAdapter<IMRoomQueueInfo, BaseViewHolder> {

    public IMPkUserAdapter() {
        super(R.layout.item_pk_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMRoomQueueInfo info) {
        CircleImageView imvUser = helper.getView(R.id.imvUser);
        View vSelect = helper.getView(R.id.vSelect);
        TextView tvUserNick = helper.getView(R.id.tvUserNick);
        // Null entries and seats without a member show the empty-seat image, clear the nickname
        // and hide the marker.
        if (info == null || info.mChatRoomMember == null) {
            imvUser.setImageResource(R.drawable.ic_pk_user_emply);
            tvUserNick.setText("");
            vSelect.setVisibility(View.INVISIBLE);
        } else {
            // The avatar is requested at 80 by 80, with a round default image while it loads or if
            // it fails.
            ImageLoadHelper.loadSizedImage(mContext, info.mChatRoomMember.getAvatar(), imvUser, R.drawable.ic_default_avator_circle, 80, 80);
            tvUserNick.setText(info.mChatRoomMember.getNick());
            if (info.isSelect()) {
                vSelect.setVisibility(View.VISIBLE);
            } else {
                vSelect.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the room's mic total from RoomDataManager and falls back to 10
        // when no room info is loaded. It does not depend on the size of the data list.
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            return RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount();
        } else {
            return 10;
        }
    }
}
