/*
 * Builds a room's online-user list with two row kinds: a title row showing the audience count, and
 * member rows showing gender and age, role badges, headwear, nickname, avatar and medals. The
 * constructor that takes a RoomOnlineUserDialog keeps a light style and dismisses that dialog
 * after a member tap. The no-argument constructor sets darkMode, which turns text white and
 * changes how taps are routed. A member tap goes through onUserClicked, which reads room state
 * from RoomDataManager and either posts the member on the event bus or opens a UserInfoDialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.noober.background.view.BLLinearLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomOnlineMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomOnlineUserDialog;
import com.ixrovio.tmxq.ui.widget.MedalLayout;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;
import com.ixrovio.tmxq.utils.ThrottledClickListener;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.util.ArrayList;

import crypto.CryptoUtils;

import kotlin.Unit;

public class RoomOnlineUserAdapter extends BaseMultiItemQuickAdapter<IMRoomOnlineMember, BaseViewHolder> {
    private int avatarSize = 0;
    /**
     * Null when the no-argument constructor is used; onUserClicked dismisses it only when present.
     */
    private RoomOnlineUserDialog dialog;

    public RoomOnlineUserAdapter(RoomOnlineUserDialog dialog) {
        super(new ArrayList<>());
        this.dialog = dialog;
        // Type 10010 is the title row and 10011 the member row; convert has no case for any other
        // item type.
        addItemType(10010, R.layout.room_online_user_title_item);
        addItemType(10011, R.layout.list_item_online_user);
        avatarSize= DensityUtils.dip2px(BasicConfig.INSTANCE.getAppContext(), 48);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMRoomOnlineMember imRoomOnlineMember) {
        Context context = holder.itemView.getContext();
        switch (imRoomOnlineMember.getItemType()) {
            case 10010: {
                TextView tvTitle = holder.getView(R.id.tv_title);
                // The audience count is converted to a string and formatted into the audience_s
                // resource.
                tvTitle.setText(context.getString(R.string.audience_s, String.valueOf(imRoomOnlineMember.getAudienceCount())));
                if(this.darkMode) tvTitle.setTextColor(Color.WHITE);
                break;
            }
            case 10011: {
                final IMRoomMember imRoomMember = imRoomOnlineMember.imRoomMember;
                // A member row with no inner member is left unbound.
                if (imRoomMember == null) return;

                ImageView iv_sex = holder.getView(R.id.iv_sex);
                TextView tvSexAge = holder.getView(R.id.tv_sex_age);
                BLLinearLayout llSexAge = holder.getView(R.id.ll_sex_age);
                // Gender 1 sets the male icon and clears the layout's selected state, and 2 sets
                // the female icon and selects it; any other value clears the icon, and the
                // visibility step below hides it.
                if (imRoomOnlineMember.imRoomMember.getGender() == 1) {
                    iv_sex.setImageResource(R.drawable.icon_male);
                    llSexAge.setSelected(false);
                } else if (imRoomOnlineMember.imRoomMember.getGender() == 2) {
                    iv_sex.setImageResource(R.drawable.icon_female_white);
                    llSexAge.setSelected(true);
                } else {
                    iv_sex.setImageResource(0);
                }
                tvSexAge.setText(String.valueOf(imRoomMember.getAge()));
                iv_sex.setVisibility(imRoomMember.getGender() == 0 ? View.GONE : View.VISIBLE);

                ImageView ivRole = holder.getView(R.id.iv_role);
                ImageView ivManager = holder.getView(R.id.iv_manager);
                SVGAImageView ivHat = holder.getView(R.id.avatar_wear);

                // Owner takes precedence over on-mic, so an owner on a seat still shows the owner
                // badge; the admin badge is separate and can show alongside it.
                if (imRoomOnlineMember.isRoomOwer) {
                    ivRole.setImageResource(R.drawable.icon_room_owner);
                    ivRole.setVisibility(View.VISIBLE);
                } else if (imRoomOnlineMember.isOnMic) {
                    ivRole.setImageResource(R.drawable.icon_seat);
                    ivRole.setVisibility(View.VISIBLE);
                } else {
                    ivRole.setVisibility(View.GONE);
                }
                ivManager.setVisibility(imRoomOnlineMember.isAdmin ? View.VISIBLE : View.GONE);

                ivHat.setVisibility(TextUtils.isEmpty(imRoomMember.getHeadwearUrl()) ? View.GONE : View.VISIBLE);
                // With isHasVggPic set, the headwear URL is passed through decryptHeadwearUrl and
                // played as an animation at 46dp square, with the custom-headwear flag and fill
                // text. Otherwise a non-empty URL is loaded as a plain image, and an empty one
                // hides the view. Each branch overrides the visibility set just above.
                if (imRoomMember.isHasVggPic()) {
                    ivHat.setVisibility(View.VISIBLE);
                    SvpExtKt.playSvpFromUrl(decryptHeadwearUrl(imRoomMember.getHeadwearUrl()), ivHat, 0, null,
                            DensityUtils.dip2px(ivHat.getContext(), 46), DensityUtils.dip2px(ivHat.getContext(), 46),
                            imRoomMember.isCustomHeadwear(), imRoomMember.getHeadwearFillText());
                } else if (imRoomMember.getHeadwearUrl() != null && !imRoomMember.getHeadwearUrl().isEmpty()) {
                    ivHat.setVisibility(View.VISIBLE);
                    AnyExtKt.loadAvatar(imRoomMember.getHeadwearUrl(), ivHat,
                            R.drawable.ic_default_avatar, 100);
                } else {
                    ivHat.setVisibility(View.GONE);
                }

                View container = holder.getView(R.id.container);
                TextView nick = holder.getView(R.id.nick);
                CircleImageView avatar = holder.getView(R.id.avatar);
                nick.setText(imRoomMember.getNick());

                // The nickname color is set in both branches, white in dark mode and a resource
                // color otherwise, so a recycled row never keeps the other mode's color.
                if(this.darkMode) {
                    nick.setTextColor(Color.WHITE);
                }else{
                    nick.setTextColor(ContextCompat.getColor(this.mContext,R.color.dy_1a1a));
                }
                ImageLoader.loadSizedImage(mContext, imRoomOnlineMember.imRoomMember.getAvatar(),
                        avatar, R.drawable.default_user_head,avatarSize,avatarSize);
                // The throttled handler captures this row's item and member, so each bind replaces
                // the handler from the previously bound item.
                container.setOnClickListener(new ThrottledClickListener(() -> this.onUserClicked(imRoomOnlineMember, context, imRoomMember)));

                MedalLayout medalLayout = holder.getView(R.id.medal_layout);
                medalLayout.setMedalList(imRoomMember.getIconList());
            }
        }
    }

    /**
     * Its initializer runs before either constructor body; only the no-argument constructor sets
     * it to true.
     */
    private boolean darkMode = false;

    public RoomOnlineUserAdapter() {
        super(new ArrayList<>());
        this.darkMode = true;
        addItemType(10010, R.layout.room_online_user_title_item);
        addItemType(10011, R.layout.list_item_online_user);
        avatarSize= DensityUtils.dip2px(BasicConfig.INSTANCE.getAppContext(), 48);
    }

    /**
     * Example: in light mode with room type 5 and auto link off, the first test fails; an
     * invisible member who is neither the current user nor isOutTube is posted on the event bus,
     * and any other member opens a UserInfoDialog. In dark mode with auto link off, every tap
     * posts the member. Returns a null Unit so it can serve as the body of the callback passed to
     * ThrottledClickListener.
     */
    private Unit onUserClicked(IMRoomOnlineMember imRoomOnlineMember, Context context, IMRoomMember imRoomMember) {
        // The first branch applies when auto link is off and either darkMode is set or the room
        // type is anything but 5.
        if ((darkMode || RoomDataManager.get().getRoomType() != 5) && !RoomDataManager.get().isAutoLink()) {
            LiveEventBus.get("ACTION_ROOM_OPERATE_OF_USER").post(imRoomMember);
        } else if (imRoomOnlineMember.imRoomMember.isInvisible() && !RoomDataManager.get().isUserSelf(imRoomOnlineMember.imRoomMember.getUid()) && !RoomDataManager.get().isOutTube()) {
            // Under auto link an invisible member opens UserInfoDialog with the extra true flag;
            // otherwise the member is posted on the event bus as in the first branch.
            if (RoomDataManager.get().isAutoLink()){
                //自动连麦情况下的隐身房点击
                new UserInfoDialog(context,imRoomOnlineMember.imRoomMember.getUid(),true).show();
            } else{
                LiveEventBus.get("ACTION_ROOM_OPERATE_OF_USER").post(imRoomMember);
            }
        } else {
            new UserInfoDialog(context, imRoomOnlineMember.imRoomMember.getUid()).show();
        }
        // Runs after every branch, so the dialog closes after any member tap.
        if (dialog != null) dialog.dismiss();
        return null;
    }

    /**
     * Any exception from CryptoUtils.decrypt prints its stack trace and returns the input
     * unchanged, so the player still receives a URL.
     */
    private String decryptHeadwearUrl(String encryptedUrl) {
        String result = "";

        try {
            result = CryptoUtils.decrypt(encryptedUrl, CryptoUtils.UrlSuffix);
        } catch (Exception e) {
            e.printStackTrace();
            result = encryptedUrl;
        }

        return result;
    }
}
