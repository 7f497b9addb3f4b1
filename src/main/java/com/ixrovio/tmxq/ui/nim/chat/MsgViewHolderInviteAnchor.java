/*
 * Shows an invitation to join a guild in chat, with join and decline buttons for the receiver and
 * a fixed invited label for the sender. The state is kept only under "status" in the message's
 * local extension: 0 is pending, 1 is joined, and 2 and 3 are two kinds of refusal with their own
 * texts. Joining goes through a server call whose reply sets 1, or 2 for error code 12000.
 * Declining sets 3 locally without any request. Each change is saved through the IM message
 * service and the item is redrawn, so bindContentView reads it back.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.InviteAnchorAttachment;
import com.pelridor.xchat_core.user.IUserCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.HashMap;
import java.util.Map;

import params.CommonParams;

public class MsgViewHolderInviteAnchor extends MsgViewHolderBase {

    private DrawableTextView btnCancel;
    private TextView btnOk;
    private TextView btnEnter;
    private ImageView ivAvatar;
    private TextView tvReject;
    private TextView tvNick;


    public MsgViewHolderInviteAnchor(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_invite_anchor;
    }

    @Override
    protected void inflateContentView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        btnEnter = findViewById(R.id.btn_enter);
        tvReject = findViewById(R.id.tv_reject);
        tvNick = findViewById(R.id.tv_nick);
    }

    @Override
    protected void bindContentView() {
        InviteAnchorAttachment inviteAnchorAttachment = (InviteAnchorAttachment) message.getAttachment();
        ImageLoadHelper.loadCoverImage(context, inviteAnchorAttachment.getGuildAvatar(), ivAvatar);
        tvNick.setText(inviteAnchorAttachment.getGuildName());
        // A missing extension or key counts as pending. The stored value must be an Integer for
        // the unboxing cast to work.
        int inviteStatus = 0;
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension != null && localExtension.containsKey("status")) {
            inviteStatus = (int) localExtension.get("status");
        }
        // Colours are reset first because the received and sent branches paint them differently
        // and holders are reused.
        tvNick.setTextColor(ContextCompat.getColor(context, R.color.color_ff2b2c40));
        tvReject.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        if (isReceivedMessage()) { // 接收到的邀請
            tvNick.setTextColor(ContextCompat.getColor(context, R.color.color_ff2b2c40));
            tvReject.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
            // A pending invite shows join and decline and enables join again, undoing a disable
            // left by an earlier tap.
            if (inviteStatus == 0) {
                btnOk.setVisibility(View.VISIBLE);
                btnOk.setEnabled(true);
                btnCancel.setVisibility(View.VISIBLE);
                btnEnter.setVisibility(View.GONE);
                tvReject.setText(context.getString(R.string.invite_join_guild));
            } else if (inviteStatus == 1) {
                btnOk.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnEnter.setVisibility(View.VISIBLE);

                tvReject.setText(context.getString(R.string.join_guild));
                btnEnter.setText(context.getString(R.string.agreed));
                btnEnter.setEnabled(true);
            } else if (inviteStatus == 2 || inviteStatus == 3) {
                btnOk.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnEnter.setVisibility(View.VISIBLE);

                tvReject.setText(context.getString(inviteStatus == 2 ? R.string.join_other_guild : R.string.reject_invite));
                btnEnter.setText(context.getString(R.string.disagree));
                btnEnter.setEnabled(false);
            }
        } else {
            // Sent invites offer no actions: only the disabled enter button with the invited text
            // shows, with all text in white.
            tvNick.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvReject.setTextColor(ContextCompat.getColor(context, R.color.white));
            btnEnter.setEnabled(false);
            btnOk.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnEnter.setVisibility(View.VISIBLE);
            btnEnter.setText(R.string.invited_guild);

            tvReject.setText(context.getString(R.string.join_guild));
        }

        // The button is disabled at once so repeated taps cannot send the join request twice while
        // it is in flight. It is enabled again on failures other than code 12000, and when a
        // pending invite is bound.
        btnOk.setOnClickListener(v -> {
            btnOk.setEnabled(false);
            inviteAnchor(inviteAnchorAttachment.getGuildId(), inviteAnchorAttachment.getPresidentUid());
        });
        // Declining is local only. It stores status 3, which shows the reject_invite text on the
        // next bind.
        btnCancel.setOnClickListener(v -> updateImMessage(message, 3));
    }

    /**
     * Posts the current uid and ticket, with presidentUid and with guildId taken from roomUid, to
     * the guild join endpoint. Unlike the guidance invite, no type is sent.
     */
    public void inviteAnchor(final long roomUid, final long uid) {
        // Captured so that the reply marks the message that was tapped, even after this holder is
        // rebound.
        final IMMessage msg = message;
        Map<String, String> param = CommonParams.createParams();
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("presidentUid", String.valueOf(uid));
        param.put("guildId", String.valueOf(roomUid));
        HttpManager.getInstance().createCall(UrlConstants.getGuildJoin(), param, new RequestCallback2<Object>() {

            @Override
            public void onFailure(int code, String errorStr) {
                ToastUtils2.showLongToastText(errorStr);
                // Code 12000 stores status 2. Any other failure enables the join button again so
                // the user can retry.
                if (code == 12000) {
                    setInviteStatus(MsgViewHolderInviteAnchor.this, msg, 2);
                } else {
                    btnOk.setEnabled(true);
                }
            }

            @Override
            public void onSuccess(String s, Object o) {
                ToastUtils2.showLongToastText(s);
                // Status 1 switches the card to the joined text with an enabled agreed button, and
                // the current user's info is then requested again.
                setInviteStatus(MsgViewHolderInviteAnchor.this, msg, 1);
                CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            }
        });
    }

    /**
     * Replaces the local extension with a one-entry status map, saves the message and redraws the
     * item. Both the decline tap and the request callbacks use it.
     */
    private void updateImMessage(IMMessage message, int status) {
        Map<String, Object> content = new HashMap<>(1);
        content.put("status", status);
        message.setLocalExtension(content);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        refreshCurrentItem();
    }

    static void setInviteStatus(MsgViewHolderInviteAnchor holder, IMMessage message, int status) {
        holder.updateImMessage(message, status);
    }
}
