/*
 * List adapter that shows one user per JSON row (avatar, nick, level) and reports avatar taps and
 * send-button taps to an OnGiveListener. ViewHolder looks up the row views once and sets the
 * button label to the send string. convert fills them in and attaches click handlers for each
 * bound row.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.LevelView;

import java.util.List;

import json.JsonResponse;

public class GiveGoodsAdapter extends BaseQuickAdapter<JsonResponse, GiveGoodsAdapter.ViewHolder> {

    /**
     * Assigned by the host after construction; while it is null, both kinds of click do nothing.
     */
    public OnGiveListener listener;

    public GiveGoodsAdapter(List<JsonResponse> data) {
        super(R.layout.list_item_share_fans, data);
    }

    @Override
    protected void convert(ViewHolder helper, JsonResponse item) {
        RoundedImageView imageView = helper.avatar;
        // Rows are read by the keys "avatar", "nick", "experLevel" and "uid".
        ImageLoadHelper.loadDefaultAvatar(mContext, item.getStringValue("avatar"), imageView);
        String nick=item.getStringValue("nick");
        helper.nickName.setText(nick);
        helper.levelView.setExperLevel(item.getInt("experLevel"));
        // The uid stays a string for onGive. For an avatar tap it is parsed with Long.valueOf, so
        // it must hold a number such as "10086".
        String uid=item.getStringValue("uid");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.openUserInfoActivity(Long.valueOf(uid));
                }
            }
        });
        helper.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //触发赠送道具
                if (listener!=null){
                    listener.onGive(uid,nick);
                }
            }
        });
    }

    /**
     * Created once per row view and reused across binds, so the button label set here carries over
     * to every bind.
     */
    public class ViewHolder extends BaseViewHolder {

        RoundedImageView avatar;
        TextView nickName;
        Button inviteButton;
        ImageView optionView;
        LevelView levelView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imageView);
            nickName = itemView.findViewById(R.id.tv_item_name);
            inviteButton = itemView.findViewById(R.id.bu_invite);
            inviteButton.setText(R.string.user_info_prop_empty_send);
            optionView = itemView.findViewById(R.id.iv_share_fans_option);
            levelView = itemView.findViewById(R.id.level_view_new_user_list);
        }
    }

    /**
     * onGive gets the row's uid and nick as strings; openUserInfoActivity gets the uid parsed to a
     * long.
     */
    public interface OnGiveListener{
        void onGive(String uid,String nickName);
        void openUserInfoActivity(long uid);
    }



}
