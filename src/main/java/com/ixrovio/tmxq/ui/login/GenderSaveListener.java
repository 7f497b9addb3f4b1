/*
 * Handles the save action on the gender screen. It compares the checked radio button with the
 * current gender and finishes unchanged when they match. When the edit count is zero it returns
 * the choice directly; otherwise it shows a priced confirm dialog. Confirming checks the wallet:
 * too little gold leads to a recharge prompt that opens the wallet, while enough gold shows a
 * loading dialog and asks the activity to send the update request.
 */
package com.ixrovio.tmxq.ui.login;

import android.view.View;

import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.initial.InitInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.widget.TitleBar;

import java.text.NumberFormat;

class GenderSaveListener extends TitleBar.TitleBarAction {
	final ModifySexActivity activity;

	GenderSaveListener(ModifySexActivity activity, String title) {
		super(title);
		this.activity = activity;
	}

	@Override
	public void performAction(View view) {
		int genderId = activity.getGenderGroup().getCheckedRadioButtonId();
		// Any checked id other than rabMan maps to 2, including -1 when nothing is checked.
		int newGender = genderId == R.id.rabMan ? 1 : 2;
		if (activity.getGender() == newGender) {
			activity.finish();
			return;
		}
		if (activity.getEditCount() > 0) {
			InitInfo initInfo = DemoCache.readInitInfo();
			if (initInfo != null) {
				// The price from cached init info replaces the current price before the dialog
				// shows it. Without cached init info the earlier value stays, which is 15000 at
				// start.
				activity.setGenderPrice(initInfo.getSetGenderPrice());
			}
			activity.getDialogManager().showOkCancelDialog(
					String.format(activity.getString(R.string.change_gender_tips), NumberFormat.getInstance().format(activity.getGenderPrice())),
					activity.getString(R.string.confirm),
					activity.getString(R.string.cancel),
					new OkCancelDialogListener() {
						@Override
						public void cancel() {
						}

						@Override
						public void confirm() {
							confirmGenderChange(newGender);
						}
					});
		} else {
			activity.finishWithSex(newGender);
		}
	}

	void confirmGenderChange(int newGender) {
		if (!activity.hasEnoughGold()) {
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
			activity.getDialogManager().showLoadingDialog();
			activity.requestGenderUpdate(newGender);
		}
	}

	void openWallet() {
		MyWalletActivity.start(activity);
	}
}
