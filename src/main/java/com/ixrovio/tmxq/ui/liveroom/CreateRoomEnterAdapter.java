/*
 * Binds each CreateRoomBean to a cell of item_create_room_enter, setting its name as the text and
 * loading its url into the picture.
 */
package com.ixrovio.tmxq.ui.liveroom;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.CreateRoomBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

/**
 * One cell per room type the user may create: the type's picture and its name.
 */
public class CreateRoomEnterAdapter extends BaseQuickAdapter<CreateRoomBean, BaseViewHolder> {

    public CreateRoomEnterAdapter() {
        super(R.layout.item_create_room_enter);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateRoomBean item) {
        helper.setText(R.id.tv_room_type_name, item.getName());
        ImageView icon = helper.getView(R.id.iv_room_type);
        // The image is loaded by url on every bind, so a recycled cell shows the new type's
        // picture rather than the previous one.
        ImageLoadHelper.loadUrl(mContext, item.getUrl(), icon);
    }
}
