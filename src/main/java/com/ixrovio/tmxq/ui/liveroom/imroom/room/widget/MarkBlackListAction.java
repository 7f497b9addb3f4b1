/*
 * Confirm handler that adds a room member's account to the room black list, passing true as the
 * mark flag. Network and server errors are shown as toasts.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

import json.JsonResponse;

class MarkBlackListAction extends CommonDialog.DialogActionAdapter {
    final IMRoomMember member;

    MarkBlackListAction(IMRoomMember member) {
        this.member = member;
    }

    @Override
    public void onConfirm() {
        IMRoomMessageManager.get().markBlackList(member.getAccount(), true, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                String msg = e.getMessage();
                // Falls back to the exception's toString when its message is null or empty, so the
                // toast always has some text.
                ToastExtKt.toastShort(TextUtils.isEmpty(msg) ? e.toString() : msg);
            }

            @Override
            public void onResponse(JsonResponse response) {
                String errMsg = response.getString("errmsg");
                int errno = response.getInt("errno");
                // Stays silent when errno is 200 and also when errmsg is empty. For example, errno
                // 403 with a message shows that message, while errno 200 shows nothing.
                if (errno != 200 && !TextUtils.isEmpty(errMsg)) {
                    ToastExtKt.toastShort(errMsg);
                }
            }
        });
    }
}
