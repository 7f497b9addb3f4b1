/*
 * Renders an invitation for the current user to become an agent and lets the receiver accept or
 * decline it. bindContentView reads an integer "status" from the message's local extension and
 * sets the buttons from it. Status 0 shows accept and decline, 1 shows an agreed label and 2 a
 * disabled declined label. The buttons call inviteAnchor, which posts the choice to the
 * memberAccept endpoint. On success, or on failure code 12000, updateImMessage stores the new
 * status, saves the message and refreshes the row, so the next bind shows the settled state.
 */
package com.ixrovio.tmxq.ui.nim.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.InviteEvlaVikAttachment;
import com.pelridor.xchat_core.user.IUserCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.HashMap;
import java.util.Map;

import params.CommonParams;

/**
 * 收到会长的邀请成为代理的
 */
public class MsgViewHolderInviteEvlaVik extends MsgViewHolderBase {
    private TextView btnOk;
    private TextView btnCancel;
    private TextView tvReject;
    private TextView tvNick;
    private TextView btnEnter;
    private ImageView ivAvatar;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_invite_charge_agent;
    }

    public MsgViewHolderInviteEvlaVik(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnEnter = (TextView) findViewById(R.id.btn_enter);
        tvReject = (TextView) findViewById(R.id.tv_reject);
        tvNick = (TextView) findViewById(R.id.tv_nick);
    }
    @Override
    protected void bindContentView() {
        ivAvatar.setVisibility(View.GONE);
        tvNick.setVisibility(View.GONE);
        // The cast assumes this holder is only bound to messages with an InviteEvlaVikAttachment;
        // any other attachment type throws ClassCastException.
        final InviteEvlaVikAttachment attachment = (InviteEvlaVikAttachment) message.getAttachment();
        ImageLoadHelper.loadCoverImage(context, attachment.getGuildAvatar(), ivAvatar);
        tvNick.setText(attachment.getGuildName());
        Map<String, Object> extension = message.getLocalExtension();
        // Status defaults to 0 when there is no extension or no "status" key, so a fresh
        // invitation shows the accept and decline buttons.
        int status = 0;
        if (extension != null && extension.containsKey("status")) {
            // The value is unboxed as an Integer; a stored value of another type would throw here.
            status = (Integer) extension.get("status");
        }
        // Colors are reset on every bind because a recycled holder may still carry the white
        // colors set for a sent message.
        tvNick.setTextColor(ContextCompat.getColor(context, R.color.color_ff2b2c40));
        tvReject.setTextColor(ContextCompat.getColor(context, R.color.color_666666));

        if (isReceivedMessage()) {
            tvNick.setTextColor(ContextCompat.getColor(context, R.color.color_ff2b2c40));
            tvReject.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
            // The accept button is re-enabled here because its click handler disables it while a
            // request is in flight.
            if (status == 0) {
                btnOk.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnEnter.setVisibility(View.GONE);
                btnOk.setEnabled(true);
                tvReject.setText(R.string.become_charge_agent);
            } else if (status == 1) {
                btnOk.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnEnter.setVisibility(View.VISIBLE);
                tvReject.setText(R.string.had_become_charge_agent);
                btnEnter.setText(context.getString(R.string.agreed));
                btnEnter.setEnabled(true);
            } else if (status == 2) {
                btnOk.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnEnter.setVisibility(View.VISIBLE);
                tvReject.setText(R.string.disagree_become_charge_agent);
                btnEnter.setText(context.getString(R.string.disagree));
                btnEnter.setEnabled(false);
            }
        } else {
            tvNick.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvReject.setTextColor(ContextCompat.getColor(context, R.color.white));
            btnEnter.setEnabled(false);
            btnOk.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnEnter.setVisibility(View.GONE);
            btnEnter.setText(R.string.invited_guild);
            tvReject.setText(context.getString(R.string.become_charge_agent));
        }
        btnOk.setOnClickListener(v -> {
            // Accept is disabled before the request to block repeated taps. onFailure re-enables
            // it for every code except 12000.
            btnOk.setEnabled(false);
            inviteAnchor(1, attachment.getOperatorUid());
        });
        // Decline is not disabled, so each tap sends another request.
        btnCancel.setOnClickListener(v -> inviteAnchor(2, attachment.getOperatorUid()));

    }

    private void updateImMessage(IMMessage imMessage, int status) {
        // The local extension is replaced by a one-entry map, so any other keys stored there are
        // dropped.
        HashMap<String, Object> remote = new HashMap<>(1);
        remote.put("status", status);
        imMessage.setLocalExtension(remote);
        NIMClient.getService(MsgService.class).updateIMMessage(imMessage);
        refreshCurrentItem();
    }

    public void inviteAnchor(final int type, String operatorUid) {
        Map<String, String> param = CommonParams.getParams();
        param.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        param.put("type", String.valueOf(type));
        param.put("operatorUid", operatorUid);
        // The message is captured now because the holder may be rebound to another message before
        // the callback runs. The update then goes to the message that was tapped.
        final IMMessage target = MsgViewHolderInviteEvlaVik.this.message;
        HttpManager.getInstance().createCall(UrlConstants.memberAccept(), param, new RequestCallback2<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                ToastUtils2.showLongToastText(message);
                updateImMessage(target, type);
                // The current user's info is fetched again after a successful answer.
                CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils2.showLongToastText(msg);
                // Code 12000 is stored as status 2, so the row shows the declined state and the
                // accept button stays hidden.
                if (code == 12000) {
                    updateImMessage(target, 2);
                    return;
                }
                btnOk.setEnabled(true);
            }
        });




    }
}
