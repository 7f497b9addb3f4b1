/*
 * Lists the online users found by a room search as one flat list, with VIP members first and
 * ordinary members after them. updateData replaces the rows and stores both group counts. convert
 * compares those counts with each row's position to pick its background and to put a section title
 * above the first row of each group. Each row shows gender and age, a role icon taken from
 * RoomDataManager, avatar, nick and medals, and a throttled tap opens the user's profile dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.utils.NumberUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.SearchOnlineBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.MedalLayout;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.utils.ThrottledClickListener;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import kotlin.Unit;

public class SearchOnlineUserAdapter extends BaseQuickAdapter<SearchOnlineBean.VipMemberListDTO, BaseViewHolder> {


    /**
     * 48 dp in pixels, computed once and sent with avatar URLs so the server returns a small
     * image.
     */
    private int avatarSize = 0;
    /**
     * Set by updateData; the VIP count is also the position of the first ordinary member.
     */
    private int vipMemberCount = 0;
    private int memberCount = 0;
    private Dialog ownerDialog;

    public SearchOnlineUserAdapter(Dialog ownerDialog) {
        super(R.layout.list_search_online);
        this.ownerDialog = ownerDialog;
        avatarSize = DensityUtils.dpToPx(BasicConfig.INSTANCE.getAppContext(), 48);
    }

    /**
     * For example, with 3 VIPs, positions 0 to 2 get the VIP background and position 3 onward get
     * white.
     */
    private boolean isVipPosition(int pos) {
        if (vipMemberCount == 0) {
            return false;
        } else {
            return pos < vipMemberCount;
        }
    }

    /**
     * Parses the uid string to a long and shows that user's profile dialog; it is typed to return
     * Unit so it can serve as the throttled listener's action.
     */
    private static Unit showUserProfile(Context context, SearchOnlineBean.VipMemberListDTO userInfo) {
        UserInfoDialog userInfoDialog = new UserInfoDialog(context, NumberUtils.parseLong(userInfo.getUid()));
        userInfoDialog.show();
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchOnlineBean.VipMemberListDTO item) {
        Context context = helper.itemView.getContext();
        ImageView ivSex;
        TextView tvSexAge;
        TextView tvTitle;
        BLLinearLayout llSexAge;
        ivSex = helper.getView(R.id.iv_sex);
        tvSexAge = helper.getView(R.id.tv_sex_age);
        llSexAge = helper.getView(R.id.ll_sex_age);
        tvTitle = helper.getView(R.id.tv_title);
        RelativeLayout relativeLayout = helper.getView(R.id.search_bg);
        if (isVipPosition(helper.getLayoutPosition())) {
            relativeLayout.setBackgroundResource(R.drawable.search_item_back);
        } else {
            relativeLayout.setBackgroundResource(R.color.dy_white);
        }
        // For example, with 2 VIPs and 5 members, the VIP title goes on row 0 and the audience
        // title on row 2; with no VIPs, row 0 equals vipMemberCount and gets the audience title.
        if (vipMemberCount > 0 && helper.getLayoutPosition() == 0) {
            tvTitle.setText(context.getString(R.string.dia_vip_user));
            tvTitle.setVisibility(View.VISIBLE);
        } else if (memberCount > 0 && helper.getLayoutPosition() == vipMemberCount) {
            tvTitle.setText(context.getString(R.string.dia_audience));
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Gender 1 is male and 2 is female; the selected state switches the badge's background
        // between the two.
        if (item.getGender() == 1) {
            ivSex.setImageResource(R.drawable.icon_male);
            llSexAge.setSelected(false);
        } else if (item.getGender() == 2) {
            ivSex.setImageResource(R.drawable.icon_female_white);
            llSexAge.setSelected(true);
        } else {
            // Any other gender clears the icon, and the check below hides it for gender 0.
            ivSex.setImageResource(0);
        }
        tvSexAge.setText(String.valueOf(item.getAge()));
        ivSex.setVisibility(item.getGender() == 0 ? View.GONE : View.VISIBLE);
        {

            ImageView ivRole = helper.getView(R.id.iv_role);
            ImageView ivMicrInOrOff = helper.getView(R.id.iv_manager);
            SVGAImageView avatarWear = helper.getView(R.id.avatar_wear);
            // Admin is checked before mic status, so an admin who is on the mic shows the owner
            // icon.
            if (RoomDataManager.get().isRoomAdmin(item.getUid())) {
                ivRole.setImageResource(R.drawable.icon_room_owner);
                ivRole.setVisibility(View.VISIBLE);
            } else if (RoomDataManager.get().isOnMic(item.getUid())) {
                ivRole.setImageResource(R.drawable.icon_seat);
                ivRole.setVisibility(View.VISIBLE);
            } else {
                ivRole.setVisibility(View.GONE);
            }
            // The manager mark depends only on admin status, independent of the role icon chosen
            // above.
            ivMicrInOrOff.setVisibility(RoomDataManager.get().isRoomAdmin(item.getUid()) ? View.VISIBLE : View.GONE);

            View container = helper.getView(R.id.container);
            TextView nickView = helper.getView(R.id.nick);//昵称
            ImageView imvAvatar = helper.getView(R.id.avatar);//头像
            nickView.setText(item.getNick());
            nickView.setTextColor(ContextCompat.getColor(mContext, R.color.dy_1a1a));

            // Requests the avatar at the row's pixel size, with the library's default avatar
            // handling.
            ImageLoadHelper.loadDefaultAvatar(mContext, ImageLoadHelper.appendResizeParams(avatarSize, avatarSize, item.getAvatar()), imvAvatar);
            // Throttling stops rapid taps from opening several profile dialogs.
            container.setOnClickListener(new ThrottledClickListener(() -> showUserProfile(context, item)));
            final MedalLayout medalLayout = helper.getView(R.id.medal_layout);
            medalLayout.setMedalList(item.getIconList());
        }

    }

    /**
     * Counts are stored before the lists are added, and a list is added only when its count is
     * positive, so a zero count drops that list. The section titles line up only if each count
     * equals the size of its list.
     */
    public void updateData(SearchOnlineBean beanList) {
        mData.clear();
        vipMemberCount = beanList.getVip_member_count();
        memberCount = beanList.getMember_count();
        if (beanList.getVip_member_count() > 0) {
            mData.addAll(beanList.getVip_member_list());
        }
        if (beanList.getMember_count() > 0) {
            mData.addAll(beanList.getMember_list());
        }
        notifyDataSetChanged();
    }
}
