/*
 * Shows the room black list as data-bound rows of ChatRoomMember. For each member it shows the
 * admin who made the entry and when, taken from the member's extension, plus the member's
 * shortened nick, in a row as wide as the screen. Taps on a row's nickName view are forwarded to
 * an optional OnMemberClickListener set through setListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.bindadapter.BaseAdapter;
import com.ixrovio.tmxq.base.bindadapter.BindingViewHolder;

import java.util.Map;

import json.JsonResponse;

import app.binding.ListItemRoomBlackBinding;

import screen.ScreenUtils2;

public class RoomBlackAdapter extends BaseAdapter<ChatRoomMember> {

    /**
     * Read when a click happens rather than at bind time, so setListener also affects rows already
     * on screen.
     */
    private OnMemberClickListener listener;

    public RoomBlackAdapter(int layoutId, int brId) {
        super(layoutId, brId);
    }

    @Override
    protected void convert(BindingViewHolder holder, ChatRoomMember chatRoomMember) {
        super.convert(holder, chatRoomMember);
        ListItemRoomBlackBinding binding = (ListItemRoomBlackBinding) holder.getBinding();
        // The admin name and time are read from the "params" entry of the member extension. Both
        // views are cleared first, so rows without an extension show neither.
        Map<String, Object> map = chatRoomMember.getExtension();
        binding.account.setText("");
        binding.time.setText("");
        if (map != null) {
            // The params entry is turned into text and parsed as JSON, and time and adminName are
            // read from the result.
            JsonResponse parse = JsonResponse.parse(map.get("params") + "");
            long nAdminOprTime = parse.getLong("time");
            String sAdminName = parse.getString("adminName");
            // Admin names over 6 characters keep their first 6 inside nick_length_max_six. A
            // 9-character name passes only its first 6 characters to the format.
            if (!TextUtils.isEmpty(sAdminName) && sAdminName.length() > 6) {
                sAdminName = binding.account.getContext().getResources().getString(R.string.nick_length_max_six, sAdminName.substring(0, 6));
            }
            if (!TextUtils.isEmpty(sAdminName)) {
                // The formatted string goes through Html.fromHtml, so markup in the
                // black_list_admin_name text is rendered instead of shown literally.
                binding.account.setText(Html.fromHtml(binding.account.getContext().getResources().getString(R.string.black_list_admin_name, sAdminName)));
            }
            // A time of zero or less leaves the time view empty.
            if (nAdminOprTime > 0) {
                binding.time.setText(DateUtils.formatDateTime(nAdminOprTime));
            }
        }
        String sNick = chatRoomMember.getNick();
        // The member's nick follows the same 6-character rule and is shown in the level view.
        if (!TextUtils.isEmpty(sNick) && sNick.length() > 6) {
            sNick = binding.level.getContext().getResources().getString(R.string.nick_length_max_six, sNick.substring(0, 6));
        }
        binding.level.setText(sNick);
        ViewGroup.LayoutParams params = binding.container.getLayoutParams();
        // Each row is set to the full screen width on every bind.
        params.width = ScreenUtils2.getScreenWidth(mContext);
        binding.container.setLayoutParams(params);
        binding.nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click made before any listener is set is ignored.
                if (listener != null) {
                    listener.onMemberClick(chatRoomMember);
                }
            }
        });
    }

    public void setListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    public interface OnMemberClickListener {
        void onMemberClick(ChatRoomMember member);
    }
}
