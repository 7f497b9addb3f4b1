/*
 * Binds each worn medal (RoomDetailBean.WearListBean) to a single-image row from
 * banner_item_medal.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomDetailBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class RoomMedalAdapter extends BaseQuickAdapter<RoomDetailBean.WearListBean,BaseViewHolder> {


    public RoomMedalAdapter(){
        super(R.layout.banner_item_medal);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomDetailBean.WearListBean medal) {
        ImageView coverIv = holder.getView(R.id.iv_medal);

        // The image address is taken from getAlias(), not from a picture field, and handling of a
        // failed load is left to this helper.
        ImageLoadHelper.loadCoverThumbWithError(mContext,medal.getAlias(),coverIv);
    }
}
