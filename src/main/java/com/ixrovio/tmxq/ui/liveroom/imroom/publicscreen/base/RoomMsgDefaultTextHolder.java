/*
 * Fallback holder that shows a fixed "message type not supported" text and opts out of all four
 * gestures by returning 0 for each layout id.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base;

import android.view.View;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

import com.pelridor.erban.libcommon.widget.recycler.HolderLayout;

/**
 * RoomMsgHolderFactory reads this annotation to inflate the layout, and it also inflates the same
 * layout for unknown types.
 */
@HolderLayout(R.layout.item_room_msg_default_txt)
public class RoomMsgDefaultTextHolder extends BaseRoomMsgHolder<IMRoomMessage> {
    public RoomMsgDefaultTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected int getItemClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemUserClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemLongClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemContentLongClickLayoutId() {
        return 0;
    }

    @Override
    public void onDataTransformView(BaseRoomMsgHolder holder, IMRoomMessage item, int position) {
        // Ignores the item and always shows the same localized string.
        holder.setText(R.id.tv_room_base_txt_content, XChatApplication.companion.getString(R.string.message_type_not_supported));
    }
}
