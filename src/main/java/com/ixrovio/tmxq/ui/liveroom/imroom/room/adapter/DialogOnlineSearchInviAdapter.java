/*
 * Shows the result of an online-member search as one flat list. refreshData replaces the data with
 * the VIP members followed by the ordinary members, then rebinds every row. Each row shows a
 * gender badge, the nickname in a fixed dark colour and an avatar requested as a resized image 48
 * dp square.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.SearchOnlineBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class DialogOnlineSearchInviAdapter extends BaseQuickAdapter<SearchOnlineBean.VipMemberListDTO, BaseViewHolder> {
    private int avatarSize = 0;

    public DialogOnlineSearchInviAdapter() {
        super(R.layout.list_dialog_online_menber);
        // Uses the application context, so the size is ready before any view exists. At density 3,
        // 48 dp is 144 pixels, and that value is sent as both width and height of the resize
        // request.
        avatarSize = DensityUtils.dp2px(BasicConfig.INSTANCE.getAppContext(), 48.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchOnlineBean.VipMemberListDTO item) {
        ImageView ivSex = helper.getView(R.id.iv_sex);
        RelativeLayout reSex = helper.getView(R.id.re_sex);
        // Gender 1 shows the blue male badge and 2 the pink female badge. Any other value hides
        // the badge, so a recycled row cannot keep a badge from its previous member.
        if (item.getGender() == 1) {
            reSex.setVisibility(View.VISIBLE);
            reSex.setBackgroundResource(R.drawable.shape_3696fb_radius_14dp);
            ivSex.setImageResource(R.drawable.icon_male);
        } else if (item.getGender() == 2) {
            reSex.setVisibility(View.VISIBLE);
            reSex.setBackgroundResource(R.drawable.shape_f76a70_radius_14dp);
            ivSex.setImageResource(R.drawable.icon_female_white);
        } else {
            reSex.setVisibility(View.GONE);
        }
        TextView text = helper.getView(R.id.nick);
        ImageView avatar = helper.getView(R.id.avatar);
        text.setText(item.getNick());
        text.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A1A));
        ImageLoadHelper.loadImageSafely(
            mContext, ImageLoadHelper.appendResizeParams(avatarSize, avatarSize, item.getAvatar()), avatar,
            R.drawable.ic_default_avatar);
    }

    public void refreshData(SearchOnlineBean searchOnlineBean) {
        // Each list is added only when its count is above zero, so a count of 0 skips the matching
        // list even if it holds entries. VIP members always come before ordinary members.
        mData.clear();
        if (searchOnlineBean.getVip_member_count() > 0) {
            mData.addAll(searchOnlineBean.getVip_member_list());
        }
        if (searchOnlineBean.getMember_count() > 0) {
            mData.addAll(searchOnlineBean.getMember_list());
        }
        notifyDataSetChanged();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
