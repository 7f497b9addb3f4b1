/*
 * Shows each string in the list as the text of one tip row, set directly on the row's TextView.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;

public class RoomMsgTipsListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private final String simpleName = RoomMsgTipsListAdapter.class.getSimpleName();

    public RoomMsgTipsListAdapter() {
        super(R.layout.item_rv_room_msg_tips);
    }

    @Override
    protected void convert(BaseViewHolder helper, String tip) {
        TextView tvRoomTip = helper.getView(R.id.bltvRoomTip);
        tvRoomTip.setText(tip);
    }
}
