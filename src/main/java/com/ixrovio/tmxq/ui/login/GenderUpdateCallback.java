/*
 * Receives the result of the gender update request. On success it writes the new gender into the
 * cached user object, notifies user clients, and finishes the screen with the gender as the "sex"
 * result. On failure it dismisses the loading dialog and then either offers a recharge dialog that
 * leads to the wallet or toasts the server message.
 */
package com.ixrovio.tmxq.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;

class GenderUpdateCallback extends RequestCallback2<String> {
	final ModifySexActivity activity;
	final UserInfo userInfo;
	final int gender;

	GenderUpdateCallback(ModifySexActivity activity, UserInfo userInfo, int gender) {
		this.activity = activity;
		this.userInfo = userInfo;
		this.gender = gender;
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.getDialogManager().dismissDialog();
		// Only failure code 10049 gets the recharge prompt; every other code falls through to a
		// toast of msg.
		if (code == 10049) {
			activity.getDialogManager().showOkCancelDialog(activity.getString(R.string.to_recharge), activity.getString(R.string.recharge), activity.getString(R.string.cancel), new OkCancelDialogListener() {
				@Override
				public void cancel() {
				}

				@Override
				public void confirm() {
					openWallet();
				}
			});
		} else {
			activity.toast(msg);
		}
	}

	@Override
	public void onSuccess(String msg, String response) {
		userInfo.setGender(gender);
		CoreNotifier.notifyClients(IUserClient.class, "onRequestUserInfo", userInfo);
		activity.getDialogManager().dismissDialog();
		Intent intent = new Intent();
		intent.putExtra("sex", gender);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	void openWallet() {
		MyWalletActivity.start(activity);
	}
}
