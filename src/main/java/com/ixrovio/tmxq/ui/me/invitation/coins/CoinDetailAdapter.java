/*
 * Binds one reward record to each row of item_rv_coin_item: it loads the avatar through
 * ImageLoader.loadDefaultAvatar, puts "x" before the award amount and "ID:" before the number, and
 * formats the creation time with TimeUtil. CoinsDetailActivity owns the data and passes in whole
 * pages through setNewData and addData.
 */
package com.ixrovio.tmxq.ui.me.invitation.coins;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.CircleImageView;

public class CoinDetailAdapter extends BaseQuickAdapter<InvitationPeopleBean.RecordListBean, BaseViewHolder> {

    public CoinDetailAdapter() {
        super(R.layout.item_rv_coin_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationPeopleBean.RecordListBean item) {
        CircleImageView avatar = helper.getView(R.id.avatar);
        ImageLoader.loadDefaultAvatar(avatar.getContext(), item.getAvatar(), avatar);
        // String concatenation makes an award of 5 show as "x5".
        helper.setText(R.id.tv_count, "x" + item.getAwardGold());
        helper.setText(R.id.tv_name, item.getNick());
        helper.setText(R.id.tv_id, "ID:" + item.getPassiveErbanNo());
        helper.setText(R.id.tv_date, TimeUtil.getDateFormatString(item.getCreateTime()));
    }
}
