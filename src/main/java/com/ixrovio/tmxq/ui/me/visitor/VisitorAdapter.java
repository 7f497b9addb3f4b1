/*
 * Binds each visitor record to a row with its nick, a relative time from its create date, a 100 by
 * 100 avatar with a default image, a gender icon, and its visit count from the
 * vistor_list_vistor_num string. Any exception while binding is printed, and the row may then be
 * only partly filled.
 */
package com.ixrovio.tmxq.ui.me.visitor;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.util.List;

public class VisitorAdapter extends BaseQuickAdapter<VisitorEnitity, BaseViewHolder> {
    public VisitorAdapter(List data) {
        super(R.layout.item_visitor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorEnitity item) {
        CircleImageView imgAvantar = helper.getView(R.id.imvPortrait);
        View vGender = helper.getView(R.id.vSex);
        TextView tvName = helper.getView(R.id.tvUserName);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvCount = helper.getView(R.id.tvVistorNum);

        try {
            tvName.setText(item.getNick());
            tvTime.setText(TimeUtil.getTimeExp(mContext, item.getCreateDate()));
            ImageLoadHelper.loadSizedImage(mContext, item.getAvatar(), imgAvantar, R.drawable.ic_userinfo_default, 100, 100);
            // Gender 1 shows the man icon, and any other value, including 0, shows the woman icon.
            if (item.getGender() == 1) {
                vGender.setBackgroundResource(R.drawable.icon_gender_man);
            } else {
                vGender.setBackgroundResource(R.drawable.icon_gender_woman);
            }

            String visitorNumValue = String.valueOf(item.getVisitorCount());
            // The string is parsed as HTML and then turned back into plain text with toString, so
            // the text appears without styling.
            tvCount.setText(Html.fromHtml(mContext.getResources().getString(R.string.vistor_list_vistor_num, visitorNumValue)).toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
