/*
 * Click handler for the attack_content item of the report menu; it calls submitReport with
 * reportType 4, the caller's type and the reported uid.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;

import app.ui.popup.DialogButton;

class ReportAttackListener implements DialogButton.ButtonClickListener {
    final Context context;
    final int type;
    final long uid;
    
    ReportAttackListener(Context context, int type, long uid) {
        this.context = context;
        this.type = type;
        this.uid = uid;
    }

    @Override
    public void onClick() {
        RoomMemberMenus.submitReport(context, type, 4, uid);
    }
}
