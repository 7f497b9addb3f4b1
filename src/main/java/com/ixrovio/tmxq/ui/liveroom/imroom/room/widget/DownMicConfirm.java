/*
 * Confirm handler for taking a user off the mic. It resolves the user's mic position and asks the
 * SDK to bring that mic down. On success it kicks the user from that same position in the current
 * room. Cancelling only releases this listener through DialogHelper.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;

import com.pelridor.erban.libcommon.listener.ResultCallback;

class DownMicConfirm implements CommonDialog.DialogActionListener {
    final String uid;

    DownMicConfirm(String uid) {
        this.uid = uid;
    }

    @Override
    public void onConfirm() {
        // Read once at confirm time and captured by the callback, so the kick in onSuccess targets
        // the same seat that was brought down.
        int position = RoomDataManager.get().getMicPosition(NumberFormatUtils.toLong(uid));
        IMRoomMessageManager.get().downMicroPhoneBySdk(position, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
                // With no current room there is no room id to send, so the kick is skipped even
                // after a successful down.
                if (roomInfo != null) {
                    long uidLong = NumberFormatUtils.toLong(uid);
                    IMRoomMessageManager.get().kickMicroPhoneBySdk(position, uidLong, roomInfo.getRoomId());
                }
            }

            @Override
            public void onFail(int code, String error) {
                ToastExtKt.toastShort(error);
            }

        });
    }

    @Override
    public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
