/*
 * Click handler for the advertising_content item of the report menu; it calls submitReport with
 * reportType 3, the caller's type and the reported uid.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;

import app.ui.popup.DialogButton;

class ReportAdvertisingListener implements DialogButton.ButtonClickListener {
    final Context context;
    final int type;
    final long uid;
    
    ReportAdvertisingListener(Context context, int type, long uid) {
        this.context = context;
        this.type = type;
        this.uid = uid;
    }

    @Override
    public void onClick() {
        RoomMemberMenus.submitReport(context, type, 3, uid);
    }
}
