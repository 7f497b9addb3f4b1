/*
 * Binds each invitation record to a row of item_rv_people_item: the avatar through
 * ImageLoader.loadDefaultAvatar, the nickname, the number with "ID:" before it, and the creation
 * time formatted by TimeUtil. Unlike the coins rows it shows no award amount; PeopleDetailActivity
 * passes in whole pages through setNewData and addData.
 */
package com.ixrovio.tmxq.ui.me.invitation.peoples;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.CircleImageView;

public class PeopleDetailAdapter extends BaseQuickAdapter<InvitationPeopleBean.RecordListBean, BaseViewHolder> {

    public PeopleDetailAdapter() {
        super(R.layout.item_rv_people_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationPeopleBean.RecordListBean item) {
        CircleImageView avatar = helper.getView(R.id.avatar);
        ImageLoader.loadDefaultAvatar(avatar.getContext(), item.getAvatar(), avatar);
        helper.setText(R.id.tv_name, item.getNick());
        // A number of 1234 is shown as "ID:1234".
        helper.setText(R.id.tv_id, "ID:" + item.getPassiveErbanNo());
        helper.setText(R.id.tv_date, TimeUtil.getDateFormatString(item.getCreateTime()));
    }
}
