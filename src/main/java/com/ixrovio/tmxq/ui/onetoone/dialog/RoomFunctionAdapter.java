/*
 * Binds each RoomFunctionBean into a bottom-function list item: its title, its icon resource, and
 * an unread badge whose visibility follows isTagEnable and whose text is the unread count.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;

import app.room.info.RoomFunctionBean;

public class RoomFunctionAdapter extends BaseQuickAdapter<RoomFunctionBean, BaseViewHolder> {

    /**
     * Takes any layout that holds the same view ids that convert fills.
     */
    public RoomFunctionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public RoomFunctionAdapter() {
        super(R.layout.item_room_bottom_function);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomFunctionBean item) {
         helper.setText(R.id.tv_bottom_function,item.getTitle());
         helper.setImageResource(R.id.iv_bottom_function,item.getImgRes());
         helper.setVisible(R.id.tv_unread_msg,item.isTagEnable());
         // The count is turned into text by concatenation, for example 3 becomes "3". It is set
         // even while the badge is hidden.
         helper.setText(R.id.tv_unread_msg,item.getUnreadCount()+"");
    }
}
