/*
 * Binds online room members into rows with a gender icon, role badges, nickname and avatar. Each
 * item wraps an IMRoomMember together with flags for owner, admin and on-mic state. Rows whose
 * wrapper or inner member is null are left unbound. The avatar is requested at a fixed 35dp size,
 * computed once from the application context.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

public class RoomOnlineMemberAdapter extends BaseQuickAdapter<IMRoomOnlineMember, BaseViewHolder> {
    private int avatarSize=0;

    public RoomOnlineMemberAdapter() {
        super(R.layout.list_item_online_menber);
        avatarSize= DensityUtils.dip2px(BasicConfig.INSTANCE.getAppContext(), 35);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMRoomOnlineMember member) {
        if (member == null || member.imRoomMember == null) return;
        ImageView sex = helper.getView(R.id.sex);
        // Gender 1 shows the male icon, 2 shows the female icon, and any other value hides the
        // icon.
        if (member.imRoomMember.getGender() == 1) {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(R.drawable.icon_home_page_male);
        } else if (member.imRoomMember.getGender() == 2) {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(R.drawable.icon_home_page_female);
        } else {
            sex.setVisibility(View.GONE);
        }
        ImageView roomOwnerLogo = helper.getView(R.id.room_owner_logo);
        ImageView managerLogo = helper.getView(R.id.manager_logo);


        // On mic, manager_logo carries the admin or owner badge, and room_owner_logo is reused for
        // the on-mic marker except for the owner, whose room_owner_logo is hidden. Off mic,
        // manager_logo is hidden and room_owner_logo carries the admin or owner badge. In both
        // cases the admin icon wins when a member is both admin and owner.
        if (member.isOnMic) { // 在麦上时，房主角标显示再麦上的标记
            helper.setVisible(R.id.manager_logo, member.isAdmin || member.isRoomOwer);
            managerLogo.setImageResource(member.isAdmin ? R.drawable.icon_admin_logo : R.drawable.icon_user_list_room_owner);

            if (!member.isRoomOwer) {
                roomOwnerLogo.setImageResource(R.drawable.icon_user_list_up_mic);
                roomOwnerLogo.setVisibility(View.VISIBLE);
            }else {
                roomOwnerLogo.setVisibility(View.GONE);
            }

        } else {
            helper.setVisible(R.id.manager_logo, false);

            roomOwnerLogo.setVisibility(member.isAdmin || member.isRoomOwer ? View.VISIBLE : View.GONE);
            roomOwnerLogo.setImageResource(member.isAdmin ? R.drawable.icon_admin_logo : R.drawable.icon_user_list_room_owner);
        }
        helper.getView(R.id.container);
        TextView nick = helper.getView(R.id.nick);
        ImageView avatar = helper.getView(R.id.avatar);
        IMRoomMember imRoomMember = member.imRoomMember;
        nick.setText(imRoomMember != null ? imRoomMember.getNick() : null);
        // The text color is set to a fixed color on every bind.
        nick.setTextColor(ContextCompat.getColor(mContext, R.color.color_1A1A1A));
        // The avatar URL gets resize parameters for avatarSize on both sides before loading.
        ImageLoader.loadDefaultAvatar(mContext, ImageLoader.appendResizeParams(avatarSize,avatarSize,member.imRoomMember.getAvatar()), avatar);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
