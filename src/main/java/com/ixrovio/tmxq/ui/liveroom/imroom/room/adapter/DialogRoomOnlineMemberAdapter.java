/*
 * Renders IMRoomMember rows for the room's online-member dialog: a gender badge, the nickname and
 * an avatar loaded into a CircleImageView at 48 dp square. The data is set through the inherited
 * BaseQuickAdapter methods. Besides that, the adapter keeps only the precomputed avatar size.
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
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

public class DialogRoomOnlineMemberAdapter extends BaseQuickAdapter<IMRoomMember, BaseViewHolder> {
    private int avatarSize = 0;

    public DialogRoomOnlineMemberAdapter() {
        super(R.layout.list_dialog_online_menber);
        avatarSize = DensityUtils.dp2px(BasicConfig.INSTANCE.getAppContext(), 48.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMRoomMember item) {
        ImageView ivSex = helper.getView(R.id.iv_sex);
        RelativeLayout reSex = helper.getView(R.id.re_sex);
        // Same badge rule as the search list: 1 is male, 2 is female, and any other gender hides
        // the badge.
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
        CircleImageView avatar = helper.getView(R.id.avatar);
        text.setText(item.getNick());
        text.setTextColor(ContextCompat.getColor(mContext, R.color.dy_1a1a));
        // The 48 dp pixel size is passed as both width and height, so the loader is asked for a
        // square image for the circular view.
        ImageLoadHelper.loadSizedImage(mContext, item.getAvatar(), avatar, R.drawable.ic_default_avatar, avatarSize, avatarSize);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
