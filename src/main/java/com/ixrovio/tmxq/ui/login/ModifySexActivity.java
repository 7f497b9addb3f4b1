/*
 * Gender selection screen opened with the current gender and edit count as the "sex" and
 * "editCount" extras. Its save action, a GenderSaveListener, reads the radio group and price
 * through the package-private getters. It then calls back into hasEnoughGold, requestGenderUpdate
 * or finishWithSex. The request's GenderUpdateCallback returns the new gender as the "sex" result.
 * User client events also close the screen on update success or toast an error.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import params.CommonParams;

import java.util.Map;

public class ModifySexActivity extends BaseActivity {
	private RadioGroup genderGroup;
	private int gender;
	private int editCount;
	/**
	 * Default price in gold, used until GenderSaveListener replaces it from cached init info.
	 */
	private int genderPrice = 15000;
	private TextView editCountHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_sex);
		initView();
		initEmpty();
		initData();
	}

	private void initEmpty() {
	}

	private void initData() {
		initTitleBar(getString(R.string.gender));
		titleBar.setActionTextColor(Color.parseColor("#1A1A1A"));
		titleBar.addAction(new GenderSaveListener(this, getString(R.string.save)));
		titleBar.setCommonBackgroundColor(Color.WHITE);
		if (getIntent() != null) {
			gender = getIntent().getIntExtra("sex", -1);
			// Gender 1 checks the man button, and any other value except -1 checks the woman
			// button; -1 leaves both unchecked.
			if (gender != -1) {
				genderGroup.check(gender == 1 ? R.id.rabMan : R.id.rabWoman);
			}
			editCount = getIntent().getIntExtra("editCount", 0);
		}
		// The hint stays visible only when editCount is 0, which includes the case where the
		// intent gave no value.
		if (editCount != 0) {
			editCountHint.setVisibility(View.GONE);
		}
	}

	private void initView() {
		genderGroup = findViewById(R.id.ragSex);
		editCountHint = findViewById(R.id.tv_modify_count_hint);
	}

	RadioGroup getGenderGroup() {
		return genderGroup;
	}

	int getGender() {
		return gender;
	}

	int getEditCount() {
		return editCount;
	}

	int getGenderPrice() {
		return genderPrice;
	}

	void setGenderPrice(int genderPrice) {
		this.genderPrice = genderPrice;
	}

	void requestGenderUpdate(int newGender) {
		Map<String, String> params = CommonParams.getDefaultParams();
		UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
		// Without a cached login user, no request is sent.
		if (userInfo == null) {
			return;
		}
		params.put("uid", "" + userInfo.getUid());
		params.put("gender", "" + newGender);
		params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
		// The callback gets this same userInfo object, so after success it sets the gender on the
		// cached instance.
		HttpManager.getInstance().get(UrlConstants.resetGender(), params, new GenderUpdateCallback(this, userInfo, newGender));
	}

	boolean hasEnoughGold() {
		WalletInfo walletInfo = CoreNotifier.getCore(IPayCore.class).getCurrentWalletInfo();
		// A missing wallet counts as not enough. With the 15000 default, 14999 gold fails and
		// 15000 passes.
		return walletInfo != null && walletInfo.getGoldNum() >= genderPrice;
	}

	void finishWithSex(int selectedSex) {
		Intent intent = new Intent();
		intent.putExtra("sex", selectedSex);
		setResult(RESULT_OK, intent);
		finish();
	}

	@CoreEvent(coreClientClass = IUserClient.class)
	public void onRequestUserInfoUpdate(UserInfo userInfo) {
		getDialogManager().dismissDialog();
		ToastUtils2.showLongToastText(getString(R.string.room_topic_save_success));
		finish();
	}

	@CoreEvent(coreClientClass = IUserClient.class)
	public void onRequestUserInfoUpdateError(String error) {
		getDialogManager().dismissDialog();
		if (!TextUtils.isEmpty(error))
			toast(error);
	}
}
