/*
 * A chat action that invites the account returned by getAccount() to a mini game of the stored
 * gameType. onClick turns the account into a numeric uid, shows a progress dialog and sends the
 * invite through MiniGameModel.invitedUser. The dialog is dismissed on both error and response.
 */
package com.ixrovio.tmxq.ui.nim.game;

import android.text.TextUtils;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.minigame.MiniGameModel;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

/**
 * 内置的“游戏”功能
 */
public class MiniGameAction extends BaseAction {

    /**
     * gameType is fixed at construction and sent unchanged with every invite.
     */
    private String gameType;
    public MiniGameAction(String icon, String title, String gameType, String name, String players) {
        super(icon, title);
        this.gameType = gameType;
        this.name = name;
        this.players = players;
    }

    @Override
    public void onClick() {
        if (getActivity() == null) {
            return;
        }

        // The account must be non-empty and parse as a long. For example, "10086" gives uid 10086,
        // while "abc" shows the incorrect-id toast. Either failure returns before any request is
        // sent.
        String account = getAccount();
        if (TextUtils.isEmpty(account))
        {
            ToastUtils2.showLongToastText(XChatApplication.instance.getStringRes(R.string.invite_failed_id_null));
            return;
        }
        long uid = 0;
        try {
          uid=  Long.valueOf(account);
        } catch (NumberFormatException e) {
            ToastUtils2.showLongToastText(XChatApplication.instance.getStringRes(R.string.invite_failed_id_incorrect));
            return;
        }
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.showProgressDialog(getActivity(), getActivity().getString(R.string.wait_please));
        new MiniGameModel().invitedUser(gameType, uid, new HttpManager.HttpCallback<com.pelridor.erban.libcommon.http_image.result.ServiceResult<Object>>() {

            @Override
            public void onError(Exception e) {
                dialog.dismissIfActive();
                // getActivity() is checked again in the callbacks because they run after the
                // request, when the action may no longer have an activity.
                if (getActivity() != null) {
                    ToastUtils2.showLongToastWithContext(getActivity(), getActivity().getString(R.string.system_exception));
                }
            }

            @Override
            public void onResponse(com.pelridor.erban.libcommon.http_image.result.ServiceResult<Object> response) {
                dialog.dismissIfActive();
                // Any code other than 200 shows the server's message, while a 200 result only
                // closes the dialog.
                if (response.getCode() != 200) {
                    if (getActivity() != null) {
                        ToastUtils2.showLongToastWithContext(getActivity(), response.getMessage());
                    }
                }
            }
        });
    }

}
