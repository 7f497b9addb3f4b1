/*
 * Shows gift records: each row gives the gift name with its count, the creation time formatted by
 * the NIM UIKit TimeUtil, and the gift picture with ic_default_avatar as fallback.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.RecordBean;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class RecordAdapter extends BaseQuickAdapter<RecordBean,BaseViewHolder> {

    public RecordAdapter(){
        super(R.layout.item_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordBean data) {
        ImageView imageView = holder.getView(R.id.imvRoom);
        TextView textView = holder.getView(R.id.tv_name);
        TextView textPrice = holder.getView(R.id.tv_time);

        // Example: name "Rose" with num 3 shows "Rose x3"; because the expression starts with a
        // string, a null name prints as "null" instead of throwing.
        textView.setText(""+data.getGiftName()+" x"+data.getGiftNum());
        textPrice.setText(TimeUtil.getDateTimeFormatString(data.getCreateTime()));

        ImageLoadHelper.loadImageSafely(mContext,data.getPicUrl(),imageView,R.drawable.ic_default_avatar);

    }
}
