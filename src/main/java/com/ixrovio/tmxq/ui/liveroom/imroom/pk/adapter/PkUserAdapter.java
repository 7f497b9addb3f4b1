/*
 * Binds the room's mic queue entries into selectable rows with avatar, nickname and a selection
 * marker driven by each entry's select flag. The activity toggles that flag on tap and refreshes
 * the list, and this adapter only reflects it.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class PkUserAdapter extends BaseQuickAdapter<IMRoomQueueInfo, BaseViewHolder> {

    public PkUserAdapter() {
        super(R.layout.item_pk_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMRoomQueueInfo item) {
        // Entries without a chat-room member show an empty, unselected row.
        if (item == null || item.mChatRoomMember == null) {
            helper.setImageResource(R.id.imvUser, R.drawable.ic_default_avator_circle);
            helper.setText(R.id.tvUserNick, "");
            helper.getView(R.id.vSelect).setVisibility(View.INVISIBLE);
            return;
        }
        ImageView imageView = (ImageView) helper.getView(R.id.imvUser);
        View viewSelect = helper.getView(R.id.vSelect);
        TextView tvNick = (TextView) helper.getView(R.id.tvUserNick);
        // The circular default avatar is the placeholder, matching the image used for empty rows.
        ImageLoadHelper.loadImageSafely(mContext, item.mChatRoomMember.getAvatar(), imageView, R.drawable.ic_default_avator_circle);
        tvNick.setText(item.mChatRoomMember.getNick());
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is selected or
        // not.
        if (item.isSelect()) {
            viewSelect.setVisibility(View.VISIBLE);
        } else {
            viewSelect.setVisibility(View.INVISIBLE);
        }
    }
}
