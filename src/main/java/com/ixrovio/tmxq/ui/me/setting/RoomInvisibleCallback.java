/*
 * Handles the answer to the confirmation dialog that SettingActivity shows when the invisible
 * switch changes while a room is current. Confirm leaves the room and sends the change. Cancel
 * puts the switch back to the cached value.
 */
package com.ixrovio.tmxq.ui.me.setting;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

class RoomInvisibleCallback implements CommonDialog.DialogActionListener {
    RoomInvisibleCallback(SettingActivity settingActivity, boolean isChecked) {
        this.settingActivity = settingActivity;
        this.isChecked = isChecked;
    }

    final SettingActivity settingActivity;
    final boolean isChecked;

    @Override
    public void onConfirm() {
        // The room is left before the visibility request goes out. The progress dialog opened next
        // stays up until SettingActivity's result callbacks close it.
        settingActivity.getMvpPresenter().exitRoom();
        settingActivity.getDialogManager().showProgressDialog(settingActivity, settingActivity.getResources().getString(R.string.network_loading));
        settingActivity.getMvpPresenter().changeNobleRoomVisible(isChecked);
    }

    @Override
    public void onCancel() {
        // Restore the switch state without triggering the change listener
        SettingActivity.getBinding(settingActivity).swTwo.setOnCheckedChangeListener(null);
        // Uses the cached invisible flag, or unchecked when no user info is cached.
        SettingActivity.getBinding(settingActivity).swTwo.setChecked(SettingActivity.getUserInfo(settingActivity) != null ? SettingActivity.getUserInfo(settingActivity).getIsInvisible() : false);
        SettingActivity.getBinding(settingActivity).swTwo.setOnCheckedChangeListener(SettingActivity.getCheckedChangeListener(settingActivity));
    }
}
