/*
 * JavaScript bridge for a web page shown inside a WebViewStatusDialog. It returns identity and
 * locale values to the page as strings, and opens wallet, profile, room and full-screen pages from
 * the dialog's context. It can also dismiss the dialog or post a gift event for the current room.
 */
package com.ixrovio.tmxq.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.helper.device.DeviceUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.base.fragment.BaseStatusDialogFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.utils.PageNavigator;

/**
 * Html网页和c交互的js处理类
 */
public class WebDialogJsBridge
{
	private static final String TAG = WebDialogJsBridge.class.getSimpleName();
	private BaseStatusDialogFragment dialog;
	private Context context;

	/**
	 * The context is captured once here; openChargePage checks it for null before starting an
	 * activity.
	 */
	public WebDialogJsBridge(WebViewStatusDialog dialog)
	{
		this.dialog = dialog;
		this.context = dialog.getContext();
	}

	@JavascriptInterface
	public void closeWin() {
		// dismissAllowingStateLoss avoids the state-loss exception when the fragment's state is
		// already saved. isAdded skips dismissing a dialog that is not attached.
		if (dialog != null && dialog.isAdded()) {
			dialog.dismissAllowingStateLoss();
		}
	}

	@JavascriptInterface
	public String getDeviceId() {
		return DeviceUtils.getDeviceId(BasicConfig.INSTANCE.getAppContext());
	}

	@JavascriptInterface
	public String getLanguage() {
		return LocaleUtils.getLanguageCode(context);
	}

	@JavascriptInterface
	public String getPosition() {
		return String.valueOf(position);
	}

	@JavascriptInterface
	public String getTicket() {
		return CoreManager.getCore(IAuthCore.class).getTicket();
	}

	@JavascriptInterface
	public String getUid() {
		return String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
	}

	@JavascriptInterface
	public void openChargePage() {
		if (context != null) {
			Intent intent = new Intent(context, MyWalletActivity.class);
			context.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void openPersonPage(String uid) {
		LogUtil.i(TAG, "openPersonPage：" + uid);

		if (!TextUtils.isEmpty(uid)) {
			try {
				// Non-numeric input is caught and printed; for example, "abc" opens nothing.
				long realUid = Long.parseLong(uid);
				PageNavigator.openUserInfo(context, realUid);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void openPurse() {
		LogUtil.i(TAG, "openPurse：");
	}

	@JavascriptInterface
	public void openRoom(String roomId) {
		LogUtil.i(TAG, "openRoom：" + roomId);
		if (!TextUtils.isEmpty(roomId)) {
			try {
				long roomIdNum = Long.parseLong(roomId);
				RoomFrameActivity.start(context, roomIdNum, 3);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void showFullScreenWebView(String url) {
		// The dialog is dismissed first, then the URL opens in a full-screen activity using the
		// same captured context.
		closeWin();
		CommonWebViewActivity.start(context, url);
	}

	@JavascriptInterface
	public void showGiftDialog() {
		// Posts the uid of the current room's info to the event bus key and needs a current room
		// to be set.
		LiveEventBus.get("ACTION_ROOM_SEND_GIFT_TO_USER", Long.class)
				 .post(RoomDataManager.get().getCurrentRoomInfo().getUid());
	}
	private int position;
}
